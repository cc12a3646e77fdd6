/*
 * Binds CollectionActivity's layout views to its fields and routes clicks on the clear, note and
 * transfer views to its onViewClicked, each through a debouncing listener. The constructor must
 * run after the content view is set, because every lookup is a required one and fails if the view
 * is absent. unbind reverses the binding by nulling the fields and detaching the listeners.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class CollectionActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets it to null, which makes a second unbind throw.
     */
    public CollectionActivity target;
    /**
     * Clickable views kept so that unbind can detach their listeners.
     */
    public View clearAmountView;
    public View transfersView;
    public View instructionsView;
    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target) {
        // Binds against the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionActivity_ViewBinding(final CollectionActivity activity, View source) {
        target = activity;
        activity.iv_mgc_img = Utils.findRequiredViewAsType(source, R.id.iv_mgc_img, "field 'iv_mgc_img'", ImageView.class);
        activity.et_input_mgc_name = Utils.findRequiredViewAsType(source, R.id.et_input_mgc_name, "field 'et_input_mgc_name'", TextView.class);
        activity.et_input_transfer_amounts = Utils.findRequiredViewAsType(source, R.id.et_input_transfer_amounts, "field 'et_input_transfer_amounts'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_con_del_change, "field 'iv_con_del_change' and method 'onViewClicked'");
        activity.iv_con_del_change = Utils.castView(view, R.id.iv_con_del_change, "field 'iv_con_del_change'", ImageView.class);
        clearAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.tv_instructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
        View views = Utils.findRequiredView(source, R.id.add_transfer_instructions, "field 'add_transfer_instructions' and method 'onViewClicked'");
        activity.add_transfer_instructions = Utils.castView(views, R.id.add_transfer_instructions, "field 'add_transfer_instructions'", TextView.class);
        instructionsView = views;
        views.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        // The transfer button has no field; it is looked up only to attach its click listener.
        View viewss = Utils.findRequiredView(source, R.id.tv_transfers, "method 'onViewClicked'");
        transfersView = viewss;
        viewss.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind fail with
        // IllegalStateException.
        this.target = null;

        target.iv_mgc_img = null;
        target.et_input_mgc_name = null;
        target.et_input_transfer_amounts = null;
        target.iv_con_del_change = null;
        target.tv_instructions = null;
        target.add_transfer_instructions = null;

        clearAmountView.setOnClickListener(null);
        clearAmountView = null;
        instructionsView.setOnClickListener(null);
        instructionsView = null;
        transfersView.setOnClickListener(null);
        transfersView = null;
    }
}
