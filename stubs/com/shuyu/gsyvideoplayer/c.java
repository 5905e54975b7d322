// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): the video manager.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class c {

    /** Stops and releases the player that is playing. */
    public static void M() {
        StandardGSYVideoPlayer.releaseAllVideos();
    }
}
