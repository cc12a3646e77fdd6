/*
 * Bottom dialog that shows the user's gift balance and a three-column grid of recharge packages
 * loaded from get_gift_list. loadData sends the request, and showContentView stores the reply in
 * giftVo and fills the balance text and the grid. Tapping a package marks it selected and opens
 * the payment screen for it. Closing or cancelling tells the GiftActionListener through
 * onDialogDismissed(0), and the agreement link passes giftVo's agreement text to the listener.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.login.realname.RealNameLoginHandler;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.adapter.RechargeAdapter;
import com.example.chaoyun.module.live.vo.GiftVo;
import com.example.chaoyun.module.me.ui.wallet.PayTypeActivityV2;

public class RechargeDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Set only by createInstance and not restored after recreation; cancel and close call it
     * directly, so it must be present.
     */
    public GiftDialog.GiftActionListener listener;

    /**
     * Null until the get_gift_list reply arrives; read by the agreement click and bindGiftInfo.
     */
    public GiftVo giftVo;
    public RechargeAdapter adapter;

    public static RechargeDialog createInstance(GiftDialog.GiftActionListener listener) {
        RechargeDialog dialog = new RechargeDialog();
        dialog.listener = listener;
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        requestGiftList();

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        adapter = new RechargeAdapter();
        // The grid has three columns, so packages fill rows of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // The tapped package is marked selected before the payment screen opens, using
                // request code 1.
                adapter.selectItem(position);
                // 2: recharge type passed to the payment screen
                startActivityForResult(
                        PayTypeActivityV2.createRechargeIntentWithSmid(getContext(),
                                Double.valueOf(adapter.getItem(position).price),
                                adapter.getItem(position).smid,
                                2),
                        1);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        // Full width and a height of 600 units scaled by AutoUtils, pinned to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.scaleHeight(600));
        window.setGravity(Gravity.BOTTOM);
        // The cancel listener fires on back press or an outside touch, but not on dismiss(), so
        // the close button reports the dismissal itself.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogDismissed(0);
            }
        });

    }

    @OnClick({R.id.ll_change_details, R.id.iv_close, R.id.tv_agreement})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_change_details:
                // Opens the balance change detail screen with request code 22; the dialog stays
                // open.
                startActivityForResult(LiveChangeDetailActivity.getStartIntent(getActivity()), 22);
                break;
            case R.id.iv_close:
                dismiss();
                listener.onDialogDismissed(0);
                break;
            case R.id.tv_agreement:
                // The host shows the agreement text; nothing happens until get_gift_list has set giftVo.
                if (giftVo != null) {
                    listener.onBalanceUpdated(giftVo.recharge_agreement);
                }
                break;
            default:
                break;
        }
    }


    public void requestGiftList() {
        // With no presenter the request is skipped and the grid stays empty.
        if (presenter != null) {
            presenter.setNeedDialog(false);
            presenter.postData("api/live/get_gift_list.html", new RequestParams()
                            .getParams(),
                    new BaseParams()
                            .getParams(),
                    GiftVo.class);
        }
    }

    @Override
    public void showContentView(String action, BaseVo response) {
        // Matches by substring, so any action containing this path is treated as a gift list
        // reply.
        if (action.contains("api/live/get_gift_list.html")) {
            giftVo = (GiftVo) response;
            bindGiftInfo();
        }
    }

    private void bindGiftInfo() {
        // Fills s_balance_of with the balance first and the price unit second.
        tvBalance.setText(String.format(getString(R.string.s_balance_of), giftVo.balance_gift, giftVo.price_unit));
        adapter.setUnit(giftVo.price_unit);
        // set_meal_lsit is the field as the reply model names it; it replaces whatever packages
        // the grid held.
        adapter.setNewInstance(giftVo.set_meal_lsit);
    }
}
