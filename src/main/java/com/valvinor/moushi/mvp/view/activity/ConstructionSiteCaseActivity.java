/*
 * Shows site cases on two swipeable pages under a scaling tab strip: one page is built from the
 * model's house type data and one from its style data. init may first add a watermark, then
 * creates both fragments from a fresh ConstructionSiteCaseModel and the pad flag, and hooks them
 * to the pager and the tabs. The back icon goes through onBackPressed, which also hides the
 * keyboard after the default back handling.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.TabPagerAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.ConstructionSiteCaseModel;
import com.valvinor.moushi.mvp.view.fragment.ConstructionSiteCaseFragment_HouseStyle;
import com.valvinor.moushi.mvp.view.fragment.ConstructionSiteCaseFragment_HouseType;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.WatermarkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstructionSiteCaseActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.mSlidingScaleTabLayout)
    SlidingScaleTabLayout mSlidingScaleTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindArray(R.array.constructionsitecase_type)
    String[] tabTexts;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter adapter;

    private int currentTab = 0;
    private ConstructionSiteCaseModel model = new ConstructionSiteCaseModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_sitecase;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        // The watermark is added only when isOutShowWatermark is set, and it uses the configured
        // username and name as its two entries.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> mList = new ArrayList<>();
            mList.add(AppConfigManager.getInitedAppConfig().getUsername());
            mList.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, mList);
        }
        // Fragment order must match tabTexts: the i-th title labels the i-th page, so reordering
        // only one side mislabels the tabs.
        fragments = new ArrayList<>();
        fragments.add(ConstructionSiteCaseFragment_HouseType.newInstance(model.getHouseType(), isPad()));
        fragments.add(ConstructionSiteCaseFragment_HouseStyle.newInstance(model.getStyle(), isPad()));
        adapter = new TabPagerAdapter(this, fragments, Arrays.asList(tabTexts));
        mViewPager.setAdapter(adapter);
        // The tab strip is attached after setAdapter so it can build its tabs from the pager's
        // adapter.
        mSlidingScaleTabLayout.setViewPager(mViewPager);
        // currentTab is 0, so the first page opens without a scroll animation.
        mViewPager.setCurrentItem(currentTab, false);
    }

    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {
            if (url.equals("https://test.platform.example/api/platform/site-case/dictionaries")) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        // Clicks that CommonUtils.isDoubleClick flags as repeats are ignored.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
