// Stand-in for the Aliyun ID-verification (face) SDK's OCR error overlay (manual AAR, not served).
package com.dtf.face.ocr.ui.overlay;

public class OcrIdentityErrorOverlay {
    public interface OcrIdentityErrorOverlayListener {
        void a();
    }
}
