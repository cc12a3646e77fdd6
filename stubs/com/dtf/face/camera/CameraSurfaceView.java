// Stand-in for the Aliyun ID-verification (face) SDK's camera preview view (manual AAR): a plain
// view in front of the stand-in camera (CameraImpl).
package com.dtf.face.camera;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import faceverify.PreviewSettings;

import pelsafen.verify.camera.CameraCallback;
import pelsafen.verify.camera.CameraHelper;

public class CameraSurfaceView extends View {
    public CameraImpl cameraImpl;
    public boolean torchOn;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraHelper getCameraInterface() {
        return cameraImpl;
    }

    /**
     * Opens the camera (front or back) for the activity; startPreview false leaves it closed.
     */
    public void openCamera(Activity activity, boolean frontCamera, boolean startPreview, Object cameraParams) {
        cameraImpl = new CameraImpl(PreviewSettings.previewWidth, frontCamera);
        if (startPreview) {
            cameraImpl.open();
        }
    }

    public void setCameraCallback(CameraCallback callback) {
        if (cameraImpl != null) {
            cameraImpl.setCallback(callback);
        }
    }

    /**
     * Turns the torch on or off.
     */
    public void setTorchOn(boolean on) {
        torchOn = on;
    }
}
