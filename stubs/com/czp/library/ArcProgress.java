// Stand-in for ArcProgressBar (com.czp.library.ArcProgress; not served here): a ProgressBar drawn as a
// ring, the done part in the progress colour over the rest, with an optional painter for the centre.
package com.czp.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ArcProgress extends ProgressBar {
    private static final int DEFAULT_PROGRESS_COLOR = Color.WHITE;
    private static final int DEFAULT_UNPROGRESS_COLOR = 0x80000000;

    /** Paints the centre of the ring (the callers' painters implement it). */
    public interface OnCenterDraw {
        void draw(Canvas canvas, RectF outRectF, float x, float y, float arcStrokeWidth, int percent);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float strokeWidth;
    private int progressColor = DEFAULT_PROGRESS_COLOR;
    private int unprogressColor = DEFAULT_UNPROGRESS_COLOR;
    private OnCenterDraw centerDraw;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnCenterDraw(OnCenterDraw centerDraw) {
        this.centerDraw = centerDraw;
        invalidate();
    }

    /** Back to the default ring colours. */
    public void resetColors() {
        progressColor = DEFAULT_PROGRESS_COLOR;
        unprogressColor = DEFAULT_UNPROGRESS_COLOR;
        invalidate();
    }

    /** Ring colours, as colour strings: the done part, then the rest. */
    public void setColors(String progressColor, String unprogressColor) {
        this.progressColor = Color.parseColor(progressColor);
        this.unprogressColor = Color.parseColor(unprogressColor);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        arcRect.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth);
        int percent = getMax() > 0 ? (int) (getProgress() * 100L / getMax()) : 0;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(unprogressColor);
        canvas.drawArc(arcRect, -90, 360, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(arcRect, -90, 360f * percent / 100f, false, paint);
        if (centerDraw != null) {
            centerDraw.draw(canvas, arcRect, arcRect.centerX(), arcRect.centerY(), strokeWidth, percent);
        }
    }
}
