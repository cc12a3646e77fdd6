/*
 * Looks up the transfer-details views by resource id from a root view, stores them in the
 * activity's fields, and sends clicks on three of them to the activity's single onViewClicked
 * handler; unbind later reverses all of it. Every lookup is required, so if an id is absent or the
 * view found is of another class, construction throws an IllegalStateException naming the field.
 * The binding keeps its own references to the clickable views so that unbind can detach their
 * listeners after the activity's fields are cleared.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class TransferDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind, so null here means the binding has
     * already been released.
     */
    public TransferDetailsActivity target;

    /**
     * Kept apart from the activity's fields so that unbind can still remove the listener after
     * those fields are nulled.
     */
    public View tvTdOkView;
    public View tvTuihuanView;
    public View llCollectionDetailsView;

    @UiThread
    public TransferDetailsActivity_ViewBinding(TransferDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferDetailsActivity_ViewBinding(final TransferDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.ivTd = Utils.findRequiredViewAsType(source, R.id.iv_td, "field 'ivTd'", ImageView.class);
        target.tvTdTitle = Utils.findRequiredViewAsType(source, R.id.tv_td_title, "field 'tvTdTitle'", TextView.class);
        target.ivTdType = Utils.findRequiredViewAsType(source, R.id.iv_td_type, "field 'ivTdType'", ImageView.class);
        target.tvTdPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_td_pay_money, "field 'tvTdPayMoney'", TextView.class);
        // The description string is used only in the exception message if the id is missing; the
        // same view is then cast into the field and also given a listener.
        view = Utils.findRequiredView(source, R.id.tv_td_ok, "field 'tvTdOk' and method 'onViewClicked'");
        target.tvTdOk = Utils.castView(view, R.id.tv_td_ok, "field 'tvTdOk'", BaseTextView.class);
        tvTdOkView = view;
        // DebouncingOnClickListener drops a second click that arrives before the main thread
        // re-enables clicks, so a fast double tap reaches onViewClicked once; the handler must
        // tell the three views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTuiHuanDex = Utils.findRequiredViewAsType(source, R.id.tv_tuihuan_dex, "field 'tvTuiHuanDex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tuihuan, "field 'tvTuihuan' and method 'onViewClicked'");
        target.tvTuihuan = Utils.castView(view, R.id.tv_tuihuan, "field 'tvTuihuan'", BaseTextView.class);
        tvTuihuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTuihuan = Utils.findRequiredViewAsType(source, R.id.ll_tuihuan, "field 'llTuihuan'", LinearLayout.class);
        target.tvTransferTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_time, "field 'tvTransferTime'", TextView.class);
        target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
        target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
        target.llCollectionDetails = Utils.castView(view, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
        llCollectionDetailsView = view;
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
        TransferDetailsActivity target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTd = null;
        target.tvTdTitle = null;
        target.ivTdType = null;
        target.tvTdPayMoney = null;
        target.tvTdOk = null;
        target.tvTuiHuanDex = null;
        target.tvTuihuan = null;
        target.llTuihuan = null;
        target.tvTransferTime = null;
        target.tvReturnTime = null;
        target.tvViewCollectionDetails = null;
        target.llCollectionDetails = null;

        // Clearing each listener drops the anonymous class's reference to the activity, so these
        // views no longer point at the released screen.
        tvTdOkView.setOnClickListener(null);
        tvTdOkView = null;
        tvTuihuanView.setOnClickListener(null);
        tvTuihuanView = null;
        llCollectionDetailsView.setOnClickListener(null);
        llCollectionDetailsView = null;
    }
}
