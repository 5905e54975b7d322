/*
 * Phone version of the share record details screen. It styles the status bar, then hands over to
 * the parent's init. It supplies the portrait row type, the phone refreshing and empty layouts,
 * the duration formatter and the screen a tapped viewer opens. Each member overrides a hook of
 * ShareRecordsDetailsActivity, and the class keeps no state of its own.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.ShareRecordsDetailsModel;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.DateUtils;

import java.io.Serializable;

/**
 * Phone twin of ShareRecordsDetailsActivity: the share from "item" and its viewers (type 1 rows);
 * a viewer opens VisitorRecordDetailsActivity_Port_Share with that viewer as "item".
 */
public class ShareRecordsDetailsActivity_Port extends ShareRecordsDetailsActivity {

    @Override
    protected void init() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        // The bar is tied to the bound actionbar, so view binding must have filled that field
        // before init runs.
        immersionBar.titleBar(actionbar);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(R.color.white_filter);
        immersionBar.statusBarDarkFont(true);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();

        super.init();
    }

    @Override
    protected void openRecord(ShareRecordsDetailsModel record) {
        Bundle bundle = new Bundle();
        // The record is cast to Serializable for the bundle, so the model must implement it or
        // this line throws ClassCastException.
        bundle.putSerializable("item", (Serializable) record);
        CommonUtils.startActivityWithBundle(this, VisitorRecordDetailsActivity_Port_Share.class, bundle);
    }

    @Override
    protected String formatDuration(int seconds) {
        return DateUtils.formatDuration(seconds);
    }

    @Override
    protected int getShowType() {
        return ShareRecordsDetailsModel.VIEW_TYPE_PORTRAIT;
    }

    @Override
    protected int getRefreshingLayoutId() {
        return R.layout.include_refreshing_port;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.not_has_data_port;
    }
}
