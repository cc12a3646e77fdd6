// Stand-in for the Aliyun ID-verification (face) SDK's per-frame state (manual AAR, not served):
// messageCode is the prompt code of the frame, staticMessage the UI show action.
package com.dtf.pelsafen.base.face;

import faceverify.FaceState;

public class PelsafenFaceState extends FaceState {
    public int messageCode;
    public int staticMessage;

    public PelsafenFaceState(int messageCode, int staticMessage) {
        this.messageCode = messageCode;
        this.staticMessage = staticMessage;
    }
}
