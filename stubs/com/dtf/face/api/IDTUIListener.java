// Stand-in for the Aliyun ID-verification (face) SDK's UI customisation listener (manual AAR, not
// served).
package com.dtf.face.api;

public interface IDTUIListener {
    boolean onIsPageScanCloseImageLeft();

    int onPageScanCloseImage();

    String onAlertTitle(String title);

    String onAlertMessage(String message);

    String onAlertCancelButton(String cancel);

    String onAlertOKButton(String ok);
}
