/*
 * Receives one captured picture as an Android Bitmap through a single callback.
 */
package pelsafen.verify.camera;

import android.graphics.Bitmap;

public interface PictureCallback {

    void onTakenPicture(Bitmap bitmap);
}
