/*
 * Shows a paged list of visitor records with pull-to-refresh and load-more. onRefresh resets
 * pageNum to 1, stores a new endDate cutoff in ConfigPrefs and posts the page request. The
 * load-more listener raises pageNum and posts the next page with the stored cutoff. Both replies
 * reach onResult through ResultCallback, which replaces or extends the shared records list and
 * tells the adapter whether more pages remain. The host activity must be a
 * VisitorRecordListActivity, whose visitorChecked flag is sent as onlyNotView.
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
import com.valvinor.moushi.dialog.VisitorAccessRecordsDialog;
import com.valvinor.moushi.mvp.model.VisitorRecordListModel;
import com.valvinor.moushi.mvp.view.activity.VisitorRecordListActivity;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.DateUtils;
import com.valvinor.moushi.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private VisitorRecordAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so onResult edits it in place and then
     * calls notifyDataSetChanged.
     */
    private List<VisitorRecordListModel> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitor_record;
    }

    /**
     * Stores showTitle under the "isPad" key, next to orderStatus, in the fragment arguments.
     */
    public static VisitorRecordFragment newInstance(int orderStatus, boolean showTitle) {
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        args.putBoolean("isPad", showTitle);
        VisitorRecordFragment fragment = new VisitorRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The last page requested, counted from 1; onRefresh resets it and load-more raises it before
     * sending.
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
        adapter.r0(R.layout.include_refreshing);
        mRecyclerView.setAdapter(adapter);
        adapter.w0(new LoadMoreView(true));
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // position indexes records directly, so the dialog receives the tapped record.
                new VisitorAccessRecordsDialog(getActivity(), records.get(position)).show();
            }
        });
        //上拉加载下一页
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // Incremented before the request; a failed load steps it back in onResult so the
                // next load-more retries that page.
                pageNum++;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pageNum", pageNum);
                map.put("pageSize", 10);
                map.put("onlyNotView", ((VisitorRecordListActivity) getActivity()).visitorChecked);
                map.put("openId", "");
                // endDate comes from the last refresh, or now if none is stored, so paging stays
                // within one snapshot.
                map.put("endDate", ConfigPrefs.getConfig("endDate", DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
                new RequestPresenter(VisitorRecordFragment.this, (VisitorRecordListActivity) getActivity()).postMapWithLoading(map, "https://test.visitor-api.example/api/platform/view/page", false);
            }
        }, mRecyclerView);

        // The first page loads as soon as the views are set up, through the same path as a swipe
        // refresh.
        onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // mSwipeContainer is null once the binding's unbind has run, so a reply that arrives after
        // the view is gone skips the spinner.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        // The URL arrives in url and is used to tell this request apart; any other URL is
        // ignored, but the refresh spinner still stops. A failed load-more steps pageNum back.
        if (code.equals("OK") && url.equals("https://test.visitor-api.example/api/platform/view/page")) {
            // Page 1 replaces the list, and later pages append to it.
            if (pageNum == 1) {
                records.clear();
            } else {
                adapter.i0();
            }
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject object = JSON.parseObject(result);
                // getIntValue yields 0 when the key is absent, which makes the size check below
                // report no more pages.
                int total = object.getIntValue("totalElements");
                if (object.containsKey("content") && !CommonUtils.isEmpty2(object.getString("content"))) {
                    List<VisitorRecordListModel> datas = JSON.parseArray(object.getString("content"), VisitorRecordListModel.class);
                    for (VisitorRecordListModel visitorRecordListModel : datas) {
                        visitorRecordListModel.setShowType(0);
                        records.add(visitorRecordListModel);
                    }
                }

                // Example with pageSize 10 and total 25: after pages 1 and 2, records holds 10 and
                // then 20, so u0 gets true; page 3 brings it to 25 and u0 gets false.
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
                // An empty result swaps in the not_has_data layout through r0.
                adapter.r0(R.layout.not_has_data);
            }
            adapter.notifyDataSetChanged();
        } else if (!code.equals("OK") && pageNum > 1) {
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
        map.put("onlyNotView", ((VisitorRecordListActivity) getActivity()).visitorChecked);
        map.put("openId", "");
        // The cutoff is saved under the "endDate" key before sending, so every later load-more
        // page shares this request's time bound.
        String endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        ConfigPrefs.putConfig("endDate", endDate);
        map.put("endDate", endDate);
        new RequestPresenter(this, (VisitorRecordListActivity) getActivity()).postMapWithLoading(map, "https://test.visitor-api.example/api/platform/view/page", false);
    }

}
