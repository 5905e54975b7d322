/*
 * Shows attachments as tiles in one layout, picking a file-type icon or a loaded image for each. J
 * maps the string from CommonUtils.getFileType to an icon on ivType and decides whether mImage is
 * shown. IMAGE loads the attachment URL into mImage with no icon; VIDEO loads a snapshot URL built
 * from the attachment URL and also shows the play icon; every other type shows only an icon. t
 * sets each row's height: fixed when there are few items, random otherwise.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

public class AttachmentLandscapeAdapter extends f.b.a.c.a.b<AttachmentListModel, f.b.a.c.a.c> {

    public AttachmentLandscapeAdapter(List<AttachmentListModel> data) {
        super(R.layout.item_completion_scenenry_list, data);
    }

    /**
     * 随机生成瀑布流的item高度
     */
    private int randomItemHeight(View child) {
        // 随机生成item高度，为dp_80到dp_80+dp_84之间的像素值
        return (int) (x.getResources().getDimensionPixelSize(R.dimen.dp_80) + Math.random() * x.getResources().getDimensionPixelSize(R.dimen.dp_84));
    }

    @Override
    protected void J(f.b.a.c.a.c helper, AttachmentListModel item) {
        // Every branch sets the visibility of both ivType and mImage, so a reused row does not
        // keep the previous item's state. getFileType is called again for each comparison, in the
        // order listed.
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
            // Any other type string falls back to the unknown-file icon.
            helper.a(R.id.ivType).setVisibility(View.VISIBLE);
            helper.c(R.id.ivType, R.drawable.ic_file_unknow);
            helper.a(R.id.mImage).setVisibility(View.GONE);
        }

    }

    @Override
    public void t(f.b.a.c.a.c helper) {
        super.t(helper);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // With fewer than 3 items every row gets the fixed dp_312 height; from 3 items on, each
        // row gets its own random height. J never sets the height, so the value set here stays on
        // the row.
        if (N().size() < 3) {
            layoutParams.height = x.getResources().getDimensionPixelSize(R.dimen.dp_312);
            helper.itemView.setLayoutParams(layoutParams);
        } else {
            // 通过随机高度来设置item的显示
            layoutParams.height = randomItemHeight(helper.itemView);
            // randomItemHeight adds Math.random() times dp_84 to dp_80 and truncates. If those
            // resolved to 240 and 252 px, heights would fall between 240 and 491 px.
            helper.itemView.setLayoutParams(layoutParams);
        }
    }

}
