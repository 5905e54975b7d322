/*
 * Searches site cases by name in a two-column grid with pull-to-refresh and paged loading, and
 * opens MyConstructionSiteDetailsActivity_Port for a tapped item. Unlike
 * SearchMyConstructionSiteListActivity, it also sets up the system bars with ImmersionBar, marks
 * every parsed model with show type 1, and uses not_has_data_search_port as its empty layout both
 * before the first search and after an empty result. Non-empty typing calls onRefresh for page 1,
 * and the load-more callback posts the next page. onResult then clears or appends items using the
 * shared pageNum.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ConstructionSiteListAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.MyConstructionSiteListModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.LatestReplies;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.LoadMoreView;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的工地列表搜索页面
 */
public class SearchMyConstructionSiteListActivity_Port extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.actionbar)
    LinearLayout actionbar;

    private ConstructionSiteListAdapter adapter;
    private List<MyConstructionSiteListModel> items = new ArrayList<>();
    /**
     * One-based page of the latest request; onRefresh resets it, load-more raises it, and onResult
     * lowers it again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Filled in initData from the "isRequestMy" extra; when true, the account id is sent as
     * participantUserIdList, otherwise an empty string is sent.
     */
    private boolean requestMyOnly = false;
    /**
     * Only the reply to the latest site-case request may change the list.
     */
    private final LatestReplies replies = new LatestReplies(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_my_construction_site_list_port;
    }

    @Override
    protected void init() {
        // The ImmersionBar settings make the status bar transparent with dark text, treat
        // actionbar as the title bar and turn on keyboard handling. None of them take effect until
        // init() is called after the others.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.titleBar(actionbar);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(R.color.white_filter);
        immersionBar.statusBarDarkFont(true);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();
        mSwipeContainer.setOnRefreshListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(isPad() ? R.dimen.dp_11 : R.dimen.dp_19);
        builder.setVerticalSpan(isPad() ? R.dimen.dp_13 : R.dimen.dp_14);
        builder.setIncludeEdge(true);
        SpaceItemDecoration spaceItemDecoration = builder.build();
        // The decoration is added only when none exists, so repeated setup does not stack extra
        // spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        adapter = new ConstructionSiteListAdapter(items);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        // The same layout goes to r0 in onResult when a search finds nothing, so the screen looks
        // the same before and after an empty search.
        adapter.r0(R.layout.not_has_data_search_port);
        adapter.w0(new LoadMoreView(false));
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped model to the details page under the key "item"; it must be
                // Serializable at runtime for the cast.
                bundle.putSerializable("item", (Serializable) items.get(position));
                CommonUtils.startActivityWithBundle(SearchMyConstructionSiteListActivity_Port.this, MyConstructionSiteDetailsActivity_Port.class, bundle);
            }
        });
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // The page number rises before the request is sent; a failed request rolls it back
                // in onResult so the next load-more asks for the same page.
                pageNum++;
                // After a refresh, the first load-more sends pageNum 2 and pageSize 10 with the
                // current search text; all other filters stay blank.
                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNum);
                map.put("pageSize", 10);
                map.put("name", etSearch.getText().toString());
                map.put("schedule","");
                map.put("residentialQuartersIdList","");
                map.put("styleList","");
                map.put("houseType","");
                map.put("designerList","");
                map.put("participantUserIdList",requestMyOnly ? AppConfigManager.getInitedAppConfig().getAccountId() : "");
                // Unlike onRefresh, this call gives the adapter to replies.next.
                new RequestPresenter(replies.next(adapter), SearchMyConstructionSiteListActivity_Port.this).postMapWithLoading(map, "https://test.sitecase.example/api/platform/site-case/page", false);
            }
        }, mRecyclerView);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box empties the grid locally; each other edit starts a new page-1
                // search.
                if (CommonUtils.isEmpty2(editable.toString())) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action only hides the keyboard, since results already follow the
                // typed text; returning true consumes Search, Done and Enter key-down.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_DONE
                                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && KeyEvent.ACTION_DOWN == event.getAction())) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        // After a 200 ms delay the search box is focused and the soft keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.requestFocus();
                //弹出软键盘
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch,InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Stops the pull-to-refresh spinner for successful and failed replies alike.
        if(mSwipeContainer!=null)
            mSwipeContainer.setRefreshing(false);
        if (code.equals("OK") && url.equals("https://test.sitecase.example/api/platform/site-case/page")) {
            // Page 1 starts the list over; any later page adds to it.
            if (pageNum == 1) {
                items.clear();
            } else {
                adapter.i0();
            }
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                int totalElements = jsonObject.getIntValue("totalElements");
                if (jsonObject.containsKey("content")) {
                    if (!CommonUtils.isEmpty2(jsonObject.getString("content"))) {
                        List<MyConstructionSiteListModel> temp = JSON.parseArray(jsonObject.getString("content"), MyConstructionSiteListModel.class);
                        // Each model gets its show type before it joins items, so every item shown
                        // here carries type 1.
                        for(MyConstructionSiteListModel model:temp) {
                            //本页面使用显示样式1
                            model.setShowType(1);
                            items.add(model);
                        }
                    }
                }
                // Example: totalElements 12, 10 per page; page 1 leaves 10 items, so true goes to
                // u0, and page 2 reaches 12, so false goes to u0.
                if (items.size() < totalElements) {
                    adapter.u0(true);
                } else {
                    adapter.u0(false);
                }
            } else {
                adapter.u0(false);
            }
            // A reply that arrives after the box was cleared is thrown away, so the grid stays
            // empty.
            if (CommonUtils.isEmpty2(etSearch.getText().toString())) {
                items.clear();
                adapter.u0(false);
            }
            // An empty result sets the search-specific empty layout; otherwise q0 is called.
            if (items.size() > 0) {
                adapter.q0();
            } else {
                adapter.r0(R.layout.not_has_data_search_port);
            }
            adapter.notifyDataSetChanged();
        } else if (pageNum > 1 && "https://test.sitecase.example/api/platform/site-case/page".equals(url)) {
            pageNum--;
            adapter.i0();
        }
    }

    @Override
    protected void initData() {
        // Missing extra means false.
        requestMyOnly = getIntent().getBooleanExtra("isRequestMy", false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @OnClick({R.id.tvCancel})
    public void onClick(View view) {
        // Taps that CommonUtils reports as a double click do nothing.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvCancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 tells onResult to clear the old items before adding new ones.
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("name", etSearch.getText().toString());
        map.put("schedule","");
        map.put("residentialQuartersIdList","");
        map.put("styleList","");
        map.put("houseType","");
        map.put("designerList","");
        map.put("participantUserIdList",requestMyOnly ? AppConfigManager.getInitedAppConfig().getAccountId() : "");
        new RequestPresenter(replies.next(null), SearchMyConstructionSiteListActivity_Port.this).postMapWithLoading(map, "https://test.sitecase.example/api/platform/site-case/page", false);
    }
}
