// Stand-in for the Tencent Huiyan face SDK's verify modes (manual AAR, not served).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        REFLECTION,
        ACT,
        NUM,
        GRADE
    }
}
