/*
 * Draws the progress percent as a number centred on the given point, in the colour and size set by
 * the constructor, or gray at 50 by default.
 */
package app.czp.arc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.czp.library.ArcProgress;

public class CenterTextPainter implements ArcProgress.OnCenterDraw {
    public int textColor = Color.GRAY;
    public int textSize = 50;

    public CenterTextPainter(int textColor, int textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, RectF outRectF, float x, float y, float arcStrokeWidth, int percent) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(35f);// 画笔宽度
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        String text = String.valueOf(percent);
        // The baseline is y minus half of descent plus ascent; ascent is negative, so ascent -40
        // and descent 10 put it 15 below y, centring the glyphs vertically.
        canvas.drawText(text, x - (paint.measureText(text) / 2), y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    public CenterTextPainter() {
    }
}
