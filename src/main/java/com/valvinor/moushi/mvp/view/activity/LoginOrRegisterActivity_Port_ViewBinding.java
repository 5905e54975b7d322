/*
 * Connects LoginOrRegisterActivity_Port to its layout: the constructor finds each view in source
 * by id, assigns it to the activity's field, and gives five views click listeners that forward to
 * the activity's onClick. Views that only carry a click handler, such as ivBack and mLayoutCheck,
 * are stored here rather than on the activity so that unbind can remove their listeners. unbind
 * clears every field and listener and can run only once.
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

public class LoginOrRegisterActivity_Port_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings are gone.
   */
  private LoginOrRegisterActivity_Port target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; btnVerifyCode and
   * btnLogin are also assigned to the activity.
   */
  private View btnVerifyCodeView;

  private View btnLoginView;

  private View ivBackView;

  private View mLayoutCheckView;

  private View tvExitLoginView;

  public LoginOrRegisterActivity_Port_ViewBinding(final LoginOrRegisterActivity_Port target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'onClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", CountDownButton.class);
    btnVerifyCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which forwards
    // the view to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.mAgreement, "field 'mAgreement'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.mLayoutLoginInfo = Utils.findRequiredViewAsType(source, R.id.mLayoutLoginInfo, "field 'mLayoutLoginInfo'", LinearLayout.class);
    target.mLayotNoCompany = Utils.findRequiredViewAsType(source, R.id.mLayotNoCompany, "field 'mLayotNoCompany'", RelativeLayout.class);
    target.mLayotRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.mLayotRegisterAgreement, "field 'mLayotRegisterAgreement'", LinearLayout.class);
    // ivBack has no field on the activity, so only its listener is set, and the reference is kept
    // here.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutCheck, "method 'onClick'");
    mLayoutCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExitLogin, "method 'onClick'");
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginOrRegisterActivity_Port target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls the reference before clearing fields, so a later unbind call fails fast.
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

    // Removing the listeners drops the anonymous listeners that hold the activity, so the views no
    // longer reference it.
    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    mLayoutCheckView.setOnClickListener(null);
    mLayoutCheckView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
  }
}
