/*
 * Binds a MainActivity to its layout. It looks up by id five header views, eight clickable
 * RelativeLayouts each followed by two title texts, the divider views between them, and menu and
 * exit-login controls. It stores them in activity fields and sends every click on those ten
 * clickable views to the activity's onClick. All lookups run in the constructor, and a missing or
 * mistyped required view throws there. unbind nulls every field the constructor set and removes
 * all ten listeners; it may run only once.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind tests it to reject a second call.
   */
  private MainActivity target;

  /**
   * One View reference per clickable layout, kept apart from the activity's mLayout_N fields
   * because unbind nulls those first and still needs the views to detach listeners. The number
   * follows the id, so mLayout8View holds R.id.mLayout_8.
   */
  private View mLayout1View;

  private View mLayout8View;

  private View mLayout2View;

  private View mLayout7View;

  private View mLayout3View;

  private View mLayout6View;

  private View mLayout4View;

  private View mLayout5View;

  /**
   * The menu and exit-login views have no activity field, so only these references let unbind
   * reach them.
   */
  private View mLayoutMenuView;

  private View tvExitLoginView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutCompany = Utils.findRequiredViewAsType(source, R.id.mLayoutCompany, "field 'mLayoutCompany'", RelativeLayout.class);
    target.mLayotNoCompany = Utils.findRequiredViewAsType(source, R.id.mLayotNoCompany, "field 'mLayotNoCompany'", RelativeLayout.class);
    target.mLayoutModuleInfo = Utils.findRequiredViewAsType(source, R.id.mLayoutModuleInfo, "field 'mLayoutModuleInfo'", LinearLayout.class);
    target.mCoverBg = Utils.findRequiredViewAsType(source, R.id.mCoverBg, "field 'mCoverBg'", ImageView.class);
    target.mtvName = Utils.findRequiredViewAsType(source, R.id.mtvName, "field 'mtvName'", TextView.class);
    // mLayout1 and mLayout_1 are different ids: the first is a LinearLayout bound only as a field,
    // the second a RelativeLayout bound both as a field and for clicks.
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.mLayout1, "field 'mLayout1'", LinearLayout.class);
    // findRequiredView followed by castView lets one lookup feed both the typed field and the
    // listener; the uncast view is kept in mLayout1View.
    view = Utils.findRequiredView(source, R.id.mLayout_1, "field 'mLayout_1' and method 'onClick'");
    target.mLayout_1 = Utils.castView(view, R.id.mLayout_1, "field 'mLayout_1'", RelativeLayout.class);
    mLayout1View = view;
    // Every listener here forwards to the same target.onClick with the clicked view, so that view
    // is all that tells the ten sources apart. The debouncing base drops a repeated click that
    // arrives before the previous one is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // In lookup order, each clickable layout is followed by two titles numbered by their position
    // in that sequence, not by the layout number. mLayout_8 comes second and is followed by
    // tvTitle_2_1 and tvTitle_2_2, and mLayout_5 comes last and is followed by tvTitle_8_1 and
    // tvTitle_8_2.
    target.tvTitle_1_1 = Utils.findRequiredViewAsType(source, R.id.tvTitle_1_1, "field 'tvTitle_1_1'", TextView.class);
    target.tvTitle_1_2 = Utils.findRequiredViewAsType(source, R.id.tvTitle_1_2, "field 'tvTitle_1_2'", TextView.class);
    // Divider views need no cast, so findRequiredView returns them as plain Views; vertical and
    // horizontal lines alternate, ending with viewLine4_vertical before mLayout_5.
    target.viewLine1_vertical = Utils.findRequiredView(source, R.id.viewLine1_vertical, "field 'viewLine1_vertical'");
    view = Utils.findRequiredView(source, R.id.mLayout_8, "field 'mLayout_8' and method 'onClick'");
    target.mLayout_8 = Utils.castView(view, R.id.mLayout_8, "field 'mLayout_8'", RelativeLayout.class);
    mLayout8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle_2_1 = Utils.findRequiredViewAsType(source, R.id.tvTitle_2_1, "field 'tvTitle_2_1'", TextView.class);
    target.tvTitle_2_2 = Utils.findRequiredViewAsType(source, R.id.tvTitle_2_2, "field 'tvTitle_2_2'", TextView.class);
    target.viewLine1_horizontal = Utils.findRequiredView(source, R.id.viewLine1_horizontal, "field 'viewLine1_horizontal'");
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.mLayout2, "field 'mLayout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLayout_2, "field 'mLayout_2' and method 'onClick'");
    target.mLayout_2 = Utils.castView(view, R.id.mLayout_2, "field 'mLayout_2'", RelativeLayout.class);
    mLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle_3_1 = Utils.findRequiredViewAsType(source, R.id.tvTitle_3_1, "field 'tvTitle_3_1'", TextView.class);
    target.tvTitle_3_2 = Utils.findRequiredViewAsType(source, R.id.tvTitle_3_2, "field 'tvTitle_3_2'", TextView.class);
    target.viewLine2_vertical = Utils.findRequiredView(source, R.id.viewLine2_vertical, "field 'viewLine2_vertical'");
    view = Utils.findRequiredView(source, R.id.mLayout_7, "field 'mLayout_7' and method 'onClick'");
    target.mLayout_7 = Utils.castView(view, R.id.mLayout_7, "field 'mLayout_7'", RelativeLayout.class);
    mLayout7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle_4_1 = Utils.findRequiredViewAsType(source, R.id.tvTitle_4_1, "field 'tvTitle_4_1'", TextView.class);
    target.tvTitle_4_2 = Utils.findRequiredViewAsType(source, R.id.tvTitle_4_2, "field 'tvTitle_4_2'", TextView.class);
    target.viewLine2_horizontal = Utils.findRequiredView(source, R.id.viewLine2_horizontal, "field 'viewLine2_horizontal'");
    target.mLayout3 = Utils.findRequiredViewAsType(source, R.id.mLayout3, "field 'mLayout3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLayout_3, "field 'mLayout_3' and method 'onClick'");
    target.mLayout_3 = Utils.castView(view, R.id.mLayout_3, "field 'mLayout_3'", RelativeLayout.class);
    mLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle_5_1 = Utils.findRequiredViewAsType(source, R.id.tvTitle_5_1, "field 'tvTitle_5_1'", TextView.class);
    target.tvTitle_5_2 = Utils.findRequiredViewAsType(source, R.id.tvTitle_5_2, "field 'tvTitle_5_2'", TextView.class);
    target.viewLine3_vertical = Utils.findRequiredView(source, R.id.viewLine3_vertical, "field 'viewLine3_vertical'");
    view = Utils.findRequiredView(source, R.id.mLayout_6, "field 'mLayout_6' and method 'onClick'");
    target.mLayout_6 = Utils.castView(view, R.id.mLayout_6, "field 'mLayout_6'", RelativeLayout.class);
    mLayout6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle_6_1 = Utils.findRequiredViewAsType(source, R.id.tvTitle_6_1, "field 'tvTitle_6_1'", TextView.class);
    target.tvTitle_6_2 = Utils.findRequiredViewAsType(source, R.id.tvTitle_6_2, "field 'tvTitle_6_2'", TextView.class);
    target.viewLine3_horizontal = Utils.findRequiredView(source, R.id.viewLine3_horizontal, "field 'viewLine3_horizontal'");
    target.mLayout4 = Utils.findRequiredViewAsType(source, R.id.mLayout4, "field 'mLayout4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLayout_4, "field 'mLayout_4' and method 'onClick'");
    target.mLayout_4 = Utils.castView(view, R.id.mLayout_4, "field 'mLayout_4'", RelativeLayout.class);
    mLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle_7_1 = Utils.findRequiredViewAsType(source, R.id.tvTitle_7_1, "field 'tvTitle_7_1'", TextView.class);
    target.tvTitle_7_2 = Utils.findRequiredViewAsType(source, R.id.tvTitle_7_2, "field 'tvTitle_7_2'", TextView.class);
    target.viewLine4_vertical = Utils.findRequiredView(source, R.id.viewLine4_vertical, "field 'viewLine4_vertical'");
    view = Utils.findRequiredView(source, R.id.mLayout_5, "field 'mLayout_5' and method 'onClick'");
    target.mLayout_5 = Utils.castView(view, R.id.mLayout_5, "field 'mLayout_5'", RelativeLayout.class);
    mLayout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle_8_1 = Utils.findRequiredViewAsType(source, R.id.tvTitle_8_1, "field 'tvTitle_8_1'", TextView.class);
    target.tvTitle_8_2 = Utils.findRequiredViewAsType(source, R.id.tvTitle_8_2, "field 'tvTitle_8_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLayoutMenu, "method 'onClick'");
    mLayoutMenuView = view;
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
    MainActivity target = this.target;
    // Nulling this.target before the field cleanup makes any later unbind throw here instead of
    // reaching views already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field in the order the constructor set it, so the activity no longer
    // holds the bound views.
    target.mLayoutCompany = null;
    target.mLayotNoCompany = null;
    target.mLayoutModuleInfo = null;
    target.mCoverBg = null;
    target.mtvName = null;
    target.mLayout1 = null;
    target.mLayout_1 = null;
    target.tvTitle_1_1 = null;
    target.tvTitle_1_2 = null;
    target.viewLine1_vertical = null;
    target.mLayout_8 = null;
    target.tvTitle_2_1 = null;
    target.tvTitle_2_2 = null;
    target.viewLine1_horizontal = null;
    target.mLayout2 = null;
    target.mLayout_2 = null;
    target.tvTitle_3_1 = null;
    target.tvTitle_3_2 = null;
    target.viewLine2_vertical = null;
    target.mLayout_7 = null;
    target.tvTitle_4_1 = null;
    target.tvTitle_4_2 = null;
    target.viewLine2_horizontal = null;
    target.mLayout3 = null;
    target.mLayout_3 = null;
    target.tvTitle_5_1 = null;
    target.tvTitle_5_2 = null;
    target.viewLine3_vertical = null;
    target.mLayout_6 = null;
    target.tvTitle_6_1 = null;
    target.tvTitle_6_2 = null;
    target.viewLine3_horizontal = null;
    target.mLayout4 = null;
    target.mLayout_4 = null;
    target.tvTitle_7_1 = null;
    target.tvTitle_7_2 = null;
    target.viewLine4_vertical = null;
    target.mLayout_5 = null;
    target.tvTitle_8_1 = null;
    target.tvTitle_8_2 = null;

    // Detaching each listener drops the anonymous class that holds the captured activity, so the
    // views stop keeping it reachable; the private reference is then nulled too.
    mLayout1View.setOnClickListener(null);
    mLayout1View = null;
    mLayout8View.setOnClickListener(null);
    mLayout8View = null;
    mLayout2View.setOnClickListener(null);
    mLayout2View = null;
    mLayout7View.setOnClickListener(null);
    mLayout7View = null;
    mLayout3View.setOnClickListener(null);
    mLayout3View = null;
    mLayout6View.setOnClickListener(null);
    mLayout6View = null;
    mLayout4View.setOnClickListener(null);
    mLayout4View = null;
    mLayout5View.setOnClickListener(null);
    mLayout5View = null;
    mLayoutMenuView.setOnClickListener(null);
    mLayoutMenuView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
  }
}
