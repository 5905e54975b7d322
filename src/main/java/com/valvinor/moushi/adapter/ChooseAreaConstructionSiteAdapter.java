/*
 * Binds area choices the same way as ChooseAreaAdapter, but view type 1 uses the construction-site
 * portrait layout; view type 0 shares item_choose_area.
 */
package com.valvinor.moushi.adapter;

import android.view.View;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.ChooseAreaModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

public class ChooseAreaConstructionSiteAdapter extends f.b.a.c.a.a<ChooseAreaModel, f.b.a.c.a.c> {

    public ChooseAreaConstructionSiteAdapter(List<ChooseAreaModel> mData) {
        super(mData);
        B0(0, R.layout.item_choose_area);
        B0(1, R.layout.item_choose_area_my_construction_site_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, ChooseAreaModel item) {
        if (item.isHead()) {
            helper.a(R.id.mLetter).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the letter column's space on non-head rows, so the names stay
            // aligned.
            helper.a(R.id.mLetter).setVisibility(View.INVISIBLE);
        }
        // When isEmpty2 reports the letter empty, 其他 is shown instead.
        helper.e(R.id.mLetter, CommonUtils.isEmpty2(item.getLetter()) ? "其他" : item.getLetter());

        helper.e(R.id.mName, item.getName());

        helper.a(R.id.mName).setSelected(item.isCheck());

        if (item.isCheck()) {
            helper.a(R.id.ivCheck).setVisibility(View.VISIBLE);
        } else {
            helper.a(R.id.ivCheck).setVisibility(View.INVISIBLE);
        }
    }
}
