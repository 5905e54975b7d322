/*
 * Binds the layout's video player and top bar into a PlayActivity_Port by id when constructed.
 * unbind clears both fields and the target again.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.SampleVideo_Port;

public class PlayActivity_Port_ViewBinding implements Unbinder {
  private PlayActivity_Port target;

  public PlayActivity_Port_ViewBinding(PlayActivity_Port target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SampleVideo_Port.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'actionbar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayActivity_Port target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.actionbar = null;
  }
}
