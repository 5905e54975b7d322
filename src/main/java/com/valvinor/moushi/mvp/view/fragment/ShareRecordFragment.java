/*
 * Shows a paged list of share records inside a VisitorRecordListActivity host, with
 * pull-to-refresh, scroll-triggered page loading and four help icons that open explanatory popups.
 * onRefresh sends page 1 and saves the request time under "endDate_share". The load-more listener
 * set in initView raises pageNum and sends later pages with that saved end date. Both send to the
 * same page endpoint with this fragment as the ResultCallback, and onResult replaces or extends
 * records depending on pageNum. The help popups are offset using widths measured from the tvTip
 * views after layout.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ShareRecordListAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.mvp.model.ShareRecordListModel;
import com.valvinor.moushi.mvp.view.activity.ShareRecordsDetailsActivity;
import com.valvinor.moushi.mvp.view.activity.VisitorRecordListActivity;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.DateUtils;
import com.valvinor.moushi.widget.LoadMoreView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    /**
     * Bound fields are package-private rather than private because the binding class in this
     * package assigns them directly.
     */
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ivHelp_LookNum)
    ImageView ivHelp_LookNum;
    @BindView(R.id.ivHelp_AccessNum)
    ImageView ivHelp_AccessNum;
    @BindView(R.id.ivHelp_AccessTime_Average)
    ImageView ivHelp_AccessTime_Average;
    @BindView(R.id.ivHelp_AccessNum_Average)
    ImageView ivHelp_AccessNum_Average;

    /**
     * Rows behind the list, handed to the adapter in initView; onResult clears it for page 1,
     * appends to it for later pages, and gives each record showType 0.
     */
    private List<ShareRecordListModel> records = new ArrayList<>();
    private ShareRecordListAdapter adapter;
    /**
     * 1-based index of the page last requested; onRefresh resets it to 1 and the load-more
     * listener raises it.
     */
    private int pageNum = 1;

    /**
     * Pixel width of tvTip1 once laid out, filled in by showTip1Text and used to offset the
     * LookNum popup; it stays 0 until that posted task has run.
     */
    private int tip1Width;
    @BindView(R.id.tvTip1)
    TextView tvTip1;

    private int tip2Width;
    @BindView(R.id.tvTip2)
    TextView tvTip2;

    private int tip3Width;
    @BindView(R.id.tvTip3)
    TextView tvTip3;

    /**
     * Same role as the other tip widths, for the AccessNum_Average popup.
     */
    private int tip4Width = 0;
    @BindView(R.id.tvTip4)
    TextView tvTip4;

    /**
     * Sets the text, then posts the width read to the view's queue so getWidth runs on a later
     * pass of the UI thread, after layout, rather than straight after setText, when the width is
     * not yet measured.
     */
    private void showTip1Text(String tip1) {
        tvTip1.setText(tip1);
        tvTip1.post(new Runnable() {
            @Override
            public void run() {
                tip1Width = tvTip1.getWidth();

                Log.e("dev----width_tip1 = ", tip1Width + "");
            }
        });

    }

    /**
     * Same measuring step as showTip1Text, filling tip2Width from tvTip2.
     */
    private void showTip2Text(String tip2) {
        tvTip2.setText(tip2);
        tvTip2.post(new Runnable() {
            @Override
            public void run() {
                tip2Width = tvTip2.getWidth();

                Log.e("dev----tvTip2 = ", tip2Width + "");
            }
        });

    }

    /**
     * Same measuring step, filling tip3Width from tvTip3.
     */
    private void showTip3Text(String tip3) {
        tvTip3.setText(tip3);
        tvTip3.post(new Runnable() {
            @Override
            public void run() {
                tip3Width = tvTip3.getWidth();

                Log.e("dev----tvTip3 = ", tip3Width + "");
            }
        });

    }

    /**
     * Same measuring step, filling tip4Width from tvTip4.
     */
    private void showTip4Text(String tip4) {
        tvTip4.setText(tip4);
        tvTip4.post(new Runnable() {
            @Override
            public void run() {
                tip4Width = tvTip4.getWidth();

                Log.e("dev----tvTip4 = ", tip4Width + "");
            }
        });

    }


    /**
     * Stores index under "orderStatus" and isPad in the argument bundle, which the framework keeps
     * when it recreates the fragment; nothing in this class reads either key.
     */
    public static ShareRecordFragment newInstance(final int index, boolean isPad) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", index);
        bundle.putBoolean("isPad", isPad);
        ShareRecordFragment fragment = new ShareRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    //显示信息的提示弹窗
    private void showTipPopup(String tip, View anchor, int width) {
        // A new popup is inflated from pup_textview_tip on every call and sized to wrap its text.
        View popView = View.inflate(getActivity(), R.layout.pup_textview_tip, null);
        PopupWindow mPopWindow = new PopupWindow(popView);
        // The transparent background together with outside-touchable and focusable lets a touch
        // outside the popup or the back key dismiss it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTip = popView.findViewById(R.id.tvTip);
        tvTip.setText(tip);

        // Shifts the popup left by half of the tip width less the dp_13 dimension. With width 300
        // and dp_13 at 39 px, offsetX = -(261)/2 = -130. If the tip has not been measured yet,
        // width is 0 and offsetX = 39/2 = 19, a small shift to the right.
        int offsetX = -(width - getActivity().getResources().getDimensionPixelSize(R.dimen.dp_13)) / 2;
        mPopWindow.showAsDropDown(anchor, offsetX, 0, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Each help icon is paired with the tip width measured from the tvTip view that initView
     * filled with the same text, so the offset matches the text shown.
     */
    @OnClick({R.id.ivHelp_AccessNum_Average, R.id.ivHelp_AccessTime_Average, R.id.ivHelp_AccessNum, R.id.ivHelp_LookNum})
    public void onClick(View v) {
        // Taps that CommonUtils.isDoubleClick() reports as repeats open no popup; this adds to the
        // debouncing listener that the binding class installs.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivHelp_AccessNum_Average:
                showTipPopup("人均访问次数 = 访问总次数  /  访问人数", ivHelp_AccessNum_Average, tip4Width);
                break;
            case R.id.ivHelp_AccessTime_Average:
                showTipPopup("人均访问时长 = 访问总时长  /  访问人数", ivHelp_AccessTime_Average, tip3Width);
                break;
            case R.id.ivHelp_AccessNum:
                showTipPopup("已授权的用户数量", ivHelp_AccessNum, tip2Width);
                break;
            case R.id.ivHelp_LookNum:
                showTipPopup("用户每浏览一次链接，则计1次浏览", ivHelp_LookNum, tip1Width);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_record;
    }

    @Override
    protected void initView() {
        // The order matters: the adapter and listeners must exist before onRefresh at the end
        // sends the first request, because onResult writes to the adapter.
        mSwipeContainer.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置加载动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 初始化适配器并绑定RecyclerView
        adapter = new ShareRecordListAdapter(records);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing);// 设置空布局
        mRecyclerView.setAdapter(adapter);
        // 设置上下拉加载样式
        adapter.w0(new LoadMoreView(true));

        // A tapped row opens the details screen with its record under "item"; the cast requires
        // ShareRecordListModel to be Serializable, and position must index records.
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", (Serializable) records.get(position));
                CommonUtils.startActivityWithBundle(getActivity(), ShareRecordsDetailsActivity.class, bundle);
            }
        });

        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // pageNum is advanced before the request is sent, and onResult uses pageNum > 1 to
                // decide to append. A failed page request steps pageNum back in onResult, so the
                // next scroll asks for the same page again.
                pageNum += 1;
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", pageNum);
                params.put("pageSize", 10);
                // The host must be a VisitorRecordListActivity or this cast throws; its
                // shareChecked value is sent as onlyNotView.
                params.put("onlyNotView", ((VisitorRecordListActivity) getActivity()).shareChecked);
                params.put("shareRecordId", "");
                // Later pages read back the end date that onRefresh saved with page 1, so every
                // page is asked for with the same cut-off; the current time is only the fallback
                // when nothing is stored.
                params.put("endDate", ConfigPrefs.getConfig("endDate_share", DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));

                // This fragment is the callback, so the response comes back through onResult.
                new RequestPresenter(ShareRecordFragment.this, (VisitorRecordListActivity) getActivity()).postMapWithLoading(params, "https://test.api-host.example/api/platform/share/page", false);
            }
        }, mRecyclerView);

        // The tip views get the same texts that onClick shows in popups, so their widths are
        // usually measured before the first tap.
        showTip1Text("用户每浏览一次链接，则计1次浏览");
        showTip2Text("已授权的用户数量");
        showTip3Text("人均访问时长 = 访问总时长  /  访问人数");
        showTip4Text("人均访问次数 = 访问总次数  /  访问人数");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Also called by the swipe layout. Resetting to 1 makes onResult clear the old rows before
        // adding the response.
        pageNum = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("onlyNotView", ((VisitorRecordListActivity) getActivity()).shareChecked);
        params.put("shareRecordId", "");
        String endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // Saved so that the load-more listener sends later pages with the same end date as this
        // page 1 request.
        ConfigPrefs.putConfig("endDate_share", endDate);
        params.put("endDate", endDate);
        new RequestPresenter(this, (VisitorRecordListActivity) getActivity()).postMapWithLoading(params, "https://test.api-host.example/api/platform/share/page", false);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Stops the refresh spinner for any response, success or not; the null check covers a
        // response that arrives after unbind has cleared the bound fields.
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);

        // code must not be null, since equals is called on it; any other code or url falls to the
        // else branch.
        if (code.equals("OK") &&
                url.equals("https://test.api-host.example/api/platform/share/page")) {

            // Page 1 replaces the old rows; later pages keep them and append.
            if (pageNum == 1) {
                records.clear();
            } else {
                adapter.i0();
            }

            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // getIntValue gives 0 when totalElements is absent, so the comparison below then
                // offers no further pages.
                int total = jsonObject.getIntValue("totalElements");
                if (jsonObject.containsKey("content")) {
                    String content2 = jsonObject.getString("content");
                    if (!(CommonUtils.isEmpty2(content2))) {
                        List<ShareRecordListModel> list = JSON.parseArray(content2, ShareRecordListModel.class);
                        for (ShareRecordListModel model : list
                        ) {
                            model.setShowType(0);
                            records.add(model);
                        }

                    }
                }

                // Example with totalElements 23: page 1 leaves 10 records, 10 < 23, so u0 gets
                // true. Page 3 brings records to 23, which is not below 23, so u0 gets false.
                if (records.size() < total) {
                    adapter.u0(true);
                } else {
                    adapter.u0(false);
                }

            } else {
                // An empty body passes false to u0, the same as reaching the total.
                adapter.u0(false);
            }
            if (records.size() > 0) {
                adapter.q0();
            } else {
                // With no rows left, r0 gets not_has_data in place of the include_refreshing
                // layout it was given in initView.
                adapter.r0(R.layout.not_has_data);
            }
            // Rebinds every row, since records may have been cleared and refilled.
            adapter.notifyDataSetChanged();
        } else if (pageNum > 1 && "https://test.api-host.example/api/platform/share/page".equals(url)) {
            pageNum -= 1;
            adapter.i0();
        }

    }


}
