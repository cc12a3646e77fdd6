/*
 * Binds SignatureActivity's input field and counter to views found under a root view, and sends
 * taps on the save button to onViewClicked through a debouncing listener. unbind clears both
 * fields, the listener and the activity reference.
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

public class SignatureActivity_ViewBinding implements Unbinder {

    public SignatureActivity target;

    /**
     * The save button has no field in the activity, so this reference is the only way unbind can
     * reach it to remove the listener.
     */
    public View clickableView;

    @UiThread
    public SignatureActivity_ViewBinding(SignatureActivity target) {
        // The decor view is used as the root so the lookups can find any view in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
        this.target = target;

        target.etInputSignature = Utils.findRequiredViewAsType(source, R.id.et_input_signature, "field 'etInputSignature'", EditText.class);
        target.tvSignatureNumber = Utils.findRequiredViewAsType(source, R.id.tv_signature_number, "field 'tvSignatureNumber'", TextView.class);
        // Only the click is bound for this id, so its failure description names just the method.
        View view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        clickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignatureActivity target = this.target;
        // Bindings can be cleared once; a repeat call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputSignature = null;
        target.tvSignatureNumber = null;

        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
