/*
 * Shows a small popup offering "set default" and "delete" actions for an address, dropped below an
 * anchor view. The constructor fixes the size and touch behaviour, inflates the layout and lets
 * ButterKnife bind its click targets. toggle() opens or closes it. Taps on the two action items go
 * to the listener given through setListener(), and a tap on the root layout just hides the window.
 */
package com.example.chaoyun.module.me.ui;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.chaoyun.R;

public class DeleteAddressPopupWindow extends PopupWindow {

    public Context context;
    public AddressActionListener listener;

    /**
     * 构造方法
     */
    public DeleteAddressPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Height wraps the content; the width is 180 units scaled by AutoUtils to the screen.
        setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        setWidth(AutoUtils.scaleWidth(180));
        setFocusable(true);
        // 设置PopupWindow的背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能响应外部点击事件
        setOutsideTouchable(true);

        View contentView = LayoutInflater.from(context).inflate(R.layout.poup_del_address, null, false);
        setContentView(contentView);
        // Binding must follow setContentView, since the click targets are looked up inside
        // contentView.
        ButterKnife.bind(this, contentView);
    }

    /**
     * 隐藏弹出窗口
     */
    public void hide() {
        // Calls PopupWindow.dismiss() directly.
        super.dismiss();
    }

    /**
     * Returns this for chaining after construction. It must be called before either action item
     * can be tapped, because onViewClicked calls the listener with no null check.
     */
    public DeleteAddressPopupWindow setListener(AddressActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs only the dismiss hook and does not close the window.
     */
    public void onCancel() {
        onDismissed();
    }

    // dismiss() closes the window and then runs onDismissed()
    @Override
    public void dismiss() {
        super.dismiss();
        onDismissed();
    }

    private void onDismissed() {
    }

    /**
     * 显示弹出窗口，或者使窗口不可见。
     *
     * @param view
     */
    public void toggle(View view) {
        if (!isShowing()) {
            // On API 19 and up, the gravity overload aligns the popup's start edge with the
            // anchor. Below that the x offset is computed by hand: a 100-px-wide anchor passes
            // -115 to scaleWidthOffset, shifting the popup left.
            if (Build.VERSION.SDK_INT >= 19) {
                showAsDropDown(view, 0, 0, Gravity.START);
            } else {
                showAsDropDown(view, AutoUtils.scaleWidthOffset(-view.getWidth() - 15), 0);
            }
        } else {
            // Goes through the overridden dismiss(), so the onDismissed() hook runs as well.
            dismiss();
        }
    }

    /**
     * 操作切换默认或删除地址回调
     */
    public interface AddressActionListener {
        /** 设置默认 */
        void onSetDefault();

        /**删除*/
        void onDelete();

    }


    @OnClick({R.id.tv_set_default, R.id.tv_set_delete, R.id.ll_popup_address})
    public void onViewClicked(View view) {
        // Neither action closes the popup by itself. The root-layout tap uses hide(), which skips
        // onDismissed().
        switch (view.getId()) {
            case R.id.tv_set_default:
                listener.onSetDefault();
                break;
            case R.id.tv_set_delete:
                listener.onDelete();
                break;
            case R.id.ll_popup_address:
                hide();
                break;
        }
    }
}
