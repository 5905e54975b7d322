/*
 * Builds the portrait home screen. It shows the company cover and welcome text, lays out a grid of
 * module tiles, opens whatever a tapped tile points to, and offers an app update. Each resume
 * clears moduleList and seeds it with two fixed entries, then chains requests: the init-value list
 * reply appends its items and only then asks for the show-module list, whose reply appends more
 * and calls refreshModuleViews. Every network reply comes back through onResult, which picks a
 * branch by the request address. The title TextView pairs are shared state: refreshModuleViews
 * binds them into the inflated tile layout, and onModuleLayoutClick reads them back to find the
 * tapped module by name.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.dialog.ExitLoginDialog;
import com.valvinor.moushi.dialog.UpdateVersionDialog;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.glide.PreviewImageActivity_Port;
import com.valvinor.moushi.manager.AppManager;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.model.CompanyInfoModel;
import com.valvinor.moushi.mvp.model.GetAllFileTypeModel;
import com.valvinor.moushi.mvp.model.HomeModuleModel;
import com.valvinor.moushi.mvp.model.UpdateVersionModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CacheUtils;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.WatermarkManager;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home activity; every request here passes this activity as both context and callback to
 * RequestPresenter, so each reply is routed into onResult below.
 */
public class MainActivity_Port extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always count as older than 2000 ms.
     */
    private long lastBackPressTime = 0;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    /**
     * Shown when the stored config has a non-empty name, otherwise hidden in favour of
     * mLayotNoCompany; initData keeps exactly one of the two visible.
     */
    @BindView(R.id.mLayoutCompany)
    RelativeLayout mLayoutCompany;
    /**
     * Alternative header shown when the stored config name is empty.
     */
    @BindView(R.id.mLayotNoCompany)
    RelativeLayout mLayotNoCompany;

    /**
     * Holder for the tile grid; refreshModuleViews removes its children before adding a freshly
     * inflated layout, so it never holds more than one grid.
     */
    @BindView(R.id.mLayoutModuleInfo)
    LinearLayout mLayoutModuleInfo;

    /**
     * Receives the company cover image loaded from the company-info reply.
     */
    @BindView(R.id.mCoverBg)
    ImageView mCoverBg;
    /**
     * Receives the welcome speech text from the company-info reply.
     */
    @BindView(R.id.mtvName)
    TextView mtvName;

    /**
     * Each titleN_1First/Second pair holds the two halves of one tile title: the first two
     * characters go in First and the rest in Second, or the whole name goes in Second when it is
     * two characters or shorter. The pair is rebound on every layout refresh, so it always points
     * into the current grid.
     */
    TextView title1_1First;
    TextView title1_1Second;

    /**
     * Second tile pair, bound to the mLayout_1_2 tile in every layout size.
     */
    TextView title2_1First;
    TextView title2_1Second;

    /**
     * Only the eight-tile layout binds this pair (tile mLayout_2_1); in the 3 to 7 layouts the
     * third module goes into the title4 pair instead.
     */
    TextView title3_1First;
    TextView title3_1Second;

    /**
     * Bound in all layouts to tile mLayout_2_2, which holds the third module in the 3 to 7 layouts
     * and the fourth in the eight-tile layout.
     */
    TextView title4_1First;
    TextView title4_1Second;

    /**
     * From here on each pair is bound only when the module count reaches the size whose layout
     * contains that tile.
     */
    TextView title5_1First;
    TextView title5_1Second;

    TextView title6_1First;
    TextView title6_1Second;

    TextView title7_1First;
    TextView title7_1Second;

    TextView title8_1First;
    TextView title8_1Second;

    /**
     * Holds the object built for the last update click, so a later click can call t() on it before
     * building another; null until the first update click.
     */
    private f.a.a.g.a downloader;

    /**
     * 模块列表
     */
    private List<HomeModuleModel> moduleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Portrait layout that supplies the views bound by the BindView fields above.
        return R.layout.activity_main_port;
    }

    @Override
    protected void init() {
        // Status and navigation bar styling; the setters only collect options and take effect when
        // init() runs at the end.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.keyboardEnable(true);
        bar.fitsSystemWindows(false);
        // Pads the action bar so its content sits below the transparent status bar, because
        // fitsSystemWindows is off for the window.
        bar.titleBar(actionbar);
        bar.statusBarColor(R.color.transparent);
        bar.navigationBarColor(R.color.bg_constructionsite_case);
        bar.statusBarDarkFont(false);
        bar.flymeOSStatusBarFontColor(R.color.black);
        // Applies every option set above; calls after this would not be applied.
        bar.init();
        // The watermark is drawn only when the stored config enables it, and it shows the stored
        // username followed by the stored name.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> watermarketShowContent = new ArrayList<>();
            watermarketShowContent.add(AppConfigManager.getInitedAppConfig().getUsername());
            watermarketShowContent.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, watermarketShowContent);
        }
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Replies whose code is anything other than OK are dropped here with no UI change; this
        // also ends the module request chain, so the grid is not rebuilt on such a reply.
        if (code.equals("OK")) {
            // Company-info reply: fills the cover image and welcome text; an empty body leaves the
            // previous cover and text in place.
            if (url.equals("https://test.cloud-app.example/api/security/company/company-info")) {//公司信息
                if (!CommonUtils.isEmpty2(result)) {
                    // The JSON body is mapped directly onto CompanyInfoModel; only its cover URL
                    // and welcome speech are used.
                    CompanyInfoModel companyInfoModel = JSON.parseObject(result, CompanyInfoModel.class);
                    GlideLoader.loadImage(this, companyInfoModel.getCoverUrl(), mCoverBg);
                    mtvName.setText(companyInfoModel.getWelcomeSpeech());
                }
            } else if (url.equals("https://test.cloud-app.example/api/security/company-show-module/init-value-list")) {//模块初始化列表
                // Init-value list reply; its items become the first tiles because they all get
                // sort 0, below the fixed entries' 1 and 2.
                if (!CommonUtils.isEmpty2(result)) {
                    List<HomeModuleModel> list = JSON.parseArray(result, HomeModuleModel.class);
                    // Sort 0 also marks these entries for openModuleItem, which opens them as
                    // company introductions in the web view.
                    for (HomeModuleModel item : list) {
                        item.setSort(0);
                    }
                    // Appended after the two fixed entries added in onResume; the sort in
                    // refreshModuleViews moves them to the front.
                    moduleList.addAll(list);
                }
                //拿模块列表
                HashMap<String, Object> params = new HashMap<>();
                // Asks for the modules flagged for outside display.
                params.put("isOutShow", true);
                RequestPresenter requestPresenter = new RequestPresenter(this, this);
                requestPresenter.postMapWithLoading(params, "https://test.cloud-app.example/api/security/company-show-module/list", false);
            } else if (url.equals("https://test.cloud-app.example/api/security/company-show-module/list")) {
                // Show-module list reply; its items are numbered from 3 in server order so they
                // sort after the init-value items (0) and the fixed entries (1, 2).
                if (!CommonUtils.isEmpty2(result)) {
                    List<HomeModuleModel> list = JSON.parseArray(result, HomeModuleModel.class);
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Example: three items get sorts 3, 4 and 5; with one init-value item and
                        // the two fixed ones, moduleList holds six entries and the six-tile layout
                        // is chosen.
                        list.get(i).setSort(i + 3);
                    }
                    moduleList.addAll(list);
                }
                // Runs even when this reply is empty, so the grid still shows the fixed entries
                // plus any init-value items.
                refreshModuleViews();
            } else if (url.equals("https://test.cloud-app.example/api/platform/file/system-file-classify")) {
                if (!CommonUtils.isEmpty2(result)) {
                    // The file-type reply is parsed into GetAllFileTypeModel and written back to
                    // the cache as JSON under the cache_file_type folder name and the
                    // all_file_type.json file name.
                    CacheUtils.writeCache(this, "cache_file_type", "all_file_type.json", JSON.toJSONString(JSON.parseObject(result, GetAllFileTypeModel.class)));
                }
            } else if (url.equals("https://test.cloud-app.example/api/platform/app-version/detection")) {
                if (!CommonUtils.isEmpty2(result)) {
                    // Version-detection reply: an empty body means no dialog is shown.
                    UpdateVersionModel updateVersionModel = JSON.parseObject(result, UpdateVersionModel.class);
                    // The dialog receives the new version, the APK address and the forced-update
                    // flag from the reply, with an empty string and false as the other arguments.
                    UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(this, "", updateVersionModel.getVersion(), updateVersionModel.getApkUrl(), updateVersionModel.isForcedUpdating(),false);
                    updateVersionDialog.setOnUpdateClickListener(new UpdateVersionDialog.OnUpdateClickListener() {
                        @Override
                        public void onUpdateClick(View view) {
                            // A second click while t() on the kept object returns true only shows
                            // the toast and builds nothing new.
                            if (downloader != null && downloader.t()) {
                                ToastUtils.showShortToast("正在后台下载新版本...");
                                return;
                            }
                            // The builder is given the APK address, the file name Update.apk, the
                            // app logo, the new version, the size text 0MB and the renewal
                            // description from the reply.
                            f.a.a.g.a.b requestBuilder = new f.a.a.g.a.b(MainActivity_Port.this);
                            requestBuilder.d(updateVersionModel.getApkUrl());
                            requestBuilder.b("Update.apk");
                            requestBuilder.F(R.mipmap.ic_logo);
                            requestBuilder.e(updateVersionModel.getVersion());
                            requestBuilder.c("0MB");
                            requestBuilder.a(updateVersionModel.getRenewalDesc());
                            // The built object is kept in the field so the check at the top of
                            // this listener can see it on the next click.
                            downloader = requestBuilder.f();
                            downloader.g();
                        }
                    });
                    // The listener is attached before show() so the first click is already
                    // handled.
                    updateVersionDialog.show();
                }
            }
        }
    }

    @Override
    protected void initData() {
        // An empty stored name selects the no-company header; any other value selects the company
        // header.
        if (CommonUtils.isEmpty2(AppConfigManager.getInitedAppConfig().getName())) {
            mLayoutCompany.setVisibility(View.GONE);
            mLayotNoCompany.setVisibility(View.VISIBLE);
        } else {
            mLayoutCompany.setVisibility(View.VISIBLE);
            mLayotNoCompany.setVisibility(View.GONE);
        }

        //APP版本更新
        HashMap<String, Object> params = new HashMap<>();
        // The detection request sends the platform ANDROID and the installed version name, and its
        // reply is handled in the detection branch of onResult.
        params.put("client", "ANDROID");
        params.put("clientVersion", CommonUtils.getVersionName(this));
        RequestPresenter requestPresenter = new RequestPresenter(this, this);
        // Sent with postMapDefault, unlike the other requests here, which use postMapWithLoading
        // with false.
        requestPresenter.postMapDefault(params, "https://test.cloud-app.example/api/platform/app-version/detection");
    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at 10000 ms shows the hint; one at
        // 11500 ms (1500 ms later) exits; one at 12500 ms instead (2500 ms later) shows the hint
        // again and restarts the window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.showToastResId(R.string.tip_extiapp);
            // The window is measured from the press that showed the hint, not from the last press
            // overall.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Every tracked activity is finished before the app exit call.
            AppManager.getInstance().finishAllActivity();
            AppManager.getInstance().exitApp(this);
        }
    }


    @OnClick({R.id.mLayoutMenu, R.id.tvExitLogin})
    public void onClick(View view) {
        // Butter Knife routes both bound click IDs here; any other ID falls to the default branch
        // and does nothing.
        switch (view.getId()) {
            case R.id.mLayoutMenu:
                // The menu area opens MyConstructionSiteActivity_Port with no extras.
                CommonUtils.startActivity2(this, MyConstructionSiteActivity_Port.class);
                break;
            case R.id.tvExitLogin:
                // The logout dialog is told whether the device is a pad so it can use the matching
                // layout.
                ExitLoginDialog exitLoginDialog = new ExitLoginDialog(context, isPad());
                exitLoginDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Every resume repeats the requests below, so the cover, the file-type cache and the
        // module grid are refreshed each time the screen comes back.
        super.onResume();
        // The login-detail request is sent only when a token is stored.
        if (!CommonUtils.isEmpty2(AppConfigManager.getInitedAppConfig().getToken())) {
            RequestPresenter request = new RequestPresenter(this, this);
            request.postMapWithLoading(new HashMap<>(), "https://test.cloud-app.example/api/security/user/login-detail-info", false);
        }

        //拿系统默认文件类型
        RequestPresenter request = new RequestPresenter(this, this);
        // The file-type reply is cached by the matching branch in onResult.
        request.postMapWithLoading(new HashMap<>(), "https://test.cloud-app.example/api/platform/file/system-file-classify", false);

        //拿公司名称信息
        RequestPresenter request2 = new RequestPresenter(this, this);
        // Its reply fills mCoverBg and mtvName.
        request2.postMapWithLoading(new HashMap<>(), "https://test.cloud-app.example/api/security/company/company-info", false);

        // Clearing before seeding keeps tiles from earlier resumes out of the list; the replies
        // that follow append to it.
        moduleList.clear();
        HomeModuleModel item1 = new HomeModuleModel();
        item1.setName("工地案例");
        // Sort 1 makes this the first fixed tile after any init-value items, and openModuleItem
        // opens ConstructionSiteCaseActivity_Port for sort 1.
        item1.setSort(1);
        moduleList.add(item1);

        HomeModuleModel item2 = new HomeModuleModel();
        item2.setName("施工工艺");
        // Sort 2 places this after the sort 1 entry, and openModuleItem opens
        // ConstructionTechnologyActivity_Port for sort 2.
        item2.setSort(2);
        moduleList.add(item2);

        //拿模块初始化列表
        RequestPresenter requestPresenter = new RequestPresenter(this, this);
        // First link of the chain; its reply appends items and then requests the show-module list,
        // whose reply triggers refreshModuleViews.
        requestPresenter.postMapWithLoading(new HashMap<>(), "https://test.cloud-app.example/api/security/company-show-module/init-value-list", false);
    }

    /**
     * 排布模块视图
     */
    private void refreshModuleViews() {
        // Orders by ascending sort: init-value items (0), the two fixed entries (1, 2), then
        // show-module items (3 and up). Collections.sort is stable, so the init-value items keep
        // their server order among themselves.
        Collections.sort(moduleList, new Comparator<HomeModuleModel>() {
            @Override
            public int compare(HomeModuleModel o1, HomeModuleModel o2) {
                if (o1.getSort() > o2.getSort()) {
                    return 1;
                } else if (o1.getSort() < o2.getSort()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // The module count picks the layout. Counts 3 to 7 each have their own layout; counts of
        // eight or more use the eight-slot layout (the first eight); fewer than three lay out no tiles.
        int num = moduleList.size();
        // Logs each sort value after ordering, at error level under the dev---- tag.
        for (int i = 0; i < num; i++) {
            Log.e("dev----", "sort = " + moduleList.get(i).getSort());
        }
        //先排布3个的
        if (num == 3) {
            // Drops any previously inflated grid so the title pairs below are bound only to this
            // layout's views.
            mLayoutModuleInfo.removeAllViews();
            // Inflated without a parent; it is attached with addView once its views have been
            // looked up.
            View view = LayoutInflater.from(this).inflate(R.layout.view_home_moudules_3_port, null);
            title1_1First = view.findViewById(R.id.tvTitle_1_1);
            title1_1Second = view.findViewById(R.id.tvTitle_1_2);
            title2_1First = view.findViewById(R.id.tvTitle_2_1);
            title2_1Second = view.findViewById(R.id.tvTitle_2_2);
            // In this layout the third module uses the title4 pair and the mLayout_2_2 tile, so
            // onModuleLayoutClick finds it through that pair.
            title4_1First = view.findViewById(R.id.tvTitle_4_1);
            title4_1Second = view.findViewById(R.id.tvTitle_4_2);
            // Three clickable tiles; each forwards to onModuleLayoutClick, which works out the
            // module from the tile's ID.
            RelativeLayout rel1_1 = view.findViewById(R.id.mLayout_1_1);
            RelativeLayout rel1_2 = view.findViewById(R.id.mLayout_1_2);
            RelativeLayout rel2_2 = view.findViewById(R.id.mLayout_2_2);
            rel1_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel1_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            // Attached before the titles are filled; the TextViews are already held in fields, so
            // the order does not change the result.
            mLayoutModuleInfo.addView(view);
            // Names longer than two characters are split across the two TextViews. Example: 施工工艺
            // (4 characters) gives 施工 in First and 工艺 in Second, with First visible.
            if (moduleList.get(0).getName().length() > 2) {
                String first = moduleList.get(0).getName().substring(0, 2);
                // Takes everything from index 2 to the end, so First and Second joined back
                // together equal the full name, which openModuleItem relies on for matching.
                String second = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                title1_1First.setText(first);
                title1_1Second.setText(second);
                title1_1First.setVisibility(View.VISIBLE);
            } else {
                // A name of two characters or fewer goes whole into Second. Example: a
                // two-character name shows only in Second while First is hidden.
                title1_1Second.setText(moduleList.get(0).getName());
                // First is cleared as well as hidden so the First plus Second join in
                // onModuleLayoutClick yields just the name.
                title1_1First.setText("");
                title1_1First.setVisibility(View.GONE);
            }

            // Second sorted module goes to the mLayout_1_2 tile's pair.
            if (moduleList.get(1).getName().length() > 2) {
                String first = moduleList.get(1).getName().substring(0, 2);
                String second = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                title2_1First.setText(first);
                title2_1Second.setText(second);
                title2_1First.setVisibility(View.VISIBLE);
            } else {
                title2_1Second.setText(moduleList.get(1).getName());
                title2_1First.setText("");
                title2_1First.setVisibility(View.GONE);
            }

            // Third sorted module goes to the title4 pair, which belongs to the mLayout_2_2 tile.
            if (moduleList.get(2).getName().length() > 2) {
                String first = moduleList.get(2).getName().substring(0, 2);
                String second = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                title4_1First.setText(first);
                title4_1Second.setText(second);
                title4_1First.setVisibility(View.VISIBLE);
            } else {
                title4_1Second.setText(moduleList.get(2).getName());
                title4_1First.setText("");
                title4_1First.setVisibility(View.GONE);
            }
        } else if (num == 4) {
            // Four-tile layout: same approach as the three-tile case, with one more tile.
            mLayoutModuleInfo.removeAllViews();
            // Each count has its own layout resource, with the tile IDs that count needs.
            View view = LayoutInflater.from(this).inflate(R.layout.view_home_moudules_4_port, null);
            title1_1First = view.findViewById(R.id.tvTitle_1_1);
            title1_1Second = view.findViewById(R.id.tvTitle_1_2);
            title2_1First = view.findViewById(R.id.tvTitle_2_1);
            title2_1Second = view.findViewById(R.id.tvTitle_2_2);
            // As with three tiles, the third module uses the title4 pair, and the fourth module
            // moves on to the title5 pair.
            title4_1First = view.findViewById(R.id.tvTitle_4_1);
            title4_1Second = view.findViewById(R.id.tvTitle_4_2);
            title5_1First = view.findViewById(R.id.tvTitle_5_1);
            title5_1Second = view.findViewById(R.id.tvTitle_5_2);
            RelativeLayout rel1_1 = view.findViewById(R.id.mLayout_1_1);
            RelativeLayout rel1_2 = view.findViewById(R.id.mLayout_1_2);
            RelativeLayout rel2_2 = view.findViewById(R.id.mLayout_2_2);
            // The extra fourth tile, read through the title5 pair on click.
            RelativeLayout rel3_1 = view.findViewById(R.id.mLayout_3_1);
            // The grid is added before the titles are filled, as in the other sizes.
            mLayoutModuleInfo.addView(view);
            // Same two-character split as above, applied to the first sorted module.
            if (moduleList.get(0).getName().length() > 2) {
                String first = moduleList.get(0).getName().substring(0, 2);
                String second = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                title1_1First.setText(first);
                title1_1Second.setText(second);
                title1_1First.setVisibility(View.VISIBLE);
            } else {
                title1_1Second.setText(moduleList.get(0).getName());
                title1_1First.setText("");
                title1_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(1).getName().length() > 2) {
                String first = moduleList.get(1).getName().substring(0, 2);
                String second = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                title2_1First.setText(first);
                title2_1Second.setText(second);
                title2_1First.setVisibility(View.VISIBLE);
            } else {
                title2_1Second.setText(moduleList.get(1).getName());
                title2_1First.setText("");
                title2_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(2).getName().length() > 2) {
                String first = moduleList.get(2).getName().substring(0, 2);
                String second = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                title4_1First.setText(first);
                title4_1Second.setText(second);
                title4_1First.setVisibility(View.VISIBLE);
            } else {
                title4_1Second.setText(moduleList.get(2).getName());
                title4_1First.setText("");
                title4_1First.setVisibility(View.GONE);
            }

            // Fourth sorted module goes to the title5 pair of the mLayout_3_1 tile.
            if (moduleList.get(3).getName().length() > 2) {
                String first = moduleList.get(3).getName().substring(0, 2);
                String second = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                title5_1First.setText(first);
                title5_1Second.setText(second);
                title5_1First.setVisibility(View.VISIBLE);
            } else {
                title5_1Second.setText(moduleList.get(3).getName());
                title5_1First.setText("");
                title5_1First.setVisibility(View.GONE);
            }

            // Each listener just forwards the tapped view; all lookup logic stays in
            // onModuleLayoutClick.
            rel1_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel1_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
        } else if (num == 5) {
            // Five-tile layout; removing the old grid keeps the rebound fields from pointing at
            // views from an earlier size.
            mLayoutModuleInfo.removeAllViews();
            // Layout resource for exactly five modules.
            View view = LayoutInflater.from(this).inflate(R.layout.view_home_moudules_5_port, null);
            title1_1First = view.findViewById(R.id.tvTitle_1_1);
            title1_1Second = view.findViewById(R.id.tvTitle_1_2);
            title2_1First = view.findViewById(R.id.tvTitle_2_1);
            title2_1Second = view.findViewById(R.id.tvTitle_2_2);
            title4_1First = view.findViewById(R.id.tvTitle_4_1);
            title4_1Second = view.findViewById(R.id.tvTitle_4_2);
            title5_1First = view.findViewById(R.id.tvTitle_5_1);
            title5_1Second = view.findViewById(R.id.tvTitle_5_2);
            // The fifth module uses the title6 pair, one pair past its position because the title3
            // pair is skipped in this size.
            title6_1First = view.findViewById(R.id.tvTitle_6_1);
            title6_1Second = view.findViewById(R.id.tvTitle_6_2);
            RelativeLayout rel1_1 = view.findViewById(R.id.mLayout_1_1);
            RelativeLayout rel1_2 = view.findViewById(R.id.mLayout_1_2);
            RelativeLayout rel2_2 = view.findViewById(R.id.mLayout_2_2);
            RelativeLayout rel3_1 = view.findViewById(R.id.mLayout_3_1);
            // Fifth tile, mapped to the title6 pair by onModuleLayoutClick.
            RelativeLayout rel3_2 = view.findViewById(R.id.mLayout_3_2);
            mLayoutModuleInfo.addView(view);
            if (moduleList.get(0).getName().length() > 2) {
                String first = moduleList.get(0).getName().substring(0, 2);
                String second = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                title1_1First.setText(first);
                title1_1Second.setText(second);
                title1_1First.setVisibility(View.VISIBLE);
            } else {
                title1_1Second.setText(moduleList.get(0).getName());
                title1_1First.setText("");
                title1_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(1).getName().length() > 2) {
                String first = moduleList.get(1).getName().substring(0, 2);
                String second = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                title2_1First.setText(first);
                title2_1Second.setText(second);
                title2_1First.setVisibility(View.VISIBLE);
            } else {
                title2_1Second.setText(moduleList.get(1).getName());
                title2_1First.setText("");
                title2_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(2).getName().length() > 2) {
                String first = moduleList.get(2).getName().substring(0, 2);
                String second = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                title4_1First.setText(first);
                title4_1Second.setText(second);
                title4_1First.setVisibility(View.VISIBLE);
            } else {
                title4_1Second.setText(moduleList.get(2).getName());
                title4_1First.setText("");
                title4_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(3).getName().length() > 2) {
                String first = moduleList.get(3).getName().substring(0, 2);
                String second = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                title5_1First.setText(first);
                title5_1Second.setText(second);
                title5_1First.setVisibility(View.VISIBLE);
            } else {
                title5_1Second.setText(moduleList.get(3).getName());
                title5_1First.setText("");
                title5_1First.setVisibility(View.GONE);
            }

            // Fifth sorted module goes to the title6 pair.
            if (moduleList.get(4).getName().length() > 2) {
                String first = moduleList.get(4).getName().substring(0, 2);
                String second = moduleList.get(4).getName().substring(2, moduleList.get(4).getName().length());
                title6_1First.setText(first);
                title6_1Second.setText(second);
                title6_1First.setVisibility(View.VISIBLE);
            } else {
                title6_1Second.setText(moduleList.get(4).getName());
                title6_1First.setText("");
                title6_1First.setVisibility(View.GONE);
            }

            rel1_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel1_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            // Last tile of this size; taps on tiles not set up here never reach
            // onModuleLayoutClick.
            rel3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
        } else if (num == 6) {
            // Six-tile layout, following the same steps with one more pair and tile.
            mLayoutModuleInfo.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.view_home_moudules_6_port, null);
            title1_1First = view.findViewById(R.id.tvTitle_1_1);
            title1_1Second = view.findViewById(R.id.tvTitle_1_2);
            title2_1First = view.findViewById(R.id.tvTitle_2_1);
            title2_1Second = view.findViewById(R.id.tvTitle_2_2);
            title4_1First = view.findViewById(R.id.tvTitle_4_1);
            title4_1Second = view.findViewById(R.id.tvTitle_4_2);
            title5_1First = view.findViewById(R.id.tvTitle_5_1);
            title5_1Second = view.findViewById(R.id.tvTitle_5_2);
            title6_1First = view.findViewById(R.id.tvTitle_6_1);
            title6_1Second = view.findViewById(R.id.tvTitle_6_2);
            // The sixth module uses the title7 pair.
            title7_1First = view.findViewById(R.id.tvTitle_7_1);
            title7_1Second = view.findViewById(R.id.tvTitle_7_2);
            RelativeLayout rel1_1 = view.findViewById(R.id.mLayout_1_1);
            RelativeLayout rel1_2 = view.findViewById(R.id.mLayout_1_2);
            RelativeLayout rel2_2 = view.findViewById(R.id.mLayout_2_2);
            RelativeLayout rel3_1 = view.findViewById(R.id.mLayout_3_1);
            RelativeLayout rel3_2 = view.findViewById(R.id.mLayout_3_2);
            // Sixth tile, read through the title7 pair on click.
            RelativeLayout rel4_1 = view.findViewById(R.id.mLayout_4_1);
            mLayoutModuleInfo.addView(view);
            if (moduleList.get(0).getName().length() > 2) {
                String first = moduleList.get(0).getName().substring(0, 2);
                String second = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                title1_1First.setText(first);
                title1_1Second.setText(second);
                title1_1First.setVisibility(View.VISIBLE);
            } else {
                title1_1Second.setText(moduleList.get(0).getName());
                title1_1First.setText("");
                title1_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(1).getName().length() > 2) {
                String first = moduleList.get(1).getName().substring(0, 2);
                String second = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                title2_1First.setText(first);
                title2_1Second.setText(second);
                title2_1First.setVisibility(View.VISIBLE);
            } else {
                title2_1Second.setText(moduleList.get(1).getName());
                title2_1First.setText("");
                title2_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(2).getName().length() > 2) {
                String first = moduleList.get(2).getName().substring(0, 2);
                String second = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                title4_1First.setText(first);
                title4_1Second.setText(second);
                title4_1First.setVisibility(View.VISIBLE);
            } else {
                title4_1Second.setText(moduleList.get(2).getName());
                title4_1First.setText("");
                title4_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(3).getName().length() > 2) {
                String first = moduleList.get(3).getName().substring(0, 2);
                String second = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                title5_1First.setText(first);
                title5_1Second.setText(second);
                title5_1First.setVisibility(View.VISIBLE);
            } else {
                title5_1Second.setText(moduleList.get(3).getName());
                title5_1First.setText("");
                title5_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(4).getName().length() > 2) {
                String first = moduleList.get(4).getName().substring(0, 2);
                String second = moduleList.get(4).getName().substring(2, moduleList.get(4).getName().length());
                title6_1First.setText(first);
                title6_1Second.setText(second);
                title6_1First.setVisibility(View.VISIBLE);
            } else {
                title6_1Second.setText(moduleList.get(4).getName());
                title6_1First.setText("");
                title6_1First.setVisibility(View.GONE);
            }

            // Sixth sorted module goes to the title7 pair of the mLayout_4_1 tile.
            if (moduleList.get(5).getName().length() > 2) {
                String first = moduleList.get(5).getName().substring(0, 2);
                String second = moduleList.get(5).getName().substring(2, moduleList.get(5).getName().length());
                title7_1First.setText(first);
                title7_1Second.setText(second);
                title7_1First.setVisibility(View.VISIBLE);
            } else {
                title7_1Second.setText(moduleList.get(5).getName());
                title7_1First.setText("");
                title7_1First.setVisibility(View.GONE);
            }

            rel1_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel1_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            // Listener for the mLayout_4_1 tile added in this size.
            rel4_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
        } else if (num == 7) {
            // Seven-tile layout: the largest size that still skips the title3 pair and mLayout_2_1
            // tile.
            mLayoutModuleInfo.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.view_home_moudules_7_port, null);
            title1_1First = view.findViewById(R.id.tvTitle_1_1);
            title1_1Second = view.findViewById(R.id.tvTitle_1_2);
            title2_1First = view.findViewById(R.id.tvTitle_2_1);
            title2_1Second = view.findViewById(R.id.tvTitle_2_2);
            title4_1First = view.findViewById(R.id.tvTitle_4_1);
            title4_1Second = view.findViewById(R.id.tvTitle_4_2);
            title5_1First = view.findViewById(R.id.tvTitle_5_1);
            title5_1Second = view.findViewById(R.id.tvTitle_5_2);
            title6_1First = view.findViewById(R.id.tvTitle_6_1);
            title6_1Second = view.findViewById(R.id.tvTitle_6_2);
            title7_1First = view.findViewById(R.id.tvTitle_7_1);
            title7_1Second = view.findViewById(R.id.tvTitle_7_2);
            // The seventh module uses the title8 pair.
            title8_1First = view.findViewById(R.id.tvTitle_8_1);
            title8_1Second = view.findViewById(R.id.tvTitle_8_2);
            RelativeLayout rel1_1 = view.findViewById(R.id.mLayout_1_1);
            RelativeLayout rel1_2 = view.findViewById(R.id.mLayout_1_2);
            RelativeLayout rel2_2 = view.findViewById(R.id.mLayout_2_2);
            RelativeLayout rel3_1 = view.findViewById(R.id.mLayout_3_1);
            RelativeLayout rel3_2 = view.findViewById(R.id.mLayout_3_2);
            RelativeLayout rel4_1 = view.findViewById(R.id.mLayout_4_1);
            // Seventh tile, read through the title8 pair on click.
            RelativeLayout rel4_2 = view.findViewById(R.id.mLayout_4_2);
            mLayoutModuleInfo.addView(view);
            if (moduleList.get(0).getName().length() > 2) {
                String first = moduleList.get(0).getName().substring(0, 2);
                String second = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                title1_1First.setText(first);
                title1_1Second.setText(second);
                title1_1First.setVisibility(View.VISIBLE);
            } else {
                title1_1Second.setText(moduleList.get(0).getName());
                title1_1First.setText("");
                title1_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(1).getName().length() > 2) {
                String first = moduleList.get(1).getName().substring(0, 2);
                String second = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                title2_1First.setText(first);
                title2_1Second.setText(second);
                title2_1First.setVisibility(View.VISIBLE);
            } else {
                title2_1Second.setText(moduleList.get(1).getName());
                title2_1First.setText("");
                title2_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(2).getName().length() > 2) {
                String first = moduleList.get(2).getName().substring(0, 2);
                String second = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                title4_1First.setText(first);
                title4_1Second.setText(second);
                title4_1First.setVisibility(View.VISIBLE);
            } else {
                title4_1Second.setText(moduleList.get(2).getName());
                title4_1First.setText("");
                title4_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(3).getName().length() > 2) {
                String first = moduleList.get(3).getName().substring(0, 2);
                String second = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                title5_1First.setText(first);
                title5_1Second.setText(second);
                title5_1First.setVisibility(View.VISIBLE);
            } else {
                title5_1Second.setText(moduleList.get(3).getName());
                title5_1First.setText("");
                title5_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(4).getName().length() > 2) {
                String first = moduleList.get(4).getName().substring(0, 2);
                String second = moduleList.get(4).getName().substring(2, moduleList.get(4).getName().length());
                title6_1First.setText(first);
                title6_1Second.setText(second);
                title6_1First.setVisibility(View.VISIBLE);
            } else {
                title6_1Second.setText(moduleList.get(4).getName());
                title6_1First.setText("");
                title6_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(5).getName().length() > 2) {
                String first = moduleList.get(5).getName().substring(0, 2);
                String second = moduleList.get(5).getName().substring(2, moduleList.get(5).getName().length());
                title7_1First.setText(first);
                title7_1Second.setText(second);
                title7_1First.setVisibility(View.VISIBLE);
            } else {
                title7_1Second.setText(moduleList.get(5).getName());
                title7_1First.setText("");
                title7_1First.setVisibility(View.GONE);
            }

            // Seventh sorted module goes to the title8 pair of the mLayout_4_2 tile.
            if (moduleList.get(6).getName().length() > 2) {
                String first = moduleList.get(6).getName().substring(0, 2);
                String second = moduleList.get(6).getName().substring(2, moduleList.get(6).getName().length());
                title8_1First.setText(first);
                title8_1Second.setText(second);
                title8_1First.setVisibility(View.VISIBLE);
            } else {
                title8_1Second.setText(moduleList.get(6).getName());
                title8_1First.setText("");
                title8_1First.setVisibility(View.GONE);
            }

            rel1_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel1_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel4_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            // Listener for the mLayout_4_2 tile, which is new in this size.
            rel4_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
        } else if (num >= 8) {
            // Eight or more modules: the eight-tile layout shows the first eight sorted entries,
            // and any further entries get no tile.
            mLayoutModuleInfo.removeAllViews();
            // The only layout that contains the mLayout_2_1 tile.
            View view = LayoutInflater.from(this).inflate(R.layout.view_home_moudules_8_port, null);
            title1_1First = view.findViewById(R.id.tvTitle_1_1);
            title1_1Second = view.findViewById(R.id.tvTitle_1_2);
            title2_1First = view.findViewById(R.id.tvTitle_2_1);
            title2_1Second = view.findViewById(R.id.tvTitle_2_2);
            // Only this size binds the title3 pair; here the modules map one to one onto pairs 1
            // to 8.
            title3_1First = view.findViewById(R.id.tvTitle_3_1);
            title3_1Second = view.findViewById(R.id.tvTitle_3_2);
            title4_1First = view.findViewById(R.id.tvTitle_4_1);
            title4_1Second = view.findViewById(R.id.tvTitle_4_2);
            title5_1First = view.findViewById(R.id.tvTitle_5_1);
            title5_1Second = view.findViewById(R.id.tvTitle_5_2);
            title6_1First = view.findViewById(R.id.tvTitle_6_1);
            title6_1Second = view.findViewById(R.id.tvTitle_6_2);
            title7_1First = view.findViewById(R.id.tvTitle_7_1);
            title7_1Second = view.findViewById(R.id.tvTitle_7_2);
            title8_1First = view.findViewById(R.id.tvTitle_8_1);
            title8_1Second = view.findViewById(R.id.tvTitle_8_2);
            RelativeLayout rel1_1 = view.findViewById(R.id.mLayout_1_1);
            RelativeLayout rel1_2 = view.findViewById(R.id.mLayout_1_2);
            // Tile that exists only in the eight-tile layout, read through the title3 pair.
            RelativeLayout rel2_1 = view.findViewById(R.id.mLayout_2_1);
            RelativeLayout rel2_2 = view.findViewById(R.id.mLayout_2_2);
            RelativeLayout rel3_1 = view.findViewById(R.id.mLayout_3_1);
            RelativeLayout rel3_2 = view.findViewById(R.id.mLayout_3_2);
            RelativeLayout rel4_1 = view.findViewById(R.id.mLayout_4_1);
            RelativeLayout rel4_2 = view.findViewById(R.id.mLayout_4_2);
            mLayoutModuleInfo.addView(view);
            if (moduleList.get(0).getName().length() > 2) {
                String first = moduleList.get(0).getName().substring(0, 2);
                String second = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                title1_1First.setText(first);
                title1_1Second.setText(second);
                title1_1First.setVisibility(View.VISIBLE);
            } else {
                title1_1Second.setText(moduleList.get(0).getName());
                title1_1First.setText("");
                title1_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(1).getName().length() > 2) {
                String first = moduleList.get(1).getName().substring(0, 2);
                String second = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                title2_1First.setText(first);
                title2_1Second.setText(second);
                title2_1First.setVisibility(View.VISIBLE);
            } else {
                title2_1Second.setText(moduleList.get(1).getName());
                title2_1First.setText("");
                title2_1First.setVisibility(View.GONE);
            }

            // Third sorted module goes to the title3 pair here, not to title4 as in the smaller
            // layouts.
            if (moduleList.get(2).getName().length() > 2) {
                String first = moduleList.get(2).getName().substring(0, 2);
                String second = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                title3_1First.setText(first);
                title3_1Second.setText(second);
                title3_1First.setVisibility(View.VISIBLE);
            } else {
                title3_1Second.setText(moduleList.get(2).getName());
                title3_1First.setText("");
                title3_1First.setVisibility(View.GONE);
            }

            // Fourth sorted module goes to the title4 pair, one position later than in the smaller
            // layouts.
            if (moduleList.get(3).getName().length() > 2) {
                String first = moduleList.get(3).getName().substring(0, 2);
                String second = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                title4_1First.setText(first);
                title4_1Second.setText(second);
                title4_1First.setVisibility(View.VISIBLE);
            } else {
                title4_1Second.setText(moduleList.get(3).getName());
                title4_1First.setText("");
                title4_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(4).getName().length() > 2) {
                String first = moduleList.get(4).getName().substring(0, 2);
                String second = moduleList.get(4).getName().substring(2, moduleList.get(4).getName().length());
                title5_1First.setText(first);
                title5_1Second.setText(second);
                title5_1First.setVisibility(View.VISIBLE);
            } else {
                title5_1Second.setText(moduleList.get(4).getName());
                title5_1First.setText("");
                title5_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(5).getName().length() > 2) {
                String first = moduleList.get(5).getName().substring(0, 2);
                String second = moduleList.get(5).getName().substring(2, moduleList.get(5).getName().length());
                title6_1First.setText(first);
                title6_1Second.setText(second);
                title6_1First.setVisibility(View.VISIBLE);
            } else {
                title6_1Second.setText(moduleList.get(5).getName());
                title6_1First.setText("");
                title6_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(6).getName().length() > 2) {
                String first = moduleList.get(6).getName().substring(0, 2);
                String second = moduleList.get(6).getName().substring(2, moduleList.get(6).getName().length());
                title7_1First.setText(first);
                title7_1Second.setText(second);
                title7_1First.setVisibility(View.VISIBLE);
            } else {
                title7_1Second.setText(moduleList.get(6).getName());
                title7_1First.setText("");
                title7_1First.setVisibility(View.GONE);
            }

            if (moduleList.get(7).getName().length() > 2) {
                String first = moduleList.get(7).getName().substring(0, 2);
                String second = moduleList.get(7).getName().substring(2, moduleList.get(7).getName().length());
                title8_1First.setText(first);
                title8_1Second.setText(second);
                title8_1First.setVisibility(View.VISIBLE);
            } else {
                title8_1Second.setText(moduleList.get(7).getName());
                title8_1First.setText("");
                title8_1First.setVisibility(View.GONE);
            }

            rel1_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel1_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            // Listener for the mLayout_2_1 tile, which is wired only in this size.
            rel2_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            rel4_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
            // Last of the eight tile listeners.
            rel4_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModuleLayoutClick(v);
                }
            });
        }
        // Made visible after every refresh, including counts below three where no grid was
        // inflated.
        mLayoutModuleInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 模块布局点击
     */
    private void onModuleLayoutClick(View v) {
        // Maps the tapped tile's ID to its title pair and joins First and Second to rebuild the
        // module name. Example: 施工 plus 工艺 gives 施工工艺; a hidden, empty First gives the name stored
        // in Second.
        switch (v.getId()) {
            case R.id.mLayout_1_1:
                // First tile in every layout size.
                openModuleItem(title1_1First.getText().toString() + title1_1Second.getText().toString(), v);
                break;

            case R.id.mLayout_1_2:
                // Second tile in every layout size.
                openModuleItem(title2_1First.getText().toString() + title2_1Second.getText().toString(), v);
                break;

            // Present only in the eight-tile layout, so the title3 pair is bound whenever this
            // case can run.
            case R.id.mLayout_2_1:
                openModuleItem(title3_1First.getText().toString() + title3_1Second.getText().toString(), v);
                break;

            case R.id.mLayout_2_2:
                // Holds the third module in the 3 to 7 layouts and the fourth in the eight-tile
                // layout.
                openModuleItem(title4_1First.getText().toString() + title4_1Second.getText().toString(), v);
                break;

            case R.id.mLayout_3_1:
                openModuleItem(title5_1First.getText().toString() + title5_1Second.getText().toString(), v);
                break;

            case R.id.mLayout_3_2:
                openModuleItem(title6_1First.getText().toString() + title6_1Second.getText().toString(), v);
                break;

            case R.id.mLayout_4_1:
                openModuleItem(title7_1First.getText().toString() + title7_1Second.getText().toString(), v);
                break;

            case R.id.mLayout_4_2:
                // Eighth tile pair, reached from the seven-tile and eight-tile layouts.
                openModuleItem(title8_1First.getText().toString() + title8_1Second.getText().toString(), v);
                break;
            default:
                break;
        }
    }

    /**
     * 打开模块
     */
    private void openModuleItem(String name, View view) {
        // Scans the sorted list for the first entry whose name equals the tile's title; when two
        // modules share a name, the earlier one is opened.
        for (int i = 0, size = moduleList.size(); i < size; i++) {
            // An exact match is needed, which works because the tile title is the whole name split
            // in two and joined back.
            if (name.equals(moduleList.get(i).getName())) {
                Bundle bundle = new Bundle();
                // Sort 0 marks an init-value item; it opens in the web view with
                // isCompanyIntroduce and isCompany both true and its URL passed through
                // buildXdocViewUrl.
                if (moduleList.get(i).getSort() == 0) {//公司介绍
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(moduleList.get(i).getUrl()));
                    bundle.putString("title", moduleList.get(i).getName());
                    bundle.putBoolean("isCompanyIntroduce", true);
                    bundle.putString("id", moduleList.get(i).getId());
                    bundle.putBoolean("isCompany", true);
                    CommonUtils.startActivityWithBundle(MainActivity_Port.this, WebViewActivity_Port.class, bundle);
                    break;
                } else if (moduleList.get(i).getSort() == 1) {//工地案例
                    CommonUtils.startActivity2(MainActivity_Port.this, ConstructionSiteCaseActivity_Port.class);
                    break;
                } else if (moduleList.get(i).getSort() == 2) {//施工工艺
                    CommonUtils.startActivity2(MainActivity_Port.this, ConstructionTechnologyActivity_Port.class);
                    break;
                }

                // The file type comes from CommonUtils.getFileType given the module's urlType;
                // each branch below compares it with one type name.
                if (CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("AUDIO")) {
                    // audio modules are not opened
                } else if (CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("CAD")) {
                    // CAD files open in the web view with their URL passed through
                    // buildMcxadViewUrl; unlike the sort 0 case, isCompany is not set.
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(moduleList.get(i).getUrl()));
                    bundle.putString("title", moduleList.get(i).getName());
                    bundle.putBoolean("isCompanyIntroduce", true);
                    bundle.putString("id", moduleList.get(i).getId());
                    CommonUtils.startActivityWithBundle(MainActivity_Port.this, WebViewActivity_Port.class, bundle);
                    break;
                } else if (CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("EXCEL") ||
                        CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("PDF") ||
                        CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("PPT") ||
                        CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("WORD")) {
                    // Spreadsheet, PDF, slide and word documents all open in the web view with
                    // their URL passed through buildXdocViewUrl.
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(moduleList.get(i).getUrl()));
                    bundle.putString("title", moduleList.get(i).getName());
                    bundle.putBoolean("isCompanyIntroduce", true);
                    bundle.putString("id", moduleList.get(i).getId());
                    CommonUtils.startActivityWithBundle(MainActivity_Port.this, WebViewActivity_Port.class, bundle);
                    break;
                } else if (CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("IMAGE")) {
                    // The preview screen receives a one-item list holding the module's URL and
                    // starts at position 0.
                    ArrayList<String> images = new ArrayList<>();
                    if (CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("IMAGE")) {
                        images.add(moduleList.get(i).getUrl());
                    }
                    // Passed as Serializable; ArrayList implements Serializable, so the bundle can
                    // hold it.
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", 0);
                    CommonUtils.startActivityWithBundle(MainActivity_Port.this, PreviewImageActivity_Port.class, bundle);
                    break;
                } else if (CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("VIDEO")) {
                    // Video modules open the player with an AttachmentListModel built from the
                    // module's name, type and URL.
                    Intent intent = new Intent(this, PlayActivity_Port.class);
                    // The TRANSITION extra is set to true for PlayActivity_Port.
                    intent.putExtra("TRANSITION", true);
                    AttachmentListModel attachmentListModel = new AttachmentListModel();
                    attachmentListModel.setAttachmentName(moduleList.get(i).getName());
                    attachmentListModel.setAttachmentType(moduleList.get(i).getUrlType());
                    attachmentListModel.setAttachmentUrl(moduleList.get(i).getUrl());
                    intent.putExtra("item", attachmentListModel);
                    // Shared-element transitions need API 21 or higher; older devices get a plain
                    // start with a fade.
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        // Pairs the tapped tile with the transition name IMG_TRANSITION so it
                        // animates into the player.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, new Pair<View, String>(view, "IMG_TRANSITION"));
                        ContextCompat.startActivity(this, intent, options.toBundle());
                    } else {
                        // Fallback for API below 21: starts the player and overrides the pending
                        // transition with a fade in and fade out.
                        startActivity(intent);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                    break;
                } else if (CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()).equals("VR")) {
                    // VR modules pass their URL unchanged and open in WebViewActivity_NoTop_Port
                    // without the isCompanyIntroduce flag.
                    bundle.putString("url", moduleList.get(i).getUrl());
                    bundle.putString("title", moduleList.get(i).getName());
                    bundle.putString("id", moduleList.get(i).getId());
                    CommonUtils.startActivityWithBundle(MainActivity_Port.this, WebViewActivity_NoTop_Port.class, bundle);
                    break;
                } else if (CommonUtils.isEmpty2(CommonUtils.getFileType(MainActivity_Port.this, moduleList.get(i).getUrlType()))) {//链接
                    bundle.putString("url", moduleList.get(i).getUrl());
                    bundle.putString("title", moduleList.get(i).getName());
                    bundle.putBoolean("isCompanyIntroduce", true);
                    bundle.putString("id", moduleList.get(i).getId());
                    CommonUtils.startActivityWithBundle(MainActivity_Port.this, WebViewActivity_Port.class, bundle);
                    break;
                }
                // Stops after the first name match even when no branch opened anything, such as
                // for audio or any type not checked above.
                break;
            }
        }
    }
}
