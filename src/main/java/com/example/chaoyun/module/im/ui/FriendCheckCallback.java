/*
 * Handles the result of a friendship check on a message's sender and starts a second request. It
 * asks the SDK friendship manager for the profiles of the same user IDs. It hands the check
 * results, and whether the message was sent by the logged-in user, to a FriendInfoCallback, which
 * picks the action. A failed check does nothing.
 */
package com.example.chaoyun.module.im.ui;

import com.example.chaoyun.WrapperApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class FriendCheckCallback implements V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
    public final MessageItemClickListener messageItemClickListener;
    public final MessageInfo messageInfo;
    public final List userIds;
    public FriendCheckCallback(MessageItemClickListener messageItemClickListener, MessageInfo messageInfo, List userIds) {
        this.messageItemClickListener =messageItemClickListener;
        this.messageInfo=messageInfo;
        this.userIds=userIds;
    }
    @Override
    public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
        // The flag is true when the message's sender equals the IM manager's login user;
        // FriendInfoCallback then passes level 0 instead of the profile level.
        boolean fromSelf = messageInfo.getFromUser().equals(WrapperApplication.getImManager().getLoginUser());
        // The profile lookup reuses the same userIds list that was checked, so the first profile
        // and the first check result refer to the first ID.
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIds,
                new FriendInfoCallback(   this,v2TIMFriendCheckResults,fromSelf));
    }

    @Override
    public void onError(int error, String errorMsg) {

    }
}
