/*
 * Binds a company row: the logo through GlideLoader.display, the name, and ivCheck shown only when
 * isCheck is true. Only checked companies carry the visible mark; all others hide it.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.SwitchCompanyModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class SwitchCompanyAdapter extends a<SwitchCompanyModel, c> {

    public SwitchCompanyAdapter(List data) {
        super(data);
        B0(0, R.layout.item_switch_company);
        B0(1, R.layout.item_switch_company_port);
    }


    @Override
    protected void J(c helper, SwitchCompanyModel item) {
        // When unchecked, ivCheck is set to GONE rather than INVISIBLE, so it takes no space in
        // the row.
        if (item.isCheck()){
            helper.a(R.id.ivCheck).setVisibility(View.VISIBLE);
        }else {
            helper.a(R.id.ivCheck).setVisibility(View.GONE);
        }
        GlideLoader.display(x,item.getLogo(),(ImageView) helper.a(R.id.mAvatar));
        helper.e(R.id.mName,item.getName());
        if (item.isCheck()){
            helper.a(R.id.ivCheck).setVisibility(View.VISIBLE);
        }else {
            helper.a(R.id.ivCheck).setVisibility(View.GONE);
        }
    }
}
