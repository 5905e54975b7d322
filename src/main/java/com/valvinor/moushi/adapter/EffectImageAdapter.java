/*
 * Shows effect attachments as tiles holding either a picture or a category icon, with no name
 * text. For view type 1, J applies the first-two-positions viewLine rule. For any other type, it
 * marks viewBg selected from item.isCheck() and shows viewLine at position 0 only. The
 * CommonUtils.getFileType chain then sets the visibility of ivType and mImage in every branch.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

public class EffectImageAdapter extends f.b.a.c.a.a<AttachmentListModel, f.b.a.c.a.c> {

    public EffectImageAdapter(List<AttachmentListModel> data) {
        super(data);
        B0(0, R.layout.item_effect_image_list);
        B0(1, R.layout.item_effect_image_list_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, AttachmentListModel item) {
        if (helper.getItemViewType() == 1) {
            // only the first two items show the line
            if (helper.getAdapterPosition() / 2 == 0) {
                helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
            } else {
                helper.a(R.id.viewLine).setVisibility(View.GONE);
            }
        } else {
            // isCheck() is applied both ways, so a false flag clears a selection left by an
            // earlier bind of this helper.
            helper.a(R.id.viewBg).setSelected(item.isCheck());
            // This is an exact comparison with 0: position 1 hides the line here, while the type-1
            // branch shows it because 1/2 == 0.
            if (helper.getAdapterPosition() == 0) {
                helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
            } else {
                helper.a(R.id.viewLine).setVisibility(View.GONE);
            }
        }
        if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("AUDIO")) {
            // File categories show only the icon: ivType gets the category drawable and mImage is
            // hidden, since this layout has no name label.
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
            // IMAGE passes the attachment URL unchanged, and the cast requires mImage to be an
            // ImageView.
            GlideLoader.loadImage(x, item.getAttachmentUrl(), (ImageView) helper.a(R.id.mImage));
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
            // VIDEO overlays ic_play on a snapshot picture from
            // CommonUtils.buildVideoSnapshotUrl(getAttachmentUrl()).
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            GlideLoader.loadImage(x, CommonUtils.buildVideoSnapshotUrl(item.getAttachmentUrl()), (ImageView) helper.a(R.id.mImage));
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("VR")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            // VR shows ic_vr over a picture loaded from getCoverUrl() rather than from the
            // attachment URL, unlike the other file categories, which hide mImage.
            helper.c(R.id.ivType, R.drawable.ic_vr);
            helper.a(R.id.mImage).setVisibility(View.VISIBLE);
            GlideLoader.loadImage(x, item.getCoverUrl(), (ImageView) helper.a(R.id.mImage));
        } else if (CommonUtils.getFileType(x, item.getAttachmentType()).equals("WORD")) {
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_wps);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        } else {
            // An unmatched category hides both ivType and mImage, leaving the tile with neither
            // icon nor picture.
            helper.a(R.id.ivType).setVisibility(View.GONE);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        }
    }
}
