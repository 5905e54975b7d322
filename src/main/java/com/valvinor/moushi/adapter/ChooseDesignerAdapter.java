/*
 * Binds designer choices in two layouts. Each row shows a circular avatar colored from the item,
 * its portrait name, a nickname and a check mark when checked.
 */
package com.valvinor.moushi.adapter;

import android.graphics.Color;
import android.view.View;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.ChooseDesignerModel;
import com.valvinor.moushi.utils.CircleImageView;

import java.util.List;

public class ChooseDesignerAdapter extends f.b.a.c.a.a<ChooseDesignerModel, f.b.a.c.a.c> {

    public ChooseDesignerAdapter(List<ChooseDesignerModel> mData) {
        super(mData);
        B0(0, R.layout.item_choose_designer);
        B0(1, R.layout.item_choose_designer_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, ChooseDesignerModel item) {
        CircleImageView avatar = (CircleImageView) helper.a(R.id.mAvatar);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // grounding value must be a valid color string.
        avatar.setCircleBackgroundColor(Color.parseColor(item.getHeadPortraitGrounding()));
        helper.e(R.id.tvName, item.getHeadPortraitName());
        helper.e(R.id.tvNickName, item.getNickName());

        helper.a(R.id.tvNickName).setSelected(item.isCheck());

        if (item.isCheck()) {
            helper.a(R.id.ivCheck).setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike the INVISIBLE used in the area adapters, frees the check mark's space
            // on unchecked rows.
            helper.a(R.id.ivCheck).setVisibility(View.GONE);
        }

    }
}
