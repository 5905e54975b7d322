/*
 * Pages through view/page ten rows at a time. onRefresh resets to page 1 and fixes endDate, the
 * adapter's load-more callback raises pageNum, and loadPage posts the same filters each time.
 * onResult either replaces the list (page 1) or appends to it. It stamps each row with
 * getShowType(), tells the adapter whether more rows remain, and swaps in the empty layout when
 * nothing is held. The protected hooks let a subclass change the dialog, the duration text, the
 * row type and both layouts without touching this flow.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ShareRecordsDetailsAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.dialog.ShareAccessRecordsDialog;
import com.valvinor.moushi.mvp.model.ShareRecordListModel;
import com.valvinor.moushi.mvp.model.ShareRecordsDetailsModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.DateUtils;
import com.valvinor.moushi.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Who viewed one share: the share record from "item" (ShareRecordListModel) on top, then its
 * viewers page by page from view/page filtered by the share's id; a viewer opens
 * ShareAccessRecordsDialog with that viewer's access history.
 */
public class ShareRecordsDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.tvShareContent)
    TextView tvShareContent;
    @BindView(R.id.tvShareTime)
    TextView tvShareTime;
    @BindView(R.id.tvLookNum)
    TextView tvLookNum;
    @BindView(R.id.tvAccessNum)
    TextView tvAccessNum;
    @BindView(R.id.tvAccessTimeAverage)
    TextView tvAccessTimeAverage;
    @BindView(R.id.tvAccessNumAverage)
    TextView tvAccessNumAverage;

    /**
     * Replaced in initData() by the "item" extra, which init() reads without a null check, so the
     * extra must be present.
     */
    private ShareRecordListModel shareRecord = new ShareRecordListModel();
    /**
     * The adapter is built on this same list, and onResult edits it and then calls
     * notifyDataSetChanged(), so it must never be reassigned.
     */
    private List<ShareRecordsDetailsModel> records = new ArrayList<>();
    private ShareRecordsDetailsAdapter adapter;
    /**
     * The page being requested or last loaded, starting at 1. Load-more raises it before the
     * request, and a failed request lowers it again.
     */
    private int pageNum = 1;
    /**
     * Set when page 1 is requested and kept for the later pages, so they all end at one time.
     */
    private String endDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_records_details;
    }

    @Override
    protected void initData() {
        shareRecord = (ShareRecordListModel) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void init() {
        tvShareContent.setText(shareRecord.getShareRecordTitle());
        tvShareTime.setText(DateUtils.formatRelativeDay(shareRecord.getCreateTime()));
        tvLookNum.setText(shareRecord.getTotalCount());
        tvAccessNum.setText(shareRecord.getViewUserCount());
        tvAccessTimeAverage.setText(formatDuration(shareRecord.getAvgViewTime()));
        tvAccessNumAverage.setText(shareRecord.getAvgViewCount());

        mSwipeContainer.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ShareRecordsDetailsAdapter(records);
        adapter.G(mRecyclerView);
        // The refreshing layout id is handed over here and the empty layout id in onResult; both
        // come from the overridable hooks.
        adapter.r0(getRefreshingLayoutId());
        mRecyclerView.setAdapter(adapter);
        adapter.w0(new LoadMoreView(true));
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // position indexes records, the same list the adapter shows, so rows and models
                // stay aligned.
                openRecord(records.get(position));
            }
        });
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                pageNum++;
                loadPage();
            }
        }, mRecyclerView);

        // The first page is loaded through onRefresh so that endDate is set before loadPage runs.
        onRefresh();
    }

    /**
     * A viewer's access history in ShareAccessRecordsDialog; the phone twin overrides this and the
     * hooks below (its duration format, rows and layouts).
     */
    protected void openRecord(ShareRecordsDetailsModel record) {
        new ShareAccessRecordsDialog(this, record).show();
    }

    protected String formatDuration(int seconds) {
        return DateUtils.formatDurationZh(seconds);
    }

    protected int getShowType() {
        return ShareRecordsDetailsModel.VIEW_TYPE_LAND;
    }

    protected int getRefreshingLayoutId() {
        return R.layout.include_refreshing;
    }

    protected int getEmptyLayoutId() {
        return R.layout.not_has_data;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        loadPage();
    }

    private void loadPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("onlyNotView", false);
        params.put("openId", "");
        params.put("shareRecordId", shareRecord.getId());
        params.put("endDate", endDate);
        new RequestPresenter(this, this).postMapWithLoading(params, "https://test.visitor-api.example/api/platform/view/page", false);
    }

    @OnClick({R.id.ivBack})
    public void onClick(View v) {
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner is stopped on every answer, failed ones included. The null check covers a
        // reply that arrives when the bound field has been cleared.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        if (code.equals("OK") && url.equals("https://test.visitor-api.example/api/platform/view/page")) {
            // Page 1 replaces the list, so a pull-to-refresh drops the old rows. For later pages,
            // adapter.i0() is called before the new rows are appended.
            if (pageNum == 1) {
                records.clear();
            } else {
                adapter.i0();
            }
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject object = JSON.parseObject(result);
                int total = object.getIntValue("totalElements");
                // A missing or empty "content" adds no rows but still updates the more-rows flag
                // from totalElements.
                if (object.containsKey("content") && !CommonUtils.isEmpty2(object.getString("content"))) {
                    List<ShareRecordsDetailsModel> list = JSON.parseArray(object.getString("content"), ShareRecordsDetailsModel.class);
                    for (ShareRecordsDetailsModel model : list) {
                        model.setShowType(getShowType());
                        records.add(model);
                    }
                }
                // More rows remain while fewer than totalElements are held. With a total of 23 and
                // 10 per page, records reach 10, 20 and then 23, so u0 gets true, true and then
                // false. A missing totalElements reads as 0 and gives false.
                adapter.u0(records.size() < total);
            } else {
                adapter.u0(false);
            }
            if (records.size() > 0) {
                adapter.q0();
            } else {
                adapter.r0(getEmptyLayoutId());
            }
            adapter.notifyDataSetChanged();
        } else if (pageNum > 1 && "https://test.visitor-api.example/api/platform/view/page".equals(url)) {
            pageNum--;
            adapter.i0();
        }
    }
}
