/*
 * Hosts a tabbed ViewPager with one ConstructionProcessFragment per entry of the
 * construction_process_type array, and gives each page its tab index and the case id. initView
 * reads the starting tab and the id from the arguments that newInstance stored. It then builds the
 * pages, links the tab strip to the pager and jumps to the starting tab. A page listener keeps the
 * position field and the highlighted tab in step, and it calls onHiddenChanged(false) on the
 * current page once a swipe settles.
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

public class CaseDetailsFragment_ConstructionProcess extends BaseFragment implements ResultCallback {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private TabPagerAdapter pagerAdapter;
    @BindArray(R.array.construction_process_type)
    String[] tabTexts;
    /**
     * The selected tab index. It starts from the arguments and is overwritten on every page
     * selection.
     */
    private int position = 0;
    private String siteCaseId = "";

    public static CaseDetailsFragment_ConstructionProcess newInstance(int position, String siteCaseId) {
        CaseDetailsFragment_ConstructionProcess fragment = new CaseDetailsFragment_ConstructionProcess();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("id", siteCaseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_construction_process;
    }

    @Override
    protected void initView() {
        position = getArguments().getInt("position");
        siteCaseId = getArguments().getString("id");
        // An argument of -1 maps to the first tab; any other value is used as given.
        if (position == -1) position = 0;
        // The dp_9 dimension is read in pixels and converted by pxToDp before it is passed to
        // setTextSize.
        mPagerTab.setTextSize(CommonUtils.pxToDp(getActivity(), getResources().getDimension(R.dimen.dp_9)));
        fragments = new ArrayList<>();
        for (int i = 0, length = tabTexts.length; i < length; i++) {
            // The page at index i is built for tab i, so page order follows the string array.
            fragments.add(ConstructionProcessFragment.newInstance(i, siteCaseId));
        }
        pagerAdapter = new TabPagerAdapter(this, fragments, Arrays.asList(tabTexts));
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so the fragment for every tab stays alive while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mPagerTab.setViewPager(mViewPager, 0);
        // Colors the tab at the starting position, using white and bg_btn_login, before the pager
        // moves there.
        mPagerTab.updateTabTextColors(getResources().getColor(R.color.white), position, getResources().getColor(R.color.bg_btn_login), true);
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is the idle state. onPageSelected has already updated position, so the
                // page that was just settled on is told it is visible.
                if (i == 0)
                    fragments.get(position).onHiddenChanged(false);
            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                mPagerTab.updateTabTextColors(getResources().getColor(R.color.white), position, getResources().getColor(R.color.bg_btn_login), true);
            }
        });
        // Jumps straight to the starting tab without a scroll animation.
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {

        }
    }
}
