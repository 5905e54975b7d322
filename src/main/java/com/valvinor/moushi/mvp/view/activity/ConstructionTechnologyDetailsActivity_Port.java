package com.valvinor.moushi.mvp.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.TabPagerAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.view.fragment.TechnologyDetailsFragment_Port;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.PagerSlidingTabStrip;
import com.valvinor.moushi.widget.WatermarkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 装修工艺 (phone): one page per construction stage, each a TechnologyDetailsFragment_Port with the
 * stage's example cases; opens on the stage given in "constructionNode" and shares the current
 * stage to WeChat like ConstructionTechnologyDetailsActivity.
 */
public class ConstructionTechnologyDetailsActivity_Port extends BaseActivity {
    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindArray(R.array.construction_process_type)
    String[] tabTexts;

    /**
     * Process types of the pages, in the order of ConstructionTechnologyActivity.NODES.
     */
    private static final String[] PROCESS_TYPES = {"CONSTRUCTION_PROCESS_REMOVE", "CONSTRUCTION_PROCESS_HYDROPOWER", "CONSTRUCTION_PROCESS_MASONRY", "CONSTRUCTION_PROCESS_CARPENTRY", "CONSTRUCTION_PROCESS_PAINT", "CONSTRUCTION_PROCESS_INSTALL"};
    /**
     * One page per tabTexts entry. Page i shows NODES[i] with PROCESS_TYPES[i].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter tabAdapter;
    private int tabIndex = 0;
    private String constructionNode = "";
    /**
     * Taken from "allNum" once, and 0 when the extra is absent. Paging does not change it.
     */
    private int totalCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_technology_details_port;
    }

    @Override
    protected void initData() {
        constructionNode = getIntent().getStringExtra("constructionNode");
        totalCount = getIntent().getIntExtra("allNum", 0);
        // An unknown or missing node opens the first stage.
        tabIndex = Math.max(0, Arrays.asList(ConstructionTechnologyActivity.NODES).indexOf(constructionNode));
        // Stores the node that was actually opened. A missing extra gives indexOf(null) = -1, then
        // index 0, then TECHNOLOGY_REMOVE.
        constructionNode = ConstructionTechnologyActivity.NODES[tabIndex];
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

        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> watermarkList = new ArrayList<>();
            watermarkList.add(AppConfigManager.getInitedAppConfig().getUsername());
            watermarkList.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, watermarkList);
        }

        mPagerTab.setTextSize(CommonUtils.pxToDp(this, getResources().getDimension(R.dimen.dp_15)));
        // PROCESS_TYPES and NODES need at least as many entries as construction_process_type, or
        // these lookups throw.
        for (int i = 0; i < tabTexts.length; i++) {
            fragments.add(TechnologyDetailsFragment_Port.newInstance(PROCESS_TYPES[i], ConstructionTechnologyActivity.NODES[i]));
        }
        // The pages load when they become visible (setUserVisibleHint), so only the shown stage
        // sends its request.
        tabAdapter = new TabPagerAdapter(this, fragments, Arrays.asList(tabTexts));
        mViewPager.setAdapter(tabAdapter);
        mPagerTab.setViewPager(mViewPager, tabIndex);
        // Unselected tabs use hint_input_phone and the selected one uses colorPrimary.
        // onPageSelected repeats this for each new page.
        mPagerTab.updateTabTextColors(getResources().getColor(R.color.hint_input_phone), tabIndex, getResources().getColor(R.color.colorPrimary), true);
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The share link follows the page shown.
                tabIndex = position;
                constructionNode = ConstructionTechnologyActivity.NODES[position];
                mPagerTab.updateTabTextColors(getResources().getColor(R.color.hint_input_phone), position, getResources().getColor(R.color.colorPrimary), true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps straight to the requested stage without animating past the pages before it.
        mViewPager.setCurrentItem(tabIndex, false);
    }

    /**
     * Called by TechnologyDetailsFragment_Port: the case-preview title is hidden while the shown
     * stage has no cases.
     */
    public void setTitleHidden(boolean hidden) {
        tvTitle.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.ivBack, R.id.ivShare})
    public void onClick(View view) {
        // Checked in addition to the binding's debouncing listener. A rejected click does nothing.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivShare:
                // Shares the stage now on screen, with the total received at start.
                shareTechnology(this, totalCount, constructionNode);
                break;
        }
    }

    /**
     * Shares a stage's technology page to a WeChat chat session, titled with the total number of
     * technology items; TechnologyDetailsActivity_Port shares the same way.
     */
    static void shareTechnology(Context context, int totalCount, String constructionNode) {
        String shareTitle = AppConfigManager.getInitedAppConfig().getName() + "的" + totalCount + "项装修工艺";
        shareWebpage(context, R.drawable.ic_default_companyintroduce_share, shareTitle, "YOUR_WECHAT_APP_ID", "https://test.platform.example/h5/#/Technology?id=" + constructionNode);
    }

    /**
     * Sends a web page card to a WeChat chat session, with a 150x150 thumbnail from a drawable.
     */
    private static void shareWebpage(Context context, int bitmapResource, String title, String appId, String webpageUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // Registration runs on every share, just before the request is sent.
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), bitmapResource);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        // createScaledBitmap hands back the same bitmap when it is already 150x150.
        if (thumbBmp != thumb) {
            thumb.recycle();
        }
        // Only thumbBmp is still alive here. The decoded original was recycled unless it is the
        // same object.
        msg.thumbData = ConstructionTechnologyDetailsActivity.bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each transaction unique, so each share request can be told apart
        // when WeChat answers.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a single chat, not to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The stage pages handle their own requests.
    }
}
