// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): orientation helper of a player screen.
package com.shuyu.gsyvideoplayer.p;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class i_2 {

    private Activity activity;
    private StandardGSYVideoPlayer player;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public i_2(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Turns the screen to landscape (the player goes fullscreen) or back to portrait. */
    public void v() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (activity != null) {
            activity.setRequestedOrientation(screenType);
        }
        if (player != null) {
            player.setIfCurrentIsFullscreen(screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) after v() turned the screen, else SCREEN_ORIENTATION_PORTRAIT. */
    public int r() {
        return screenType;
    }

    /** Lets go of the activity and the player. */
    public void u() {
        activity = null;
        player = null;
    }
}
