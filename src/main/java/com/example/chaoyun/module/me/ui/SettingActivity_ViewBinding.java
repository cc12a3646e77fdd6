/*
 * Connects SettingActivity's views and click handling to a layout root and later releases them.
 * The one-argument constructor uses the window's decor view as that root; the two-argument one
 * looks up each required view by id, stores seven of them in the activity's fields and attaches a
 * click listener to nine rows, all forwarding to onViewClicked. The clickable views are also kept
 * in this object's own fields so unbind can detach their listeners. unbind works once: it clears
 * target first, and a second call throws.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public View phoneCallView;

    public View clearRecordsView;

    public View privacySettingsView;

    public View personalInformationView;

    public View aboutAppView;

    public View accountSecurityView;

    public View logOutView;

    public View languageView;

    public View clearCacheView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Using the decor view as root lets the lookups find any view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used in the failure message when the id is absent or the view
        // has another type.
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvAppCode = Utils.findRequiredViewAsType(source, R.id.tv_app_code, "field 'tvAppCode'", TextView.class);
        // Rows that are both a field and a click target are looked up once: the view is cast for
        // the activity field and also kept as a plain View for listener removal.
        view = Utils.findRequiredView(source, R.id.ll_phone_call, "field 'llPhoneCall' and method 'onViewClicked'");
        target.llPhoneCall = Utils.castView(view, R.id.ll_phone_call, "field 'llPhoneCall'", LinearLayout.class);
        phoneCallView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a
        // double tap does not open two screens or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_records, "field 'll_clear_records' and method 'onViewClicked'");
        target.ll_clear_records = Utils.castView(view, R.id.ll_clear_records, "field 'll_clear_records'", LinearLayout.class);
        clearRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy_settings, "field 'll_privacy_settings' and method 'onViewClicked'");
        target.ll_privacy_settings = Utils.castView(view, R.id.ll_privacy_settings, "field 'll_privacy_settings'", LinearLayout.class);
        privacySettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These rows get a click listener only and no activity field, so only this object's field
        // refers to them.
        view = Utils.findRequiredView(source, R.id.ll_personal_information, "method 'onViewClicked'");
        personalInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_app, "method 'onViewClicked'");
        aboutAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account_security, "method 'onViewClicked'");
        accountSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_log_out, "method 'onViewClicked'");
        logOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_language, "method 'onViewClicked'");
        languageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
        clearCacheView = view;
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
        SettingActivity target = this.target;
        // Clearing target first makes any later call hit this check and throw instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserPhone = null;
        target.tvAppCode = null;
        target.llPhoneCall = null;
        target.tvPhone = null;
        target.tvLanguage = null;
        target.ll_clear_records = null;
        target.ll_privacy_settings = null;

        // Each listener captures the activity, so removing it drops that reference from the view
        // before the field is cleared.
        phoneCallView.setOnClickListener(null);
        phoneCallView = null;
        clearRecordsView.setOnClickListener(null);
        clearRecordsView = null;
        privacySettingsView.setOnClickListener(null);
        privacySettingsView = null;
        personalInformationView.setOnClickListener(null);
        personalInformationView = null;
        aboutAppView.setOnClickListener(null);
        aboutAppView = null;
        accountSecurityView.setOnClickListener(null);
        accountSecurityView = null;
        logOutView.setOnClickListener(null);
        logOutView = null;
        languageView.setOnClickListener(null);
        languageView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
    }
}
