/*
 * Plays one attachment video on a screen whose intent carries the attachment and a transition
 * flag. initData reads both, then init sets up the bars and player, builds orientationUtils and
 * ends with runEnterTransition, which calls X on the player either at once or when the
 * shared-element enter transition ends. Leaving goes through onBackPressed, which first consults
 * orientationUtils, then clears the player callback and calls M before exiting.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.transition.Transition;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.p.i_2;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.lifecycle.TransitionEndAdapter;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.widget.SampleVideo_Port;

import androidx.core.view.ViewCompat;

import com.gyf.immersionbar.ImmersionBar;

public class PlayActivity_Port extends BaseActivity {
    @BindView(R.id.video_player)
    SampleVideo_Port videoPlayer;
    @BindView(R.id.layout_top)
    LinearLayout actionbar;

    i_2 orientationUtils;
    /**
     * Read from the "TRANSITION" extra and defaults to false. Together with API 21 or higher, it
     * selects both the enter path in runEnterTransition and the exit path in onBackPressed.
     */
    private boolean fromTransition;
    private Transition enterTransition;
    private AttachmentListModel attachment = new AttachmentListModel();


    @Override
    protected void initData() {
        fromTransition = getIntent().getBooleanExtra("TRANSITION", false);
        attachment = (AttachmentListModel) getIntent().getSerializableExtra("item");
    }


    @TargetApi(21)
    private boolean setupSharedElementTransition() {
        enterTransition = getWindow().getSharedElementEnterTransition();
        if (enterTransition == null) {
            return false;
        } else {
            enterTransition.addListener(new TransitionEndAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.X();
                    transition.removeListener(this);
                }
            });
            return true;
        }
    }

    private void runEnterTransition() {
        // Shared-element transitions need API 21 (LOLLIPOP). Older devices and plain launches skip
        // the animation and call X straight away.
        if (fromTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            // Shared elements are matched by transition name, so the player must carry
            // "IMG_TRANSITION" before the postponed transition is released.
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            setupSharedElementTransition();
            startPostponedEnterTransition();
        } else {
            videoPlayer.X();
        }
    }

    @Override
    protected void init() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.titleBar(actionbar);
        immersionBar.navigationBarColor(R.color.black);
        immersionBar.statusBarDarkFont(false);
        immersionBar.flymeOSStatusBarFontColor(R.color.black);
        immersionBar.init();

        videoPlayer.z0(attachment.getAttachmentUrl(), false, attachment.getAttachmentName());

        videoPlayer.getFullscreenButton().setImageResource(R.drawable.ic_full_screen);
        videoPlayer.setIfCurrentIsFullscreen(false);
        videoPlayer.setShrinkImageRes(R.drawable.ic_small_screen);
        videoPlayer.setEnlargeImageRes(R.drawable.ic_full_screen);

        videoPlayer.getTitleTextView().setVisibility(View.GONE);

        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new i_2(this, videoPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(view -> orientationUtils.v());

        //是否可以滑动界面改变进度，声音等
        videoPlayer.setIsTouchWiget(true);

        videoPlayer.getBackButton().setOnClickListener(v -> PlayActivity_Port.this.onBackPressed());

        runEnterTransition();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_port;
    }

    @Override
    public void onBackPressed() {
        // When r() returns 0, the back press becomes a click on the fullscreen button, whose
        // listener calls v(), and the activity stays open.
        if (orientationUtils.r() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }

        videoPlayer.setVideoAllCallBack(null);
        com.shuyu.gsyvideoplayer.c.M();
        // After a shared-element launch, the default back path runs the return transition.
        // Otherwise the activity finishes after 500 ms, and the fade pair is applied right after
        // finish as Android requires.
        if (fromTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(() -> {
                PlayActivity_Port.this.finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }, 500);
        }
    }

    @TargetApi(19)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orientationUtils is set only in init, so the check covers a destroy that happens before
        // init ran.
        if (orientationUtils != null) {
            orientationUtils.u();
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
