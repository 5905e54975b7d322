package com.valvinor.moushi.adapter;

import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.TechnologyDetailsListModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

/**
 * Example cases of one technology: the case name over the image of its first attachment. Type 0
 * rows sit in the landscape horizontal strip, type 1 rows in the portrait grid.
 */
public class TechnologyDetailsListAdapter extends a<TechnologyDetailsListModel, c> {

    /**
     * Layouts for both row types are registered, so one adapter serves either orientation.
     */
    public TechnologyDetailsListAdapter(List<TechnologyDetailsListModel> data) {
        super(data);
        B0(0, R.layout.item_technology_details_list);
        B0(1, R.layout.item_technology_details_list_port);
    }

    @Override
    protected void J(c helper, TechnologyDetailsListModel item) {
        helper.e(R.id.tvName, item.getSiteCaseName());
        // A case without attachments shows the default image.
        String url = item.getAttachmentList() == null || item.getAttachmentList().isEmpty()
                ? "" : item.getAttachmentList().get(0).getAttachmentUrl();
        // Only the first attachment's URL becomes the image; any later attachments of the case are
        // not shown in this list.
        GlideLoader.loadImage(x, url, (ImageView) helper.a(R.id.mImage));
    }
}
