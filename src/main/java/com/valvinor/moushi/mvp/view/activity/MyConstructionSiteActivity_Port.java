/*
 * Shows a list of construction sites split into nine stage tabs, each backed by its own lazily
 * created list fragment that a FragmentSwitcher shows in one container. Tab changes, search
 * typing, drawer site selection and area choices all end in onRefresh on the current tab's
 * fragment, or on every created fragment when the area filter is reset. Two network calls come
 * back through onResult, told apart by URL: one fetches user details and then builds and opens the
 * side drawer, the other fetches areas grouped by initial letter and opens the area chooser. The
 * chooser's answer returns through onActivityResult, which swaps in the new selection and, after a
 * short delay, rebuilds selectedAreaIds and the area label.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.drawer.DebouncedClickListener;
import com.valvinor.moushi.drawer.LeftMenuLayout;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.mvp.model.ChooseAreaModel;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteFragment_Port;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.PermissionUtils;
import com.valvinor.moushi.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 工地-我的工地列表
 */
public class MyConstructionSiteActivity_Port extends BaseActivity {

    /**
     * Request code that another screen can pass to startActivityForResult; a RESULT_OK reply with
     * it clears the whole area filter. It must stay distinct from REQUEST_PERMISSION (10001) and
     * REQUEST_CHOOSE_AREA (10002), because onActivityResult tells replies apart only by this
     * number.
     */
    public static int REQUEST_REFRESH = 10003;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbDesign)
    RadioButton rbDesign;
    @BindView(R.id.rbDismantlingModification)
    RadioButton rbDismantlingModification;
    @BindView(R.id.rbHydropower)
    RadioButton rbHydropower;
    @BindView(R.id.rbMudTile)
    RadioButton rbMudTile;
    @BindView(R.id.rbCarpentry)
    RadioButton rbCarpentry;
    @BindView(R.id.rbPaint)
    RadioButton rbPaint;
    @BindView(R.id.rbInstall)
    RadioButton rbInstall;
    @BindView(R.id.rbCompletion)
    RadioButton rbCompletion;
    /**
     * Index of the visible tab, 0 to 8 in the order selectTab uses. It starts at 0 because init
     * adds allFragment first, and every switch over it picks which fragment to refresh.
     */
    private int currentIndex = 0;

    /**
     * Owns showing and hiding the tab fragments inside R.id.maincontent. It is created in init, so
     * selectTab must not run before init.
     */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * One fragment per tab, each built once with that tab's label string, or "" for the all tab.
     * Only allFragment exists after init; the rest stay null until selectTab first opens their
     * tab.
     */
    private MyConstructionSiteFragment_Port allFragment;
    private MyConstructionSiteFragment_Port designFragment;
    private MyConstructionSiteFragment_Port dismantlingFragment;
    private MyConstructionSiteFragment_Port hydropowerFragment;
    private MyConstructionSiteFragment_Port mudTileFragment;
    private MyConstructionSiteFragment_Port carpentryFragment;
    private MyConstructionSiteFragment_Port paintFragment;
    private MyConstructionSiteFragment_Port installFragment;
    private MyConstructionSiteFragment_Port completionFragment;

    @BindView(R.id.mDrawer)
    DrawerLayout mDrawer;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.navigationView)
    LinearLayout navigationView;
    private LeftMenuLayout drawerMenuView;

    /**
     * Kept in step by the drawer listener in init; onClick reads it to decide whether the menu
     * button closes the drawer or starts the request that opens it.
     */
    private boolean drawerOpen = false;
    /**
     * Defaults to true and is replaced by the drawer's onSiteSelected callback. Its current value
     * is copied into the bundle that opens the search screen.
     */
    public boolean isRequestMy = true;
    /**
     * Comma-joined ids of the checked areas, rebuilt by refreshAreaSelection; "" means no area
     * filter.
     */
    public String selectedAreaIds = "";

    /**
     * Shows the fragment for the given index, creating it the first time so each tab keeps one
     * instance. It then checks the matching radio button, which matters when the call does not
     * come from the RadioGroup listener. When it does, the button is already checked, so
     * setChecked changes nothing and the listener does not fire again. An index outside 0 to 8
     * only updates currentIndex. animType is passed by callers but is not read here.
     */
    private void selectTab(int index, int animType) {
        currentIndex = index;
        switch (index) {
            case 0:
                if (allFragment == null) {
                    allFragment = MyConstructionSiteFragment_Port.newInstance("");
                }
                fragmentSwitcher.show(allFragment);
                rbAll.setChecked(true);
                break;
            case 1:
                if (designFragment == null) {
                    designFragment = MyConstructionSiteFragment_Port.newInstance(getString(R.string.design));
                }
                fragmentSwitcher.show(designFragment);
                rbDesign.setChecked(true);
                break;
            case 2:
                if (dismantlingFragment == null) {
                    dismantlingFragment = MyConstructionSiteFragment_Port.newInstance(getString(R.string.dismantling_modification));
                }
                fragmentSwitcher.show(dismantlingFragment);
                rbDismantlingModification.setChecked(true);
                break;
            case 3:
                if (hydropowerFragment == null) {
                    hydropowerFragment = MyConstructionSiteFragment_Port.newInstance(getString(R.string.hydropower));
                }
                fragmentSwitcher.show(hydropowerFragment);
                rbHydropower.setChecked(true);
                break;
            case 4:
                if (mudTileFragment == null) {
                    mudTileFragment = MyConstructionSiteFragment_Port.newInstance(getString(R.string.mud_tile));
                }
                fragmentSwitcher.show(mudTileFragment);
                rbMudTile.setChecked(true);
                break;
            case 5:
                if (carpentryFragment == null) {
                    carpentryFragment = MyConstructionSiteFragment_Port.newInstance(getString(R.string.carpentry));
                }
                fragmentSwitcher.show(carpentryFragment);
                rbCarpentry.setChecked(true);
                break;
            case 6:
                if (paintFragment == null) {
                    paintFragment = MyConstructionSiteFragment_Port.newInstance(getString(R.string.paint));
                }
                fragmentSwitcher.show(paintFragment);
                rbPaint.setChecked(true);
                break;
            case 7:
                if (installFragment == null) {
                    installFragment = MyConstructionSiteFragment_Port.newInstance(getString(R.string.install));
                }
                fragmentSwitcher.show(installFragment);
                rbInstall.setChecked(true);
                break;
            case 8:
                if (completionFragment == null) {
                    completionFragment = MyConstructionSiteFragment_Port.newInstance(getString(R.string.completion));
                }
                fragmentSwitcher.show(completionFragment);
                rbCompletion.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the toolbar, search, upload and area buttons; the first line drops a tap that
     * CommonUtils.isDoubleClick reports as a repeat.
     */
    @OnClick({2131296723, 2131296741, R.id.rlSearch, 2131296708, R.id.tvCancel, R.id.btnUpload})
    public void onClick(View view) {
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.mLayoutMenu:
               // When the drawer is closed, nothing opens here: the request is posted, and
               // onResult calls setupDrawerMenu once the user-details reply comes back "OK".
               if (drawerOpen){
                   closeDrawer();
               }else {
                   RequestPresenter requestPresenter = new RequestPresenter(this, this);
                   Map<String, Object> map = new HashMap<>();
                   String url = "https://test.example/api/security/user/login-detail-info";
                   requestPresenter.postMapWithLoading(map, url, false);
               }
                break;
            case R.id.btnUpload:
                // The import screen opens only when checkAndRequestPermissions returns false; the
                // other outcome is left to that helper and to onRequestPermissionsResult.
                if (!PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION, BaseActivity.isPad(), new DebouncedClickListener() {
                    @Override
                    protected void onViewClicked(View v) {
                    }
                })) {
                    CommonUtils.startActivity2(this, ImportAlbumActivity_Port.class);
                }
                break;
            case R.id.tvCancel:
                // Hides the inline search bar and brings back the top menu; the search text is
                // left as it is.
                mLayoutSearch.setVisibility(View.GONE);
                mLayoutTopMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.rlSearch:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRequestMy", isRequestMy);
                CommonUtils.startActivityWithBundle(this, SearchMyConstructionSiteListActivity_Port.class, bundle);
                break;
            // Once areas have been loaded they are reused, and the chooser gets both the full list
            // and the current selection. Otherwise the area list is fetched first and onResult
            // opens the chooser, with the full list only.
            case R.id.mLayoutChooseArea:
                if (allAreas.size() > 0) {
                    Bundle bundleArea = new Bundle();
                    bundleArea.putSerializable("list", (Serializable) allAreas);
                    bundleArea.putSerializable("selectList", (Serializable) selectedAreas);
                    CommonUtils.startActivityForResultWithBundle(this, ChooseAreaListActivity_Port.class, bundleArea, REQUEST_CHOOSE_AREA);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    String url = "https://test.example/api/platform/residential/name-initial-capital-map";
                    map.put("name", "");
                    map.put("isContainInitResidential", "true");
                    new RequestPresenter(this, this).postMapDefault(map, url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every selectable area from the last load, flattened and sorted by letter; it is empty until
     * the first successful area request, and a reset from REQUEST_REFRESH empties it again.
     */
    private List<ChooseAreaModel> allAreas = new ArrayList<>();
    /**
     * The list returned by the chooser under "selectList". Only items with isCheck() true count in
     * refreshAreaSelection.
     */
    public List<ChooseAreaModel> selectedAreas = new ArrayList<>();
    @BindView(R.id.mLayoutSearch)
    LinearLayout mLayoutSearch;
    @BindView(R.id.mLayoutTopMenu)
    RelativeLayout mLayoutTopMenu;
    @BindView(R.id.tvChooseArea)
    TextView tvChooseArea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_construction_site_port;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.titleBar(actionbar);
        mImmersionBar.statusBarColor(R.color.transparent);
        mImmersionBar.navigationBarColor(R.color.white_filter);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.flymeOSStatusBarFontColor(R.color.black);
        mImmersionBar.init();

        // Locking the left drawer closed stops the user from swiping it open; it is opened only by
        // openDrawer in setupDrawerMenu.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //抽屉滑动状态改变的监听。
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //抽屉打开的监听
                drawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //抽屉关闭的监听
                drawerOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                //抽屉滑动状态改变的监听。
            }
        });
        // allFragment is created and added here, so tab 0 has a fragment from the start and the
        // null check in selectTab skips re-creating it.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.maincontent);
        allFragment = MyConstructionSiteFragment_Port.newInstance("");
        fragmentSwitcher.add(allFragment);

        // Maps each radio button id to its tab index; an id not listed here is ignored.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbAll) {
                    selectTab(0, 0);
                } else if (checkedId == R.id.rbDesign) {
                    selectTab(1, 0);
                } else if (checkedId == R.id.rbDismantlingModification) {
                    selectTab(2, 0);
                } else if (checkedId == R.id.rbHydropower) {
                    selectTab(3, 0);
                } else if (checkedId == R.id.rbMudTile) {
                    selectTab(4, 0);
                } else if (checkedId == R.id.rbCarpentry) {
                    selectTab(5, 0);
                } else if (checkedId == R.id.rbPaint) {
                    selectTab(6, 0);
                } else if (checkedId == R.id.rbInstall) {
                    selectTab(7, 0);
                } else if (checkedId == R.id.rbCompletion) {
                    selectTab(8, 0);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本改变前两个数据之间的变化
            }

            // Every character typed or deleted refreshes the visible tab's fragment at once. The
            // fragment for currentIndex exists by then, because selectTab creates it before
            // setting the index.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本变化过程中获取变化数据
                switch (currentIndex) {
                    case 0:
                        allFragment.onRefresh();
                        break;
                    case 1:
                        designFragment.onRefresh();
                        break;
                    case 2:
                        dismantlingFragment.onRefresh();
                        break;
                    case 3:
                        hydropowerFragment.onRefresh();
                        break;
                    case 4:
                        mudTileFragment.onRefresh();
                        break;
                    case 5:
                        carpentryFragment.onRefresh();
                        break;
                    case 6:
                        paintFragment.onRefresh();
                        break;
                    case 7:
                        installFragment.onRefresh();
                        break;
                    case 8:
                        completionFragment.onRefresh();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //文本变化前和变化后数据的变化
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // 搜索，软键盘搜索按钮的listener
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done or a hardware Enter key-down only hides the keyboard and consumes
                // the event, since the list already refreshes while typing. Any other action
                // returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds selectedAreaIds and the area label from selectedAreas, then refreshes lists. With
     * isDeleteArea true, both area lists are cleared first, so the count is 0, the ids become ""
     * and the label returns to its placeholder. Example: checked ids 3 and 7 build "3,7,", which
     * is trimmed to "3,7" with size 2, so the label shows the count 2 in its selected state.
     */
    public void refreshAreaSelection(boolean isDeleteArea) {
        if (isDeleteArea){
            selectedAreas.clear();
            allAreas.clear();
        }
        int size = 0;
        StringBuilder ids = new StringBuilder();
        for (ChooseAreaModel model : selectedAreas) {
            if (model.isCheck()) {
                size = size + 1;
                ids.append(model.getId() + ",");
            }
        }
        // With nothing checked the builder is empty, so the trailing-comma trim is skipped instead
        // of calling substring(0, -1).
        if (!CommonUtils.isEmpty2(ids.toString())){
            selectedAreaIds = ids.substring(0, ids.length() - 1);
        }else {
            selectedAreaIds = "";
        }

        if (size > 0) {
            tvChooseArea.setText("已选：" + size);
            tvChooseArea.setSelected(true);
        } else {
            tvChooseArea.setText("选择小区");
            tvChooseArea.setSelected(false);
        }
        // A reset refreshes every fragment created so far, so tabs opened earlier also drop the
        // old filter. A new selection refreshes only the visible tab.
        if (isDeleteArea){
            if (null!=allFragment){
                allFragment.onRefresh();
            }
            if (null!=designFragment){
                designFragment.onRefresh();
            }
            if (null!=dismantlingFragment){
                dismantlingFragment.onRefresh();
            }
            if (null!=hydropowerFragment){
                hydropowerFragment.onRefresh();
            }
            if (null!=mudTileFragment){
                mudTileFragment.onRefresh();
            }
            if (null!=carpentryFragment){
                carpentryFragment.onRefresh();
            }
            if (null!=paintFragment){
                paintFragment.onRefresh();
            }
            if (null!=installFragment){
                installFragment.onRefresh();
            }
            if (null!=completionFragment){
                completionFragment.onRefresh();
            }
        }else {
            switch (currentIndex) {
                case 0:
                    allFragment.onRefresh();
                    break;
                case 1:
                    designFragment.onRefresh();
                    break;
                case 2:
                    dismantlingFragment.onRefresh();
                    break;
                case 3:
                    hydropowerFragment.onRefresh();
                    break;
                case 4:
                    mudTileFragment.onRefresh();
                    break;
                case 5:
                    carpentryFragment.onRefresh();
                    break;
                case 6:
                    paintFragment.onRefresh();
                    break;
                case 7:
                    installFragment.onRefresh();
                    break;
                case 8:
                    completionFragment.onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    public void closeDrawer() {
        mDrawer.closeDrawer(Gravity.START);
    }

    /**
     * Runs each time user details arrive. The old menu view is removed first, so opening the
     * drawer repeatedly does not stack menus.
     */
    public void setupDrawerMenu() {
        navigationView.removeAllViews();
        drawerMenuView = new LeftMenuLayout(this, BaseActivity.isPad());
        navigationView.addView(drawerMenuView);
        drawerMenuView.setCloseMenuCallBack(new LeftMenuLayout.CloseMenuCallback() {
            @Override
            public void onClose() {
                closeDrawer();
            }

            // Stores the site choice in isRequestMy, closes the drawer and reloads only the
            // visible tab with the new choice.
            @Override
            public void onSiteSelected(boolean selected) {
                isRequestMy = selected;
                closeDrawer();
                switch (currentIndex) {
                    case 0:
                        allFragment.onRefresh();
                        break;
                    case 1:
                        designFragment.onRefresh();
                        break;
                    case 2:
                        dismantlingFragment.onRefresh();
                        break;
                    case 3:
                        hydropowerFragment.onRefresh();
                        break;
                    case 4:
                        mudTileFragment.onRefresh();
                        break;
                    case 5:
                        carpentryFragment.onRefresh();
                        break;
                    case 6:
                        paintFragment.onRefresh();
                        break;
                    case 7:
                        installFragment.onRefresh();
                        break;
                    case 8:
                        completionFragment.onRefresh();
                        break;
                    default:
                        break;
                }
            }
        });
        // Opens the drawer 100 ms later rather than in this call, after the new menu view has been
        // added.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mDrawer.openDrawer(Gravity.START);
            }
        }, 100);
    }

    /**
     * Handles replies from both requests made here, chosen by exact URL match; any code other than
     * "OK" is ignored.
     */
    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {
            if (url.equals("https://test.example/api/platform/residential/name-initial-capital-map")) {
                // The old list is cleared before parsing, so a blank result leaves no areas and
                // leads to the "no areas" toast below.
                allAreas.clear();
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject json = JSON.parseObject(result);
// 使用keySet()方法获取JSONObject中所有的key，并将其转换为Iterator
                    Iterator<String> keys = json.keySet().iterator();
                    List<ChooseAreaModel> list = new ArrayList<>();
// 遍历所有的key并打印对应的value
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = json.get(key);
                        // Each key is an initial letter mapped to an array of areas; a blank value
                        // is skipped. In a group, only the first item gets head true, and showType
                        // is 0 on a pad and 1 otherwise.
                        if (!CommonUtils.isEmpty2(value)) {
                            String stringValue = value.toString();
                            List<ChooseAreaModel> listTemp = JSON.parseArray(stringValue, ChooseAreaModel.class);
                            int size = listTemp.size();
                            for (int i = 0; i < size; i++) {
                                listTemp.get(i).setLetter(key);
                                listTemp.get(i).setHead(i == 0);
                                listTemp.get(i).setShowType(BaseActivity.isPad() ? 0 : 1);
                            }
                            list.addAll(listTemp);
                        }
                        Log.e("xyz-------", "Key: " + key + ", Value: " + String.valueOf(value));
                    }
                    // Sorts by letter and puts items with a blank letter after the rest.
                    // Collections.sort is stable, so each group keeps its order and its head item
                    // stays first. Example: "B" with [x, y] and "A" with [z] sort to z, x, y.
                    Collections.sort(list, new Comparator<ChooseAreaModel>() {
                        @Override
                        public int compare(ChooseAreaModel o1, ChooseAreaModel o2) {
                            if (CommonUtils.isEmpty2(o1.getLetter())) {
                                return 1;
                            } else if (CommonUtils.isEmpty2(o2.getLetter())) {
                                return -1;
                            }
                            return o1.getLetter().compareTo(o2.getLetter());
                        }
                    });
                    allAreas.addAll(list);
                }
                // Reached only for the area request; opens the chooser with the fresh list and no
                // selection bundle, or shows a toast when no areas came back.
                if (allAreas.size() > 0) {
                    Bundle bundleArea = new Bundle();
                    bundleArea.putSerializable("list", (Serializable) allAreas);
                    CommonUtils.startActivityForResultWithBundle(this, ChooseAreaListActivity_Port.class, bundleArea, REQUEST_CHOOSE_AREA);
                } else {
                    ToastUtils.showShortToast("没有可选择的小区");
                }
            } else if (url.equals("https://test.example/api/security/user/login-detail-info")) {
                setupDrawerMenu();
            }
        }
    }

    private int REQUEST_PERMISSION = 10001;
    private int REQUEST_CHOOSE_AREA = 10002;

    /**
     * Only RESULT_OK replies do anything. Both branches wait 200 ms before refreshAreaSelection,
     * and a chooser reply without data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHOOSE_AREA) {
                if (data != null) {
                    // The selection is replaced, not merged, with the list from the chooser's
                    // "selectList" extra.
                    selectedAreas = (List<ChooseAreaModel>) data.getSerializableExtra("selectList");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            refreshAreaSelection(false);
                        }
                    }, 200);
                }
            } else if (requestCode == REQUEST_REFRESH) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshAreaSelection(true);
                    }
                }, 200);
            }
        }
    }


    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  所申请的权限数组
     * @param grantResults 申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted starts true and turns false at the first denied entry, so an empty grantResults
        // array counts as granted and nothing is shown.
        if (requestCode == REQUEST_PERMISSION) {
            boolean granted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            // On denial the helper gets the requested permissions and two listeners whose click
            // handlers do nothing.
            if (!granted) {
                PermissionUtils.handlePermissionDenied(permissions, this, BaseActivity.isPad(), new DebouncedClickListener() {
                    @Override
                    protected void onViewClicked(View v) {
                    }
                }, new DebouncedClickListener() {
                    @Override
                    protected void onViewClicked(View v) {
                    }
                });
            }
        }
    }
}
