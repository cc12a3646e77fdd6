/*
 * Binds the status bar view of SplashAdvertisingActivity ButterKnife-style: the constructors find
 * it under the decor view or a given root, and unbind clears both references.
 */
package com.example.chaoyun;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashAdvertisingActivity_ViewBinding implements Unbinder {
    public SplashAdvertisingActivity activity;

    @UiThread
    public SplashAdvertisingActivity_ViewBinding(SplashAdvertisingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SplashAdvertisingActivity_ViewBinding(SplashAdvertisingActivity activity, View source) {
        this.activity = activity;
        activity.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    }

    /**
     * A second call throws IllegalStateException, because the first call nulls the activity
     * reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        SplashAdvertisingActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.status_bar_view = null;
    }
}
