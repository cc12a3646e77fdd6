/*
 * Centred, non-cancellable dialog that shows the interactive ad layout. It holds the fragment and
 * ad URL that AdClickListener reads when one of its three buttons is pressed.
 */
package com.example.chaoyun.videoplayer.activity;

import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.chaoyun.R;
import widget.style.auto.layout.util.AutoUtils;

public class AdDialog extends BaseBottomDialog {
    public final VideoDetailsFragment fragment;
    public final String adUrl;

    public AdDialog(VideoDetailsFragment fragment, Context context, String adUrl) {
        super(context);
        this.fragment = fragment;
        this.adUrl = adUrl;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vp_dialog_interactive_ad;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Outside touches and the back key cannot close it, so only a dismiss call such as
        // AdClickListener's closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // A width of 662 is scaled by AutoUtils to the screen, and the height wraps its content.
        setDialogParams(dialog, AutoUtils.scaleWidth(662), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

    }

    @Override
    public void help(ViewHolder holder) {
        // One listener instance serves all three buttons and tells them apart by view id.
        holder.setOnClickListeners(new AdClickListener(this), R.id.iv_ad_img, R.id.iv_ad_close, R.id.iv_start_ad);
    }
}
