/*
 * Connects NearFriendActivity's layout to its fields. The constructor finds the title-right image
 * and the RecyclerView under the given root view, assigns them to the activity, and sends
 * debounced clicks on the image to onViewClicked. unbind clears the same fields and the listener.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class NearFriendActivity_ViewBinding implements Unbinder {
    public NearFriendActivity target;
    public View titleRightView;

    @UiThread
    public NearFriendActivity_ViewBinding(NearFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NearFriendActivity_ViewBinding(final NearFriendActivity target, View source) {
        this.target = target;
        View view;
        // Butterknife's findRequiredView throws if the view is missing, naming the field and
        // method in the message.
        view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call throws, because target is cleared on the first one; the stored title view
        // is kept so its click listener can be removed.
        NearFriendActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivTitleRight = null;
        target.mRecyclerView = null;

        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
