/*
 * Shows one shared record's visitor (avatar, name and total browse time) above a paged list of
 * that visitor's access records. onRefresh requests page 1 and saves a fresh endDate to
 * ConfigPrefs. The load-more callback requests later pages with that saved endDate. Both post to
 * the same URL, so onResult handles them together. It flattens each returned group into
 * accessItems, the list the adapter was built on, marks the first row of each group, and rolls
 * currentPage back when a later page fails.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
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
import com.valvinor.moushi.adapter.AccessRecordsAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AccessRecordsDetailsModel;
import com.valvinor.moushi.mvp.model.AccessRecordsListModel;
import com.valvinor.moushi.mvp.model.ShareRecordsDetailsModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.DateUtils;
import com.valvinor.moushi.widget.LoadMoreView;

import f.b.a.c.a.b;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorRecordDetailsActivity_Port_Share extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAccessNum)
    TextView tvAccessNum;
    @BindView(R.id.tvAccessTime)
    TextView tvAccessTime;
    /**
     * Handed to the adapter in init and changed in place by onResult before notifyDataSetChanged,
     * so it must not be swapped for a new list.
     */
    private List<AccessRecordsListModel> accessItems = new ArrayList<>();
    private AccessRecordsAdapter adapter;
    /**
     * Page last requested: reset to 1 by onRefresh, raised by the load-more callback, and lowered
     * again in onResult when that page fails.
     */
    private int currentPage = 1;
    /**
     * Starts as an empty model so getOpenId() has an object to call before initData replaces it
     * with the "item" extra.
     */
    private ShareRecordsDetailsModel shareDetails = new ShareRecordsDetailsModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_record_details_port;
    }

    @Override
    protected void init() {
        mSwipeContainer.setOnRefreshListener(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.titleBar(actionbar);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(R.color.white_filter);
        immersionBar.statusBarDarkFont(true);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AccessRecordsAdapter(accessItems);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);//使用加载中布局
        mRecyclerView.setAdapter(adapter);
        adapter.w0(new LoadMoreView(true));
        adapter.x0(new b.f_2() {
            @Override
            public void a(b baseQuickAdapter, View view, int position) {

            }
        });
        // Raises currentPage before building the request, so after page 1 has loaded this posts
        // pageNum 2 with pageSize 10.
        adapter.y0(new b.h_2() {
            @Override
            public void a() {
                currentPage++;
                Map<String, Object> param = new HashMap<>();
                param.put("pageNum", currentPage);
                param.put("pageSize", 10);
                param.put("onlyNotView", false);
                param.put("openId", shareDetails.getOpenId());
                // Uses the endDate stored by the last refresh, or the current time as
                // "yyyy-MM-dd HH:mm:ss" if none is stored yet.
                param.put("endDate", ConfigPrefs.getConfig("endDate_detail", DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
                new RequestPresenter(VisitorRecordDetailsActivity_Port_Share.this, VisitorRecordDetailsActivity_Port_Share.this).postMapWithLoading(param, "https://test.service.example/api/platform/view/user-page/for-app", false);

            }
        }, mRecyclerView);

        // Loads page 1 at once, which also overwrites the endDate that later pages read.
        onRefresh();
    }

    @Override
    protected void initData() {
        // The open id of this model is sent as openId with every page request.
        shareDetails = (ShareRecordsDetailsModel) getIntent().getSerializableExtra("item");
        GlideLoader.display(this, shareDetails.getHeadImage(), mAvatar);
        tvName.setText(shareDetails.getCreateName());
        tvAccessTime.setText("共计 " + DateUtils.formatDuration(shareDetails.getBrowseTime()));
    }


    @OnClick({R.id.ivBack})
    public void onClick(View v) {
        // Returns early on a quick second tap, on top of the debouncing listener the binding
        // installs on ivBack.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onResult clear accessItems instead of appending to it.
        currentPage = 1;
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", currentPage);
        param.put("pageSize", 10);
        param.put("onlyNotView", false);
        param.put("openId", shareDetails.getOpenId());
        String endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        ConfigPrefs.putConfig("endDate_detail", endDate);
        param.put("endDate", endDate);
        new RequestPresenter(this, this).postMapWithLoading(param, "https://test.service.example/api/platform/view/user-page/for-app", false);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The binding's unbind sets mSwipeContainer to null, so a response that arrives after that
        // skips the spinner reset.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        // The endDate is saved when page 1 is requested, so every later page is bounded by the
        // same time.
        if (code.equals("OK") && url.equals("https://test.service.example/api/platform/view/user-page/for-app")) {
            // Page 1 replaces the rows; any later page is appended after the adapter call below.
            if (currentPage == 1) {
                accessItems.clear();
            } else {
                adapter.i0();
            }
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject object = JSON.parseObject(result);
                // getIntValue gives 0 when the key is absent, and then the size check below always
                // passes false to u0.
                int totalElements = object.getIntValue("totalElements");
                if (object.containsKey("content")) {
                    if (!CommonUtils.isEmpty2(object.getString("content"))) {
                        // Each element is one group whose own content field holds another JSON
                        // array string, parsed again below into rows.
                        List<AccessRecordsDetailsModel> list = JSON.parseArray(object.getString("content"), AccessRecordsDetailsModel.class);
                        int size1 = list.size();
                        for (int i = 0; i < size1; i++) {
                            List<AccessRecordsListModel> temp = JSON.parseArray(list.get(i).getContent(), AccessRecordsListModel.class);
                            int size2 = temp.size();
                            for (int j = 0; j < size2; j++) {
                                // Only the first row of each group is marked as head, and every
                                // row takes the group's time as leftTime with showType 1. For
                                // example, groups of 3 and 2 rows give 5 rows with heads at
                                // positions 0 and 3.
                                if(j==0){
                                    temp.get(j).setHead(true);
                                }else{
                                    temp.get(j).setHead(false);
                                }
                                temp.get(j).setLeftTime(list.get(i).getTime());
                                temp.get(j).setShowType(1);
                            }
                            accessItems.addAll(temp);
                        }
                    }
                }
                // Compares the flattened row count, not the group count, with totalElements. With
                // totalElements 25, holding 10 rows after page 1 passes true, and holding 25 rows
                // passes false.
                if (accessItems.size() < totalElements) {
                    adapter.u0(true);
                } else {
                    adapter.u0(false);
                }
            } else {
                adapter.u0(false);
            }
            if (accessItems.size() > 0) {
                adapter.q0();
            } else {
                adapter.r0(R.layout.not_has_data_port);//使用无数据布局
            }
            adapter.notifyDataSetChanged();
        } else if (currentPage > 1 && "https://test.service.example/api/platform/view/user-page/for-app".equals(url)) {
            currentPage--;
            adapter.i0();
        }
    }
}
