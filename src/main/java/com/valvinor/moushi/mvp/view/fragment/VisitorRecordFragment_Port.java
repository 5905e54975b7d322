/*
 * Shows a paged visitor record list with pull-to-refresh and load-more for a
 * VisitorRecordListActivity_Port host, whose visitorChecked flag is sent as onlyNotView. onRefresh
 * resets pageNum to 1 and stores a fresh endDate cutoff. Load-more raises pageNum and reuses that
 * cutoff. Both replies land in onResult, which rebuilds or extends records and tells the adapter
 * whether more pages remain. Records are tagged with show type 1, and a tap opens
 * VisitorRecordDetailsActivity_Port with the record.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.VisitorRecordAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.mvp.model.VisitorRecordListModel;
import com.valvinor.moushi.mvp.view.activity.VisitorRecordDetailsActivity_Port;
import com.valvinor.moushi.mvp.view.activity.VisitorRecordListActivity_Port;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.DateUtils;
import com.valvinor.moushi.widget.LoadMoreView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorRecordFragment_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private VisitorRecordAdapter adapter;
    /**
     * The adapter gets this same instance, so onResult mutates it and then calls
     * notifyDataSetChanged.
     */
    private List<VisitorRecordListModel> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitor_record_port;
    }

    /**
     * showTitle goes into the arguments under "isPad", next to orderStatus.
     */
    public static VisitorRecordFragment_Port newInstance(int orderStatus, boolean showTitle) {
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        args.putBoolean("isPad", showTitle);
        VisitorRecordFragment_Port fragment = new VisitorRecordFragment_Port();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The last page requested, starting at 1.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {

        mSwipeContainer.setOnRefreshListener(this);

        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new VisitorRecordAdapter(records);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
        mRecyclerView.setAdapter(adapter);
        adapter.w0(new LoadMoreView(true));
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The record is passed under "item" through a Serializable cast, so
                // VisitorRecordListModel must implement Serializable or the cast throws
                // ClassCastException.
                bundle.putSerializable("item", (Serializable) records.get(position));
                CommonUtils.startActivityWithBundle(getActivity(), VisitorRecordDetailsActivity_Port.class, bundle);
            }
        });
        //上拉加载下一页
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // Increments before sending; a failed request steps the counter back so that page
                // is requested again.
                pageNum++;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pageNum", pageNum);
                map.put("pageSize", 10);
                map.put("onlyNotView", ((VisitorRecordListActivity_Port) getActivity()).visitorChecked);
                map.put("openId", "");
                // Uses the endDate saved by the last refresh, falling back to the current time.
                map.put("endDate", ConfigPrefs.getConfig("endDate", DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
                new RequestPresenter(VisitorRecordFragment_Port.this, (VisitorRecordListActivity_Port) getActivity()).postMapWithLoading(map, "https://test.visitor-api.example/api/platform/view/page", false);
            }
        }, mRecyclerView);

        // Loads page 1 immediately through the refresh path.
        onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // unbind in the view binding sets this field to null, so a late reply only skips stopping
        // the spinner.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        // The request URL is delivered in url; only a match with "OK" updates the list.
        if (code.equals("OK") && url.equals("https://test.visitor-api.example/api/platform/view/page")) {
            // Page 1 starts the list over, and later pages extend it.
            if (pageNum == 1) {
                records.clear();
            } else {
                adapter.i0();
            }
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject object = JSON.parseObject(result);
                // totalElements reads as 0 when it is missing, so the size check below then passes
                // false to u0.
                int total = object.getIntValue("totalElements");
                if (object.containsKey("content") && !CommonUtils.isEmpty2(object.getString("content"))) {
                    List<VisitorRecordListModel> datas = JSON.parseArray(object.getString("content"), VisitorRecordListModel.class);
                    for (VisitorRecordListModel visitorRecordListModel : datas) {
                        // Every record from this fragment is tagged with show type 1, while
                        // VisitorRecordFragment tags its records 0.
                        visitorRecordListModel.setShowType(1);
                        records.add(visitorRecordListModel);
                    }
                }

                // With pageSize 10 and total 15: page 1 leaves 10 records, and 10 < 15, so u0 gets
                // true; page 2 adds 5, and 15 is not below 15, so u0 gets false.
                if (records.size() < total) {
                    adapter.u0(true);
                } else {
                    adapter.u0(false);
                }
            } else {
                adapter.u0(false);
            }
            if (records.size() > 0) {
                adapter.q0();
            } else {
                // When no records remain, the not_has_data_port layout is swapped in through r0.
                adapter.r0(R.layout.not_has_data_port);
            }
            adapter.notifyDataSetChanged();
        } else if (pageNum > 1) {
            pageNum--;
            adapter.i0();
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("onlyNotView", ((VisitorRecordListActivity_Port) getActivity()).visitorChecked);
        map.put("openId", "");
        String endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // Writes the same "endDate" key that VisitorRecordFragment uses, so a refresh in either
        // fragment moves the cutoff read by both.
        ConfigPrefs.putConfig("endDate", endDate);
        map.put("endDate", endDate);
        new RequestPresenter(this, (VisitorRecordListActivity_Port) getActivity()).postMapWithLoading(map, "https://test.visitor-api.example/api/platform/view/page", false);
    }

}
