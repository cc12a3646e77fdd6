/*
 * Runs a withdrawal screen: it loads the withdrawal settings, lets the user type an amount, pick a
 * bank card and enter a six-digit payment password, then submits the withdrawal. Every request
 * goes through presenter.postData, and each reply comes back in showContentView, which matches the
 * action against the request path and starts the next step. The settings reply fills the balances,
 * the card-list reply opens the account picker, the fee trial reply opens the password dialog, and
 * the withdraw reply opens the success screen. Failures of the withdraw call are handled in
 * onError. The shared fields withdrawMoney, withdrawAccount and withdrawStep carry the user's
 * choices between these steps.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.net.request.ApiResult;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.listener.ViewHolderCallback;
import app.cache.download.NumberFormatUtil;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.BindAccountAdapter;
import com.example.chaoyun.module.me.vo.BankCardListVo;
import com.example.chaoyun.module.me.vo.WallVo;
import com.example.chaoyun.module.me.vo.WithdrawalSettingVo;

import me.winds.widget.usage.TitleView;

import widget.style.auto.layout.util.AutoUtils;

/**
 * State is kept in fields so the anonymous dialog and watcher classes can read and write it.
 * opBalance caps the amount. withdrawAccount holds the full card number that is sent. withdrawStep
 * is 1 only while a press of the withdraw button is waiting on an account choice.
 */
public class WithdrawalActivity extends WrapperStatusActivity<CommonPresenter> {
    //余额
    public double balance;
    //可提现余额
    public double opBalance;
    //输入提现金额
    public double withdrawMoney;
    //提现账户
    public String withdrawAccount;
    //输入支付密码
    public EditText passwordInput;
    //密码
    public String paymentPassword;
    /**
     * 1用户发起提现申请
     */
    public int withdrawStep;
    @BindView(R.id.tv_remaining_balance)
    public TextView tvRemainingBalance;
    @BindView(R.id.iv_account)
    public ImageView ivAccount;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.tv_poundage)
    public TextView tvPoundage;
    /**
     * Its text is parsed into withdrawMoney by the watcher set up in initView, so withdrawMoney
     * tracks the field rather than being read at submit time.
     */
    @BindView(R.id.et_withdrawal_money)
    public EditText etWithdrawalMoney;
    //提现规则
    public WithdrawalSettingVo withdrawalSetting;
    //提现账户
    public BankCardListVo bankCardList;
    //提现试算
    public WallVo walletVo;
    //数据适配器
    public BindAccountAdapter accountAdapter;

    /**
     * Builds a plain intent with no extras; the screen needs no arguments because everything is
     * loaded in loadData.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, WithdrawalActivity.class);
    }

    /**
     * Installs the amount watcher and then posts a delayed click on the amount field, so the focus
     * and keyboard code in onViewClicked runs once the screen is up.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_withdrawal));
        etWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the Editable inside afterTextChanged fires the watcher again, so each
                // fix-up returns at once and the re-entrant call handles the corrected text. For
                // example, "12.345" has its dot at index 2 and length 6, and 6 - 2 = 4 > 3, so
                // characters from index 5 on are cut, giving "12.34".
                if (editable.toString().indexOf(".") != -1) {//判断是否有小数点
                    if ((editable.toString().length() - editable.toString().indexOf(".")) > 3) {
                        editable.delete((editable.toString().indexOf(".") + 3), editable.toString().length());//将小数点两位后的数字删除
                        return;
                    }
                }

                // "00" becomes "0"; the re-entrant call then hits the lone "0" case below.
                if (editable.toString().equals("00")) {
                    editable.delete(0, 1);//删除首位多余的0
                    return;
                }

                // "00." becomes "0.", which the re-entrant call parses as 0.0 in
                // limitWithdrawMoney.
                if (editable.toString().equals("00.")) {
                    editable.delete(0, 1);//删除首位多余的0
                    return;
                }

                // A leading "." becomes "0." so the text stays parseable by Double.valueOf.
                if (editable.toString().equals(".")) {
                    editable.insert(0, "0");//在第一位添加0
                    return;
                }

                // A lone "0" returns before limitWithdrawMoney, so withdrawMoney is set to 0
                // here.
                if (editable.toString().equals("0")) {
                    withdrawMoney = 0.0;
                    return;
                }

                // Reached only with text that has passed the fix-ups above, including the empty
                // string after the last character is deleted.
                limitWithdrawMoney(editable.toString());
            }
        });
        // The 250 ms delay lets the click run after the view is laid out. The click reaches the
        // et_withdrawal_money case, which focuses the field and asks for the keyboard.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                etWithdrawalMoney.performClick();
            }
        }, 250);
    }

    /**
     * Sets withdrawMoney from the text, with empty text giving 0.0, and clamps it to opBalance by
     * rewriting the field. The rewrite fires the watcher again, which parses the clamped value.
     * For example, with opBalance 0.0 before the settings arrive, typing "5" gives 5 > 0, the text
     * becomes "0.0", the re-entrant pass parses 0.0, and since 0.0 is not greater than 0.0 it
     * stops.
     */
    private void limitWithdrawMoney(String s) {
        if(!TextUtils.isEmpty(s)){
            withdrawMoney=Double.valueOf(s);
        }else{
            withdrawMoney=0.0;
        }
        if(withdrawMoney>opBalance){
            // The cursor is moved to the end because setText would otherwise leave it at the
            // start.
            etWithdrawalMoney.setText(String.valueOf(opBalance));
            etWithdrawalMoney.setSelection(etWithdrawalMoney.getText().toString().length());
        }
    }

    /**
     * Only the settings are loaded up front; the card list is fetched when an account is first
     * needed.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestWithdrawSetting();
    }

    /**
     * The request code is not checked; any result code of 1, such as from the add-card screen
     * started with request code 1, refetches the card list. Its reply then reopens the account
     * picker with the new data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==1){
            requestBankCardList();
        }
    }

    /**
     * Only failures of the withdraw request are handled here, after the base handling. Code 611
     * opens the password error dialog, code 30007 shows nothing more, and any other code shows the
     * server message as a toast.
     */
    @Override
    public void onError(ApiResult error) {
        super.onError(error);
        if (error != null && !TextUtils.isEmpty(error.getUrl()) && error.getUrl().contains("api/user_money/user_money_withdraw")) {
            if(error.getCode()== 611){
                showPwdErrorDialog();
            }else if(error.getCode()!=30007){
                showToast(error.getMessage());
            }
        }
    }
    //加载提现规则
    private void requestWithdrawSetting() {
        // The reply is stored in withdrawalSetting by showContentView and fills the balance text.
        // The rules link and the min/max checks stay inactive until it arrives.
        presenter.setNeedDialog(false);
        presenter.postData("api/user_money/get_money_withdraw_setting", new RequestParams().getParams(), new BaseParams()
                .getParams(), WithdrawalSettingVo.class);
    }
    private void requestBankCardList() {
        // Every reply to this request opens the account picker (see onBankCardListLoaded),
        // whichever path made the call.
        presenter.setNeedDialog(true);
        presenter.postData("api/user_bankcard/get_user_bankcard_list", new RequestParams().getParams(), new BaseParams()
                .getParams(), BankCardListVo.class);
    }
    //申请提现
    private void submitWithdraw(String pwd) {
        // Sends channel 1, the chosen card number, the current withdrawMoney and the entered
        // password. Success is handled in showContentView and failure in onError.
        presenter.postData("api/user_money/user_money_withdraw", new RequestParams().getParams(), new BaseParams()
                .put("channel",1)
                .put("withdraw_account",withdrawAccount)
                .put("withdraw_money",withdrawMoney)
                .put("pay_pass",pwd)
                .getParams(), BaseVo.class);
    }
    //提现试算
    private void countWithdrawFees() {
        // This fee trial is the step between validation and password entry; its WallVo reply is
        // what opens the password dialog.
        presenter.postData("api/user_money/count_user_money_wallet_fee", new RequestParams().getParams(), new BaseParams()
                .put("money",withdrawMoney)
                .getParams(), WallVo.class);
    }

    @OnClick({R.id.tv_withdrawal_rules, R.id.tv_all_withdrawal, R.id.ll_selected_account, R.id.tv_withdrawal,R.id.et_withdrawal_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdrawal_rules:
                // The rules dialog reads withdrawalSetting.setting.withdraw_rule, so the tap is
                // ignored until the settings are loaded.
                if (withdrawalSetting == null || withdrawalSetting.setting == null) {
                    break;
                }
                showWithdrawalRulesDialog();
                break;
            case R.id.tv_all_withdrawal:
                // Any commas the currency formatter adds are removed so that the watcher's
                // Double.valueOf can parse the text, which also sets withdrawMoney.
                etWithdrawalMoney.setText(NumberFormatUtil.formatCurrency(opBalance).replace(",",""));
                etWithdrawalMoney.setSelection(etWithdrawalMoney.getText().toString().length());
                break;
            case R.id.ll_selected_account:
                // Step 0 means choosing a card here only fills the account row and does not go on
                // to withdraw.
                withdrawStep = 0;
                if (bankCardList == null) {
                    requestBankCardList();
                    return;
                }
                showSelectedAccountDialog();
                break;
            case R.id.tv_withdrawal:
                // Step 1 makes a card chosen in a picker opened by checkAndWithdraw resume the
                // withdrawal check.
                withdrawStep = 1;
                checkAndWithdraw();
                break;
            case R.id.et_withdrawal_money:
                // The field is made focusable in touch mode and given focus before showSoftInput,
                // which opens the keyboard for a focused view.
                etWithdrawalMoney.setFocusable(true);
                etWithdrawalMoney.setFocusableInTouchMode(true);
                etWithdrawalMoney.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etWithdrawalMoney, 0);
                break;

            default:
                break;
        }
    }

    @Override
    public void showContentView(String action, BaseVo data) {
        super.showContentView(action, data);
        // Replies are told apart by a substring of the action, and none of the four paths contains
        // another, so the branch order does not change which one matches.
        if (action.contains("api/user_money/get_money_withdraw_setting")) {
            withdrawalSetting = (WithdrawalSettingVo) data;
            updateBalanceText();
        }else if(action.contains("api/user_bankcard/get_user_bankcard_list")){
            bankCardList=(BankCardListVo) data;
            onBankCardListLoaded();
        }else if(action.contains("api/user_money/user_money_withdraw")){
            //发起提现
            startActivity(WithdrawalSuccessActivity.buildIntent(mActivity));
            // Result code 1 is set before finishing so the calling screen receives it; the success
            // screen is started first.
            setResult(1);
            finish();
        }else if(action.contains("api/user_money/count_user_money_wallet_fee")){
            // Stored before the dialog opens because showInputPwdDialog fills its amount, fee and
            // rate rows from walletVo.
            walletVo=(WallVo)data;
            showInputPwdDialog();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_withdrawal;
    }

    /**
     * Copies both balances from the settings. opBalance becomes the cap used by limitWithdrawMoney
     * and by the "withdraw all" button.
     */
    private void updateBalanceText() {
        balance = withdrawalSetting.balance;
        opBalance = withdrawalSetting.op_balance;
        tvRemainingBalance.setText(String.format(getString(R.string.s_remaining_balance),
                NumberFormatUtil.formatCurrency(balance), NumberFormatUtil.formatCurrency(opBalance)));
    }


    /**
     * Shows the HTML withdrawal rules from the settings in a WebView inside a centred dialog whose
     * close icon dismisses it.
     */
    private void showWithdrawalRulesDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                WebView mWebView=(WebView) holder.findView(R.id.mWebView);
                setupRuleWebView(mWebView);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                },R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.scaleWidth(580), AutoUtils.scaleHeight(770), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_withdrawal_rules;
            }
        }.show();
    }
    /**
     * Sets up the rules WebView and loads the rule HTML with a null base URL. Overriding
     * shouldOverrideUrlLoading to load the URL and return true keeps followed links inside this
     * WebView.
     */
    private void setupRuleWebView(WebView webView){
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // The text zoom scales with the screen: a text scale of 1.0 gives 180 percent.
        mWebSettings.setTextZoom((int) (180 * AutoUtils.getTextScale()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//增加这个方法在跳转时还有继续在本webView里打开
                return true;
            }
        });
        webView.requestFocus();
        webView.setFocusableInTouchMode(true);
        // Colour 0 is fully transparent ARGB, so the dialog background shows through the page.
        webView.setBackgroundColor(0);
        webView.loadDataWithBaseURL(null,withdrawalSetting.setting.withdraw_rule, "text/html", "utf-8", null);
    }
    //列表
    private void onBankCardListLoaded() {
        showSelectedAccountDialog();
    }
    /**
     * Builds a new adapter on each show. With no cards, the button reads as an add-account label;
     * otherwise the list is filled and the button reads as adding a new card. Either way, the
     * button opens the add-card screen with request code 1.
     */
    private void showSelectedAccountDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                // 银行卡列表
                RecyclerView mRecyclerView = (RecyclerView) holder.findView(R.id.mRecyclerView);
                accountAdapter=new BindAccountAdapter();
                mRecyclerView.setLayoutManager(new LinearLayoutManager(WithdrawalActivity.this.mActivity));
                mRecyclerView.setAdapter(accountAdapter);
                if(bankCardList==null || bankCardList.data.size()==0){
                    holder.setText(R.id.tv_selected_account, getString(R.string.s_editor_account));
                }else {
                    accountAdapter.setNewInstance(bankCardList.data);
                    holder.setText(R.id.tv_selected_account, getString(R.string.s_new_pay_card));
                }
                // The empty view appears when the adapter has no items, which happens in the
                // branch above that skips setNewInstance.
                accountAdapter.setEmptyView(createEmptyView(mRecyclerView));
                accountAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // The label is the bank name followed by the last four digits of the card,
                        // so card number "1234567890123456" shows as "(3456)" after the name.
                        String bankText=String.format("%1$s(%2$s)",
                                accountAdapter.getItem(position).bank_name,
                                accountAdapter.getItem(position).bank_card_no.substring(accountAdapter.getItem(position).bank_card_no.length()-4));
                        // The full card number, not the label, is what submitWithdraw sends.
                        withdrawAccount=accountAdapter.getItem(position).bank_card_no;
                        tvAccount.setText(bankText);
                        dismiss();
                        // When the picker was opened by a withdraw attempt, the check resumes 200
                        // ms after the dismiss. The step is reset so later picks do not trigger it
                        // again.
                        if(withdrawStep==1){
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    checkAndWithdraw();
                                }
                            }, 200);
                            withdrawStep=0;
                        }
                    }
                });
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_dis:
                                dismiss();
                                break;
                            case R.id.tv_selected_account:
                                // 添加银行卡
                                WithdrawalActivity.this.startActivityForResult(BillingBankCardActivity.createIntent(WithdrawalActivity.this.mActivity),1);
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                },R.id.iv_dis, R.id.tv_selected_account);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Tapping outside closes the picker without changing the selected account.
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.scaleHeight(580), Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_selected_account;
            }
        }.show();
    }
    /**
     * Shown for error code 611 on the withdraw call. Retry reruns the whole check after 200 ms,
     * which repeats the fee trial and reopens the password dialog. The other button opens
     * InputVerificationCodeActivity with argument 2.
     */
    private void showPwdErrorDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                //忘记密码
                                WithdrawalActivity.this.startActivity(InputVerificationCodeActivity.createIntent(WithdrawalActivity.this.mActivity,2));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        checkAndWithdraw();
                                    }
                                }, 200);
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                },R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620),AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }
    /**
     * Reuses the password error layout with new texts. The tv_forget_passwords button becomes
     * cancel, and tv_retry opens InputVerificationCodeActivity with argument 0.
     */
    private void showPaymentPwdSetupDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error,
                        WithdrawalActivity.this.getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords,
                        WithdrawalActivity.this.getString(R.string.cancel));
                holder.setText(R.id.tv_retry,
                        WithdrawalActivity.this.getString(R.string.s_to_set_up));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                //跳转到设置
                                WithdrawalActivity.this.startActivity(InputVerificationCodeActivity.createIntent(WithdrawalActivity.this.mActivity,0));
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                },R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog,AutoUtils.scaleWidth(620),AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }
    /**
     * A centred notice whose single tv_determine button dismisses it.
     */
    private void showPromptDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                },R.id.tv_determine);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.scaleWidth(620),AutoUtils.scaleHeight(340), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt;
            }
        }.show();
    }
    //申请提现
    private void checkAndWithdraw(){
        if(withdrawMoney==0){
            showToast(getString(R.string.s_input_withdrawal_amount));
            return;
        }
        //提现金额控制
        if(withdrawalSetting!=null && withdrawalSetting.setting!=null){
            if(withdrawMoney < withdrawalSetting.setting.min_num){
                showToast(getString(R.string.s_withdrawals_cannot) +withdrawalSetting.setting.min_num+getString(R.string.s_yuan));
                return;
            }
            if(withdrawMoney>withdrawalSetting.setting.max_num){
                showToast(getString(R.string.s_withdrawals_cannot_agent) +withdrawalSetting.setting.max_num+getString(R.string.s_yuan));
                return;
            }
        }
        //提现账户
        if(TextUtils.isEmpty(withdrawAccount)){
            if (bankCardList == null) {
                requestBankCardList();
                return;
            }
            showSelectedAccountDialog();
            return;
        }
        // A null user info is treated like a password being set, so the flow goes on to the fee
        // trial.
        UserInfoVo userInfo = WrapperApplication.getUserInfo();
        if (userInfo != null  && userInfo.was_set_payment_pwd == 0) {
            showPaymentPwdSetupDialog();
        }else{
            countWithdrawFees();
        }
    }
    /**
     * Shows the trial amount and shows the fee and rate rows only when their strings are
     * non-empty, then collects a six-digit password. Six images act as dots for the typed digits,
     * and reaching six characters submits after a short pause.
     */
    private void showInputPwdDialog() {
        final ImageView[] imageViews = new ImageView[6];
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                if(!TextUtils.isEmpty(walletVo.withdraw_money)){
                    holder.setText(R.id.tv_pay_money,walletVo.withdraw_money);
                }
                if(!TextUtils.isEmpty(walletVo.fee)){
                    holder.setVisibleOrGone(R.id.ll_poundage,true);
                    holder.setText(R.id.tv_poundage_money,walletVo.fee);
                }else{
                    holder.setVisibleOrGone(R.id.ll_poundage,false);
                }
                if(!TextUtils.isEmpty(walletVo.fee_factor)){
                    holder.setText(R.id.tv_rate_money,walletVo.fee_factor);
                    holder.setVisibleOrGone(R.id.ll_rate,true);
                }else{
                    holder.setVisibleOrGone(R.id.ll_rate,false);
                }


                imageViews[0] = (ImageView) holder.findView(R.id.img01);
                imageViews[1] = (ImageView) holder.findView(R.id.img02);
                imageViews[2] = (ImageView) holder.findView(R.id.img03);
                imageViews[3] = (ImageView) holder.findView(R.id.img04);
                imageViews[4] = (ImageView) holder.findView(R.id.img05);
                imageViews[5] = (ImageView) holder.findView(R.id.img06);
                passwordInput=(EditText) holder.findView(R.id.etPassword);
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                passwordInput.addTextChangedListener(new TextWatcher() {
                    // The handler and runnable live in the watcher so that removeCallbacks always
                    // cancels the same pending submit.
                    private final Handler submitHandler = new Handler();
                    private final Runnable submitRunnable = new Runnable() {
                        public void run() {
                            // Reads paymentPassword when it runs, not when it was posted. Since
                            // every edit cancels the pending run, it sends the latest
                            // six-character text.
                            submitWithdraw(paymentPassword);
                            dismiss();
                        }
                    };
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        paymentPassword=editable.toString();
                        // Any edit cancels a pending submit, so deleting a digit within 300 ms of
                        // reaching six stops the request. Only a length of exactly 6 posts a new
                        // one.
                        submitHandler.removeCallbacks(submitRunnable);
                        if(editable.length()==6){
                            submitHandler.postDelayed(submitRunnable, 300);
                        }

                        // Dot i is shown when i is below the text length, so with 3 digits typed
                        // dots 0 to 2 are visible and 3 to 5 are invisible.
                        for (int i = 0; i < 6; i++) {
                            if(i<editable.length()){
                                imageViews[i].setVisibility(View.VISIBLE);
                            }else{
                                imageViews[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                },R.id.iv_close);
            }
            @Override
            public void setDialogParams(Dialog dialog) {
                // The dialog is centred, scaled to width 620 with wrap-content height, and has a
                // transparent window so only the layout's own background shows.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        InputMethodManager inputMethodManager=(InputMethodManager)WithdrawalActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Opens the keyboard when the dialog appears, since the password field
                        // already has focus.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        InputMethodManager inputMethodManager=(InputMethodManager)WithdrawalActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard through the activity's window token so it does not
                        // stay open over the screen after the dialog closes.
                        inputMethodManager.hideSoftInputFromWindow(WithdrawalActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd;
            }

        }.show();

    }
    /**
     * Inflates view_null through getHelperView with nothing bound, for use as the picker's
     * empty-list view.
     */
    private View createEmptyView(RecyclerView mRecyclerView){
        return getHelperView(mRecyclerView, R.layout.view_null, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {

            }
        });
    }


}
