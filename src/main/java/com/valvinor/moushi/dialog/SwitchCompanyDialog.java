/*
 * Lists the user's companies in a RecyclerView and switches the active company when a different
 * row is tapped. A tap records the position and, unless that company is already checked, posts its
 * id to the change-company endpoint through RequestPresenter with this dialog as the callback. On
 * success, onResult marks the tapped company as the only checked one, refreshes the list, tells
 * the hosting activity to refresh and closes. The context must be both an RxAppCompatActivity and
 * a MyConstructionSiteActivity, because the code casts it to each.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.SwitchCompanyAdapter;
import com.valvinor.moushi.mvp.model.SwitchCompanyModel;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteActivity;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换公司弹窗
 */
public class SwitchCompanyDialog extends Dialog implements View.OnClickListener, ResultCallback {

    private Context context;

    private RelativeLayout closeLayout;
    private RecyclerView recyclerView;
    private SwitchCompanyAdapter companyAdapter;

    // 选中位置
    private int selectedIndex = 0;
    /**
     * The caller's list is kept as the same object, so the check flags set in onResult are visible
     * to the caller as well.
     */
    private List<SwitchCompanyModel> companies = new ArrayList<>();

    public SwitchCompanyDialog(Context context, List<SwitchCompanyModel> companies) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        this.companies = companies;
        setupViews();
    }

    /**
     * 加载视图
     */
    private void setupViews() {
        setContentView(R.layout.dialog_switch_company);
        ButterKnife.bind(this);

        // Back press closes the dialog but outside touches do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        closeLayout = findViewById(R.id.ivClose);
        recyclerView = findViewById(R.id.mRecyclerView);

        closeLayout.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        companyAdapter = new SwitchCompanyAdapter(companies);
        companyAdapter.G(recyclerView);
        companyAdapter.r0(R.layout.include_refreshing);
        recyclerView.setAdapter(companyAdapter);
        companyAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // The position is stored before the already-checked test, so tapping the current
                // company changes selectedIndex without sending a request.
                selectedIndex = position;
                if (companies.get(position).isCheck()) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("companyId", companies.get(position).getId());
                // A new presenter is created for each tap; the cast throws ClassCastException if
                // the context is not an RxAppCompatActivity.
                RequestPresenter presenter =
                        new RequestPresenter(SwitchCompanyDialog.this, (RxAppCompatActivity) context);
                presenter.putMapDefault(map, "https://test.service.example/api/security/auth/change-company/for-app");
            }
        });
    }

    /**
     * 数据回调
     */
    @Override
    public void onResult(String code, String result, String url) {
        // Only a successful reply for the change-company URL is handled; any other result leaves
        // the list and the dialog unchanged.
        if (code.equals("OK") && url.equals("https://test.service.example/api/security/auth/change-company/for-app")) {
            int size = companies.size();
            // Example: with three companies and selectedIndex 2, rows 0 and 1 become unchecked and
            // row 2 becomes checked.
            for (int i = 0; i < size; i++) {
                if (i == selectedIndex) {
                    companies.get(i).setCheck(true);
                } else {
                    companies.get(i).setCheck(false);
                }
            }
            companyAdapter.notifyDataSetChanged();
            ToastUtils.showShortToast("切换公司成功");
            ((MyConstructionSiteActivity)context).refreshAreaSelection(true);
            // Closes only after the list and the hosting activity have been updated.
            dismiss();
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }
}
