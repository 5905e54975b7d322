/*
 * Shows attachments in a single portrait layout, choosing a file-type icon or a loaded image per
 * item. The mapping matches the landscape adapter: IMAGE loads the attachment URL into mImage,
 * VIDEO loads a snapshot URL and also shows the play icon, and other types show only an icon on
 * ivType. Row heights are left to the layout. viewLine is shown only for the first two positions.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

public class AttachmentPortraitAdapter extends f.b.a.c.a.b<AttachmentListModel, f.b.a.c.a.c> {

    public AttachmentPortraitAdapter(List<AttachmentListModel> data) {
        super(R.layout.item_completion_scenenry_list_port, data);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, AttachmentListModel item) {

        // Integer division makes the test true only for positions 0 and 1, since 0/2 and 1/2 are
        // both 0. Position 2 gives 1, so viewLine is hidden from the third item on.
        if (helper.getAdapterPosition() / 2 == 0) {
            helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
        } else {
            helper.a(R.id.viewLine).setVisibility(View.GONE);
        }

        // Both ivType and mImage visibility are set in every branch because rows are reused;
        // getFileType is re-evaluated for each comparison.
        if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("AUDIO")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_vr);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("CAD")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_cad);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("EXCEL")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_excel);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("IMAGE")) {
            helper.a(R.id.ivType).setVisibility(View.GONE);
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            // IMAGE is the only type whose icon is hidden, so the image view shows the attachment
            // itself.
            GlideLoader.loadImage(x, item.getAttachmentUrl(),  (( ImageView ) (helper.a(R.id.mImage))) );
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("PDF")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_pdf);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("PPT")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_pptx);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("VIDEO")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_play);
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            // VIDEO keeps both views visible, showing the play icon together with the snapshot.
            GlideLoader.loadImage(x, CommonUtils.buildVideoSnapshotUrl(item.getAttachmentUrl()),  (( ImageView ) (helper.a(R.id.mImage))) );
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("VR")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_vr);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("WORD")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_wps);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        } else {
            // Any other type string shows the unknown-file icon.
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_unknow);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        }

    }
}
