/*
 * Draws a circular progress ring: a gray full circle, then a theme-coloured arc from the bottom
 * sweeping clockwise in proportion to progress / maxProgress, then the integer percentage centred
 * as text. onMeasure keeps the measured width as viewSize, and onDraw uses it for both axes,
 * treating the view as a square.
 */
package com.example.chaoyun.widget;

import widget.style.ThemeColors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyCircleProgress extends View {
    public static final String TAG = "MyCircleProgress";
    public Paint paint;

    /**
     * Defaults are 1 of 100. onDraw divides by maxProgress in integer arithmetic, so a value of 0
     * throws ArithmeticException.
     */
    public int progress = 1;
    public int maxProgress = 100;
    /**
     * Serves both as the ring thickness and as the inset of the circle and arc from the edges.
     */
    public float strokeWidth = 20f;
    public RectF arcRect;
    public Rect textBounds;


    /**
     * 视图的大小，这里认为是方形
     */
    public float viewSize;

    public MyCircleProgress(Context context) {
        this(context, null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        // 设置抗锯齿
        paint.setAntiAlias(true);

        arcRect = new RectF();

        textBounds = new Rect();
    }

    /**
     * Stores the value and redraws; a progress above maxProgress shows text above 100%.
     */
    public void setProgress(int progress) {
        String message = "当前值：" + progress + "，最大值：" + maxProgress;
        this.progress = progress;
        invalidate();
    }

    /**
     * Nothing is redrawn here, so a new maximum appears on the next redraw, for example the next
     * setProgress.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 只绘制圆环
        paint.setStyle(Paint.Style.STROKE);
        // 设置笔触宽度
        paint.setStrokeWidth(strokeWidth);

        // 先绘制灰色背景
        paint.setColor(Color.GRAY);
        // Half the measured width is the centre coordinate on both axes.
        float radius = viewSize / 2;
        // The following arc starts at 90°, the bottom, because Canvas angles run clockwise from 3
        // o'clock; its sweep is an integer, so progress 25 of 100 gives 90° and progress 1 gives
        // 3°.
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint);

        // 再绘制主题色的百分比
        paint.setColor(Color.parseColor(ThemeColors.getColorPrimary()));
        // 设置填充绘制区域
        arcRect.set(strokeWidth, strokeWidth, viewSize - strokeWidth, viewSize - strokeWidth);
        // 绘制圆弧进度
        canvas.drawArc(arcRect, 90, (progress * 360 / maxProgress), false, paint);

        // 绘制百分比
        String percentText = progress * 100 / maxProgress + "%";
        // The percent text also uses integer division (1 of 3 shows 33%); the 20 px ring stroke
        // width is reset before the text is drawn.
        paint.setStrokeWidth(0);
        paint.setTextSize(40);
        paint.getTextBounds(percentText, 0, percentText.length(), textBounds);
        paint.setColor(Color.parseColor(ThemeColors.getColorPrimary()));
        // x is the centre minus half the text width, and the baseline is the centre plus half the
        // text height, which centres the bounds box on the middle.
        canvas.drawText(percentText, radius - textBounds.width() / 2, (radius + (textBounds.height() / 2)), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept; the measured height is not used.
        viewSize = getMeasuredWidth();
    }
}
