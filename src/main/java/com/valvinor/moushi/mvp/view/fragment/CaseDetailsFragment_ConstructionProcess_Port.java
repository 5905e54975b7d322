/*
 * Portrait version of the tabbed construction-process pager. It holds one
 * ConstructionProcessFragment_Port per entry of construction_process_type, and each page gets its
 * tab index and the case id. initView reads the starting tab and the id from the arguments, builds
 * the pages, links the tab strip and jumps to the starting tab. A page listener keeps position and
 * the tab colors, hint_input_phone and white, up to date, and it calls onHiddenChanged(false) on
 * the current page once scrolling stops.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.TabPagerAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * description：项目详情--模块 ：竖屏
 */

public class CaseDetailsFragment_ConstructionProcess_Port extends BaseFragment implements ResultCallback {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private TabPagerAdapter pagerAdapter;
    @BindArray(R.array.construction_process_type)
    String[] tabTexts;
    /**
     * The selected tab index. It is set from the arguments and replaced on each page selection,
     * and the idle-state callback reads it.
     */
    private int position = 0;
    private String siteCaseId = "";

    public static CaseDetailsFragment_ConstructionProcess_Port newInstance(int position, String siteCaseId) {
        CaseDetailsFragment_ConstructionProcess_Port fragment = new CaseDetailsFragment_ConstructionProcess_Port();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("id", siteCaseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_construction_process_port;
    }

    @Override
    protected void initView() {
        // Both arguments come only from newInstance; without them getArguments() is null and this
        // line throws.
        position = getArguments().getInt("position");
        siteCaseId = getArguments().getString("id");
        // -1 falls back to the first tab; other values are passed to the pager unchanged.
        if (position == -1) position = 0;
        // Tab text uses the dp_15 dimension, read in pixels and converted by pxToDp.
        mPagerTab.setTextSize(CommonUtils.pxToDp(getActivity(), getResources().getDimension(R.dimen.dp_15)));
        fragments = new ArrayList<>();
        for (int i = 0, length = tabTexts.length; i < length; i++) {
            fragments.add(ConstructionProcessFragment_Port.newInstance(i, siteCaseId));
        }
        pagerAdapter = new TabPagerAdapter(this, fragments, Arrays.asList(tabTexts));
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so no tab's fragment is destroyed during swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mPagerTab.setViewPager(mViewPager, 0);
        // The starting tab is colored before setCurrentItem moves the pager there, so the
        // highlight is right from the first frame.
        mPagerTab.updateTabTextColors(getResources().getColor(R.color.hint_input_phone), position, getResources().getColor(R.color.white), true);
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Once the pager is idle (state 0), the page at the position that onPageSelected
                // stored is told it is shown again.
                if (i == 0)
                    fragments.get(position).onHiddenChanged(false);
            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                mPagerTab.updateTabTextColors(getResources().getColor(R.color.hint_input_phone), position, getResources().getColor(R.color.white), true);
            }
        });
        // Jumps to the starting tab without animation.
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {

        }
    }
}
