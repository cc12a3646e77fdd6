/*
 * Binds the time-picker dialog's three WheelPicker fields from the dialog's view and sends taps on
 * the cancel and confirm buttons to its onViewClicked, which tells them apart by id. Only a
 * two-argument constructor exists, so the caller must pass the root view to search. A missing id
 * or a view of another class makes construction throw. unbind nulls the pickers and detaches both
 * listeners, and throws if called a second time.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.itheima.wheelpicker.WheelPicker;

public class WheelViewTimeDialog_ViewBinding implements Unbinder {
    public WheelViewTimeDialog target;

    /**
     * The two buttons have no fields on the dialog, so these are the only references unbind can
     * use to remove their listeners.
     */
    public View tvWCancelView;
    public View tvWDetermineView;

    @UiThread
    public WheelViewTimeDialog_ViewBinding(final WheelViewTimeDialog target, View source) {
        this.target = target;

        View view;
        target.wheelPicker_day = Utils.findRequiredViewAsType(source, R.id.wheelPicker_day, "field 'wheelPicker_day'", WheelPicker.class);
        target.wheelPicker_time = Utils.findRequiredViewAsType(source, R.id.wheelPicker_time, "field 'wheelPicker_time'", WheelPicker.class);
        target.wheelPicker_branch = Utils.findRequiredViewAsType(source, R.id.wheelPicker_branch, "field 'wheelPicker_branch'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.tv_w_cancel, "method 'onViewClicked'");
        tvWCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_w_determine, "method 'onViewClicked'");
        tvWDetermineView = view;
        // The debouncing listener drops a repeat tap that comes before the main thread re-enables
        // clicks, so a quick double tap on confirm does not report the time twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WheelViewTimeDialog target = this.target;
        // target is nulled just after this check, so the check makes any second unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelPicker_day = null;
        target.wheelPicker_time = null;
        target.wheelPicker_branch = null;

        tvWCancelView.setOnClickListener(null);
        tvWCancelView = null;
        tvWDetermineView.setOnClickListener(null);
        tvWDetermineView = null;
    }
}
