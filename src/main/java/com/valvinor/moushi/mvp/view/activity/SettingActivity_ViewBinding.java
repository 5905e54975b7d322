/*
 * Every id is looked up with a required lookup under source, so a layout that lacks any of them
 * makes the constructor throw. Only actionbar is assigned into the activity. The other views get a
 * debouncing listener that passes the clicked view to target.onClick, which switches on its id.
 * Each of those views is also kept here so unbind() can remove its listener. unbind() sets target
 * to null first, so it works once and a second call throws.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * Binds the phone settings screen: the action bar, and seven views whose clicks go to target.onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check at the top of unbind() depends on
   * that.
   */
  private SettingActivity target;

  private View viewIvBack;

  private View viewUserAgreement;

  private View viewPrivacyPolicy;

  private View viewCheckUpdate;

  private View viewFeedBack;

  private View viewAboutUs;

  private View viewExitLogin;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    // Only the method is bound for this id and the ones after it, so no target field receives
    // these views. The View is kept in a field of this class for unbind().
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, on top of the isDoubleClick check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutUserAgreement, "method 'onClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutPrivacyPolicy, "method 'onClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutCheckUpdate, "method 'onClick'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutFeedBack, "method 'onClick'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutAboutUs, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExitLogin, "method 'onClick'");
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Reading target once and clearing it before anything else makes a second unbind() throw
    // instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;

    // Detaching each listener drops the view's reference to this binding, and through it to the
    // activity, so a view held elsewhere cannot keep the activity alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
  }
}
