package com.valvinor.moushi.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.TechnologyDetailsTypeModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

/**
 * Process names of one technology category (landscape list, type 0 rows only); the checked
 * process is shown in the highlight colour and marked selected.
 */
public class TechnologyDetailsTypeAdapter extends a<TechnologyDetailsTypeModel, c> {

    public TechnologyDetailsTypeAdapter(List<TechnologyDetailsTypeModel> data) {
        super(data);
        B0(0, R.layout.item_technology_details_type);
    }

    @Override
    protected void J(c helper, TechnologyDetailsTypeModel item) {
        helper.e(R.id.tvName, item.getTechnologyName());
        // Selection and text colour both follow isCheck() on every bind, so a reused row never
        // keeps an earlier item's highlight.
        helper.itemView.setSelected(item.isCheck());
        ((TextView) helper.a(R.id.tvName)).setTextColor(
                ContextCompat.getColor(x, item.isCheck() ? R.color.bg_btn_login : R.color.black));
    }
}
