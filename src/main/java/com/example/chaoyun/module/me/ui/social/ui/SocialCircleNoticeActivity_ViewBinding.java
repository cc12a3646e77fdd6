/*
 * Finds the activity's RecyclerView under a root view and stores it in the activity's field, and
 * unbind clears it again. The one-argument constructor uses the window's decor view as that root.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SocialCircleNoticeActivity_ViewBinding implements Unbinder {
    public SocialCircleNoticeActivity target;

    @UiThread
    public SocialCircleNoticeActivity_ViewBinding(SocialCircleNoticeActivity target) {
        // The decor view is the window's top view, so any id in the activity's layout can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocialCircleNoticeActivity_ViewBinding(SocialCircleNoticeActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialCircleNoticeActivity target = this.target;
        // unbind is one-shot, and a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
