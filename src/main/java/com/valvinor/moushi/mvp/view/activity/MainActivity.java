/*
 * Runs the app's home screen: it adds an optional watermark, shows a company or no-company header,
 * checks for a newer app version, caches file-type data and lays out up to eight module tiles.
 * Every server reply arrives in onResult, which picks its branch by the request URL. The tiles
 * come from a chain: onResume resets moduleList to two built-in entries and asks for default
 * modules, that reply appends them and asks for company modules, and only the second reply calls
 * refreshModuleLayout. A tap rebuilds the tile's module name from its two text views, and
 * openModule looks that name up in moduleList to start the matching screen.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.valvinor.moushi.glide.PreviewImageActivity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hooks getLayoutId, init and initData from BaseActivity and overrides onResult, a callback that
 * takes a result code, a reply body and the request URL. Every RequestPresenter here is built with
 * this activity for both constructor arguments, and onResult is the only method in this class that
 * reads the replies.
 */
public class MainActivity extends BaseActivity {
    /**
     * Background image that onResult fills by passing the company cover URL to GlideLoader.
     */
    @BindView(R.id.mCoverBg)
    ImageView mCoverBg;
    /**
     * Receives the welcome speech from the company-info reply; no other method in this class
     * writes it.
     */
    @BindView(R.id.mtvName)
    TextView mtvName;

    /**
     * Container of the module tiles. refreshModuleLayout makes it visible only after every slot,
     * divider and title for the current module count has been set.
     */
    @BindView(R.id.mLayoutModuleInfo)
    LinearLayout mLayoutModuleInfo;
    /**
     * Shown, with mLayotNoCompany hidden, when the configured name is not empty; initData keeps
     * exactly one of the two visible.
     */
    @BindView(R.id.mLayoutCompany)
    RelativeLayout mLayoutCompany;
    /**
     * Shown instead of mLayoutCompany when initData finds the configured name empty.
     */
    @BindView(R.id.mLayotNoCompany)
    RelativeLayout mLayotNoCompany;

    /**
     * Tile slots 1 to 8. Going by which views refreshModuleLayout toggles together, slot 1 shares
     * a row with slot 8, slot 2 with 7, slot 3 with 6 and slot 4 with 5. The right-hand partner of
     * each row stays hidden until the module count is high enough to pair that row. onClick routes
     * a tap on any slot to openModule.
     */
    @BindView(R.id.mLayout_1)
    RelativeLayout mLayout_1;
    @BindView(R.id.mLayout_2)
    RelativeLayout mLayout_2;
    @BindView(R.id.mLayout_3)
    RelativeLayout mLayout_3;
    @BindView(R.id.mLayout_4)
    RelativeLayout mLayout_4;
    /**
     * Slot 5 is the first right-hand slot to appear: it becomes visible at five modules, together
     * with viewLine4_vertical.
     */
    @BindView(R.id.mLayout_5)
    RelativeLayout mLayout_5;
    @BindView(R.id.mLayout_6)
    RelativeLayout mLayout_6;
    @BindView(R.id.mLayout_7)
    RelativeLayout mLayout_7;
    /**
     * Slot 8 is made visible only in the branch for eight or more modules, together with
     * viewLine1_vertical.
     */
    @BindView(R.id.mLayout_8)
    RelativeLayout mLayout_8;

    @BindView(R.id.viewLine1_horizontal)
    View viewLine1_horizontal;
    @BindView(R.id.viewLine1_vertical)
    View viewLine1_vertical;
    @BindView(R.id.viewLine2_horizontal)
    View viewLine2_horizontal;
    @BindView(R.id.viewLine2_vertical)
    View viewLine2_vertical;
    @BindView(R.id.viewLine3_horizontal)
    View viewLine3_horizontal;
    @BindView(R.id.viewLine3_vertical)
    View viewLine3_vertical;
    /**
     * Divider paired with slot 5; visible from five modules upward and hidden below that.
     */
    @BindView(R.id.viewLine4_vertical)
    View viewLine4_vertical;
    @BindView(R.id.mLayout1)
    LinearLayout mLayout1;
    @BindView(R.id.mLayout2)
    LinearLayout mLayout2;
    @BindView(R.id.mLayout3)
    LinearLayout mLayout3;
    /**
     * Row container for slots 4 and 5. refreshModuleLayout hides it below four modules and shows
     * it from four upward, in step with mLayout_4.
     */
    @BindView(R.id.mLayout4)
    LinearLayout mLayout4;
    /**
     * Each tvTitle_N_1 holds the first two characters of slot N's module name. It is emptied and
     * hidden when the name has two characters or fewer.
     */
    @BindView(R.id.tvTitle_1_1)
    TextView tvTitle_1_1;
    @BindView(R.id.tvTitle_2_1)
    TextView tvTitle_2_1;
    @BindView(R.id.tvTitle_3_1)
    TextView tvTitle_3_1;
    @BindView(R.id.tvTitle_4_1)
    TextView tvTitle_4_1;
    @BindView(R.id.tvTitle_5_1)
    TextView tvTitle_5_1;
    @BindView(R.id.tvTitle_6_1)
    TextView tvTitle_6_1;
    @BindView(R.id.tvTitle_7_1)
    TextView tvTitle_7_1;
    @BindView(R.id.tvTitle_8_1)
    TextView tvTitle_8_1;
    /**
     * Each tvTitle_N_2 holds the rest of the name from index 2 on, or the whole name when it has
     * two characters or fewer. onClick joins the _1 and _2 text to get the name back.
     */
    @BindView(R.id.tvTitle_1_2)
    TextView tvTitle_1_2;
    @BindView(R.id.tvTitle_2_2)
    TextView tvTitle_2_2;
    @BindView(R.id.tvTitle_3_2)
    TextView tvTitle_3_2;
    @BindView(R.id.tvTitle_4_2)
    TextView tvTitle_4_2;
    @BindView(R.id.tvTitle_5_2)
    TextView tvTitle_5_2;
    @BindView(R.id.tvTitle_6_2)
    TextView tvTitle_6_2;
    @BindView(R.id.tvTitle_7_2)
    TextView tvTitle_7_2;
    @BindView(R.id.tvTitle_8_2)
    TextView tvTitle_8_2;

    /**
     * Null until the first update click on the version dialog. After that it keeps the object
     * built there, so the next click can test it with t() before building another.
     */
    private f.a.a.g.a downloader;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always land in the hint branch, since the current time is far more than 2000
     * ms past it.
     */
    private long lastBackPressTime = 0;

    /**
     * Modules behind the tiles, shared by onResume, onResult, refreshModuleLayout and openModule.
     * The sort field marks the source: 0 for default modules, 1 and 2 for the built-in entries,
     * and 3 upward for company modules in reply order.
     */
    private List<HomeModuleModel> moduleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Adds the watermark over this activity only when the configured isOutShowWatermark flag is
     * set. The text list holds the configured username first, then the name.
     */
    @Override
    protected void init() {
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> waterMarkContentList = new ArrayList<>();
            waterMarkContentList.add(AppConfigManager.getInitedAppConfig().getUsername());
            waterMarkContentList.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(MainActivity.this).addWatermark(MainActivity.this, waterMarkContentList);
        }
    }

    /**
     * Chooses the header from the configured name and sends the version check. When the reply body
     * is not empty, onResult opens UpdateVersionDialog.
     */
    @Override
    protected void initData() {
        // isEmpty2 decides: an empty name hides the company header and shows the no-company one.
        if (CommonUtils.isEmpty2(AppConfigManager.getInitedAppConfig().getName())) {
            mLayoutCompany.setVisibility(View.GONE);
            mLayotNoCompany.setVisibility(View.VISIBLE);
        } else {
            mLayoutCompany.setVisibility(View.VISIBLE);
            mLayotNoCompany.setVisibility(View.GONE);
        }

        // The version check posts the client kind and the installed version name returned by
        // CommonUtils.getVersionName.
        Map<String, Object> params = new HashMap<>();
        params.put("client", "ANDROID");
        params.put("clientVersion", CommonUtils.getVersionName(MainActivity.this));
        new RequestPresenter(MainActivity.this, MainActivity.this).postMapDefault(params,
                "https://test.api-server.example/api/platform/app-version/detection");
    }

    /**
     * Runs on every return to the foreground, so the company header, the cached file types and the
     * module tiles are fetched again each time, not just once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The login-detail request goes out only while a token is stored in the app config.
        if (!CommonUtils.isEmpty2(AppConfigManager.getInitedAppConfig().getToken())) {
            new RequestPresenter(MainActivity.this, MainActivity.this).postMapWithLoading(new HashMap<>(),
                    "https://test.api-server.example/api/security/user/login-detail-info", false);
        }
        // onResult writes this reply to the file cache. The company-info request below fills the
        // cover image and the welcome text.
        new RequestPresenter(MainActivity.this, MainActivity.this).postMapWithLoading(new HashMap<>(),
                "https://test.api-server.example/api/platform/file/system-file-classify", false);
        new RequestPresenter(MainActivity.this, MainActivity.this).postMapWithLoading(new HashMap<>(),
                "https://test.api-server.example/api/security/company/company-info", false);
        // The clear has to come before the two built-in entries are added. Without it, every
        // resume would append another built-in pair plus the server entries from the last visit,
        // and the tile count would keep rising.
        moduleList.clear();
        // Built-in entry with sort 1, which openModule maps to ConstructionSiteCaseActivity; it
        // carries no URL or id.
        HomeModuleModel model = new HomeModuleModel();
        model.setName("工地案例");
        model.setSort(1);
        moduleList.add(model);
        // Built-in entry with sort 2, which openModule maps to ConstructionTechnologyActivity.
        HomeModuleModel model2 = new HomeModuleModel();
        model2.setName("施工工艺");
        model2.setSort(2);
        moduleList.add(model2);
        // Starts the module chain. onResult sends the company-module request only after this reply
        // comes back with code OK.
        new RequestPresenter(MainActivity.this, MainActivity.this).postMapWithLoading(new HashMap<>(),
                "https://test.api-server.example/api/security/company-show-module/init-value-list", false);
    }

    /**
     * Replies with any code other than "OK" are ignored. The branch is chosen by an exact string
     * match on the request URL, so an endpoint string changed in a request must be changed in its
     * branch here too. A URL with no branch is dropped.
     */
    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {
            if (url.equals("https://test.api-server.example/api/security/company/company-info")) {
                // An empty body leaves the cover image and the welcome text as they were.
                if (!CommonUtils.isEmpty2(result)) {
                    // The cover URL goes to GlideLoader and the welcome speech goes into mtvName.
                    CompanyInfoModel companyInfoModel = JSON.parseObject(result, CompanyInfoModel.class);
                    GlideLoader.loadImage(MainActivity.this, companyInfoModel.getCoverUrl(), mCoverBg);
                    mtvName.setText(companyInfoModel.getWelcomeSpeech());
                }
            } else if (url.equals("https://test.api-server.example/api/security/company-show-module/init-value-list")) {
                if (!CommonUtils.isEmpty2(result)) {
                    // Every default module is forced to sort 0, whatever the server sent. After
                    // sorting, these modules therefore come before the built-in entries (1 and 2),
                    // and openModule opens each one in WebViewActivity with the isCompany flag.
                    List<HomeModuleModel> defaultModuleList = JSON.parseArray(result, HomeModuleModel.class);
                    int defaultModuleSize = defaultModuleList.size();
                    for (int i = 0; i < defaultModuleSize; i++) {
                        defaultModuleList.get(i).setSort(0);
                    }
                    // Appended after the built-in pair; the order matters only once
                    // refreshModuleLayout sorts the list.
                    moduleList.addAll(defaultModuleList);
                }
                // The company-module request goes out even when the default reply was empty, so
                // the tiles still get built. isOutShow true is sent as the only parameter.
                Map<String, Object> moduleParams = new HashMap<>();
                moduleParams.put("isOutShow", true);
                new RequestPresenter(MainActivity.this, MainActivity.this).postMapWithLoading(moduleParams,
                        "https://test.api-server.example/api/security/company-show-module/list", false);
            } else if (url.equals("https://test.api-server.example/api/security/company-show-module/list")) {
                if (!CommonUtils.isEmpty2(result)) {
                    // Company modules take sorts 3, 4, 5 and so on, in reply order. For example, a
                    // reply of three modules gives 3, 4 and 5, all after the built-in sorts 1 and
                    // 2.
                    List<HomeModuleModel> companyModules = JSON.parseArray(result, HomeModuleModel.class);
                    int moduleListSize = companyModules.size();
                    for (int i = 0; i < moduleListSize; i++) {
                        companyModules.get(i).setSort(i + 3);
                    }
                    moduleList.addAll(companyModules);
                }
                // Called even for an empty body, in which case the layout shows only the built-in
                // and default modules.
                refreshModuleLayout();
            } else if (url.equals("https://test.api-server.example/api/platform/file/system-file-classify")) {
                if (!CommonUtils.isEmpty2(result)) {
                    // The reply is parsed into GetAllFileTypeModel and written back out as JSON.
                    // Only fields that the model maps reach the cache file all_file_type.json
                    // under cache_file_type.
                    GetAllFileTypeModel model = JSON.parseObject(result, GetAllFileTypeModel.class);
                    CacheUtils.writeCache(MainActivity.this, "cache_file_type", "all_file_type.json", JSON.toJSONString(model));
                }
            } else if (url.equals("https://test.api-server.example/api/platform/app-version/detection")) {
                // An empty body means no dialog is shown.
                if (!CommonUtils.isEmpty2(result)) {
                    UpdateVersionModel updateModel = JSON.parseObject(result, UpdateVersionModel.class);
                    // The dialog gets an empty first string, the new version, the APK URL, the
                    // forced-update flag from the reply, and true.
                    UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(MainActivity.this, "",
                            updateModel.getVersion(), updateModel.getApkUrl(), updateModel.isForcedUpdating(), true);
                    updateVersionDialog.setOnUpdateClickListener(new UpdateVersionDialog.OnUpdateClickListener() {
                        @Override
                        public void onUpdateClick(View view) {
                            // A click while downloader exists and t() returns true only shows a
                            // toast and returns, so no second object is built. Otherwise a fresh
                            // one replaces the old one.
                            if (downloader != null && downloader.t()) {
                                ToastUtils.showShortToast("正在后台下载新版本...");
                                return;
                            }
                            // Each click that passes the check builds a new object from this same
                            // reply. The size text is a fixed string, and getRenewalDesc supplies
                            // the description.
                            f.a.a.g.a.b builder = new f.a.a.g.a.b(MainActivity.this);
                            //设置apk下载链接
                            builder.d(updateModel.getApkUrl());
                            //设置apk文件名
                            builder.b("ShowApp.apk");
                            builder.F(R.mipmap.ic_logo);
                            //设置新版本版本号
                            builder.e(updateModel.getVersion());
                            //设置apk文件大小
                            builder.c("0MB");
                            //设置新版本更新内容
                            builder.a(updateModel.getRenewalDesc());
                            // Kept in the field so that the check above sees it on the next click.
                            downloader = builder.f();
                            downloader.g();
                        }
                    });
                    updateVersionDialog.show();
                }
            }
        }
    }

    /**
     * Two presses within 2000 ms close the app. Example: a press at 10000 ms shows the hint and
     * stores 10000. A press at 11500 gives 1500, which is not above 2000, so the app exits. A
     * press at 12500 instead gives 2500, shows the hint again and stores 12500.
     */
    @Override
    public void onBackPressed() {
        // The test is strictly greater, so a second press exactly 2000 ms later still exits.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
            ToastUtils.showToastResId(R.string.tip_extiapp);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // All tracked activities are finished first, and then exitApp runs with this activity
            // as its context.
            AppManager.getInstance().finishAllActivity();
            AppManager.getInstance().exitApp(MainActivity.this);
        }
    }

    // Shows one tile per module; the tile layout and text size depend on the module count
    private void refreshModuleLayout() {
        // Sorts ascending by sort: default modules (0), then the built-in pair (1, 2), then
        // company modules (3 upward). Collections.sort is stable, so the default modules keep
        // their reply order among themselves.
        Collections.sort(moduleList, new Comparator<HomeModuleModel>() {
            @Override
            public int compare(HomeModuleModel o1, HomeModuleModel o2) {
                if (o1.getSort() > o2.getSort()) {
                    return 1;
                } else if (o1.getSort() < o2.getSort()) {
                    return -1;
                }
                return 0;
            }
        });
        int moduleSize = moduleList.size();
        // Logs each sorted entry's sort and name at error level under the tag main----.
        for (int i = 0; i < moduleSize; i++) {
            Log.e("main----", "sort = " + moduleList.get(i).getSort() + "----" + moduleList.get(i).getName());
        }
        // The view lookups in this branch use indices 0 and 1 only. The two modules fill slots 1 and
        // 2, one full-width row each.
        if (moduleSize == 2) {
            mLayout_1.setVisibility(View.VISIBLE);
            viewLine1_vertical.setVisibility(View.GONE);
            mLayout_8.setVisibility(View.GONE);
            viewLine1_horizontal.setVisibility(View.VISIBLE);
            mLayout_2.setVisibility(View.VISIBLE);
            viewLine2_vertical.setVisibility(View.GONE);
            mLayout_7.setVisibility(View.GONE);
            viewLine2_horizontal.setVisibility(View.GONE);
            mLayout3.setVisibility(View.GONE);
            mLayout_3.setVisibility(View.GONE);
            viewLine3_vertical.setVisibility(View.GONE);
            mLayout_6.setVisibility(View.GONE);
            viewLine3_horizontal.setVisibility(View.GONE);
            mLayout4.setVisibility(View.GONE);
            mLayout_4.setVisibility(View.GONE);
            viewLine4_vertical.setVisibility(View.GONE);
            mLayout_5.setVisibility(View.GONE);
            // Single tiles use the dp_18 dimension, converted with pxToDp before setTextSize; only
            // the title views of visible slots are sized.
            tvTitle_1_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_1_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            // Names longer than two characters are split. A four-character name ABCD puts AB in
            // tvTitle_1_1 and CD in tvTitle_1_2. A name of two characters or fewer goes whole into
            // tvTitle_1_2, and tvTitle_1_1 is emptied and hidden. The same split repeats for every
            // slot below.
            if (moduleList.get(0).getName().length() > 2) {
                String baseText1 = moduleList.get(0).getName().substring(0,2);
                String baseText2 = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                tvTitle_1_1.setText(baseText1);
                tvTitle_1_2.setText(baseText2);
                tvTitle_1_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_1_2.setText(moduleList.get(0).getName());
                tvTitle_1_1.setText("");
                tvTitle_1_1.setVisibility(View.GONE);
            }
            if (moduleList.get(1).getName().length() > 2) {
                String baseText1 = moduleList.get(1).getName().substring(0,2);
                String baseText2 = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                tvTitle_2_1.setText(baseText1);
                tvTitle_2_2.setText(baseText2);
                tvTitle_2_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_2_2.setText(moduleList.get(1).getName());
                tvTitle_2_1.setText("");
                tvTitle_2_1.setVisibility(View.GONE);
            }
        } else if (moduleSize == 3) {
            // Three modules: slots 1 to 3 each fill a full row, and the right-hand slots and the
            // row 4 container stay hidden.
            mLayout_1.setVisibility(View.VISIBLE);
            viewLine1_vertical.setVisibility(View.GONE);
            mLayout_8.setVisibility(View.GONE);
            viewLine1_horizontal.setVisibility(View.VISIBLE);
            mLayout_2.setVisibility(View.VISIBLE);
            viewLine2_vertical.setVisibility(View.GONE);
            mLayout_7.setVisibility(View.GONE);
            viewLine2_horizontal.setVisibility(View.VISIBLE);
            mLayout_3.setVisibility(View.VISIBLE);
            viewLine3_vertical.setVisibility(View.GONE);
            mLayout_6.setVisibility(View.GONE);
            viewLine3_horizontal.setVisibility(View.GONE);
            mLayout4.setVisibility(View.GONE);
            mLayout_4.setVisibility(View.GONE);
            viewLine4_vertical.setVisibility(View.GONE);
            mLayout_5.setVisibility(View.GONE);
            tvTitle_1_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_1_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_3_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_3_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            // Indices 0 to 2 go to slots 1 to 3 in order.
            if (moduleList.get(0).getName().length() > 2) {
                String baseText1 = moduleList.get(0).getName().substring(0,2);
                String baseText2 = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                tvTitle_1_1.setText(baseText1);
                tvTitle_1_2.setText(baseText2);
                tvTitle_1_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_1_2.setText(moduleList.get(0).getName());
                tvTitle_1_1.setText("");
                tvTitle_1_1.setVisibility(View.GONE);
            }
            if (moduleList.get(1).getName().length() > 2) {
                String baseText1 = moduleList.get(1).getName().substring(0,2);
                String baseText2 = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                tvTitle_2_1.setText(baseText1);
                tvTitle_2_2.setText(baseText2);
                tvTitle_2_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_2_2.setText(moduleList.get(1).getName());
                tvTitle_2_1.setText("");
                tvTitle_2_1.setVisibility(View.GONE);
            }
            if (moduleList.get(2).getName().length() > 2) {
                String baseText1 = moduleList.get(2).getName().substring(0,2);
                String baseText2 = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                tvTitle_3_1.setText(baseText1);
                tvTitle_3_2.setText(baseText2);
                tvTitle_3_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_3_2.setText(moduleList.get(2).getName());
                tvTitle_3_1.setText("");
                tvTitle_3_1.setVisibility(View.GONE);
            }
        } else if (moduleSize == 4) {
            // Four modules: four single-slot rows. mLayout4 is shown with slot 4, and every
            // right-hand slot stays hidden.
            mLayout_1.setVisibility(View.VISIBLE);
            viewLine1_vertical.setVisibility(View.GONE);
            mLayout_8.setVisibility(View.GONE);
            viewLine1_horizontal.setVisibility(View.VISIBLE);
            mLayout_2.setVisibility(View.VISIBLE);
            viewLine2_vertical.setVisibility(View.GONE);
            mLayout_7.setVisibility(View.GONE);
            viewLine2_horizontal.setVisibility(View.VISIBLE);
            mLayout_3.setVisibility(View.VISIBLE);
            viewLine3_vertical.setVisibility(View.GONE);
            mLayout_6.setVisibility(View.GONE);
            viewLine3_horizontal.setVisibility(View.VISIBLE);
            mLayout_4.setVisibility(View.VISIBLE);
            mLayout4.setVisibility(View.VISIBLE);
            viewLine4_vertical.setVisibility(View.GONE);
            mLayout_5.setVisibility(View.GONE);
            tvTitle_1_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_1_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_3_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_3_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_4_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_4_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            // Indices 0 to 3 fill slots 1 to 4; in every branch the left column takes the first
            // four sorted modules this way.
            if (moduleList.get(0).getName().length() > 2) {
                String baseText1 = moduleList.get(0).getName().substring(0,2);
                String baseText2 = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                tvTitle_1_1.setText(baseText1);
                tvTitle_1_2.setText(baseText2);
                tvTitle_1_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_1_2.setText(moduleList.get(0).getName());
                tvTitle_1_1.setText("");
                tvTitle_1_1.setVisibility(View.GONE);
            }
            if (moduleList.get(1).getName().length() > 2) {
                String baseText1 = moduleList.get(1).getName().substring(0,2);
                String baseText2 = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                tvTitle_2_1.setText(baseText1);
                tvTitle_2_2.setText(baseText2);
                tvTitle_2_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_2_2.setText(moduleList.get(1).getName());
                tvTitle_2_1.setText("");
                tvTitle_2_1.setVisibility(View.GONE);
            }
            if (moduleList.get(2).getName().length() > 2) {
                String baseText1 = moduleList.get(2).getName().substring(0,2);
                String baseText2 = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                tvTitle_3_1.setText(baseText1);
                tvTitle_3_2.setText(baseText2);
                tvTitle_3_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_3_2.setText(moduleList.get(2).getName());
                tvTitle_3_1.setText("");
                tvTitle_3_1.setVisibility(View.GONE);
            }
            if (moduleList.get(3).getName().length() > 2) {
                String baseText1 = moduleList.get(3).getName().substring(0,2);
                String baseText2 = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                tvTitle_4_1.setText(baseText1);
                tvTitle_4_2.setText(baseText2);
                tvTitle_4_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_4_2.setText(moduleList.get(3).getName());
                tvTitle_4_1.setText("");
                tvTitle_4_1.setVisibility(View.GONE);
            }
        } else if (moduleSize == 5) {
            // Five modules: rows 1 to 3 keep one slot each and row 4 pairs slot 4 with slot 5, so
            // this branch reads indices 0 to 4.
            mLayout_1.setVisibility(View.VISIBLE);
            viewLine1_vertical.setVisibility(View.GONE);
            mLayout_8.setVisibility(View.GONE);
            viewLine1_horizontal.setVisibility(View.VISIBLE);
            mLayout_2.setVisibility(View.VISIBLE);
            viewLine2_vertical.setVisibility(View.GONE);
            mLayout_7.setVisibility(View.GONE);
            viewLine2_horizontal.setVisibility(View.VISIBLE);
            mLayout_3.setVisibility(View.VISIBLE);
            viewLine3_vertical.setVisibility(View.GONE);
            mLayout_6.setVisibility(View.GONE);
            viewLine3_horizontal.setVisibility(View.VISIBLE);
            mLayout_4.setVisibility(View.VISIBLE);
            mLayout4.setVisibility(View.VISIBLE);
            // viewLine4_vertical turns on together with slot 5, pairing row 4.
            viewLine4_vertical.setVisibility(View.VISIBLE);
            mLayout_5.setVisibility(View.VISIBLE);
            tvTitle_1_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_1_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_3_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_3_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            // The paired slots 4 and 5 get the smaller dp_12 text, while the single slots keep
            // dp_18.
            tvTitle_4_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_4_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_5_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_5_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            if (moduleList.get(0).getName().length() > 2) {
                String baseText1 = moduleList.get(0).getName().substring(0,2);
                String baseText2 = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                tvTitle_1_1.setText(baseText1);
                tvTitle_1_2.setText(baseText2);
                tvTitle_1_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_1_2.setText(moduleList.get(0).getName());
                tvTitle_1_1.setText("");
                tvTitle_1_1.setVisibility(View.GONE);
            }
            if (moduleList.get(1).getName().length() > 2) {
                String baseText1 = moduleList.get(1).getName().substring(0,2);
                String baseText2 = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                tvTitle_2_1.setText(baseText1);
                tvTitle_2_2.setText(baseText2);
                tvTitle_2_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_2_2.setText(moduleList.get(1).getName());
                tvTitle_2_1.setText("");
                tvTitle_2_1.setVisibility(View.GONE);
            }
            if (moduleList.get(2).getName().length() > 2) {
                String baseText1 = moduleList.get(2).getName().substring(0,2);
                String baseText2 = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                tvTitle_3_1.setText(baseText1);
                tvTitle_3_2.setText(baseText2);
                tvTitle_3_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_3_2.setText(moduleList.get(2).getName());
                tvTitle_3_1.setText("");
                tvTitle_3_1.setVisibility(View.GONE);
            }
            if (moduleList.get(3).getName().length() > 2) {
                String baseText1 = moduleList.get(3).getName().substring(0,2);
                String baseText2 = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                tvTitle_4_1.setText(baseText1);
                tvTitle_4_2.setText(baseText2);
                tvTitle_4_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_4_2.setText(moduleList.get(3).getName());
                tvTitle_4_1.setText("");
                tvTitle_4_1.setVisibility(View.GONE);
            }
            // Index 4 goes to slot 5, the partner of slot 4.
            if (moduleList.get(4).getName().length() > 2) {
                String baseText1 = moduleList.get(4).getName().substring(0,2);
                String baseText2 = moduleList.get(4).getName().substring(2, moduleList.get(4).getName().length());
                tvTitle_5_1.setText(baseText1);
                tvTitle_5_2.setText(baseText2);
                tvTitle_5_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_5_2.setText(moduleList.get(4).getName());
                tvTitle_5_1.setText("");
                tvTitle_5_1.setVisibility(View.GONE);
            }
        } else if (moduleSize == 6) {
            // Six modules: rows 3 and 4 are paired, with slot 6 alongside slot 3 and slot 5
            // alongside slot 4.
            mLayout_1.setVisibility(View.VISIBLE);
            viewLine1_vertical.setVisibility(View.GONE);
            mLayout_8.setVisibility(View.GONE);
            viewLine1_horizontal.setVisibility(View.VISIBLE);
            mLayout_2.setVisibility(View.VISIBLE);
            viewLine2_vertical.setVisibility(View.GONE);
            mLayout_7.setVisibility(View.GONE);
            viewLine2_horizontal.setVisibility(View.VISIBLE);
            mLayout_3.setVisibility(View.VISIBLE);
            // viewLine3_vertical and slot 6 turn on together, pairing row 3.
            viewLine3_vertical.setVisibility(View.VISIBLE);
            mLayout_6.setVisibility(View.VISIBLE);
            viewLine3_horizontal.setVisibility(View.VISIBLE);
            mLayout_4.setVisibility(View.VISIBLE);
            mLayout4.setVisibility(View.VISIBLE);
            viewLine4_vertical.setVisibility(View.VISIBLE);
            mLayout_5.setVisibility(View.VISIBLE);
            tvTitle_1_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_1_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_2_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            // Row 3 and row 4 titles switch to dp_12, while rows 1 and 2 keep dp_18.
            tvTitle_3_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_3_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_4_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_4_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_5_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_5_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_6_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_6_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            if (moduleList.get(0).getName().length() > 2) {
                String baseText1 = moduleList.get(0).getName().substring(0,2);
                String baseText2 = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                tvTitle_1_1.setText(baseText1);
                tvTitle_1_2.setText(baseText2);
                tvTitle_1_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_1_2.setText(moduleList.get(0).getName());
                tvTitle_1_1.setText("");
                tvTitle_1_1.setVisibility(View.GONE);
            }
            if (moduleList.get(1).getName().length() > 2) {
                String baseText1 = moduleList.get(1).getName().substring(0,2);
                String baseText2 = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                tvTitle_2_1.setText(baseText1);
                tvTitle_2_2.setText(baseText2);
                tvTitle_2_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_2_2.setText(moduleList.get(1).getName());
                tvTitle_2_1.setText("");
                tvTitle_2_1.setVisibility(View.GONE);
            }
            if (moduleList.get(2).getName().length() > 2) {
                String baseText1 = moduleList.get(2).getName().substring(0,2);
                String baseText2 = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                tvTitle_3_1.setText(baseText1);
                tvTitle_3_2.setText(baseText2);
                tvTitle_3_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_3_2.setText(moduleList.get(2).getName());
                tvTitle_3_1.setText("");
                tvTitle_3_1.setVisibility(View.GONE);
            }
            if (moduleList.get(3).getName().length() > 2) {
                String baseText1 = moduleList.get(3).getName().substring(0,2);
                String baseText2 = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                tvTitle_4_1.setText(baseText1);
                tvTitle_4_2.setText(baseText2);
                tvTitle_4_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_4_2.setText(moduleList.get(3).getName());
                tvTitle_4_1.setText("");
                tvTitle_4_1.setVisibility(View.GONE);
            }
            // The right column is filled from the top, starting at index 4: index 4 goes to slot 6
            // in row 3 and index 5 to slot 5 in row 4. Index 5 is therefore handled first here but
            // lands lower on screen.
            if (moduleList.get(5).getName().length() > 2) {
                String baseText1 = moduleList.get(5).getName().substring(0,2);
                String baseText2 = moduleList.get(5).getName().substring(2, moduleList.get(5).getName().length());
                tvTitle_5_1.setText(baseText1);
                tvTitle_5_2.setText(baseText2);
                tvTitle_5_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_5_2.setText(moduleList.get(5).getName());
                tvTitle_5_1.setText("");
                tvTitle_5_1.setVisibility(View.GONE);
            }
            if (moduleList.get(4).getName().length() > 2) {
                String baseText1 = moduleList.get(4).getName().substring(0,2);
                String baseText2 = moduleList.get(4).getName().substring(2, moduleList.get(4).getName().length());
                tvTitle_6_1.setText(baseText1);
                tvTitle_6_2.setText(baseText2);
                tvTitle_6_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_6_2.setText(moduleList.get(4).getName());
                tvTitle_6_1.setText("");
                tvTitle_6_1.setVisibility(View.GONE);
            }
        } else if (moduleSize == 7) {
            // Seven modules: only row 1 stays single, and slots 7, 6 and 5 pair with slots 2, 3
            // and 4.
            mLayout_1.setVisibility(View.VISIBLE);
            viewLine1_vertical.setVisibility(View.GONE);
            mLayout_8.setVisibility(View.GONE);
            viewLine1_horizontal.setVisibility(View.VISIBLE);
            mLayout_2.setVisibility(View.VISIBLE);
            // Row 2 gains slot 7 and its divider in this branch.
            viewLine2_vertical.setVisibility(View.VISIBLE);
            mLayout_7.setVisibility(View.VISIBLE);
            viewLine2_horizontal.setVisibility(View.VISIBLE);
            mLayout_3.setVisibility(View.VISIBLE);
            viewLine3_vertical.setVisibility(View.VISIBLE);
            mLayout_6.setVisibility(View.VISIBLE);
            viewLine3_horizontal.setVisibility(View.VISIBLE);
            mLayout_4.setVisibility(View.VISIBLE);
            mLayout4.setVisibility(View.VISIBLE);
            viewLine4_vertical.setVisibility(View.VISIBLE);
            mLayout_5.setVisibility(View.VISIBLE);
            tvTitle_1_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            tvTitle_1_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_18)));
            // Row 1 keeps dp_18, and every title in a paired row uses dp_12.
            tvTitle_2_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_2_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_3_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_3_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_4_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_4_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_5_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_5_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_6_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_6_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_7_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_7_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            if (moduleList.get(0).getName().length() > 2) {
                String baseText1 = moduleList.get(0).getName().substring(0,2);
                String baseText2 = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                tvTitle_1_1.setText(baseText1);
                tvTitle_1_2.setText(baseText2);
                tvTitle_1_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_1_2.setText(moduleList.get(0).getName());
                tvTitle_1_1.setText("");
                tvTitle_1_1.setVisibility(View.GONE);
            }
            if (moduleList.get(1).getName().length() > 2) {
                String baseText1 = moduleList.get(1).getName().substring(0,2);
                String baseText2 = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                tvTitle_2_1.setText(baseText1);
                tvTitle_2_2.setText(baseText2);
                tvTitle_2_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_2_2.setText(moduleList.get(1).getName());
                tvTitle_2_1.setText("");
                tvTitle_2_1.setVisibility(View.GONE);
            }
            if (moduleList.get(2).getName().length() > 2) {
                String baseText1 = moduleList.get(2).getName().substring(0,2);
                String baseText2 = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                tvTitle_3_1.setText(baseText1);
                tvTitle_3_2.setText(baseText2);
                tvTitle_3_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_3_2.setText(moduleList.get(2).getName());
                tvTitle_3_1.setText("");
                tvTitle_3_1.setVisibility(View.GONE);
            }
            if (moduleList.get(3).getName().length() > 2) {
                String baseText1 = moduleList.get(3).getName().substring(0,2);
                String baseText2 = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                tvTitle_4_1.setText(baseText1);
                tvTitle_4_2.setText(baseText2);
                tvTitle_4_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_4_2.setText(moduleList.get(3).getName());
                tvTitle_4_1.setText("");
                tvTitle_4_1.setVisibility(View.GONE);
            }
            // Right column from the top: index 4 goes to slot 7 (row 2), index 5 to slot 6 (row 3)
            // and index 6 to slot 5 (row 4).
            if (moduleList.get(6).getName().length() > 2) {
                String baseText1 = moduleList.get(6).getName().substring(0,2);
                String baseText2 = moduleList.get(6).getName().substring(2, moduleList.get(6).getName().length());
                tvTitle_5_1.setText(baseText1);
                tvTitle_5_2.setText(baseText2);
                tvTitle_5_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_5_2.setText(moduleList.get(6).getName());
                tvTitle_5_1.setText("");
                tvTitle_5_1.setVisibility(View.GONE);
            }
            if (moduleList.get(5).getName().length() > 2) {
                String baseText1 = moduleList.get(5).getName().substring(0,2);
                String baseText2 = moduleList.get(5).getName().substring(2, moduleList.get(5).getName().length());
                tvTitle_6_1.setText(baseText1);
                tvTitle_6_2.setText(baseText2);
                tvTitle_6_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_6_2.setText(moduleList.get(5).getName());
                tvTitle_6_1.setText("");
                tvTitle_6_1.setVisibility(View.GONE);
            }
            if (moduleList.get(4).getName().length() > 2) {
                String baseText1 = moduleList.get(4).getName().substring(0,2);
                String baseText2 = moduleList.get(4).getName().substring(2, moduleList.get(4).getName().length());
                tvTitle_7_1.setText(baseText1);
                tvTitle_7_2.setText(baseText2);
                tvTitle_7_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_7_2.setText(moduleList.get(4).getName());
                tvTitle_7_1.setText("");
                tvTitle_7_1.setVisibility(View.GONE);
            }
        } else {
            // Eight or more modules: every row is paired and all text is dp_12. This branch reads
            // indices 0 to 7, so it relies on eight or more entries, and entries past index 7 get
            // no tile.
            mLayout_1.setVisibility(View.VISIBLE);
            viewLine1_vertical.setVisibility(View.VISIBLE);
            // Slot 8 and viewLine1_vertical are made visible only here, pairing row 1.
            mLayout_8.setVisibility(View.VISIBLE);
            viewLine1_horizontal.setVisibility(View.VISIBLE);
            tvTitle_2_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_2_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            mLayout_2.setVisibility(View.VISIBLE);
            viewLine2_vertical.setVisibility(View.VISIBLE);
            mLayout_7.setVisibility(View.VISIBLE);
            viewLine2_horizontal.setVisibility(View.VISIBLE);
            mLayout_3.setVisibility(View.VISIBLE);
            viewLine3_vertical.setVisibility(View.VISIBLE);
            mLayout_6.setVisibility(View.VISIBLE);
            viewLine3_horizontal.setVisibility(View.VISIBLE);
            mLayout_4.setVisibility(View.VISIBLE);
            mLayout4.setVisibility(View.VISIBLE);
            viewLine4_vertical.setVisibility(View.VISIBLE);
            mLayout_5.setVisibility(View.VISIBLE);
            tvTitle_1_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_1_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_2_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_2_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_3_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_3_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_4_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_4_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_5_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_5_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_6_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_6_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_7_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_7_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_8_1.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            tvTitle_8_2.setTextSize(CommonUtils.pxToDp(MainActivity.this, getResources().getDimension(R.dimen.dp_12)));
            if (moduleList.get(0).getName().length() > 2) {
                String baseText1 = moduleList.get(0).getName().substring(0,2);
                String baseText2 = moduleList.get(0).getName().substring(2, moduleList.get(0).getName().length());
                tvTitle_1_1.setText(baseText1);
                tvTitle_1_2.setText(baseText2);
                tvTitle_1_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_1_2.setText(moduleList.get(0).getName());
                tvTitle_1_1.setText("");
                tvTitle_1_1.setVisibility(View.GONE);
            }
            if (moduleList.get(1).getName().length() > 2) {
                String baseText1 = moduleList.get(1).getName().substring(0,2);
                String baseText2 = moduleList.get(1).getName().substring(2, moduleList.get(1).getName().length());
                tvTitle_2_1.setText(baseText1);
                tvTitle_2_2.setText(baseText2);
                tvTitle_2_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_2_2.setText(moduleList.get(1).getName());
                tvTitle_2_1.setText("");
                tvTitle_2_1.setVisibility(View.GONE);
            }
            if (moduleList.get(2).getName().length() > 2) {
                String baseText1 = moduleList.get(2).getName().substring(0,2);
                String baseText2 = moduleList.get(2).getName().substring(2, moduleList.get(2).getName().length());
                tvTitle_3_1.setText(baseText1);
                tvTitle_3_2.setText(baseText2);
                tvTitle_3_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_3_2.setText(moduleList.get(2).getName());
                tvTitle_3_1.setText("");
                tvTitle_3_1.setVisibility(View.GONE);
            }
            if (moduleList.get(3).getName().length() > 2) {
                String baseText1 = moduleList.get(3).getName().substring(0,2);
                String baseText2 = moduleList.get(3).getName().substring(2, moduleList.get(3).getName().length());
                tvTitle_4_1.setText(baseText1);
                tvTitle_4_2.setText(baseText2);
                tvTitle_4_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_4_2.setText(moduleList.get(3).getName());
                tvTitle_4_1.setText("");
                tvTitle_4_1.setVisibility(View.GONE);
            }
            // Right column from row 1 down: index 4 goes to slot 8, 5 to slot 7, 6 to slot 6 and 7
            // to slot 5.
            if (moduleList.get(7).getName().length() > 2) {
                String baseText1 = moduleList.get(7).getName().substring(0,2);
                String baseText2 = moduleList.get(7).getName().substring(2, moduleList.get(7).getName().length());
                tvTitle_5_1.setText(baseText1);
                tvTitle_5_2.setText(baseText2);
                tvTitle_5_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_5_2.setText(moduleList.get(7).getName());
                tvTitle_5_1.setText("");
                tvTitle_5_1.setVisibility(View.GONE);
            }
            if (moduleList.get(6).getName().length() > 2) {
                String baseText1 = moduleList.get(6).getName().substring(0,2);
                String baseText2 = moduleList.get(6).getName().substring(2, moduleList.get(6).getName().length());
                tvTitle_6_1.setText(baseText1);
                tvTitle_6_2.setText(baseText2);
                tvTitle_6_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_6_2.setText(moduleList.get(6).getName());
                tvTitle_6_1.setText("");
                tvTitle_6_1.setVisibility(View.GONE);
            }
            if (moduleList.get(5).getName().length() > 2) {
                String baseText1 = moduleList.get(5).getName().substring(0,2);
                String baseText2 = moduleList.get(5).getName().substring(2, moduleList.get(5).getName().length());
                tvTitle_7_1.setText(baseText1);
                tvTitle_7_2.setText(baseText2);
                tvTitle_7_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_7_2.setText(moduleList.get(5).getName());
                tvTitle_7_1.setText("");
                tvTitle_7_1.setVisibility(View.GONE);
            }
            if (moduleList.get(4).getName().length() > 2) {
                String baseText1 = moduleList.get(4).getName().substring(0,2);
                String baseText2 = moduleList.get(4).getName().substring(2, moduleList.get(4).getName().length());
                tvTitle_8_1.setText(baseText1);
                tvTitle_8_2.setText(baseText2);
                tvTitle_8_1.setVisibility(View.VISIBLE);
            } else {
                tvTitle_8_2.setText(moduleList.get(4).getName());
                tvTitle_8_1.setText("");
                tvTitle_8_1.setVisibility(View.GONE);
            }
        }
        // Shown only after all slots are set, so this method never makes the container visible
        // with a half-updated set of tiles.
        mLayoutModuleInfo.setVisibility(View.VISIBLE);
    }

    // Opens the module with the given name: sort 0 = default module page, 1/2 = built-in pages, others by file type
    private void openModule(String moduleName, View view) {
        // Linear search by exact name. With duplicate names, the first match in sorted order wins,
        // because the loop stops at the break. A name with no match opens nothing.
        int moduleSize = moduleList.size();
        for (int i = 0; i < moduleSize; i++) {
            if (moduleName.equals(moduleList.get(i).getName())) {
                Bundle bundle3 = new Bundle();
                // Default modules (sort 0) open their URL through buildXdocViewUrl in
                // WebViewActivity; only this case adds isCompany.
                if (moduleList.get(i).getSort() == 0) {
                    bundle3.putString("url", CommonUtils.buildXdocViewUrl(moduleList.get(i).getUrl()));
                    bundle3.putString("title", moduleList.get(i).getName());
                    bundle3.putString("id", moduleList.get(i).getId());
                    bundle3.putBoolean("isCompanyIntroduce", true);
                    bundle3.putBoolean("isCompany", true);
                    CommonUtils.startActivityWithBundle(MainActivity.this, WebViewActivity.class, bundle3);
                } else if (moduleList.get(i).getSort() == 1) {
                    CommonUtils.startActivity2(MainActivity.this, ConstructionSiteCaseActivity.class);
                } else if (moduleList.get(i).getSort() == 2) {
                    CommonUtils.startActivity2(MainActivity.this, ConstructionTechnologyActivity.class);
                } else if (!CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("AUDIO")) {
                    if (CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("CAD")) {
                        // CAD files go through buildMcxadViewUrl instead of buildXdocViewUrl.
                        bundle3.putString("url", CommonUtils.buildMcxadViewUrl(moduleList.get(i).getUrl()));
                        bundle3.putString("title", moduleList.get(i).getName());
                        bundle3.putString("id", moduleList.get(i).getId());
                        bundle3.putBoolean("isCompanyIntroduce", true);
                        CommonUtils.startActivityWithBundle(MainActivity.this, WebViewActivity.class, bundle3);
                    } else if (CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("EXCEL")
                            || CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("PDF")
                            || CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("PPT")
                            || CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("WORD")) {
                        // EXCEL, PDF, PPT and WORD share the buildXdocViewUrl path of the default
                        // modules, but without isCompany.
                        bundle3.putString("url", CommonUtils.buildXdocViewUrl(moduleList.get(i).getUrl()));
                        bundle3.putString("title", moduleList.get(i).getName());
                        bundle3.putBoolean("isCompanyIntroduce", true);
                        bundle3.putString("id", moduleList.get(i).getId());
                        CommonUtils.startActivityWithBundle(MainActivity.this, WebViewActivity.class, bundle3);
                    } else if (CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("IMAGE")) {
                        // IMAGE opens the preview with a one-item list holding the module URL, at
                        // position 0.
                        ArrayList<String> imageList = new ArrayList<>();
                        if (CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("IMAGE")) {
                            imageList.add(moduleList.get(i).getUrl());
                        }
                        bundle3.putSerializable("images", imageList);
                        bundle3.putInt("position", 0);
                        CommonUtils.startActivityWithBundle(MainActivity.this, PreviewImageActivity.class, bundle3);
                    } else if (CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("VIDEO")) {
                        // VIDEO passes an AttachmentListModel, built from the module name, type
                        // and URL, as the item extra, with TRANSITION set to true.
                        Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                        intent.putExtra("TRANSITION", true);
                        AttachmentListModel attachment = new AttachmentListModel();
                        attachment.setAttachmentName(moduleList.get(i).getName());
                        attachment.setAttachmentType(moduleList.get(i).getUrlType());
                        attachment.setAttachmentUrl(moduleList.get(i).getUrl());
                        intent.putExtra("item", attachment);
                        // From API 21, the tapped tile view is the shared element under the
                        // transition name IMG_TRANSITION. Older versions start the activity
                        // plainly and then apply the fade animations.
                        if (Build.VERSION.SDK_INT >= 21) {
                            ContextCompat.startActivity(MainActivity.this, intent,
                                    ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                                            new Pair<View, String>(view, "IMG_TRANSITION")).toBundle());
                        } else {
                            MainActivity.this.startActivity(intent);
                            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);//渐变的动画
                        }
                    } else if (CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()).equals("VR")) {
                        // VR passes the raw URL, with no viewer wrapper, to WebViewActivity_NoTop.
                        bundle3.putString("url", moduleList.get(i).getUrl());
                        bundle3.putString("title", moduleList.get(i).getName());
                        bundle3.putString("id", moduleList.get(i).getId());
                        CommonUtils.startActivityWithBundle(MainActivity.this, WebViewActivity_NoTop.class, bundle3);
                    } else {
                        // Only an empty file type falls back to the raw URL in WebViewActivity;
                        // any other type not matched above opens nothing.
                        if (CommonUtils.isEmpty2(CommonUtils.getFileType(MainActivity.this, moduleList.get(i).getUrlType()))) {
                            bundle3.putString("url", moduleList.get(i).getUrl());
                            bundle3.putString("title", moduleList.get(i).getName());
                            bundle3.putBoolean("isCompanyIntroduce", true);
                            bundle3.putString("id", moduleList.get(i).getId());
                            CommonUtils.startActivityWithBundle(MainActivity.this, WebViewActivity.class, bundle3);
                        }
                    }
                }
                // Stops after the first matching name.
                break;
            }
        }
    }

    /**
     * Binds the eight tile slots, the menu and the log-out text to this one handler.
     */
    @OnClick({R.id.mLayout_1, R.id.mLayout_2, R.id.mLayout_3, R.id.mLayout_4,
            R.id.mLayout_5, R.id.mLayout_6, R.id.mLayout_7, R.id.mLayout_8,
            R.id.mLayoutMenu, R.id.tvExitLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLayoutMenu:
                // The menu opens MyConstructionSiteActivity.
                CommonUtils.startActivity2(MainActivity.this, MyConstructionSiteActivity.class);
                break;
            // Each tile rebuilds its module name by joining its two title views. ABCD, shown as AB
            // and CD, becomes ABCD again, and a short name such as AB gives the empty first part
            // plus AB. The result must match the name in moduleList exactly for openModule to find
            // it.
            case R.id.mLayout_1:
                openModule(tvTitle_1_1.getText().toString() + tvTitle_1_2.getText().toString(), view);
                break;
            case R.id.mLayout_2:
                openModule(tvTitle_2_1.getText().toString() + tvTitle_2_2.getText().toString(), view);
                break;
            case R.id.mLayout_3:
                openModule(tvTitle_3_1.getText().toString() + tvTitle_3_2.getText().toString(), view);
                break;
            case R.id.mLayout_4:
                openModule(tvTitle_4_1.getText().toString() + tvTitle_4_2.getText().toString(), view);
                break;
            case R.id.mLayout_5:
                openModule(tvTitle_5_1.getText().toString() + tvTitle_5_2.getText().toString(), view);
                break;
            case R.id.mLayout_6:
                openModule(tvTitle_6_1.getText().toString() + tvTitle_6_2.getText().toString(), view);
                break;
            case R.id.mLayout_7:
                openModule(tvTitle_7_1.getText().toString() + tvTitle_7_2.getText().toString(), view);
                break;
            case R.id.mLayout_8:
                openModule(tvTitle_8_1.getText().toString() + tvTitle_8_2.getText().toString(), view);
                break;
            case R.id.tvExitLogin:
                // The log-out dialog gets the inherited context and the result of
                // BaseActivity.isPad().
                ExitLoginDialog exitLoginDialog = new ExitLoginDialog(context, BaseActivity.isPad());
                exitLoginDialog.show();
                break;
        }
    }
}
