/*
 * Draws a pill-shaped horizontal progress bar. A rounded background spans the whole view, a
 * primary fill is inset by padding, and an optional second progress is drawn over it.
 * readAttributes loads every field from XML attributes once, and then initPaints builds the paints
 * from those fields. Setters change the fields and call invalidate, so onDraw repaints the
 * background and then the progress. Each fill covers progress/max of the inner width, and a max of
 * 0 draws as empty.
 */
package me.winds.widget.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import me.winds.widget.R;

public class HorizontalProgressBar extends View {
    public int bgColor;
    public boolean openGradient;
    public int gradientFrom;
    public int gradientTo;
    public boolean showSecondProgress;
    public int secondProgress;
    public int secondProgressColor;
    /**
     * Used only when the second gradient is off: 0 draws a single dot at the second progress
     * position, and any other value draws a pill like the solid primary bar.
     */
    public int secondProgressShape;
    public boolean openSecondGradient;
    public int secondGradientFrom;
    public int secondGradientTo;
    public int max;
    /**
     * Pixel inset of every progress shape from each edge of the background.
     */
    public int padding;
    public int progress;
    public int progressColor;
    public Paint bgPaint;
    public Paint gradientPaint;
    public Paint progressPaint;
    public Paint secondGradientPaint;
    public Paint secondProgressPaint;

    public HorizontalProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void drawBackground(Canvas canvas) {
        int height = getHeight();
        // Odd sizes are rounded down to even so that the radius is exact. For example, a height of
        // 21 becomes 20, with a radius of 10.
        if (height % 2 != 0) {
            height--;
        }
        int width = getWidth();
        if (width % 2 != 0) {
            width--;
        }

        int radius = height / 2;

        //绘制圆角方形背景
        canvas.drawCircle(radius, radius, radius, bgPaint);
        // Two end circles and the rectangle between their centres form the pill. For width 200 and
        // height 20, the circles sit at x 10 and 190 and the rectangle spans 10..190.
        canvas.drawCircle(width - radius, radius, radius, bgPaint);
        canvas.drawRect(new RectF(radius, 0, width - radius, height), bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        int width = getWidth();
        if (width % 2 != 0) {
            width--;
        }

        float percentage;
        // Float division. A max of 0 yields 0 instead of dividing by zero.
        if (max != 0) {
            percentage = progress * 1.0f / max;
        } else {
            percentage = 0;
        }

        // Inner bar height, made even so that height / 2 is the cap radius. For a view 20 high
        // with padding 2, this is 16.
        int height = getHeight() - padding * 2;
        if (height % 2 != 0) {
            height--;
        }

        //绘制圆角方形进度条
        if (openGradient) {
            // The gradient fill spans the inner width times the fraction. For width 200 and
            // padding 2 at 50%, that is 98.
            float progressWidth = (width - padding * 2) * percentage;

            //LinearGradient:渐变
            LinearGradient gradient = new LinearGradient(padding + height / 2,
                    padding,
                    padding + height / 2 + progressWidth,
                    padding + height,
                    new int[]{gradientFrom, gradientTo},
                    new float[]{0, 1f},
                    Shader.TileMode.MIRROR);
            gradientPaint.setShader(gradient);//应用于进度条
            int radius;
            // The corner radius is half the full view height when the view is wider than tall, and
            // otherwise half the width.
            if (width > getHeight()) {
                radius = getHeight() / 2;
            } else {
                radius = width / 2;
            }
            // While the fill is narrower than the view height, only a circle of the inner bar
            // height is drawn at the start.
            if (progressWidth < getHeight()) {
                canvas.drawCircle(padding + height / 2, padding + height / 2, height / 2, gradientPaint);
            } else {
                canvas.drawRoundRect(new RectF(padding,
                                padding,
                                padding + progressWidth,
                                padding + height),
                        radius,
                        radius,
                        gradientPaint);
            }
        } else {
            // The solid mode subtracts the bar height so that both caps stay inside the padding.
            // For width 200, padding 2 and inner height 16 at 50%, the fill is 90, the caps are
            // centred at x 10 and 100, and at 100% the right cap ends at 198, which is width minus
            // padding.
            float progressWidth = (width - padding * 2 - height) * percentage;

            //绘制圆角方形进度条
            progressPaint.setColor(progressColor);
            canvas.drawCircle(padding + height / 2, padding + height / 2, height / 2, progressPaint);
            canvas.drawCircle(padding + height / 2 + progressWidth, padding + height / 2, height / 2, progressPaint);
            canvas.drawRect(new RectF(padding + height / 2, padding, padding + height / 2 + progressWidth, padding + height), progressPaint);
        }

        // Drawn after the primary fill, so it covers it wherever they overlap.
        if (showSecondProgress) {
            float percentage2;
            if (max != 0) {
                percentage2 = secondProgress * 1.0f / max;
            } else {
                percentage2 = 0;
            }

            int barHeight2 = getHeight() - padding * 2;
            if (barHeight2 % 2 != 0) {
                barHeight2--;
            }

            //绘制圆角方形进度条
            if (openSecondGradient) {
                float progressWidth2 = (width - padding * 2) * percentage2;

                //LinearGradient:渐变
                LinearGradient gradient2 = new LinearGradient(padding + barHeight2 / 2, padding, padding + barHeight2 / 2 + progressWidth2, padding + barHeight2,
                        new int[]{secondGradientFrom, secondGradientTo}, new float[]{0, 1f}, Shader.TileMode.MIRROR);
                secondGradientPaint.setShader(gradient2);//应用于进度条
                int radius2;
                if (width > getHeight()) {
                    radius2 = getHeight() / 2;
                } else {
                    radius2 = width / 2;
                }
                if (progressWidth2 < getHeight()) {
                    canvas.drawCircle(padding + barHeight2 / 2, padding + barHeight2 / 2, barHeight2 / 2, secondGradientPaint);
                } else {
                    canvas.drawRoundRect(new RectF(padding, padding, padding + progressWidth2, padding + barHeight2), radius2, radius2, secondGradientPaint);
                }
            } else if (secondProgressShape == 0) {
                // The dot centre is the left cap centre plus the inner width times the fraction.
                // For width 200, padding 2 and bar 16, 50% puts it at 108.
                float progressWidth3 = padding + barHeight2 / 2 + (width - padding * 2) * percentage2;

                //绘制圆点进度
                if (progressWidth3 < width - padding - barHeight2 / 2) {
                    canvas.drawCircle(progressWidth3, padding + barHeight2 / 2, barHeight2 / 2, secondProgressPaint);
                } else {
                    canvas.drawCircle(width - padding - barHeight2 / 2, padding + barHeight2 / 2, barHeight2 / 2, secondProgressPaint);
                }
            } else {
                // Same geometry as the solid primary bar, using secondProgress.
                float progressWidth3 = (width - padding * 2 - barHeight2) * percentage2;

                //绘制圆角方形进度条
                secondProgressPaint.setColor(secondProgressColor);
                canvas.drawCircle(padding + barHeight2 / 2, padding + barHeight2 / 2, barHeight2 / 2, secondProgressPaint);
                canvas.drawCircle(padding + barHeight2 / 2 + progressWidth3, padding + barHeight2 / 2, barHeight2 / 2, secondProgressPaint);
                canvas.drawRect(new RectF(padding + barHeight2 / 2, padding, padding + barHeight2 / 2 + progressWidth3, padding + barHeight2), secondProgressPaint);
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // A null attrs, as from the one-argument constructor, leaves every field at its default
        // here: max 100, progress 0 and padding 2 pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
        this.max = typedArray.getInteger(R.styleable.HorizontalProgressBar_hpb_max, 100);
        this.progress = typedArray.getInteger(R.styleable.HorizontalProgressBar_hpb_progress, 0);
        this.bgColor = typedArray.getColor(R.styleable.HorizontalProgressBar_hpb_bg_color, 0xFF3F51B5);
        this.progressColor = typedArray.getColor(R.styleable.HorizontalProgressBar_hpb_pb_color, 0xFFFF4081);
        this.secondProgressColor = typedArray.getColor(R.styleable.HorizontalProgressBar_hpb_second_pb_color, 0xFFFF4081);
        this.padding = typedArray.getDimensionPixelSize(R.styleable.HorizontalProgressBar_hpb_padding, 2);
        this.showSecondProgress = typedArray.getBoolean(R.styleable.HorizontalProgressBar_hpb_show_second_progress, false);
        this.secondProgress = typedArray.getInteger(R.styleable.HorizontalProgressBar_hpb_second_progress, 0);
        this.secondProgressShape = typedArray.getInteger(R.styleable.HorizontalProgressBar_hpb_show_second_point_shape, 0);
        this.openGradient = typedArray.getBoolean(R.styleable.HorizontalProgressBar_hpb_open_gradient, false);
        this.gradientFrom = typedArray.getColor(R.styleable.HorizontalProgressBar_hpb_gradient_from, 0xFFFF4081);
        this.gradientTo = typedArray.getColor(R.styleable.HorizontalProgressBar_hpb_gradient_to, 0xFFFF4081);
        this.openSecondGradient = typedArray.getBoolean(R.styleable.HorizontalProgressBar_hpb_open_second_gradient, false);
        this.secondGradientFrom = typedArray.getColor(R.styleable.HorizontalProgressBar_hpb_second_gradient_from, 0xFFFF4081);
        this.secondGradientTo = typedArray.getColor(R.styleable.HorizontalProgressBar_hpb_second_gradient_to, 0xFFFF4081);
        // The TypedArray is recycled once all values are read, so nothing may read it afterwards.
        typedArray.recycle();
    }

    /**
     * Must run after readAttributes because it copies the colours read there. The gradient paints
     * get no colour, only a shader at draw time.
     */
    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        secondProgressPaint = new Paint();
        secondProgressPaint.setColor(secondProgressColor);
        secondProgressPaint.setStyle(Paint.Style.FILL);
        secondProgressPaint.setAntiAlias(true);
        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        secondGradientPaint = new Paint();
        secondGradientPaint.setStyle(Paint.Style.FILL);
        secondGradientPaint.setAntiAlias(true);
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
    }

    public boolean isOpenGradient() {
        return openGradient;
    }

    public boolean isOpenSecondGradient() {
        return openSecondGradient;
    }

    public boolean isShowSecondProgress() {
        return showSecondProgress;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getGradientFrom() {
        return gradientFrom;
    }

    public int getGradientTo() {
        return gradientTo;
    }

    public int getMax() {
        return max;
    }

    public int getPadding() {
        return padding;
    }

    //返回的是百分比值
    public int getPercentage() {
        // Integer percent, truncated. For example, progress 1 of max 3 gives 33, and a max of 0
        // gives 0.
        if (max == 0) {
            return 0;
        }

        return (int) (progress * 100.0 / max);
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getSecondGradientFrom() {
        return secondGradientFrom;
    }

    public int getSecondGradientTo() {
        return secondGradientTo;
    }

    public int getSecondProgress() {
        return secondProgress;
    }

    public int getSecondProgressColor() {
        return secondProgressColor;
    }

    public int getSecondProgressShape() {
        return secondProgressShape;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted first so that the progress shapes land on top.
        drawBackground(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The background paint's colour is otherwise set only in initPaints, so the setter must update
     * it too.
     */
    public void setBgColor(int backgroundColor) {
        this.bgColor = backgroundColor;
        bgPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setGradientFrom(int gradientFrom) {
        this.gradientFrom = gradientFrom;
        invalidate();
    }

    public void setGradientTo(int gradientTo) {
        this.gradientTo = gradientTo;
        invalidate();
    }

    /**
     * Stored as given, with no clamping of progress against it.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setOpenGradient(boolean openGradient) {
        this.openGradient = openGradient;
        invalidate();
    }

    public void setOpenSecondGradient(boolean openSecondGradient) {
        this.openSecondGradient = openSecondGradient;
        invalidate();
    }

    /**
     * A one-argument overload: it changes only the drawing inset, not the View padding set by the
     * four-argument form.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    /**
     * Stored without clamping to 0..max.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Kept in step with the paint as well as the field, although drawProgress also reapplies the
     * colour.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setSecondGradientFrom(int secondGradientFrom) {
        this.secondGradientFrom = secondGradientFrom;
        invalidate();
    }

    public void setSecondGradientTo(int secondGradientTo) {
        this.secondGradientTo = secondGradientTo;
        invalidate();
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = secondProgress;
        invalidate();
    }

    public void setSecondProgressColor(int secondProgressColor) {
        this.secondProgressColor = secondProgressColor;
        secondProgressPaint.setColor(secondProgressColor);
        invalidate();
    }

    /**
     * Takes effect only while the second gradient is off.
     */
    public void setSecondProgressShape(int secondProgressShape) {
        this.secondProgressShape = secondProgressShape;
        invalidate();
    }

    public void setShowSecondProgress(boolean showSecondProgress) {
        this.showSecondProgress = showSecondProgress;
        invalidate();
    }
}
