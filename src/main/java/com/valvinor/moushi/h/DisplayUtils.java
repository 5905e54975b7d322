/*
 * Reads the default display's size in pixels and converts pixels to dp using the density of the
 * context's resources.
 */
package com.valvinor.moushi.h;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 手机显示屏工具类
 */
public class DisplayUtils {

    /**
     * 获取屏幕高度
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context){
        WindowManager wManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Without a WindowManager the metrics are never filled in, and the fresh DisplayMetrics
        // returns 0.
        if(wManager!=null){
            wManager.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context){
        WindowManager wManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if(wManager!=null){
            wManager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    public static int pxToDp(Context context, float pxValue)
    {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If reading the density fails, the pixel value is returned unchanged, cast to int.
            return (int) pxValue;
        }

        // Adding 0.5 rounds to the nearest dp. For example, 1081 px at density 2.75 is 393.09,
        // which becomes 393.
        return (int) (pxValue / scale + 0.5f);
    }
}
