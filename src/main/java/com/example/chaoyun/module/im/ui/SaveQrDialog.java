package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;

import com.example.chaoyun.R;

import widget.style.ThemeColors;

/**
 * A bottom dialog that confirms lifting one member's ban. It keeps the activity so confirming can
 * call requestCancelDisable for userId.
 */
public class SaveQrDialog extends BaseBottomDialog {


    public final GroupDisabledMembersActivity activity;
    public final String userId;

    public SaveQrDialog(GroupDisabledMembersActivity activity, Context context, String userId) {
        super(context);

        this.activity = activity;
        this.userId = userId;
        // BaseBottomDialog fills the views (help) inside super(), before these fields are set: so
        // they are filled here, once the fields are.
        help(helper);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_qr;
    }

    @Override
    public void help(ViewHolder holder) {
        if (activity == null) return;
        // The confirm button's label is replaced with s_jc and tinted in the theme's primary
        // colour.
        holder.setText(R.id.tv_save_picture, activity.getString(R.string.s_jc));
        holder.setTextColor(R.id.tv_save_picture, Color.parseColor(ThemeColors.getColorPrimary()));

        holder.setOnClickListeners(new DialogClickListener(this), R.id.tv_save_picture, R.id.tv_cancel);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Touching outside does not dismiss, so only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // full width, wrapped height, anchored to the bottom of the screen
        setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
