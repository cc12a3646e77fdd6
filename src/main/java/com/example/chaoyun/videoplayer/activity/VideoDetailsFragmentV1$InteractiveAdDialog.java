/*
 * Shows the interactive ad as a bottom-dialog subclass that holds the owning fragment and the ad
 * URL for its click listener to read. help wires a single listener to the ad image, the close icon
 * and the start icon. setDialogParams blocks cancelling by back press and by outside touch, so the
 * dialog is closed through the listener's dismiss calls.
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

public class VideoDetailsFragmentV1$InteractiveAdDialog extends BaseBottomDialog {
    public final VideoDetailsFragmentV1 fragment;
    public final String adUrl;

    public VideoDetailsFragmentV1$InteractiveAdDialog(VideoDetailsFragmentV1 fragment, Context context, String adUrl){
        super(context);
        this.fragment = fragment;
        this.adUrl = adUrl;
    }

    @Override
    public void help(ViewHolder holder) {
        // One listener object serves all three ids and branches on the clicked view's id; an id
        // added here does nothing unless onClick handles it too.
        holder.setOnClickListeners(new VideoDetailsFragmentV1$InteractiveAdDialog$AdClickListener(this),
                R.id.iv_ad_img, R.id.iv_ad_close, R.id.iv_start_ad);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Both flags are false, so neither a tap outside nor the back key closes the ad.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Width comes from AutoUtils.autoWidth(662) and height wraps the layout's content.
        setDialogParams(dialog, AutoUtils.autoWidth(662), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vp_dialog_interactive_ad;
    }
}
