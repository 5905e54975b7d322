/*
 * Drops any click that comes within 800 ms of the previous one: onClick asks isFastClick and
 * forwards to onViewClicked only when the gap is long enough. The timestamp is static, so all
 * instances share one window.
 */
package com.valvinor.moushi.drawer;

import android.view.View;

/**
 * 防止按钮重复点击的监听器
 */

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static long lastClickTime;

    /** 最小按钮间隔（单位：毫秒） */
    private static final int MIN_CLICK_DELAY_TIME = 800;

    protected boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        long timeInterval = (curClickTime - lastClickTime);
        // Every click, kept or dropped, resets lastClickTime, so clicks every 500 ms are all
        // dropped after the first. A zero or negative gap (same millisecond, or the clock moved
        // back) counts as not fast.
        if (0 < timeInterval && timeInterval < MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        } else {
            lastClickTime = curClickTime;
            return false;
        }

    }

    @Override public void onClick(final View view) {
        if (isFastClick()) {
            return;
        }

        onViewClicked(view);
    }

    protected abstract void onViewClicked(View view);
}
