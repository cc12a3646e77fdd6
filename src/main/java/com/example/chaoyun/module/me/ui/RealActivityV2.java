/*
 * Shows the same real-name layout as RealActivity but decides everything from the intent's status
 * and makes no server requests: showContentView is empty, and loading just calls updateAuthView
 * once. Status 0 hides the button and shows the not-open text. Status 2 offers certification and
 * opens RealInputDataActivityV2. Results 1, 21 and 65 close the screen after passing a result
 * back.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class RealActivityV2 extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.tv_start_pay)
    public BaseTextView tvStartPay;
    @BindView(R.id.tv_did_not_open)
    public TextView tvDidNotOpen;

    /**
     * Set only from the intent's "auth_status" (0 if absent); nothing in this class changes it
     * afterwards.
     */
    public int authStatus;
    public String userName, icardNo;
    public int type;

    public static Intent createIntent(Context context, int authStatus, int type) {
        return new Intent(context, RealActivityV2.class)
                .putExtra("auth_status", authStatus)
                .putExtra("type", type);
    }

    public static Intent createIntentWithUser(Context context, int authStatus,
                                              String userName, String icardNo, int type) {
        return new Intent(context, RealActivityV2.class)
                .putExtra("auth_status", authStatus)
                .putExtra("type", type)
                .putExtra("user_name", userName)
                .putExtra("icard_no", icardNo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_real;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        WrapperApplication.getDefaultMmkv().encode("rotation", false);
        titleView.setTitle(getString(R.string.s_real_name_authentication));
        authStatus = getIntent().getIntExtra("auth_status", 0);
        userName = getIntent().getStringExtra("user_name");
        icardNo = getIntent().getStringExtra("icard_no");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        refresh();
    }

    @Override
    public void onBackPressedSupport() {
        // Back presses are ignored while the shared "rotation" flag is true; both initView and
        // status 2 clear the flag.
        if (!WrapperApplication.getDefaultMmkv().decodeBool("rotation")) {
            super.onBackPressedSupport();
        }
    }

    @OnClick(R.id.tv_start_pay)
    public void onViewClicked() {
        // Only statuses 0 and 2 react to the click; any other status just reaches the transition
        // override below.
        if (authStatus == 0) {
            showToast(getString(R.string.s_real_name_authentication_));
        } else if (authStatus == 2) {
            startActivityForResult(RealInputDataActivityV2.createIntent(mActivity, userName, icardNo, type), 21);
        }
        mActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void showContentView(String method, BaseVo vo) {
    }

    private void updateAuthView() {
        // Statuses 1, 3, 4 and any other value leave the layout's own visibility and text as they
        // are.
        switch (authStatus) {
            case 0:
                tvStartPay.setVisibility(View.GONE);
                tvDidNotOpen.setVisibility(View.VISIBLE);
                break;
            case 1:
                break;
            case 2:
                WrapperApplication.getDefaultMmkv().encode("rotation", false);
                tvStartPay.setText(getString(R.string.s_to_certification));
                tvStartPay.setVisibility(View.VISIBLE);
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }


    private void refresh() {
        updateAuthView();
    }

    public static void launch(Context context, int authStatus) {
        Intent intent = new Intent();
        intent.setClass(context, RealActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auth_status", authStatus);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 1 and 21 are both reported upward as 21, so the caller sees a single code for
        // either.
        if (resultCode == 1 || resultCode == 21) {
            setResult(21);
            finish();
        } else if (resultCode == 65) {
            setResult(65);
            finish();
        }
    }
}
