// Stand-in for the Aliyun ID-verification (face) SDK's OCR photo page (manual AAR, not served).
// Nothing in the app starts the OCR pages; this keeps what their listeners (package elnedor) use.
package com.dtf.face.ocr.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dtf.face.camera.CameraSurfaceView;

import pelsafen.verify.camera.PictureCallback;

public class OcrTakePhotoActivity extends Activity {
    /** The photo as taken. */
    public Bitmap Oooo0OO;
    /** The photo cropped to the card frame. */
    public Bitmap Oooo0o0;
    /** Torch on. */
    public boolean Oooo0oo;
    public CameraSurfaceView Oooo0O0;
    public boolean confirmShown;
    public boolean confirmed;

    /** Shows (true) or hides the confirm buttons of a taken photo. */
    public void OooOOOO(boolean show) {
        confirmShown = show;
    }

    /** Keeps the cropped photo. */
    public static void OooOOo(OcrTakePhotoActivity activity) {
        activity.confirmed = activity.Oooo0o0 != null;
    }

    /** Drops the photo to take another. */
    public static void OooOOo0(OcrTakePhotoActivity activity) {
        activity.Oooo0OO = null;
        activity.Oooo0o0 = null;
        activity.OooOOOO(false);
    }

    public static void OooOOOo(OcrTakePhotoActivity activity, boolean torchOn) {
        activity.Oooo0oo = torchOn;
    }

    /** Takes the photo. */
    public static void OooOOO(final OcrTakePhotoActivity activity) {
        if (activity.Oooo0O0 != null && activity.Oooo0O0.getCameraInterface() != null) {
            activity.Oooo0O0.getCameraInterface().takePhoto(new PictureCallback() {
                @Override
                public void onTakenPicture(Bitmap bitmap) {
                    activity.Oooo0OO = bitmap;
                    activity.OooOOOO(bitmap != null);
                }
            });
        }
    }
}
