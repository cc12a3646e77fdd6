/*
 * Completes the friend-check chain. It takes the first returned profile and the first check result
 * and calls ChatFragment.addFriendOrSelectAction on the fragment held by the originating click
 * listener. It passes an action code of 2 or 0, the sender's ID, and a level, which is 0 for the
 * user's own messages. An empty profile list or an error leads to no action.
 */
package com.example.chaoyun.module.im.ui;

import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class FriendInfoCallback implements V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
    private final FriendCheckCallback friendCheckCallback;
    private final List friendCheckResults;
    private final boolean fromSelf;
    public FriendInfoCallback(FriendCheckCallback friendCheckCallback, List friendCheckResults, boolean fromSelf) {
        this.friendCheckCallback=friendCheckCallback;
        this.friendCheckResults=friendCheckResults;
        this.fromSelf=fromSelf;
    }

    @Override
    public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
        String s = "AddFriendActivity 搜索好友成功" + v2TIMFriendInfoResults.size();

        // The early return guards the get(0) below; with no profiles nothing is shown.
        if (v2TIMFriendInfoResults.size() == 0) {
            return;
        }
        V2TIMUserFullInfo userFullInfo = v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile();
        // 获取 resultType
        if (friendCheckResults == null || friendCheckResults.size() == 0) {
            // When there are no check results, the code falls back to action 2. The level is the
            // profile level, or 0 when the message is the user's own.
            ChatFragment.addFriendOrSelectAction(  friendCheckCallback.messageItemClickListener.chatFragment,2, friendCheckCallback.messageInfo.getFromUser(),fromSelf?0:userFullInfo.getLevel());

            return;
        }

        V2TIMFriendCheckResult friendCheckResult = (V2TIMFriendCheckResult) friendCheckResults.get(0);
        // Result types 1 and 3 map to action 2, and any other type maps to action 0. For example,
        // type 2 gives action 0, and so does type 0.
        if (friendCheckResult.getResultType() == 3 || friendCheckResult.getResultType() == 1) {
            ChatFragment.addFriendOrSelectAction(  friendCheckCallback.messageItemClickListener.chatFragment,2, friendCheckCallback.messageInfo.getFromUser(),fromSelf?0:userFullInfo.getLevel());
        } else {
            ChatFragment.addFriendOrSelectAction(  friendCheckCallback.messageItemClickListener.chatFragment,0, friendCheckCallback.messageInfo.getFromUser(), fromSelf?0:userFullInfo.getLevel());
        }
    }

    @Override
    public void onError(int error, String errorMsg) {

    }
}
