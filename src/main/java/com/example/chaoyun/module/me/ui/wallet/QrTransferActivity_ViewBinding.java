/*
 * Binds QrTransferActivity's view fields to its layout and sends clicks on three views to its
 * onViewClicked. Seven fields are filled by id lookup with a type check. The two clickable field
 * views and tv_transfers, which has no field, are kept here so unbind can detach their listeners.
 * unbind clears the fields and listeners, and throws if called twice.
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

public class QrTransferActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses the null value to detect a repeat
     * call.
     */
    private QrTransferActivity target;

    private View viewConDelChange;
    private View viewAddTransferInstructions;
    private View viewTransfers;

    @UiThread
    public QrTransferActivity_ViewBinding(QrTransferActivity target) {
        // Binds against the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrTransferActivity_ViewBinding(final QrTransferActivity activity, View source) {
        this.target = activity;

        View view;
        activity.iv_mgc_img = Utils.findRequiredViewAsType(source, R.id.iv_mgc_img, "field 'iv_mgc_img'", ImageView.class);
        // et_input_mgc_name is bound as a TextView, so the field's declared type must be TextView
        // or one of its supertypes.
        activity.et_input_mgc_name = Utils.findRequiredViewAsType(source, R.id.et_input_mgc_name, "field 'et_input_mgc_name'", TextView.class);
        activity.et_input_transfer_amounts = Utils.findRequiredViewAsType(source, R.id.et_input_transfer_amounts, "field 'et_input_transfer_amounts'", EditText.class);
        // A missing id makes findRequiredView throw, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.iv_con_del_change, "field 'iv_con_del_change' and method 'onViewClicked'");
        activity.iv_con_del_change = Utils.castView(view, R.id.iv_con_del_change, "field 'iv_con_del_change'", ImageView.class);
        viewConDelChange = view;
        // Debounced listeners drop clicks that follow another too closely before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.tv_instructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_transfer_instructions, "field 'add_transfer_instructions' and method 'onViewClicked'");
        activity.add_transfer_instructions = Utils.castView(view, R.id.add_transfer_instructions, "field 'add_transfer_instructions'", TextView.class);
        viewAddTransferInstructions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.tv_transfer_symbol = Utils.findRequiredViewAsType(source, R.id.tv_transfer_symbol, "field 'tv_transfer_symbol'", TextView.class);
        // tv_transfers only gets a click handler; no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_transfers, "method 'onViewClicked'");
        viewTransfers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QrTransferActivity activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and then the listeners leaves neither the activity nor this binding
        // holding the views.
        activity.iv_mgc_img = null;
        activity.et_input_mgc_name = null;
        activity.et_input_transfer_amounts = null;
        activity.iv_con_del_change = null;
        activity.tv_instructions = null;
        activity.add_transfer_instructions = null;
        activity.tv_transfer_symbol = null;

        viewConDelChange.setOnClickListener(null);
        viewConDelChange = null;
        viewAddTransferInstructions.setOnClickListener(null);
        viewAddTransferInstructions = null;
        viewTransfers.setOnClickListener(null);
        viewTransfers = null;
    }
}
