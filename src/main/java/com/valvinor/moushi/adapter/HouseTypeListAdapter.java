/*
 * Binds a house listing row with style tags. For view type 0 it shows the designer line with a
 * label prefix and fills a TagFlowLayout with one inflated label per entry of getStyleList. For
 * view type 1 it hides that layout and shows the bare designer names. Both types then load the
 * cover through GlideLoader and set the title, the residential-quarters name and the schedule with
 * its coloured dot.
 */
package com.valvinor.moushi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.HouseTypeListModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class HouseTypeListAdapter extends a<HouseTypeListModel, c> {

    public HouseTypeListAdapter(List<HouseTypeListModel> data) {
        super(data);
        B0(0, R.layout.item_house_tyle_list);
        B0(1, R.layout.item_house_type_list_port);
    }


    @Override
    protected void J(c helper, HouseTypeListModel item) {
        // Only type 0 sets viewLine, showing it for positions 0 and 1 and hiding it after that.
        if (helper.getItemViewType() == 0){
            if (helper.getAdapterPosition()/2==0){
                helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
            }else {
                helper.a(R.id.viewLine).setVisibility(View.GONE);
            }
        }
        // Names are joined with " | " only between them, so two users X and Y give "X | Y".
        StringBuffer stringBuffer = new StringBuffer();
        int size = item.getDesignerUserList().size();
        for (int i= 0;i<size;i++){
            if (i == size-1){
                stringBuffer.append(item.getDesignerUserList().get(i).getUserName());
            }else {
                stringBuffer.append(item.getDesignerUserList().get(i).getUserName()+" | ");
            }
        }
        // Type 1 hides the tag layout and never fills it. Type 0 fills it but never sets its
        // visibility.
        if (helper.getItemViewType() == 1){
            helper.a(R.id.mLabelFlowLayout).setVisibility(View.GONE);
            helper.e(R.id.mDesigner,stringBuffer.toString());
        }else {
            helper.e(R.id.mDesigner,"设计师："+stringBuffer.toString());
            TagFlowLayout flowLayout = (TagFlowLayout) helper.a(R.id.mLabelFlowLayout);
            // A new TagAdapter is set on every bind, so the tags come from this item's style list
            // rather than from a previous item's.
            flowLayout.setAdapter(new TagAdapter<String>(item.getStyleList()) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    // Here item is the style string at position, shadowing the bound model. The
                    // label is inflated against flowLayout for its layout parameters but not
                    // attached, since false is passed.
                    View view = LayoutInflater.from(HouseTypeListAdapter.this.x).inflate(R.layout.include_item_label, flowLayout, false);
                    ((TextView) view.findViewById(R.id.mLabel)).setText(item);
                    return view;
                }
            });
        }
        GlideLoader.loadImage(x,item.getCoverUrl(),(ImageView) helper.a(R.id.mImage));
        helper.e(R.id.mTitle,item.getName());
        helper.e(R.id.mArea,item.getResidentialQuartersName());
        helper.e(R.id.tvStatus,item.getSchedule());
        if (item.getSchedule().equals("设计")){
            helper.c(R.id.ivStatus,R.drawable.circle_orange);
        }else if (item.getSchedule().equals("竣工")){
            helper.c(R.id.ivStatus,R.drawable.circle_green);
        }else {
            helper.c(R.id.ivStatus,R.drawable.circle_gray);
        }
    }
}
