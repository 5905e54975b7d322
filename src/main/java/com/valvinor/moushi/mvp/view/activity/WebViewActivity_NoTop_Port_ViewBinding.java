/*
 * ButterKnife binder for WebViewActivity_NoTop_Port. The constructor looks up the web view, back
 * control and action bar in source and assigns them to the activity's fields, and unbind clears
 * those same three fields.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mywebview.MyWebView;

public class WebViewActivity_NoTop_Port_ViewBinding implements Unbinder {
  private WebViewActivity_NoTop_Port target;

  public WebViewActivity_NoTop_Port_ViewBinding(WebViewActivity_NoTop_Port target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; otherwise ButterKnife throws an
    // error naming the field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", LinearLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity_NoTop_Port target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.ivBack = null;
    target.actionbar = null;
  }
}
