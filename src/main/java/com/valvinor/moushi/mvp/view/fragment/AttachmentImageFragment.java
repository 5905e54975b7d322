/*
 * Shows one attachment image, choosing its source and tap behaviour from the url given to setData.
 * An empty url loads the attachment's own URL through CommonUtils.buildApiUrl and hides the VR
 * badge. A non-empty url is loaded directly, shows the badge and makes a tap open
 * WebViewActivity_NoTop. setData must run before the view is created, because onCreateView reads
 * both fields. The attachment is kept across recreation through the "asset" entry written in
 * onSaveInstanceState, while url is kept only in memory.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_NoTop;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.drawer.DebouncedClickListener;

public class AttachmentImageFragment extends Fragment {

    private ImageView imageView;
    private ImageView vrIcon;
    private AttachmentListModel attachment;

    /**
     * Defaults to "", which onCreateView treats as the plain-image case with no VR tap.
     */
    private String url = "";

    private void loadImage(String url) {
        // Integer.MIN_VALUE is Glide's original-size value, so the image is decoded at its full
        // size rather than fitted to the view.
        Glide.with(this).load(url).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(imageView);
    }

    public void setData(AttachmentListModel attachment,String url) {
        this.attachment = attachment;
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_effecft_image, container, false);
        //防止系统kill掉fragment时,数据丢失，因此重写onSavedInstanceState()
        if (savedInstanceState != null && attachment == null && savedInstanceState.containsKey("asset")) {
            attachment = (AttachmentListModel) savedInstanceState.getSerializable("asset");
        }
        imageView = (ImageView) view.findViewById(R.id.mImage);
        vrIcon = (ImageView) view.findViewById(R.id.ivVr);
        if (CommonUtils.isEmpty2(url)){
            loadImage(CommonUtils.buildApiUrl(attachment.getAttachmentUrl()));
            vrIcon.setVisibility(View.GONE);
        }else {
            loadImage(url);
            vrIcon.setVisibility(View.VISIBLE);
        }

        imageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (!CommonUtils.isEmpty2(url)){
                    Bundle bundle = new Bundle();
                    // The page opened is the attachment's URL, not the url field that enabled this
                    // branch.
                    bundle.putString("url",attachment.getAttachmentUrl());
                    bundle.putString("title","VR演示");
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class,bundle);
                }
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "asset" is written only while the view exists, so a state saved before onCreateView
        // carries no attachment.
        if (getView() != null) {
            outState.putSerializable("asset", attachment);
        }
    }
}
