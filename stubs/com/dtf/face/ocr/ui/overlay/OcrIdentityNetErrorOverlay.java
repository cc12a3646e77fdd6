// Stand-in for the Aliyun ID-verification (face) SDK's OCR network error overlay (manual AAR, not
// served).
package com.dtf.face.ocr.ui.overlay;

public class OcrIdentityNetErrorOverlay {
    public interface OcrIdentityNetErrorOverlayListener {
        void onCancel();
    }
}
