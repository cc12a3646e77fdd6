/*
 * Connects PrivateKeyBackupActivity's annotated fields to views in its layout and routes clicks on
 * six views to its onViewClicked. The constructor looks up each view by id and assigns it to the
 * activity field. For clickable views it also keeps a reference here, so unbind can detach the
 * listener later. unbind clears every field and listener, and a second call throws.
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

public class PrivateKeyBackupActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it serves as the guard against unbinding twice.
     */
    private PrivateKeyBackupActivity target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners.
     */
    private View viewInputPrivateKey;
    private View viewOpenPwd;
    private View viewOpenRPwd;
    private View viewOpenAgree;
    private View viewSave;
    private View viewAgreement;

    @UiThread
    public PrivateKeyBackupActivity_ViewBinding(PrivateKeyBackupActivity target) {
        // Binds against the activity's whole window, so ids are found anywhere in its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivateKeyBackupActivity_ViewBinding(final PrivateKeyBackupActivity activity, View source) {
        this.target = activity;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.et_input_private_key, "field 'tvInputPrivateKey' and method 'onViewClicked'");
        activity.tvInputPrivateKey = Utils.castView(view, R.id.et_input_private_key, "field 'tvInputPrivateKey'", TextView.class);
        viewInputPrivateKey = view;
        // DebouncingOnClickListener drops clicks that arrive too quickly after another click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        // Views without click handling are looked up and type-checked in one step.
        activity.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
        activity.etInputRPwd = Utils.findRequiredViewAsType(source, R.id.et_input_r_pwd, "field 'etInputRPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_open_pwd, "field 'ivOpenPwd' and method 'onViewClicked'");
        activity.ivOpenPwd = Utils.castView(view, R.id.iv_open_pwd, "field 'ivOpenPwd'", ImageView.class);
        viewOpenPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_r_pwd, "field 'ivOpenRPwd' and method 'onViewClicked'");
        activity.ivOpenRPwd = Utils.castView(view, R.id.iv_open_r_pwd, "field 'ivOpenRPwd'", ImageView.class);
        viewOpenRPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_agree, "field 'ivOpenAgree' and method 'onViewClicked'");
        activity.ivOpenAgree = Utils.castView(view, R.id.iv_open_agree, "field 'ivOpenAgree'", ImageView.class);
        viewOpenAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        activity.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
        // tv_agreement only gets a click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        viewAgreement = view;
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
        PrivateKeyBackupActivity activity = this.target;
        // Rejects a second unbind.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are set to null so the activity no longer holds its views after unbinding.
        activity.tvInputPrivateKey = null;
        activity.etInputPwd = null;
        activity.etInputRPwd = null;
        activity.ivOpenPwd = null;
        activity.ivOpenRPwd = null;
        activity.ivOpenAgree = null;
        activity.tvSave = null;
        activity.tvKey = null;

        // Listeners are removed too, since each one captures the activity.
        viewInputPrivateKey.setOnClickListener(null);
        viewInputPrivateKey = null;
        viewOpenPwd.setOnClickListener(null);
        viewOpenPwd = null;
        viewOpenRPwd.setOnClickListener(null);
        viewOpenRPwd = null;
        viewOpenAgree.setOnClickListener(null);
        viewOpenAgree = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
    }
}
