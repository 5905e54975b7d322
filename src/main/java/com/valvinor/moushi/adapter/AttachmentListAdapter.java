/*
 * Fills each attachment row from its model. Finished uploads are split by the type string that
 * CommonUtils.getFileType derives from getAttachmentType. Image and video types show a picture
 * loaded through GlideLoader, and every other type shows a type icon plus the attachment name.
 * Items still uploading show a picture from the attachment URL, with the uploading layout and the
 * item's progress on top. Every branch sets the visibility of ivType, tvLabel and mImage itself,
 * so which of them are visible never depends on an earlier bind.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class AttachmentListAdapter extends a<AttachmentListModel, c> {

    /**
     * J never reads the view type, so rows of type 0 and type 1 go through the same binding steps
     * with the same view ids.
     */
    public AttachmentListAdapter(List data) {
        super(data);
        B0(0, R.layout.item_effect_image_list_my);
        B0(1, R.layout.item_effect_image_list_my_port);
    }


    /**
     * Chooses one of two paths on isUploadCompleted. The completed path then tests the file type
     * string against nine fixed names in order, and falls back to the unknown-file icon when none
     * match.
     */
    @Override
    protected void J(c helper, AttachmentListModel item) {
        if (item.isUploadCompleted()) {
            // The uploading layout is hidden here, once, because none of the completed branches
            // below touch it.
            helper.a(R.id.mLayoutUploading).setVisibility(View.GONE);
            // getFileType is called again in each condition with the same arguments. AUDIO uses
            // the same ic_file_vr drawable as the VR branch.
            if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("AUDIO")) {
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
                // Images are the only type with neither icon nor label; the picture is loaded
                // straight from getAttachmentUrl.
                helper.a(R.id.ivType).setVisibility(View.GONE);
                helper.a(R.id.tvLabel).setVisibility(View.GONE);
                helper.a(R.id.mImage).setVisibility(View.VISIBLE);
                GlideLoader.loadImage(x, item.getAttachmentUrl(), ((ImageView) helper.a(R.id.mImage)));

            } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("PDF")) {
                // Example: a type that maps to PDF fails the four earlier tests (AUDIO, CAD,
                // EXCEL, IMAGE). It then shows ivType with ic_file_pdf and the name in tvLabel,
                // while mImage is hidden.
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
                // Video is the only type that keeps both ivType (with ic_play) and mImage visible
                // while hiding the label. Its picture comes from buildVideoSnapshotUrl applied to
                // the attachment URL, not from the URL itself.
                helper.a(R.id.ivType).setVisibility(View.VISIBLE);
                helper.c(R.id.ivType, R.drawable.ic_play);
                helper.a(R.id.tvLabel).setVisibility(View.GONE);
                helper.a(R.id.mImage).setVisibility(View.VISIBLE);
                GlideLoader.loadImage(x, CommonUtils.buildVideoSnapshotUrl(item.getAttachmentUrl()),((ImageView) helper.a(R.id.mImage)));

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

            }else{
                // Any type string outside the nine names ends up here with ic_file_unknow; equals
                // is exact, so this includes strings that differ only in case.
                helper.a(R.id.ivType).setVisibility(View.VISIBLE);
                helper.c(R.id.ivType, R.drawable.ic_file_unknow);
                helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
                helper.a(R.id.mImage).setVisibility(View.GONE);
                helper.e(R.id.tvLabel, item.getAttachmentName());
            }
        } else {
            // While uploading, the file type is not consulted: the picture is loaded from
            // getAttachmentUrl for every kind of attachment, and the icon and label are hidden.
            helper.a(R.id.ivType).setVisibility(View.GONE);
            helper.a(R.id.tvLabel).setVisibility(View.GONE);
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            GlideLoader.loadImage(x, item.getAttachmentUrl(), ((ImageView) helper.a(R.id.mImage)));
            helper.a(R.id.mLayoutUploading).setVisibility(View.VISIBLE);
            // Progress is only applied during a bind, so the bar reflects a changed model value
            // only after the row is bound again.
            helper.d(R.id.mProgressBar,item.getProgress());
        }


    }


}
