/*
 * Measures the GridView with a huge AT_MOST height, so it takes the height of all its rows instead
 * of a fixed scrolling window. The width spec passes through unchanged.
 */
package com.valvinor.moushi.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度自适应的GridView
 */

public class AutoMeasureHeightGridView extends GridView {
    public AutoMeasureHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMeasureHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting by 2 keeps the size inside the 30 bits a MeasureSpec has for size, and AT_MOST
        // lets GridView size itself to fit every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }


}
