/*
 * Glide transformation that rotates each bitmap by the angle given at construction and puts that
 * angle in the disk cache key, so results for different angles are cached apart.
 */
package app.image.rotate;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RotateBitmapTransformation extends BitmapTransformation {

    public float rotationAngle = 0;

    public RotateBitmapTransformation(Context context, float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                               int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        // The output takes the size of the rotated bounds, so rotating a 200x100 bitmap by 90
        // gives 100x200; filtering smooths angles that are not multiples of 90.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(),
                toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("app.image.rotate.RotateBitmapTransformation" + rotationAngle)
                .getBytes(Charset.forName("UTF-8")));
    }
}
