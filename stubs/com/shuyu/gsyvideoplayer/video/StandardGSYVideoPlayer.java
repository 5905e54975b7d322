// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): the player view, a FrameLayout with
// android.widget.VideoView doing the playing, a top bar (back button, title) and a fullscreen button at the bottom right.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.lang.ref.WeakReference;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static WeakReference<StandardGSYVideoPlayer> playing;

    private final VideoView videoView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView titleTextView;
    private Uri uri;
    private boolean started;
    private int position;
    private int shrinkImageRes;
    private int enlargeImageRes;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int button = (int) (48 * context.getResources().getDisplayMetrics().density);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton, new LinearLayout.LayoutParams(button, button));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(0xffffffff);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(button, button, Gravity.BOTTOM | Gravity.END));
    }

    /** Sets the video to play and its title; cache is not used (VideoView streams). */
    public void z0(String url, boolean cache, String title) {
        uri = url == null ? null : Uri.parse(url);
        titleTextView.setText(title);
    }

    /** Starts playing from the beginning. */
    public void X() {
        if (uri == null) {
            return;
        }
        releaseAllVideos();
        videoView.setVideoURI(uri);
        videoView.start();
        started = true;
        position = 0;
        playing = new WeakReference<>(this);
    }

    /** Pauses, keeping the position. */
    public void f() {
        if (started) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /** Goes on from where f() paused. */
    public void k() {
        if (started) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = playing == null ? null : playing.get();
        playing = null;
        if (player != null) {
            player.started = false;
            player.videoView.stopPlayback();
        }
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /** Shows the shrink image while fullscreen and the enlarge image otherwise (once they are set). */
    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        int res = fullscreen ? shrinkImageRes : enlargeImageRes;
        if (res != 0) {
            fullscreenButton.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        shrinkImageRes = res;
    }

    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
    }

    /** With touch on, a tap shows play/pause and a seek bar (MediaController). */
    public void setIsTouchWiget(boolean touch) {
        videoView.setMediaController(touch ? new MediaController(getContext()) : null);
    }

    /** The stand-in sends no player events, so the callback is not kept. */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }
}
