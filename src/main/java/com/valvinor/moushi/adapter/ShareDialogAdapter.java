/*
 * Binds a share target row: its name, and ivCheck's selected state taken from isCheck. The view
 * type is never read, so both types bind the same way.
 */
package com.valvinor.moushi.adapter;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.ShareDialogModelModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class ShareDialogAdapter extends a<ShareDialogModelModel, c> {

    public ShareDialogAdapter(List data) {
        super(data);
        B0(0, R.layout.item_share_dialog);
        B0(1, R.layout.item_share_dialog_port);
    }


    @Override
    protected void J(c helper, ShareDialogModelModel item) {
        helper.e(R.id.mName,item.getName());
        helper.a(R.id.ivCheck).setSelected(item.isCheck());
    }
}
