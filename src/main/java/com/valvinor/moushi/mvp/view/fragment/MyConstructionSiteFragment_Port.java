/*
 * Shows one schedule's construction sites in a two-column grid with pull-to-refresh and ten-item
 * paging, hosted by MyConstructionSiteActivity_Port and using the portrait layouts. initView sets
 * up the grid, adapter and listeners, then calls onRefresh. The load-more listener and onRefresh
 * post the same request map, with an empty name and the host's selectedAreas and isRequestMy
 * values, and onResult folds each reply into siteList, the list the adapter shows. pageNum is the
 * shared state that tells a first page, which replaces the list, from a later page, which is
 * appended.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ConstructionSiteListAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.MyConstructionSiteListModel;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteActivity_Port;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteDetailsActivity_Port;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.LoadMoreView;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConstructionSiteFragment_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ConstructionSiteListAdapter adapter;
    /**
     * Passed to the adapter by reference; onResult edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<MyConstructionSiteListModel> siteList = new ArrayList<>();

    /**
     * One-based page last requested: load-more raises it before sending, onRefresh sets it to 1,
     * and onResult lowers it when a later page fails.
     */
    private int pageNum = 1;
    private String schedule = "";
    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_construction_site_port;
    }

    /**
     * Without the "schedule" argument set here, getArguments() in initView returns null and the
     * read throws.
     */
    public static MyConstructionSiteFragment_Port newInstance(String schedule) {
        Bundle bundle = new Bundle();
        bundle.putString("schedule", schedule);
        MyConstructionSiteFragment_Port fragment = new MyConstructionSiteFragment_Port();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        schedule = getArguments().getString("schedule");
        Log.e("dbg--------", "initView = " + initialized + "----status = " + schedule);
        mSwipeContainer.setOnRefreshListener(this);
        // Two columns, with the wider 19 and 14 spacing set just below.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_19);
        builder.setVerticalSpan(R.dimen.dp_14);
        builder.setShowLastLine(true);
        SpaceItemDecoration spaceItemDecoration = builder.build();
        // Guards against adding the spacing twice if initView runs again on the same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }

        adapter = new ConstructionSiteListAdapter(siteList);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);

        adapter.r0(R.layout.include_refreshing_port);
        adapter.w0(new LoadMoreView(true));
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // Position i indexes siteList directly, and the whole model goes to the details
                // screen under the key "item".
                bundle.putSerializable("item", (Serializable) siteList.get(i));
                CommonUtils.startActivityWithBundle(getActivity(), MyConstructionSiteDetailsActivity_Port.class, bundle);
            }
        });
        /*上拉加载更多***/
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // Raised before the request, so onResult treats the reply as this page and steps
                // it back if the reply fails.
                pageNum += 1;
                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNum);
                map.put("pageSize", 10);
                // No search text is sent from this screen; the name filter is always empty.
                map.put("name", "" );
                map.put("schedule", schedule);
                map.put("residentialQuartersIdList",((MyConstructionSiteActivity_Port)getActivity()).selectedAreas);
                map.put("styleList", "");//风格列表
                map.put("houseType", "");//户型
                map.put("designerList", "");//设计师
                // The account id is sent only while the host's isRequestMy is true; otherwise the
                // participant filter is an empty string.
                map.put("participantUserIdList", ((MyConstructionSiteActivity_Port)getActivity()).isRequestMy ? AppConfigManager.getInitedAppConfig().getAccountId() : "");//参与者列表
                new RequestPresenter(MyConstructionSiteFragment_Port.this, (MyConstructionSiteActivity_Port) getActivity()).postMapWithLoading(map, "https://test.platform.example/api/platform/site-case/page", false);
            }
        }, mRecyclerView);

        // Starts the first page load as soon as the view is set up.
        onRefresh();
    }


    @Override
    public void onResult(String code, String result, String url) {
        // The spinner stops for every result, whatever its code or URL.
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);
        if (code.equals("OK") && url.equals("https://test.platform.example/api/platform/site-case/page")) {
            // Page one replaces the old items; a later page is appended to them.
            if (pageNum == 1) {
                siteList.clear();
            } else {
                adapter.i0();
            }
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Reads as 0 when totalElements is absent, so the check below then passes false.
                int totalCount = jsonObject.getIntValue("totalElements");
                if (jsonObject.containsKey("content")&&!CommonUtils.isEmpty2(jsonObject.getString("content"))) {
                    List<MyConstructionSiteListModel> temp = JSON.parseArray(jsonObject.getString("content"), MyConstructionSiteListModel.class);
                    for (MyConstructionSiteListModel item : temp) {
                        item.setShowType(1);
                        siteList.add(item);
                    }
                }
                // With 15 matches the list holds 10 and then 15, so u0 gets true after the first
                // page and false after the second.
                if (siteList.size() < totalCount) {
                    adapter.u0(true);
                } else {
                    adapter.u0(false);
                }
            } else {
                adapter.u0(false);
            }
            if (siteList.size() > 0) {
                adapter.q0();
            } else {
                // An empty list switches the adapter to the portrait no-data layout.
                adapter.r0(R.layout.not_has_data_port);
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the top after a refresh so new results start at the first item.
            if (pageNum == 1) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        } else if (pageNum > 1) {
            pageNum -= 1;
            adapter.i0();
        }
    }


    @Override
    public void onRefresh() {
        // Reset first, so the reply clears siteList instead of appending to it.
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("name", "");
        map.put("schedule", schedule);
        map.put("residentialQuartersIdList",((MyConstructionSiteActivity_Port)getActivity()).selectedAreas);
        map.put("styleList", "");//风格列表
        map.put("houseType", "");//户型
        map.put("designerList", "");//设计师
        map.put("participantUserIdList", ((MyConstructionSiteActivity_Port)getActivity()).isRequestMy ? AppConfigManager.getInitedAppConfig().getAccountId() : "");//参与者列表
        new RequestPresenter(MyConstructionSiteFragment_Port.this, (MyConstructionSiteActivity_Port) getActivity()).postMapWithLoading(map, "https://test.platform.example/api/platform/site-case/page", false);

    }


}
