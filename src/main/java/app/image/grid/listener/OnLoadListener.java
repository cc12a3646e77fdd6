package app.image.grid.listener;

import android.graphics.Bitmap;

/** Progress of building a combined grid image. */
public interface OnLoadListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
