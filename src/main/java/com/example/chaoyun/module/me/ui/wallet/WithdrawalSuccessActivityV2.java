/*
 * A result screen that shows a message chosen by the caller. getIntent(context, tip) stores the
 * text under the extra "tip"; initView reads it back, sets the title and writes the text into
 * tvWithdrawal. The return-to-wallet view closes the activity, and loadData and showContentView
 * are empty.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class WithdrawalSuccessActivityV2 extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.tv_withdrawal)
    public TextView tvWithdrawal;

    /**
     * Copy of the "tip" extra, filled in initView.
     */
    public String tip;

    /**
     * This static two-argument method is an overload, not an override of Activity.getIntent(); the
     * key "tip" must match the one read in initView.
     */
    public static Intent getIntent(Context context, String tip) {
        return new Intent(context, WithdrawalSuccessActivityV2.class).putExtra("tip", tip);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_withdrawal_success;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // This reads the activity's own launch intent rather than the intent parameter. If the
        // extra is missing, getStringExtra returns null and the TextView shows empty text.
        tip = getIntent().getStringExtra("tip");
        titleView.setTitle(getString(R.string.s_show_result));
        // Requires tvWithdrawal to be bound already; it is filled by the matching view binding
        // class.
        tvWithdrawal.setText(tip);
    }

    @Override
    public void showContentView(String type, BaseVo vo) {

    }

    @OnClick(R.id.tv_return_wallet)
    public void onViewClicked() {
        finish();
    }
}
