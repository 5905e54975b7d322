package com.valvinor.moushi.mvp.view.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.valvinor.moushi.R;

/**
 * Phone twin of ConstructionTechnologyActivity: the six stages in a two-column grid (type 1 rows);
 * a tap opens the stage in ConstructionTechnologyDetailsActivity_Port with the total as "allNum".
 */
public class ConstructionTechnologyActivity_Port extends ConstructionTechnologyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_technology_port;
    }

    @Override
    protected int getShowType() {
        return 1;
    }

    @Override
    protected int getSpanCount() {
        // Two columns on the phone, so the six stages fill three rows.
        return 2;
    }

    @Override
    protected Class<?> getDetailsClass() {
        return ConstructionTechnologyDetailsActivity_Port.class;
    }

    /**
     * The bar is set up before super.init(), which adds the watermark and sends the first six
     * requests.
     */
    @Override
    protected void init() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.titleBar(actionbar);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(R.color.white_filter);
        immersionBar.statusBarDarkFont(true);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();

        super.init();
    }
}
