/*
 * Shows a two-column, paged list of site cases for one house type, with pull-to-refresh, a
 * right-side filter drawer and a search screen. onRefresh and the adapter's load-more callback
 * both post the same filter map to the site-case page endpoint, differing only in pageNum.
 * onResult merges each reply into dataList, which the adapter shares. The drawer's onFilter
 * replaces the designer, residential, style and schedule buffers and then calls onRefresh. pageNum
 * and those buffers are the state that all these paths read and write.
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
import com.valvinor.moushi.widget.SpaceItemDecoration;
import com.valvinor.moushi.widget.WatermarkManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseTypeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
  @BindView(R.id.mRootView)
  LinearLayout mRootView;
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
   * The same list instance is handed to the adapter in init, so edits made here appear after
   * notifyDataSetChanged.
   */
  private List<HouseTypeListModel> dataList = new ArrayList<>();
  private HouseTypeListAdapter adapter;
  /**
   * One-based page last requested: onRefresh sets it to 1, load-more raises it before sending, and
   * onResult lowers it again when a later page fails.
   */
  private int pageNum = 1;
  private RightSideslipLay sideslipLay;
  /**
   * Set only by the drawer listener in init; the filter button reads it to choose between closing
   * and opening.
   */
  private boolean drawerOpened = false;
  public void closeDrawer() {
    mDrawer.closeDrawer(GravityCompat.END);
  }
  /**
   * Every page request sends the toString of these five buffers, so a buffer swapped in by
   * onFilter applies to all later pages.
   */
  private StringBuffer designerBuffer = new StringBuffer();//设计师ID
  private StringBuffer residentialIdBuffer = new StringBuffer();//小区楼栋ID
  private StringBuffer houseTypeBuffer = new StringBuffer();//户型
  private StringBuffer styleBuffer = new StringBuffer();//风格
  private StringBuffer scheduleBuffer = new StringBuffer();//施工阶段排期
  /**
   * Each call creates a new filter panel and puts it in navigationView in place of the earlier
   * one.
   */
  public void openFilterMenu() {
    sideslipLay = new RightSideslipLay(HouseTypeListActivity.this, 0,isPad());
    navigationView.removeAllViews();
    navigationView.addView(sideslipLay);
    // The callback is set on each new panel, so only the current panel can close the drawer or
    // apply filters.
    sideslipLay.setCloseMenuCallBack(new RightSideslipLay.FilterCallback() {
      @Override
      public void onClose() {
        closeDrawer();
      }

      @Override
      public void onFilter(StringBuffer designerBuffer, StringBuffer residentialIdBuffer, StringBuffer houseTypeBuffer, StringBuffer styleBuffer, StringBuffer scheduleBuffer) {
        // The panel's buffer objects replace the fields without copying, while houseTypeBuffer
        // keeps the value appended in initData.
        HouseTypeListActivity.this.designerBuffer = designerBuffer;
        HouseTypeListActivity.this.residentialIdBuffer = residentialIdBuffer;
        HouseTypeListActivity.this.styleBuffer = styleBuffer;
        HouseTypeListActivity.this.scheduleBuffer = scheduleBuffer;
        // The plain icon shows only when all four replaced buffers are empty by isEmpty2; if any
        // one holds text, ivFilter_Y shows instead.
        if(CommonUtils.isEmpty2(designerBuffer.toString()) && CommonUtils.isEmpty2(residentialIdBuffer.toString()) && CommonUtils.isEmpty2(styleBuffer.toString()) && CommonUtils.isEmpty2(scheduleBuffer.toString())){
          ivFilter.setVisibility(View.VISIBLE);
          ivFilter_Y.setVisibility(View.GONE);
        }else{
          ivFilter.setVisibility(View.GONE);
          ivFilter_Y.setVisibility(View.VISIBLE);
        }
        // Restarts from page 1 so the new filters replace the whole list rather than mixing with
        // old pages.
        onRefresh();
      }
    });
    // The no-argument Handler posts to the current thread's looper. The drawer opens 100 ms after
    // the new panel is attached, and because gestures are locked out, this call is how it opens.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mDrawer.openDrawer(GravityCompat.END);
      }
    }, 100);
  }
  @Override
  protected void init() {
    // The watermark, built from the configured username and name, is added only when the config
    // flag is set.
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
    // The listener only tracks the open flag; the slide and state callbacks are left empty.
    mDrawer.addDrawerListener(drawerListener);


    mSwipeContainer.setOnRefreshListener(this);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
    builder.setColorResource(R.color.transparent);
    builder.setHorizontalSpan(R.dimen.dp_9);
    builder.setVerticalSpan(R.dimen.dp_9);
    builder.setIncludeEdge(true);
    SpaceItemDecoration spaceItemDecoration = builder.build();
    // Adding the decoration only when none exists keeps the 9dp gaps from stacking if init runs
    // again.
    if (mRecyclerView.getItemDecorationCount() == 0) {
      mRecyclerView.addItemDecoration(spaceItemDecoration);
    }
    adapter=new HouseTypeListAdapter(dataList);
    mRecyclerView.setAdapter(adapter);
    //获取Recyclerview加载控件
    adapter.G(mRecyclerView);
    adapter.r0(R.layout.include_refreshing);
    adapter.w0(new com.valvinor.moushi.widget.LoadMoreView(false));
    adapter.x0(new f.b.a.c.a.b.f_2(){

      @Override
      public void a(f.b.a.c.a.b adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes dataList directly, and the model is passed as a Serializable under
        // "item".
        bundle.putSerializable("item", (Serializable) dataList.get(position));
        CommonUtils.startActivityWithBundle(HouseTypeListActivity.this,ConstructionSiteCaseDetailsActivity.class,bundle);
      }
    });
    adapter.y0(new f.b.a.c.a.b.h_2() {
      @Override
      public void a() {
        // The page number is raised before sending; if that page fails, onResult lowers it so the
        // next load-more asks for the same page.
        pageNum++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // This map must stay in step with onRefresh: only pageNum differs, so a filter added to
        // one but not the other would mix results across pages.
        map.put("pageSize", 10);
        map.put("name", "");
        map.put("schedule", scheduleBuffer.toString());
        map.put("isOutShow",  true);
        map.put("residentialQuartersIdList", residentialIdBuffer.toString());
        map.put("styleList", styleBuffer.toString());
        map.put("houseType", houseTypeBuffer.toString());
        map.put("designerList", designerBuffer.toString());
        map.put("participantUserIdList", "");
        RequestPresenter requestPresenter = new RequestPresenter(HouseTypeListActivity.this,HouseTypeListActivity.this);
        requestPresenter.postMapWithLoading(map, "https://test.app.example/api/platform/site-case/page", false);
      }
    }, mRecyclerView);
    // Initial load; it uses whatever the buffers hold at this point.
    onRefresh();
  }

  @Override
  public void onResult(String code, String result, String url) {
    // The spinner stops for every result, including failures and other URLs.
    if(mSwipeContainer!=null) {
      mSwipeContainer.setRefreshing(false);
    }
    if (code.equals("OK") && url.equals("https://test.app.example/api/platform/site-case/page")) {
      // Page 1 replaces the list, and a later page appends to it.
      if (pageNum == 1) {
        dataList.clear();
      }else{
        adapter.i0();
      }
      if (!CommonUtils.isEmpty2(result)) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        // fastjson's getIntValue yields 0 when totalElements is absent, which then ends paging at
        // the check below.
        int totalElements = jsonObject.getIntValue("totalElements");
        mSubTitle.setText("共"+totalElements+"项");
        if(jsonObject.containsKey("content") && !CommonUtils.isEmpty2(jsonObject.getString("content"))) {
          List<HouseTypeListModel> modelList = JSON.parseArray(jsonObject.getString("content"), HouseTypeListModel.class);
          for (HouseTypeListModel model : modelList) {
            // Each model gets show type 0 on a pad and 1 otherwise before entering the list.
            model.setShowType(isPad() ? 0 : 1);
            dataList.add(model);
          }
        }
        // With pages of 10 and totalElements 23, the list holds 10 and then 20, both below 23, so
        // true is passed; after the third page it holds 23 and false is passed.
        if(dataList.size() <totalElements){
          adapter.u0(true);
        }else{
          adapter.u0(false);
        }
      }else {
        // An empty body passes false and adds nothing; on page 1 the list was already cleared
        // above.
        adapter.u0(false);
      }
      // An empty list switches the adapter to the no-data layout; otherwise q0 is called.
      if(dataList.size()>0) {
        adapter.q0();
      }else{
        adapter.r0(R.layout.not_has_data_sitecase_list);
      }
      adapter.notifyDataSetChanged();
    } else if (pageNum > 1 && "https://test.app.example/api/platform/site-case/page".equals(url)) {
      pageNum--;
      adapter.i0();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_house_type_list;
  }
  @Override
  protected void initData() {
    // Requires a DictionaryModel under "item" in the intent: without it, model is null and getName
    // throws. Its name becomes both the title and the house-type filter sent on every request.
    DictionaryModel model = (DictionaryModel) getIntent().getSerializableExtra("item");
    mTitle.setText(model.getName());
    houseTypeBuffer.append(model.getName());
  }
  @OnClick({R.id.ivBack,R.id.mLayoutFilter,R.id.tvSearch})
  public void onClick(View view) {
    // Rapid repeat taps are dropped before any action is taken.
    if(CommonUtils.isDoubleClick()) return;
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.ivBack:
        onBackPressed();
        break;
      case R.id.mLayoutFilter://筛选
        // The filter button toggles: it closes an open drawer and otherwise builds a fresh panel
        // and opens it.
        if(drawerOpened){
          closeDrawer();
        }else{
          openFilterMenu();
        }
        break;
      case R.id.tvSearch:
        // Only the house type is passed to search; the drawer's other filters are not.
        bundle.putString("houseType", houseTypeBuffer.toString());
        CommonUtils.startActivityWithBundle(this,SearchHouseTypeListActivity.class,bundle);
        break;
    }
  }
  @Override
  public void onRefresh() {
    // Resetting pageNum before the request makes onResult clear dataList instead of appending.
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
