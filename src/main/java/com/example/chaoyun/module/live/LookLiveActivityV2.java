package com.example.chaoyun.module.live;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.live.vo.LiveChatReplyVo;
import com.example.chaoyun.module.live.vo.MessageVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;

/**
 * The live room a viewer watches (LookLiveActivity.createLiveIntent and the other intents open this
 * screen). It is LookLiveActivity with its root drawer under rl_look_live_sss and the comment input
 * in InputCommentsDialog, which also sends replies to a message as "live_chat_reply" custom messages.
 */
public class LookLiveActivityV2 extends LookLiveActivity {

    /** The reply being written in InputCommentsDialog; a new one is made for each reply. */
    private LiveChatReplyVo chatReplyVo;

    @Override
    public int getViewLayout() {
        return R.layout.activity_look_live_v2;
    }

    @Override
    void showCommentInput() {
        if (!WrapperApplication.hasMemberInfo() || !WrapperApplication.hasImUserSig()) {
            startActivity(LoginActivity.newIntent(mActivity));
            return;
        }
        commentDialog = new InputCommentsDialog(this, mActivity, null);
        commentDialog.show();
    }

    /**
     * Sends a reply to the room's group as a custom message and shows it in the barrage list once
     * the group has it.
     */
    public void sendCustomMessage(LiveChatReplyVo liveChatReplyVo) {
        byte[] data = new Gson().toJson(liveChatReplyVo).getBytes(StandardCharsets.UTF_8);
        WrapperApplication.getImManager().sendGroupCustomMessage(data, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (barrageAdapter != null) {
                    barrageAdapter.add(new MessageVo(liveChatReplyVo));
                    if (barrageAdapter.getCount() != 0)
                        barrageList.smoothScrollToPosition(barrageAdapter.getCount() - 1);
                }
            }

            @Override
            public void onError(int code, String desc) {
                showToast("发消息失败" + code + desc);
            }
        });
    }

    // Accessors for InputCommentsDialog and its listener and runnables.
    static LinearLayout getInputPanel(LookLiveActivityV2 activity) {
        return activity.commentInputLayout;
    }

    static void setInputPanel(LookLiveActivityV2 activity, LinearLayout layout) {
        activity.commentInputLayout = layout;
    }

    static EditText getSearchEdit(LookLiveActivityV2 activity) {
        return activity.commentEdit;
    }

    static void setSearchEdit(LookLiveActivityV2 activity, EditText edit) {
        activity.commentEdit = edit;
    }

    static LiveChatReplyVo getChatReplyVo(LookLiveActivityV2 activity) {
        return activity.chatReplyVo;
    }

    static void setChatReplyVo(LookLiveActivityV2 activity, LiveChatReplyVo chatReplyVo) {
        activity.chatReplyVo = chatReplyVo;
    }

    /** The typed text waiting to be sent. */
    static String getPendingMessage(LookLiveActivityV2 activity) {
        return activity.pendingMessage;
    }

    static void setPendingMessage(LookLiveActivityV2 activity, String text) {
        activity.pendingMessage = text;
    }

    static void showToastText(LookLiveActivityV2 activity, String text) {
        activity.showToast(text);
    }

    static Activity getHostActivity(LookLiveActivityV2 activity) {
        return activity.mActivity;
    }

    static Context getActivityForWebView(LookLiveActivityV2 activity) {
        return activity.mActivity;
    }

    static void sendGroupMessageFromInput(LookLiveActivityV2 activity, String message) {
        activity.sendGroupMessage(message);
    }

    static void setupSearchBoxFromStatic(LookLiveActivityV2 activity) {
        activity.initSearchEditor();
    }
}
