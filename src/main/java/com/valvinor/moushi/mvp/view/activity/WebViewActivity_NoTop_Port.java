/*
 * Portrait variant of the headerless web screen: it loads a MyWebView from a "url" or "html_text"
 * extra, with no title or sharing. init uses ImmersionBar to make the status bar transparent over
 * the action bar and to hide the navigation bar, and the back control finishes the activity.
 * Pause, resume and destroy are forwarded to the web view.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.mywebview.MyWebView;
import com.valvinor.moushi.utils.CommonUtils;

/**
 * webview(不带头部的)(竖版)
 */
public class WebViewActivity_NoTop_Port extends BaseActivity {

    @BindView(R.id.ivBack)
    LinearLayout ivBack;
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    /**
     * Replaced only by a non-empty "url" extra, and loaded only in that case.
     */
    private String url="https://www.baidu.com";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_notop_port;
    }

    @Override
    protected void init() {
        // Keeps the action bar clear of the transparent status bar, hides the navigation bar and
        // leaves the status bar text light. keyboardEnable lets the layout adjust when the soft
        // keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).fitsSystemWindows(false).titleBar(actionbar).statusBarColor(R.color.transparent).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(false).flymeOSStatusBarFontColor(R.color.black).init();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResult(String code, String result, String url) {
        final boolean isSuc = code.equals("OK");
        if (!isSuc) return;

    }

    @Override
    protected void initData() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi; //获取密度
        // Above 240 dpi the default font size becomes 40. At or below 240 the WebView default
        // stays.
        if (densityDpi> 240 ) {
            webview.getSettings().setDefaultFontSize(40);
        }

        // The url extra takes precedence. html_text is used only when url is empty, and with
        // neither extra nothing is loaded.
        if(!CommonUtils.isEmpty2(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
            webview.loadWebUrl(url);
        }else if(!CommonUtils.isEmpty2(getIntent().getStringExtra("html_text"))){
            String html_text = getIntent().getStringExtra("html_text");
            webview.loadDataWithBaseURL(null, html_text, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Torn down after super.onDestroy: the client is detached, stored data is cleared, and
        // then the view is destroyed.
        if (webview != null) {
            webview.setWebViewClient(null);
            webview.clearCache(true);
            webview.clearHistory();
            webview.clearFormData();
            webview.destroy();// 释放资源
        }
    }
    @Override
    protected void onPause() {
        // Pausing the WebView stops page activity while the activity is not visible.
        webview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the page only after the activity itself has resumed, the reverse of onPause.
        webview.onResume();
    }

}
