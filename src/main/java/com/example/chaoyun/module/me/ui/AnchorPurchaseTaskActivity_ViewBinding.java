/*
 * Connects AnchorPurchaseTaskActivity's annotated fields to views in its layout and sends clicks
 * from four views to its onClick. The constructor finds each id under a root view, checks the
 * view's type and attaches debouncing listeners, keeping a reference to every clickable view.
 * unbind clears the activity fields and those listeners and can succeed only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.youth.banner.Banner;

import me.winds.widget.autolayout.AutoRelativeLayout;

public class AnchorPurchaseTaskActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind nulls it, and a null here makes a second unbind throw.
     */
    public AnchorPurchaseTaskActivity target;

    /**
     * These four views are kept only so unbind can detach their listeners; ivReturnView exists
     * only here because the activity has no iv_return field.
     */
    public View tvOpenAnchorTaskView;
    public View tvAnchorAgreementView;
    public View ivAgreeView;
    public View ivReturnView;

    @UiThread
    public AnchorPurchaseTaskActivity_ViewBinding(AnchorPurchaseTaskActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorPurchaseTaskActivity_ViewBinding(final AnchorPurchaseTaskActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is independent, so their order only decides which missing id is reported
        // first when the layout lacks several.
        target.mwebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mwebView'", WebView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banners, "field 'banner'", Banner.class);
        target.rlAptTitle = Utils.findRequiredViewAsType(source, R.id.rl_apt_title, "field 'rlAptTitle'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_open_anchor_task, "field 'tvOpenAnchorTask' and method 'onClick'");
        target.tvOpenAnchorTask = Utils.castView(view, R.id.tv_open_anchor_task, "field 'tvOpenAnchorTask'", TextView.class);
        tvOpenAnchorTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_anchor_agreement, "field 'tvAnchorAgreement' and method 'onClick'");
        target.tvAnchorAgreement = Utils.castView(view, R.id.tv_anchor_agreement, "field 'tvAnchorAgreement'", TextView.class);
        tvAnchorAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llOpenAnchorTask = Utils.findRequiredViewAsType(source, R.id.ll_open_anchor_task, "field 'llOpenAnchorTask'", LinearLayout.class);
        // iv_agree is both a field and a click source, so it is fetched once and used for both
        // roles.
        view = Utils.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'onClick'");
        target.iv_agree = Utils.castView(view, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
        ivAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_return is looked up only for its click, so there is no cast and no field assignment.
        view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
        ivReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity usable for the rest of the method after this.target is
        // cleared.
        AnchorPurchaseTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mwebView = null;
        target.banner = null;
        target.rlAptTitle = null;
        target.tvOpenAnchorTask = null;
        target.tvAnchorAgreement = null;
        target.llOpenAnchorTask = null;
        target.iv_agree = null;

        // Listeners are removed before the references are dropped, so these views can no longer
        // call onClick on an unbound activity.
        tvOpenAnchorTaskView.setOnClickListener(null);
        tvOpenAnchorTaskView = null;
        tvAnchorAgreementView.setOnClickListener(null);
        tvAnchorAgreementView = null;
        ivAgreeView.setOnClickListener(null);
        ivAgreeView = null;
        ivReturnView.setOnClickListener(null);
        ivReturnView = null;
    }
}
