/*
 * Binds SelectedAreaDialog's views from a source view onto the dialog's fields with ButterKnife
 * and wires the four tabs and the close button to the dialog's onViewClicked through debounced
 * click listeners. The views that get listeners are also kept here so unbind can detach those
 * listeners and clear the dialog's view fields.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SelectedAreaDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses it to detect a second unbind.
     */
    public SelectedAreaDialog target;

    public View provinceView;
    public View cityView;
    public View areaView;
    public View countyView;
    public View closeView;

    @UiThread
    public SelectedAreaDialog_ViewBinding(SelectedAreaDialog target, View source) {
        this.target = target;

        // A required lookup, so a layout without this id fails at bind time with the quoted
        // description instead of leaving the field null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
        target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
        provinceView = view;
        // DebouncingOnClickListener drops taps that follow too quickly after another, so a quick
        // double tap cannot start two region requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_county, "field 'tvCounty' and method 'onViewClicked'");
        target.tvCounty = Utils.castView(view, R.id.tv_county, "field 'tvCounty'", TextView.class);
        countyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The close button gets no field on the dialog, only a listener, so closeView is its sole
        // reference for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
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
        SelectedAreaDialog target = this.target;
        // A second unbind throws rather than silently acting on cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the dialog holding no views once bindings are cleared.
        target.mRecyclerView = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvArea = null;
        target.tvCounty = null;

        provinceView.setOnClickListener(null);
        provinceView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        areaView.setOnClickListener(null);
        areaView = null;
        countyView.setOnClickListener(null);
        countyView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
