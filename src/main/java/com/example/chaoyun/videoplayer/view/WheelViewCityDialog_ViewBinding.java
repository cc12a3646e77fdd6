/*
 * Wires a WheelViewCityDialog to its inflated layout. The constructor finds two WheelPicker views
 * and two clickable views in source, stores the pickers in the dialog's fields and routes both
 * clicks to the dialog's onViewClicked. unbind reverses this and may succeed only once per
 * binding.
 */
package com.example.chaoyun.videoplayer.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.itheima.wheelpicker.WheelPicker;

public class WheelViewCityDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the binding as spent, so a
     * second unbind throws.
     */
    public WheelViewCityDialog target;

    /**
     * Kept only so unbind can detach the click listeners, whose anonymous classes hold a reference
     * to the dialog.
     */
    public View cancelView;
    public View determineView;

    @UiThread
    public WheelViewCityDialog_ViewBinding(WheelViewCityDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field if the id is absent or the view is not a
        // WheelPicker, so the layout must contain both pickers.
        target.WheelPickerProvince = Utils.findRequiredViewAsType(source, R.id.vp_wheelPicker_province, "field 'WheelPickerProvince'", WheelPicker.class);
        target.WheelPickerCity = Utils.findRequiredViewAsType(source, R.id.vp_wheelPicker_city, "field 'WheelPickerCity'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.vp_tv_w_cancel, "method 'onViewClicked'");
        cancelView = view;
        // Both views call the same handler, so onViewClicked must tell them apart by v's id. The
        // debouncing listener drops a repeat click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vp_tv_w_determine, "method 'onViewClicked'");
        determineView = view;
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
        WheelViewCityDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so a repeated unbind fails fast at the check
        // above instead of touching already-nulled views.
        this.target = null;

        target.WheelPickerProvince = null;
        target.WheelPickerCity = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        determineView.setOnClickListener(null);
        determineView = null;
    }
}
