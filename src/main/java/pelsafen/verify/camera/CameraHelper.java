package pelsafen.verify.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;

/**
 * The camera behind a camera view, as the face capture and the OCR pages use it: sizes and
 * rotation of its frames, preview control and still photos.
 */
public interface CameraHelper {
    Camera getCamera();

    void stopPreview();

    boolean isMirror();

    /**
     * Calibration parameters of a depth camera; null for a plain colour camera.
     */
    Object getCameraParams();

    Rect getROI();

    int getCameraViewRotation();

    int getColorWidth();

    int getColorHeight();

    int getDepthWidth();

    int getDepthHeight();

    PointF colorToDepth(PointF colorPoint);

    int getPreviewWidth();

    int getPreviewHeight();

    void lockCameraWhiteBalanceAndExposure();

    void takePhoto(PictureCallback callback);
}
