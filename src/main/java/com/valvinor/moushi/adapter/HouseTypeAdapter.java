/*
 * Binds a house-type row from a DictionaryModel. The title is the name unchanged and the picture
 * is a local drawable from getResId. viewLine is shown only on positions 0 and 1 of view type 1,
 * and hidden on every other row.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.DictionaryModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class HouseTypeAdapter extends a<DictionaryModel, c> {

    public HouseTypeAdapter(List data) {
        super(data);
        B0(0, R.layout.item_house_type);
        B0(1, R.layout.item_house_type_port);
    }


    @Override
    protected void J(c helper, DictionaryModel item) {
        helper.e(R.id.mTitle,item.getName());
        // position/2 is 0 just for positions 0 and 1; position 2 onward gives 1 or more.
        if (helper.getItemViewType() == 1){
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
