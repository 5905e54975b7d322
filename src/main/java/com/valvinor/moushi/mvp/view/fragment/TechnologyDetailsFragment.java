/*
 * Shows one construction-process category: a heading picked from the type argument, a vertical
 * list of techniques whose selected entry drives an image and description, and a horizontal row of
 * case previews. Loading runs as a chain of two requests. onRefresh posts constructionNode to the
 * technology-list endpoint, and onResult fills typeData and selects its first entry. onResult then
 * posts type to the site-case attachment endpoint, and that reply fills listData and decides which
 * placeholder layouts show. typeData, listData and selectedIndex are shared by the response
 * handler and the tap handlers, so the handlers always act on whatever the latest reply left.
 * initView must create both adapters before the first reply arrives, which is why onRefresh is its
 * last step.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.TechnologyDetailsListAdapter;
import com.valvinor.moushi.adapter.TechnologyDetailsTypeAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.glide.PreviewImageActivity;
import com.valvinor.moushi.mvp.model.TechnologyDetailsListModel;
import com.valvinor.moushi.mvp.model.TechnologyDetailsTypeModel;
import com.valvinor.moushi.mvp.view.activity.ConstructionSiteCaseDetailsActivity;
import com.valvinor.moushi.mvp.view.activity.ConstructionTechnologyDetailsActivity;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own ResultCallback: each RequestPresenter built here reports back through
 * onResult, which tells the two replies apart by their URL.
 */
public class TechnologyDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback{

    @BindView(R.id.tvTechnologyType)
    TextView tvTechnologyType;//类别名称
    @BindView(R.id.mImage)
    ImageView mImage;// 类别图片
    @BindView(R.id.tvDesc)
    TextView tvDesc;// 类别描述
    @BindView(R.id.mRecyclerViewProcess)
    RecyclerView mRecyclerViewProcess;//工艺种类集合列表
    @BindView(R.id.mRecyclerViewList)
    RecyclerView mRecyclerViewList;//案例预览集合列表
    @BindView(R.id.mLayoutNodata)
    RelativeLayout mLayoutNodata;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.mLayoutInfo)
    LinearLayout mLayoutInfo;
    @BindView(R.id.mLayoutNodata_Head)
    RelativeLayout mLayoutNodata_Head;
    //案例预览集合列表
    private List<TechnologyDetailsListModel> listData = new ArrayList<>();
    //工艺种类集合列表
    private List<TechnologyDetailsTypeModel> typeData = new ArrayList<>();
    private TechnologyDetailsTypeAdapter processAdapter;
    private TechnologyDetailsListAdapter listAdapter;
    /**
     * Read from the arguments in initView. It picks the heading, is the filter sent with the
     * site-case request, and is forwarded to the case details screen.
     */
    private String type="";//类别
    private String constructionNode = "";//建设节点

    /**
     * Changed only by the technique handler and not reset when onResult reloads typeData, even
     * though onResult re-checks entry 0.
     */
    private int selectedIndex = 0;//记录进入通过放大镜查看图片的 默认第几位的图片


    /**
     * Both values go into the arguments Bundle so they survive fragment re-creation; initView
     * reads them back under the same keys.
     */
    public static TechnologyDetailsFragment newInstance(String type,String constructionNode) {
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("constructionNode",constructionNode);
        TechnologyDetailsFragment fragment = new TechnologyDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_construction_technology_details;
    }


    @Override
    protected void initView() {

        // Requires creation through newInstance, since getArguments() is null otherwise; a null
        // type would also make the switch below throw NullPointerException.
        type = getArguments().getString("type");
        constructionNode = getArguments().getString("constructionNode");

        // Only these six codes set a heading; any other value leaves tvTechnologyType as the
        // layout defines it.
        switch (type){
            case "CONSTRUCTION_PROCESS_MASONRY":
                tvTechnologyType.setText(getString(R.string.mud_tile_technology));
                break;
            case "CONSTRUCTION_PROCESS_CARPENTRY":
                tvTechnologyType.setText(getString(R.string.carpentry_technology));
                break;
            case "CONSTRUCTION_PROCESS_HYDROPOWER":
                tvTechnologyType.setText(getString(R.string.hydropower_technology));
                break;
            case "CONSTRUCTION_PROCESS_INSTALL":
                tvTechnologyType.setText(getString(R.string.install_technology));
                break;
            case "CONSTRUCTION_PROCESS_PAINT":
                tvTechnologyType.setText(getString(R.string.paint_technology));
                break;
            case "CONSTRUCTION_PROCESS_REMOVE":
                tvTechnologyType.setText(getString(R.string.dismantling_modification_technology));
                break;
        }

        // 工艺种类
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewProcess.setLayoutManager(linearLayoutManager);
        mRecyclerViewProcess.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the typeData list itself, so every clear/addAll on typeData must be
        // followed by notifyDataSetChanged, as onResult does.
        processAdapter = new TechnologyDetailsTypeAdapter(typeData);
        processAdapter.G(mRecyclerViewProcess);
        mRecyclerViewProcess.setAdapter(processAdapter);
        // Keeps the tapped entry checked and unchecks all others, e.g. position 2 in a list of
        // four leaves only index 2 checked. It also records position for the image preview.
        processAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, final int position) {
                selectedIndex = position;
                int capacity = typeData.size();
                for (int i=0;i<capacity;i++){
                    if (i==position){
                        if (!typeData.get(i).isCheck()){
                            typeData.get(i).setCheck(true);
                        }
                    }else {
                        typeData.get(i).setCheck(false);
                    }
                }
                processAdapter.notifyDataSetChanged();

                // Shows the tapped entry's image and description in the header; position is final
                // so the Runnable can read it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlideLoader.loadImage(getActivity(),typeData.get(position).getAttachmentUrl(),mImage);
                        tvDesc.setText(typeData.get(position).getTechnologyDescription());
                    }
                });

            }
        });

        //左右的  案例预览 list
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false);
        mRecyclerViewList.setLayoutManager(linearLayoutManager2);
        mRecyclerViewList.setItemAnimator(new DefaultItemAnimator());
        // Like processAdapter, this adapter holds listData itself, so changes to listData appear
        // after notifyDataSetChanged.
        listAdapter = new TechnologyDetailsListAdapter(listData);
        listAdapter.G(mRecyclerViewList);
        listAdapter.r0(R.layout.include_refreshing);
        mRecyclerViewList.setNestedScrollingEnabled(false);
        mRecyclerViewList.setAdapter(listAdapter);
        // Opens the case details screen for the tapped preview, passing its siteCaseId along with
        // type and the isFromTechnologyDetails flag.
        listAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("type",type);
                bundle.putBoolean("isFromTechnologyDetails",true);
                bundle.putString("siteCaseId",listData.get(position).getSiteCaseId());
                CommonUtils.startActivityWithBundle(getActivity(),ConstructionSiteCaseDetailsActivity.class,bundle);
            }
        });

        //点击放大镜
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to preview before any technique has loaded.
                if (typeData.size()==0)return;
                ArrayList<String> images = new ArrayList<>();
                Bundle bundle = new Bundle();

                // Passes every technique's image URL, not just the selected one, with
                // selectedIndex as the starting position.
                for (int i=0,length=typeData.size();i<length;i++)
                    images.add(typeData.get(i).getAttachmentUrl());

                bundle.putSerializable("images", images);
                bundle.putInt("position", selectedIndex);
                CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity.class, bundle);
            }
        });

        // Starts only the first request; the case request is sent from onResult once the technique
        // reply arrives.
        onRefresh();

    }


    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")){
            if (url.equals("https://test.platform.example/api/platform/technology/list")){
                // Clearing first means a result that CommonUtils.isEmpty2 rejects empties the list
                // instead of keeping stale entries.
                typeData.clear();
                if (!CommonUtils.isEmpty2(result)){
                    List<TechnologyDetailsTypeModel> data =JSON.parseArray(result, TechnologyDetailsTypeModel.class);
                    int capacity = data.size();
                    for (int i=0;i<capacity;i++){
                        // Entry 0 starts checked to match the header filled just below; this list
                        // uses showType 0.
                        data.get(i).setCheck(i==0?true:false);
                        data.get(i).setShowType(0);
                    }
                    typeData.addAll(data);

                    GlideLoader.loadImage(getActivity(),typeData.get(0).getAttachmentUrl(),mImage);
                    tvDesc.setText(typeData.get(0).getTechnologyDescription());

                }

                // The header placeholder shows only when no technique was loaded.
                if (typeData.size()>0){
                    mLayoutNodata_Head.setVisibility(View.GONE);
                }else {
                    mLayoutNodata_Head.setVisibility(View.VISIBLE);
                }

                processAdapter.notifyDataSetChanged();

                // Chained here so the case request follows every successful technique reply, even
                // an empty one. The cast requires the host to be
                // ConstructionTechnologyDetailsActivity, or it throws ClassCastException.
                Map<String,Object> map = new HashMap<>();
                map.put("type",type);
                new RequestPresenter(this,(ConstructionTechnologyDetailsActivity)getActivity()).postMapWithLoading(map,"https://test.platform.example/api/platform/site-case/out-show-construction-process-attachment",false);

            }else if (url.equals("https://test.platform.example/api/platform/site-case/out-show-construction-process-attachment")){
                listData.clear();

                if (!CommonUtils.isEmpty2(result)){
                    List<TechnologyDetailsListModel> data =JSON.parseArray(result, TechnologyDetailsListModel.class);
                    for (TechnologyDetailsListModel item:data)
                        item.setShowType(0);
                    listData.addAll(data);
                }else {
                    listAdapter.u0(false);
                }

                // There are three outcomes. With cases, the page body shows. With no cases and no
                // techniques, the full-page placeholder replaces the scroll view. With no cases
                // but some techniques, the body stays visible and the list adapter is given the
                // no-data layout.
                if (listData.size()>0){
                    listAdapter.q0();
                    mLayoutNodata.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);

                }else {
                    if (typeData.size()==0){
                        mLayoutNodata.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                    }else {
                        mLayoutNodata.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                        listAdapter.r0(R.layout.not_has_data_myconstruction_details);
                    }

                }



                // Needed because listData was changed in place.
                listAdapter.notifyDataSetChanged();
            }




        }
    }

    @Override
    public void onRefresh() {
        Map<String,Object> map = new HashMap<>();
        map.put("constructionNode",constructionNode);

        new RequestPresenter(this,(ConstructionTechnologyDetailsActivity)getActivity()).postMapWithLoading(map,"https://test.platform.example/api/platform/technology/list",false);

    }
}
