// Stand-in for the Aliyun ID-verification (face) SDK's OCR guide page (manual AAR, not served).
// Nothing in the app starts the OCR pages; this keeps what their listeners (package elnedor) use.
package com.dtf.face.ocr.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dtf.face.ui.overlay.CommAlertOverlay;

public class OcrGuideBaseActivity extends Activity {
    /** Time of the last accepted click. */
    public long lastClickTime;
    /** Upload progress handler: 1001 all uploaded, 1002 an upload failed. */
    public Handler uploadHandler = new Handler(Looper.getMainLooper());
    public String resultCode;
    public boolean guideShown;
    public boolean photoStarted;
    public CommAlertOverlay.CommAlertOverlayListener exitListener;

    /** Starts taking the ID photo. */
    public void startTakePhoto() {
        photoStarted = true;
    }

    /** Ends the OCR page with the code. */
    public void finishWithCode(String code) {
        resultCode = code;
        finish();
    }

    /** Asks whether to leave; the listener gets the answer. */
    public void showExitConfirm(boolean show, CommAlertOverlay.CommAlertOverlayListener listener) {
        exitListener = show ? listener : null;
    }

    /** Leaves the OCR page. */
    public void leavePage() {
        finish();
    }

    /** Shows or hides the guide. */
    public void showGuide(boolean show) {
        guideShown = show;
    }

    /** The page's action button. */
    public static void onActionButtonClick(OcrGuideBaseActivity activity) {
        activity.startTakePhoto();
    }
}
