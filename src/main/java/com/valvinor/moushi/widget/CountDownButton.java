/*
 * Disables itself during a countdown started by startCountDown, showing the seconds left once a
 * second, then re-enables with the get_verifycode text. A java.util.Timer thread only posts
 * messages. The Handler, created on the constructing thread, makes the text and state changes
 * there, using the shared duration field as the time left.
 */
package com.valvinor.moushi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.valvinor.moushi.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownButton extends AppCompatTextView implements View.OnClickListener {

  private Context context;
  private View.OnClickListener clickListener;
  private Timer timer;
  private TimerTask timerTask;
  /**
   * Milliseconds left; this counts down during a run and also serves as the length of the next
   * run.
   */
  private long duration = 60 * 1000;

  public CountDownButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initClickListener();
  }

  public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initClickListener();
  }

  private void cancelTimers() {
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  private void initClickListener() {
    this.setOnClickListener(this);
  }

  private void createTimers() {
    timer = new Timer();
    timerTask = new TimerTask() {
      @Override public void run() {
        // The timer thread only signals here, so view changes stay on the handler's thread.
        handler.sendEmptyMessage(1);
      }
    };
  }

  public void startCountDown() {
    createTimers();
    setText(duration / 1000 + context.getString(R.string.get_verifycode_after));
    setEnabled(false);
    timer.schedule(timerTask, 0, 1000);
  }

  @Override public void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

  @Override protected void onDetachedFromWindow() {
    // Stops the timer so that no more ticks are posted for a detached view.
    cancelTimers();
    super.onDetachedFromWindow();
  }

  /**
   *
   * @param length countdown lasting time in milliseconds
   */
  public void setLength(long length) {
    this.duration = length;
  }

  /**
   * Only this view itself reaches super, from the constructor. Any other listener is stored and
   * called from onClick, so a click never starts the countdown by itself.
   */
  @Override public void setOnClickListener(OnClickListener l) {
    if (l instanceof CountDownButton) {
      super.setOnClickListener(l);
    } else {
      clickListener = l;
    }
  }

  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      setText(duration / 1000 + context.getString(R.string.get_verifycode_after));
      // Starting from 60000 ms, the ticks show 60 down to 0. After 0 is shown, the value drops to
      // -1000, which ends the run and restores the 60-second default.
      duration -= 1000;
      if (duration < 0) {
        setEnabled(true);
        setText(context.getString(R.string.get_verifycode));
        cancelTimers();
        duration = 60 * 1000;
      }
    }
  };
}
