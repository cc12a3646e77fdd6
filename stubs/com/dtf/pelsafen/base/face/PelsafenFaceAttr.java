// Stand-in for the Aliyun ID-verification (face) SDK's per-frame face attributes (manual AAR, not
// served).
package com.dtf.pelsafen.base.face;

import com.dtf.pelsafen.base.PelsafenAttr;

public class PelsafenFaceAttr extends PelsafenAttr {
    public boolean hasFace;
    public float quality;
    public float brightness;
    public boolean lipMovement;
    public int faceId;
}
