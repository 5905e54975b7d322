/*
 * Looks up the view with id video_player in source and stores it in the target PlayActivity's
 * videoPlayer. unbind reverses this once.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.SampleVideo_Port;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SampleVideo_Port.class);
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // Only the first unbind succeeds; after that, target is null and the call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
