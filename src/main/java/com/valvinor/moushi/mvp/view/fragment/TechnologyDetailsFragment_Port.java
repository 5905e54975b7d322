/*
 * Portrait variant that shows only the case previews, in a two-column grid with fixed spacing.
 * Loading depends on visibility: setUserVisibleHint records the hint and calls onRefresh once the
 * fragment is added, and initView calls it instead if the hint came first. onRefresh requests the
 * site-case list only while listData is empty; otherwise it just updates the host's title.
 * onResult fills the list with showType 1 and tells the host activity to hide its title when there
 * are no cases.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.TechnologyDetailsListAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.mvp.model.TechnologyDetailsListModel;
import com.valvinor.moushi.mvp.view.activity.ConstructionSiteCaseDetailsActivity_Port;
import com.valvinor.moushi.mvp.view.activity.ConstructionTechnologyDetailsActivity_Port;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechnologyDetailsFragment_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,ResultCallback{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;//案例预览集合列表
    //案例预览集合列表
    private List<TechnologyDetailsListModel> listData = new ArrayList<>();
    private TechnologyDetailsListAdapter listAdapter;
    private String type="";//类别
    /**
     * Latest value given to setUserVisibleHint, so initView can load if the page was shown before
     * its views existed.
     */
    private boolean userVisible = false;

    public static TechnologyDetailsFragment_Port newInstance(String type,String constructionNode) {
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("constructionNode",constructionNode);
        TechnologyDetailsFragment_Port fragment = new TechnologyDetailsFragment_Port();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_construction_technology_details_port;
    }


    @Override
    protected void initView() {
        type = getArguments().getString("type");
        getArguments().getString("constructionNode");

        //案例预览 list
        GridLayoutManager gridLayoutManager = new  GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_27);
        builder.setVerticalSpan(R.dimen.dp_14);
        builder.setShowLastLine(false);
        SpaceItemDecoration decoration = builder.build();
        // Prevents stacking a second spacing decoration if initView runs again on the same
        // RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(decoration);

        listAdapter = new TechnologyDetailsListAdapter(listData);
        listAdapter.G(mRecyclerView);
        listAdapter.r0(R.layout.include_refreshing_port);
        mRecyclerView.setAdapter(listAdapter);
        // Opens the portrait case details screen with the tapped preview's siteCaseId, type and
        // the isFromTechnologyDetails flag.
        listAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("type",type);
                bundle.putBoolean("isFromTechnologyDetails",true);
                bundle.putString("siteCaseId",listData.get(position).getSiteCaseId());
                CommonUtils.startActivityWithBundle(getActivity(),ConstructionSiteCaseDetailsActivity_Port.class,bundle);
            }
        });

        // Loads here only when the visibility hint arrived before the views were ready.
        if (userVisible){
            onRefresh();
        }
    }


    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")){
            // Only the site-case reply is handled; any other URL or code leaves the list
            // unchanged.
            if (url.equals("https://test.platform.example/api/platform/site-case/out-show-construction-process-attachment")){
                listData.clear();

                if (!CommonUtils.isEmpty2(result)){
                    List<TechnologyDetailsListModel> data =JSON.parseArray(result, TechnologyDetailsListModel.class);
                    for (TechnologyDetailsListModel item:data){
                        item.setShowType(1);
                    }
                    listData.addAll(data);
                }else {
                    listAdapter.u0(false);
                }

                if (listData.size()>0){
                    listAdapter.q0();
                    ((ConstructionTechnologyDetailsActivity_Port)getActivity()).setTitleHidden(false);
                }else {
                    listAdapter.r0(R.layout.not_has_data_myconstruction_details_port);
                    ((ConstructionTechnologyDetailsActivity_Port)getActivity()).setTitleHidden(true);
                }

                listAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onRefresh() {
        // Fetches only while the list is empty, so returning to a loaded page sends no request. In
        // the else branch the list is non-empty, so the title is always set visible.
        if (listData.size()==0){
            Map<String,Object> map = new HashMap<>();
            map.put("type",type);
            new RequestPresenter(this,(ConstructionTechnologyDetailsActivity_Port)getActivity()).postMapWithLoading(map, "https://test.platform.example/api/platform/site-case/out-show-construction-process-attachment",false);
        }else {
            ((ConstructionTechnologyDetailsActivity_Port)getActivity()).setTitleHidden(listData.size()==0?true:false);
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // The hint can arrive before the fragment is attached; returning here leaves loading to
        // initView through userVisible.
        if(!isAdded()){
            return;
        }
        if (isVisibleToUser) {
            onRefresh();
        }
    }
}
