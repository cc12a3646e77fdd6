/*
 * Binds WebViewActivityV2's left and right title icons and its layout_container. Only the right
 * icon gets a click listener, which forwards to onViewClicked through a debouncing listener.
 * unbind nulls the three fields, removes that listener and clears target, and a second call
 * throws.
 */
package com.example.chaoyun.module.webview.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class WebViewActivityV2_ViewBinding implements Unbinder {
    public WebViewActivityV2 target;
    public View clickView;

    @UiThread
    public WebViewActivityV2_ViewBinding(WebViewActivityV2 target) {
        // Looks views up from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivityV2_ViewBinding(final WebViewActivityV2 target, View source) {
        this.target = target;

        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
        // Fetched once and kept in clickView, so unbind can detach the same view's listener.
        View view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Throws if layout_container is missing or is not a LinearLayout.
        target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        WebViewActivityV2 target = this.target;
        // target is set to null by the first unbind, so repeat calls fail here before touching any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitleLeft = null;
        target.ivTitleRight = null;
        target.layout_container = null;

        // Detaching the listener releases the anonymous class's hold on the activity.
        clickView.setOnClickListener(null);
        clickView = null;

    }
}
