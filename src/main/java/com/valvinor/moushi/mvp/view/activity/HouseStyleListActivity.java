/*
 * Shows a two-column, paged list of site cases for one house style, taken from the intent's "item"
 * extra, and lets the user narrow it with a right-hand filter drawer. init sets up the drawer,
 * grid and adapter callbacks, then calls onRefresh for page 1. Load-more sends the following
 * pages, and both kinds of request post the same parameter map and report back to onResult, which
 * replaces or extends houseList. The filter StringBuffers and pageNum are shared by every request,
 * so a filter change is followed by onRefresh to start again from page 1.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the swipe-refresh listener and the network result callback, so every request made
 * here reports back to onResult on this instance.
 */
public class HouseStyleListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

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
     * The same list instance is handed to the adapter in init; onResult clears it for page 1,
     * appends to it for later pages, then calls notifyDataSetChanged.
     */
    private List<HouseTypeListModel> houseList=new ArrayList<>();
    private HouseStyleListAdapter adapter;
    /**
     * The page last requested, starting at 1. onRefresh resets it, load-more raises it, and a
     * failed load-more lowers it again; onResult reads pageNum==1 to decide whether to replace the
     * list or append to it.
     */
    private int pageNum=1;
    private RightSideslipLay sideslipLay;
    /**
     * Set only by the drawer listener once the drawer has finished opening or closing, so the
     * filter button toggles by the drawer's settled state.
     */
    private boolean drawerOpen=false;
    /**
     * Filter values are sent as strings in every request; onFilter swaps four of these for the
     * drawer's buffers, while styleFilter keeps the style appended in initData.
     */
    private StringBuffer designerIds=new StringBuffer();
    private StringBuffer residentialIds=new StringBuffer();
    private StringBuffer houseTypeFilter=new StringBuffer();
    private StringBuffer styleFilter=new StringBuffer();
    private StringBuffer scheduleFilter=new StringBuffer();

    public void closeFilterDrawer() {
        mDrawer.closeDrawer(Gravity.END);
    }

    public void openFilterDrawer() {
        // A new drawer view is created and added on each open, and the one from the previous open
        // is removed first, so the container holds only one drawer view.
        if (sideslipLay!=null)
            navigationView.removeView(sideslipLay);
        sideslipLay=new RightSideslipLay(HouseStyleListActivity.this, 1,BaseActivity.isPad());//加载抽屉布局
        navigationView.addView(sideslipLay);// 添加到容器中

        // The callback is attached to the view just created, so filter results come only from the
        // current drawer view.
        sideslipLay.setCloseMenuCallBack(new RightSideslipLay.FilterCallback() {
            @Override
            public void onClose() {
                closeFilterDrawer();
            }

            @Override
            public void onFilter(StringBuffer designerIds, StringBuffer residentialIds, StringBuffer houseTypeFilter,StringBuffer styleFilter,StringBuffer scheduleFilter) {
                //风格保持页面传入的值
                HouseStyleListActivity.this.designerIds=designerIds;
                // The drawer's buffer objects are stored by reference; their contents are not
                // copied.
                HouseStyleListActivity.this.residentialIds=residentialIds;
                HouseStyleListActivity.this.houseTypeFilter=houseTypeFilter;
                HouseStyleListActivity.this.scheduleFilter=scheduleFilter;
                // The plain icon shows only when all four stored filters are empty per isEmpty2;
                // if any one is non-empty, ivFilter_Y shows instead.
                if (CommonUtils.isEmpty2(designerIds.toString())&&CommonUtils.isEmpty2(residentialIds.toString())&&CommonUtils.isEmpty2(houseTypeFilter.toString())&&CommonUtils.isEmpty2(scheduleFilter.toString())){
                    ivFilter.setVisibility(View.VISIBLE);
                    ivFilter_Y.setVisibility(View.GONE);
                }else {
                    ivFilter.setVisibility(View.GONE);
                    ivFilter_Y.setVisibility(View.VISIBLE);
                }
                // Reloads from page 1 so the new filters apply to the whole list, not only to
                // pages loaded later.
                onRefresh();
            }
        });

        // The open call is posted 100 ms after the drawer view is added instead of running at
        // once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawer.openDrawer(Gravity.END);
            }
        },100);
    }

    @Override
    protected void init() {
        // When the config asks for a watermark, its lines are the username followed by the name,
        // in that order.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()){
            List<String>watermarks=new ArrayList<>();
            watermarks.add(AppConfigManager.getInitedAppConfig().getUsername());
            watermarks.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(HouseStyleListActivity.this).addWatermark(HouseStyleListActivity.this,watermarks);
        }

        // Locking the right drawer closed stops swipe gestures from opening it, while openDrawer
        // and closeDrawer still work, so the filter button is the way to show it.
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
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setShowLastLine(true);
        SpaceItemDecoration spaceItemDecoration=builder.build();
        // Adding the decoration only when none is present keeps the spacing from stacking if init
        // runs again on the same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        adapter = new HouseStyleListAdapter(houseList);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        // r0 gets the refreshing layout here; onResult later passes it the no-data layout when the
        // list ends up empty.
        adapter.r0(R.layout.include_refreshing);
        adapter.w0(new LoadMoreView(false));

        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseQuickAdapter, View view, int i) {
                Bundle bundle=new Bundle();
                // The position is used directly as an index into houseList, and the model at that
                // index goes to the details screen as the Serializable extra "item".
                bundle.putSerializable("item",(Serializable) houseList.get(i));
                CommonUtils.startActivityWithBundle(HouseStyleListActivity.this, ConstructionSiteCaseDetailsActivity.class,bundle);
            }
        });

        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // The page number is raised before the request goes out. A failed reply rolls it
                // back, so the next load-more asks for the same page again.
                pageNum++;
                // This map matches onRefresh's except for the raised page. With pageSize 10, page
                // n covers items 10(n-1)+1 to 10n; for example, page 3 covers items 21 to 30.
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
                new RequestPresenter(HouseStyleListActivity.this,HouseStyleListActivity.this).postMapWithLoading(params, "https://test.example/api/platform/site-case/page",false);
            }
        },mRecyclerView);

        // Loads page 1 with the filters as they stand once the list is set up.
        onRefresh();
    }

    /**
     * Every reply sent through RequestPresenter with this activity as callback arrives here, so
     * the URL is checked before the body is treated as a page of cases.
     */
    @Override
    public void onResult(String code, String result, String url) {
        // The refresh spinner stops on every reply, success or failure; the null check covers a
        // reply that arrives after the bound field has been cleared.
        if (mSwipeContainer!=null)
            mSwipeContainer.setRefreshing(false);
        // Any code other than "OK" leaves the list as it was. A failed load-more rolls the page
        // back and ends the loading state so it can be tried again.
        if (code.equals("OK")){
            if (url.equals("https://test.example/api/platform/site-case/page")){
                // Page 1 means a refresh or the first load, so old items are dropped; a later page
                // keeps them and appends.
                if (pageNum==1){
                    houseList.clear();
                }else{
                    adapter.i0();
                }
                if (!CommonUtils.isEmpty2(result)){
                    JSONObject data = JSON.parseObject(result);
                    // fastjson's getIntValue gives 0 when "totalElements" is absent, and the
                    // subtitle then shows 0.
                    int totalElements=data.getIntValue("totalElements");
                    mSubTitle.setText("共"+totalElements+"项");

                    // content is parsed only when present and non-empty; otherwise no item is
                    // added, but the count and the u0 decision below still run.
                    if (data.containsKey("content")&&!CommonUtils.isEmpty2(data.getString("content"))) {
                        List<HouseTypeListModel> list = JSON.parseArray(data.getString("content"), HouseTypeListModel.class);
                        for (HouseTypeListModel bean : list) {
                            // Each item gets show type 0 on a pad and 1 otherwise before it is
                            // added.
                            bean.setShowType(BaseActivity.isPad()?0:1);
                            houseList.add(bean);
                        }
                    }
                    // Example: totalElements 23 and pages of 10 give 10 and then 20 items, both
                    // below 23, so u0(true); page 3 brings the list to 23, so u0(false). An empty
                    // body also passes false.
                    if (houseList.size() < totalElements) {
                        adapter.u0(true);
                    } else {
                        adapter.u0(false);
                    }
                }else {
                    adapter.u0(false);
                }

                // q0 is called when the list holds any item; when it holds none, r0 gets the
                // no-data layout.
                if (houseList.size()>0){
                    adapter.q0();
                }else {
                    adapter.r0(R.layout.not_has_data_sitecase_list);
                }

                adapter.notifyDataSetChanged();//刷新等待
            }
        }else if (url.equals("https://test.example/api/platform/site-case/page")&&pageNum>1){
            pageNum--;
            adapter.i0();
        }

    }

    @Override
    protected void initData() {
        // Expects a DictionaryModel under "item" in the intent; without one, getName throws a
        // NullPointerException. The style name becomes both the title prefix and the style filter.
        DictionaryModel houseType= (DictionaryModel) getIntent().getSerializableExtra("item");
        mTitle.setText(houseType.getName()+"风");

        styleFilter.append(houseType.getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();//关闭键盘
    }

    /**
     * Runs on swipe, at the end of init and after a filter change. Items are not cleared here but
     * in onResult when the page-1 reply succeeds, so a failed refresh leaves the old list on
     * screen.
     */
    @Override
    public void onRefresh() {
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
        new RequestPresenter(HouseStyleListActivity.this,HouseStyleListActivity.this).postMapWithLoading(params,"https://test.example/api/platform/site-case/page",false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_type_list;
    }

    @OnClick({R.id.ivBack, R.id.mLayoutFilter,R.id.tvSearch})
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtils.isDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.mLayoutFilter:
                // Opens or closes according to drawerOpen, which reflects the last open or close
                // to finish.
                if (drawerOpen)
                    closeFilterDrawer();
                else
                    openFilterDrawer();
                break;
            case R.id.tvSearch:
                Bundle bundle=new Bundle();
                // The search screen gets only the current style string under "houseStyle"; the
                // other filters are not passed.
                bundle.putString("houseStyle",styleFilter.toString());
                CommonUtils.startActivityWithBundle(HouseStyleListActivity.this,SearchHouseStyleListActivity.class,bundle);
                break;
        }
    }

}
