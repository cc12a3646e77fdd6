/*
 * A centred, non-cancellable countdown dialog for LiveActivityV2, with the ticking done by
 * LiveCountdownHandler. The handler is stored on the activity and started with the value 3, either
 * in help() or, when help() runs during super() while activity is still null, in the constructor
 * from the view help() kept.
 */
package com.example.chaoyun.module.live;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;

/**
 * 直播开始倒计时
 */
public class LiveCountdownDialog extends BaseBottomDialog {

    public final LiveActivityV2 activity;
    public final PlayInfoListVo.ListDTO info;
    // Holds the countdown view when help() runs before activity is assigned; no initializer on purpose.
    private TextView pendingCountdownView;

    public LiveCountdownDialog(LiveActivityV2 activity, Context context, PlayInfoListVo.ListDTO info) {
        super(context);
        this.activity = activity;
        this.info = info;
        // The field has no initializer because one would run after super() and erase the view
        // help() stored; activity is set by now, so the countdown can start here.
        if (pendingCountdownView != null) {
            LiveActivityV2.setTimerHandler(activity, new LiveCountdownHandler(this, pendingCountdownView));
            LiveActivityV2.getTimerHandler(activity).sendEmptyMessage(3);
            pendingCountdownView = null;
        }
    }

    @Override
    public void help(ViewHolder holder) {
        TextView countdownView = holder.findView(R.id.tv_countdown);
        countdownView.getBackground().setAlpha(100);
        if (activity == null) {
            pendingCountdownView = countdownView;
            return;
        }
        // Each later message lowers the count by one per second until it reaches zero.
        LiveActivityV2.setTimerHandler(activity,new LiveCountdownHandler(this, countdownView));
        LiveActivityV2.getTimerHandler(activity).sendEmptyMessage(3);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        setDialogParams(dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_countdown;
    }
}
