/*
 * Butter Knife style binding that fills three string arrays of a RightSideslipLay from resources
 * when it is constructed. It binds no views, so unbind has nothing to release.
 */
package com.valvinor.moushi.drawer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.valvinor.moushi.R;

public class RightSideslipLay_ViewBinding implements Unbinder {

    @Deprecated
    public RightSideslipLay_ViewBinding(RightSideslipLay target, View source) {
        // Delegates to the context constructor, using the source view's context.
        this(target, source.getContext());
    }

    public RightSideslipLay_ViewBinding(RightSideslipLay target, Context context) {
        Resources res = context.getResources();
        // The house type, house style and schedule filter options are read once, when the binding
        // is created.
        target.houseTypeArray = res.getStringArray(R.array.house_type_filter);
        target.houseStyleArray = res.getStringArray(R.array.house_style_filter);
        target.scheduleArray = res.getStringArray(R.array.schedule);
    }

    @Override
    public void unbind() {}
}
