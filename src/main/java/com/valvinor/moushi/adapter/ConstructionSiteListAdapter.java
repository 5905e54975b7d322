/*
 * Binds a construction-site row. It loads the cover picture through GlideLoader and sets the name,
 * the residential-quarters name and the schedule text. It also picks a coloured status dot from
 * the schedule and toggles the show-status layout with isOutShow.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.MyConstructionSiteListModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class ConstructionSiteListAdapter extends a<MyConstructionSiteListModel, c> {

    public ConstructionSiteListAdapter(List data) {
        super(data);
        B0(0, R.layout.item_my_construction_site_list);
        B0(1, R.layout.item_my_construction_site_list_port);
    }


    @Override
    protected void J(c helper, MyConstructionSiteListModel item) {
// Both cases are empty, so the view type changes nothing in this binding.
switch (helper.getItemViewType()){
    case 0:
        break;
    case 1:
        break;

}
        GlideLoader.loadImage(x,item.getCoverUrl(),(ImageView) helper.a(R.id.mImage));
        helper.e(R.id.tvName,item.getName());
        helper.e(R.id.tvArea,item.getResidentialQuartersName());
        helper.e(R.id.tvStatus,item.getSchedule());
        // Only two exact schedule strings get their own dot: orange for the first and green for
        // the second. Any other schedule value gets circle_gray.
        if (item.getSchedule().equals("设计")){
            helper.c(R.id.ivStatus,R.drawable.circle_orange);
        }else if (item.getSchedule().equals("竣工")){
            helper.c(R.id.ivStatus,R.drawable.circle_green);
        }else {
            helper.c(R.id.ivStatus,R.drawable.circle_gray);
        }
        if (item.isOutShow()){
            helper.a(R.id.mLayoutShowStatus).setVisibility(View.VISIBLE);
        }else {
            helper.a(R.id.mLayoutShowStatus).setVisibility(View.GONE);
        }
    }
}
