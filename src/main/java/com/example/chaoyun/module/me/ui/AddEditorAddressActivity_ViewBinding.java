/*
 * Connects AddEditorAddressActivity's fields to the views in its layout by id and sends taps on
 * five views to its onViewClicked. It keeps its own references to those clickable views, so unbind
 * can detach their listeners and clear every field. Construct it once the layout is set, and call
 * unbind at most once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class AddEditorAddressActivity_ViewBinding implements Unbinder {
    public AddEditorAddressActivity target;

    public View viewCountries;
    public View viewSelectArea;
    public View viewSave;
    public View viewPhoneTitle;
    public View viewAreaCode;

    @UiThread
    public AddEditorAddressActivity_ViewBinding(AddEditorAddressActivity target) {
        // Uses the activity window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddEditorAddressActivity_ViewBinding(final AddEditorAddressActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing from the layout or the view has the wrong
        // type, so layout changes surface here.
        target.etInputConsignee = Utils.findRequiredViewAsType(source, R.id.et_input_consignee, "field 'etInputConsignee'", EditText.class);
        target.etConsigneePhone = Utils.findRequiredViewAsType(source, R.id.et_consignee_phone, "field 'etConsigneePhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'tvSelectArea' and method 'onViewClicked'");
        target.tvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'tvSelectArea'", TextView.class);
        // The select-area, save and phone-title views are both assigned to fields and made
        // clickable. Each click goes through a debouncing listener, which drops rapid repeat taps
        // before reaching onViewClicked.
        viewSelectArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCountries = Utils.findRequiredViewAsType(source, R.id.tv_countries, "field 'tvCountries'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone_title, "field 'tvPhoneTitle' and method 'onViewClicked'");
        target.tvPhoneTitle = Utils.castView(view, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
        viewPhoneTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_countries and ll_area_code are looked up only to attach click handling; they have no
        // field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_countries, "method 'onViewClicked'");
        viewCountries = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_area_code, "method 'onViewClicked'");
        viewAreaCode = view;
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
        AddEditorAddressActivity target = this.target;
        // A second call to unbind throws, because the target reference is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputConsignee = null;
        target.etConsigneePhone = null;
        target.tvSelectArea = null;
        target.etStreet = null;
        target.tvSave = null;
        target.tvCountries = null;
        target.tvPhoneTitle = null;

        // Each listener is detached before its reference is dropped, so the views no longer call
        // into the activity after unbinding.
        viewSelectArea.setOnClickListener(null);
        viewSelectArea = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewPhoneTitle.setOnClickListener(null);
        viewPhoneTitle = null;
        viewCountries.setOnClickListener(null);
        viewCountries = null;
        viewAreaCode.setOnClickListener(null);
        viewAreaCode = null;
    }
}
