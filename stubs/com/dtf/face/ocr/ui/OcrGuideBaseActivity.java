// Stand-in for the Aliyun ID-verification (face) SDK's OCR guide page (manual AAR, not served).
// Nothing in the app starts the OCR pages; this keeps what their listeners (package elnedor) use.
package com.dtf.face.ocr.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dtf.face.ui.overlay.CommAlertOverlay;

public class OcrGuideBaseActivity extends Activity {
    /** Time of the last accepted click. */
    public long Oooo0o;
    /** Upload progress handler: 1001 all uploaded, 1002 an upload failed. */
    public Handler Oooo0oO = new Handler(Looper.getMainLooper());
    public String resultCode;
    public boolean guideShown;
    public boolean photoStarted;
    public CommAlertOverlay.OooO0o exitListener;

    /** Starts taking the ID photo. */
    public void Oooo0o() {
        photoStarted = true;
    }

    /** Ends the OCR page with the code. */
    public void OooOOoo(String code) {
        resultCode = code;
        finish();
    }

    /** Asks whether to leave; the listener gets the answer. */
    public void OooOo0o(boolean show, CommAlertOverlay.OooO0o listener) {
        exitListener = show ? listener : null;
    }

    /** Leaves the OCR page. */
    public void Oooo0o0() {
        finish();
    }

    /** Shows or hides the guide. */
    public void Oooo00O(boolean show) {
        guideShown = show;
    }

    /** The page's action button. */
    public static void OooOoO0(OcrGuideBaseActivity activity) {
        activity.Oooo0o();
    }
}
