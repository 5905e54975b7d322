/*
 * Phone- and pad-sized variant of the house-type site-case list: a two-column paged grid with
 * pull-to-refresh, a right-side filter drawer and search. It also styles the status and navigation
 * bars, and it uses pad or phone spacing and the port layouts and target screens. onRefresh and
 * the load-more callback send the same filter map to the page endpoint, differing only in pageNum.
 * onResult clears or appends to dataList, which the adapter shares. The drawer's onFilter swaps
 * four of the five filter buffers and reloads from page 1.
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

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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

public class HouseTypeListActivity_Port extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
  @BindView(R.id.ivFilter_Y)
  ImageView ivFilter_Y;
  @BindView(R.id.ivFilter)
  ImageView ivFilter;
  @BindView(R.id.mTitle)
  TextView mTitle;
  @BindView(R.id.mSubTitle)
  TextView mSubTitle;
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.mSwipeContainer)
  SwipeRefreshLayout mSwipeContainer;
  @BindView(R.id.mDrawer)
  DrawerLayout mDrawer;
  @BindView(R.id.navigationView)
  LinearLayout navigationView;
  @BindView(R.id.actionbar)
  RelativeLayout actionbar;
  /**
   * Shared with the adapter created in init; the adapter shows changes here only after
   * notifyDataSetChanged.
   */
  private List<HouseTypeListModel> dataList = new ArrayList<>();
  private HouseTypeListAdapter adapter;
  /**
   * One-based page last requested: set to 1 by onRefresh, raised by load-more, and lowered by
   * onResult when a later page fails.
   */
  private int pageNum = 1;
  private RightSideslipLay sideslipLay;
  /**
   * Updated only by the drawer listener, so it follows the drawer even when the drawer is closed
   * from the panel.
   */
  private boolean drawerOpened = false;
  public void closeDrawer() {
    mDrawer.closeDrawer(GravityCompat.END);
  }
  /**
   * The toString of each buffer goes into every page request as a parameter, so these buffers
   * define the current query.
   */
  private StringBuffer designerBuffer = new StringBuffer();//设计师ID
  private StringBuffer residentialIdBuffer = new StringBuffer();//小区楼栋ID
  private StringBuffer houseTypeBuffer = new StringBuffer();//户型
  private StringBuffer styleBuffer = new StringBuffer();//风格
  private StringBuffer scheduleBuffer = new StringBuffer();//施工阶段排期
  public void openFilterMenu() {
    // Each call replaces the filter panel in navigationView with a new one.
    sideslipLay = new RightSideslipLay(HouseTypeListActivity_Port.this, 0, isPad());
    navigationView.removeAllViews();
    navigationView.addView(sideslipLay);
    // onClose and onFilter come from the panel just created; onFilter swaps the buffers and
    // reloads.
    sideslipLay.setCloseMenuCallBack(new RightSideslipLay.FilterCallback() {
      @Override
      public void onClose() {
        closeDrawer();
      }

      @Override
      public void onFilter(StringBuffer designerBuffer, StringBuffer residentialIdBuffer, StringBuffer houseTypeBuffer, StringBuffer styleBuffer, StringBuffer scheduleBuffer) {
        // The panel's buffers are taken by reference; houseTypeBuffer stays as initData filled it.
        HouseTypeListActivity_Port.this.designerBuffer = designerBuffer;
        HouseTypeListActivity_Port.this.residentialIdBuffer = residentialIdBuffer;
        HouseTypeListActivity_Port.this.styleBuffer = styleBuffer;
        HouseTypeListActivity_Port.this.scheduleBuffer = scheduleBuffer;
        // ivFilter shows when all four swapped buffers are empty by isEmpty2, and ivFilter_Y shows
        // as soon as any one has text.
        if(CommonUtils.isEmpty2(designerBuffer.toString()) && CommonUtils.isEmpty2(residentialIdBuffer.toString()) && CommonUtils.isEmpty2(styleBuffer.toString()) && CommonUtils.isEmpty2(scheduleBuffer.toString())){
          ivFilter.setVisibility(View.VISIBLE);
          ivFilter_Y.setVisibility(View.GONE);
        }else{
          ivFilter.setVisibility(View.GONE);
          ivFilter_Y.setVisibility(View.VISIBLE);
        }
        // A reload from page 1 replaces the list, so filtered and unfiltered pages never mix.
        onRefresh();
      }
    });
    // Posted on the current thread's looper, the drawer opens 100 ms after the panel is attached.
    // Since gestures are locked out, this is the path that opens it.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mDrawer.openDrawer(GravityCompat.END);
      }
    }, 100);
  }

  @Override
  protected void init() {
    // 初始化沉浸式
    ImmersionBar immersionBar = ImmersionBar.with(this);
    // The ImmersionBar settings below take effect only when init() is called at the end of the
    // chain.
    immersionBar.keyboardEnable(true);
    immersionBar.fitsSystemWindows(false);
    // The transparent status bar sits over the action bar, which is passed as the title bar.
    immersionBar.titleBar(actionbar);
    immersionBar.statusBarColor(R.color.transparent);
    immersionBar.navigationBarColor(R.color.bg_constructionsite_case);
    immersionBar.statusBarDarkFont(false);
    immersionBar.flymeOSStatusBarFontColor(R.color.black);
    immersionBar.init();

    // The watermark, built from the configured username and name, is drawn only when the config
    // enables it.
    if(AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
      List<String> list = new ArrayList<>();
      list.add(AppConfigManager.getInitedAppConfig().getUsername());
      list.add(AppConfigManager.getInitedAppConfig().getName());
      WatermarkManager.getInstance(this).addWatermark(this, list);
    }

    //锁定右侧抽屉，禁止手势展开
    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

    //监听右侧抽屉展开关闭
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

      @Override
      public void onDrawerStateChanged(int newState) {}

      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {}

      @Override
      public void onDrawerOpened(View drawerView) {
        drawerOpened = true;
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        drawerOpened = false;
      }
    };
    // The drawer listener does nothing but keep drawerOpened in step with the drawer.
    mDrawer.addDrawerListener(drawerListener);


    mSwipeContainer.setOnRefreshListener(this);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
    builder.setColorResource(R.color.transparent);
    // Pads get dp_13 horizontal and dp_11 vertical gaps, and phones get dp_20 and dp_14.
    builder.setHorizontalSpan(isPad() ? R.dimen.dp_13 : R.dimen.dp_20);
    builder.setVerticalSpan(isPad() ? R.dimen.dp_11 : R.dimen.dp_14);
    builder.setIncludeEdge(true);
    SpaceItemDecoration spaceItemDecoration = builder.build();
    // The decoration is added only while none is present, so a repeated init does not double the
    // gaps.
    if (mRecyclerView.getItemDecorationCount() == 0) {
      mRecyclerView.addItemDecoration(spaceItemDecoration);
    }
    adapter=new HouseTypeListAdapter(dataList);
    mRecyclerView.setAdapter(adapter);
    //获取Recyclerview加载控件
    adapter.G(mRecyclerView);
    // The port refreshing layout is set before the first load and is replaced later by q0 or the
    // no-data layout.
    adapter.r0(R.layout.include_refreshing_port);
    adapter.w0(new LoadMoreView(false));
    adapter.x0(new f.b.a.c.a.b.f_2(){

      @Override
      public void a(f.b.a.c.a.b adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped position indexes dataList directly, and the model goes to the port detail
        // screen as "item".
        bundle.putSerializable("item", (Serializable) dataList.get(position));
        CommonUtils.startActivityWithBundle(HouseTypeListActivity_Port.this,ConstructionSiteCaseDetailsActivity_Port.class,bundle);
      }
    });
    adapter.y0(new f.b.a.c.a.b.h_2() {
      @Override
      public void a() {
        // The increment happens before sending; onResult rolls it back if the page fails.
        pageNum++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // pageSize 10 and every other key must match onRefresh, or later pages would use a
        // different query from page 1.
        map.put("pageSize", 10);
        map.put("name", "");
        map.put("schedule", scheduleBuffer.toString());
        map.put("isOutShow",  true);
        map.put("residentialQuartersIdList", residentialIdBuffer.toString());
        map.put("styleList", styleBuffer.toString());
        map.put("houseType", houseTypeBuffer.toString());
        map.put("designerList", designerBuffer.toString());
        map.put("participantUserIdList", "");
        RequestPresenter requestPresenter = new RequestPresenter(HouseTypeListActivity_Port.this,HouseTypeListActivity_Port.this);
        requestPresenter.postMapWithLoading(map, "https://test.app.example/api/platform/site-case/page", false);
      }
    }, mRecyclerView);
    // First load, run once setup of the list and adapter is done.
    onRefresh();
  }

  @Override
  public void onResult(String code, String result, String url) {
    // Stops the refresh spinner for every result, whatever its code or URL.
    if(mSwipeContainer!=null) {
      mSwipeContainer.setRefreshing(false);
    }
    if (code.equals("OK") && url.equals("https://test.app.example/api/platform/site-case/page")) {
      // Page 1 clears before adding, and later pages append.
      if (pageNum == 1) {
        dataList.clear();
      }else{
        adapter.i0();
      }
      if (!CommonUtils.isEmpty2(result)) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        // A missing totalElements reads as 0, which ends paging at the size check.
        int totalElements = jsonObject.getIntValue("totalElements");
        mSubTitle.setText("共"+totalElements+"项");
        if(jsonObject.containsKey("content") && !CommonUtils.isEmpty2(jsonObject.getString("content"))) {
          List<HouseTypeListModel> modelList = JSON.parseArray(jsonObject.getString("content"), HouseTypeListModel.class);
          for (HouseTypeListModel model : modelList) {
            // Show type 0 on a pad and 1 otherwise, set on each model as it is added.
            model.setShowType(isPad() ? 0 : 1);
            dataList.add(model);
          }
        }
        // With totalElements 23, page sizes of 10 leave 10 and then 20 items, so true is passed;
        // at 23 items false is passed.
        if(dataList.size() <totalElements){
          adapter.u0(true);
        }else{
          adapter.u0(false);
        }
      }else {
        // An empty body adds nothing and passes false; on page 1 the list is already empty.
        adapter.u0(false);
      }
      // If no items are held, the port no-data layout is shown; otherwise q0 is called.
      if(dataList.size()>0) {
        adapter.q0();
      }else{
        adapter.r0(R.layout.not_has_data_sitecase_list_port);
      }
      adapter.notifyDataSetChanged();
    } else if (pageNum > 1 && "https://test.app.example/api/platform/site-case/page".equals(url)) {
      pageNum--;
      adapter.i0();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_house_type_list_port;
  }
  @Override
  protected void initData() {
    // The intent must carry a DictionaryModel under "item", or model is null and getName throws.
    // Its name is both the title and the fixed house-type filter.
    DictionaryModel model = (DictionaryModel) getIntent().getSerializableExtra("item");
    mTitle.setText(model.getName());
    houseTypeBuffer.append(model.getName());
  }
  @OnClick({R.id.ivBack,R.id.mLayoutFilter,R.id.tvSearch})
  public void onClick(View view) {
    // Taps that isDoubleClick flags as repeats are ignored.
    if(CommonUtils.isDoubleClick()) return;
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.ivBack:
        onBackPressed();
        break;
      case R.id.mLayoutFilter://筛选
        // Toggles the drawer: close when open, otherwise build a new panel and open it.
        if(drawerOpened){
          closeDrawer();
        }else{
          openFilterMenu();
        }
        break;
      case R.id.tvSearch:
        // The port search screen receives only the house type, not the drawer filters.
        bundle.putString("houseType", houseTypeBuffer.toString());
        CommonUtils.startActivityWithBundle(this,SearchHouseTypeListActivity_Port.class,bundle);
        break;
    }
  }
  @Override
  public void onRefresh() {
    // pageNum is reset before building the map so that onResult clears dataList for the reply.
    pageNum = 1;
    Map<String, Object> map = new HashMap<>();
    map.put("pageNum", pageNum);
    map.put("pageSize", 10);
    map.put("name", "");
    map.put("schedule", scheduleBuffer.toString());
    map.put("isOutShow",  true);
    map.put("residentialQuartersIdList", residentialIdBuffer.toString());
    map.put("styleList", styleBuffer.toString());
    map.put("houseType", houseTypeBuffer.toString());
    map.put("designerList", designerBuffer.toString());
    map.put("participantUserIdList", "");
    RequestPresenter requestPresenter = new RequestPresenter(this,this);
    requestPresenter.postMapWithLoading(map,"https://test.app.example/api/platform/site-case/page",false);
  }


}
