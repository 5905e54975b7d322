/*
 * Builds a two-page tabbed screen of construction-site cases, one page for house type and one for
 * house style. init styles the system bars, may overlay a watermark, creates one fragment per tab
 * from caseModel data, and links the pager to the tab strip. It relies on the bound views and
 * tabTexts already being set when it runs. The back icon and the system back key both close the
 * screen and then hide the keyboard.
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
import com.gyf.immersionbar.ImmersionBar;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.TabPagerAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.ConstructionSiteCaseModel;
import com.valvinor.moushi.mvp.view.fragment.ConstructionSiteCaseFragment_HouseStyle_Port;
import com.valvinor.moushi.mvp.view.fragment.ConstructionSiteCaseFragment_HouseType_Port;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.WatermarkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstructionSiteCaseActivity_Port extends BaseActivity implements  ResultCallback {

    @BindView(R.id.mSlidingScaleTabLayout)
    SlidingScaleTabLayout mSlidingScaleTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    /**
     * Tab titles, handed to the adapter with fragments, so their order must match: house type
     * first, then house style.
     */
    @BindArray(R.array.constructionsitecase_type)
    String[] tabTexts;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Page shown when the screen opens; 0 selects the house-type page.
     */
    private int currentTab = 0; 
    private TabPagerAdapter adapter;
    /**
     * Supplies the house-type and style data each fragment receives once, when it is created.
     */
    private ConstructionSiteCaseModel caseModel = new ConstructionSiteCaseModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_sitecase_port;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        // fitsSystemWindows(false) lets content run under the status bar, so titleBar(actionbar)
        // pads the action bar to stay clear of it; nothing takes effect until init() is called.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.titleBar(actionbar);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(R.color.bg_constructionsite_case);
        immersionBar.statusBarDarkFont(false);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();

        // The watermark is added only when the config flag is set, with the username on the first
        // line and the name on the second.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> wrapList = new ArrayList<>();
            wrapList.add(AppConfigManager.getInitedAppConfig().getUsername());
            wrapList.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, wrapList);
        }

        // one page per tab: house type, then house style
        fragments = new ArrayList<>();
        fragments.add(ConstructionSiteCaseFragment_HouseType_Port.newInstance(caseModel.getHouseType(), BaseActivity.isPad()));
        fragments.add(ConstructionSiteCaseFragment_HouseStyle_Port.newInstance(caseModel.getStyle(), BaseActivity.isPad()));

        adapter = new TabPagerAdapter(this,fragments, Arrays.asList(tabTexts));
        mViewPager.setAdapter(adapter);
        // The tab strip reads its pages from the pager's adapter, so the adapter must be set
        // before this call.
        mSlidingScaleTabLayout.setViewPager(mViewPager);

        // false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(currentTab, false);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Any code other than "OK" is ignored; code must not be null, since equals is called on
        // it.
        if(!code.equals("OK")){
            return;
        }
        switch (url) {
            case "https://test.platform.example/api/platform/site-case/dictionaries":
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        // Taps inside the double-click window are dropped, so a quick double tap cannot run back
        // twice.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
