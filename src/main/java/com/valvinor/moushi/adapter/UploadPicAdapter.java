package com.valvinor.moushi.adapter;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.UploadPicModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

/**
 * Pictures whose upload failed: the default image with the attribute name under it. Type 0 rows
 * are the pad layout, type 1 the phone layout.
 */
public class UploadPicAdapter extends a<UploadPicModel, c> {

    public UploadPicAdapter(List<UploadPicModel> data) {
        super(data);
        B0(0, R.layout.item_upload_pic);
        B0(1, R.layout.item_upload_pic_port);
    }

    @Override
    protected void J(c helper, UploadPicModel item) {
        // Every row shows the same default image; only the attribute name tells the failed uploads
        // apart.
        helper.c(R.id.mImage, R.drawable.ic_default_image);
        helper.e(R.id.tvName, item.getAttrName());
    }
}
