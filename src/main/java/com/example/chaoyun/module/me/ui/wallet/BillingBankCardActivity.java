/*
 * Collects a cardholder's name, bank card number, ID number and phone number, requests an SMS
 * verification code for them, and then submits the card binding with that code. Every edit to the
 * five input fields copies their text into string fields through readInputFields, and both click
 * actions validate those strings rather than reading the views. A successful SMS request stores
 * the returned BankCardSignSmsVo and starts a countdown on the code button. Binding requires that
 * object, because its order_no is sent with the bind request. A keyboard watcher hides the bottom
 * layout or shifts the content up while the phone or code field has focus, and undoes this when
 * the keyboard closes.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.net.request.ApiResult;
import app.cache.download.SoftKeyboardWatcher;
import app.statusbar.core.StatusBarHelper;
import app.util2.RequestParams;
import app.util2.BaseParams;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.BankCardSignSmsVo;

import me.winds.widget.usage.TitleView;

/**
 *    desc   : 结算中心开卡页面，主要有填写银行卡号，持卡人，持卡人身份证号，持卡人电话，验证码几个必填信息
 */

public class BillingBankCardActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Builds the explicit intent for opening this screen; it carries no extras, and neither
     * initView nor loadData reads anything from it.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BillingBankCardActivity.class);
        return intent;
    }

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.et_input_cardholder) //持卡人
    public EditText etInputCardholder;
    @BindView(R.id.et_input_bank_card_number) //银行卡号
    public EditText etInputBankCardNumber;
    @BindView(R.id.et_input_phone_number) //手机号
    public EditText etInputPhoneNumber;
    @BindView(R.id.et_input_verification_code) //输入验证码
    public EditText etInputVerificationCode;
    @BindView(R.id.et_car_id)
    public EditText etCarId; //输入身份证号码
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;


    /**
     * Counts down by posting messages to itself whose what field is the seconds left. Starting
     * from 59, each message shows that number and schedules what-1 one second later. The message
     * with what 0 restores the get-code label and re-enables the button, so the button stays
     * disabled for about 59 seconds.
     */
    public Handler countdownHandler = new Handler() {  //请求验证码，60S 获取
        @Override
        public void handleMessage(Message msg) {

            if (msg.what <= 0) {
                tvGetCode.setText(getString(R.string.s_get_code));
                // Drops any pending countdown message so a stale tick cannot relabel the button
                // after the reset.
                countdownHandler.removeCallbacksAndMessages(null);
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                // The pre-decrement runs before sending, so the next message carries one second
                // less. The button is disabled on every tick, so no new code can be requested
                // mid-countdown.
                countdownHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                tvGetCode.setEnabled(false);
            }
        }
    };
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        StatusBarHelper.with(this).setStatusBarView(statusBarView).setDarkFont(false).apply();
        // These two views are looked up by id here rather than bound, and the keyboard listener
        // uses them, so they must be found before it fires.
        contentLayout = findViewById(R.id.layout_content);
        bottomLayout = findViewById(R.id.layout_bottom);

        keyboardHelper = new SoftKeyboardWatcher(this);
        keyboardHelper.startListening();
        keyboardHelper.setListener(keyboardListener);
        // The height is read in a posted runnable because getHeight returns 0 until the first
        // layout pass; until the runnable runs, bottomLayoutHeight stays 0.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomLayoutHeight = bottomLayout.getHeight();
            }
        });

        // One shared watcher refreshes all five cached strings after any field changes, so the
        // strings always match the views. Before the first edit they are null, which
        // TextUtils.isEmpty treats as empty, so the validation checks still catch untouched
        // fields.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                readInputFields(); //输入信息的读取
            }
        };
        etInputCardholder.addTextChangedListener(watcher);//持卡人
        etInputBankCardNumber.addTextChangedListener(watcher);//银行卡号码
        etCarId.addTextChangedListener(watcher);//身份证号
        etInputPhoneNumber.addTextChangedListener(watcher);//手机号
        etInputVerificationCode.addTextChangedListener(watcher);//验证码

        // show the cursor only in the focused field
        etInputCardholder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isMobile = hasFocus;
                String isMobileStr = "phone" + isMobile;
                if (hasFocus) {
                    etInputCardholder.setCursorVisible(true);
                    etInputBankCardNumber.setCursorVisible(false);
                    etCarId.setCursorVisible(false);
                    etInputPhoneNumber.setCursorVisible(false);
                    etInputVerificationCode.setCursorVisible(false);

                }
            }
        });
        etInputBankCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isMobile = hasFocus;
                String isMobileStr = "phone" + isMobile;
                if (hasFocus) {
                    etInputCardholder.setCursorVisible(false);
                    etInputBankCardNumber.setCursorVisible(true);
                    etCarId.setCursorVisible(false);
                    etInputPhoneNumber.setCursorVisible(false);
                    etInputVerificationCode.setCursorVisible(false);
                }
            }
        });
        etCarId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isMobile = hasFocus;
                String isMobileStr = "phone" + isMobile;
                if (hasFocus) {
                    etInputCardholder.setCursorVisible(false);
                    etInputBankCardNumber.setCursorVisible(false);
                    etCarId.setCursorVisible(true);
                    etInputPhoneNumber.setCursorVisible(false);
                    etInputVerificationCode.setCursorVisible(false);                }
            }
        });
        // the lower fields may move the layout up when the keyboard shows
        etInputPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // inputFocused is set and cleared only here and in the verification code field's
                // listener; the keyboard listener reads it to decide whether to adjust the layout
                // at all.
                if (hasFocus) {
                    inputFocused = true;
                    etInputCardholder.setCursorVisible(false);
                    etInputBankCardNumber.setCursorVisible(false);
                    etCarId.setCursorVisible(false);
                    etInputPhoneNumber.setCursorVisible(true);
                    etInputVerificationCode.setCursorVisible(false);
                } else {
                    inputFocused = false;
                }
            }
        });
        etInputVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputFocused = true;
                    etInputCardholder.setCursorVisible(false);
                    etInputBankCardNumber.setCursorVisible(false);
                    etCarId.setCursorVisible(false);
                    etInputPhoneNumber.setCursorVisible(false);
                    etInputVerificationCode.setCursorVisible(true);
                } else {
                    inputFocused = false;
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    public int bottomLayoutHeight;
    public View contentLayout;
    public View bottomLayout;
    public SoftKeyboardWatcher keyboardHelper;
    /**
     * True while the phone or verification code field has focus.
     */
    public boolean inputFocused;
    public SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {

        @Override
        public void onKeyboardShown(int keyboardHeight) {
            if (inputFocused) {
                if (bottomLayoutHeight > keyboardHeight) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    int margin = bottomLayoutHeight - keyboardHeight;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                    params.topMargin = margin;
                    contentLayout.setLayoutParams(params);
                }
            }
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            if (params.topMargin != 0) {
                params.topMargin = 0;
                contentLayout.setLayoutParams(params);
            }
        }
    };
    /**
     * Set only when the SMS request succeeds; its order_no is sent with the bind request.
     */
    public BankCardSignSmsVo signSmsVo;
    @Override
    public int getViewLayout() {
        return R.layout.activity_billing_bank_card;
    }


    /**
     * Requests the SMS verification code once the card details are filled in.
     */
    private void requestSmsCode() {
        // The fields are checked in on-screen order and only the first missing one is reported;
        // the verification code is not needed at this stage.
        if (TextUtils.isEmpty(cardholderName)) {
            showToast(getString(R.string.s_please_enter_cardholder_name));
            return;
        }
        if (TextUtils.isEmpty(bankCardNumber)) {
            showToast(getString(R.string.s_please_enter_bank_card_number));
            return;
        }
        if (TextUtils.isEmpty(idCardNumber)) {
            showToast(getString(R.string.s_please_enter_id_card));
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }

        // Sends the four card details plus a fixed payment_mch value. The response arrives in
        // showContentView, or in onError on failure, and both match it by this URL.
        presenter.postData("api/user_bankcard/get_bankcard_sign_sms", new RequestParams().getParams(),
                new BaseParams().put("bank_card_username", cardholderName)
                        .put("bank_card_no", bankCardNumber)
                        .put("bank_card_userphone", phoneNumber)
                        .put("id_card_no", idCardNumber)
                        .put("payment_mch", "1").getParams(),
                BankCardSignSmsVo.class);

    }

    @OnClick({R.id.tv_get_code, R.id.tv_agree_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code: //请求验证码
                requestSmsCode();
                break;
            case R.id.tv_agree_verify:
                validateAndBind();
                break;
        }
    }
    public String cardholderName; //持卡人
    public String bankCardNumber; //银行卡卡号
    public String idCardNumber; //身份证号码
    public String phoneNumber; //手机号
    public String verificationCode;
    public String payPassword;
    //限制必须都输入才行
    private void validateAndBind() {
        if (TextUtils.isEmpty(cardholderName)) {
            showToast(getString(R.string.s_please_enter_cardholder_name));
            return;
        }
        if (TextUtils.isEmpty(bankCardNumber)) {
            showToast(getString(R.string.s_please_enter_bank_card_number));
            return;
        }
        if (TextUtils.isEmpty(idCardNumber)) {
            showToast(getString(R.string.s_please_enter_id_card));
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        // A null signSmsVo means no SMS request has succeeded yet, so the user is asked to get a
        // code first. This check also keeps bindBankCard from reading order_no from a null object.
        if (signSmsVo == null) {
            showToast(getString(R.string.s_verification_code_ples));
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            showToast(getString(R.string.s_please_enter_SMS_verification_code));
            return;
        }
        bindBankCard();
    }

    /**
     * Re-reads every field on each change to any one of them, so all five strings are refreshed
     * together.
     */
    private void readInputFields() {
        cardholderName = etInputCardholder.getText().toString();
        bankCardNumber = etInputBankCardNumber.getText().toString();
        idCardNumber = etCarId.getText().toString();
        phoneNumber = etInputPhoneNumber.getText().toString();
        verificationCode = etInputVerificationCode.getText().toString(); //读取 validateAndBind中的信息
    }
    public EditText etPassword;
    private void showPayPasswordDialog() {
        // Shows a centered dialog with a password field and six dot images. The typed length
        // decides which dots are visible, and reaching six characters dismisses the dialog and
        // sends the bind request 200 ms later.
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pay_password;
            }

            @Override
            public void help(ViewHolder holder) {
                final ImageView[] imageViews = new ImageView[6];
                imageViews[0] = (ImageView) holder.findView(R.id.img01);
                imageViews[1] = (ImageView) holder.findView(R.id.img02);
                imageViews[2] = (ImageView) holder.findView(R.id.img03);
                imageViews[3] = (ImageView) holder.findView(R.id.img04);
                imageViews[4] = (ImageView) holder.findView(R.id.img05);
                imageViews[5] = (ImageView) holder.findView(R.id.img06);
                etPassword = (EditText) holder.findView(R.id.etPassword);
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                etPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        payPassword=s.toString();
                        if (s.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    bindBankCard();
                                }
                            }, 200);
                        }
                        // Dot i is visible when at least i+1 characters are typed; for example, a
                        // length of 3 shows dots 0 to 2 and hides dots 3 to 5.
                        for (int i = 0; i < imageViews.length; i++) {
                            if (i < s.length()) {
                                imageViews[i].setVisibility(View.VISIBLE);
                            } else {
                                imageViews[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_shut_down:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_shut_down);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                // The width is 700 design units scaled to the screen by AutoUtils, and the
                // transparent background removes the default window background behind the layout.
                window.setLayout(AutoUtils.scaleWidth(700), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Brings up the soft keyboard once the dialog is visible, so the focused
                        // password field can take input at once.
                        InputMethodManager imm = (InputMethodManager) BillingBankCardActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Hides the keyboard using the activity's window token when the dialog
                        // closes, however it was dismissed.
                        InputMethodManager imm = (InputMethodManager) BillingBankCardActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(BillingBankCardActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }
        }.show();
    }

    private void bindBankCard() {
        // Sends the same card details as the SMS request, plus the typed code and the order_no
        // taken from signSmsVo, which must be non-null here.
        presenter.postData("api/user_bankcard/user_bind_bankcard", new RequestParams().getParams(),
                new BaseParams().put("bank_card_username", cardholderName)
                        .put("bank_card_no", bankCardNumber)
                        .put("bank_card_userphone", phoneNumber)
                        .put("verify_code", verificationCode)
                        .put("id_card_no", idCardNumber)
                        .put("order_no", signSmsVo.order_no)
                        .getParams(),
                BaseVo.class);
    }

    /**
     * Finishes after a successful bind, or starts the countdown once the SMS code has been sent.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are told apart by a URL substring. A successful bind returns result code 1 to
        // the caller and closes the screen.
        if (url.contains("api/user_bankcard/user_bind_bankcard")) {
            showToast(getString(R.string.s_binding_success));
            setResult(1);
            finish();
        } else if (url.contains("api/user_bankcard/get_bankcard_sign_sms")) { //加入验证码的话
            signSmsVo = (BankCardSignSmsVo) vo;
            // Starts the countdown on the code button at 59 seconds; see countdownHandler for how
            // each tick runs.
            countdownHandler.sendEmptyMessage(59);
        }
    }

    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        // Only bind failures get an extra toast with the server message; SMS request failures are
        // left to the base class handling.
        if (apiResult != null && !TextUtils.isEmpty(apiResult.getUrl()))
            if (apiResult.getUrl().contains("api/user_bankcard/user_bind_bankcard")) {
                showToast(apiResult.getMessage());
            }
    }
    @Override //方法执行完成之后，将会清空handler的实例
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops the countdown from updating the views after the activity
        // is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }
}
