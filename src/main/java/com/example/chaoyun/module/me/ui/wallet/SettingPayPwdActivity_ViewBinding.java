/*
 * Connects SettingPayPwdActivity to its layout: the constructor looks up each required view by id,
 * assigns it to the matching activity field and routes clicks on the completes, forgot-password
 * and ll_aaaa views to onViewClicked, and unbind reverses this. The three view fields keep the
 * clickable views so their listeners can be removed after the activity fields are cleared.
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

public class SettingPayPwdActivity_ViewBinding implements Unbinder {
    public SettingPayPwdActivity target;

    public View viewTvCompletes;
    public View viewTvForgotPassword;
    public View viewLlAaaa;

    @UiThread
    public SettingPayPwdActivity_ViewBinding(SettingPayPwdActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingPayPwdActivity_ViewBinding(final SettingPayPwdActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has another view type, so a layout that drops
        // one of these views fails at bind time rather than later.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.img01 = Utils.findRequiredViewAsType(source, R.id.img01, "field 'img01'", ImageView.class);
        target.img02 = Utils.findRequiredViewAsType(source, R.id.img02, "field 'img02'", ImageView.class);
        target.img03 = Utils.findRequiredViewAsType(source, R.id.img03, "field 'img03'", ImageView.class);
        target.img04 = Utils.findRequiredViewAsType(source, R.id.img04, "field 'img04'", ImageView.class);
        target.img05 = Utils.findRequiredViewAsType(source, R.id.img05, "field 'img05'", ImageView.class);
        target.img06 = Utils.findRequiredViewAsType(source, R.id.img06, "field 'img06'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_completes, "field 'tvCompletes' and method 'onViewClicked'");
        target.tvCompletes = Utils.castView(view, R.id.tv_completes, "field 'tvCompletes'", TextView.class);
        viewTvCompletes = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on
        // completes does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDet = Utils.findRequiredViewAsType(source, R.id.tv_det, "field 'tvDet'", TextView.class);
        target.tvSppTitle = Utils.findRequiredViewAsType(source, R.id.tv_spp_title, "field 'tvSppTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
        target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
        viewTvForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_aaaa has no field on the activity; only its listener is bound, which reopens the
        // keyboard.
        view = Utils.findRequiredView(source, R.id.ll_aaaa, "method 'onViewClicked'");
        viewLlAaaa = view;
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
        SettingPayPwdActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;
        target.img01 = null;
        target.img02 = null;
        target.img03 = null;
        target.img04 = null;
        target.img05 = null;
        target.img06 = null;
        target.tvCompletes = null;
        target.tvDet = null;
        target.tvSppTitle = null;
        target.tvForgotPassword = null;

        // Listeners are removed through the saved views since the activity fields above are
        // already null.
        viewTvCompletes.setOnClickListener(null);
        viewTvCompletes = null;
        viewTvForgotPassword.setOnClickListener(null);
        viewTvForgotPassword = null;
        viewLlAaaa.setOnClickListener(null);
        viewLlAaaa = null;
    }
}
