/*
 * Shows each attachment either as a picture or as a file-type icon with its name, based on the
 * category string that CommonUtils.getFileType returns for the item's attachment type. The
 * constructor passes the list to the superclass and calls B0 twice, with keys 0 and 1, pairing
 * them with the list layout and its _port variant. J handles one item at a time. It first sets
 * viewLine from the adapter position. Then it walks an if/else chain over the category, and every
 * branch sets the visibility of ivType, tvLabel and mImage, so the three views match the current
 * item.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

public class ConstructionAttachmentsAdapter extends f.b.a.c.a.a<AttachmentListModel, f.b.a.c.a.c> {

    /**
     * J looks up viewLine, ivType, tvLabel and mImage without checking the view type, so both
     * layouts passed to B0 are expected to carry all four ids.
     */
    public ConstructionAttachmentsAdapter(List<AttachmentListModel> data) {
        super(data);
        B0(0, R.layout.item_construction_pictures_list);
        B0(1, R.layout.item_construction_pictures_list_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, AttachmentListModel item) {
        // only the first two items show the line
        if (helper.getAdapterPosition() / 2 == 0) {
            // Integer division maps positions 0 and 1 to 0, and position 3 to 1. A position of -1
            // also divides to 0 in Java, so it takes this VISIBLE branch too.
            helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
        } else {
            // Setting GONE explicitly means the line state never depends on what an earlier bind
            // to the same helper left behind.
            helper.a(R.id.viewLine).setVisibility(View.GONE);
        }

        // getFileType is called again in each condition, so a WORD attachment is classified nine
        // times before its branch runs.
        if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("AUDIO")) {
            // File categories show only an icon and a name: ivType gets the category drawable,
            // mImage is hidden and tvLabel carries getAttachmentName().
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
            // IMAGE is the one branch that hides both ivType and tvLabel, so the picture alone
            // stands for the item.
            helper.a(R.id.ivType).setVisibility(View.GONE);
            helper.a(R.id.tvLabel).setVisibility(View.GONE);
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            // The cast requires mImage to be an ImageView in both layouts. The raw attachment URL
            // is passed here, unlike in the VIDEO branch.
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
            // VIDEO puts ic_play on ivType and keeps mImage visible. The picture source is
            // CommonUtils.buildVideoSnapshotUrl of the attachment URL rather than the URL itself,
            // and the name is hidden.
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
            // Any category string other than the nine literals tested above lands here and shows
            // ic_file_unknow with the attachment name.
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_unknow);
            helper.a(R.id.tvLabel).setVisibility(View.VISIBLE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
            helper.e(R.id.tvLabel, item.getAttachmentName());
        }
    }

}
