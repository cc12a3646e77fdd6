/*
 * Picker dialog listing the activity's cached bankCardList. Tapping a card goes through
 * BankCardItemClickListener, and the new-card and close buttons go through
 * CloseOrNewCardClickListener. The activity reference lets those helpers write the chosen card
 * back and reach the activity's dialogs.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.R;
import com.example.chaoyun.module.me.adapter.BindAccountAdapter;

public class BankCardSelectDialog extends BaseBottomDialog {
    final AdvertiserMemberActivity activity;

    public BankCardSelectDialog(AdvertiserMemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
        // BaseBottomDialog's constructor runs help() before these fields are set: fill the views now.
        help(helper);
    }

    @Override
    public void help(ViewHolder holder) {
        // The first call, from the super constructor, sees a null activity and does nothing; the
        // explicit call in this constructor does the setup.
        if (activity == null) return;
        RecyclerView rcvAccount = (RecyclerView) holder.findView(R.id.mRecyclerView);
        BindAccountAdapter accountAdapter = new BindAccountAdapter();
        rcvAccount.setLayoutManager(new LinearLayoutManager(activity.getHostActivity()));
        rcvAccount.setAdapter(accountAdapter);
        holder.setText(R.id.tv_new_card_pay, activity.getString(R.string.s_new_pay_card));
        // Data is set only for a non-empty list; otherwise the empty view from the activity is
        // shown.
        if (activity.bankCardList != null && activity.bankCardList.data.size() != 0) {
            accountAdapter.setNewInstance(activity.bankCardList.data);
        }
        accountAdapter.setEmptyView(activity.getEmptyViewOf(rcvAccount));
        accountAdapter.setOnItemClickListener(new BankCardItemClickListener(this, accountAdapter));
        holder.setOnClickListeners(new CloseOrNewCardClickListener(this), R.id.ll_new_card_pay, R.id.iv_close);

    }

    @Override
    public void setDialogParams(Dialog dialog) {
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // A fixed scaled size of 620 by 650, centered, on a transparent background.
        window.setLayout(AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(650));
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_selected_bank_card;
    }
}
