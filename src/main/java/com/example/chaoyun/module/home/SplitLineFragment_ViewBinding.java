/*
 * Binds a SplitLineFragment's two LinearLayout fields to views looked up by id in the source view,
 * each one required and cast to LinearLayout. unbind clears both fields. It can run only once,
 * because a second call finds target already null and throws.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SplitLineFragment_ViewBinding implements Unbinder {
    public SplitLineFragment target;

    @UiThread
    public SplitLineFragment_ViewBinding(SplitLineFragment target, View source) {
        this.target = target;

        target.ll_line_top = Utils.findRequiredViewAsType(source, R.id.ll_line_top, "field 'll_line_top'", LinearLayout.class);
        target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplitLineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_line_top = null;
        target.ll_line = null;
    }
}
