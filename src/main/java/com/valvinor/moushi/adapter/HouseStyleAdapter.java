/*
 * Binds a style row from a DictionaryModel. The title is the name plus a fixed suffix character,
 * and the picture is a local drawable from getResId. A divider is visible only on the first two
 * positions of view type 1.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.DictionaryModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class HouseStyleAdapter extends a<DictionaryModel, c> {

    public HouseStyleAdapter(List data) {
        super(data);
        B0(0, R.layout.item_house_style);
        B0(1, R.layout.item_house_style_port);
    }


    @Override
    protected void J(c helper, DictionaryModel item) {
        helper.e(R.id.mTitle,item.getName()+"风");
        // Integer division decides the divider: positions 0 and 1 give 0 and keep viewLine, while
        // position 2 gives 1 and hides it. Type 0 hides it on every row.
        if (helper.getItemViewType() == 1){
            // only the first row of the two-column grid shows the divider
            if (helper.getAdapterPosition()/2==0){
                helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
            }else {
                helper.a(R.id.viewLine).setVisibility(View.GONE);
            }
        }else {
            helper.a(R.id.viewLine).setVisibility(View.GONE);
        }
        ((ImageView) helper.a(R.id.mImage)).setImageResource(item.getResId());
    }
}
