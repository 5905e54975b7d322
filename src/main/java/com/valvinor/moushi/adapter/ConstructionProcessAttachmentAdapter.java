/*
 * Binds attachments that may still be uploading. The constructor hands the list to the superclass
 * and calls B0 with keys 0 and 1 and two process-list layouts. In J, only helpers whose
 * getItemViewType() is 1 get the position-based viewLine rule. Then item.isUploadCompleted()
 * splits the work. A finished item hides mLayoutUploading and picks an icon or a picture by its
 * getFileType category. An unfinished item shows the picture at its attachment URL, with the
 * upload layout and its progress taken from getProgress().
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

public class ConstructionProcessAttachmentAdapter extends f.b.a.c.a.a<AttachmentListModel, f.b.a.c.a.c> {
    public ConstructionProcessAttachmentAdapter(List<AttachmentListModel> data) {
        super(data);
        B0(0, R.layout.item_construction_process_list);
        B0(1, R.layout.item_construction_process_list_my_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, AttachmentListModel item) {
        // Helpers of view type 0 skip this block, so their viewLine is not touched by J at all.
        if (helper.getItemViewType() == 1) {
            // only the first two items show the line
            if (helper.getAdapterPosition() / 2 == 0) {
                // -1/2 and 1/2 are both 0 in Java, so position -1 takes the VISIBLE case just as 0
                // and 1 do. Position 2 gives 1 and hides the line.
                helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
            } else {
                helper.a(R.id.viewLine).setVisibility(View.GONE);
            }
        }

        if (item.isUploadCompleted()) {

            // Hiding the upload layout on every finished bind stops an overlay set by an earlier
            // bind of an unfinished item on this helper from staying visible.
            helper.a(R.id.mLayoutUploading).setVisibility(View.GONE);

            // Each test calls getFileType again with the same arguments. A WORD item is checked
            // nine times before its branch runs.
            if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("AUDIO")) {
                // For file categories the row is an icon and a name: ivType gets the category
                // drawable, tvLabel gets getAttachmentName(), and mImage is hidden.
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
                // IMAGE hides icon and label and passes the attachment URL unchanged to
                // GlideLoader. The cast requires mImage to be an ImageView.
                helper.a(R.id.ivType).setVisibility(View.GONE);
                helper.a(R.id.tvLabel).setVisibility(View.GONE);
                helper.a(R.id.mImage).setVisibility(View.VISIBLE);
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
                // VIDEO shows ic_play over a picture whose URL comes from
                // CommonUtils.buildVideoSnapshotUrl(getAttachmentUrl()), and hides the label.
                helper.a(R.id.ivType).setVisibility(View.VISIBLE);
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
                // Any category string outside the nine literals is shown with ic_file_unknow and
                // the attachment name.
                helper.a(R.id.ivType).setVisibility(View.VISIBLE);
                helper.c(R.id.ivType, R.drawable.ic_file_unknow);
                helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
                helper.a(R.id.mImage).setVisibility(View.GONE);
                helper.e(R.id.tvLabel, item.getAttachmentName());

            }
        } else {
            // While an upload is unfinished, the category is ignored. Even a PDF takes the picture
            // path, with getAttachmentUrl() passed to GlideLoader and the icon and label hidden.
            helper.a(R.id.ivType).setVisibility(View.GONE);
            helper.a(R.id.tvLabel).setVisibility(View.GONE);
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            GlideLoader.loadImage(x, item.getAttachmentUrl(), (ImageView) helper.a(R.id.mImage));
            // The upload layout is shown only here, and the finished branch hides it again.
            helper.a(R.id.mLayoutUploading).setVisibility(View.VISIBLE);
            // getProgress() is passed to helper.d without scaling, so an item reporting 40 passes
            // 40.
            helper.d(R.id.mProgressBar, item.getProgress());
        }

    }
}
