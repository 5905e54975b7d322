/*
 * Shows the rendering attachments of one house type as a horizontal strip of thumbnails above a
 * full-size image pager, with a "current/total" counter. initView reads the house type from the
 * arguments, wires the thumbnail list and calls onRefresh, which requests the attachments.
 * onResult refills the shared attachments list, checks the first item, switches between the
 * content and no-data layouts and builds the pager. The thumbnails and the pager stay in step
 * through currentPosition: a thumbnail tap moves the pager, and a pager swipe moves the check
 * flag, the counter and the thumbnail highlight.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.EffectImageAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.model.HouseTypeListModel;
import com.valvinor.moushi.mvp.view.activity.ConstructionSiteCaseDetailsActivity;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 效果图
 */

public class CaseDetailsFragment_EffectImage extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mLayoutEffectImage)
    LinearLayout mLayoutEffectImage;
    @BindView(R.id.mLayoutNodata)
    RelativeLayout mLayoutNodata;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    private EffectImageAdapter adapter;
    /**
     * This one list backs both the thumbnail adapter and the pager adapter, so onResult refills it
     * in place rather than replacing it.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    /**
     * Holds an empty model until initView replaces it from the arguments; it supplies the id for
     * the request and the cover URL for VR pages.
     */
    private HouseTypeListModel houseType = new HouseTypeListModel();
    /**
     * Starts at 0, and the counter shows it plus one.
     */
    private int currentPosition;//查看大图的索引
    private ImagePagerAdapter pagerAdapter;

    /**
     * 初始化ViewPager的adapter
     */
    private void setupViewPager() {
        // Runs after every successful response, so the pager always gets an adapter whose count
        // matches the list just loaded.
        pagerAdapter = new ImagePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Opens the rebuilt pager on the image the thumbnails have selected.
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.setNoScroll(false);//是否禁止ViewPager的滑动,false为不禁止
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaves exactly one item checked. For example, a swipe to position 2 of 5 clears
                // items 0, 1, 3 and 4, checks item 2 and shows "3/5".
                int size = attachments.size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        if (!attachments.get(i).isCheck()) {
                            attachments.get(i).setCheck(true);
                        }
                    } else {
                        attachments.get(i).setCheck(false);
                    }
                }
                currentPosition = position;
                tvNum.setText((currentPosition + 1) + "/" + attachments.size());
                // Redraws the thumbnails so their highlight follows the swipe.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Gives one page per attachment. The count is read live from the shared list.
     */
    class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return attachments.size();
        }

        @Override
        public Fragment getItem(int position) {
            AttachmentImageFragment fragment = new AttachmentImageFragment();
            final String fileType = CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType());
            // Only VR attachments get the house type cover URL on their page; every other type
            // gets an empty string.
            if (fileType.equals("VR")) {
                fragment.setData(attachments.get(position),houseType.getCoverUrl());
            }else{
                fragment.setData(attachments.get(position),"");
            }
            return fragment;
        }
    }

    /**
     * The model travels as a Serializable under "houseTypeListModel", and initView reads it back
     * under the same key.
     */
    public static CaseDetailsFragment_EffectImage newInstance(HouseTypeListModel houseTypeListModel) {
        Bundle args = new Bundle();
        args.putSerializable("houseTypeListModel", houseTypeListModel);
        CaseDetailsFragment_EffectImage fragment = new CaseDetailsFragment_EffectImage();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        // The fragment must be created through newInstance, or the arguments are missing here.
        houseType = (HouseTypeListModel) getArguments().getSerializable("houseTypeListModel");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new EffectImageAdapter(attachments);
        adapter.G(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b clickedAdapter, View view, int position) {
                //点击缩略图改变大图的索引
                if (currentPosition != position) {
                    currentPosition = position;
                    // Once setupViewPager has added its page listener, this jump fires
                    // onPageSelected, which moves the check flag and the counter to the tapped
                    // item.
                    mViewPager.setCurrentItem(currentPosition, false);
                    //更新选中状态,相当于刷新
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Loads the first page of data as soon as the views are ready.
        onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Only an "OK" code for the attachment URL is handled; any other response is ignored.
        if (code.equals("OK")) {
            if (url.equals("https://backend.example/api/platform/site-case/attachment/{id}")) {
                // Clearing the list first means an empty or keyless response leaves the list empty
                // and leads to the no-data layout.
                attachments.clear();
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.containsKey("RENDERINGS")) {
                        if (!CommonUtils.isEmpty2(jsonObject.getString("RENDERINGS"))) {
                            List<AttachmentListModel> list = JSON.parseArray(jsonObject.getString("RENDERINGS"),AttachmentListModel.class);
                            int size = list.size();
                            for (int i=0;i< size;i++) {
                                list.get(i).setCheck(i==0);//默认选中第一张
                                list.get(i).setCoverUrl(houseType.getCoverUrl());//所有都需赋值
                            }
                            attachments.addAll(list);
                        }
                    }
                }
                adapter.u0(false);
                // With no attachments, the thumbnail-and-pager block is hidden and the no-data
                // layout is shown instead.
                if (attachments.size() > 0) {
                    adapter.q0();
                    mLayoutEffectImage.setVisibility(View.VISIBLE);
                    mLayoutNodata.setVisibility(View.GONE);
                } else {
                    adapter.r0(R.layout.not_has_data_myconstruction_details);
                    mLayoutEffectImage.setVisibility(View.GONE);
                    mLayoutNodata.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // currentPosition is not reset here, so the counter keeps the earlier index. With
                // index 0 and four items it reads "1/4".
                tvNum.setText((currentPosition + 1) + "/" + attachments.size());
                // Builds the pager only after the list is filled, so its page count is right.
                setupViewPager();
            }
        }
    }

    @Override
    public void onRefresh() {
        Map<String, Object> params = new HashMap<>();
        params.put("typeList", "RENDERINGS");
        // Asks only for the RENDERINGS type of the house type's attachments, and the reply comes
        // back through onResult. The host must be a ConstructionSiteCaseDetailsActivity, or the
        // cast throws.
        new RequestPresenter(this, (ConstructionSiteCaseDetailsActivity) getActivity()).getMapWithFlag(params, "https://backend.example/api/platform/site-case/attachment/{id}",houseType.getId(),false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casedetails_effectimage;
    }

}
