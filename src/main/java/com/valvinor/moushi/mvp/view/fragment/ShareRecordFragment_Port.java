/*
 * Lists share records page by page for a VisitorRecordListActivity_Port host, with pull-to-refresh
 * and scroll-triggered loading, and opens ShareRecordsDetailsActivity_Port when a row is tapped.
 * onRefresh requests page 1 and saves its end date under "endDate_share". The load-more listener
 * raises pageNum and reuses that date. onResult clears or extends records by pageNum, marks each
 * record with showType 1, and switches to the port empty layout when no rows remain.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ShareRecordListAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.mvp.model.ShareRecordListModel;
import com.valvinor.moushi.mvp.view.activity.ShareRecordsDetailsActivity_Port;
import com.valvinor.moushi.mvp.view.activity.VisitorRecordListActivity_Port;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.DateUtils;
import com.valvinor.moushi.widget.LoadMoreView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareRecordFragment_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter; onResult replaces it on page 1 and extends it on later
     * pages.
     */
    private List<ShareRecordListModel> records = new ArrayList<>();
    private ShareRecordListAdapter adapter;
    /**
     * 1-based index of the page last requested.
     */
    private int pageNum = 1;


    /**
     * Both values go into the bundle the framework keeps across fragment recreation; this class
     * reads neither key.
     */
    public static ShareRecordFragment_Port newInstance(final int index, boolean isPad) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", index);
        bundle.putBoolean("isPad", isPad);
        ShareRecordFragment_Port fragment = new ShareRecordFragment_Port();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_record_port;
    }

    @Override
    protected void initView() {
        // initView ends with onRefresh, so the adapter and listeners below are set before the
        // first response reaches onResult.
        mSwipeContainer.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置加载动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 初始化适配器并绑定RecyclerView
        adapter = new ShareRecordListAdapter(records);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);// 设置空布局
        mRecyclerView.setAdapter(adapter);
        // 设置上下拉加载样式
        adapter.w0(new LoadMoreView(true));

        // A tapped row's record is passed under "item" to the details activity; the Serializable
        // cast fails unless ShareRecordListModel implements it.
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", (Serializable) records.get(position));
                CommonUtils.startActivityWithBundle(getActivity(), ShareRecordsDetailsActivity_Port.class, bundle);
            }
        });

        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // Incremented before the request is sent. onResult appends when pageNum is above
                // 1, and a failed request steps the counter back in onResult.
                pageNum += 1;
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", pageNum);
                params.put("pageSize", 10);
                // getActivity must be a VisitorRecordListActivity_Port or this cast throws; its
                // shareChecked value sets the onlyNotView filter.
                params.put("onlyNotView", ((VisitorRecordListActivity_Port) getActivity()).shareChecked);
                params.put("shareRecordId", "");
                // Reuses the end date onRefresh stored, so later pages share page 1's cut-off; the
                // current time applies only when nothing is stored yet.
                params.put("endDate", ConfigPrefs.getConfig("endDate_share", DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));

                // This fragment is the callback, so the response returns through onResult.
                new RequestPresenter(ShareRecordFragment_Port.this, (VisitorRecordListActivity_Port) getActivity()).postMapWithLoading(params, "https://test.api-host.example/api/platform/share/page", false);
            }
        }, mRecyclerView);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Runs from initView and from the swipe gesture; starting at 1 tells onResult to drop the
        // old rows.
        pageNum = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("onlyNotView", ((VisitorRecordListActivity_Port) getActivity()).shareChecked);
        params.put("shareRecordId", "");
        String endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // Stored so every later page is requested with this same end date.
        ConfigPrefs.putConfig("endDate_share", endDate);
        params.put("endDate", endDate);
        new RequestPresenter(this, (VisitorRecordListActivity_Port) getActivity()).postMapWithLoading(params, "https://test.api-host.example/api/platform/share/page", false);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner stops on any response; the null check covers a response after unbind has set
        // the field to null.
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);

        // code must not be null; any other code or url goes to the else branch.
        if (code.equals("OK") &&
                url.equals("https://test.api-host.example/api/platform/share/page")) {

            if (pageNum == 1) {
                records.clear();
            } else {
                adapter.i0();
            }

            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // A missing totalElements reads as 0, so no further pages are offered.
                int total = jsonObject.getIntValue("totalElements");
                if (jsonObject.containsKey("content")) {
                    String content2 = jsonObject.getString("content");
                    if (!(CommonUtils.isEmpty2(content2))) {
                        List<ShareRecordListModel> list = JSON.parseArray(content2, ShareRecordListModel.class);
                        for (ShareRecordListModel model : list
                        ) {
                            // Each parsed record is marked with showType 1 before it joins
                            // records.
                            model.setShowType(1);
                            records.add(model);
                        }
                    }
                }

                // Example with totalElements 15: page 1 leaves 10 records and passes true. Page 2
                // adds 5, 15 is not below 15, and false is passed.
                if (records.size() < total) {
                    adapter.u0(true);
                } else {
                    adapter.u0(false);
                }

            } else {
                // An empty body is treated like the end of the data.
                adapter.u0(false);
            }
            if (records.size() > 0) {
                adapter.q0();
            } else {
                // r0 gets not_has_data_port in place of the include_refreshing_port layout set in
                // initView.
                adapter.r0(R.layout.not_has_data_port);
            }
            adapter.notifyDataSetChanged();
        } else if (pageNum > 1 && "https://test.api-host.example/api/platform/share/page".equals(url)) {
            // 请求失败时回退页码，结束本次加载
            pageNum -= 1;
            adapter.i0();
        }
    }
}
