/*
 * Handles the two buttons of VideoStatusDialog, choosing the action by the bean's icon_status. On
 * tv_determine, "disabled" cancels the like and "audit_reject" shows a resubmit toast. On
 * tv_forget_passwords, "yixiajia" and "audit_reject" cancel the like. Other statuses do nothing,
 * and either button closes the dialog.
 */
package com.example.chaoyun.module.me.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.chaoyun.R;

class StatusClickListener implements View.OnClickListener {

    /**
     * Supplies both the item (bean) and the fragment that owns the cancel-like request.
     */
    private final VideoStatusDialog dialog;

    public StatusClickListener(VideoStatusDialog videoStatusDialog) {
        this.dialog = videoStatusDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_determine:
                // An empty status skips the switch, but the dialog is still dismissed below.
                if (!TextUtils.isEmpty(dialog.bean.icon_status)) {
                    switch (dialog.bean.icon_status) {
                        case "yixiajia":
                            //已下架
                            break;
                        case "disabled":
                            MeLikeFragment.cancelLikesOf(dialog.fragment, dialog.bean.vid);
                            break;

                        case "audit_reject":
                            MeLikeFragment.showMessageOf(dialog.fragment, dialog.fragment.getString(R.string.s_resubmit));
                            break;

                        case "waiting_audit":
                            break;

                    }
                }
                // Dismissal happens for every status, including those with no action.
                dialog.dismiss();
                break;
            case R.id.tv_forget_passwords:
                // Here the button acts as the delete action: "yixiajia" and "audit_reject" remove
                // the like for this single vid.
                if (!TextUtils.isEmpty(dialog.bean.icon_status)) {
                    switch (dialog.bean.icon_status) {
                        case "yixiajia":
                            MeLikeFragment.cancelLikesOf(dialog.fragment, dialog.bean.vid);
                            //已下架
                            break;
                        case "disabled":
                            //禁止
                            break;

                        case "audit_reject":
                            // 取消该视频的点赞
                            MeLikeFragment.cancelLikesOf(dialog.fragment, dialog.bean.vid);
                            break;

                        case "waiting_audit":
                            break;

                    }
                }
                dialog.dismiss();
                break;
        }
    }
}
