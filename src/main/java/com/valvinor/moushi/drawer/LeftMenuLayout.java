/*
 * Builds the main side menu from one of two layouts chosen by the orientation flag, and wires
 * every menu row to one shared debounced listener. It fills the header with user and company
 * details from the app config. A click either reports back through CloseMenuCallback, starts
 * another activity, or shows a dialog. In landscape the company row posts a list request whose
 * answer arrives in onResult and fills a SwitchCompanyDialog. The context is cast to specific
 * activities, so it must be a MyConstructionSiteActivity in landscape and a
 * MyConstructionSiteActivity_Port in portrait; the landscape company request also casts it to
 * RxAppCompatActivity.
 */
package com.valvinor.moushi.drawer;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valvinor.moushi.R;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.dialog.SettingDialog;
import com.valvinor.moushi.dialog.SwitchCompanyDialog;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.SwitchCompanyModel;
import com.valvinor.moushi.mvp.view.activity.MainActivity;
import com.valvinor.moushi.mvp.view.activity.MainActivity_Port;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteActivity;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteActivity_Port;
import com.valvinor.moushi.mvp.view.activity.SettingActivity;
import com.valvinor.moushi.mvp.view.activity.SwitchCompanyActivity;
import com.valvinor.moushi.mvp.view.activity.VisitorRecordListActivity;
import com.valvinor.moushi.mvp.view.activity.VisitorRecordListActivity_Port;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CircleImageView;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页主菜单
 */

public class LeftMenuLayout extends RelativeLayout implements ResultCallback {
    /**
     * Set in the constructor. It picks the inflated layout, which activity classes are started,
     * and whether the close, settings and company rows use their landscape behaviour.
     */
    private boolean isLandscape = true;

    /**
     * Hooks for the host: onClose is called from the close row in landscape and after the company
     * screen is opened in portrait; onSiteSelected is only ever called with true, from the site
     * row.
     */
    public interface CloseMenuCallback {
        void onClose();

        void onSiteSelected(boolean isDefault);
    }

    private CircleImageView avatarView;
    private TextView shortNameView;
    private CircleImageView companyLogoView;
    private TextView nameView;
    private TextView companyView;
    private RelativeLayout closeMenuLayout;
    private LinearLayout exchangeCompanyLayout;
    private LinearLayout myConstructionSiteLayout;
    private LinearLayout visitorLayout;
    private LinearLayout settingLayout;
    private LinearLayout externalDisplayLayout;

    private CloseMenuCallback closeMenuCallback;
    private SwitchCompanyDialog switchCompanyDialog;
    private SettingDialog settingDialog;
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    /**
     * One listener instance serves all six rows, so the 800 ms debounce applies across rows rather
     * than per row; a quick tap on a second row is dropped too. Dispatch is by view id.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onViewClicked(View v) {
            switch (v.getId()) {
                case R.id.mLayoutCloseMenu:
                    // In portrait the close row does nothing.
                    if (closeMenuCallback != null&&isLandscape)
                        closeMenuCallback.onClose();
                    break;

                case R.id.mLayoutMyConstructionSite:
                    if (closeMenuCallback != null)
                        closeMenuCallback.onSiteSelected(true);
                    break;
                case R.id.mLayoutExternalDisplay:
                    // Opens the main screen for the current orientation and finishes the host; the
                    // cast throws ClassCastException if the context is not the activity type
                    // matching the orientation.
                    if(isLandscape) {
                        CommonUtils.startActivity2(context, MainActivity.class);
                        ((MyConstructionSiteActivity) context).finish();
                    }else {
                        CommonUtils.startActivity2(context, MainActivity_Port.class);
                        ((MyConstructionSiteActivity_Port) context).finish();
                    }
                    break;

                case R.id.mLayoutVisitor:
                    if(isLandscape){
                        CommonUtils.startActivity2(context, VisitorRecordListActivity.class);
                    }else {
                        CommonUtils.startActivity2(context, VisitorRecordListActivity_Port.class);
                    }
                    break;

                case R.id.mLayoutSetting:
                    if(isLandscape){
                        // The settings dialog is created on the first click and the same instance
                        // is shown again on later clicks.
                        if (settingDialog == null) {
                            settingDialog = new SettingDialog(context);
                        }
                        settingDialog.show();
                    }else {
                        CommonUtils.startActivity2(context, SettingActivity.class);
                    }

                    break;
                case R.id.btnExchangeCompany:
                    if(isLandscape){
                        // Landscape posts an empty map to the company-list URL, and the answer
                        // comes back through onResult. Portrait instead opens a full company
                        // screen for a result with the host's refresh request code, then closes
                        // the menu.
                        new RequestPresenter(LeftMenuLayout.this, (RxAppCompatActivity)context).postMapDefault(new HashMap<String, Object>(), "https://test.backend.example/api/security/company/list-company");
                    }else{
                        CommonUtils.startActivityForResult2(context, SwitchCompanyActivity.class, MyConstructionSiteActivity_Port.REQUEST_REFRESH);
                        if (closeMenuCallback != null)
                            closeMenuCallback.onClose();
                    }
                    break;
            }
        }
    };
    /**
     * Holds the fetched companies. This same list object is passed to SwitchCompanyDialog, so
     * every response clears and refills it in place rather than replacing it.
     */
    private List<SwitchCompanyModel> companyList = new ArrayList<>();
    /**
     * The constructor's context, kept so it can be cast to the host activity types.
     */
    private Context context;

    /**
     * isLandscape must be assigned before initView, because initView picks the layout from it and
     * refreshHeader picks the activity cast from it.
     */
    public LeftMenuLayout(Context context,boolean isLandscape) {
        super(context);
        this.context = context; this.isLandscape=isLandscape;
        initView();
    }

    private void initView() {
        if(isLandscape) {
            inflate(getContext(), R.layout.include_leftmenu_sideslip_layout, this);
        }else {
            inflate(getContext(), R.layout.include_leftmenu_sideslip_layout_port, this);
        }
        // Each of these ids must exist in both layout files; a missing one leaves its field null,
        // and setListeners then throws NullPointerException.
        externalDisplayLayout = (LinearLayout) findViewById(R.id.mLayoutExternalDisplay);
        avatarView = (CircleImageView) findViewById(R.id.mAvatar);
        shortNameView = (TextView) findViewById(R.id.tvShortName);
        companyLogoView = (CircleImageView) findViewById(R.id.mCompanyLogo);
        nameView = (TextView) findViewById(R.id.tvName);
        companyView = (TextView) findViewById(R.id.tvCompany);

        closeMenuLayout = (RelativeLayout) findViewById(R.id.mLayoutCloseMenu);//关闭菜单
        exchangeCompanyLayout = (LinearLayout) findViewById(R.id.btnExchangeCompany);//切换公司
        myConstructionSiteLayout = (LinearLayout) findViewById(R.id.mLayoutMyConstructionSite);//我的工地
        visitorLayout = (LinearLayout) findViewById(R.id.mLayoutVisitor);//访客记录
        settingLayout = (LinearLayout) findViewById(R.id.mLayoutSetting);//设置

        // Listeners are attached before the header is filled. refreshHeader posts its work through
        // runOnUiThread, so the header text may appear after the constructor returns.
        setListeners();
        refreshHeader();
    }

    private void setListeners() {
        closeMenuLayout.setOnClickListener(clickListener);
        exchangeCompanyLayout.setOnClickListener(clickListener);
        visitorLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        myConstructionSiteLayout.setOnClickListener(clickListener);
        externalDisplayLayout.setOnClickListener(clickListener);
    }


    @Override
    public void onResult(String code, String result, String url) {
        // Only a success code for the company-list URL is handled; any other code or URL is
        // ignored without feedback to the user.
        if (code.equals("OK") && url.equals("https://test.backend.example/api/security/company/list-company")) {
            companyList.clear();
            // An empty result leaves the list empty, and the dialog is still shown with no
            // entries.
            if (!CommonUtils.isEmpty2(result))//不为空
                companyList.addAll(JSON.parseArray(result, SwitchCompanyModel.class));

            for (SwitchCompanyModel item : companyList) {
                // Every entry gets the plain row style, so the dialog shows the list with no
                // header or special rows.
                item.setShowType(0);//设置为普通item的样式
                // The current company is found by name equality with the config, so two companies
                // sharing a name would both be checked.
                if (item.getName().equals(AppConfigManager.getInitedAppConfig().getName())) {
                    item.setCheck(true);
                }
            }
            // The dialog is built once, with the list reference; later responses refill that same
            // list before show is called again.
            if (switchCompanyDialog == null) {
                switchCompanyDialog = new SwitchCompanyDialog(context, companyList);
            }
            switchCompanyDialog.show();
        }
    }

    public void refreshHeader() {
        // Both branches do the same work and differ only in the activity class used for
        // runOnUiThread and the log tag. Going through runOnUiThread lets callers on a background
        // thread refresh the header.
        if(isLandscape) {
            ((MyConstructionSiteActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("dev-----" + AppConfigManager.getInitedAppConfig().getHeadPortraitGrounding() + "---" + AppConfigManager.getInitedAppConfig().getHeadPortraitName() + "---" + AppConfigManager.getInitedAppConfig().getUsername() + "---" + AppConfigManager.getInitedAppConfig().getName() + "---" + AppConfigManager.getInitedAppConfig().getLogo());
                    // The colour is parsed only when present. Color.parseColor throws
                    // IllegalArgumentException on text it cannot read, such as FF0000 without the
                    // leading #.
                    if (!CommonUtils.isEmpty2(AppConfigManager.getInitedAppConfig().getHeadPortraitGrounding())) {
                        avatarView.setCircleBackgroundColor(Color.parseColor(AppConfigManager.getInitedAppConfig().getHeadPortraitGrounding()));
                    }
                    shortNameView.setText(AppConfigManager.getInitedAppConfig().getHeadPortraitName());
                    nameView.setText(AppConfigManager.getInitedAppConfig().getUsername());
                    companyView.setText(AppConfigManager.getInitedAppConfig().getName());
                    // The logo is loaded by GlideLoader into companyLogoView, while the avatar
                    // circle shows only a background colour and the short name text.
                    GlideLoader.loadImage(context, AppConfigManager.getInitedAppConfig().getLogo(), companyLogoView);
                }
            });
        }else {
            ((MyConstructionSiteActivity_Port) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("dev=====" + AppConfigManager.getInitedAppConfig().getHeadPortraitGrounding() + "---" + AppConfigManager.getInitedAppConfig().getHeadPortraitName() + "---" + AppConfigManager.getInitedAppConfig().getUsername() + "---" + AppConfigManager.getInitedAppConfig().getName() + "---" + AppConfigManager.getInitedAppConfig().getLogo());
                    if (!CommonUtils.isEmpty2(AppConfigManager.getInitedAppConfig().getHeadPortraitGrounding())) {
                        avatarView.setCircleBackgroundColor(Color.parseColor(AppConfigManager.getInitedAppConfig().getHeadPortraitGrounding()));
                    }
                    shortNameView.setText(AppConfigManager.getInitedAppConfig().getHeadPortraitName());
                    nameView.setText(AppConfigManager.getInitedAppConfig().getUsername());
                    companyView.setText(AppConfigManager.getInitedAppConfig().getName());
                    GlideLoader.loadImage(context, AppConfigManager.getInitedAppConfig().getLogo(), companyLogoView);
                }
            });
        }
    }

    /**
     * Null is allowed; every call site checks the callback before using it.
     */
    public void setCloseMenuCallBack(CloseMenuCallback callBack) {
        closeMenuCallback = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the panel itself, so it does not fall through to views
        // behind the menu.
        return true;
    }
}
