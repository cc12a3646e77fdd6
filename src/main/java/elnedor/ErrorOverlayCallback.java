/*
 * Holds a guide activity and implements the identity error overlay listener with an empty callback
 * a, so that overlay event has no effect here.
 */
package elnedor;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.dtf.face.ocr.ui.overlay.OcrIdentityErrorOverlay;

public class ErrorOverlayCallback implements OcrIdentityErrorOverlay.OcrIdentityErrorOverlayListener {

    public final OcrGuideBaseActivity activity;

    public ErrorOverlayCallback(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
