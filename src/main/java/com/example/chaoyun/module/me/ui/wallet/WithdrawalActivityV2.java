/*
 * Runs the withdrawal screen: the user types an amount, picks a payout account, enters a six-digit
 * payment password, and the request is posted. loadData fetches the config, and showContentView
 * routes each response by URL to applyConfig, to onAccountsLoaded or to the success screen. The
 * amount field's watcher trims the input and calls onMoneyChanged, which keeps withdrawalQuantity
 * and receivedAmount in step with the text. The withdraw button goes through tryWithdraw, which
 * checks the amount, then the account, then whether a password is set. When the account is still
 * missing, withdrawalScene lets the account dialog continue the withdrawal after a choice is made.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.cache.download.NumberFormatUtil;
import app.util2.BaseParams;
import app.util2.RequestParams;
import widget.style.auto.layout.util.AutoUtils;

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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.example.chaoyun.module.me.adapter.BindAccountAdapterV2;
import com.example.chaoyun.module.me.vo.SubmitWithdrawalVo;
import com.example.chaoyun.module.me.vo.WithdrawalAccountVo;
import com.example.chaoyun.module.me.vo.WithdrawalConfigVo;

import me.winds.widget.usage.TitleView;

/**
 * 新的提现
 */
public class WithdrawalActivityV2 extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.iv_account)
    public ImageView ivAccount;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.et_withdrawal_money)
    public EditText etWithdrawalMoney;
    @BindView(R.id.tv_poundage)
    public TextView tvPoundage;
    @BindView(R.id.tv_remaining_balance)
    public TextView tvRemainingBalance;
    //到账金额
    public double receivedAmount = 0;
    /**
     * Set from config.gift_count in applyConfig. It is the ceiling that onMoneyChanged clamps
     * typed amounts to, and the amount the "all" button fills in.
     */
    public double availableBalance = 0;
    /**
     * Divisor from the config. The received amount is withdrawalQuantity / feeRatio, rounded half
     * up to two decimals.
     */
    public double feeRatio;
    /**
     * Filled only by tapping an item in the account dialog. While it is empty, tryWithdraw opens
     * account selection instead of asking for the password.
     */
    public String accountScene;
    public String accountId;
    //提现配置
    public WithdrawalConfigVo configVo;
    //提现账户
    public WithdrawalAccountVo accountVo;
    //提现金额
    public double withdrawalQuantity = 0;
    //1：选择账户后继续提现
    public int withdrawalScene;
    /**
     * Recreated each time the account dialog is built, so only the open dialog's list is
     * referenced here.
     */
    public BindAccountAdapterV2 accountAdapter;
    /**
     * Points at the password field of the most recently shown password dialog.
     */
    public EditText passwordEditText;
    //输入的支付密码
    public String paymentPassword;

    public static Intent getIntent(Context context) {
        return new Intent(context, WithdrawalActivityV2.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The amount watcher below edits the Editable in place. Each such edit fires
        // afterTextChanged again, so trimmed or padded text is parsed on that second pass, not on
        // the first.
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_withdrawal));
        //金额限制，到达有效金额，自动清空最后一位
        etWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps at most two digits after the point. For "12.3456" the point is at index 2
                // and the length is 7, so 7 - 2 = 5 > 3 and characters from index 5 on are
                // deleted, leaving "12.34". The nested callback then parses "12.34".
                if (editable.toString().indexOf(".") != -1
                        && editable.toString().length() - editable.toString().indexOf(".") > 3) {
                    editable.delete(editable.toString().indexOf(".") + 3, editable.toString().length());

                } else if (editable.toString().equals("00")) {
                    // "00" and "00." each lose one leading zero, and a lone "." becomes "0.". A
                    // plain "0" is left as typed and still goes through onMoneyChanged, so the
                    // amount and received text drop to zero.
                    editable.delete(0, 1);
                } else if (editable.toString().equals("00.")) {
                    editable.delete(0, 1);
                } else if (editable.toString().equals(".")) {
                    // A lone "." becomes "0."; the re-fired watcher passes "0." to onMoneyChanged,
                    // where Double.valueOf reads it as 0.0.
                    editable.insert(0, "0");
                } else onMoneyChanged(editable.toString());
            }
        });
        // Posted to the main looper so it runs after initView returns. The click goes through
        // onViewClicked's amount-field case, which focuses the field and shows the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etWithdrawalMoney.performClick();
            }
        }, 250);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_withdrawal_v2;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. BillingBankCardActivity is started with request code 1
        // from the account dialog, and a result of 1 refetches the accounts, which opens the
        // dialog again through onAccountsLoaded.
        if (resultCode == 1) loadAccounts();
    }

    @Override
    public void onError(ApiResult error) {
        super.onError(error);
        // Only failures of the submit request get handling here; errors from the other endpoints
        // are left to the superclass. Code 611 opens the retry dialog, and any other code shows
        // the server message.
        if (error != null && !TextUtils.isEmpty(error.getUrl())) {
            if (error.getUrl().contains("api/withdrawal/submit_withdrawal.html")) {
                if (error.getCode() == 611) {
                    showPasswordErrorDialog();
                } else {
                    showToast(error.getMessage());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the text fires the watcher with "", so onMoneyChanged resets withdrawalQuantity
        // and receivedAmount to 0. A resumed screen therefore never keeps an old amount.
        etWithdrawalMoney.setText("");
        tvPoundage.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etWithdrawalMoney.performClick();
            }
        }, 400);
    }

    @OnClick({R.id.ll_selected_account, R.id.tv_all_withdrawal, R.id.tv_withdrawal, R.id.et_withdrawal_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_selected_account:
                // Scene 0 means that choosing an account only fills in the account and does not go
                // on to withdraw.
                withdrawalScene = 0;
                if (accountVo == null) loadAccounts();
                else showAccountDialog();
                break;
            case R.id.tv_all_withdrawal:
                // The comma grouping is stripped because the watcher parses the text with
                // Double.valueOf, which rejects separators. The cursor is then moved to the end.
                etWithdrawalMoney.setText(NumberFormatUtil.formatCurrency(availableBalance).replace(",", ""));
                etWithdrawalMoney.setSelection(etWithdrawalMoney.getText().toString().length());
                break;
            case R.id.et_withdrawal_money:
                // The same steps run for a real tap and for the delayed performClick calls in
                // initView and onResume.
                etWithdrawalMoney.setFocusable(true);
                etWithdrawalMoney.setFocusableInTouchMode(true);
                etWithdrawalMoney.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etWithdrawalMoney, 0);
                break;
            case R.id.tv_withdrawal:
                // Scene 1 tells the account dialog to call tryWithdraw again after a selection, if
                // tryWithdraw has to stop for a missing account.
                withdrawalScene = 1;
                tryWithdraw();
                break;
        }
    }

    @Override
    public void showContentView(String method, BaseVo baseVo) {
        super.showContentView(method, baseVo);
        // Responses are told apart by a substring match on the request URL, so each branch casts
        // baseVo to the VO class passed to postData for that URL.
        if (method.contains("api/withdrawal/get_withdrawal_config.html")) {
            configVo = (WithdrawalConfigVo) baseVo;
            applyConfig();
        } else if (method.contains("api/withdrawal/get_withdrawal_account.html")) {

            accountVo = (WithdrawalAccountVo) baseVo;
            onAccountsLoaded();
        } else if (method.contains("api/withdrawal/submit_withdrawal.html")) {
            SubmitWithdrawalVo submitWithdrawalVo = (SubmitWithdrawalVo) baseVo;
            // On success the result screen shows the server tip, and the config is refetched so
            // the available balance is refreshed. Result 1 is set for whoever started this
            // activity.
            startActivity(WithdrawalSuccessActivityV2.getIntent(mActivity, submitWithdrawalVo.tip));
            loadConfig();
            setResult(1);
        }
    }

    //加载配置信息
    private void loadConfig() {
        // The config loads without a progress dialog, while loadAccounts turns the dialog on. The
        // flag is set just before each post.
        presenter.setNeedDialog(false);
        presenter.postData("api/withdrawal/get_withdrawal_config.html", new RequestParams().getParams(),
                new BaseParams().put("scene", 1).getParams(), WithdrawalConfigVo.class);
    }

    //加载提现账户
    private void loadAccounts() {
        presenter.setNeedDialog(true);
        presenter.postData("api/withdrawal/get_withdrawal_account.html", new RequestParams().getParams(),
                new BaseParams().put("show_small_change", 1).getParams(), WithdrawalAccountVo.class);
    }

    //提交提现
    private void submitWithdrawal(String pwd) {
        // Sends the current amount, the chosen account's scene and id, and the typed password.
        // withdrawal_scene is always 1 here, whatever the withdrawalScene field holds.
        presenter.postData("api/withdrawal/submit_withdrawal.html", new RequestParams().getParams(),
                new BaseParams().put("withdrawal_scene", 1)
                        .put("account_scene", accountScene)
                        .put("withdrawal_qty", withdrawalQuantity)
                        .put("account_id", accountId)
                        .put("payment_pwd", pwd).getParams(), SubmitWithdrawalVo.class);
    }


    private void applyConfig() {
        // Only ratio and gift_count are read from the config. The label joins the "available"
        // string with the balance at two decimals.
        WithdrawalConfigVo.ConfigDTO config = configVo.config;
        this.feeRatio = config.ratio;
        this.availableBalance = config.gift_count;
        tvRemainingBalance.setText(String.format("%1$s%2$s", getString(R.string.s_amount_available),
                NumberFormatUtil.formatDecimals(availableBalance, 2)));
    }


    /**
     * 根据输入的金额切换提示文字描述
     *
     * @param inputAmount
     */
    private void onMoneyChanged(String inputAmount) {
        // Parses the trimmed text; empty text counts as zero.
        if (!TextUtils.isEmpty(inputAmount)) {
            withdrawalQuantity = Double.valueOf(inputAmount);
        } else {
            withdrawalQuantity = (double) 0;
        }
        // Clamps to the balance. setText fires the watcher synchronously, and the nested call
        // overwrites withdrawalQuantity with the capped value before this call goes on. For
        // example, with a balance of 50 and "80" typed, the field becomes "50.0" and the lines
        // below use 50.
        if (withdrawalQuantity > availableBalance) {
            etWithdrawalMoney.setText(String.valueOf(availableBalance));
            etWithdrawalMoney.setSelection(etWithdrawalMoney.getText().toString().length());
        }
        // A zero amount skips the division. Otherwise, with feeRatio 1.25, entering 100 gives 100
        // / 1.25 = 80.00.
        receivedAmount = withdrawalQuantity == 0 ? 0 : NumberFormatUtil.roundHalfUp(withdrawalQuantity / feeRatio, 2);
        tvPoundage.setText(String.format("%1$s%2$s", getString(R.string.s_amount_received),
                NumberFormatUtil.formatDecimals(receivedAmount, 2)));
        // The received line shows only for a positive amount, so clearing the field hides it.
        tvPoundage.setVisibility(receivedAmount > 0 ? View.VISIBLE : View.GONE);


    }

    /**
     * 底部弹框
     * 选择提现账户
     */
    private void showAccountDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                // Builds the list each time the dialog opens, from the cached accountVo.
                RecyclerView recyclerView = holder.findView(R.id.mRecyclerView);
                accountAdapter = new BindAccountAdapterV2();
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(accountAdapter);
                // The button text switches between the "edit account" and "new card" strings.
                // Either way it opens BillingBankCardActivity.
                if (accountVo == null || accountVo.list.size() == 0) {//没有绑定账户
                    holder.setText(R.id.tv_selected_account, WithdrawalActivityV2.this.getString(R.string.s_editor_account));
                } else {
                    //有账户
                    accountAdapter.setNewInstance(accountVo.list);
                    holder.setText(R.id.tv_selected_account, WithdrawalActivityV2.this.getString(R.string.s_new_pay_card));
                }
                accountAdapter.setEmptyView(getEmptyView(recyclerView));
                accountAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // When a card number is present, the label is the bank name plus the
                        // number's last four characters in parentheses, for example a number
                        // ending in 6789 gives "Bank(6789)". Otherwise only the bank name is
                        // shown.
                        String accountTip = !TextUtils.isEmpty(accountAdapter.getItem(position).bank_card_no) ?
                                String.format("%1$s(%2$s)", accountAdapter.getItem(position).bank_name,
                                        accountAdapter.getItem(position).bank_card_no.substring(accountAdapter.getItem(position)
                                                .bank_card_no.length() - 4)) : accountAdapter.getItem(position).bank_name;
                        accountScene = accountAdapter.getItem(position).scene;
                        accountId = accountAdapter.getItem(position).id;
                        tvAccount.setText(accountTip);
                        ImageLoader.loadImage(mActivity, accountAdapter.getItem(position).icon, ivAccount);
                        dismiss();
                        // When selection was reached from the withdraw button, tryWithdraw runs
                        // again 200 ms after the dismiss, and the scene is reset so later
                        // selections don't trigger a withdrawal.
                        if (withdrawalScene == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tryWithdraw();
                                }
                            }, 200);
                            withdrawalScene = 0;
                        }
                    }
                });
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_dis:
                                dismiss();
                                break;
                            case R.id.tv_selected_account:
//                                新增银行卡
                                WithdrawalActivityV2.this.startActivityForResult(BillingBankCardActivity.createIntent(mActivity), 1);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_dis, R.id.tv_selected_account);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Full width, scaled height 580, anchored to the bottom of the screen.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.scaleHeight(580), Gravity.BOTTOM);
            }


            @Override
            public int getLayoutRes() {
                return R.layout.dialog_selected_account;
            }


        }.show();
    }

    private void tryWithdraw() {
        //校验提现金额、提现账户和支付密码
        if (withdrawalQuantity == 0) {
            showToast(getString(R.string.s_withdrawal_quantity));
            return;
        }
        if (TextUtils.isEmpty(accountScene)) {
            // The first time, the accounts are fetched and onAccountsLoaded opens the dialog;
            // later the cached list is shown directly. withdrawalScene keeps the caller's value,
            // so a button press continues once an account is picked.
            if (accountVo == null) {
                loadAccounts();
            } else {
                showAccountDialog();
            }
            return;
        }
        UserInfoVo userInfo = WrapperApplication.getUserInfo();
        // A missing user info object falls through to the password entry dialog.
        if (userInfo != null && userInfo.was_set_payment_pwd == 0) {//未设置支付密码
            showSetPasswordDialog();
        } else {//输入支付密码
            showPasswordDialog();
        }
    }

    private void onAccountsLoaded() {
        // Each successful account fetch opens the selection dialog, including the refetch after
        // adding a card.
        showAccountDialog();
    }


    /**
     * 输入支付密码弹框
     */
    private void showPasswordDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                // Shows receivedAmount, the value after the fee ratio, not the typed
                // withdrawalQuantity. The fee and rate rows are hidden.
                holder.setText(R.id.tv_pay_money, NumberFormatUtil.formatDecimals(receivedAmount, 2));
                holder.setVisibleOrGone(R.id.ll_poundage, false);
                holder.setVisibleOrGone(R.id.ll_rate, false);
                ImageView img01 = holder.findView(R.id.img01);
                ImageView img02 = holder.findView(R.id.img02);
                ImageView img03 = holder.findView(R.id.img03);
                ImageView img04 = holder.findView(R.id.img04);
                ImageView img05 = holder.findView(R.id.img05);
                ImageView img06 = holder.findView(R.id.img06);
                // One dot image per password digit, in input order.
                ImageView[] array = new ImageView[]{img01, img02, img03, img04, img05, img06};
                passwordEditText = holder.findView(R.id.etPassword);
                passwordEditText.setFocusable(true);
                passwordEditText.setFocusableInTouchMode(true);
                passwordEditText.requestFocus();
                passwordEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The field is updated on every change. The posted runnable reads it 200
                        // ms later, so it submits the text present at that moment and then closes
                        // the dialog.
                        paymentPassword = editable.toString();
                        if (editable.length() == 6) {//输满6位
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    submitWithdrawal(paymentPassword);
                                    dismiss();
                                }
                            }, 200);
                        }
                        // Shows a dot for each entered character. The rest are made INVISIBLE, not
                        // GONE, so the six slots keep their positions.
                        for (int i = 0; i < array.length; i++) {
                            if (i < editable.length()) {
                                array[i].setVisibility(View.VISIBLE);
                            } else {
                                array[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                Window dialogWindow = dialog.getWindow();
                // Centered, 620 scaled pixels wide, with a transparent window background so the
                // layout's own shape shows.
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setLayout(AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager inputManager = (InputMethodManager) WithdrawalActivityV2.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Opens the keyboard when the dialog appears. The dismiss listener hides
                        // it again using the activity window's token.
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) WithdrawalActivityV2.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(WithdrawalActivityV2.this.getWindow().getDecorView().getWindowToken(), 0);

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
     * 提示弹框
     * 暂未使用
     */
    private void showPromptDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // A fixed scaled size of 620 by 340, centered; the only button just closes the
                // dialog.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(340), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt;
            }

        }.show();
    }

    /**
     * 设置支付密码弹框
     */
    private void showSetPasswordDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                // Reuses the password-error layout with new texts. The left button becomes cancel,
                // and the right button opens InputVerificationCodeActivity with argument 0.
                holder.setText(R.id.tv_payment_password_error, WithdrawalActivityV2.this.getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords, WithdrawalActivityV2.this.getString(R.string.cancel));
                holder.setText(R.id.tv_retry, WithdrawalActivityV2.this.getString(R.string.s_to_set_up));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
//                                设置支付密码
                                WithdrawalActivityV2.this.startActivity(InputVerificationCodeActivity.createIntent(mActivity, 0));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Tapping outside closes it, like the other centered prompts.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

        }.show();
    }

    /**
     * 支付密码错误，是否重试弹框
     */
    private void showPasswordErrorDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_forget_passwords:
                                //输入验证码界面----修改支付密码
                                WithdrawalActivityV2.this.startActivity(InputVerificationCodeActivity.createIntent(mActivity, 2));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                // Runs tryWithdraw again after the dismiss. Amount and account are
                                // still set, so it goes straight back to the password dialog.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tryWithdraw();
                                    }
                                }, 200);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }

    private View getEmptyView(RecyclerView recyclerView) {
        // Inflates view_null with a no-op binding; the adapter shows it when the account list is
        // empty.
        return getHelperView(recyclerView, R.layout.view_null, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {


            }
        });
    }


}
