/*
 * Shows one schedule's construction sites as a four-column grid that reloads on pull-to-refresh
 * and appends ten-item pages on scroll. initView sets up the grid, adapter and listeners, then
 * calls onRefresh to fetch page one. The load-more listener and onRefresh build the same request
 * map, taking the search text, selected areas and participant filter from the host
 * MyConstructionSiteActivity, and post it with this fragment as the callback. onResult then merges
 * each reply into siteList, using pageNum to tell a fresh first page from an appended one. The
 * host must be MyConstructionSiteActivity, since every request casts getActivity() to it.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteActivity;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteDetailsActivity;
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

/**
 * Acts as both the refresh listener and the request callback, so the swipe spinner and the list
 * state are driven from one object.
 */
public class MyConstructionSiteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ConstructionSiteListAdapter adapter;
    /**
     * Backing list handed to the adapter by reference, so changes here show only after adapter.notifyDataSetChanged()
     * is called.
     */
    private List<MyConstructionSiteListModel> siteList = new ArrayList<>();

    /**
     * One-based number of the page last requested; load-more raises it before sending, onRefresh
     * resets it to 1, and onResult lowers it again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Read from the arguments in initView and sent as the schedule filter with every request.
     */
    private String schedule = "";
    @BindView(R.id.tvSearchNum)
    TextView tvSearchNum;
    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_construction_site;
    }

    /**
     * Stores the schedule under the key "schedule"; without these arguments getArguments() returns
     * null and the read in initView throws.
     */
    public static MyConstructionSiteFragment newInstance(String schedule) {
        Bundle bundle = new Bundle();
        bundle.putString("schedule", schedule);
        MyConstructionSiteFragment fragment = new MyConstructionSiteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        schedule = getArguments().getString("schedule");
        Log.e("dbg--------", "initView = " + initialized + "----status = " + schedule);
        mSwipeContainer.setOnRefreshListener(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setShowLastLine(true);
        SpaceItemDecoration spaceItemDecoration = builder.build();
        // Added only when none is present, so running initView again on the same RecyclerView does
        // not stack the spacing twice.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }

        // The adapter gets siteList itself, so onResult edits this list in place and never swaps
        // in a new one.
        adapter = new ConstructionSiteListAdapter(siteList);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);

        adapter.r0(R.layout.include_refreshing_dark);
        adapter.w0(new LoadMoreView(true));
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // The click position i is used directly as an index into siteList, and the whole
                // model goes to the details screen under the key "item".
                bundle.putSerializable("item", (Serializable) siteList.get(i));
                CommonUtils.startActivityWithBundle(getActivity(), MyConstructionSiteDetailsActivity.class, bundle);
            }
        });
        /*上拉加载更多***/
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // Raised before the request goes out, so when onResult runs, pageNum is the page
                // being answered.
                pageNum += 1;
                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNum);
                map.put("pageSize", 10);
                map.put("name", ((MyConstructionSiteActivity) getActivity()).etSearch.getText().toString());
                map.put("schedule", schedule);
                map.put("residentialQuartersIdList", ((MyConstructionSiteActivity) getActivity()).selectedAreaIds);
                map.put("styleList", "");//风格列表
                map.put("houseType", "");//户型
                map.put("designerList", "");//设计师
                // The account id is sent only while the host's menuEnabled flag is set; otherwise
                // the participant filter is an empty string.
                map.put("participantUserIdList", ((MyConstructionSiteActivity) getActivity()).menuEnabled ? AppConfigManager.getInitedAppConfig().getAccountId() : "");//参与者列表
                new RequestPresenter(MyConstructionSiteFragment.this, (MyConstructionSiteActivity) getActivity()).postMapWithLoading(map, "https://test.platform.example/api/platform/site-case/page", false);
            }
        }, mRecyclerView);

        // Fetches page one at once, so the list starts loading as soon as the view is set up.
        onRefresh();
    }

    /**
     * Reloads from page one; onRefresh reads the search text from the host's etSearch field.
     */
    public void onSearch(String key) {
        onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Runs for every result, whatever the code or URL; the null check covers a result that
        // arrives while the field is null, for example after unbind clears it.
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);
        // Any other URL is ignored; a failed page request after the first one steps the page back
        // and ends the load-more state. The refresh spinner above has already been stopped.
        if (!code.equals("OK") && url.equals("https://test.platform.example/api/platform/site-case/page")) {
            // Page one is never stepped back, so a failed refresh leaves pageNum at 1 and siteList
            // unchanged.
            if (pageNum > 1) {
                pageNum -= 1;
                adapter.i0();
            }
        }
        if (code.equals("OK") && url.equals("https://test.platform.example/api/platform/site-case/page")) {
            // pageNum 1 means a refresh or a search, so the old items are dropped and replaced;
            // any higher page is appended to the items already held.
            if (pageNum == 1) {
                siteList.clear();
            } else {
                adapter.i0();
            }
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // fastjson's getIntValue gives 0 when totalElements is absent, so the size check
                // below then passes false.
                int totalCount = jsonObject.getIntValue("totalElements");
                if (jsonObject.containsKey("content")&&!CommonUtils.isEmpty2(jsonObject.getString("content"))) {
                    List<MyConstructionSiteListModel> temp = JSON.parseArray(jsonObject.getString("content"), MyConstructionSiteListModel.class);
                    for (MyConstructionSiteListModel item : temp) {
                        item.setShowType(0);
                        siteList.add(item);
                    }
                }
                // With 25 matches and ten per page, the list size goes 10, 20, 25 over three
                // pages, so u0 gets true, true, then false.
                if (siteList.size() < totalCount) {
                    adapter.u0(true);
                } else {
                    adapter.u0(false);
                }
            } else {
                adapter.u0(false);
            }
            // An empty list after this reply switches the adapter to the not_has_data layout.
            if (siteList.size() > 0) {
                adapter.q0();
            } else {
                adapter.r0(R.layout.not_has_data);
            }
            // The count appears only while there is search text, and it shows siteList.size(), the
            // number of items loaded so far: after one page of 25 matches it reads 10.
            if (CommonUtils.isEmpty2(((MyConstructionSiteActivity) getActivity()).etSearch.getText().toString())) {
                tvSearchNum.setVisibility(View.GONE);
            } else {
                tvSearchNum.setVisibility(View.VISIBLE);
                tvSearchNum.setText("共 " + siteList.size() + " 条搜索结果");
            }
            adapter.notifyDataSetChanged();
            if (pageNum == 1) {
                // Returns to the top after a refresh or search, so new results are not shown from
                // an old scroll position.
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Reset before the map is built, so onResult clears siteList for this reply instead of
        // appending to it.
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("name", ((MyConstructionSiteActivity) getActivity()).etSearch.getText().toString());
        map.put("schedule", schedule);
        map.put("residentialQuartersIdList", ((MyConstructionSiteActivity) getActivity()).selectedAreaIds);
        map.put("styleList", "");//风格列表
        map.put("houseType", "");//户型
        map.put("designerList", "");//设计师
        map.put("participantUserIdList", ((MyConstructionSiteActivity) getActivity()).menuEnabled ? AppConfigManager.getInitedAppConfig().getAccountId() : "");//参与者列表
        new RequestPresenter(MyConstructionSiteFragment.this, (MyConstructionSiteActivity) getActivity()).postMapWithLoading(map, "https://test.platform.example/api/platform/site-case/page", false);

    }


}
