/*
 * ButterKnife binder for WebViewActivity_Port. The constructor assigns six views from source to
 * the activity's fields: the web view, action bar, title text, back and share controls, and the
 * no-data layout. unbind nulls the same six.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mywebview.MyWebView;

public class WebViewActivity_Port_ViewBinding implements Unbinder {
  private WebViewActivity_Port target;

  public WebViewActivity_Port_ViewBinding(WebViewActivity_Port target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // ivBack is looked up as a LinearLayout to match this activity's field, while the share
    // control and no-data layout are RelativeLayouts. A mismatch makes ButterKnife throw an error
    // naming the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", RelativeLayout.class);
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.mLayoutNodata, "field 'mLayoutNodata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity_Port target = this.target;
    // Calling unbind twice throws here, because the first call cleared target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.actionbar = null;
    target.mTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.mLayoutNodata = null;
  }
}
