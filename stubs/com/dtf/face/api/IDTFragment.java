// Stand-in for the Aliyun ID-verification (face) SDK's face-page interface (manual AAR, not
// served): what the SDK's scan logic asks of the page it drives.
package com.dtf.face.api;

import android.widget.FrameLayout;

public interface IDTFragment {
    interface ICloseCallBack {
        void onClose();
    }

    void onCameraSizeChanged(double cameraWidth, double cameraHeight);

    void onFaceTipsUpdateFace(String completeLabel, String tips);

    void onVerifyBegin();

    void onVerifyEnd();

    void onCameraPreviewBegin();

    void onCameraPreviewEnd();

    void onPhotinusBegin();

    void onPhotinusColorUpdate(int color);

    void onPhotinusEnd();

    void onRetry(int type);

    void onTimeChanged(int type, int time);

    void setCloseCallBack(ICloseCallBack closeCallBack);

    boolean onBackPressed();

    boolean isActive();

    FrameLayout getCameraContainer();

    FrameLayout getPhotinusContainer();

    boolean onMessageBoxShow(String title, String message, String okButton, String cancelButton,
                             IDTFragmentCallBack.MessageBoxCallBack messageBoxCallBack);

    boolean hasShowMessageBox();

    void hideMessageBox();
}
