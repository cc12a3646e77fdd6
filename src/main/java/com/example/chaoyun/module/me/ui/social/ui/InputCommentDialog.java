/*
 * Bottom sheet for typing a comment on a social-circle post, or a reply to a comment, owned by
 * SocialCircleNoticeDetailsActivity. Its constructor passes the dialog's EditText and its
 * container to the activity through static setters. It then focuses the field, applies the hint,
 * schedules ShowKeyboardTask 200 ms later and wires the send button to SendCommentClickListener.
 * Cancellation runs InputCancelListener, which reads the same EditText back from the activity.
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

class InputCommentDialog extends BaseBottomDialog {
    private final String hint;
    final SocialCircleNoticeDetailsActivity activity;
    /**
     * These fields are package-visible so the task and listener classes in this package can reach
     * the activity and the post id through the dialog.
     */
    final int scid;

    InputCommentDialog(SocialCircleNoticeDetailsActivity activity,Context context, String hint, int scid) {
        super(context);
        this.activity = activity;
        this.hint = hint;   //提示内容
        this.scid = scid;   //动态的ID
        // This is the second run of help, now that activity, hint and scid are set.
        help(helper);
    }
    @Override
    public int getLayoutRes() {
        return R.layout.edit_input;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // With cancelable off, the back key and outside touches no longer cancel the dialog, so
        // InputCancelListener runs only on an explicit cancel().
        dialog.setCancelable(false);   //输入框应该只响应交与取消按钮退出
        dialog.setOnCancelListener(new InputCancelListener(this));  //设置取消输入的监听
        setDialogParams(dialog,-1,-2, Gravity.BOTTOM);
    }

    @Override
    public void help(ViewHolder holder) {
        // BaseBottomDialog calls help() from its constructor, before this class's fields are set;
        // the constructor calls it again once they are.
        if (activity == null) return;
        // From here on, InputCancelListener, ShowViewTask and the activity's sendReply all read
        // these two views back from the activity.
        SocialCircleNoticeDetailsActivity.setInputLayout(activity, (LinearLayout) holder.findView(R.id.ll_input_comments_et));
        SocialCircleNoticeDetailsActivity.setCommentInput(activity, (EditText) holder.findView(R.id.et_input_comments));

        //让软件自动获取焦点
        SocialCircleNoticeDetailsActivity.getCommentInput(activity).setFocusable(true);
        SocialCircleNoticeDetailsActivity.getCommentInput(activity).setFocusableInTouchMode(true);
        SocialCircleNoticeDetailsActivity.getCommentInput(activity).requestFocus();

        //根据参数修改提示内容
        if(!TextUtils.isEmpty(hint)){
            SocialCircleNoticeDetailsActivity.getCommentInput(activity).setHint(hint);   //设置提示内容
        }

        //延迟弹出软键盘
        new Handler().postDelayed(new ShowKeyboardTask(this),200);


        holder.setOnClickListeners(new SendCommentClickListener(this),R.id.tv_send_s_s);
    }


}
