// Stand-in for the Aliyun ID-verification (face) SDK's face service callback (manual AAR, not
// served).
package com.dtf.pelsafen.base.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.dtf.pelsafen.base.PelsafenAttr;

import faceverify.FaceCheckResult;
import faceverify.FaceState;

import java.util.Map;

public interface PelsafenFaceCallback {
    /** Maps a colour-frame point (0..1) to the depth frame. */
    PointF colorToDepth(PointF colorPointF);

    /** The face image of the result (JPEG), its attributes and extra info. */
    void onFaceResult(byte[] result, PelsafenFaceAttr attr, String extra);

    /** The service's own check of the captured face. */
    void onCheckResult(FaceCheckResult result);

    /** The best face bitmap so far. */
    boolean onBestFaceBitmap(Bitmap bitmap, PelsafenAttr attr);

    /** State of each processed frame. */
    boolean onFrameState(FaceState state, PelsafenAttr attr, Map map);

    /** Capture done: the good frame and all frames' content. */
    boolean onCaptureCompleted(int resultCode, byte[] goodFrame, byte[] allFrames, boolean sameRound);

    /** An error or event code of the service. */
    boolean onEvent(int resultCode, Map<String, Object> map);
}
