/*
 * Connects TechnologyDetailsActivity_Port to its layout. The constructor looks up six views by id
 * in the source view, casts each to its widget type and stores it in the activity's fields. It
 * then puts a debouncing click listener on the back and share icons, and that listener forwards
 * each tap to the activity's onClick. The two clicked views are kept in fields only so that unbind
 * can remove their listeners later. unbind runs once after the constructor: it clears the
 * activity's fields and listeners, and a second call throws.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class TechnologyDetailsActivity_Port_ViewBinding implements Unbinder {
  private TechnologyDetailsActivity_Port target;

  private View ivBackView;

  private View ivShareView;

  public TechnologyDetailsActivity_Port_ViewBinding(final TechnologyDetailsActivity_Port target,
      View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the quoted field if the layout lacks the id or holds a
    // view of another type, so a broken layout fails as soon as the screen binds.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.mSubTitle, "field 'mSubTitle'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TechnologyDetailsActivity_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.tvDesc = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.tvNo = null;
    target.actionbar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
