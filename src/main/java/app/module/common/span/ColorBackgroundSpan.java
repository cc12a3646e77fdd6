package app.module.common.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a rounded label: backgroundColor behind it, the text in textColor.
 */
public class ColorBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;

    public ColorBackgroundSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + paint.getTextSize() * 0.6f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + paint.getTextSize() * 0.6f;
        RectF rect = new RectF(x, top, x + width, bottom);
        paint.setColor(backgroundColor);
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + paint.getTextSize() * 0.3f, y, paint);
        paint.setColor(oldColor);
    }
}
