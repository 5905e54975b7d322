/*
 * Hosts nine construction-stage tabs, each a MyConstructionSiteFragment built from a stage name,
 * and routes the top-bar buttons, the left drawer, the area picker and the search box to them. The
 * radio group maps each button to an index 0 to 8, and selectTab creates that tab's fragment on
 * first use and shows it through the FragmentSwitcher. The menu and area buttons fire requests
 * whose replies come back through onResult, keyed by request URL, which then builds the drawer or
 * opens the area dialog. currentTab is the shared state that decides which fragment refreshes
 * after an area or site change, while search text goes to every fragment created so far.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.dialog.ChooseAreaDialog;
import com.valvinor.moushi.drawer.DebouncedClickListener;
import com.valvinor.moushi.drawer.LeftMenuLayout;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.mvp.model.ChooseAreaModel;
import com.valvinor.moushi.mvp.model.ChooseAreaModel_Dialog;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteFragment;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.utils.PermissionUtils;
import com.valvinor.moushi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的施工主页面
 */
public class MyConstructionSiteActivity extends BaseActivity {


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
    @BindView(R.id.mDrawer)
    DrawerLayout mDrawer;
    @BindView(R.id.navigationView)
    LinearLayout navigationView;
    @BindView(R.id.tvChooseArea)
    TextView tvChooseArea;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mLayoutSearch)
    LinearLayout mLayoutSearch;
    @BindView(R.id.mLayoutTopMenu)
    RelativeLayout mLayoutTopMenu;
    /**
     * Created in init with the maincontent container; every tab switch goes through it, so it must
     * exist before the radio listener can fire.
     */
    private FragmentSwitcher fragmentSwitcher;//所有Fragment

    /**
     * Index 0 to 8 in the same order as the cases of selectTab; the refresh switches read it to
     * find the visible tab's fragment.
     */
    private int currentTab = 0;

    /**
     * Written only by the drawer listener set up in init, so it follows the real open and closed
     * state; the menu click reads it to choose between closing and requesting account data.
     */
    private boolean drawerOpen = false;

    /**
     * Set from the drawer's onSiteSelected argument just before the current tab refreshes.
     */
    public boolean menuEnabled = true;

    /**
     * Comma-joined ids of the chosen areas with no trailing comma, for example "12,40"; reset to
     * an empty string when nothing is chosen.
     */
    public String selectedAreaIds = "";
    /**
     * Passed into each new ChooseAreaDialog, so the dialog reopens with the previous choice.
     */
    private List<ChooseAreaModel> selectedAreas = new ArrayList<>();
    /**
     * Areas grouped by initial letter; an empty list means nothing is loaded, and the area button
     * then requests the data instead of opening the dialog.
     */
    private List<ChooseAreaModel_Dialog> areaGroups = new ArrayList<>();
    /**
     * Stays null until setupNavigationMenu runs, which is why refreshAreaSelection checks it
     * before refreshing the header.
     */
    private LeftMenuLayout drawerMenu;
    /**
     * Sent with the storage permission request and matched again in onRequestPermissionsResult to
     * pick out that reply.
     */
    private int permissionRequestCode = 10001;




    /**
     * The annotation lists its views by raw resource ids while the switch below matches R.id
     * constants, so a branch runs only for a view that is both bound here and named in a case.
     */
    @OnClick({2131296723, 2131296741, 2131296913, 2131296708, 2131297046, 2131296412})
    public void onClick(View view) {

        // Drops a rapid second tap so one click cannot start two requests or two screens.
        if (CommonUtils.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.mLayoutMenu://菜单
                // The drawer is never opened here; it is built and opened only after the
                // account-info reply arrives as OK in onResult.
                if (drawerOpen) {
                    closeDrawer();
                } else {

                    // The presenter gets this activity twice, and the reply returns through
                    // onResult with this URL as its key.
                    RequestPresenter requestPresenter = new RequestPresenter(this, this);
                    Map<String, Object> map = new HashMap<>();
                    requestPresenter.postMapWithLoading(map, "https://test.platform.example/api/security/user/login-detail-info",false);

                }

                break;
            case R.id.mLayoutChooseArea:// 选择小区
                // Once groups are loaded, later taps reopen the dialog from the cached list
                // without another request.
                if (areaGroups.size() > 0) {
                    showChooseAreaDialog();
                } else {

                    RequestPresenter requestPresenter = new RequestPresenter(this, this);
                    Map<String, Object> map = new HashMap<>();
                    // An empty name and the string "true" are sent as the request fields; the
                    // reply is handled in the second case of onResult.
                    map.put("name", "");
                    map.put("isContainInitResidential", "true");

                    requestPresenter.postMapDefault(map, "https://test.platform.example/api/platform/residential/name-initial-capital-map");
                }
                break;
            case R.id.rlSearch://搜索
                // Swaps the top menu for the search bar.
                mLayoutSearch.setVisibility(View.VISIBLE);
                mLayoutTopMenu.setVisibility(View.GONE);
                // The 200 ms delay runs focus and the soft keyboard after the newly shown search
                // bar has had a layout pass, not in the same frame it became visible.
                new Handler().postDelayed(() -> {
                    etSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);

                }, 200);

                break;
            case R.id.tvCancel://取消搜索
                // setText fires afterTextChanged, so clearing here also sends an empty search to
                // every created fragment before the bar is hidden.
                etSearch.setText("");
                mLayoutSearch.setVisibility(View.GONE);
                mLayoutTopMenu.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case R.id.btnUpload:
                // The import screen opens only when this check returns false; a true return does
                // nothing in this branch, and the passed listener has an empty body.
                if (PermissionUtils.checkAndRequestPermissions(MyConstructionSiteActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode, isPad(),new DebouncedClickListener() {
                            @Override
                            protected void onViewClicked(View v) {
                            }
                            })) {
                } else {
                    CommonUtils.startActivity2(MyConstructionSiteActivity.this, ImportAlbumActivity.class);
                }

                break;
        }
    }

    /**
     * 权限请求回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as true, so an empty grantResults array counts as granted.
        boolean granted = true;
        // Replies for any other request code get only the base class handling.
        if (requestCode == permissionRequestCode){
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // A grant only returns here; it does not open the import screen, so the user has to
            // tap upload again.
            if (granted) {
                // 权限通过
                return;
            }
            // 权限拒绝
            PermissionUtils.handlePermissionDenied(permissions, this,isPad(), new DebouncedClickListener() {
                @Override
                protected void onViewClicked(View view) {
                }
            }, new DebouncedClickListener() {
                @Override
                protected void onViewClicked(View view) {
                }
            });
        }
    }




    @Override
    protected int getLayoutId() {
        // Layout holding the drawer, radio group, search bar and the maincontent container.
        return R.layout.activity_my_construction_site;
    }

    @Override
    protected void initData() {

    }



    /**
     * One fragment per tab; allFragment is made in init and the rest stay null until their tab is
     * first chosen, which is why the search and refresh-all code checks each for null.
     */
    private MyConstructionSiteFragment allFragment;
    private MyConstructionSiteFragment designFragment;
    private MyConstructionSiteFragment dismantlingFragment;
    private MyConstructionSiteFragment hydropowerFragment;
    private MyConstructionSiteFragment mudTileFragment;
    private MyConstructionSiteFragment carpentryFragment;
    private MyConstructionSiteFragment paintFragment;
    private MyConstructionSiteFragment installFragment;
    private MyConstructionSiteFragment completionFragment;


    /**
     * Creates the fragment for the index on first use, shows it, and checks the matching radio
     * button; checking an already-checked button does not fire the group listener again, so the
     * call from onCheckedChanged does not loop.
     */
    private void selectTab(int index, int isCheckRadio) {
        currentTab = index;
        switch (index) {
            case 0:
                if (allFragment == null) {
                    // The all tab is created with an empty stage name, while the other tabs pass
                    // their stage string.
                    allFragment = MyConstructionSiteFragment.newInstance("");
                }
                fragmentSwitcher.show(allFragment);
                rbAll.setChecked(true);

                break;
            case 1:
                if (designFragment == null) {
                    designFragment = MyConstructionSiteFragment.newInstance(getString(R.string.design));
                }
                fragmentSwitcher.show(designFragment);
                rbDesign.setChecked(true);

                break;
            case 2:
                if (dismantlingFragment == null) {
                    dismantlingFragment = MyConstructionSiteFragment.newInstance(getString(R.string.dismantling_modification));
                }
                fragmentSwitcher.show(dismantlingFragment);
                rbDismantlingModification.setChecked(true);

                break;
            case 3:
                if (hydropowerFragment == null) {
                    hydropowerFragment = MyConstructionSiteFragment.newInstance(getString(R.string.hydropower));
                }
                fragmentSwitcher.show(hydropowerFragment);
                rbHydropower.setChecked(true);

                break;
            case 4:
                if (mudTileFragment == null) {
                    mudTileFragment = MyConstructionSiteFragment.newInstance(getString(R.string.mud_tile));
                }
                fragmentSwitcher.show(mudTileFragment);
                rbMudTile.setChecked(true);

                break;
            case 5:
                if (carpentryFragment == null) {
                    carpentryFragment = MyConstructionSiteFragment.newInstance(getString(R.string.carpentry));
                }
                fragmentSwitcher.show(carpentryFragment);
                rbCarpentry.setChecked(true);

                break;
            case 6:
                if (paintFragment == null) {
                    paintFragment = MyConstructionSiteFragment.newInstance(getString(R.string.paint));
                }
                fragmentSwitcher.show(paintFragment);
                rbPaint.setChecked(true);

                break;
            case 7:
                if (installFragment == null) {
                    installFragment = MyConstructionSiteFragment.newInstance(getString(R.string.install));
                }
                fragmentSwitcher.show(installFragment);
                rbInstall.setChecked(true);

                break;
            case 8:
                if (completionFragment == null) {
                    completionFragment = MyConstructionSiteFragment.newInstance(getString(R.string.completion));
                }
                fragmentSwitcher.show(completionFragment);
                rbCompletion.setChecked(true);
                break;

        }
    }

    /**
     * Held in a field so the selection callback can read the dialog's current choice.
     */
    private ChooseAreaDialog chooseAreaDialog;
    //选择小区dialog
    private void showChooseAreaDialog() {
        // A new dialog is built on each call, sharing the same group list and the last saved
        // selection.
        chooseAreaDialog = new ChooseAreaDialog(MyConstructionSiteActivity.this, areaGroups, selectedAreas);
        chooseAreaDialog.setOnAreaChosenListener(new ChooseAreaDialog.OnAreaChosenListener() {
            @Override
            public void onSelectionChanged() {
                hideKeyboard();
                // The list returned by copyList replaces selectedAreas and becomes the selection
                // given to the next dialog.
                selectedAreas = CommonUtils.copyList(chooseAreaDialog.getSelectedAreas());

                // Logs every area with its check flag in each group.
                for (int i = 0; i < areaGroups.size(); i++) {
                    for (int j = 0; j < areaGroups.get(i).getList().size(); j++) {
                        LogUtils.logError("dev------------------"+areaGroups.get(i).getList().get(j).getName()+"---"+areaGroups.get(i).getList().get(j).isCheck());
                    }
                }
                // Builds the id string and the count; for ids 12 and 40 the builder holds "12,40,"
                // and the substring below drops the last comma to give "12,40", with index 2.
                StringBuilder stringBuilder = new StringBuilder();
                int index = 0;
                for (ChooseAreaModel data : selectedAreas) {
                    index++;
                    stringBuilder.append(data.getId() + ",");
                }
                // An empty builder means no area is chosen, so the ids become an empty string and
                // no substring is taken from a zero-length builder.
                if (!CommonUtils.isEmpty2(stringBuilder.toString())) {
                    selectedAreaIds = stringBuilder.substring(0, stringBuilder.length() - 1);
                }else {
                    selectedAreaIds = "";
                }
                // With a count of 2 the label reads "已选：2" and is marked selected; with none it
                // goes back to the default prompt.
                if (index>0){
                    tvChooseArea.setText("已选："+index);
                    tvChooseArea.setSelected(true);
                }else {
                    tvChooseArea.setText("选择小区");
                    tvChooseArea.setSelected(false);
                }

                // Only the visible tab is refreshed here; the other fragments are not refreshed by
                // this callback.
                switch (currentTab) {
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
                }

            }
        });
        chooseAreaDialog.show();
    }

    //关闭drawer
    public void closeDrawer() {
        // drawerOpen is not changed here; it flips when the listener's onDrawerClosed fires.
        mDrawer.closeDrawer(Gravity.START);
    }

    //刷新小区选择数据
    public void refreshAreaSelection(boolean isRequestData) {
        if (isRequestData) {
            // Clearing also makes the next area-button tap request fresh group data.
            areaGroups.clear();
        }
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        // Counts areas by their isCheck flag across all groups, not from selectedAreas, and joins
        // their ids the same way as the dialog callback.
        Iterator<ChooseAreaModel_Dialog> itr = areaGroups.iterator();
        while (itr.hasNext()) {
            ChooseAreaModel_Dialog entry = itr.next();
            List<ChooseAreaModel> areaList = entry.getList();
            for (ChooseAreaModel data : areaList) {
                if (data.isCheck()) {
                    index++;
                    stringBuilder.append(data.getId() + ",");
                }
            }
        }
        if (!CommonUtils.isEmpty2(stringBuilder.toString())) {
            selectedAreaIds = stringBuilder.substring(0, stringBuilder.length() - 1);
        }else {
            selectedAreaIds = "";
        }
        if (index>0){
            tvChooseArea.setText("已选："+index);
            tvChooseArea.setSelected(true);
        }else {
            tvChooseArea.setText("选择小区");
            tvChooseArea.setSelected(false);
        }

        // A reload reaches every fragment created so far, skipping tabs never opened, since those
        // are still null.
        if (isRequestData) {

            if (allFragment != null) {
                allFragment.onRefresh();
            }

            if (designFragment != null) {
                designFragment.onRefresh();
            }

            if (dismantlingFragment != null) {
                dismantlingFragment.onRefresh();
            }

            if (hydropowerFragment != null) {
                hydropowerFragment.onRefresh();
            }

            if (mudTileFragment != null) {
                mudTileFragment.onRefresh();
            }

            if (carpentryFragment != null) {
                carpentryFragment.onRefresh();
            }

            if (paintFragment != null) {
                paintFragment.onRefresh();
            }

            if (installFragment != null) {
                installFragment.onRefresh();
            }

            if (completionFragment != null) {
                completionFragment.onRefresh();
            }
        } else {
            switch (currentTab) {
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
            }
        }

        // The header is refreshed only on a reload and only once the drawer menu has been built.
        if (isRequestData) {
            if (drawerMenu != null) {
                drawerMenu.refreshHeader();
            }
        }
    }

    //设置侧边栏
    public void setupNavigationMenu() {
        // Clearing first means repeated account-info replies replace the menu instead of stacking
        // a second one.
        navigationView.removeAllViews();

        // The new menu is kept in drawerMenu so refreshAreaSelection can later refresh its header.
        drawerMenu = new LeftMenuLayout(MyConstructionSiteActivity.this, isPad());

        navigationView.addView(drawerMenu);
        drawerMenu.setCloseMenuCallBack(new LeftMenuLayout.CloseMenuCallback() {
            @Override
            public void onClose() {
                closeDrawer();
            }

            @Override
            public void onSiteSelected(boolean selected) {
                closeDrawer();
                menuEnabled = selected;
                switch (currentTab) {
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
                }
            }
        });

        // Opens the drawer 100 ms after the new menu view is added; this programmatic open works
        // even though init locks the drawer closed.
        new Handler().postDelayed(() -> mDrawer.openDrawer(Gravity.START), 100);

    }

    @Override
    protected void init() {

        // Locked closed, the user cannot swipe the drawer open, so it opens only through
        // setupNavigationMenu after the account request.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);

        // Only the opened and closed callbacks do work, keeping drawerOpen in step with the
        // drawer.
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpen = false;
            }
        });

        // The all fragment is created and added before the radio listener exists, so tab 0 is
        // present from the start and selectTab(0) reuses it.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.maincontent);
        allFragment = MyConstructionSiteFragment.newInstance("");
        fragmentSwitcher.add(allFragment);//第一个Fragment
        // Maps each radio button id to its tab index; an id outside these nine does nothing.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int id) {//id是选中的RadioButton的id

                if (id == R.id.rbAll) {
                    selectTab(0, 0);
                } else if (id == R.id.rbDesign) {
                    selectTab(1, 0);
                } else if (id == R.id.rbDismantlingModification) {

                    selectTab(2, 0);
                }else if (id == R.id.rbHydropower) {

                    selectTab(3, 0);
                }else if (id == R.id.rbMudTile) {

                    selectTab(4, 0);
                }else if (id == R.id.rbCarpentry) {

                    selectTab(5, 0);
                }else if (id == R.id.rbPaint) {

                    selectTab(6, 0);
                }else if (id == R.id.rbInstall) {

                    selectTab(7, 0);
                }else if (id == R.id.rbCompletion) {

                    selectTab(8, 0);
                }
            }
        });
        // Every created fragment receives the same text, so switching tabs keeps the same filter;
        // searching happens on each text change, not on a key press.
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (allFragment != null) {
                    allFragment.onSearch(s.toString());
                }

                if (designFragment != null) {
                    designFragment.onSearch(s.toString());
                }

                if (dismantlingFragment != null) {
                    dismantlingFragment.onSearch(s.toString());
                }

                if (hydropowerFragment != null) {
                    hydropowerFragment.onSearch(s.toString());
                }

                if (mudTileFragment != null) {
                    mudTileFragment.onSearch(s.toString());
                }

                if (carpentryFragment != null) {
                    carpentryFragment.onSearch(s.toString());
                }

                if (paintFragment != null) {
                    paintFragment.onSearch(s.toString());
                }

                if (installFragment != null) {
                    installFragment.onSearch(s.toString());
                }

                if (completionFragment != null) {
                    completionFragment.onSearch(s.toString());
                }

            }
        });
        // Search, done and the Enter key only hide the keyboard and consume the event, since the
        // text watcher has already sent the query.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    hideKeyboard();
                    return true; // 消费掉事件
                }
                return false;
            }
        });
    }
    /**
     * Replies are ignored unless the code is "OK"; the URL tells which of the two requests
     * answered.
     */
    @Override
    public void onResult(String code, String result, String url) {
        //请求成功
        if (code.equals("OK")) {
            switch (url) {
                case "https://test.platform.example/api/security/user/login-detail-info"://账号信息
                    // The drawer is built and opened only after this reply.
                    setupNavigationMenu();
                    break;
                case "https://test.platform.example/api/platform/residential/name-initial-capital-map":
                    // Clearing before parsing means a reply with an empty body leaves no groups,
                    // which leads to the toast below.
                    areaGroups.clear();
                    if (!CommonUtils.isEmpty2(result)) {
                        // Each key of the reply object is an initial letter and its value is a
                        // JSON array of areas under that letter.
                        JSONObject jsonObject = JSON.parseObject(result);

                        // Iterate over the JSON object keys (initials in this case)
                        // 遍历JSON对象的键（这里是首字母）
                        Iterator<String> keys = jsonObject.keySet().iterator();
                        List<ChooseAreaModel_Dialog> areas = new ArrayList<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = jsonObject.get(key);

                            // Keys with an empty value add no group but are still logged below.
                            if (!CommonUtils.isEmpty2(value)){
                                ChooseAreaModel_Dialog chooseAreaModel = new ChooseAreaModel_Dialog();
                                // The array is parsed into area models and stored with its letter
                                // as one group.
                                List<ChooseAreaModel> listData = JSON.parseArray(value.toString(), ChooseAreaModel.class);
                                chooseAreaModel.setLetter(key);
                                chooseAreaModel.setList(listData);
                                areas.add(chooseAreaModel);
                            }
                            // value is logged here even when skipped above; a null value is
                            // logged as "null".
                            Log.e("dev-------", "Key: " + key + ", Value: " + value);
                        }
                        // Groups with an empty letter sort after all others and the rest sort by
                        // string order; letters "B", "" and "A" come out as "A", "B", "".
                        Collections.sort(areas, new Comparator<ChooseAreaModel_Dialog>() {
                            @Override
                            public int compare(ChooseAreaModel_Dialog o1, ChooseAreaModel_Dialog o2) {
                                if (CommonUtils.isEmpty2(o1.getLetter())) {
                                    return 1;
                                } else if (CommonUtils.isEmpty2(o2.getLetter())) {
                                    return -1;
                                }
                                return o1.getLetter().compareTo(o2.getLetter());
                            }
                        });
                        // Groups are added in one step after sorting, so the dialog always gets
                        // them in letter order.
                        areaGroups.addAll(areas);
                    }
                    // The dialog opens right after loading, so the first tap on the area button
                    // both fetches and shows; an empty result shows a toast that there are no
                    // areas to choose.
                    if (areaGroups.size() > 0) {
                        showChooseAreaDialog();
                    } else {
                        ToastUtils.showShortToast("没有可选择的小区");
                    }
                    break;
            }

        }
    }
}
