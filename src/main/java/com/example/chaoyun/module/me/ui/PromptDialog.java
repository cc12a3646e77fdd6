/*
 * Centered confirmation popup for the works manager's action buttons. The actionId chosen in the
 * fragment picks the title and message strings, and both buttons are routed to
 * ConfirmClickListener. It keeps the fragment so that confirming can call changeVideoStatus on it,
 * and neither the back key nor an outside tap closes it.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.example.chaoyun.R;

import widget.style.auto.layout.util.AutoUtils;

public class PromptDialog extends BaseBottomDialog {

    public final AnchorWorksManagerFragment fragment;
    public final int actionId;

    public PromptDialog(AnchorWorksManagerFragment fragment, Context context, int actionId) {
        super(context);
        this.fragment = fragment;
        this.actionId = actionId;
        // BaseBottomDialog's constructor runs help() before these fields are set: fill the views now.
        help(helper);
    }

    @Override
    public void help(ViewHolder holder) {
        // The fragment field is still null during the superclass call, so this check makes that
        // first call do nothing.
        if (fragment == null) return;
        TextView promptTitle = (TextView) holder.findView(R.id.tv_prompt_title);
        TextView promptContent = (TextView) holder.findView(R.id.tv_prompt_content);
        switch (actionId) {
            case R.id.tv_awm_cancel:
                promptTitle.setText(fragment.getString(R.string.s_ok_cancel));
                promptContent.setText(fragment.getString(R.string.s_cancel_wf));
                break;
            case R.id.tv_awm_look_yy:
                promptTitle.setText(fragment.getString(R.string.s_look_yy));
                // The selected item's violation text fills the format string. The cancel button is
                // hidden because this dialog only shows information.
                promptContent.setText(String.format(fragment.getString(R.string.s_bhyy), fragment.selectedItem.violation));
                holder.setGone(R.id.tv_cancel);
                break;
            case R.id.tv_awm_cxsj:
                promptTitle.setText(fragment.getString(R.string.s_cxsj));
                promptContent.setText(fragment.getString(R.string.s_cxsj_ok));
                break;
            case R.id.tv_awm_xjzp:
                promptTitle.setText(fragment.getString(R.string.s_qrxj));
                promptContent.setText(fragment.getString(R.string.s_xjwfck));
                break;
            case R.id.tv_awm_del:
                promptTitle.setText(fragment.getString(R.string.s_ok_del));
                promptContent.setText(fragment.getString(R.string.s_del_js));
                break;
        }
        // Both buttons share one listener, which tells them apart by view id.
        holder.setOnClickListeners(new ConfirmClickListener(this), R.id.tv_cancel, R.id.tv_determine);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_prompt_v5;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Width is 620 scaled by AutoUtils, and -2 is WRAP_CONTENT for the height.
        setDialogParams(dialog, AutoUtils.scaleSize(620), -2, Gravity.CENTER);
    }
}
