/*
 * A bottom dialog for typing a live-room comment, either as a new chat message or as a reply to an
 * existing one. The constructor parks its arguments in static fields through pass() so that
 * help(), which the base class calls during construction, can read them. help() prepares the reply
 * record on the activity, focuses the text box, schedules ShowInputRunnable to raise the keyboard,
 * and wires the send button to SendCommentClickListener.
 */
package com.example.chaoyun.module.live;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.UiUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.live.vo.LiveChatReplyVo;
import com.example.chaoyun.module.live.vo.MessageVo;

/**
 * 评论输入框
 */
public class CommentInputDialog extends BaseBottomDialog {
    public LiveActivityV2 activity;
    public MessageVo message;
    // BaseBottomDialog's constructor calls help() before this constructor's body runs, so the
    // activity and message are handed over through these until help() takes them.
    private static LiveActivityV2 pendingActivity;
    private static MessageVo pendingMessage;

    public CommentInputDialog(LiveActivityV2 activity, Context context, MessageVo message) {
        super(pass(activity, context, message));
        this.activity = activity;
        this.message = message;
    }

    /**
     * Runs as the super() argument, so the statics are filled before the base constructor triggers
     * help(); it returns the context unchanged.
     */
    private static Context pass(LiveActivityV2 activity, Context context, MessageVo message) {
        pendingActivity = activity;
        pendingMessage = message;
        return context;
    }

    @Override
    public void help(ViewHolder holder) {
        // The instance fields are still unassigned here, so the values come from the statics last
        // set by pass().
        activity = pendingActivity;
        message = pendingMessage;
        LiveActivityV2.setInputLayout(activity, holder.findView(R.id.ll_input_comments_et));
        LiveActivityV2.getInputLayout(activity).setBackgroundColor(UiUtils.getColor(R.color.textSuper));
        EditText input = holder.findView(R.id.et_input_comments);
        // With a message, a fresh reply record from the current user is stored on the activity;
        // without one nothing is prepared, and the send button later posts a plain chat message
        // instead.
        if (message != null) {
            LiveActivityV2.setChatReply(activity, new LiveChatReplyVo());
            LiveActivityV2.getChatReply(activity).businessID = "live_chat_reply";
            LiveActivityV2.getChatReply(activity).user_id = WrapperApplication.getUserInfo().user_id;
            LiveActivityV2.getChatReply(activity).nick_name = WrapperApplication.getUserInfo().nick_name;
            // A message that is itself a reply is answered to the user in its nested reply,
            // otherwise to its sender; the hint is the reply label, that nick name and a colon.
            if (message.liveChatReplyVo != null) {
                input.setHint(String.format("%1$s%2$s:", activity.getString(R.string.s_reply), message.liveChatReplyVo.nick_name));
                LiveActivityV2.getChatReply(activity).reply_user_id = message.liveChatReplyVo.user_id;
                LiveActivityV2.getChatReply(activity).reply_nick_name = message.liveChatReplyVo.nick_name;
            } else {
                input.setHint(String.format("%1$s%2$s:", activity.getString(R.string.s_reply), message.nickName));
                LiveActivityV2.getChatReply(activity).reply_user_id = message.userID;
                LiveActivityV2.getChatReply(activity).reply_nick_name = message.nickName;
            }
        }

        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // The keyboard is requested after 200 ms, and ShowInputRunnable reveals the input row 100
        // ms after that.
        new Handler().postDelayed(new ShowInputRunnable(this, input), 200);
        holder.setOnClickListeners(new SendCommentClickListener(this, input), R.id.tv_send_code);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_input_live_comments;
    }

}
