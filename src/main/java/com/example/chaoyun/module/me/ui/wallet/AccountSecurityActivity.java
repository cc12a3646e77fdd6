/*
 * Runs the account security screen. On setup it reads the user info and configs held by
 * WrapperApplication to label the login and payment password rows as modify or set, and to show or
 * hide the payment password and account cancellation rows. Clicking a row starts the matching
 * password or cancellation screen, and the cached user info decides which one. The result code
 * sets the follow-up: 1 re-reads the stored values to refresh the labels, and 35 is passed back to
 * the caller and closes this screen.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.CancellationAccountActivity;

import me.winds.widget.usage.TitleView;

public class AccountSecurityActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent newIntent(Context context) {
        return new Intent(context, AccountSecurityActivity.class);
    }


    @BindView(R.id.tv_login_password_type)
    public TextView tvLoginPasswordType;
    @BindView(R.id.tv_pay_password_type)
    public TextView tvPayPasswordType;
    @BindView(R.id.ll_pay_password)
    public LinearLayout llPayPassword;
    @BindView(R.id.ll_cancellation_account)
    public LinearLayout llCancellationAccount;
    /**
     * Cached copy of the stored user info, replaced on every refreshPasswordStatus call; while it
     * is null the two password rows ignore clicks.
     */
    public UserInfoVo userInfo;

    @Override
    public int getViewLayout() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView tvTitle, Intent intent) {
        tvTitle.setTitle(getString(R.string.s_account_security));
        ConfigsVo configsVo = WrapperApplication.getConfigs();
        // The account cancellation row is shown only when the config flag destroy_account equals
        // 1; any other value hides it.
        llCancellationAccount.setVisibility(configsVo.destroy_account==1?View.VISIBLE:View.GONE);
        refreshPasswordStatus();
    }

    /**
     * Reads user info and configs from WrapperApplication again on each call instead of keeping
     * earlier values, so calling it after a child screen returns shows whatever those values hold
     * at that moment.
     */
    private void refreshPasswordStatus() {
        userInfo = WrapperApplication.getUserInfo();
        if (userInfo!=null){
            // A flag of 1 gives the modify label, while 0 or any other value gives the settings
            // label.
            tvLoginPasswordType.setText(getString(userInfo.was_set_login_pwd==1?R.string.s_modify:R.string.s_settings));
            tvPayPasswordType.setText(getString(userInfo.was_set_payment_pwd==1?R.string.s_modify:R.string.s_settings));
        }
        ConfigsVo configs = WrapperApplication.getConfigs();
        if (configs != null) {
            // Visibility follows open_qianbao; when configs are null the row keeps whatever
            // visibility it already had.
            llPayPassword.setVisibility(configs.open_qianbao == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String request, BaseVo baseVo) {

    }

    @OnClick({R.id.ll_login_password, R.id.ll_pay_password,R.id.ll_cancellation_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cancellation_account:
                // Request code 35 is sent, but onActivityResult branches on resultCode and never
                // reads the request code.
                startActivityForResult(CancellationAccountActivity.newIntent(mActivity), 35);
                break;
            case R.id.ll_login_password:
                if (userInfo == null) {
                    break;
                }
                // Mode passed is 0 when no login password is set and 1 otherwise, so a flag of 2
                // would also give 1.
                startActivity(LoginPwdActivity.createIntent(mActivity, userInfo.was_set_login_pwd == 0 ? 0 : 1));
                break;
            case R.id.ll_pay_password:
                if (userInfo == null) {
                    break;
                }
                // With no payment password the user goes to the verification code screen first;
                // with one set, the payment password screen opens directly with both arguments 1.
                if (userInfo.was_set_payment_pwd == 0) {
                    startActivityForResult(InputVerificationCodeActivity.createIntent(mActivity), 1);
                } else {
                    startActivityForResult(SettingPayPwdActivity.newIntent(mActivity, 1, 1), 1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on resultCode alone, so any screen started from here that returns 1
        // triggers a refresh.
        if (resultCode == 1) {
            refreshPasswordStatus();
        }else if (resultCode==35){
            // Account was cancelled: pass the result on and close this screen too
            setResult(35);
            finish();
        }
    }
}
