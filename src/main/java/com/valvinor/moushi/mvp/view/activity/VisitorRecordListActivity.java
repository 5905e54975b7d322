/*
 * Hosts two tabs, visitor records and share records, each a fragment shown in the maincontent
 * container through FragmentSwitcher, plus a check toggle and a follow-guide banner. The radio
 * group drives switchTab, which builds each fragment on first use. The check toggle flips the
 * visible tab's flag and reloads that fragment. Each onResume asks whether the user follows the
 * official account, and onResult shows or hides the guide from the answer. The focus button
 * fetches the QR url once, caches it, and opens QrCodeDialog, whose save option goes through the
 * storage permission handled in onRequestPermissionsResult.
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
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.dialog.QrCodeDialog;
import com.valvinor.moushi.drawer.DebouncedClickListener;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.mvp.view.fragment.ShareRecordFragment;
import com.valvinor.moushi.mvp.view.fragment.VisitorRecordFragment;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.PermissionUtils;

import java.util.HashMap;

public class VisitorRecordListActivity extends BaseActivity {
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
    private FragmentSwitcher fragmentSwitcher;
    private ShareRecordFragment shareFragment;
    private VisitorRecordFragment visitorFragment;
    /**
     * Per-tab state of the check toggle. ivCheck shows the flag of the visible tab, and switchTab
     * restores it on each switch.
     */
    public boolean visitorChecked = false;
    public boolean shareChecked = false;
    private QrCodeDialog qrDialog;
    /**
     * Empty until the QR request returns a url; while it is empty, the focus button requests the
     * url instead of opening the dialog.
     */
    private String qrUrl = "";
    /**
     * Both the permission request and onRequestPermissionsResult read this field, so the two codes
     * always match.
     */
    private int permissionRequestCode = 10002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_record_list;
    }

    @Override
    protected void init() {
        fragmentSwitcher = new FragmentSwitcher(this.getSupportFragmentManager(), R.id.maincontent);
        // The visitor tab is built eagerly with type 0; the share tab waits for switchTab(1).
        visitorFragment = VisitorRecordFragment.newInstance(0, isPad());
        fragmentSwitcher.add(visitorFragment);
        // Checked before the listener is attached, so this first check does not call switchTab.
        rbVisitor.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbVisitor:
                        switchTab(0);
                        break;
                    case R.id.rbShareRecord:
                        switchTab(1);
                        break;
                }
            }
        });
    }

    private void switchTab(int type) {
        switch (type) {
            case 0:
                if(visitorFragment==null){
                    visitorFragment = VisitorRecordFragment.newInstance(type, isPad());
                }
                // Restores the toggle icon to this tab's own flag.
                ivCheck.setSelected(visitorChecked);
                fragmentSwitcher.show(visitorFragment);
                rbVisitor.setChecked(true);
                break;
            case 1:
                if (shareFragment == null) {
                    shareFragment = ShareRecordFragment.newInstance(type, isPad());
                }
                ivCheck.setSelected(shareChecked);
                fragmentSwitcher.show(shareFragment);
                rbShareRecord.setSelected(false);
                break;
        }

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.ivBack, R.id.ivWechatFocus, R.id.mLayoutCheck})
    public void onClick(View v) {
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mLayoutCheck:
                // Toggles only the visible tab's flag and reloads that tab. On the share tab, for
                // example, visitorChecked stays as it was.
                if (rbVisitor.isChecked()) {
                    visitorChecked = !visitorChecked;
                    ivCheck.setSelected(visitorChecked);
                    visitorFragment.loadData();
                } else {
                    shareChecked = !shareChecked;
                    ivCheck.setSelected(shareChecked);
                    shareFragment.onRefresh();
                }
                break;
            case R.id.ivWechatFocus:
                // The first tap fetches the url and onResult opens the dialog; later taps reuse
                // the cached url with no request.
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


    @Override
    public void onResult(String code, String result, String url) {
        // Non-OK responses are ignored for both URLs.
        if (code.equals("OK")) {
            if (url.equals("https://test.service.example/api/security/user/is-attention-wx-mp")) {
                // Not following the official account shows the guide.
                mLayoutGuide.setVisibility(CommonUtils.isEmpty2(result) ? View.VISIBLE : View.GONE);
            } else if (url.equals("https://test.service.example/api/security/user/wx-mp-qr-code")) {
                // The dialog opens even when the response is empty or has no url; qrUrl then keeps
                // its previous value.
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject object = JSON.parseObject(result);
                    if (object.containsKey("url")) {
                        qrUrl = object.getString("url");
                    }
                }
                showQrDialog();
            }
        }
    }

    /**
     * Option 1 of the dialog saves the QR image once the storage permission is granted.
     */
    private void showQrDialog() {
        // Built once with the qrUrl of that moment. Later calls reuse that dialog and only set the
        // listener again.
        if (qrDialog == null) {
            qrDialog = new QrCodeDialog(this, BaseActivity.isPad(), qrUrl);
        }
        qrDialog.setOnShareListener(new QrCodeDialog.OnShareListener() {
            @Override
            public void onOption(int item) {
                switch (item) {
                    case 1:
                        //判断是否需要申请动态权限
                        if (PermissionUtils.checkAndRequestPermissions(VisitorRecordListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode, isPad(), new DebouncedClickListener() {
                            @Override
                            protected void onViewClicked(View v) {

                            }
                        })) {
                            return;
                        }
                        qrDialog.dismiss();
                        GlideLoader.saveImage(VisitorRecordListActivity.this, qrUrl);
                        break;
                }
            }
        });
        qrDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Starts true, so an empty grantResults array counts as granted and shows nothing; one
            // denied entry is enough to treat the request as denied.
            boolean granted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // A grant does nothing here, so the image is saved only when option 1 is chosen again.
            // A denial goes to PermissionUtils with two empty listeners.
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
        // Runs on every return to the screen, so the guide banner follows the latest follow status
        // that onResult receives.
        new RequestPresenter(this, this).postMapWithLoading(new HashMap<>(), "https://test.service.example/api/security/user/is-attention-wx-mp", false);
    }
}
