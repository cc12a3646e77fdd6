/*
 * Receives camera start and stop events, each frame as a CameraData, integer error codes, and
 * position updates given as two doubles.
 */
package pelsafen.verify.camera;

public interface CameraCallback {
    void onCameraStarted();

    void onCameraStopped();

    void onFrame(CameraData cameraData);

    void onError(int errorCode);

    void onPositionChanged(double firstScales, double meanDepth);
}
