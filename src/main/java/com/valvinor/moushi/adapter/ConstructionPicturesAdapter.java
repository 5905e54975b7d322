/*
 * Renders attachment entries for a picture list, choosing for each item between a loaded picture
 * and a category icon with a caption. The list goes to the superclass, and B0 is called with keys
 * 0 and 1 for the two picture-list layouts. J sets the position-based viewLine state for every
 * helper, whatever its view type. It then matches the CommonUtils.getFileType category against
 * nine literals in turn, and each branch sets ivType, tvLabel and mImage together.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

public class ConstructionPicturesAdapter extends f.b.a.c.a.a<AttachmentListModel, f.b.a.c.a.c> {

    /**
     * Every helper is later asked for viewLine, ivType, tvLabel and mImage by id, so both layouts
     * given to B0 need all four.
     */
    public ConstructionPicturesAdapter(List<AttachmentListModel> data) {
        super(data);
        B0(0, R.layout.item_construction_pictures_list);
        B0(1, R.layout.item_construction_pictures_list_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, AttachmentListModel item) {

        // only the first two items show the line
        if (helper.getAdapterPosition() / 2 == 0) {
            // Position / 2 is 0 only for positions 0 and 1, and for -1, since Java division
            // truncates toward zero. Position 2 gives 1 and takes the GONE branch.
            helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
        } else {
            // Without this explicit GONE, the visibility left by a previous bind of this helper
            // would carry over.
            helper.a(R.id.viewLine).setVisibility(View.GONE);
        }

        // Each condition re-runs getFileType with the same arguments. An unmatched type is
        // therefore evaluated nine times before reaching the final else.
        if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("AUDIO")) {
            // For file categories the row is icon plus caption: ivType and tvLabel are shown,
            // mImage is hidden, and tvLabel gets getAttachmentName().
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_vr);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("CAD")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_cad);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("EXCEL")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_excel);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("IMAGE")) {
            // IMAGE hides both icon and caption, so the row is only the picture from
            // getAttachmentUrl().
            helper.a(R.id.ivType).setVisibility(View.GONE);
            helper.a(R.id.tvLabel).setVisibility(View.GONE);
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            // (ImageView) fails with ClassCastException if mImage in the bound layout is not an
            // ImageView.
            GlideLoader.loadImage(x, item.getAttachmentUrl(), (ImageView) helper.a(R.id.mImage));
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("PDF")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_pdf);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("PPT")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_pptx);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("VIDEO")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            // VIDEO overlays ic_play on a picture built by CommonUtils.buildVideoSnapshotUrl from
            // the attachment URL, and hides the caption.
            helper.c(R.id.ivType, R.drawable.ic_play);
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            GlideLoader.loadImage(x, CommonUtils.buildVideoSnapshotUrl(item.getAttachmentUrl()), (ImageView) helper.a(R.id.mImage));
            helper.a(R.id.tvLabel).setVisibility(View.GONE);
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("VR")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_vr);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("WORD")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_wps);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        } else {
            // This fallback covers every category string that none of the nine equals checks
            // matched, using ic_file_unknow plus the name.
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_unknow);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        }

    }
}
