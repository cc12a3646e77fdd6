package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.view.View;

/**
 * One entry of the input's "more" panel: an icon, a title, and what a tap does (onAction, given
 * the title and its id).
 */
public class InputMoreActionUnit {
    private int iconResId;
    private int titleId;
    private String title;
    private View.OnClickListener onClickListener;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onAction(String moreActionTitle, int moreActionTitleId) {
    }
}
