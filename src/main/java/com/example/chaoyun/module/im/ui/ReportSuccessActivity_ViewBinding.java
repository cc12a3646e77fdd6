/*
 * Connects ReportSuccessActivity's two annotated view fields to views in its window and clears
 * them on unbind, holding the activity only between those calls.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ReportSuccessActivity_ViewBinding implements Unbinder {
    public ReportSuccessActivity target;

    @UiThread
    public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target) {
        // Using the decor view as the root searches the whole window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target, View source) {
        this.target = target;

        // A required lookup fails immediately if the id is absent or the view has another type,
        // rather than leaving the field null.
        target.vp_tv_return = Utils.findRequiredViewAsType(source, R.id.vp_tv_return, "field 'vp_tv_return'", TextView.class);
        target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportSuccessActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_tv_return = null;
        target.iv_title_left = null;
    }
}
