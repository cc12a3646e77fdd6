package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/** Helpers of the kit. */
public class TUIKitUtils {

    /**
     * A message raises no notification when it is the user's own, or when it comes from a group
     * whose messages the user takes without notice.
     */
    public static boolean ignoreNotification(V2TIMMessage msg) {
        if (msg == null || msg.isSelf()) {
            return true;
        }
        String groupID = msg.getGroupID();
        if (groupID == null || groupID.isEmpty()) {
            return false;
        }
        return ConversationManagerKit.getInstance().getGroupRecvOpt(groupID) == V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE;
    }
}
