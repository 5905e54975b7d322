/*
 * Lists site cases for one house style in a two-column grid with paging and a right-hand filter
 * drawer, and also sets the status and navigation bar look. init configures the bars, watermark,
 * drawer, grid spacing and adapter callbacks, then calls onRefresh for page 1, while load-more
 * asks for later pages. Every request carries the same filter strings and pageNum and reports back
 * to onResult, which replaces houseList on page 1, appends otherwise, and rolls pageNum back when
 * a load-more fails. A filter chosen in the drawer is stored in the fields and followed by
 * onRefresh, so the list restarts from page 1.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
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
import com.valvinor.moushi.drawer.RightSideslipLay;
import com.valvinor.moushi.mvp.model.DictionaryModel;
import com.valvinor.moushi.mvp.model.HouseTypeListModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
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
 * Serves as the swipe-refresh listener and the result callback for its own requests, so onResult
 * sees every reply made with this instance.
 */
public class HouseStyleListActivity_Port extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mSubTitle)
    TextView mSubTitle;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.ivFilter_Y)
    ImageView ivFilter_Y;
    @BindView(R.id.mDrawer)
    DrawerLayout mDrawer;
    @BindView(R.id.navigationView)
    LinearLayout navigationView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    /**
     * The adapter is built around this same instance; onResult clears or appends to it and then
     * notifies the adapter once.
     */
    private List<HouseTypeListModel> houseList=new ArrayList<>();
    private HouseStyleListAdapter adapter;
    /**
     * 1 after a refresh, raised by each load-more and lowered by a failed one; onResult treats 1
     * as "replace" and anything higher as "append".
     */
    private int pageNum=1;
    private RightSideslipLay sideslipLay;
    /**
     * Changed only in the drawer listener's opened and closed callbacks.
     */
    private boolean drawerOpen=false;
    /**
     * Sent as strings with every request. onFilter replaces the designer, residential, house-type
     * and schedule buffers; styleFilter holds the style from initData.
     */
    private StringBuffer designerIds=new StringBuffer();
    private StringBuffer residentialIds=new StringBuffer();
    private StringBuffer houseTypeFilter=new StringBuffer();
    private StringBuffer styleFilter=new StringBuffer();
    private StringBuffer scheduleFilter=new StringBuffer();

    public void closeFilterDrawer() {
        mDrawer.closeDrawer(Gravity.END);
    }

    /**
     * A fresh drawer view is built on each open, and removeAllViews empties the container before
     * it is added, so only the newest view is shown and wired to the callback below.
     */
    public void openFilterDrawer() {
        sideslipLay=new RightSideslipLay(HouseStyleListActivity_Port.this, 1,BaseActivity.isPad());//加载抽屉布局
        navigationView.removeAllViews();
        navigationView.addView(sideslipLay);// 添加到容器中

        sideslipLay.setCloseMenuCallBack(new RightSideslipLay.FilterCallback() {
            @Override
            public void onClose() {
                closeFilterDrawer();
            }

            @Override
            public void onFilter(StringBuffer designerIds, StringBuffer residentialIds, StringBuffer houseTypeFilter,StringBuffer styleFilter,StringBuffer scheduleFilter) {
                //风格保持页面传入的值
                HouseStyleListActivity_Port.this.designerIds=designerIds;
                HouseStyleListActivity_Port.this.residentialIds=residentialIds;
                HouseStyleListActivity_Port.this.houseTypeFilter=houseTypeFilter;
                HouseStyleListActivity_Port.this.scheduleFilter=scheduleFilter;
                // ivFilter shows only when all four stored filters are empty per isEmpty2; any
                // non-empty one shows ivFilter_Y.
                if (CommonUtils.isEmpty2(designerIds.toString())&&CommonUtils.isEmpty2(residentialIds.toString())&&CommonUtils.isEmpty2(houseTypeFilter.toString())&&CommonUtils.isEmpty2(scheduleFilter.toString())){
                    ivFilter.setVisibility(View.VISIBLE);
                    ivFilter_Y.setVisibility(View.GONE);
                }else {
                    ivFilter.setVisibility(View.GONE);
                    ivFilter_Y.setVisibility(View.VISIBLE);
                }
                // Restarts from page 1 so the whole list reflects the new filters.
                onRefresh();
            }
        });

        // The open call is posted 100 ms after the new drawer view is added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawer.openDrawer(Gravity.END);
            }
        },100);
    }

    @Override
    protected void init() {
        // The builder settings apply only once init() is called at the end. actionbar is set as
        // the title bar, with a transparent status bar and non-dark status font.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.titleBar(actionbar);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(R.color.bg_constructionsite_case);
        immersionBar.statusBarDarkFont(false);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();

        // The watermark lines are the username followed by the name, added only when the config
        // enables it.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()){
            List<String>watermarks=new ArrayList<>();
            watermarks.add(AppConfigManager.getInitedAppConfig().getUsername());
            watermarks.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(HouseStyleListActivity_Port.this).addWatermark(HouseStyleListActivity_Port.this,watermarks);
        }

        // Locked closed, so gestures cannot open the right drawer; the filter button's calls still
        // open and close it.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpen = false;
            }
        });

        mSwipeContainer.setOnRefreshListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder=new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
        builder.setColorResource(R.color.transparent);
        // Spacing depends on the device: a pad gets dp_13 horizontal and dp_11 vertical, a phone
        // dp_20 and dp_14.
        builder.setHorizontalSpan(BaseActivity.isPad()?R.dimen.dp_13:R.dimen.dp_20);
        builder.setVerticalSpan(BaseActivity.isPad()?R.dimen.dp_11:R.dimen.dp_14);
        builder.setShowLastLine(true);
        SpaceItemDecoration spaceItemDecoration=builder.build();
        // Adds the spacing only when the RecyclerView has no decoration yet, so repeated setup
        // does not stack gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        adapter = new HouseStyleListAdapter(houseList);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        // r0 gets the refreshing layout now; onResult passes the no-data layout when the list is
        // empty.
        adapter.r0(R.layout.include_refreshing_port);
        adapter.w0(new LoadMoreView(false));

        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseQuickAdapter, View view, int i) {
                Bundle bundle=new Bundle();
                // The clicked position indexes houseList directly, and that model goes to the
                // details screen as "item".
                bundle.putSerializable("item",(Serializable) houseList.get(i));
                CommonUtils.startActivityWithBundle(HouseStyleListActivity_Port.this, ConstructionSiteCaseDetailsActivity_Port.class,bundle);
            }
        });

        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // Raised before the request goes out; onResult lowers it again if the reply fails,
                // so the next load-more asks for the same page.
                pageNum++;
                Map<String,Object> params=new HashMap<>();
                params.put("pageNum",pageNum);
                // With pageSize 10, page 2 covers items 11 to 20.
                params.put("pageSize",10);//当前页条数
                params.put("name","");//案名
                params.put("schedule", scheduleFilter.toString());//进度
                params.put("isOutShow",true);//只要案例
                params.put("residentialQuartersIdList",residentialIds.toString());//楼盘id列表
                params.put("styleList",styleFilter.toString());//风格
                params.put("houseType",houseTypeFilter.toString());//房屋类型
                params.put("designerList",designerIds.toString());//设代id列表
                params.put("participantUserIdList","");//项目组员工
                new RequestPresenter(HouseStyleListActivity_Port.this,HouseStyleListActivity_Port.this).postMapWithLoading(params, "https://test.example/api/platform/site-case/page",false);
            }
        },mRecyclerView);

        // First load, page 1, with the current filters.
        onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Stops the spinner for any reply; the null check covers a reply that comes after the
        // binding has cleared this field.
        if (mSwipeContainer!=null)
            mSwipeContainer.setRefreshing(false);
        if (code.equals("OK")){
            if (url.equals("https://test.example/api/platform/site-case/page")){
                // On page 1 old items are dropped before the new ones are added; later pages keep
                // them.
                if (pageNum==1){
                    houseList.clear();
                }else{
                    adapter.i0();
                }
                if (!CommonUtils.isEmpty2(result)){
                    JSONObject data = JSON.parseObject(result);
                    // getIntValue yields 0 when the key is missing.
                    int totalElements=data.getIntValue("totalElements");
                    mSubTitle.setText("共"+totalElements+"项");

                    // Items are added only when "content" is present and non-empty; the total and
                    // the u0 choice still run without them.
                    if (data.containsKey("content")&&!CommonUtils.isEmpty2(data.getString("content"))) {
                        List<HouseTypeListModel> list = JSON.parseArray(data.getString("content"), HouseTypeListModel.class);
                        for (HouseTypeListModel bean : list) {
                            // Show type 0 on a pad, 1 otherwise.
                            bean.setShowType(BaseActivity.isPad()?0:1);
                            houseList.add(bean);
                        }
                    }
                    // Example: totalElements 15 with pages of 10 gives 10 items after page 1, so
                    // u0(true), and 15 after page 2, so u0(false). An empty body passes false.
                    if (houseList.size() < totalElements) {
                        adapter.u0(true);
                    } else {
                        adapter.u0(false);
                    }
                }else {
                    adapter.u0(false);
                }

                // Any items give q0; none gives r0 with the no-data layout.
                if (houseList.size()>0){
                    adapter.q0();
                }else {
                    adapter.r0(R.layout.not_has_data_sitecase_list_port);
                }

                adapter.notifyDataSetChanged();//刷新等待
            }
        }else if (pageNum>1&&url.equals("https://test.example/api/platform/site-case/page")){
            pageNum--;
            adapter.i0();
        }

    }

    @Override
    protected void initData() {
        // Needs a DictionaryModel under "item"; a missing extra makes getName throw. Its name sets
        // the title and seeds styleFilter.
        DictionaryModel houseType= (DictionaryModel) getIntent().getSerializableExtra("item");
        mTitle.setText(houseType.getName()+"风");

        styleFilter.append(houseType.getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();//关闭键盘
    }

    @Override
    public void onRefresh() {
        // Items are not cleared here, only when the page-1 reply succeeds, so a failed refresh
        // keeps the old list.
        pageNum=1;
        Map<String,Object> params=new HashMap<>();
        params.put("pageNum",pageNum);
        params.put("pageSize",10);//当前页条数
        params.put("name","");//案名
        params.put("schedule", scheduleFilter.toString());//进度
        params.put("isOutShow",true);//只要案例
        params.put("residentialQuartersIdList",residentialIds.toString());//楼盘id列表
        params.put("styleList",styleFilter.toString());//风格
        params.put("houseType",houseTypeFilter.toString());//房屋类型
        params.put("designerList",designerIds.toString());//设代id列表
        params.put("participantUserIdList","");//项目组员工
        new RequestPresenter(HouseStyleListActivity_Port.this,HouseStyleListActivity_Port.this).postMapWithLoading(params,"https://test.example/api/platform/site-case/page",false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_type_list_port;
    }

    @OnClick({R.id.ivBack, R.id.mLayoutFilter,R.id.tvSearch})
    public void onClick(View v) {
        // Drops rapid repeat taps before dispatching.
        if (CommonUtils.isDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.mLayoutFilter:
                // Toggles according to the drawer's last finished state.
                if (drawerOpen)
                    closeFilterDrawer();
                else
                    openFilterDrawer();
                break;
            case R.id.tvSearch:
                Bundle bundle=new Bundle();
                // Only the style string is handed to the search screen, under "houseStyle".
                bundle.putString("houseStyle",styleFilter.toString());
                CommonUtils.startActivityWithBundle(HouseStyleListActivity_Port.this,SearchHouseStyleListActivity_Port.class,bundle);
                break;
        }
    }

}
