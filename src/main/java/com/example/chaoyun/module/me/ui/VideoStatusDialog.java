/*
 * A centred, outside-cancellable dialog that explains a liked video's icon_status and hands its
 * two buttons to StatusClickListener. help fills the title, message and button labels for the
 * status, and the listener later acts on the same fragment and bean.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.VideoListVo;

/**
 * 点击查看对话框
 */
public class VideoStatusDialog extends BaseBottomDialog {
    /**
     * Kept public so that StatusClickListener can reach the owner fragment and the item.
     */
    public final MeLikeFragment fragment;
    public final VideoListVo.ListBean bean;

    public VideoStatusDialog(MeLikeFragment meLikeFragment, Context context, VideoListVo.ListBean listBean) {
        super(context);
        this.fragment = meLikeFragment;
        this.bean = listBean;
        // BaseBottomDialog's constructor runs help() before these fields are set: fill the views now.
        help(helper);
    }

    @Override
    public void help(ViewHolder holder) {
        // During the super constructor's call bean is still null, so nothing is filled and no
        // listener is attached; only the constructor's second call does both.
        if (bean == null) return;
        TextView titleTextView = (TextView) holder.findView(R.id.tv_prompt_title);
        TextView tvPromptName = (TextView) holder.findView(R.id.tv_prompt_name);
        TextView tvForgetPasswords = (TextView) holder.findView(R.id.tv_forget_passwords);
        TextView tvDetermine = (TextView) holder.findView(R.id.tv_determine);

        // "disabled" and unknown statuses keep the layout's default texts, and an empty status
        // skips the switch entirely.
        if (!TextUtils.isEmpty(bean.icon_status)) {
            switch (bean.icon_status) {
                case "yixiajia":
                    titleTextView.setText(fragment.getString(R.string.s_video_has_been));
                    tvPromptName.setText(fragment.getString(R.string.s_backstage_administrators));
                    tvForgetPasswords.setText(fragment.getString(R.string.s_delete));
                    //已下架
                    break;
                case "disabled":
                    //禁止
                    break;

                case "audit_reject":
                    titleTextView.setText(fragment.getString(R.string.s_audit_rejected));
                    tvPromptName.setText(fragment.getString(R.string.s_political_speech));
                    tvForgetPasswords.setText(fragment.getString(R.string.s_delete));
                    tvDetermine.setText(fragment.getString(R.string.s_resubmit));
                    break;

                case "waiting_audit":
                    titleTextView.setText(fragment.getString(R.string.s_be_reviewed));
                    tvPromptName.setText(fragment.getString(R.string.s_background_review));
                    break;

            }
        }
        // One listener serves both buttons and tells them apart by view id.
        holder.setOnClickListeners(new StatusClickListener(VideoStatusDialog.this), R.id.tv_forget_passwords, R.id.tv_determine);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        //设置点击其他地方是否消失
        dialog.setCanceledOnTouchOutside(true);
        // The width comes from AutoUtils.scaleSize(620), the height wraps the content, and the
        // dialog sits in the centre of the screen.
        setDialogParams(dialog, AutoUtils.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_failure;
    }
}
