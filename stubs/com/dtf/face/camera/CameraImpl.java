// Stand-in for the Aliyun ID-verification (face) SDK's camera (manual AAR; the camera is a device
// that isn't here): it opens android.hardware.Camera for preview control and delivers the frames
// given to it (deliverFrame) to the camera callback, as the device would.
package com.dtf.face.camera;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;

import pelsafen.verify.camera.CameraCallback;
import pelsafen.verify.camera.CameraData;
import pelsafen.verify.camera.CameraHelper;
import pelsafen.verify.camera.PictureCallback;

import java.nio.ByteBuffer;

public class CameraImpl implements CameraHelper {
    public Camera camera;
    public boolean mirror;
    public boolean previewing;
    public int previewWidth;
    public int previewHeight;
    public CameraCallback callback;
    public CameraData lastFrame;
    public boolean sizeReported;

    public CameraImpl(int previewWidth, boolean frontCamera) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewWidth * 3 / 4;
        this.mirror = frontCamera;
    }

    /**
     * Opens the camera and starts its preview; false (and camera error 100) when there is none.
     */
    public boolean open() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return false;
        }
        camera.startPreview();
        previewing = true;
        return true;
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
        if (callback != null && camera == null) {
            callback.onError(100);
        } else if (callback != null && previewing) {
            callback.onCameraStarted();
        }
    }

    /**
     * A frame from the device: handed to the callback while the preview runs.
     */
    public void deliverFrame(CameraData frame) {
        lastFrame = frame;
        CameraCallback cb = callback;
        if (cb != null && previewing) {
            if (!sizeReported) {
                sizeReported = true;
                cb.onPositionChanged(frame.getColorWidth(), frame.getColorHeight());
            }
            cb.onFrame(frame);
        }
    }

    /**
     * An error of the device (100 no camera, 101 camera failed, 102 camera disconnected).
     */
    public void deliverError(int code) {
        if (callback != null) {
            callback.onError(code);
        }
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
        if (previewing && callback != null) {
            callback.onCameraStopped();
        }
        previewing = false;
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    @Override
    public Object getCameraParams() {
        return null;
    }

    @Override
    public Rect getROI() {
        return new Rect(0, 0, previewWidth, previewHeight);
    }

    @Override
    public int getCameraViewRotation() {
        return 0;
    }

    @Override
    public int getColorWidth() {
        return previewWidth;
    }

    @Override
    public int getColorHeight() {
        return previewHeight;
    }

    @Override
    public int getDepthWidth() {
        return 0;
    }

    @Override
    public int getDepthHeight() {
        return 0;
    }

    @Override
    public PointF colorToDepth(PointF colorPoint) {
        return new PointF(colorPoint.x, colorPoint.y);
    }

    @Override
    public int getPreviewWidth() {
        return previewWidth;
    }

    @Override
    public int getPreviewHeight() {
        return previewHeight;
    }

    @Override
    public void lockCameraWhiteBalanceAndExposure() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setAutoWhiteBalanceLock(true);
            parameters.setAutoExposureLock(true);
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * The photo is the last delivered frame, as a grey image of its luma.
     */
    @Override
    public void takePhoto(PictureCallback pictureCallback) {
        CameraData frame = lastFrame;
        if (frame == null || frame.getColorBuffer() == null) {
            pictureCallback.onTakenPicture(null);
            return;
        }
        int w = frame.getColorWidth();
        int h = frame.getColorHeight();
        ByteBuffer data = frame.getColorBuffer().duplicate();
        data.rewind();
        int[] argb = new int[w * h];
        for (int n = 0; n < argb.length && data.hasRemaining(); n++) {
            int y = data.get() & 0xff;
            argb[n] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        pictureCallback.onTakenPicture(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888));
    }
}
