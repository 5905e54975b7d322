/*
 * Assigns every view field of an ActionBar from a source view, and can later clear them again, as
 * the Unbinder for that widget. The constructor does all of the lookups at once. Unbind drops the
 * references so the widget stops holding its child views, and it can succeed only once per
 * binding.
 */
package com.valvinor.moushi.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ActionBar_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ActionBar target;

  public ActionBar_ViewBinding(ActionBar target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the field's type. A missing
    // view, or one of another type, throws, and the quoted field text is what the error message
    // names.
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.layout_actionbar, "field 'mBarView'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_title, "field 'mTitle'", TextView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_search, "field 'mSearch'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_search_et, "field 'mEtSearch'", EditText.class);
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_title_image, "field 'mTitleImage'", ImageView.class);
    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_left_image, "field 'mLeftImage'", ImageView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_image, "field 'mRightImage'", ImageView.class);
    target.mRightImage2 = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_image2, "field 'mRightImage2'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_left_text, "field 'mLeftText'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_text, "field 'mRightText'", TextView.class);
    target.mLeftContainer = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_left_container, "field 'mLeftContainer'", LinearLayout.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_title_container, "field 'mTitleContainer'", RelativeLayout.class);
    target.mRightContainer = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_container, "field 'mRightContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second call hits the
    // null check and throws instead of clearing twice.
    ActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the inflated views be released while the ActionBar object itself may
    // still be referenced. Any later use of these fields by the widget sees null.
    target.mBarView = null;
    target.mTitle = null;
    target.mSearch = null;
    target.mEtSearch = null;
    target.mTitleImage = null;
    target.mLeftImage = null;
    target.mRightImage = null;
    target.mRightImage2 = null;
    target.mLeftText = null;
    target.mRightText = null;
    target.mLeftContainer = null;
    target.mTitleContainer = null;
    target.mRightContainer = null;
  }
}
