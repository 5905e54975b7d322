/*
 * Binds five views from the effect-image fragment's layout onto the target fragment's fields, and
 * clears them again on unbind. The constructor looks up each id in the source view through
 * ButterKnife's required lookup, so every view must be present with the stated type. The target is
 * held only so that unbind can null those fields. Unbind works once: a second call finds the
 * target already cleared and throws IllegalStateException.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.NoScrollViewPager;

public class CaseDetailsFragment_EffectImage_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private CaseDetailsFragment_EffectImage target;

  public CaseDetailsFragment_EffectImage_ViewBinding(CaseDetailsFragment_EffectImage target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.mLayoutNodata, "field 'mLayoutNodata'", RelativeLayout.class);
    target.mLayoutEffectImage = Utils.findRequiredViewAsType(source, R.id.mLayoutEffectImage, "field 'mLayoutEffectImage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CaseDetailsFragment_EffectImage target = this.target;
    // Checked before any field is touched, so a second unbind changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewPager = null;
    target.tvNum = null;
    target.mLayoutNodata = null;
    target.mLayoutEffectImage = null;
  }
}
