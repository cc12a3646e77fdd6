// Stand-in for the Aliyun ID-verification (face) SDK's per-device camera settings (manual AAR, not
// served).
package com.dtf.face.config;

public class DeviceSetting {
    public boolean cameraAuto = true;
    public int cameraID = 1;
    public boolean algorithmAuto = true;
    public int algorithmAngle;

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    public int getCameraID() {
        return cameraID;
    }

    public boolean isAlgorithmAuto() {
        return algorithmAuto;
    }

    public int getAlgorithmAngle() {
        return algorithmAngle;
    }
}
