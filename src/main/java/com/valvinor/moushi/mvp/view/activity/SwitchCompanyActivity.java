/*
 * Lists the user's companies and switches the active one. initData requests the list. onResult
 * refills the shared companies list, marks the entry whose name matches the current app config and
 * refreshes the adapter. Tapping a row stores its position in selectedIndex and sends the change
 * request. The change response uses that stored position to move the check mark, then returns
 * RESULT_OK and finishes.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.SwitchCompanyAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.SwitchCompanyModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换公司(竖版)，横版是SwitchCompanyDialog；切换成功后返回RESULT_OK，由调用页刷新
 */
public class SwitchCompanyActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    private SwitchCompanyAdapter companyAdapter;
    // 选中位置
    private int selectedIndex = 0;
    /**
     * Cleared and refilled in place, never reassigned, because the adapter was given this list
     * object in init.
     */
    private List<SwitchCompanyModel> companies = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_company;
    }

    @Override
    protected void initData() {
        new RequestPresenter(this, this).postMapDefault(new HashMap<String, Object>(), "https://test.backend.example/api/security/company/list-company");
    }

    @Override
    protected void init() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.keyboardEnable(true);
        statusBar.fitsSystemWindows(false);
        statusBar.titleBar(actionbar);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.navigationBarColor(R.color.white);
        statusBar.statusBarDarkFont(true);
        statusBar.flymeOSStatusBarFontColor(R.color.black);
        statusBar.init();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        companyAdapter = new SwitchCompanyAdapter(companies);
        companyAdapter.G(mRecyclerView);
        companyAdapter.r0(R.layout.include_refreshing_port);
        mRecyclerView.setAdapter(companyAdapter);
        companyAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // Stored before the current-company check, so the change response always marks the
                // row tapped last.
                selectedIndex = position;
                // 点当前公司不切换
                if (companies.get(position).isCheck()) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("companyId", companies.get(position).getId());
                new RequestPresenter(SwitchCompanyActivity.this, SwitchCompanyActivity.this).putMapDefault(map, "https://test.service.example/api/security/auth/change-company/for-app");
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Responses with any code other than OK are ignored, and the list and selection stay
        // unchanged.
        if (!code.equals("OK")) return;
        if (url.equals("https://test.backend.example/api/security/company/list-company")) {
            companies.clear();
            // An empty result leaves the list cleared, so the adapter shows no rows.
            if (!CommonUtils.isEmpty2(result))//不为空
                companies.addAll(JSON.parseArray(result, SwitchCompanyModel.class));
            for (SwitchCompanyModel item : companies) {
                item.setShowType(1);//竖版item的样式
                // The current company is found by name, not by id, so every entry whose name
                // equals the config name gets checked.
                if (item.getName().equals(AppConfigManager.getInitedAppConfig().getName())) {
                    item.setCheck(true);
                }
            }
            companyAdapter.notifyDataSetChanged();
        } else if (url.equals("https://test.service.example/api/security/auth/change-company/for-app")) {
            int size = companies.size();
            for (int i = 0; i < size; i++) {
                // Example: with three companies and selectedIndex 2, rows 0 and 1 become unchecked
                // and row 2 checked.
                companies.get(i).setCheck(i == selectedIndex);
            }
            companyAdapter.notifyDataSetChanged();
            ToastUtils.showShortToast("切换公司成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        onBackPressed();
    }
}
