/*
 * Binds three views of ConsultingFragment from the inflated layout to its fields, and clears them
 * again on unbind.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ConsultingFragment_ViewBinding implements Unbinder {
    public ConsultingFragment target;

    @UiThread
    public ConsultingFragment_ViewBinding(ConsultingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the view id is missing or
        // has another type.
        target.ll_f_consulting = Utils.findRequiredViewAsType(source, R.id.ll_f_consulting, "field 'll_f_consulting'", LinearLayout.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultingFragment target = this.target;
        // unbind may run only once; a second call throws because the target reference was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_f_consulting = null;
        target.mIndicator = null;
        target.mRecyclerView = null;
    }
}
