/*
 * Binds an album folder row. It sets the name and the image count with a fixed suffix, loads the
 * first image through GlideLoader, and takes ivCheck's selected state from isCheck. viewLine is
 * shown on the first two positions for view type 1 and on the first four for view type 0.
 */
package com.valvinor.moushi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.ImgFolderModel;

import java.util.List;

import f.b.a.c.a.a;
import f.b.a.c.a.c;

public class ImportAlbumAdapter extends a<ImgFolderModel, c> {

    public ImportAlbumAdapter(List data) {
        super(data);
        B0(0, R.layout.item_import_album);
        B0(1, R.layout.item_import_album_port);
    }


    @Override
    protected void J(c helper, ImgFolderModel item) {
       // Example: position 3 gives 3/2 = 1 for type 1, which hides the line, but 3/4 = 0 for type
       // 0, which shows it. Position 4 hides it for both types.
       if (helper.getItemViewType()==1){
           if (helper.getAdapterPosition()/2==0){
               helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
           }else {
               helper.a(R.id.viewLine).setVisibility(View.GONE);
           }
       }else {
           if (helper.getAdapterPosition()/4==0){
               helper.a(R.id.viewLine).setVisibility(View.VISIBLE);
           }else {
               helper.a(R.id.viewLine).setVisibility(View.GONE);
           }
       }
        helper.e(R.id.tvName,item.getName());
        helper.e(R.id.tvNum,item.getCount()+"张");
        GlideLoader.loadImage(x,item.getFistImgPath(),(ImageView) helper.a(R.id.mImage));
        helper.a(R.id.ivCheck).setSelected(item.isCheck());
    }
}
