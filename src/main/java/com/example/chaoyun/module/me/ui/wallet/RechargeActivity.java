/*
 * Lets the user type a top-up amount and hands it to the recharge screen that PayTypeActivityV2
 * builds. A TextWatcher keeps the text to at most two decimals, fixes a few leading-zero forms and
 * toggles the clear icon, and a delayed click on the field opens the keyboard. When the payment
 * screen returns result 1, this screen passes 1 on to its own caller and closes.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * 充值
 */
public class RechargeActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent createIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    @BindView(R.id.et_inpu_recharge_money)
    public EditText etInpuRechargeMoney;

    @BindView(R.id.tv_save)
    public BaseTextView tvSave;

    @BindView(R.id.iv_con_del_money)
    public ImageView iv_con_del_money;

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setTitle(getString(R.string.s_top_up));
        etInpuRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limit to two decimal places and normalize leading zeros / a lone dot
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > 3) {
                    // Cuts everything past two digits after the dot: for "12.345" the dot is at 2,
                    // 6 - 2 = 4 > 3, so characters from index 5 on are removed, leaving "12.34".
                    // Editing the Editable here runs afterTextChanged again on the shortened text.
                    s.delete(s.toString().indexOf(".") + 3, s.toString().length());
                } else if (s.toString().equals("00")) {
                    // "00" becomes "0" and "00." becomes "0."; a lone "." gets a 0 in front to
                    // read "0.".
                    s.delete(0, 1);
                } else if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                } else if (s.toString().equals(".")) {
                    s.insert(0, "0");
                } else if (s.toString().equals("0")) {

                } else {
                    // Only this branch sets the clear icon, so a text of exactly "0" leaves it as
                    // it was.
                    if (s.toString().length() > 0) {
                        iv_con_del_money.setVisibility(View.VISIBLE);
                    } else {
                        iv_con_del_money.setVisibility(View.GONE);
                    }
                }

            }
        });
        // The posted click goes through onViewClicked, focusing the field and showing the keyboard
        // 250 ms after setup without a tap.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                etInpuRechargeMoney.performClick();
            }
        }, 250);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String requestUrl, BaseVo response) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any child finishing with result 1 makes this screen
        // report 1 and close.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @OnClick({R.id.et_inpu_recharge_money, R.id.tv_save, R.id.iv_con_del_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_inpu_recharge_money:

                // Focus is taken first because showSoftInput acts on the view that has input
                // focus.
                etInpuRechargeMoney.setFocusable(true);
                etInpuRechargeMoney.setFocusableInTouchMode(true);
                etInpuRechargeMoney.requestFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etInpuRechargeMoney, 0);
                break;
            case R.id.iv_con_del_money:

                // Clearing the text runs the watcher again, whose last branch hides this icon for
                // the empty string.
                etInpuRechargeMoney.setText("");

                break;
            case R.id.tv_save:

                String rechargeMoney = etInpuRechargeMoney.getText().toString();

                // Only empty input is rejected here; "0" or "0.00" still go on to payment.
                if (TextUtils.isEmpty(rechargeMoney)) {
                    showToast(getString(R.string.s_enter_recharge_amount));
                } else {
                    //根据充值的金额跳转对应的充值的页面

                    Intent cashierIntent = PayTypeActivityV2.createRechargeIntent(mActivity, Double.valueOf(rechargeMoney).doubleValue(), 0);
                    // The amount is parsed as a double; request code 1 sends the reply to
                    // onActivityResult, which acts on result 1.
                    startActivityForResult(cashierIntent, 1);

                }
                break;
            default:
                break;
        }
    }
}
