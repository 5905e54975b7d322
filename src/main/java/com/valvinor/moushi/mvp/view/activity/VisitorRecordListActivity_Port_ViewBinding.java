package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * Binds the visitor/share tab buttons, the follow guide and the unread filter of
 * VisitorRecordListActivity_Port; back, the follow icon and the filter row go to onClick.
 */
public class VisitorRecordListActivity_Port_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind(), so a second call throws.
   */
  private VisitorRecordListActivity_Port target;

  private View ivBackView;

  private View ivWechatFocusView;

  private View mLayoutCheckView;

  /**
   * The fields assigned on target here are the same ones that unbind() sets back to null.
   */
  public VisitorRecordListActivity_Port_ViewBinding(final VisitorRecordListActivity_Port target, View source) {
    this.target = target;

    View view;
    // Every view is required: a missing id or a view of another type throws here.
    target.mLayoutGuide = Utils.findRequiredViewAsType(source, R.id.mLayoutGuide, "field 'mLayoutGuide'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.rbShareRecord = Utils.findRequiredViewAsType(source, R.id.rbShareRecord, "field 'rbShareRecord'", RadioButton.class);
    target.rbVisitor = Utils.findRequiredViewAsType(source, R.id.rbVisitor, "field 'rbVisitor'", RadioButton.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    // Click-only views are kept here so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // All three click views call target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWechatFocus, "method 'onClick'");
    ivWechatFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole filter row takes the click. ivCheck is bound only to show the toggle state.
    view = Utils.findRequiredView(source, R.id.mLayoutCheck, "method 'onClick'");
    mLayoutCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorRecordListActivity_Port target = this.target;
    // A second unbind() throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so nothing running after unbind() may touch
    // them.
    target.mLayoutGuide = null;
    target.mRadioGroup = null;
    target.rbShareRecord = null;
    target.rbVisitor = null;
    target.actionbar = null;
    target.ivCheck = null;

    // Detaching the listeners drops the views' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivWechatFocusView.setOnClickListener(null);
    ivWechatFocusView = null;
    mLayoutCheckView.setOnClickListener(null);
    mLayoutCheckView = null;
  }
}
