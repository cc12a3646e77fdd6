// Stand-in for the Aliyun ID-verification (face) SDK's camera config (manual AAR, not served).
package com.dtf.pelsafen.base.algorithm;

import android.graphics.Rect;

public class PelsafenCameraConfig {
    public Rect roiRect;
}
