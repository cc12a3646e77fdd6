/*
 * Reacts to a user cancelling the network error overlay by logging the cancel and finishing the
 * activity. The error code comes from the errorType given at construction.
 */
package elnedor;

import app.oss.VerifyConfig;

import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.dtf.face.ocr.ui.overlay.OcrIdentityNetErrorOverlay;

public class NetErrorCallback implements OcrIdentityNetErrorOverlay.OcrIdentityNetErrorOverlayListener {

    public final OcrGuideBaseActivity activity;
    /**
     * Compared only against ERROR_CODE_1028. Any other value, including null, leads to
     * ERROR_CODE_6002.
     */
    public final String errorType;

    public NetErrorCallback(OcrGuideBaseActivity activity, String errorType) {
        this.activity = activity;
        this.errorType = errorType;
    }

    @Override
    public void onCancel() {
        // The log event is recorded before finishWithCode is called.
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ocrNetError", "status",
            "user cancel on net error");
        activity.finishWithCode(
            VerifyConfig.ErrorCodes.ERROR_CODE_1028.equals(errorType)
                ? VerifyConfig.ErrorCodes.ERROR_CODE_1028
                : VerifyConfig.ErrorCodes.ERROR_CODE_6002);
    }
}
