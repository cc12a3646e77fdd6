/*
 * A fixed result screen shown after a withdrawal: buildIntent creates the launch intent, initView
 * sets the title from a string resource, and tapping the return-to-wallet view closes the
 * activity. loadData and showContentView are empty, so no presenter data reaches the screen.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class WithdrawalSuccessActivity extends WrapperMvpActivity<CommonPresenter> {
    /**
     * The intent carries no extras; the screen reads nothing from it.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, WithdrawalSuccessActivity.class);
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
        titleView.setTitle(getString(R.string.s_show_details));
    }

    @Override
    public void showContentView(String type, BaseVo vo) {

    }

    @OnClick(R.id.tv_return_wallet)
    public void onViewClicked() {
        // Finishing returns the user to the activity below this one in the back stack.
        finish();
    }
}
