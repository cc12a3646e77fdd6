/*
 * Receives a captured bitmap, stores it on the take-photo activity and shows the confirm buttons.
 * It then crops the bitmap to the on-screen mask rectangle and scales the crop into croppedPhoto.
 * The mask is read in view pixels and turned into fractions of the view's size, so it can apply to
 * a bitmap of another resolution.
 */
package elnedor;

import pelsafen.verify.camera.PictureCallback;
import sdk.util.ui.timer.MediaUtils;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.dtf.face.ocr.R;
import com.dtf.face.ocr.ui.OcrTakePhotoActivity;
import com.dtf.face.ocr.ui.widget.RectMaskView;

public class PictureCropCallback implements PictureCallback {

    public final OcrTakePhotoActivity activity;

    public PictureCropCallback(OcrTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakenPicture(Bitmap bitmap) {
        activity.takenPhoto = bitmap;
        activity.showConfirmButtons(true);
        RectMaskView rectMaskView = activity.findViewById(R.id.ocr_take_photo_rect_mask);
        int width = rectMaskView.getWidth();
        int height = rectMaskView.getHeight();
        // Rectangle values are truncated to whole pixels before dividing.
        int rectLeft = (int) rectMaskView.getRectLeft();
        int rectTop = (int) rectMaskView.getRectTop();
        int rectWidth = (int) rectMaskView.getRectWidth();
        int rectHeight = (int) rectMaskView.getRectHeigth();
        // Mask rectangle as fractions of the mask view's size
        RectF rectF = new RectF();
        // Example: a 1000x2000 mask view with a rectangle at (100, 500) sized 800x1000 gives left
        // 0.1, top 0.25, right 0.9, bottom 0.75. A zero-size view gives infinite or NaN fractions
        // rather than an exception.
        rectF.left = (float) rectLeft / (float) width;
        rectF.top = (float) rectTop / (float) height;
        rectF.right = rectF.left + ((float) rectWidth / (float) width);
        rectF.bottom = rectF.top + ((float) rectHeight / (float) height);
        activity.croppedPhoto = MediaUtils.scaleBitmap(
            MediaUtils.cropBitmap(activity.takenPhoto, rectF), 800);
    }
}
