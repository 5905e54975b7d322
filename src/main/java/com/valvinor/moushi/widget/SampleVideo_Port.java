package com.valvinor.moushi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player view of the play screens; everything they call (setUp z0, start X, pause f,
 * resume k, the back/fullscreen buttons and title) comes from the GSY standard player.
 */
public class SampleVideo_Port extends StandardGSYVideoPlayer {

    public SampleVideo_Port(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the view is inflated from a layout file.
     */
    public SampleVideo_Port(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
