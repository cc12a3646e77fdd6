/*
 * Binds LiveFragment's container, title and list views to its fields by id, and clears them again
 * in unbind; no listeners are attached.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class LiveFragment_ViewBinding implements Unbinder {
    public LiveFragment target;

    /**
     * Each lookup throws IllegalStateException naming the field if the id is missing from the root
     * or the view has another class.
     */
    @UiThread
    public LiveFragment_ViewBinding(LiveFragment liveFragment, View view) {
        this.target = liveFragment;
        liveFragment.ll_f_live = Utils.findRequiredViewAsType(view, R.id.ll_f_live, "field 'll_f_live'", LinearLayout.class);
        liveFragment.tv_zhibo_title = Utils.findRequiredViewAsType(view, R.id.tv_zhibo_title, "field 'tv_zhibo_title'", TextView.class);
        liveFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFragment liveFragment = this.target;
        // target doubles as the cleared flag: it is nulled first, so a second unbind throws
        // instead of clearing twice.
        if (liveFragment != null) {
            this.target = null;
            liveFragment.ll_f_live = null;
            liveFragment.tv_zhibo_title = null;
            liveFragment.mRecyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
