/*
 * Binds a share record summary. It shows an unread marker while isView is false and sets the title
 * and the creation time as a relative day from DateUtils. It also sets the total, visitor and
 * average counts, and the average view time.
 */
package com.valvinor.moushi.adapter;

import android.view.View;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.ShareRecordListModel;
import com.valvinor.moushi.utils.DateUtils;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class ShareRecordListAdapter extends a<ShareRecordListModel, c> {

    public ShareRecordListAdapter(List data) {
        super(data);
        B0(0, R.layout.item_share_record_list);
        B0(1, R.layout.item_share_record_list_port);
    }


    @Override
    protected void J(c helper, ShareRecordListModel item) {
        if (item.isView()){
            helper.a(R.id.ivUnread).setVisibility(View.GONE);
        }else {
            helper.a(R.id.ivUnread).setVisibility(View.VISIBLE);
        }
        helper.e(R.id.tvShareContent,item.getShareRecordTitle());
        helper.e(R.id.tvShareTime, DateUtils.formatRelativeDay(item.getCreateTime()));
        helper.e(R.id.tvLookNum,item.getTotalCount());
        helper.e(R.id.tvAccessNum,item.getViewUserCount());
        // Type 0 formats the average view time with formatDurationZh and type 1 with
        // formatDuration. Everything else is bound the same for both types.
        if (helper.getItemViewType() == 0){
            helper.e(R.id.tvAccessTimeAverage, DateUtils.formatDurationZh(item.getAvgViewTime()));
        }else {
            helper.e(R.id.tvAccessTimeAverage, DateUtils.formatDuration(item.getAvgViewTime()));
        }
        helper.e(R.id.tvAccessNumAverage,item.getAvgViewCount());

    }
}
