/*
 * Bottom sheet that collects a comment or reply for one post scid in SocialCircleFragment.
 * Building it hands its input views to the fragment, focuses the text field and schedules
 * ShowKeyboardTask. That task opens the keyboard, attaches the editor action and, 100 ms later,
 * has ShowInputLayoutTask reveal the input row. The send button goes through
 * SendCommentClickListener, which calls the fragment to post the text and close this dialog.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.chaoyun.R;

class EditInputDialog extends BaseBottomDialog {

    final String hint;
    final int scid;
    final SocialCircleFragment fragment;

    public EditInputDialog(SocialCircleFragment socialCircleFragment, Context context, String hint, int scid) {
        super(context);
        this.fragment = socialCircleFragment;
        this.hint = hint;
        this.scid = scid;
        help(helper);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.edit_input;
    }

    @Override
    public void help(ViewHolder holder) {
        // BaseBottomDialog calls help() from its constructor, before this class's fields are set;
        // the constructor calls it again once they are.
        if (fragment == null) return;
        // The views are written into the fragment, where the cancel, keyboard and send helpers
        // read them; each new dialog overwrites them.
        fragment.commentInputLayout = (LinearLayout) holder.findView(R.id.ll_input_comments_et);
        fragment.commentEditText = (EditText) holder.findView(R.id.et_input_comments);
        fragment.commentEditText.setFocusable(true);
        fragment.commentEditText.setFocusableInTouchMode(true);
        fragment.commentEditText.requestFocus();
        if (!TextUtils.isEmpty(hint)) fragment.commentEditText.setHint(hint);
        Handler handler = new Handler();
        // The constructor calls help before showCommentInput calls show(), so this 200 ms task
        // runs after the dialog is on screen.
        handler.postDelayed(new ShowKeyboardTask(this), 200);
        holder.setOnClickListeners(new SendCommentClickListener(this), R.id.tv_send_s_s);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // With cancelling off, back and outside touches leave the dialog open, so
        // EditInputCancelListener runs only when cancel() is called directly.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new EditInputCancelListener(this));
        setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
    }


}
