/*
 * Draws a filled rounded rectangle in one color, used as a background such as the loading
 * dialog's. Color and corner radii are stored in fields and read only in draw, and setCornerRadii
 * returns the drawable so calls can be chained. setBounds keeps a float copy of the bounds, which
 * drawRoundRect needs.
 */
package app.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundRectDrawable extends Drawable {
    public Paint paint;
    public int color;
    public int radiusX, radiusY;
    /**
     * Stays null until setBounds runs. draw passes it straight to drawRoundRect, so the drawable
     * relies on receiving bounds before it is drawn.
     */
    public RectF bounds;

    public RoundRectDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public RoundRectDrawable setCornerRadii(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        return this;
    }

    /**
     * Takes the fill color up front. The no-argument constructor leaves color at 0 until setColor
     * is called.
     */
    public RoundRectDrawable(int color) {
        this.color = color;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        paint.setColor(color);
        canvas.drawRoundRect(bounds, radiusX, radiusY, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent regardless of color, since the rounded corners leave transparent
        // pixels around the shape.
        return PixelFormat.TRANSLUCENT;
    }
}
