/*
 * Attaches the activity's bound views and click handlers. The one-argument constructor uses the
 * window's decor view as the search root. The two-argument constructor looks up each required
 * view, assigns the fields, and wraps tv_common_title and iv_common_return in debouncing listeners
 * that both forward to the activity's onClick. unbind reverses this once, clearing the target, the
 * view fields and both listeners, and a second call throws.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AnchorSettlementBillActivity_ViewBinding implements Unbinder {
    public AnchorSettlementBillActivity target;

    /**
     * These two fields are kept only so that unbind can remove the listeners set on those views.
     */
    public View viewCommonTitle;
    public View viewCommonReturn;

    @UiThread
    public AnchorSettlementBillActivity_ViewBinding(AnchorSettlementBillActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorSettlementBillActivity_ViewBinding(final AnchorSettlementBillActivity target, View source) {
        this.target = target;
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view_awm, "field 'statusBarView'");
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
        // tv_common_title serves as both a field and a click source, so this single lookup feeds
        // both the cast below and the listener.
        View view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onClick'");
        target.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
        this.viewCommonTitle = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // reset, so rapid double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The return view has no field and exists only to carry the click that makes onClick
        // finish the activity.
        view = Utils.findRequiredView(source, R.id.iv_common_return, "method 'onClick'");
        this.viewCommonReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorSettlementBillActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind fail at the check above.
        this.target = null;
        target.statusBarView = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.tvCommonTitle = null;
        // The listeners are removed so that these views no longer call into the activity after
        // unbinding.
        this.viewCommonTitle.setOnClickListener(null);
        this.viewCommonTitle = null;
        this.viewCommonReturn.setOnClickListener(null);
        this.viewCommonReturn = null;
    }
}
