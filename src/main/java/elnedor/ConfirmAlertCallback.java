/*
 * Listens to a common alert overlay for one guide activity and turns the user's confirmation into
 * a coded finish of that activity. It keeps no state beyond the activity reference.
 */
package elnedor;

import app.oss.VerifyConfig;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.dtf.face.ui.overlay.CommAlertOverlay;

public class ConfirmAlertCallback implements CommAlertOverlay.CommAlertOverlayListener {

    public final OcrGuideBaseActivity activity;

    public ConfirmAlertCallback(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirming always passes ERROR_CODE_6001 to finishWithCode. Cancelling does nothing.
        activity.finishWithCode(VerifyConfig.ErrorCodes.ERROR_CODE_6001);
    }

    @Override
    public void onCancel() {}
}
