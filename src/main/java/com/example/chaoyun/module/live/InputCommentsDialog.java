/*
 * Bottom dialog for typing a live-room comment, or a reply to one chat message when message is
 * non-null. When the base class builds the view, help stores the dialog's input panel and edit box
 * on the activity, prepares a reply object and hint when replying, focuses the field, and posts
 * ShowKeyboardRunnable 200 ms later. SendClickListener then reads that same activity state to
 * send, so everything the two share lives on the activity rather than on the dialog.
 */
package com.example.chaoyun.module.live;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.UiUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.live.vo.LiveChatReplyVo;
import com.example.chaoyun.module.live.vo.MessageVo;

public class InputCommentsDialog extends BaseBottomDialog {
    public LookLiveActivityV2 activity;
    public MessageVo message;
    // BaseBottomDialog's constructor calls help() before this constructor's body runs, so the
    // activity and message are handed over through these until help() takes them.
    private static LookLiveActivityV2 pendingActivity;
    private static MessageVo pendingMessage;

    public InputCommentsDialog(LookLiveActivityV2 activity, Context context, MessageVo message) {
        // pass runs as the argument expression, so the statics are already filled when the
        // superclass constructor begins.
        super(pass(activity, context, message));
        // Reassigned after super with the same objects help already copied from the statics.
        this.activity = activity;
        this.message = message;
    }

    private static Context pass(LookLiveActivityV2 activity, Context context, MessageVo message) {
        pendingActivity = activity;
        pendingMessage = message;
        return context;
    }

    @Override
    public void help(ViewHolder holder) {
        // Taken from the statics because the instance fields are not assigned yet at this point;
        // the statics hold whatever the latest pass call stored.
        activity = pendingActivity;
        message = pendingMessage;
        // The panel and edit box are kept on the activity, so the runnables and the send listener
        // reach them through activity rather than through this dialog.
        LookLiveActivityV2.setInputPanel(this.activity, (LinearLayout) holder.findView(R.id.ll_input_comments_et));
        LookLiveActivityV2.getInputPanel(this.activity).setBackgroundColor(UiUtils.getColor(R.color.textSuper));
        LookLiveActivityV2.setSearchEdit(this.activity, (EditText) holder.findView(R.id.et_input_comments));
        if (this.message != null) {
            // A fresh reply object each time the dialog opens on a message, with sender id and
            // nickname taken from the logged-in user; SendClickListener fills in its contents
            // later.
            LookLiveActivityV2.setChatReplyVo(this.activity, new LiveChatReplyVo());
            LookLiveActivityV2.getChatReplyVo(this.activity).businessID = "live_chat_reply";
            LookLiveActivityV2.getChatReplyVo(this.activity).user_id = WrapperApplication.getUserInfo().user_id;
            LookLiveActivityV2.getChatReplyVo(this.activity).nick_name = WrapperApplication.getUserInfo().nick_name;
            // If the message itself carries a reply, that reply's author is the one addressed;
            // otherwise the message's own sender is. The hint is the s_reply text followed
            // directly by the nickname and a colon.
            if (this.message.liveChatReplyVo != null) {
                LookLiveActivityV2.getSearchEdit(this.activity).setHint(String.format("%1$s%2$s:", this.activity.getString(R.string.s_reply), this.message.liveChatReplyVo.nick_name));
                LookLiveActivityV2.getChatReplyVo(this.activity).reply_user_id = this.message.liveChatReplyVo.user_id;
                LookLiveActivityV2.getChatReplyVo(this.activity).reply_nick_name = this.message.liveChatReplyVo.nick_name;
            } else {
                LookLiveActivityV2.getSearchEdit(this.activity).setHint(String.format("%1$s%2$s:", this.activity.getString(R.string.s_reply), this.message.nickName));
                LookLiveActivityV2.getChatReplyVo(this.activity).reply_user_id = this.message.userID;
                LookLiveActivityV2.getChatReplyVo(this.activity).reply_nick_name = this.message.nickName;
            }
        } else {
            // No reply object is created for a plain comment, and the send path for a null message
            // never reads one.
            LookLiveActivityV2.getSearchEdit(this.activity).setHint(this.activity.getString(R.string.s_commentators));
        }
        // Focusability is turned back on here because SendClickListener turns it off after each
        // send.
        LookLiveActivityV2.getSearchEdit(this.activity).setFocusable(true);
        LookLiveActivityV2.getSearchEdit(this.activity).setFocusableInTouchMode(true);
        LookLiveActivityV2.getSearchEdit(this.activity).requestFocus();
        // Handler() binds to the calling thread's looper. The keyboard is requested 200 ms from
        // now, and the panel is shown 100 ms after that.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 200);
        holder.setOnClickListeners(new SendClickListener(this), R.id.tv_send_code);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);//点击Dialog之外的区域无效
        // -1 and -2 are the values of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, and 80
        // is Gravity.BOTTOM.
        setDialogParams(dialog, -1, -2, 80);//设置宽度、高度与对齐方式
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_input_live_comments;
    }

}
