// Stand-in for the TRTC calling module of TUIKit (com.tencent.liteav; never published, and TRTC is native): a call invitation carried by an IM message. This in-process IM carries no call signalling,
// so no message is a call invitation.
package com.tencent.liteav.model;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallModel implements Serializable {
    public int action;
    public String callId;
    public String groupId;
    public String sender;
    public String data;
    public List<String> invitedList = new ArrayList<>();

    /** The call invitation in msg, or null when msg is not one. */
    public static CallModel convert2VideoCallData(V2TIMMessage msg) {
        return null;
    }
}
