/*
 * Bottom dialog that inflates the interactive ad layout and keeps the hosting activity and the
 * target url for its click listener. One shared listener serves the ad image, close and start
 * views.
 */
package com.example.chaoyun.videoplayer.activity;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.chaoyun.R;

import widget.style.auto.layout.util.AutoUtils;

public class InteractiveAdDialog extends BaseBottomDialog {

    public final String url;
    public final VideoDetailsActivityV2 activity;

    public InteractiveAdDialog(VideoDetailsActivityV2 activity, Context context, String url) {
        super(context);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void help(ViewHolder holder) {
        holder.setOnClickListeners(new InteractiveAdClickListener(this), R.id.iv_ad_img, R.id.iv_ad_close, R.id.iv_start_ad);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Outside taps and the back key are both disabled, so the dialog closes only through the
        // listener's close or open paths.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Width is 662 design units scaled to the screen by AutoUtils. Height wraps the content
        // and the dialog sits in the centre.
        setDialogParams(dialog, AutoUtils.scaleWidth(662), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vp_dialog_interactive_ad;
    }
}
