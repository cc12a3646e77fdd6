// Stand-in for the Aliyun ID-verification (face) SDK's OCR photo page (manual AAR, not served).
// Nothing in the app starts the OCR pages; this keeps what their listeners (package elnedor) use.
package com.dtf.face.ocr.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dtf.face.camera.CameraSurfaceView;

import pelsafen.verify.camera.PictureCallback;

public class OcrTakePhotoActivity extends Activity {
    /** The photo as taken. */
    public Bitmap takenPhoto;
    /** The photo cropped to the card frame. */
    public Bitmap croppedPhoto;
    /** Torch on. */
    public boolean torchOn;
    public CameraSurfaceView cameraSurfaceView;
    public boolean confirmShown;
    public boolean confirmed;

    /** Shows (true) or hides the confirm buttons of a taken photo. */
    public void showConfirmButtons(boolean show) {
        confirmShown = show;
    }

    /** Keeps the cropped photo. */
    public static void confirmPhoto(OcrTakePhotoActivity activity) {
        activity.confirmed = activity.croppedPhoto != null;
    }

    /** Drops the photo to take another. */
    public static void retakePhoto(OcrTakePhotoActivity activity) {
        activity.takenPhoto = null;
        activity.croppedPhoto = null;
        activity.showConfirmButtons(false);
    }

    public static void setTorchOn(OcrTakePhotoActivity activity, boolean torchOn) {
        activity.torchOn = torchOn;
    }

    /** Takes the photo. */
    public static void takePhoto(final OcrTakePhotoActivity activity) {
        if (activity.cameraSurfaceView != null && activity.cameraSurfaceView.getCameraInterface() != null) {
            activity.cameraSurfaceView.getCameraInterface().takePhoto(new PictureCallback() {
                @Override
                public void onTakenPicture(Bitmap bitmap) {
                    activity.takenPhoto = bitmap;
                    activity.showConfirmButtons(bitmap != null);
                }
            });
        }
    }
}
