/*
 * Binds the activity's annotated view fields by resource id and routes clicks on the title, the
 * return icon and the confirm view to the activity's onClick. The constructor looks up each
 * required view under the given root and stores the three clickable views so unbind can detach
 * their listeners. unbind then nulls every bound field and the target. Bindings can be cleared
 * only once, because a second unbind throws.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 账单详情
 */
public class AnchorNewBillDataActivity_ViewBinding implements Unbinder {
    public AnchorNewBillDataActivity target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    public View titleClickView;
    public View returnClickView;
    public View confirmClickView;

    @UiThread
    public AnchorNewBillDataActivity_ViewBinding(AnchorNewBillDataActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorNewBillDataActivity_ViewBinding(final AnchorNewBillDataActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is not found under source; the message string names
        // the field for that error.
        target.statusBarView = Utils.findRequiredView(source, R.id.view_bd, "field 'statusBarView'");
        View view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onClick'");
        target.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
        titleClickView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
        // been handled, then forwards to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType combines the lookup with a checked cast to the given class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_common_return, "field 'ivCommonReturn' and method 'onClick'");
        target.ivCommonReturn = Utils.castView(view, R.id.iv_common_return, "field 'ivCommonReturn'", ImageView.class);
        returnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNewBillDate = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_date, "field 'tvNewBillDate'", TextView.class);
        target.tvNewBillRevenue = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_revenue, "field 'tvNewBillRevenue'", TextView.class);
        target.tvNewBillOrderingUsers = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_ordering_users, "field 'tvNewBillOrderingUsers'", TextView.class);
        target.tvNewBillOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_order_number, "field 'tvNewBillOrderNumber'", TextView.class);
        // tvSOrderDetail is bound as a field only; no click listener is attached to it.
        target.tvSOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_s_order_detail, "field 'tvSOrderDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirmed, "field 'tvConfirmed' and method 'onClick'");
        target.tvConfirmed = Utils.castView(view, R.id.tv_confirmed, "field 'tvConfirmed'", BaseTextView.class);
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_new_bill_status_data = Utils.findRequiredViewAsType(source, R.id.tv_new_bill_status_data, "field 'tv_new_bill_status_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorNewBillDataActivity target = this.target;
        // target is cleared first, so this check turns a second call into an IllegalStateException
        // instead of repeated work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.statusBarView = null;
        target.tvCommonTitle = null;
        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
        target.ivCommonReturn = null;
        target.tvNewBillDate = null;
        target.tvNewBillRevenue = null;
        target.tvNewBillOrderingUsers = null;
        target.tvNewBillOrderNumber = null;
        target.tvSOrderDetail = null;
        target.tvConfirmed = null;
        target.tv_new_bill_status_data = null;

        // The listeners are removed as well, because each one holds the activity through the
        // captured target.
        titleClickView.setOnClickListener(null);
        titleClickView = null;
        returnClickView.setOnClickListener(null);
        returnClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
