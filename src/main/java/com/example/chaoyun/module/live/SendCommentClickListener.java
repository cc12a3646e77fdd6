/*
 * Handles the send button of CommentInputDialog: it saves the typed text on the activity, rejects
 * empty input with a toast, and otherwise drops focus, hides the keyboard and sends the text.
 */
package com.example.chaoyun.module.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.chaoyun.R;

public class SendCommentClickListener implements View.OnClickListener {
    public final CommentInputDialog dialog;
    public final EditText input;

    public SendCommentClickListener(CommentInputDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_send_code){
            LiveActivityV2.setCommentText(dialog.activity, input.getText().toString());
            if (TextUtils.isEmpty(LiveActivityV2.getCommentText(dialog.activity))) {
                LiveActivityV2.showToast(dialog.activity, "请输入评论");
            } else {
                // Focus is removed and the soft keyboard closed only once the text is non-empty,
                // so an empty send leaves the user still typing.
                input.setFocusable(false);
                input.setFocusableInTouchMode(false);
                input.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) LiveActivityV2.getHostContext(dialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);

                // Without a message the text goes out as a plain chat message; with one, it fills
                // the reply record CommentInputDialog.help() set up and is sent as a reply.
                if (dialog.message == null) {
                    LiveActivityV2.sendChatMessage(dialog.activity, LiveActivityV2.getCommentText(dialog.activity), false);
                } else {
                    LiveActivityV2.getChatReply(dialog.activity).contents = LiveActivityV2.getCommentText(dialog.activity);
                    dialog.activity.sendChatReply(LiveActivityV2.getChatReply(dialog.activity));
                }
            }
        }
    }
}
