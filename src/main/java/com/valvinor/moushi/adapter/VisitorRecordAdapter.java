/*
 * Binds visitor records in two layouts, view types 0 and 1. Each row shows an avatar, a name, the
 * last-view time, a visit count and the total viewing time. An unread marker shows for items not
 * yet viewed. Type 1 shortens long names and formats the duration with formatDuration; type 0
 * shows the full name and uses formatDurationZh.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.VisitorRecordListModel;
import com.valvinor.moushi.utils.DateUtils;

import java.util.List;

public class VisitorRecordAdapter extends f.b.a.c.a.a<VisitorRecordListModel, f.b.a.c.a.c> {

    public VisitorRecordAdapter(List<VisitorRecordListModel> mData) {
        super(mData);
        B0(0, R.layout.item_visitor_record_list);
        B0(1, R.layout.item_visitor_record_list_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, VisitorRecordListModel item) {
        GlideLoader.display(x, item.getHeadImage(), (ImageView) helper.a(R.id.mAvatar));
        if (item.isView()) {
            // Both states are set explicitly so a reused row does not keep the previous item's
            // marker.
            helper.a(R.id.ivUnread).setVisibility(View.GONE);
        } else {
            helper.a(R.id.ivUnread).setVisibility(View.VISIBLE);
        }

        if (helper.getItemViewType() == 1) {
            // Names over 6 characters are cut to 5 plus an ellipsis, so "ABCDEFG" becomes
            // "ABCDE..."; a 6-character name is shown whole.
            if (item.getCreateName().length() > 6) {
                helper.e(R.id.tvName, item.getCreateName().substring(0, 5) + "...");
            } else {
                helper.e(R.id.tvName, item.getCreateName());
            }
        } else {
            helper.e(R.id.tvName, item.getCreateName());
        }
        helper.e(R.id.tvTime, DateUtils.formatRelativeDay(item.getLastViewTime()));
        helper.e(R.id.tvVisitNum, item.getViewTotalCount());
        if (helper.getItemViewType() == 0) {
            helper.e(R.id.tvDuration, DateUtils.formatDurationZh(item.getViewTotalTime()));
        } else {
            helper.e(R.id.tvDuration, DateUtils.formatDuration(item.getViewTotalTime()));
        }

    }
}
