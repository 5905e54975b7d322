package com.valvinor.moushi.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ConstructionTechnologyAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.ConstruvtionTechnologyModel;
import com.valvinor.moushi.mvp.model.TechnologyDetailsTypeModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.WatermarkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 施工工艺: the six construction stages, each with the number of its technology items. The counts
 * come from one technology/list request per stage; a tap opens that stage in
 * ConstructionTechnologyDetailsActivity with the total of all stages as "allNum".
 */
public class ConstructionTechnologyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindArray(R.array.construction_process_type)
    String[] tabTexts;

    /**
     * Nodes in the order of construction_process_type (拆改, 水电, 泥瓦, 木工, 油漆, 安装).
     */
    static final String[] NODES = {"TECHNOLOGY_REMOVE", "TECHNOLOGY_HYDROPOWER", "TECHNOLOGY_MASONRY", "TECHNOLOGY_CARPENTRY", "TECHNOLOGY_PAINT", "TECHNOLOGY_INSTALL"};
    /**
     * Holds one row per stage in NODES order, so a grid position is also an index into NODES.
     */
    private List<ConstruvtionTechnologyModel> dataList = new ArrayList<>();
    private ConstructionTechnologyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_technology;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> watermarkList = new ArrayList<>();
            watermarkList.add(AppConfigManager.getInitedAppConfig().getUsername());
            watermarkList.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, watermarkList);
        }

        // One row per stage; the counts start at 0 until their responses arrive.
        for (int i = 0; i < tabTexts.length; i++) {
            ConstruvtionTechnologyModel model = new ConstruvtionTechnologyModel();
            // construction_process_type must have no more entries than NODES, or NODES[i] throws
            // here.
            model.setConstructionNode(NODES[i]);
            model.setShowType(getShowType());
            dataList.add(model);
        }

        mSwipeContainer.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        adapter = new ConstructionTechnologyAdapter(dataList);
        adapter.G(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // position indexes dataList, which matches the grid one to one.
                Bundle bundle = new Bundle();
                bundle.putString("constructionNode", dataList.get(position).getConstructionNode());
                // The total is summed at tap time, so a tap before all six responses are in passes
                // a smaller total. Counts 3, 5, 0, 2, 4 and 1 give 15.
                bundle.putInt("allNum", getAllNum());
                CommonUtils.startActivityWithBundle(ConstructionTechnologyActivity.this, getDetailsClass(), bundle);
            }
        });

        // Runs last, after the adapter is set, because onResult calls notifyDataSetChanged on it.
        onRefresh();
    }

    /**
     * Row type of the stage rows (0 on the pad); the phone twin overrides this and the two below.
     */
    protected int getShowType() {
        return 0;
    }

    /**
     * Three grid columns on the pad, so the six stages fill two rows.
     */
    protected int getSpanCount() {
        return 3;
    }

    protected Class<?> getDetailsClass() {
        return ConstructionTechnologyDetailsActivity.class;
    }

    /**
     * Total technology items of all stages, used in the details' share title.
     */
    private int getAllNum() {
        int allNum = 0;
        for (ConstruvtionTechnologyModel model : dataList) {
            allNum += model.getCount();
        }
        return allNum;
    }

    @Override
    public void onRefresh() {
        for (ConstruvtionTechnologyModel model : dataList) {
            // Reset, so a stage whose list has become empty shows 0 once the responses are in.
            model.setCount(0);
            Map<String, Object> map = new HashMap<>();
            map.put("constructionNode", model.getConstructionNode());
            // One request goes out per stage, six per refresh. onResult matches each response back
            // to its stage.
            new RequestPresenter(this, this).postMapWithLoading(map, "https://test.platform.example/api/platform/technology/list", false);
        }
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The indicator stops on the first of the six responses. The null check covers a response
        // that arrives after the views were unbound.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        // A response with another code or URL is ignored and leaves the grid as it is.
        if (code.equals("OK") && url.equals("https://test.platform.example/api/platform/technology/list")) {
            // All six responses share one tag, so the stage is read from the items themselves; an
            // empty list leaves its stage at 0.
            if (!CommonUtils.isEmpty2(result)) {
                List<TechnologyDetailsTypeModel> data = JSON.parseArray(result, TechnologyDetailsTypeModel.class);
                if (data.size() > 0) {
                    for (ConstruvtionTechnologyModel model : dataList) {
                        // Only the first item's node is read, so each response must hold the items
                        // of a single stage.
                        if (model.getConstructionNode().equals(data.get(0).getConstructionNode())) {
                            model.setCount(data.size());
                        }
                    }
                }
            }
            // Runs even for an empty result, so a stage reset to 0 is redrawn.
            adapter.notifyDataSetChanged();
        }
    }
}
