/*
 * Centered prompt that SelLiveOrVideoDialog shows when news or video publishing is blocked. The
 * type sets the confirm-button text and whether cancel shows, and TipPromptClickListener reads the
 * same type to pick the confirm action. parent gives both classes access to the owning fragment.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;

public class TipPromptDialog extends BaseBottomDialog {

    /*
    1//未购买广告主
    2//有时间 未购买
    3//被禁用
    4//资讯功能未开启
    5//视频功能未开启
    */
    public final int type;
    /**
     * Text shown in the dialog_prompt view.
     */
    public final String message;
    /**
     * Owning fragment, used here for strings and by the click listener for screens, configs and
     * views.
     */
    public final SelLiveOrVideoDialog parent;

    public TipPromptDialog(SelLiveOrVideoDialog parent, Context context, int type, String message) {
        super(context);
        this.parent = parent;
        this.type = type;
        this.message = message;
        // BaseBottomDialog's constructor runs help() before these fields are set: fill the views now.
        help(helper);
    }

    @Override
    public void help(ViewHolder holder) {
        // help is first called by the superclass constructor while parent, type and message still
        // hold default values; returning here leaves the views to the second call made from this
        // constructor.
        if (parent == null) return;
        // Types 1 and 2 relabel confirm, 3 and 4 also hide cancel, and type 5 sets no button text
        // and keeps cancel.
        switch (type) {
            case 1:
                holder.setText(R.id.tv_determine, String.format("%1$s%2$s", parent.getString(R.string.s_become), WrapperApplication.getConfigs().adver_name));
                break;
            case 2:
                holder.setText(R.id.tv_determine, parent.getString(R.string.s_to_renew));
                break;
            case 3:
            case 4:
                holder.setVisibleOrGone(R.id.tv_cancel, false);//隐藏取消
                holder.setText(R.id.tv_determine, parent.getString(R.string.s_determine));
                break;
        }
        holder.setText(R.id.dialog_prompt, message);//弹窗消息
        // Both buttons share one listener, which tells them apart by view id.
        holder.setOnClickListeners(new TipPromptClickListener(this), R.id.tv_cancel, R.id.tv_determine);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_prompt_v4;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Outside taps do not close it; the width is scaled from 620 and the height fits the
        // content.
        dialog.setCanceledOnTouchOutside(false);
        setDialogParams(dialog, AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
