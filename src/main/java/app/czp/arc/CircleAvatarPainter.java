/*
 * Draws a resource image clipped to a circle in the centre of an arc progress view: the bitmap is
 * decoded once in the constructor, scaled on the first draw to a square that fits inside the arc
 * stroke, then masked on each draw through an offscreen layer.
 */
package app.czp.arc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.czp.library.ArcProgress;

public class CircleAvatarPainter implements ArcProgress.OnCenterDraw {
    public Context context;
    public int resId;
    public Bitmap bitmap;
    public Bitmap scaledBitmap;

    public CircleAvatarPainter(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    @Override
    public void draw(Canvas canvas, RectF outRectF, float x, float y, float arcStrokeWidth, int percent) {
        if (scaledBitmap == null) {
            // The side is outRectF.right minus twice the stroke width, so 300 and 20 give 260; it
            // is computed only once, and later size changes keep the first size.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (outRectF.right - arcStrokeWidth * 2), (int) (outRectF.right - arcStrokeWidth * 2), false);
        }
        Bitmap roundBit = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
        float left = x - (roundBit.getWidth() / 2);
        float top = y - (roundBit.getHeight() / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The separate layer limits SRC_IN to the circle drawn in it, so pixels already on the
        // canvas do not act as the mask.
        int layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        // 先画一个圆形
        canvas.drawCircle(x, y, (outRectF.right - arcStrokeWidth * 2) / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 再用SRC_IN把位图画进圆内
        canvas.drawBitmap(roundBit, left, top, paint);
        canvas.restoreToCount(layer);
    }

}
