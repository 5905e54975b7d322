/*
 * Overlays a repeated, rotated text watermark on an activity's content area. A lazily created
 * singleton holds the color and layout parameters. addWatermark copies them into a new
 * WatermarkDrawable, sets it as the background of a full-size FrameLayout, and appends that layer
 * to the activity's content view. The drawable stacks the labels into a block, the first at 22dp
 * and the rest at 14dp, and tiles that block in staggered rows across a canvas rotated by -45
 * degrees.
 */
package com.valvinor.moushi.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WatermarkManager {

    /**
     * Built from the first Context passed to getInstance; later calls ignore their argument, and
     * that context is used for dp-to-pixel conversion while drawing.
     */
    private static WatermarkManager instance;
    private Context context;
    private List<View> viewList = new ArrayList<>();

    // 水印参数
    private int color = 0x1affffff;
    private float spacing = 12;
    private float offset = -10;

    private WatermarkManager(Context context) {
        this.context = context;
    }

    public static WatermarkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WatermarkManager.class) {
                instance = new WatermarkManager(context);
            }
        }
        return instance;
    }

    /**
     * The labels list needs at least two entries, because draw measures indices 0 and 1. Each call
     * adds one more overlay layer.
     */
    public void addWatermark(Activity activity, List<String> watermarkLabels) {
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.labels = watermarkLabels; // 设置水印内容
        watermarkDrawable.color = color; // 设置水印文字颜色
        watermarkDrawable.spacing = spacing;
        watermarkDrawable.offset = offset;

        ViewGroup contentView = activity.findViewById(Window.ID_ANDROID_CONTENT); // 获取Activity的顶级布局 根布局

        // 创建一个布局作为水印层
        FrameLayout watermarkLayout = new FrameLayout(activity);
        watermarkLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        watermarkLayout.setBackground(watermarkDrawable);

        // Added as the last child, so it is drawn above the content view's existing children.
        contentView.addView(watermarkLayout);
    }

    private class WatermarkDrawable extends Drawable {

        // 水印内容
        private List<String> labels;
        // 水印文字颜色
        private int color;
        private float spacing;
        private float offset;
        // 画笔
        private Paint paint = new Paint();

        @Override
        public void draw(Canvas canvas) {
            // 获取当前Drawable的宽度
            int width = getBounds().right;
            // 获取当前Drawable的高度
            int height = getBounds().bottom;

            // 计算对角线长度
            int lengthTriangles = (int) Math.sqrt(width * width + height * height);

            // 设置画笔颜色
            paint.setColor(color);
            // 设置画笔绘制图形抗锯齿
            paint.setAntiAlias(true);
            // 填充背景
            canvas.drawColor(0x00000000);
            // 将画布旋转 -45 度
            canvas.rotate(-45);

            // 两行文字使用不同的字号，分别测量宽度
            paint.setTextSize(CommonUtils.dpToPx(context, 22));
            final float textWidth1 = paint.measureText(labels.get(0));
            paint.setTextSize(CommonUtils.dpToPx(context, 14));
            final float textWidth2 = paint.measureText(labels.get(1));
            // The wider line fixes the block width; the narrower line is centred in it by half the
            // width difference.
            final float textWidth = Math.max(textWidth1, textWidth2);
            LogUtils.logError("wmk------textWidth1 = " + textWidth1 + "------textWidth2 = " + textWidth2 + "-----textWidth = " + textWidth);

            int row = 0;
            // Rows and columns both step by a fifth of the diagonal. With a 2202 diagonal the step
            // is 440, giving rows at y = 440, 880, 1320, 1760 and 2200. Even rows start x at -1080
            // and place columns at -1080, -640, -200, 240 and 680.
            for (int i = lengthTriangles / 5; i <= lengthTriangles; i += lengthTriangles / 5, row++) {

                // 奇数行错开一个文字宽度
                for (float j = -width + row % 2 * textWidth; j < width; j += lengthTriangles / 5) {
                    // 开始绘制文字
                    int preDis = 0;
                    for (int idx = 0; idx < labels.size(); idx++) {
                        if (idx == 0) {
                            paint.setTextSize(CommonUtils.dpToPx(context, 22));
                            float positionX;
                            if (textWidth1 > textWidth2) { // 首行最宽
                                positionX = j;
                                LogUtils.logError("wmk------positionX = " + positionX);
                                canvas.drawText(labels.get(idx), positionX, i + preDis, paint);
                            } else { // 首行不是最宽
                                // If the first line is 200px wide and the second 300px, the first
                                // line is shifted right by 50px.
                                float topMargin = (textWidth2 - textWidth1) / 2;
                                positionX = j + topMargin;
                                canvas.drawText(labels.get(idx), positionX, i + preDis, paint);
                            }
                        } else {
                            paint.setTextSize(CommonUtils.dpToPx(context, 14));
                            float newpositionX;
                            if (textWidth1 > textWidth2) { // 首行最宽
                                final float rightMargin = (textWidth1 - textWidth2) / 2;
                                newpositionX = j + rightMargin;
                                LogUtils.logError("wmk------newpositionX = " + newpositionX);
                                canvas.drawText(labels.get(idx), newpositionX, i + preDis, paint);
                            } else { // 首行不是最宽
                                newpositionX = j;
                                canvas.drawText(labels.get(idx), newpositionX, i + preDis, paint);
                            }
                        }
                        // Each later line's baseline sits 18dp lower in the rotated frame; preDis
                        // is an int, so the compound assignment truncates fractional pixels.
                        preDis += CommonUtils.dpToPx(context, 18);
                    }
                }
            }

            // 保存当前的绘制状态
            canvas.save();
            // 恢复到save()时保存的绘制状态
            canvas.restore();
        }

        /**
         * Alpha from the hosting view is ignored; the watermark's transparency comes only from its
         * color.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Translucent because only the partly transparent text is drawn and the background
            // stays clear.
            return PixelFormat.TRANSLUCENT;
        }
    }

}
