/*
 * Starts a photo capture on the guide activity when clicked, at most once every two seconds, using
 * the activity's lastClickTime as the shared debounce stamp.
 */
package elnedor;

import android.view.View;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;

public class ClickDebounceListener implements View.OnClickListener {

    public final OcrGuideBaseActivity activity;

    public ClickDebounceListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that come within 2 seconds of the last accepted one
        if (currentTimeMillis - activity.lastClickTime > 2000L) {
            // After an accepted click at t, a click at t+2000 is dropped because the check is
            // strict, while one at t+2001 is accepted.
            activity.lastClickTime = System.currentTimeMillis();
            activity.startTakePhoto();
        }
    }
}
