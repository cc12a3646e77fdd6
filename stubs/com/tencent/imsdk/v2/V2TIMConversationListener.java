// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here): the conversation listener.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
