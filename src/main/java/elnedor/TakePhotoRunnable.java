/*
 * Wraps the static OcrTakePhotoActivity.takePhoto for one activity so a capture can be posted or
 * run later.
 */
package elnedor;

import com.dtf.face.ocr.ui.OcrTakePhotoActivity;

public class TakePhotoRunnable implements Runnable {

    public final OcrTakePhotoActivity activity;

    public TakePhotoRunnable(OcrTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OcrTakePhotoActivity.takePhoto(activity);
    }
}
