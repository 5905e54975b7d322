/*
 * ButterKnife binder for WebViewActivity_NoTop. The constructor assigns six views from source to
 * the activity's fields: the web view, the back and share controls, both title texts and the
 * action bar. unbind nulls the same six.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mywebview.MyWebView;

public class WebViewActivity_NoTop_ViewBinding implements Unbinder {
  private WebViewActivity_NoTop target;

  public WebViewActivity_NoTop_ViewBinding(WebViewActivity_NoTop target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
    // ivBack and ivShare are looked up as RelativeLayouts, matching the activity's field types. A
    // view of another type would fail the lookup.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", RelativeLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", RelativeLayout.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.mSubTitle, "field 'mSubTitle'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity_NoTop target = this.target;
    // Only one unbind is allowed. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.ivBack = null;
    target.ivShare = null;
    target.mSubTitle = null;
    target.mTitle = null;
    target.actionbar = null;
  }
}
