/*
 * Screen for moving an amount into a hosted wallet for one blockchain entry passed in through the
 * intent. initView reads that entry, shows its available balance, and installs text watchers. One
 * watcher tidies the amount field; the other two keep the key-password and private-key fields
 * mutually exclusive. Clicks arrive through onViewClicked, which toggles field visibility, picks
 * the authorization mode, fills in the whole balance or calls submitRecharge. submitRecharge
 * validates the inputs and posts the recharge request through the presenter, and showContentView
 * and onError react to the response by matching its URL.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.net.request.ApiResult;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.cache.download.NumberFormatUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.WalletVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * 托管钱包转入
 */
public class HostingIntoActivity extends WrapperMvpActivity<CommonPresenter> {
@BindView(R.id.et_input_number)
public EditText etInputNumber;
@BindView(R.id.tv_most_convertible)
public BaseTextView tvMostConvertible;
@BindView(R.id.iv_selected_key_password)
public ImageView ivSelectedKeyPassword;
@BindView(R.id.et_input_key_pwd)
public EditText etInputKeyPwd;
@BindView(R.id.iv_open_pwd)
public ImageView ivOpenPwd;
@BindView(R.id.iv_selected_key_wallet)
public ImageView ivSelectedKeyWallet;
@BindView(R.id.et_input_key_private)
public EditText etInputKeyPrivate;
@BindView(R.id.iv_key_private)
public ImageView ivKeyPrivate;
/**
 * Entry read from the intent in initView. Its origin_wallet caps the amount, wallet_unit labels
 * the messages, and qianbao_id identifies the wallet in the request; later methods dereference it
 * without a check, so the extra must be present.
 */
public WalletVo.BlockchainListDTO blockchainItem;


@NonNull
public static Intent createIntent(Context context, WalletVo.BlockchainListDTO data) {
    // The extra key must match the one read back in initView.
    return new Intent(context, HostingIntoActivity.class)
            .putExtra("blockchainListDTO",data);
}


@Override
public int getViewLayout() {
    return R.layout.activity_hosting_into;
}

@Override
public void initView(@Nullable Bundle savedInstanceState, TitleView titleView, @Nullable Intent intent) {
    titleView.setTitle(getString(R.string.s_into));
    blockchainItem = (WalletVo.BlockchainListDTO) getIntent().getSerializableExtra("blockchainListDTO");
    etInputNumber.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //判断.的个数
            if(s.toString().indexOf(".")!=s.toString().lastIndexOf(".")){
                s.delete(s.toString().length()-1,s.toString().length());
                return;
            }
            //判断小数点后的字符
            if(s.toString().indexOf(".")!=-1&&(s.toString().length()-s.toString().indexOf("."))>6){

                s.delete(s.toString().indexOf(".")+6,s.toString().length());
                return;
            }
            // A doubled leading zero collapses: "00" becomes "0", and at the next check "00."
            // becomes "0.".
            if(s.toString().equals("00")){
                s.delete(0,1);
                return;
            }

            if(s.toString().equals("00.")){
                s.delete(0,1);
                return;
            }
            // A lone "." becomes "0.".
            if(s.toString().equals(".")){
                s.insert(0,"0");
                return;
            }
            //直接小数点前面直接拥有0时
            if(s.toString().equals("0")){
                return;
            }
            // Only text that passed the checks above reaches onAmountInput.
            onAmountInput(HostingIntoActivity.this, s.toString());
        }

    });
    etInputKeyPwd.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing a password selects password mode and clears the private key. The emptiness
            // check stops the cleared field's own watcher from flipping the selection back.
            if (!TextUtils.isEmpty(s.toString())) {
                ivSelectedKeyPassword.setSelected(true);
                ivSelectedKeyWallet.setSelected(false);
                etInputKeyPrivate.setText("");
            }
        }


    });
    etInputKeyPrivate.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirror of the password watcher: typing a private key selects wallet mode and clears
            // the password, and the emptiness check keeps the clearing from bouncing back.
            if (!TextUtils.isEmpty(s.toString())) {
                ivSelectedKeyWallet.setSelected(true);
                ivSelectedKeyPassword.setSelected(false);
                etInputKeyPwd.setText("");
            }
        }

    });

    // Shows the balance with four decimals plus the unit; tv_all fills the amount field with the
    // same formatted value.
    tvMostConvertible.setText(String.format(getString(R.string.s_most_convertible), NumberFormatUtil.format4Decimals(blockchainItem.origin_wallet), blockchainItem.wallet_unit));
}

/**
 * Static relay that hands the text to validateAmount on the given activity.
 */
public static void onAmountInput(HostingIntoActivity activity, String amount) {
    activity.validateAmount(amount);
}

/**
 * 钱数
 */
private void validateAmount(String amount) {
    if (!TextUtils.isEmpty(amount)) {

    }
}

@Override
public void loadData(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {

}

@Override
public void onError(@NonNull ApiResult apiResult) {
    super.onError(apiResult);
    // Only failures of the recharge request get a toast with the server message, on top of the
    // base handling.
    if (apiResult.getUrl().contains("api/v196.blockchain/bc_sys_wallet_recharge.html")) {
        showToast(apiResult.getMessage());
    }
}

@OnClick({R.id.iv_key_private, R.id.iv_open_pwd, R.id.iv_selected_key_password, R.id.iv_selected_key_wallet, R.id.tv_all, R.id.tv_save})
public void onViewClicked(View view) {
    //所有的点击放在这里
    switch (view.getId()) {
        case R.id.iv_key_private:
            toggleKeyPrivateVisibility();
            break;
        case R.id.iv_open_pwd:
            toggleKeyPasswordVisibility();
            break;
        case R.id.iv_selected_key_password:
            // Clicking a mode toggles it and always deselects the other mode, clearing that mode's
            // field and focusing this one's. Together with the watchers, this means at most one
            // mode is selected at a time.
            ivSelectedKeyPassword.setSelected(!ivSelectedKeyPassword.isSelected());
            ivSelectedKeyWallet.setSelected(false);
            etInputKeyPrivate.setText("");
            focusEditText(etInputKeyPwd);
            break;
        case R.id.iv_selected_key_wallet:
            ivSelectedKeyWallet.setSelected(!ivSelectedKeyWallet.isSelected());
            ivSelectedKeyPassword.setSelected(false);
            etInputKeyPwd.setText("");
            focusEditText(etInputKeyPrivate);
            break;
        case R.id.tv_all:
                // Fills in the full available balance; the amount watcher then processes the new
                // text.
                etInputNumber.setText(NumberFormatUtil.format4Decimals(blockchainItem.origin_wallet));
            break;
        case R.id.tv_save:
            submitRecharge();
            break;

    }
}

/**
 * Makes the field focusable, focuses it and asks the input method to show the keyboard for it.
 */
private void focusEditText(EditText editText) {
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(editText, 0);
}

/**
 * Checks run in order and stop at the first failure: non-empty amount, nonzero amount, amount not
 * above origin_wallet, one mode selected, then the chosen mode's field filled.
 */
private void submitRecharge() {
    String inputAmount = etInputNumber.getText().toString();
    if (TextUtils.isEmpty(inputAmount)) {
        showToast(String.format(getString(R.string.s_into_input), blockchainItem.wallet_unit));
        return;
    }

    // Text such as "0." parses as 0.0 and is caught by the zero check.
    double input = Double.valueOf(inputAmount);
    if (input == 0) {
        showToast(String.format(getString(R.string.s_into_input), blockchainItem.wallet_unit));
        return;
    }

    // Example: with a balance of 10.5, an input of 12 shows the lack-of-balance toast.
    if (input > blockchainItem.origin_wallet) {
        showToast(String.format(getString(R.string.s_yun_lack_balance), blockchainItem.wallet_unit));
        return;
    }

    if (!ivSelectedKeyPassword.isSelected() && !ivSelectedKeyWallet.isSelected()) {
        showToast(getString(R.string.s_a_can));
        return;
    }

    String inputKeyPwd = etInputKeyPwd.getText().toString();
    if (ivSelectedKeyPassword.isSelected() && TextUtils.isEmpty(inputKeyPwd)) {
        showToast(getString(R.string.s_Please_enter_key_password));
        return;
    }

    String keyPrivate = etInputKeyPrivate.getEditableText().toString();
    if (ivSelectedKeyWallet.isSelected() && TextUtils.isEmpty(keyPrivate)) {
        showToast(getString(R.string.s_input_key_private));
        return;
    }

    // pay_way is 1 for key-password mode and 2 for private-key mode. Both key fields go through
    // putIfPresent; since choosing one mode clears the other field, normally only the chosen one
    // holds text.
    presenter.postData("api/v196.blockchain/bc_sys_wallet_recharge.html", new RequestParams().getParams(),
            new BaseParams()
            .put("qianbao_id",blockchainItem.qianbao_id)
                    .put("money",input)
                    .put("pay_way",ivSelectedKeyPassword.isSelected()?1:2)
                    .putIfPresent("private_key",keyPrivate)
                    .putIfPresent("help_word",inputKeyPwd)
                    .getParams()
                , BaseVo.class);

}

@Override
public void showContentView(String requestUrl, BaseVo baseVo) {
    // On success for the recharge URL, confirms and closes the screen.
    if (requestUrl.contains("api/v196.blockchain/bc_sys_wallet_recharge.html")) {
        showToast(getString(R.string.s_apply_success));
        finish();
    }
}

/**
 * 开启关闭key密码
 */
private void toggleKeyPasswordVisibility() {
    // The icon's selected state records whether the text is shown, selected meaning visible. A
    // click switches the input type to the opposite masking and flips the icon.
    if (ivOpenPwd.isSelected()) {
        etInputKeyPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        ivOpenPwd.setSelected(false);
    } else {
        etInputKeyPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        ivOpenPwd.setSelected(true);
    }
}

/**
 * 开启关闭key私钥
 */
private void toggleKeyPrivateVisibility() {
    // Same toggle for the private key field, with ivKeyPrivate tracking visibility.
    if (ivKeyPrivate.isSelected()) {
        etInputKeyPrivate.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        ivKeyPrivate.setSelected(false);
    } else {
        etInputKeyPrivate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        ivKeyPrivate.setSelected(true);
    }
}

}
