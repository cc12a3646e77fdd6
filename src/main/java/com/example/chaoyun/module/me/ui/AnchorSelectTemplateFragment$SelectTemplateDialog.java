/*
 * Prompt dialog that asks the user to confirm one list action. The buttonId given at construction
 * picks the title and body strings in help(). The same id is read again by the PromptClickListener
 * attached to the cancel and confirm buttons. The fragment reference supplies the string resources
 * and is handed to the static action handlers on confirm.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.chaoyun.R;

import widget.style.auto.layout.util.AutoUtils;

public class AnchorSelectTemplateFragment$SelectTemplateDialog extends  BaseBottomDialog {
    /**
     * Fixed at construction and read by two switches, the one in help() and the one in the
     * listener, so both must list the same ids.
     */
    public final int buttonId;
    public final AnchorSelectTemplateFragment fragment;

    public AnchorSelectTemplateFragment$SelectTemplateDialog(AnchorSelectTemplateFragment fragment, Context context, int buttonId) {
        super(context);
        this.fragment = fragment;
        this.buttonId = buttonId;
    }

    @Override
    public void help(ViewHolder holder) {
        TextView tvTitle = (TextView) holder.findView(R.id.tv_prompt_title);
        TextView tvContent = (TextView) holder.findView(R.id.tv_prompt_content);
        // An id outside these cases leaves the title and content as the layout defines them, yet
        // both buttons are still wired below.
        switch (this.buttonId) {
            case R.id.tv_awm_cxsj:
                tvTitle.setText(this.fragment.getString(R.string.s_cxsj));
                tvContent.setText(this.fragment.getString(R.string.s_cxsj_ok));
                break;
            case R.id.tv_awm_del:
                tvTitle.setText(this.fragment.getString(R.string.s_ok_del));
                tvContent.setText(this.fragment.getString(R.string.s_del_js));
                break;
            case R.id.tv_awm_look_yy:
                tvTitle.setText(this.fragment.getString(R.string.s_look_yy));
                tvContent.setText(this.fragment.getString(R.string.s_bhyy));
                // The view-reason prompt hides cancel, leaving confirm as its only visible button.
                holder.setGone(R.id.tv_cancel);
                break;
            case R.id.tv_awm_xjzp:
                tvTitle.setText(this.fragment.getString(R.string.s_qrxj));
                tvContent.setText(this.fragment.getString(R.string.s_xjwfck));
                break;
            case R.id.tv_awm_cancel:
                tvTitle.setText(this.fragment.getString(R.string.s_ok_cancel));
                tvContent.setText(this.fragment.getString(R.string.s_cancel_wf));
                break;
        }
        holder.setOnClickListeners(new AnchorSelectTemplateFragment$SelectTemplateDialog$PromptClickListener(this), R.id.tv_cancel, R.id.tv_determine);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Together these stop outside taps and the back key from closing the dialog, so only code,
        // such as the cancel button's listener, closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        setDialogParams(dialog, AutoUtils.scale(620), -2, 17);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_prompt_v5;
    }
}
