// Stand-in for the Aliyun ID-verification (face) SDK's face algorithm service (manual AAR with a
// native library, can't load here). It measures each colour frame (NV21 luma): a frame too dark or
// too bright gets prompt 8 (bad brightness), a flat frame (no contrast, so no face) prompt 1 (no
// face); after three good frames it hands back the best one as the capture.
package com.dtf.pelsafen.base.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dtf.pelsafen.base.algorithm.TGDepthFrame;
import com.dtf.pelsafen.base.algorithm.TGFrame;

import faceverify.FaceCheckResult;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public class PelsafenFaceService {
    public static final int GOOD_FRAMES_NEEDED = 3;
    public static final int MIN_BRIGHTNESS = 40;
    public static final int MAX_BRIGHTNESS = 220;
    public static final int MIN_CONTRAST = 24;

    private PelsafenFaceCallback callback;
    private Map<String, Object> config;
    private boolean canComplete = true;
    private boolean completed;
    private boolean released;
    private int goodFrames;
    private int uiShowAction;
    private byte[] bestFrame;
    private int bestWidth;
    private int bestHeight;
    private PelsafenFaceAttr bestAttr;

    public boolean init(Context context, boolean useDepth, PelsafenFaceCallback callback) {
        this.callback = callback;
        return context != null && callback != null;
    }

    public boolean config(Map<String, Object> config) {
        this.config = config;
        return config != null && config.containsKey("camera_config");
    }

    public void setCanContinueDetectAction(boolean can) {
    }

    public void setCanCompleteWhenCaptureDone(boolean can) {
        canComplete = can;
    }

    public void setCanHandleHighQualityImage(boolean can) {
    }

    public void setUiShowAction(int action) {
        uiShowAction = action;
    }

    public void processImage(List<TGFrame> frames, TGDepthFrame depthFrame) {
        if (released || completed || frames == null || frames.isEmpty() || callback == null) {
            return;
        }
        TGFrame frame = frames.get(0);
        int w = frame.width;
        int h = frame.height;
        ByteBuffer data = frame.data.duplicate();
        data.rewind();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        int pixels = Math.min(w * h, bytes.length);
        if (pixels <= 0) {
            return;
        }
        long sum = 0;
        int min = 255;
        int max = 0;
        for (int n = 0; n < pixels; n++) {
            int y = bytes[n] & 0xff;
            sum += y;
            if (y < min) min = y;
            if (y > max) max = y;
        }
        int mean = (int) (sum / pixels);
        PelsafenFaceAttr attr = new PelsafenFaceAttr();
        attr.brightness = mean;
        int code;
        if (mean < MIN_BRIGHTNESS || mean > MAX_BRIGHTNESS) {
            code = 8;
        } else if (max - min < MIN_CONTRAST) {
            code = 1;
        } else {
            code = 0;
            attr.hasFace = true;
            attr.faceId = 1;
            attr.quality = (max - min) * 100f / 255f;
        }
        callback.onFrameState(new PelsafenFaceState(code, uiShowAction), attr, null);
        if (!attr.hasFace) {
            return;
        }
        goodFrames++;
        if (bestAttr == null || attr.quality > bestAttr.quality) {
            bestAttr = attr;
            bestFrame = bytes;
            bestWidth = w;
            bestHeight = h;
        }
        if (goodFrames >= GOOD_FRAMES_NEEDED && canComplete) {
            completed = true;
            byte[] jpeg = toJpeg(bestFrame, bestWidth, bestHeight);
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            callback.onBestFaceBitmap(bitmap, bestAttr);
            callback.onFaceResult(jpeg, bestAttr, "{\"quality\":" + bestAttr.quality + "}");
            callback.onCheckResult(new FaceCheckResult(true, bestAttr.quality));
            callback.onCaptureCompleted(0, jpeg, bestFrame, false);
        }
    }

    private static byte[] toJpeg(byte[] nv21, int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (nv21.length >= w * h * 3 / 2) {
            new YuvImage(nv21, ImageFormat.NV21, w, h, null).compressToJpeg(new Rect(0, 0, w, h), 90, out);
        }
        if (out.size() == 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            int[] argb = new int[w * h];
            for (int n = 0; n < argb.length && n < nv21.length; n++) {
                int y = nv21[n] & 0xff;
                argb[n] = 0xff000000 | (y << 16) | (y << 8) | y;
            }
            bitmap.setPixels(argb, 0, w, 0, 0, w, h);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return out.toByteArray();
    }

    public void retry(int count) {
        reset();
    }

    public void reset() {
        completed = false;
        goodFrames = 0;
        bestAttr = null;
        bestFrame = null;
    }

    public void release() {
        released = true;
        callback = null;
    }
}
