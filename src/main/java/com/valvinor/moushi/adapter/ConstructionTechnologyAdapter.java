/*
 * Shows one count per construction node. J sets a fixed label and a background drawable chosen by
 * the item's node string, then writes getCount() into tvNum. Helpers of view type 1 also get the
 * first-two-positions viewLine rule, and type 0 leaves viewLine untouched.
 */
package com.valvinor.moushi.adapter;

import android.view.View;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.ConstruvtionTechnologyModel;

import java.util.List;

public class ConstructionTechnologyAdapter extends f.b.a.c.a.a<ConstruvtionTechnologyModel, f.b.a.c.a.c> {

    public ConstructionTechnologyAdapter(List<ConstruvtionTechnologyModel> data) {
        super(data);
        B0(0, R.layout.item_construction_technology);
        B0(1, R.layout.item_construction_technology_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, ConstruvtionTechnologyModel item) {

        if (helper.getItemViewType() == 1) {
            // only the first two items show the line
            if (helper.getAdapterPosition() / 2 == 0) {
                // Position 0 or 1 gives 0 after integer division, and so does -1. Position 2 gives
                // 1 and hides the line.
                helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
            } else {
                helper.a(R.id.viewLine).setVisibility(View.GONE);
            }
        }

        // The node must not be null, since a String switch on null throws NullPointerException.
        // With no default, a node that matches none of the six cases leaves tvType and mImage
        // unset by this call.
        switch (item.getConstructionNode()) {
            case "TECHNOLOGY_HYDROPOWER":
                helper.e(R.id.tvType, "水电");
                helper.c(R.id.mImage, R.drawable.bg_technology_hydropower);
                break;
            case "TECHNOLOGY_INSTALL":
                helper.e(R.id.tvType, "安装");
                helper.c(R.id.mImage, R.drawable.bg_technology_install);

                break;
            case "TECHNOLOGY_PAINT":
                helper.e(R.id.tvType, "油漆");
                helper.c(R.id.mImage, R.drawable.bg_technology_paint);

                break;
            case "TECHNOLOGY_CARPENTRY":
                helper.e(R.id.tvType, "木工");
                helper.c(R.id.mImage, R.drawable.bg_technology_carpentry);
                break;
            case "TECHNOLOGY_REMOVE":
                helper.e(R.id.tvType, "拆改");
                helper.c(R.id.mImage, R.drawable.bg_technology_remove);
                break;
            case "TECHNOLOGY_MASONRY":
                helper.e(R.id.tvType, "泥瓦");
                helper.c(R.id.mImage, R.drawable.bg_technology_mud_tile);
                break;
        }
        // This runs after the switch for every node. Appending "" turns the count into text, so a
        // count of 7 shows as "7".
        helper.e(R.id.tvNum, item.getCount() + "");

    }
}
