/*
 * Shows a site's construction progress as a swipeable tab strip. It builds one
 * ConstructionProcessFragment_MyConstructionSite_Port page per entry in the
 * construction_process_type array, and each page gets its tab index and the site id. newInstance
 * stores the starting tab and site id as arguments; initView reads them back, builds the pages and
 * adapter, links the strip to the pager and finally jumps to the starting tab. currentPosition
 * follows the selected tab and is copied to the host activity's selectedIndex.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.TabPagerAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteDetailsActivity_Port;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @desc: 我的工地详情-施工进度的Fragment
 */
public class MyConstructionSiteDetailsFragment_ConstructionProcess_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private TabPagerAdapter tabAdapter;
    @BindArray(R.array.construction_process_type)
    String[] tabTexts;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private int currentPosition = 0;

    private String siteId = "";

    public static MyConstructionSiteDetailsFragment_ConstructionProcess_Port newInstance(int isOrganizationManager, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", isOrganizationManager);
        bundle.putString("id", id);
        MyConstructionSiteDetailsFragment_ConstructionProcess_Port fragment = new MyConstructionSiteDetailsFragment_ConstructionProcess_Port();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_construction_process_my_construction_site_details_port;
    }

    @Override
    protected void initView() {
        currentPosition = getArguments().getInt("position");
        siteId = getArguments().getString("id");

        // A position of -1 falls back to the first tab. Other values are not range-checked, so
        // callers must pass an index below tabTexts.length.
        if (currentPosition == -1) {
            currentPosition = 0;
        }
        mPagerTab.setTextSize(CommonUtils.pxToDp(getActivity(), getResources().getDimension(R.dimen.dp_15)));
        fragments = new ArrayList<>();
        int tabLength = tabTexts.length;
        for (int i = 0; i < tabLength; i++) {
            fragments.add(ConstructionProcessFragment_MyConstructionSite_Port.newInstance(i, siteId));
        }

        tabAdapter = new TabPagerAdapter(this, fragments, Arrays.asList(tabTexts));
        mViewPager.setAdapter(tabAdapter);

        // The limit equals the tab count (for example 4 tabs keeps all 4 pages), so switching tabs
        // never destroys a child page or its loaded content.
        mViewPager.setOffscreenPageLimit(tabLength);
        mPagerTab.setViewPager(mViewPager, 0);
        mPagerTab.updateTabTextColors(getResources().getColor(R.color.hint_input_phone), currentPosition, getResources().getColor(R.color.colorPrimary), true);

        // 页数滑动监听
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // When a swipe settles, the current page's onHiddenChanged(false) is called
                // directly so it can react as if it had just become visible.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    fragments.get(currentPosition).onHiddenChanged(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition is updated first, so the colour refresh and the activity's
                // selectedIndex both use the new tab. The cast requires a
                // MyConstructionSiteDetailsActivity_Port host.
                currentPosition = position;
                mPagerTab.updateTabTextColors(getResources().getColor(R.color.hint_input_phone), currentPosition, getResources().getColor(R.color.colorPrimary), true);
                ((MyConstructionSiteDetailsActivity_Port) getActivity()).selectedIndex = currentPosition;
            }
        });
        // This runs last, without animation, so the adapter, strip and listener are all in place
        // when the starting tab is shown.
        mViewPager.setCurrentItem(currentPosition, false);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {
        }
    }

}
