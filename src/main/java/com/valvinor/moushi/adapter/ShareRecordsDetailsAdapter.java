/*
 * Binds one viewer entry of a share record. It shows the avatar from getHeadImage and an unread
 * marker while isView is false. It also sets the creator name, the creation time as a relative
 * day, and the browse time.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.ShareRecordsDetailsModel;
import com.valvinor.moushi.utils.DateUtils;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class ShareRecordsDetailsAdapter extends a<ShareRecordsDetailsModel, c> {

    public ShareRecordsDetailsAdapter(List data) {
        super(data);
        B0(0, R.layout.item_share_records_details);
        B0(1, R.layout.item_share_records_details_port);
    }


    @Override
    protected void J(c helper, ShareRecordsDetailsModel item) {
        // Avatars use GlideLoader.display, whereas the cover and attachment pictures in the other
        // adapters use loadImage.
        GlideLoader.display(x,item.getHeadImage(),(ImageView) helper.a(R.id.mAvatar));
        if (item.isView()){
            helper.a(R.id.ivUnread).setVisibility(View.GONE);
        }else {
            helper.a(R.id.ivUnread).setVisibility(View.VISIBLE);
        }
        helper.e(R.id.tvName,item.getCreateName());
        helper.e(R.id.tvTime, DateUtils.formatRelativeDay(item.getCreateTime()));
        // As in the share record list, the duration format depends on the view type:
        // formatDurationZh for type 0, formatDuration for type 1.
        if (helper.getItemViewType() == 0){
            helper.e(R.id.tvDuration, DateUtils.formatDurationZh(item.getBrowseTime()));
        }else {
            helper.e(R.id.tvDuration, DateUtils.formatDuration(item.getBrowseTime()));
        }

    }
}
