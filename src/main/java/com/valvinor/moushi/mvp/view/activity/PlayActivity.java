/*
 * Plays the attachment passed in the "item" extra in SampleVideo_Port, with the title and
 * fullscreen button hidden and the back button shown. If the starter set "TRANSITION" and the
 * device runs API 21 or later, the player's X() is called only after the shared-element enter
 * transition ends; otherwise init() calls it right away. On back press the player's callbacks are
 * cleared and com.shuyu.gsyvideoplayer.c.M() is called before leaving. The screen then closes
 * either through the system return transition or by finishing after 500 ms with a fade. onPause
 * and onResume forward to the player's f() and k().
 */
package com.valvinor.moushi.mvp.view.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.transition.Transition;
import android.view.View;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.lifecycle.TransitionEndAdapter;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.widget.SampleVideo_Port;

/**
 * 视频播放(横版)：横屏已是全屏播放，不需要旋转
 */
public class PlayActivity extends BaseActivity {
    @BindView(R.id.video_player)
    SampleVideo_Port videoPlayer;

    private boolean fromTransition;
    private AttachmentListModel attachment = new AttachmentListModel();

    @Override
    protected void initData() {
        fromTransition = getIntent().getBooleanExtra("TRANSITION", false);
        // init() reads this without a null check, so starters must pass a serializable
        // AttachmentListModel under "item".
        attachment = (AttachmentListModel) getIntent().getSerializableExtra("item");
    }

    @TargetApi(21)
    private void setupSharedElementTransition() {
        Transition enterTransition = getWindow().getSharedElementEnterTransition();
        if (enterTransition != null) {
            enterTransition.addListener(new TransitionEndAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    // 共享元素动画结束后再开始播放
                    videoPlayer.X();
                    transition.removeListener(this);
                }
            });
        }
    }

    @Override
    protected void init() {
        videoPlayer.z0(attachment.getAttachmentUrl(), false, attachment.getAttachmentName());
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(v -> PlayActivity.this.onBackPressed());
        //是否可以滑动界面改变进度，声音等
        videoPlayer.setIsTouchWiget(true);

        if (fromTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The enter transition is postponed while the transition name and end listener are
            // set, so the listener is in place before the transition can start. The name must
            // match the one the starting screen gave its shared view.
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            setupSharedElementTransition();
            startPostponedEnterTransition();
        } else {
            videoPlayer.X();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void onBackPressed() {
        videoPlayer.setVideoAllCallBack(null);
        com.shuyu.gsyvideoplayer.c.M();
        if (fromTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            // Without a shared-element return, the finish waits 500 ms and then swaps the default
            // window animation for a fade.
            new Handler().postDelayed(() -> {
                PlayActivity.this.finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.f();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.k();
    }

    @Override
    public void onResult(String code, String result, String url) {

    }
}
