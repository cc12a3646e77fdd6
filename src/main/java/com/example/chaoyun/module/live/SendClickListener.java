/*
 * Send-button handler for InputCommentsDialog. It copies the typed text onto the activity and
 * rejects empty text with a toast. Otherwise it drops focus, hides the keyboard, and sends either
 * a group comment or, for a dialog opened on a message, the reply object that help prepared, with
 * the text as its contents.
 */
package com.example.chaoyun.module.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.chaoyun.R;

public class SendClickListener implements View.OnClickListener {
    final InputCommentsDialog dialog;

    public SendClickListener(InputCommentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_code) {
            LookLiveActivityV2.setPendingMessage(this.dialog.activity, LookLiveActivityV2.getSearchEdit(this.dialog.activity).getText().toString());
            // TextUtils.isEmpty rejects only null or zero-length text, so whitespace-only text is
            // sent. The toast asks for a comment or a reply depending on message, and focus and
            // keyboard are left as they are.
            if (TextUtils.isEmpty(LookLiveActivityV2.getPendingMessage(this.dialog.activity))) {
                LookLiveActivityV2.showToastText(this.dialog.activity, this.dialog.activity.getString(this.dialog.message == null ? R.string.s_input_pl : R.string.s_input_hf));
                return;
            }
            LookLiveActivityV2.getSearchEdit(this.dialog.activity).setFocusable(false);
            LookLiveActivityV2.getSearchEdit(this.dialog.activity).setFocusableInTouchMode(false);
            LookLiveActivityV2.getSearchEdit(this.dialog.activity).clearFocus();
            ((InputMethodManager) LookLiveActivityV2.getHostActivity(this.dialog.activity).getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(LookLiveActivityV2.getSearchEdit(this.dialog.activity).getWindowToken(), 0);
            if (this.dialog.message == null) {
                LookLiveActivityV2.sendGroupMessageFromInput(this.dialog.activity, LookLiveActivityV2.getPendingMessage(this.dialog.activity));
                return;
            }
            // This relies on help having created the chat reply object, which it always does when
            // message is non-null.
            LookLiveActivityV2.getChatReplyVo(this.dialog.activity).contents = LookLiveActivityV2.getPendingMessage(this.dialog.activity);
            this.dialog.activity.sendCustomMessage(LookLiveActivityV2.getChatReplyVo(this.dialog.activity));
        }
    }
}
