/*
 * Binds AboutAppActivity's views with Butter Knife. The constructors locate the four text and
 * image fields and five clickable views, all of which forward clicks to the activity's
 * onViewClicked through debouncing listeners. The clickable views are kept so unbind can remove
 * their listeners. unbind clears everything once and throws on a repeat call.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
    public AboutAppActivity target;
    public View serviceAgreementView;
    public View functionIntroducedView;
    public View privacyView;
    public View feedbackView;
    public View filingNumberView;

    @UiThread
    public AboutAppActivity_ViewBinding(AboutAppActivity target) {
        // Uses the window's decor view as the root, so the lookups span the whole window. This
        // must run after the content view is set, or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
        this.target = target;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.ivIsNew = Utils.findRequiredViewAsType(source, R.id.iv_is_new, "field 'ivIsNew'", ImageView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        // The filing number is both a field and a click target, so it is looked up once. castView
        // then checks that it is a TextView before assigning the field.
        View filingView = Utils.findRequiredView(source, R.id.tv_filing_number, "field 'tv_filing_number' and method 'onViewClicked'");
        target.tv_filing_number = Utils.castView(filingView, R.id.tv_filing_number, "field 'tv_filing_number'", TextView.class);
        this.filingNumberView = filingView;
        // Every listener in this constructor calls the same onViewClicked, which switches on the
        // view id. The debouncing listener stops a fast double tap from opening a page twice.
        filingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Rows bound only for clicks have no field on the activity. Their view is kept here solely
        // so unbind can detach the listener.
        View functionView = Utils.findRequiredView(source, R.id.ll_Function_introduced, "method 'onViewClicked'");
        this.functionIntroducedView = functionView;
        functionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View agreementView = Utils.findRequiredView(source, R.id.ll_service_agreement, "method 'onViewClicked'");
        this.serviceAgreementView = agreementView;
        agreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View privacy = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onViewClicked'");
        this.privacyView = privacy;
        privacy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View feedback = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
        this.feedbackView = feedback;
        feedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Same one-shot pattern as the dialog binding: the local copy is taken and the field
        // cleared before the views are released.
        AboutAppActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.tvVersion = null;
            target.ivIsNew = null;
            target.tv_company = null;
            target.tv_filing_number = null;
            // Each listener holds the activity. Removing it before nulling the view breaks that
            // reference from views that may outlive the activity.
            this.filingNumberView.setOnClickListener(null);
            this.filingNumberView = null;
            this.functionIntroducedView.setOnClickListener(null);
            this.functionIntroducedView = null;
            this.serviceAgreementView.setOnClickListener(null);
            this.serviceAgreementView = null;
            this.privacyView.setOnClickListener(null);
            this.privacyView = null;
            this.feedbackView.setOnClickListener(null);
            this.feedbackView = null;
            return;
        }
        // Reached only when unbind runs after an earlier call has already cleared the target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
