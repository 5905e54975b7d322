/*
 * Searches site cases by name within one house style and shows them in a two-column grid that
 * pages in batches of 10. Every non-empty edit of the search field, and every pull-to-refresh,
 * goes through onRefresh for page 1, while the adapter's load-more listener asks for the next
 * page. Both post the same filter map with this activity as the result callback, passed through
 * replies. onResult then uses the shared pageNum to replace or extend houseTypes, the list the
 * adapter was built on, and sets the adapter's load-more and empty states. Tapping an item opens
 * its detail screen.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.HouseStyleListAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.HouseTypeListModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.LatestReplies;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.LoadMoreView;
import com.valvinor.moushi.widget.SpaceItemDecoration;
import com.valvinor.moushi.widget.WatermarkManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHouseStyleListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.actionbar)
    LinearLayout actionbar;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    /**
     * Handed to the adapter in init. onResult and the text watcher edit it in place and then call
     * notifyDataSetChanged.
     */
    private List<HouseTypeListModel> houseTypes = new ArrayList<>();

    private HouseStyleListAdapter adapter;
    /**
     * Page last requested. onRefresh resets it to 1 and load-more raises it before sending.
     * onResult reads it to choose between replacing the list (1) and appending (above 1).
     */
    private int pageNum = 1;
    /**
     * Only the reply to the latest site-case request may change the list.
     */
    private final LatestReplies replies = new LatestReplies(this);
    private String houseStyle = "";

    @Override
    protected void init() {
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> userName = new ArrayList<>();
            userName.add(AppConfigManager.getInitedAppConfig().getUsername());
            userName.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, userName);
        }

        mSwipeContainer.setOnRefreshListener(this);
        GridLayoutManager girdManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(girdManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setShowLastLine(true);
        SpaceItemDecoration spaceItemDecoration = builder.build();
        // The count check keeps a second spacing decoration from stacking on the same
        // RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        adapter = new HouseStyleListAdapter(houseTypes);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.not_has_data_search_house_type);
        adapter.w0(new LoadMoreView(false));
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes houseTypes directly, and the model goes to the detail
                // screen as the Serializable "item" extra.
                bundle.putSerializable("item", (Serializable) houseTypes.get(position));
                CommonUtils.startActivityWithBundle(SearchHouseStyleListActivity.this, ConstructionSiteCaseDetailsActivity.class, bundle);
            }
        });
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // Raising pageNum first means the first load-more after a refresh sends pageNum 2.
                // The filters match onRefresh, but the adapter is passed to replies.next here,
                // where onRefresh passes null.
                pageNum++;
                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNum);
                map.put("pageSize", 10);
                map.put("name", etSearch.getText().toString());
                map.put("schedule", "");
                map.put("isOutShow", true);
                map.put("residentialQuartersIdList", "");
                map.put("styleList", houseStyle);
                map.put("houseType", "");
                map.put("designerList", "");
                map.put("participantUserIdList", "");
                new RequestPresenter(replies.next(adapter), SearchHouseStyleListActivity.this).postMapWithLoading(map, "https://test.api.example/api/platform/site-case/page", false);
            }
        }, mRecyclerView);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field clears the results without a request. Any other edit, even
                // one letter, starts a fresh page-1 search through onRefresh.
                if (CommonUtils.isEmpty2(s.toString())) {
                    houseTypes.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                onRefresh();
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only IME Search or Done, or an Enter key-down event, is consumed, and all it does is
            // hide the keyboard, because the watcher has already searched. Everything else returns
            // false so default handling runs.
            if ((actionId != EditorInfo.IME_ACTION_SEARCH
                    && actionId != EditorInfo.IME_ACTION_DONE)
                    && (event == null
                    || event.getAction() != KeyEvent.ACTION_DOWN
                    || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                return false;
            }
            hideKeyboard();
            return true;
        });
        // Focus and the soft keyboard are requested 200 ms after init. Flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 1);
            }
        }, 200);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The refresh spinner is stopped for every reply, success or failure.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        if (code.equals("OK")) {
            if (url.equals("https://test.api.example/api/platform/site-case/page")) {
                // Page 1 replaces the old results. Later pages keep them and call i0 on the
                // adapter before appending.
                if (pageNum == 1) {
                    houseTypes.clear();
                } else {
                    adapter.i0();
                }
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject object = JSON.parseObject(result);
                    int totalElements = object.getIntValue("totalElements");
                    if (object.containsKey("content") && !CommonUtils.isEmpty2(object.getString("content"))) {
                        List<HouseTypeListModel> tempList = JSON.parseArray(object.getString("content"), HouseTypeListModel.class);
                        for (HouseTypeListModel temp : tempList) {
                            temp.setShowType(isPad() ? 0 : 1);
                            houseTypes.add(temp);
                        }
                    }
                    // Load-more stays on while fewer items are held than totalElements. With 23 in
                    // total, pages 1 and 2 leave 10 and 20, so u0(true); page 3 reaches 23, so
                    // u0(false).
                    if (houseTypes.size() < totalElements) {
                        adapter.u0(true);
                    } else {
                        adapter.u0(false);
                    }
                } else {
                    // An empty body turns load-more off. If this was page 1, the list is already
                    // cleared.
                    adapter.u0(false);
                }
                // A reply that arrives after the field was emptied is discarded, so the list stays
                // as empty as the text watcher left it.
                if (CommonUtils.isEmpty2(etSearch.getText().toString())) {
                    houseTypes.clear();
                    adapter.u0(false);
                }
                if (houseTypes.size() > 0) {
                    adapter.q0();
                } else {
                    adapter.r0(R.layout.not_has_data_search_house_type);
                }
                adapter.notifyDataSetChanged();
            }
        } else if ("https://test.api.example/api/platform/site-case/page".equals(url) && pageNum > 1) {
            // A failed later page steps pageNum back by one and calls i0, so the next load-more
            // asks for that page again. A failed page 1 changes only the spinner.
            pageNum--;
            adapter.i0();
        }
    }

    @Override
    protected void initData() {
        houseStyle = getIntent().getStringExtra("houseStyle");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @OnClick({R.id.tvCancel})
    public void onClick(View view) {
        // Repeat taps within the double-click window are ignored.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tvCancel) {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_house_type_list;
    }

    @Override
    public void onRefresh() {
        // Setting 1 tells onResult to replace rather than append. Pull-to-refresh and every
        // non-empty text change come here. The request carries 10 per page, the typed name, the
        // houseStyle filter and isOutShow true, with the other filters empty.
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("name", etSearch.getText().toString());
        map.put("schedule", "");
        map.put("isOutShow", true);
        map.put("residentialQuartersIdList", "");
        map.put("styleList", houseStyle);
        map.put("houseType", "");
        map.put("designerList", "");
        map.put("participantUserIdList", "");
        new RequestPresenter(replies.next(null), SearchHouseStyleListActivity.this).postMapWithLoading(map, "https://test.api.example/api/platform/site-case/page", false);
    }
}
