/*
 * Binds ScanActivity's view fields and click handlers to views under a root view, and removes the
 * bindings again. The one-argument constructor uses the window's decor view as the root. Each
 * required lookup fails when the id is absent or the view has the wrong type. Clicks on
 * iv_choose_qr and mTitleView both go through debouncing listeners to onViewClicked.
 */
package com.example.chaoyun;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanActivity_ViewBinding implements Unbinder {
    public ScanActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners.
     */
    public View chooseQrView;
    public View titleView;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        View view;
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.dbv = Utils.findRequiredViewAsType(source, R.id.dbv, "field 'dbv'", DecoratedBarcodeView.class);
        target.buttonLed = Utils.findRequiredViewAsType(source, R.id.button_led, "field 'buttonLed'", ImageButton.class);
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'titleName'", TextView.class);
        // A single lookup serves both the ivChooseQr field and the click listener.
        view = Utils.findRequiredView(source, R.id.iv_choose_qr, "field 'ivChooseQr' and method 'onViewClicked'");
        target.ivChooseQr = Utils.castView(view, R.id.iv_choose_qr, "field 'ivChooseQr'", ImageView.class);
        chooseQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTitleView, "method 'onViewClicked'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.dbv = null;
        target.buttonLed = null;
        target.ivTitleLeft = null;
        target.titleName = null;
        target.ivChooseQr = null;

        // Listeners are removed so the views no longer call into the old activity.
        chooseQrView.setOnClickListener(null);
        chooseQrView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
