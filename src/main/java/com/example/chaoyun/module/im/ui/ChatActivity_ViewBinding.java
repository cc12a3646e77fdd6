/*
 * Connects a ChatActivity's title bar to the activity: the constructor finds each view by id,
 * stores typed fields on the activity and routes taps on the left and right title icons to its one
 * onViewClicked method. Clicked views are also kept here so unbind can remove their listeners
 * after it has nulled the activity's fields; unbind may run only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ChatActivity_ViewBinding implements Unbinder {
    public ChatActivity target;

    public View ivTitleRightView;
    public View ivTitleLeftView;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        ivTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The left icon has no activity field; ivTitleLeftView is the only reference unbind can
        // use to clear its listener.
        view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
        ivTitleLeftView = view;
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
        ChatActivity target = this.target;
        // Nulling target first turns a second unbind into this exception rather than a null
        // dereference later on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvTitleCenter = null;
        target.ivTitleRight = null;

        ivTitleRightView.setOnClickListener(null);
        ivTitleRightView = null;
        ivTitleLeftView.setOnClickListener(null);
        ivTitleLeftView = null;
    }
}
