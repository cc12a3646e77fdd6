/*
 * Connects GroupRedEnvelopeActivity to its layout by finding each view by id, assigning it to the
 * activity's fields, and routing clicks on four views to the activity's onViewClicked. Views that
 * carry a click listener are also kept in this object's own fields, so unbind can remove their
 * listeners after clearing the activity's references. The constructor must run before the activity
 * reads its bound fields, and unbind may run only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class GroupRedEnvelopeActivity_ViewBinding implements Unbinder {
    public GroupRedEnvelopeActivity target;

    /**
     * Holds the tv_ordinary_hongbao view so unbind can detach its click listener; the other three
     * view fields do the same for their ids.
     */
    public View viewOrdinaryHongbao;

    public View viewTitleLeft;

    public View viewPaymentAccount;

    public View viewInputRedBaoc;

    @UiThread
    public GroupRedEnvelopeActivity_ViewBinding(GroupRedEnvelopeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view in source; findRequiredView and findRequiredViewAsType throw when an id
     * is absent, so the layout must contain all of them.
     */
    @UiThread
    public GroupRedEnvelopeActivity_ViewBinding(final GroupRedEnvelopeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found first, cast into the activity's field
        // where it has one, kept in a field here, and then given a listener.
        View view;
        target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
        target.etInputRedAmount = Utils.findRequiredViewAsType(source, R.id.et_input_red_amount, "field 'etInputRedAmount'", EditText.class);
        target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ordinary_hongbao, "field 'tvOrdinaryHongbao' and method 'onViewClicked'");
        target.tvOrdinaryHongbao = Utils.castView(view, R.id.tv_ordinary_hongbao, "field 'tvOrdinaryHongbao'", TextView.class);
        viewOrdinaryHongbao = view;
        // DebouncingOnClickListener ignores a click that arrives before the re-enable runnable it
        // posted to the view has run. That flag is shared by every such listener, so a double tap
        // fires only one handler, and each listener passes the clicked view to the single
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etInputRedNumber = Utils.findRequiredViewAsType(source, R.id.et_input_red_number, "field 'etInputRedNumber'", EditText.class);
        target.tvGroupAll = Utils.findRequiredViewAsType(source, R.id.tv_group_all, "field 'tvGroupAll'", TextView.class);
        target.etInputRedDes = Utils.findRequiredViewAsType(source, R.id.et_input_red_des, "field 'etInputRedDes'", EditText.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
        target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
        target.tv_danwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'tv_danwei'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_payment_account, "field 'll_payment_account' and method 'onViewClicked'");
        target.ll_payment_account = Utils.castView(view, R.id.ll_payment_account, "field 'll_payment_account'", LinearLayout.class);
        viewPaymentAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_payment_account = Utils.findRequiredViewAsType(source, R.id.tv_payment_account, "field 'tv_payment_account'", TextView.class);
        // tv_title_left and tv_input_red_baoc have no activity field, so only their listeners are
        // bound and the views are kept only here.
        view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onViewClicked'");
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_input_red_baoc, "method 'onViewClicked'");
        viewInputRedBaoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupRedEnvelopeActivity target = this.target;
        // Calling unbind twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPing = null;
        target.etInputRedAmount = null;
        target.tvRedEnvelope = null;
        target.tvOrdinaryHongbao = null;
        target.etInputRedNumber = null;
        target.tvGroupAll = null;
        target.etInputRedDes = null;
        target.ivType = null;
        target.tvPayMoney = null;
        target.tvMax = null;
        target.tvRedTitle = null;
        target.tv_danwei = null;
        target.ll_payment_account = null;
        target.tv_payment_account = null;

        // Listeners are removed through the views kept in this object, after the activity's fields
        // have been nulled.
        viewOrdinaryHongbao.setOnClickListener(null);
        viewOrdinaryHongbao = null;
        viewPaymentAccount.setOnClickListener(null);
        viewPaymentAccount = null;
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewInputRedBaoc.setOnClickListener(null);
        viewInputRedBaoc = null;
    }
}
