/*
 * Shows one visitor's access history. initData reads the visitor from the "item" intent extra and
 * fills the header with the avatar, name, total time and visit count. init sets up the status bar,
 * the list and its adapter, then starts the first request through onRefresh. Pages of ten are
 * posted with the visitor's openId and an end date: pull-to-refresh restarts at page 1, and the
 * callback given to y0 asks for the next page. onResult flattens each response's groups into rows
 * and checks them against totalElements. pageNum is the state these paths share.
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
import com.valvinor.moushi.mvp.model.VisitorRecordListModel;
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

/**
 * @func     访客记录详情页
 */
public class VisitorRecordDetailsActivity_Port extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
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

    private AccessRecordsAdapter adapter;
    private List<AccessRecordsListModel> recordList=new ArrayList<>();
    /**
     * The page last requested: onRefresh sets it to 1, the y0 callback raises it before posting,
     * and a failed later page lowers it again.
     */
    private int pageNum = 1;
    /**
     * Starts as an empty model and is replaced in initData by the visitor taken from the intent.
     */
    private VisitorRecordListModel visitorModel=new VisitorRecordListModel();

    @Override
    protected void init() {
        mSwipeContainer.setOnRefreshListener(this);

        ImmersionBar immersionBar=ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.titleBar(actionbar);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(R.color.white_filter);
        immersionBar.statusBarDarkFont(true);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        adapter = new AccessRecordsAdapter(recordList);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
        mRecyclerView.setAdapter(adapter);
        adapter.w0(new LoadMoreView(true));
        adapter.x0(new b.f_2() {
            @Override
            public void a(b baseQuickAdapter, View v, int position) {

            }
        });
        // The callback posts the next page with the same filters as onRefresh. Its endDate is read
        // back from the value the last refresh stored, with the current time used only when
        // nothing is stored, so later pages stay in the same time window.
        adapter.y0(new b.h_2() {
            @Override
            public void a() {
                pageNum++;

                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNum);
                map.put("pageSize", 10);
                map.put("onlyNotView", false);
                map.put("openId", visitorModel.getOpenId());
                map.put("endDate", ConfigPrefs.getConfig("endDate_detail", DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
                new RequestPresenter(VisitorRecordDetailsActivity_Port.this,VisitorRecordDetailsActivity_Port.this)
                        .postMapWithLoading(map, "https://test.backend.example/api/platform/view/user-page/for-app", false);
            }
        }, mRecyclerView);

        // Issues the first page request as soon as the views are set up.
        onRefresh();
    }

    @Override
    protected void initData() {
        visitorModel = (VisitorRecordListModel) getIntent().getSerializableExtra("item");
        GlideLoader.display(this,visitorModel.getHeadImage(),mAvatar);
        tvName.setText(visitorModel.getCreateName());
        tvAccessTime.setText("共计 "+ DateUtils.formatDuration(visitorModel.getViewTotalTime()));
        tvAccessNum.setText("累计访问 "+ visitorModel.getViewTotalCount()+"次");
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The refresh spinner stops on every response, whether it succeeded or not and whichever
        // request it answers.
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);
        if(code.equals("OK")&&url.equals("https://test.backend.example/api/platform/view/user-page/for-app")) {
            // Page 1 replaces the list; a later page keeps the rows already there and calls i0
            // before appending.
            if(pageNum==1){
                recordList.clear();
            }else{
                adapter.i0();
            }
            if(!CommonUtils.isEmpty2(result)){
                JSONObject jsonObject = JSON.parseObject(result);
                int totalElements = jsonObject.getIntValue("totalElements");
                if(jsonObject.containsKey("content")&&!CommonUtils.isEmpty2(jsonObject.getString("content"))){
                    List<AccessRecordsDetailsModel> list = JSON.parseArray(jsonObject.getString("content"), AccessRecordsDetailsModel.class);

                    List<AccessRecordsListModel> childList;
                    // Each response item carries a JSON string of records, which is parsed and
                    // flattened into recordList. The first record of each group is marked as head,
                    // and every record gets its group's time and show type 1. For example, groups
                    // of 3 and 2 records add five rows, and rows 0 and 3 are heads.
                    for (int i = 0, size = list.size(); i < size; i++) {
                        childList = JSON.parseArray(list.get(i).getContent(), AccessRecordsListModel.class);
                        for (int j = 0, size1 = childList.size(); j < size1; j++) {
                            childList.get(j).setHead(j==0?true:false);
                            childList.get(j).setLeftTime(list.get(i).getTime());
                            childList.get(j).setShowType(1);
                        }
                        recordList.addAll(childList);
                    }
                }
                // recordList counts flattened rows and is compared with totalElements. With
                // totalElements 25, holding 20 rows gives u0(true) and holding 25 gives u0(false);
                // an empty body always gives false.
                if(recordList.size()<totalElements){
                    adapter.u0(true);
                }else{
                    adapter.u0(false);
                }
            }else{
                adapter.u0(false);
            }
            if(recordList.size()>0)
                adapter.q0();
            else
                adapter.r0(R.layout.not_has_data_port);
            // Every row is redrawn, because recordList was cleared or appended in place.
            adapter.notifyDataSetChanged();
        } else if (pageNum > 1 && "https://test.backend.example/api/platform/view/user-page/for-app".equals(url)) {
            // A failed later page steps pageNum back, so the next request asks for the same page
            // again; a failed first page changes nothing.
            pageNum--;
            adapter.i0();
        }
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view){
        if (CommonUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onResult clear the list before adding the new first page.
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("onlyNotView", false);
        map.put("openId", visitorModel.getOpenId());
        // A refresh stores the current time as endDate, so it and the later pages ask for records
        // up to now.
        String endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        ConfigPrefs.putConfig("endDate_detail", endDate);
        map.put("endDate", endDate);
        new RequestPresenter(this,this)
                .postMapWithLoading(map, "https://test.backend.example/api/platform/view/user-page/for-app", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_record_details_port;
    }
}
