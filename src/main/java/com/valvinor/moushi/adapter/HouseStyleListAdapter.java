/*
 * Binds a house listing row. It loads the cover through GlideLoader and sets the title, the
 * residential-quarters name, and the designer names joined into one line. It also sets the
 * schedule text with a coloured dot, and the house type text.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.HouseTypeListModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class HouseStyleListAdapter extends a<HouseTypeListModel, c> {

    public HouseStyleListAdapter(List<HouseTypeListModel> data) {
        super(data);
        B0(0, R.layout.item_house_style_list);
        B0(1, R.layout.item_house_style_list_port);
    }


    @Override
    protected void J(c helper, HouseTypeListModel item) {
        // Only type 0 rows set viewLine: positions 0 and 1 show it (0/2 and 1/2 are both 0), and
        // later positions hide it. Type 1 rows leave it untouched.
        if (helper.getItemViewType() == 0){
            if (helper.getAdapterPosition()/2==0){
                helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
            }else {
                helper.a(R.id.viewLine).setVisibility(View.GONE);
            }
        }
        GlideLoader.loadImage(x,item.getCoverUrl(),(ImageView) helper.a(R.id.mImage));
        helper.e(R.id.mTitle,item.getName());
        helper.e(R.id.mArea,item.getResidentialQuartersName());
        // Names are joined with " | " between them and nothing after the last. Users A, B, C give
        // "A | B | C", a single user gives just that name, and an empty list gives an empty
        // string.
        StringBuffer stringBuffer = new StringBuffer();
        int size = item.getDesignerUserList().size();
        for (int i= 0;i<size;i++){
            if (i == size-1){
                stringBuffer.append(item.getDesignerUserList().get(i).getUserName());
            }else {
                stringBuffer.append(item.getDesignerUserList().get(i).getUserName()+" | ");
            }
        }
        if (helper.getItemViewType() == 1){
            helper.e(R.id.mDesigner,stringBuffer.toString());
        }else {
            helper.e(R.id.mDesigner,"设计师："+stringBuffer.toString());
        }
        helper.e(R.id.mDesigner,stringBuffer.toString());
        helper.e(R.id.tvStatus,item.getSchedule());
        // Same dot rule as the other listing adapters: one schedule literal gives orange, the
        // other gives green, and anything else gives gray.
        if (item.getSchedule().equals("设计")){
            helper.c(R.id.ivStatus,R.drawable.circle_orange);
        }else if (item.getSchedule().equals("竣工")){
            helper.c(R.id.ivStatus,R.drawable.circle_green);
        }else {
            helper.c(R.id.ivStatus,R.drawable.circle_gray);
        }
        helper.e(R.id.tvHouseType,item.getHouseType());
    }


}
