/*
 * Shows a fixed success page after a withdrawal: it loads nothing, ignores replies, and its one
 * button finishes it.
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

public class HostingRollOutSuccessActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent newIntent(Context context) {
        return new Intent(context, HostingRollOutSuccessActivity.class);
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_hosting_roll_out_success;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_roll_out));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String tag, BaseVo vo) {

    }

    @OnClick(R.id.tv_return_wallet)
    public void onViewClicked() {
        // Finishes back to whatever is underneath, since the roll-out screen finished itself
        // before starting this one.
        finish();
    }
}
