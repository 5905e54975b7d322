/*
 * Shows the processes of one construction stage. initData reads the stage key and total count from
 * the intent. init sets the stage title, wires the image tap and requests the stage's process
 * list. onResult fills typeData and shows the count and the first process. typeData is shared with
 * the image tap handler, which previews every process's attachment, while the share button passes
 * the stored count and stage to ConstructionTechnologyDetailsActivity_Port.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.glide.PreviewImageActivity_Port;
import com.valvinor.moushi.mvp.model.TechnologyDetailsTypeModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One stage's technology on the phone (the process part of the pad's TechnologyDetailsFragment):
 * stage name, number of processes, the first process's name, image and description; the image
 * opens the images of all processes. Takes the extras of the details screens ("constructionNode",
 * "allNum") and shares like them. No screen starts it; the phone overview opens
 * ConstructionTechnologyDetailsActivity_Port.
 */
public class TechnologyDetailsActivity_Port extends BaseActivity {
    @BindView(R.id.mImage)
    ImageView mImage;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mSubTitle)
    TextView mSubTitle;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    /**
     * Stage titles in the order of ConstructionTechnologyActivity.NODES.
     */
    private static final int[] TITLES = {R.string.dismantling_modification_technology, R.string.hydropower_technology, R.string.mud_tile_technology, R.string.carpentry_technology, R.string.paint_technology, R.string.install_technology};
    /**
     * Empty until the list response arrives, so an image tap before then does nothing.
     */
    private List<TechnologyDetailsTypeModel> typeData = new ArrayList<>();
    private String constructionNode = "";
    /**
     * Defaults to 0 when the intent has no allNum extra. It is used only for sharing, not for the
     * count shown on screen.
     */
    private int totalCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_technology_details_port;
    }

    @Override
    protected void initData() {
        constructionNode = getIntent().getStringExtra("constructionNode");
        totalCount = getIntent().getIntExtra("allNum", 0);
    }

    @Override
    protected void init() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.titleBar(actionbar);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(R.color.white_filter);
        immersionBar.statusBarDarkFont(true);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();

        // Relies on initData having read the extras. The stage key's position in NODES picks the
        // title, so TITLES must keep the same order and length as NODES. Example: the second node
        // gives the hydropower title.
        int index = Arrays.asList(ConstructionTechnologyActivity.NODES).indexOf(constructionNode);
        // An unknown or missing stage key gives -1, and the layout's own title text stays.
        if (index >= 0) {
            mTitle.setText(getString(TITLES[index]));
        }

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeData.size() == 0) return;
                // Example: three processes give three URLs in list order, and the preview can page
                // through all of them.
                ArrayList<String> images = new ArrayList<>();
                for (TechnologyDetailsTypeModel item : typeData)
                    images.add(item.getAttachmentUrl());
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", images);
                // The preview starts at the first image, matching the first process shown on this
                // screen.
                bundle.putInt("position", 0);
                CommonUtils.startActivityWithBundle(TechnologyDetailsActivity_Port.this, PreviewImageActivity_Port.class, bundle);
            }
        });

        Map<String, Object> map = new HashMap<>();
        map.put("constructionNode", constructionNode);
        new RequestPresenter(this, this).postMapWithLoading(map, "https://test.platform.example/api/platform/technology/list", false);
    }

    @OnClick({R.id.ivBack, R.id.ivShare})
    public void onClick(View view) {
        // Taps inside the double-click window are dropped, so a quick second tap on share does not
        // share twice.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivShare:
                ConstructionTechnologyDetailsActivity_Port.shareTechnology(this, totalCount, constructionNode);
                break;
        }
    }

    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK") && url.equals("https://test.platform.example/api/platform/technology/list")) {
            // Cleared before refilling, so a repeated response replaces the list instead of adding
            // to it.
            typeData.clear();
            if (!CommonUtils.isEmpty2(result)) {
                typeData.addAll(JSON.parseArray(result, TechnologyDetailsTypeModel.class));
            }
            // The count comes from the response size, for example 共3项工艺 for three processes; the
            // allNum extra is not used here.
            tvNo.setText("共" + typeData.size() + "项工艺");
            // With an empty list only the count text changes, and the subtitle, image and
            // description keep their layout values.
            if (typeData.size() > 0) {
                mSubTitle.setText(typeData.get(0).getTechnologyName());
                GlideLoader.loadImage(this, typeData.get(0).getAttachmentUrl(), mImage);
                tvDesc.setText(typeData.get(0).getTechnologyDescription());
            }
        }
    }
}
