/*
 * Connects PassCardActivity's view fields to the views with matching ids under a source view. Taps
 * on the copy icon and the coin amount go to the activity's onViewClicked. unbind sets every field
 * to null and removes both listeners. A binding can be unbound only once.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class PassCardActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    public PassCardActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's own field has been
     * cleared.
     */
    public View ivCopyView;

    public View tvYunCoinView;

    @UiThread
    public PassCardActivity_ViewBinding(PassCardActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassCardActivity_ViewBinding(final PassCardActivity target, View source) {
        this.target = target;

        // The description string names the field in the error the required lookup raises when the
        // id is missing or the view has another type.
        target.tvAccountBalanceStr = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_str, "field 'tvAccountBalanceStr'", TextView.class);
        target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
        target.tvDataUpdate = Utils.findRequiredViewAsType(source, R.id.tv_data_update, "field 'tvDataUpdate'", TextView.class);
        View view;
        // One lookup feeds both the field and the click wiring, so a single view instance gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_copy, "field 'iv_copy' and method 'onViewClicked'");
        target.iv_copy = Utils.castView(view, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
        ivCopyView = view;
        // The debouncing listener drops a rapid repeat tap. It passes the tapped view on so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Wired to the same handler as the copy icon, and onViewClicked tells the two apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.tv_yun_coin, "field 'tvYunCoin' and method 'onViewClicked'");
        target.tvYunCoin = Utils.castView(view, R.id.tv_yun_coin, "field 'tvYunCoin'", TextView.class);
        tvYunCoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDestructionAmount = Utils.findRequiredViewAsType(source, R.id.tv_destruction_amount, "field 'tvDestructionAmount'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ivBgYuan = Utils.findRequiredViewAsType(source, R.id.iv_bg_yuan, "field 'ivBgYuan'", ImageView.class);
        target.tvYunCoinText = Utils.findRequiredViewAsType(source, R.id.tv_yun_coin_text, "field 'tvYunCoinText'", TextView.class);
        target.tvDestructionAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_destruction_amount_title, "field 'tvDestructionAmountTitle'", TextView.class);
        target.BaiPi = Utils.findRequiredViewAsType(source, R.id.ll_baipi, "field 'BaiPi'", RelativeLayout.class);
        target.llShuju = Utils.findRequiredViewAsType(source, R.id.ll_shuju, "field 'llShuju'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PassCardActivity target = this.target;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer points at the activity.
        this.target = null;

        target.tvAccountBalanceStr = null;
        target.tvAccountBalance = null;
        target.tvDataUpdate = null;
        target.iv_copy = null;
        target.tvYunCoin = null;
        target.tvDestructionAmount = null;
        target.mRecyclerView = null;
        target.ivBgYuan = null;
        target.tvYunCoinText = null;
        target.tvDestructionAmountTitle = null;
        target.BaiPi = null;
        target.llShuju = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        ivCopyView.setOnClickListener(null);
        ivCopyView = null;
        tvYunCoinView.setOnClickListener(null);
        tvYunCoinView = null;
    }
}
