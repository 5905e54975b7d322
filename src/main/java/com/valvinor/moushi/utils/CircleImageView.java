/*
 * Draws the image clipped to a circle centred in the padded content area, optionally over a filled
 * disc. On every pass onDraw rebuilds the circle path from the current size and padding and clips
 * the canvas to it. It paints the disc only when setCircleBackgroundColor has given a colour with
 * non-zero alpha, then runs the normal image drawing inside the clip.
 */
package com.valvinor.moushi.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to the largest circle that fits inside its padding; the circle is filled
 * with the background colour first, so transparent images (logos) show it.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleBackgroundColor = Color.TRANSPARENT;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircleBackgroundColor(int color) {
        circleBackgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Content area: for example 200 by 100 with no padding gives radius 50 centred at (100,
        // 50), so a wide view shows a circle in its middle.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        path.reset();
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view.
        canvas.save();
        canvas.clipPath(path);
        if (Color.alpha(circleBackgroundColor) != 0) {
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
