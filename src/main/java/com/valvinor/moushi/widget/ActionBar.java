/*
 * Builds a composite title bar by inflating widget_actionbar into this RelativeLayout and letting
 * ButterKnife fill the @BindView fields with the inflated children. The fields are non-private so
 * that ActionBar_ViewBinding, in the same package, can assign them. A few fields are public, and
 * two getters expose the left image and the right container so callers can change them.
 */
package com.valvinor.moushi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvinor.moushi.R;

public class ActionBar extends RelativeLayout {

  @BindView(R.id.layout_actionbar) RelativeLayout mBarView;
  @BindView(R.id.commonui_actionbar_title) TextView mTitle;
  @BindView(R.id.commonui_actionbar_search) public TextView mSearch;
  @BindView(R.id.commonui_actionbar_search_et) public EditText mEtSearch;
  @BindView(R.id.commonui_actionbar_title_image) ImageView mTitleImage;
  @BindView(R.id.commonui_actionbar_left_image) ImageView mLeftImage;
  @BindView(R.id.commonui_actionbar_right_image) ImageView mRightImage;
  @BindView(R.id.commonui_actionbar_right_image2) ImageView mRightImage2;
  @BindView(R.id.commonui_actionbar_left_text) public TextView mLeftText;
  @BindView(R.id.commonui_actionbar_right_text) TextView mRightText;
  @BindView(R.id.commonui_actionbar_left_container) public LinearLayout mLeftContainer;
  @BindView(R.id.commonui_actionbar_title_container) RelativeLayout mTitleContainer;
  @BindView(R.id.commonui_actionbar_right_container) LinearLayout mRightContainer;

  private Context context;

  public ActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflation must come before bind, because the binder looks up each id among this view's own
    // children; binding first would find none of them and throw.
    inflate(context, R.layout.widget_actionbar, this);
    ButterKnife.bind(this);
  }

  public ImageView getLeftImage() {
    return mLeftImage;
  }

  public LinearLayout getRightView() {
    return mRightContainer;
  }
}
