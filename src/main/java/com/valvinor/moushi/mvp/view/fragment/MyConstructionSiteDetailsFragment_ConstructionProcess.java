/*
 * Shows a tabbed pager with one ConstructionProcessFragment_MyConstructionSite page for each entry
 * in the construction_process_type array; each page gets its index and the construction id.
 * initView reads the start position and the id from the arguments, builds the pages, wires the tab
 * strip and then moves to the start page without animation. Each page change recolors the tabs and
 * writes the new index into the host activity's processIndex field. onRefresh has an empty body.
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
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteDetailsActivity;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;

public class MyConstructionSiteDetailsFragment_ConstructionProcess extends
                                                                    BaseFragment implements
                                                                                                                    SwipeRefreshLayout.OnRefreshListener,
                                                                                                                    ResultCallback
{
    
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindArray(R.array.construction_process_type)
    String[] tabTexts;
    /**
     * Public and rebuilt in initView; it holds one page per tab text, and both lists go to the
     * pager adapter together.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private int currentPosition = 0;
    private String constructionId = "";
    
    public static MyConstructionSiteDetailsFragment_ConstructionProcess newInstance(int position, String id)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("id", id);
        MyConstructionSiteDetailsFragment_ConstructionProcess constructionProcessFragment = new MyConstructionSiteDetailsFragment_ConstructionProcess();
        constructionProcessFragment.setArguments(bundle);
        return constructionProcessFragment;
    }
    
    @Override
    public void onRefresh()
    {
        
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_construction_process_my_construction_site_details;
    }
    
    @Override
    protected void initView()
    {
        currentPosition = getArguments().getInt("position");
        constructionId = getArguments().getString("id");
        // -1 means no choice and opens the first tab. Other values are used as given, so they must
        // be valid page indexes.
        if (currentPosition == -1)
        {
            currentPosition = 0;
        }
        mPagerTab.setTextSize(
                CommonUtils.pxToDp(getActivity(), getResources().getDimension(R.dimen.dp_7)));
        fragments = new ArrayList<>();
        
        int len = tabTexts.length;
        for (int i = 0; i < len; i++)
        {
            fragments.add(ConstructionProcessFragment_MyConstructionSite.newInstance(i, constructionId));
        }
        pagerAdapter = new TabPagerAdapter(this, fragments, Arrays.asList(
                tabTexts));
        mViewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page alive rather than recreating pages
        // while the user swipes.
        mViewPager.setOffscreenPageLimit(len);
        mPagerTab.setViewPager(mViewPager, 0);
        // Highlights the start tab before the pager is moved to it at the end of initView.
        mPagerTab.updateTabTextColors(getResources().getColor(R.color.white), currentPosition,
                getResources().getColor(R.color.bg_btn_login), true);
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
                // 0 is ViewPager's idle state: when a swipe settles, onHiddenChanged(false) is
                // called on the page at currentPosition.
                if (state == 0)
                {
                    fragments.get(currentPosition).onHiddenChanged(false);
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            
            }
            
            @Override
            public void onPageSelected(int position)
            {
                currentPosition = position;
                mPagerTab.updateTabTextColors(getResources().getColor(R.color.white), currentPosition,
                        getResources().getColor(R.color.bg_btn_login), true);
                ((MyConstructionSiteDetailsActivity) getActivity()).processIndex = currentPosition;
            }
        });
        mViewPager.setCurrentItem(currentPosition, false);
    }
    
    
    @Override
    public void onResult(String code, String result, String url)
    {
        code.equals("OK");
    }
    
}
