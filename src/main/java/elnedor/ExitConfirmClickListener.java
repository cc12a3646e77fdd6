/*
 * Handles an exit click on a guide activity by asking for confirmation through its exit overlay
 * before leaving the page. The anonymous listener captures the same activity, so a confirm acts on
 * the activity that showed the overlay.
 */
package elnedor;

import android.view.View;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.dtf.face.ui.overlay.CommAlertOverlay;

public class ExitConfirmClickListener implements View.OnClickListener {

    public final OcrGuideBaseActivity activity;

    public ExitConfirmClickListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A confirmation is shown first. Only onConfirm calls leavePage, and cancelling leaves the
        // activity unchanged.
        activity.showExitConfirm(true, new CommAlertOverlay.CommAlertOverlayListener() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm() {
                activity.leavePage();
            }
        });
    }
}
