package common.progress.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.czp.library.ArcProgress;

/**
 * Draws an icon in the centre of an ArcProgress ring, inset by the ring's stroke.
 */
public class CenterIconDraw implements ArcProgress.OooO00o {
    private final Drawable icon;

    public CenterIconDraw(Context context, int iconRes) {
        icon = ContextCompat.getDrawable(context, iconRes);
    }

    @Override
    public void OooO00o(Canvas canvas, RectF outRectF, float x, float y, float arcStrokeWidth, int percent) {
        if (icon == null) {
            return;
        }
        int half = (int) (Math.min(outRectF.width(), outRectF.height()) / 2 - arcStrokeWidth * 2);
        if (half <= 0) {
            return;
        }
        icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        icon.draw(canvas);
    }
}
