/*
 * Lists site-case records in a two-column grid that filters by the search box text and a houseType
 * from the launching intent, fetching ten per page from one endpoint. It uses its own layout,
 * empty-result layout, system-bar setup and details screen. Text edits and pull-to-refresh go
 * through onRefresh, which resets pageNum to 1 and requests the first page. The callback given to
 * adapter.y0 raises pageNum and requests the next page. All replies reach onResult, which replaces
 * or appends to houseTypes and notifies the adapter. A failed later page lowers pageNum again. Row
 * taps open ConstructionSiteCaseDetailsActivity_Port with the tapped record.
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
import com.valvinor.moushi.adapter.HouseTypeListAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.HouseTypeListModel;
import com.valvinor.moushi.callback.LatestReplies;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.LoadMoreView;
import com.valvinor.moushi.widget.SpaceItemDecoration;
import com.valvinor.moushi.widget.WatermarkManager;

import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the pull-to-refresh listener and the result callback, so both roles share pageNum,
 * houseTypes and adapter. SearchHouseTypeListActivity_Port_ViewBinding fills the four view fields
 * and routes tvCancel taps to onClick.
 */
public class SearchHouseTypeListActivity_Port extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.actionbar)
    LinearLayout actionbar;

    private HouseTypeListAdapter adapter;
    /**
     * Passed to the adapter's constructor. onResult clears and fills it before
     * notifyDataSetChanged, and the item click callback reads it by position.
     */
    private List<HouseTypeListModel> houseTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_house_type_list_port;
    }

    @Override
    protected void initData() {
        // getStringExtra yields null when the intent has no "houseType" extra, and that value is
        // then sent with every request.
        houseType = getIntent().getStringExtra("houseType");
    }

    @Override
    protected void init() {
        // Configures the system bars through ImmersionBar: a transparent status bar with light
        // font, actionbar treated as the title bar, bg_constructionsite_case for the navigation
        // bar, and keyboard handling on. None of it takes effect until init() at the end.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.keyboardEnable(true);
        statusBar.fitsSystemWindows(false);
        statusBar.titleBar(actionbar);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.navigationBarColor(R.color.bg_constructionsite_case);
        statusBar.statusBarDarkFont(false);
        statusBar.flymeOSStatusBarFontColor(R.color.black);
        statusBar.init();


        // With the watermark flag on in the app config, its username and name are passed to
        // WatermarkManager for this activity.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> userNames = new ArrayList<>();
            userNames.add(AppConfigManager.getInitedAppConfig().getUsername());
            userNames.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, userNames);
        }

        mSwipeContainer.setOnRefreshListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setIncludeEdge(true);

        SpaceItemDecoration decoration = builder.build();
        // The count guard keeps a repeated init on the same RecyclerView from adding the 9dp
        // spacing a second time.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(decoration);
        }

        adapter = new HouseTypeListAdapter(houseTypes);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.not_has_data_search_house_type_port);
        adapter.w0(new LoadMoreView(false));
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter position is used directly as an index into houseTypes. The record
                // travels under the key "item".
                bundle.putSerializable("item", (Serializable) houseTypes.get(position));

                CommonUtils.startActivityWithBundle(SearchHouseTypeListActivity_Port.this, ConstructionSiteCaseDetailsActivity_Port.class, bundle);
            }
        });
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // The page number goes up before the request is sent and is rolled back in onResult
                // if the call fails.
                pageNum++;
                // Same request fields as onRefresh apart from the raised pageNum. The name is
                // taken from the box at send time.
                Map<String, Object> maps = new HashMap<>();
                maps.put("pageNum", pageNum);
                maps.put("pageSize", 10);
                maps.put("name", etSearch.getText().toString());
                maps.put("schedule", "");
                maps.put("isOutShow", true);//是否已发布到外网
                maps.put("residentialQuartersIdList", "");//楼盘
                maps.put("styleList", "");//风格
                maps.put("houseType", houseType);//房型
                maps.put("designerList", "");//设计师
                maps.put("participantUserIdList", "");//协助人员
                // This passes the adapter to replies.next, whereas onRefresh passes null. onResult
                // tells the two kinds of reply apart only by pageNum, since the URL is the same.
                new RequestPresenter(replies.next(adapter), SearchHouseTypeListActivity_Port.this).postMapWithLoading(maps, getSiteCaseListUrl, false);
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
            public void afterTextChanged(Editable editable) {
                // Any non-empty edit starts a page-1 search, one request per keystroke. Empty text
                // clears the rows without a request.
                if (CommonUtils.isEmpty2(editable.toString())) {
                    houseTypes.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // keyEvent may be null for IME actions, so it is checked before use. Search, Done
                // and an Enter key-down only hide the keyboard and consume the event, because the
                // text watcher already fetched results. Other actions return false.
                if (i == EditorInfo.IME_ACTION_SEARCH
                        || i == EditorInfo.IME_ACTION_DONE
                        || keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction()) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        new Handler().postDelayed(() -> {
            // Runs 200 ms after init; the box gets focus before showSoftInput is asked to open the
            // keyboard for it.
            etSearch.requestFocus();
            //打开软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
        }, 200);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @OnClick(R.id.tvCancel)
    public void onClick(View view) {
        // Taps for which isDoubleClick() is true are ignored, on top of the binding's debouncing
        // listener. Only tvCancel leads to onBackPressed.
        if (CommonUtils.isDoubleClick())
            return;
        int i = view.getId();
        if (i == R.id.tvCancel) {
            onBackPressed();
        }
    }

    private String houseType = "";

    /**
     * 1-based page cursor. It is 1 after onRefresh, raised by the next-page callback and lowered
     * on a failed later page.
     */
    private int pageNum = 1;
    /**
     * Only the reply to the latest site-case request may change the list.
     */
    private final LatestReplies replies = new LatestReplies(this);
    /**
     * Compared with each reply's URL in onResult, so it has to be the same string that is posted
     * to.
     */
    private String getSiteCaseListUrl = "https://test.decor-platform.example/api/platform/site-case/page";

    /**
     * Triggered by the swipe container and by the text watcher. The reset to 1 tells onResult to
     * drop the old rows.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageNum", pageNum);
        maps.put("pageSize", 10);
        maps.put("name", etSearch.getText().toString());
        maps.put("schedule", "");
        maps.put("isOutShow", true);//是否已发布到外网
        maps.put("residentialQuartersIdList", "");//楼盘
        maps.put("styleList", "");//风格
        maps.put("houseType", houseType);//房型
        maps.put("designerList", "");//设计师
        maps.put("participantUserIdList", "");//协助人员
        new RequestPresenter(replies.next(null), SearchHouseTypeListActivity_Port.this).postMapWithLoading(maps, getSiteCaseListUrl, false);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner stops on every reply. mSwipeContainer is null once the binding's unbind has
        // run, hence the check.
        if (this.mSwipeContainer != null) {
            this.mSwipeContainer.setRefreshing(false);
        }
        if (code.equals("OK")) {
            if (url.equals(getSiteCaseListUrl)) {
                // A first page replaces the rows. Any later page keeps them, calls adapter.i0()
                // and appends.
                if (pageNum == 1) {
                    houseTypes.clear();
                } else {
                    adapter.i0();
                }
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject obj = JSON.parseObject(result);
                    // getIntValue gives 0 when totalElements is missing, so false is then passed
                    // to u0 below.
                    int totalElements = obj.getIntValue("totalElements");
                    if (obj.containsKey("content") && !CommonUtils.isEmpty2(obj.getString("content"))) {
                        List<HouseTypeListModel> houseTypeModels = JSON.parseArray(obj.getString("content"), HouseTypeListModel.class);
                        for (HouseTypeListModel item : houseTypeModels) {
                            // The show type is 0 when isLandscape() is true and 1 otherwise.
                            item.setShowType(isLandscape() ? 0 : 1);
                            houseTypes.add(item);
                        }
                    }
                    // Example with totalElements 25 and pageSize 10: 10 and 20 rows pass true; the
                    // third page brings 25 rows and passes false.
                    if (houseTypes.size() < totalElements) {
                        adapter.u0(true);
                    } else {
                        adapter.u0(false);
                    }
                } else {
                    adapter.u0(false);
                }
                // Checked after parsing, so a reply that arrives once the box has been emptied
                // leaves the list empty and passes false to u0.
                if (CommonUtils.isEmpty2(etSearch.getText().toString())) {
                    houseTypes.clear();
                    adapter.u0(false);
                }
                if (houseTypes.size() > 0) {
                    adapter.q0();
                } else {
                    // Empty results show this activity's empty-search layout, the same one set in
                    // init.
                    adapter.r0(R.layout.not_has_data_search_house_type_port);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (pageNum > 1 && getSiteCaseListUrl.equals(url)) {
            // Rolls back only a failed later page. A failed page 4 returns pageNum to 3, so the
            // next request asks for page 4 again. A failed first page leaves pageNum at 1.
            pageNum--;
            adapter.i0();
        }
    }
}
