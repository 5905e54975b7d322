/*
 * Wires the views of a login or register screen, found by id under a given root view, into fields
 * of a LoginOrRegisterActivity, and routes clicks on four of them to its onClick. The constructor
 * does every lookup and attaches every listener at once. A missing or wrongly typed required view
 * makes the Butter Knife Utils calls throw there. unbind reverses this work and may run once per
 * binding.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.CountDownButton;

public class LoginOrRegisterActivity_ViewBinding implements Unbinder {
  private LoginOrRegisterActivity target;

  /**
   * Kept apart from target.btnVerifyCode because unbind nulls the activity field before it
   * detaches this view's listener.
   */
  private View btnVerifyCodeView;

  private View btnLoginView;

  /**
   * mLayoutCheck and tvExitLogin have no activity field, so these references are the only way
   * unbind can reach them.
   */
  private View mLayoutCheckView;

  private View tvExitLoginView;

  public LoginOrRegisterActivity_ViewBinding(final LoginOrRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    // One lookup serves both the typed field and the click handler: castView checks the same View
    // against CountDownButton, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'onClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", CountDownButton.class);
    btnVerifyCodeView = view;
    // The listener captures the final target, so the view keeps the activity reachable until
    // unbind clears it; the debouncing base drops a repeated click that arrives before the
    // previous one is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.mAgreement, "field 'mAgreement'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.mLayoutLoginInfo = Utils.findRequiredViewAsType(source, R.id.mLayoutLoginInfo, "field 'mLayoutLoginInfo'", LinearLayout.class);
    target.mLayotNoCompany = Utils.findRequiredViewAsType(source, R.id.mLayotNoCompany, "field 'mLayotNoCompany'", RelativeLayout.class);
    target.mLayotRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.mLayotRegisterAgreement, "field 'mLayotRegisterAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLayoutCheck, "method 'onClick'");
    mLayoutCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExitLogin, "method 'onClick'");
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginOrRegisterActivity target = this.target;
    // Nulling this.target before the cleanup makes any later unbind throw here instead of reaching
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.btnLogin = null;
    target.tvCheck = null;
    target.mAgreement = null;
    target.actionbar = null;
    target.mLayoutLoginInfo = null;
    target.mLayotNoCompany = null;
    target.mLayotRegisterAgreement = null;

    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    mLayoutCheckView.setOnClickListener(null);
    mLayoutCheckView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
  }
}
