/*
 * Hosts two record lists in one container, switched by a radio group, and keeps a separate
 * unread-filter flag for each. The visitor list is added in init, and the share list is created on
 * its first selection. The filter row flips the flag of whichever tab is checked and asks that
 * tab's fragment to reload. Each resume asks the server whether the user follows the official
 * account, and the answer shows or hides the guide. The follow icon fetches a QR code URL, caches
 * it in qrUrl and shows it in a dialog that can save the image.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.dialog.QrCodeDialog;
import com.valvinor.moushi.drawer.DebouncedClickListener;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.mvp.view.fragment.ShareRecordFragment_Port;
import com.valvinor.moushi.mvp.view.fragment.VisitorRecordFragment_Port;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.PermissionUtils;

import java.util.HashMap;

/**
 * Phone twin of VisitorRecordListActivity: the visitor and share tabs, the "only not viewed" toggle
 * kept for each tab, the follow guide and the official-account QR code dialog.
 */
public class VisitorRecordListActivity_Port extends BaseActivity {
    @BindView(R.id.mLayoutGuide)
    LinearLayout mLayoutGuide;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.rbShareRecord)
    RadioButton rbShareRecord;
    @BindView(R.id.rbVisitor)
    RadioButton rbVisitor;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    /**
     * The activity keeps both fragment references, so switching tabs reuses them instead of
     * creating new ones.
     */
    private FragmentSwitcher fragmentSwitcher;
    private ShareRecordFragment_Port shareFragment;
    private VisitorRecordFragment_Port visitorFragment;
    /**
     * One filter flag per tab. When a tab is shown, its own flag is copied onto ivCheck.
     */
    public boolean visitorChecked = false;
    public boolean shareChecked = false;
    private QrCodeDialog qrDialog;
    private String qrUrl = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made from the QR
     * dialog.
     */
    private int permissionRequestCode = 10002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_record_list_port;
    }

    @Override
    protected void initData() {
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

        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.maincontent);
        visitorFragment = VisitorRecordFragment_Port.newInstance(0, isPad());
        fragmentSwitcher.add(visitorFragment);
        // Checked before the listener is attached, so this does not call switchTab. The visitor
        // fragment was already added above.
        rbVisitor.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbVisitor) {
                    switchTab(0);
                } else if (checkedId == R.id.rbShareRecord) {
                    switchTab(1);
                }
            }
        });
    }

    private void switchTab(int type) {
        // Example: with the filter on for visitors and off for shares, switching to shares
        // deselects ivCheck, and switching back selects it again.
        if (type == 0) {
            ivCheck.setSelected(visitorChecked);
            fragmentSwitcher.show(visitorFragment);
        } else {
            // The share tab is created when first shown.
            if (shareFragment == null) {
                // type is 1 here, the only value other than 0 that the radio listener passes.
                shareFragment = ShareRecordFragment_Port.newInstance(type, isPad());
            }
            ivCheck.setSelected(shareChecked);
            fragmentSwitcher.show(shareFragment);
        }
    }

    @OnClick({R.id.ivBack, R.id.ivWechatFocus, R.id.mLayoutCheck})
    public void onClick(View v) {
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mLayoutCheck:
                // The checked radio button, not a stored tab index, decides which flag flips and
                // which list reloads.
                if (rbVisitor.isChecked()) {
                    visitorChecked = !visitorChecked;
                    ivCheck.setSelected(visitorChecked);
                    // The visitor list reloads through loadData, while the share list below uses
                    // onRefresh. Both run right after the flag flips.
                    visitorFragment.loadData();
                } else {
                    shareChecked = !shareChecked;
                    ivCheck.setSelected(shareChecked);
                    shareFragment.onRefresh();
                }
                break;
            case R.id.ivWechatFocus:
                // The first tap fetches the QR code; the dialog opens from onResult.
                if (CommonUtils.isEmpty2(qrUrl)) {
                    new RequestPresenter(this, this).postMapDefault(new HashMap<>(), "https://test.service.example/api/security/user/wx-mp-qr-code");
                } else {
                    showQrDialog();
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Option 1 of the dialog saves the QR image once the storage permission is granted.
     */
    private void showQrDialog() {
        // Built once with the qrUrl known at that moment, and later shows reuse the same dialog.
        if (qrDialog == null) {
            qrDialog = new QrCodeDialog(this, BaseActivity.isPad(), qrUrl);
        }
        // Set again on every show, replacing the previous listener.
        qrDialog.setOnShareListener(new QrCodeDialog.OnShareListener() {
            @Override
            public void onOption(int item) {
                if (item == 1) {
                    // The save goes ahead only when the permission check returns false. When it
                    // returns true the method returns and the dialog stays open.
                    if (PermissionUtils.checkAndRequestPermissions(VisitorRecordListActivity_Port.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode, isPad(), new DebouncedClickListener() {
                        @Override
                        protected void onViewClicked(View v) {

                        }
                    })) {
                        return;
                    }
                    // The dialog closes before the image is saved from the cached qrUrl.
                    qrDialog.dismiss();
                    GlideLoader.saveImage(VisitorRecordListActivity_Port.this, qrUrl);
                }
            }
        });
        qrDialog.show();
    }

    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {
            if (url.equals("https://test.service.example/api/security/user/is-attention-wx-mp")) {
                // Not following the official account shows the guide.
                mLayoutGuide.setVisibility(CommonUtils.isEmpty2(result) ? View.VISIBLE : View.GONE);
            } else if (url.equals("https://test.service.example/api/security/user/wx-mp-qr-code")) {
                if (!CommonUtils.isEmpty2(result)) {
                    // qrUrl changes only when the response holds a url key. Otherwise it stays
                    // empty, and the next tap on the follow icon asks again.
                    JSONObject object = JSON.parseObject(result);
                    if (object.containsKey("url")) {
                        qrUrl = object.getString("url");
                    }
                }
                // Shown even when no url came back, so the first dialog may be built with an empty
                // qrUrl.
                showQrDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            boolean granted = true;
            // granted stays true only if every result is PERMISSION_GRANTED. An empty grantResults
            // array, as on an interrupted request, also counts as granted.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // A grant needs no action here; only a denial goes to the shared denial helper.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The follow status is checked on every resume.
        new RequestPresenter(this, this).postMapWithLoading(new HashMap<>(), "https://test.service.example/api/security/user/is-attention-wx-mp", false);
    }
}
