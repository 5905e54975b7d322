/*
 * Binds area choices in two layouts, view types 0 and 1. Each row shows a name, a letter label for
 * head items and a check mark for checked items.
 */
package com.valvinor.moushi.adapter;

import android.view.View;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.ChooseAreaModel;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.List;

public class ChooseAreaAdapter extends f.b.a.c.a.a<ChooseAreaModel, f.b.a.c.a.c> {

    public ChooseAreaAdapter(List<ChooseAreaModel> mData) {
        super(mData);
        B0(0, R.layout.item_choose_area);
        B0(1, R.layout.item_choose_area_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, ChooseAreaModel item) {
        if (item.isHead()) {
            helper.a(R.id.mLetter).setVisibility(View.VISIBLE);
        } else {
            helper.a(R.id.mLetter).setVisibility(View.INVISIBLE);
        }
        // The letter text is set even on non-head rows, where it is invisible. When isEmpty2
        // reports the letter empty, 其他 is shown instead.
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
