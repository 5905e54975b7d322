/*
 * Draws one text tab per adapter page in a horizontal container inside the scroll view, with an
 * underline under the selected tab. setViewPager builds the tabs and registers a listener on the
 * pager. From then on the selected index comes from page selections or updateTabTextColors and
 * goes into updateTabs. updateTabs restyles every tab, scrolls the selected one toward the middle
 * and triggers a redraw of the underline. The styling setters can be called before setViewPager,
 * since until tabs exist they only store values.
 */
package com.valvinor.moushi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable row of tabs for a ViewPager, one per page title. Tapping a tab shows its page, the
 * selected tab gets the selected colour and an underline, and page changes are passed on to the
 * listener given to setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * Pixel sizes are taken once from the screen density: 2 dp for the underline and 12 dp for the
     * side padding.
     */
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    /**
     * Receives every page callback after the strip has handled it; null means no one is notified.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int textSize = 14;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int selectedPosition = 0;
    private boolean boldSelected = false;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width so the weighted tabs can
        // share spare space. Will-not-draw is cleared because otherwise the onDraw that paints the
        // underline can be skipped.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter titles and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager, int position) {
        this.pager = pager;
        selectedPosition = position;
        // This listener updates selectedPosition and the tabs before passing each callback on, so
        // the delegate always sees tabs that are already restyled.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabs();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Rebuilding starts from an empty row; a pager with no adapter gives no tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0, count = adapter == null ? 0 : adapter.getCount(); i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so taps move whichever pager was set most
                    // recently.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(index);
                }
            });
            // Tabs share out spare width; when they do not fit, the strip scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /** Tab text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabs();
    }

    /**
     * Colours the tab at selectedPosition with selectedColor (bold if boldSelected) and the other
     * tabs with normalColor.
     */
    public void updateTabTextColors(int normalColor, int selectedPosition, int selectedColor, boolean boldSelected) {
        this.normalColor = normalColor;
        // Also moves the selection, which the next page selection replaces.
        this.selectedPosition = selectedPosition;
        this.selectedColor = selectedColor;
        this.boldSelected = boldSelected;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0, count = tabsContainer.getChildCount(); i < count; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTypeface(null, selected && boldSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Centres the tab: with a strip 400 px wide and a tab at left 500 that is 100 px wide, the
        // strip scrolls to 350, leaving 150 px on each side. An index with no tab gives null, and
        // nothing scrolls.
        View selectedTab = tabsContainer.getChildAt(selectedPosition);
        if (selectedTab != null) {
            smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is already shifted by the scroll, so the tab's own left and right place the
        // bar along the bottom indicatorHeight pixels.
        View selectedTab = tabsContainer.getChildAt(selectedPosition);
        if (selectedTab == null) {
            return;
        }
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(selectedTab.getLeft(), getHeight() - indicatorHeight, selectedTab.getRight(), getHeight(), indicatorPaint);
    }
}
