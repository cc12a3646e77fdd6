/*
 * Sends money to a chat contact, either from small change or from a blockchain wallet, chosen by
 * the "type" extra. initView reads the ChatInfo and type from the Intent, sets the per-transfer
 * limit from the red-envelope config and adds a watcher that trims the typed amount. loadData then
 * requests either the small-change wallet setting or the blockchain wallet list, and
 * showContentView stores whichever response arrives. Tapping transfer runs a chain of checks and
 * opens a six-digit password dialog whose completion calls doTransfer; success finishes the
 * activity, and error code 30004 opens a password-error dialog with a retry path. Fields such as
 * amount, selectedAccount, walletVo and the password dialog's fee views are shared state read and
 * written across these callbacks.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.NumberFormatUtil;
import app.cache.download.UiUtils;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.wallet.InputVerificationCodeActivity;
import com.example.chaoyun.module.me.vo.ChangeMoneyVo;
import com.example.chaoyun.module.me.vo.WalletListVo;
import com.example.chaoyun.module.me.vo.WalletVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;

import me.winds.widget.usage.TitleView;

/**
 * 零钱转账
 */
public class ChangeTransferActivity extends WrapperStatusActivity<CommonPresenter> implements SelectedTZAccountDialog.OnWalletSelectListener {
    /**
     * Values of the "type" extra; initView falls back to TYPE_SMALL_CHANGE when the extra is
     * absent, and several checks compare type with the literals 0 and 1, which equal these two
     * constants.
     */
    public static final int TYPE_SMALL_CHANGE = 0;
    public static final int TYPE_BLOCKCHAIN = 1;
    @BindView(R.id.iv_ct_img)
    public SelectableRoundedImageView ivCtImg;
    @BindView(R.id.tv_ct_text)
    public TextView tvCtText;
    @BindView(R.id.iv_typs)
    public ImageView ivType;
    @BindView(R.id.et_input_transfer_amount)
    public EditText etInputTransferAmount;
    @BindView(R.id.iv_con_del_change)
    public ImageView iv_con_del_change;
    @BindView(R.id.add_transfer_instructions)
    public TextView addTransferInstructions;
    @BindView(R.id.tv_instructions)
    public TextView tvInstructions;
    @BindView(R.id.tv_max_max)
    public TextView tvMax;
    @BindView(R.id.ll_payment_account)
    public LinearLayout ll_payment_account;
    @BindView(R.id.tv_payment_account)
    public TextView tv_payment_account;
    /**
     * Receiver of the transfer: its image and name fill the header, and its id is sent as
     * to_user_id by doTransfer.
     */
    public ChatInfo chatInfo;
    public RedEnvelopeVo redEnvelope;
    public int type;

    /**
     * The extra keys "mChatInfo" and "type" must match the ones initView reads; initView reads
     * ChatInfo back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, ChatInfo chatInfo, int type) {
        return new Intent(context, ChangeTransferActivity.class)
                .putExtra("mChatInfo", chatInfo)
                .putExtra("type", type);
    }

    /**
     * Small-change setting from the setting response; its balance is checked on each transfer tap,
     * and null means the response has not arrived yet.
     */
    public ChangeMoneyVo moneySetting;

    /**
     * Count of characters allowed from the decimal point onward, the point included: 3 leaves two
     * decimals for small change, 5 leaves four for blockchain.
     */
    public int decimalPlaces;
    public String instructions;
    /**
     * Parsed from the input on each transfer tap and sent by doTransfer; unlike inputAmount, it is
     * not updated while the user types.
     */
    public double amount;
    /**
     * The 5000 start value is replaced in initView from config and again on every wallet
     * selection.
     */
    public double maxAmount = 5000;
    /**
     * Balance of selectedAccount, set only by updateBalance and compared with amount on the
     * transfer tap.
     */
    public double walletBalance;
    /**
     * Set by chenkMaxAmount as the user types; the transfer tap compares this value, not amount,
     * with maxAmount.
     */
    public double inputAmount;//记录的输入金额
    /**
     * These views belong to the password dialog and are assigned in its help method, so they stay
     * null until that dialog has been built once.
     */
    public EditText passwordEdit;
    public String payPassword;

    public TextView poundageMoneyText;
    public TextView rateMoneyText;
    public LinearLayout poundageAndRateLayout;
    public LinearLayout poundageLayout;
    public LinearLayout rateLayout;

    /**
     * Non-null only after the password dialog's help has run, which is why onWalletSelected uses
     * it as the guard before touching the dialog's fee views.
     */
    public TextView termsPaymentText;
    /**
     * Wallet paying a blockchain transfer: its qianbao_id goes into the request, and its
     * service-charge fields drive showServiceCharge.
     */
    public WalletListVo.ListDTO selectedAccount;


    public WalletVo walletVo;

    /**
     * Called by SelectedTZAccountDialog with the picked wallet: it relabels the payment row, looks
     * up that wallet's balance, and replaces the limit, so a transfer_one_max of 200 turns a 5000
     * limit into 200 and redraws the max text.
     */
    @Override
    public void onWalletSelected(WalletListVo.ListDTO walletVo) {
        selectedAccount = walletVo;
        tv_payment_account.setText(walletVo.qianbao_name);
        updateBalance(walletVo.qianbao_id);
        maxAmount = walletVo.transfer_one_max;
        tvMax.setText(String.format(getString(R.string.s_max_zhuanz), String.valueOf(maxAmount)));
        // When the password dialog is already built, its wallet name and fee lines are refreshed
        // for the new wallet.
        if (termsPaymentText != null) {
            termsPaymentText.setText(walletVo.qianbao_name);
            showServiceCharge();
        }
    }

    /**
     * Shows the fee lines only for blockchain wallets with open_service_charge equal to 1, using
     * amount from the last transfer tap; for example 100 × 0.002 shows 0.2, while 0.01 × 0.001 =
     * 0.00001 is below the floor and shows 0.0001.
     */
    private void showServiceCharge() {
        if (type == 1 && selectedAccount.open_service_charge == 1) {
            poundageAndRateLayout.setVisibility(View.VISIBLE);
            poundageLayout.setVisibility(View.VISIBLE);
            rateLayout.setVisibility(View.VISIBLE);
            double poundage = amount * selectedAccount.service_charge_rate_calc;
            poundageMoneyText.setText(NumberFormatUtil.format4Decimals(poundage < 0.0001 ? 0.0001 : poundage));
            rateMoneyText.setText(selectedAccount.service_charge_rate_view);
        } else {
            poundageAndRateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据钱包id获取该钱包的余额
     */
    private void updateBalance(String buttonId) {
        // Reset first, so a wallet id missing from blockchain_list leaves the balance at 0. The
        // first matching entry wins. Before the wallet response is set, the balance stays at 0.
        walletBalance = 0;
        if (walletVo == null) {
            return;
        }
        for (int i = 0; i < walletVo.blockchain_list.size(); i++) {
            if (walletVo.blockchain_list.get(i).qianbao_id.equals(buttonId)) {
                walletBalance = walletVo.blockchain_list.get(i).sys_wallet;
                break;
            }
        }
    }



    @Override
    public int getViewLayout() {
        return R.layout.activity_change_transfer;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        super.initView(savedInstanceState, title, intent);
        title.setTitle(getString(R.string.s_transfer));

        // Keys must match those written by newIntent.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        type = getIntent().getIntExtra("type", TYPE_SMALL_CHANGE);
        // Limits come from lq_config for small change and tz_config for blockchain.
        redEnvelope = WrapperApplication.getRedEnvelope();
        if (type == TYPE_SMALL_CHANGE) {
            maxAmount = redEnvelope.config.lq_config.transfer_one_max;
        } else if (type == TYPE_BLOCKCHAIN) {
            maxAmount = redEnvelope.config.tz_config.transfer_one_max;
            // Builds a default wallet from tz_config so that a blockchain transfer has an id and
            // fee settings before the user picks one; its limit is taken straight from tz_config
            // on the line above.
            if (selectedAccount == null) {
                selectedAccount = new WalletListVo.ListDTO();
                selectedAccount.qianbao_id = WrapperApplication.getRedEnvelope().config.tz_config.qianbao_id;
                selectedAccount.qianbao_name = WrapperApplication.getRedEnvelope().config.tz_config.qianbao_name;
                selectedAccount.open_service_charge = WrapperApplication.getRedEnvelope().config.tz_config.open_service_charge;
                selectedAccount.service_charge_rate_calc = WrapperApplication.getRedEnvelope().config.tz_config.service_charge_rate_calc;
                selectedAccount.service_charge_rate_view = WrapperApplication.getRedEnvelope().config.tz_config.service_charge_rate_view;
            }
            // The payment-account row is made visible only for blockchain; for small change it
            // keeps the visibility set by the layout.
            ll_payment_account.setVisibility(View.VISIBLE);
            tv_payment_account.setText(selectedAccount.qianbao_name);
        }
        // String.valueOf renders the double with its fraction, e.g. 5000.0.
        tvMax.setText(String.format(getString(R.string.s_max_zhuanz), String.valueOf(maxAmount)));
        ImageLoader.loadImage(mActivity, ivCtImg, chatInfo.getImgUrl());
        tvCtText.setText(chatInfo.getChatName());
        ivType.setImageDrawable(UiUtils.getDrawable(type == TYPE_SMALL_CHANGE ? R.mipmap.renmingbi : R.mipmap.bi));
        // Also selects the precision of the amount shown in the password dialog, where
        // format2Decimals and format4Decimals match the two and four decimals left here.
        decimalPlaces = type == TYPE_SMALL_CHANGE ? 3 : 5;

        etInputTransferAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims extra decimals: with decimalPlaces 3, "1.234" has its point at 1 and
                // length 5, 5 − 1 = 4 > 3, so characters 4 to 5 are deleted, leaving "1.23".
                // Editing the Editable here fires the watcher again, so each early return leaves
                // the new text to that next pass.
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > decimalPlaces) {
                    s.delete(s.toString().indexOf(".") + decimalPlaces, s.toString().length());
                    return;
                }
                // "00" becomes "0" and "00." becomes "0.".
                if (s.toString().equals("00")) {
                    s.delete(0, 1);
                    return;
                }
                if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                    return;
                }
                // A lone point becomes "0.", so a later value such as "0.5" parses in
                // chenkMaxAmount.
                if (s.toString().equals(".")) {
                    s.insert(0, "0");
                    return;
                }
                // A single zero returns before chenkMaxAmount, so inputAmount and the clear button
                // keep their previous state.
                if (s.toString().equals("0")) {
                    return;
                }
                chenkMaxAmount(s.toString());
                if (s.toString().length() > 0) {
                    iv_con_del_change.setVisibility(View.VISIBLE);
                } else {
                    iv_con_del_change.setVisibility(View.GONE);
                }
            }
        });
    }



    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Requests only the response that the type needs; onViewClicked also calls this to fetch
        // again when that response is missing.
        if (type == TYPE_SMALL_CHANGE) {
            loadMoneyWalletSetting();
        } else{
            loadBlockchainWallet();
        }
    }

    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        // The superclass handles the error first; the password-error dialog opens only for code
        // 30004 with a non-empty message.
        if (apiResult != null && !TextUtils.isEmpty(apiResult.getMessage()) && apiResult.getCode() == 30004) {
            showPwdErrorDialog();
        }
    }

    @Override
    public void showContentView(String tag, BaseVo t) {
        super.showContentView(tag, t);
        // Tags are matched by contains on the request path; both transfer endpoints show a toast
        // and finish on success.
        if (tag.contains("api/transfer_accounts/create_small_change.html")) {
            showToast(getString(R.string.s_transfer_success));
            finish();
        } else if (tag.contains("api/v196.blockchain_transfer_accounts/create_transfer_accounts.html")) {
            showToast(getString(R.string.s_transfer_success));
            finish();
        } else if (tag.contains("api/user_money/get_user_money_wallet_setting.html")) {
            moneySetting = (ChangeMoneyVo) t;
        }else if (tag.contains("api/v196.blockchain/bc_getuser_wallet.html")) {
            walletVo = (WalletVo) t;
            // The balance is for the selected wallet: the default one from tz_config built in
            // initView, or the one picked before this response arrived.
            updateBalance(selectedAccount.qianbao_id);
        }
    }


    /**
     * Shows the max label only while the amount exceeds the limit: with a limit of 5000, "5000"
     * hides it and "5000.01" shows it. Empty text hides the label and leaves inputAmount at its
     * last value.
     */
    private void chenkMaxAmount(String str) {
        if (TextUtils.isEmpty(str)) {
            tvMax.setVisibility(View.GONE);
            return;
        }
        // Double.valueOf accepts a trailing point, so "1." parses as 1.0.
        inputAmount = Double.valueOf(str);

        if (inputAmount > maxAmount) {
            tvMax.setVisibility(View.VISIBLE);
        } else {
            tvMax.setVisibility(View.GONE);
        }
    }

    /**
     * The ChangeMoneyVo response is stored by showContentView under this same path.
     */
    private void loadMoneyWalletSetting() {
        presenter.setNeedDialog(false);
        presenter.postData("api/user_money/get_user_money_wallet_setting.html",new RequestParams().getParams(),new BaseParams().getParams(), ChangeMoneyVo.class);
    }

    @OnClick({R.id.tv_transfer, R.id.iv_con_del_change, R.id.add_transfer_instructions, R.id.ll_payment_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in order: empty input, non-positive amount, over the limit, payment
            // password not set, response not loaded, balance too low; only after all of them does
            // the password dialog open.
            case R.id.tv_transfer://转账
                String str = etInputTransferAmount.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    showToast(getString(R.string.s_p_input_transfer_amount));
                    return;
                }
                amount = Double.valueOf(str);
                // Input such as "0.00" parses to 0 and is refused here.
                if (amount <= 0) {
                    showToast(getString(R.string.s_p_input_transfer_amount));
                    return;
                }
                else if (inputAmount > maxAmount) {
                    showToast(tvMax.getText().toString());
                    return;
                }
                // When user info is null the check is skipped; was_set_payment_pwd equal to 0
                // sends the user to set a password first.
                UserInfoVo userInfoVo = WrapperApplication.getUserInfo();
                if (userInfoVo != null && userInfoVo.was_set_payment_pwd == 0) {
                    showSetPwdDialog();
                    return;
                }
                // Small change is checked against the balance from the wallet-setting response,
                // blockchain against the selected wallet's balance from the wallet response; a
                // response that has not arrived is requested again.
                if ((type == 0 && moneySetting == null) || (type == TYPE_BLOCKCHAIN && walletVo == null)) {
                    // The tap ends here, so the user must tap again once the response has arrived.
                    loadData(null, getIntent());
                    return;
                }
                // For example a small-change balance of 20 against an amount of 25 opens the
                // lack-of-balance dialog.
                if ((type == 0 && moneySetting.balance < amount) || (type == TYPE_BLOCKCHAIN && walletBalance < amount)) {
                    showLackBalanceDialog();
                    return;
                }
                // No request is sent here; doTransfer runs only after six password digits are
                // typed.
                showInputPwdDialog();
                break;
            case R.id.iv_con_del_change:
                // Clearing fires the watcher, which hides the max label and the clear button.
                etInputTransferAmount.setText("");
                break;
            case R.id.add_transfer_instructions:
                showInstructionsDialog();
                break;
            case R.id.ll_payment_account:
                // The wallet picker exists only for blockchain transfers.
                if (type == TYPE_BLOCKCHAIN) {
                    showSelectWalletDialog();
                }
                break;
            default:
                break;
        }
    }


    private void showSelectWalletDialog(){
        // Opens the picker 200 ms later and passes the current wallet id, if any; the activity is
        // passed as the listener, so the pick comes back through onWalletSelected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogFragment dialog = SelectedTZAccountDialog.newInstance(ChangeTransferActivity.this, selectedAccount != null ? selectedAccount.qianbao_id : "");
                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                dialog.show(getSupportFragmentManager(), "SelectedTZAccountDialog");
            }

        }, 200);
    }


    /**
     * The WalletVo response is handled in showContentView, which looks up the balance of
     * selectedAccount.
     */
    private void loadBlockchainWallet() {
        presenter.setNeedDialog(false);
        presenter.postData("api/v196.blockchain/bc_getuser_wallet.html",new RequestParams().getParams(),new BaseParams().getParams(), WalletVo.class);
    }

    /**
     * 未设置密码弹窗
     */
    private void showSetPwdDialog() {
        // Reuses the password-error layout with new texts: tv_forget_passwords becomes a cancel
        // button, and tv_retry opens InputVerificationCodeActivity with argument 0.
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, ChangeTransferActivity.this.getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords, ChangeTransferActivity.this.getString(R.string.cancel));
                holder.setText(R.id.tv_retry, ChangeTransferActivity.this.getString(R.string.s_to_set_up));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                ChangeTransferActivity.this.startActivity(InputVerificationCodeActivity.createIntent(ChangeTransferActivity.this.mActivity, 0));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }
        }.show();

    }


    //转账金额不足
    private void showLackBalanceDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.lack_balance_dialog;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows
                // the content.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), -2, Gravity.CENTER);
            }

            @Override
            public void help(ViewHolder holder) {
                // The title text is replaced only for blockchain; small change keeps the layout's
                // text.
                if (type == TYPE_BLOCKCHAIN)
                    holder.setText(R.id.tv_lb_title, ChangeTransferActivity.this.getString(R.string.s_change_balance));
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
        }.show();

    }

    /**
     * 密码错误
     */
    private void showPwdErrorDialog() {
        // tv_forget_passwords opens InputVerificationCodeActivity with argument 2, while tv_retry
        // reopens the password dialog.
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_forget_passwords:
                                ChangeTransferActivity.this.startActivity(InputVerificationCodeActivity.createIntent(ChangeTransferActivity.this.mActivity, 2));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                // The reopen is queued 200 ms ahead and this dialog is dismissed
                                // right after, so the new password dialog shows once this one has
                                // closed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showInputPwdDialog();
                                    }

                                }, 200);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }
        }.show();

    }

    /**
     * 转账密码弹窗
     */
    private void showInputPwdDialog() {
        // Password entry for the amount in amount; it also binds its fee and wallet views to
        // activity fields so that a wallet picked while it is open updates them.
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touching outside does not close it; only iv_close or a complete six-digit
                // password dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The keyboard is toggled when the dialog shows and hidden using the activity
                // window's token when it closes.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) ChangeTransferActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager inputMethodManager = (InputMethodManager) ChangeTransferActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(
                                ChangeTransferActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void help(ViewHolder holder) {
                if (type == TYPE_SMALL_CHANGE) {
                    holder.setText(R.id.tv_title, ChangeTransferActivity.this.getString(R.string.s_change_transfer_));
                } else {
                    holder.setText(R.id.tv_title, ChangeTransferActivity.this.getString(R.string.s_through_transfer, WrapperApplication.getConfigs().tz_name));
                }
                holder.setText(R.id.tv_pay_money, type == TYPE_SMALL_CHANGE ? NumberFormatUtil.format2Decimals(amount) : NumberFormatUtil.format4Decimals(amount));

                ImageView iv_type = (ImageView) holder.findView(R.id.iv_type);
                ImageView iv_type_v2 = (ImageView) holder.findView(R.id.iv_type_v2);
                iv_type.setSelected(type == TYPE_BLOCKCHAIN);
                iv_type_v2.setSelected(type == TYPE_BLOCKCHAIN);
                // Fee views must be bound before showServiceCharge below, which writes to them.
                poundageAndRateLayout = (LinearLayout) holder.findView(R.id.ll_poundage_and_rate);
                poundageLayout = (LinearLayout) holder.findView(R.id.ll_poundage);
                rateLayout = (LinearLayout) holder.findView(R.id.ll_rate);

                poundageMoneyText = (TextView) holder.findView(R.id.tv_poundage_money);
                rateMoneyText = (TextView) holder.findView(R.id.tv_rate_money);

                showServiceCharge();

                // Six dot images mirror the typed password length.
                ImageView[] img = {(ImageView) holder.findView(R.id.img01), (ImageView) holder.findView(R.id.img02), (ImageView) holder.findView(R.id.img03), (ImageView) holder.findView(R.id.img04), (ImageView) holder.findView(R.id.img05), (ImageView) holder.findView(R.id.img06)};
                passwordEdit = (EditText) holder.findView(R.id.etPassword);
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                passwordEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        payPassword = s.toString();
                        // At six characters, after 200 ms the dialog closes, the amount is checked
                        // against the limit again and doTransfer sends the password.
                        if (s.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    // A wallet picked inside this dialog may have lowered
                                    // maxAmount since the transfer tap.
                                    if (amount > maxAmount) {
                                        ChangeTransferActivity.this.showToast(tvMax.getText().toString());
                                        return;
                                    }
                                    doTransfer(payPassword);
                                }
                            }, 200);

                        }
                        // For "123", the first three dots are visible and the other three
                        // invisible.
                        for (int i = 0; i < img.length; i++) {
                            if (i < s.length()) {
                                img[i].setVisibility(View.VISIBLE);
                            } else {
                                img[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });


                // Focus is requested again after the watcher is attached, then the soft keyboard
                // is shown for the password field.
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();

                InputMethodManager imm = (InputMethodManager) ChangeTransferActivity.this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordEdit, 0);

                String name = "";
                // For blockchain this is the selected wallet's name, which onWalletSelected later
                // replaces through termsPaymentText.
                switch (type) {
                    case TYPE_SMALL_CHANGE:
                        name = ChangeTransferActivity.this.getString(R.string.s_change);
                        break;
                    case TYPE_BLOCKCHAIN:
                        name = selectedAccount.qianbao_name;
                        break;
                }

                termsPaymentText = (TextView) holder.findView(R.id.iv_terms_payment);
                termsPaymentText.setText(name);

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Tapping the wallet name opens the picker only for blockchain
                            // transfers.
                            case R.id.iv_terms_payment:
                            case R.id.ll_terms_payment:
                                if (type == 1)
                                    showSelectWalletDialog();
                                break;
                            case R.id.iv_close:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.iv_terms_payment, R.id.ll_terms_payment);
            }
        }.show();
    }



    /**
     * Posts the transfer for the current type; title is added through putIfPresent from
     * instructions, success is handled in showContentView, and error 30004 in onError.
     */
    private void doTransfer(String pwd) {
        if (type == TYPE_SMALL_CHANGE) {
            presenter.postData("api/transfer_accounts/create_small_change.html",new RequestParams().getParams(),new BaseParams().put("to_user_id",chatInfo.getId()).putIfPresent("title",instructions).put("amount",amount).put("payment_pwd",pwd).getParams(), BaseVo.class);
        }else if(type== TYPE_BLOCKCHAIN){
            // Blockchain requests also carry the qianbao_id of selectedAccount.
            presenter.postData("api/v196.blockchain_transfer_accounts/create_transfer_accounts.html",new RequestParams().getParams(),new BaseParams().put("to_user_id",chatInfo.getId()).putIfPresent("title", instructions).put("amount", amount).put("payment_pwd",pwd).put("qianbao_id",selectedAccount.qianbao_id).getParams(), BaseVo.class);
        }
    }

    /**
     * 添加标注Dialog
     */
    private void showInstructionsDialog() {
        // Edits the transfer note kept in instructions, which doTransfer sends as title.
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_add_transfer_instructions;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHolder holder) {
                // The field is prefilled with the current note, so reopening the dialog edits it
                // in place.
                holder.setText(R.id.et_input_receiver_visible, instructions);

                EditText editText = (EditText) holder.findView(R.id.et_input_receiver_visible);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                // An empty note shows a toast and leaves the dialog open; cancel
                                // leaves instructions unchanged.
                                instructions = editText.getText().toString();
                                if (TextUtils.isEmpty(instructions)) {
                                    ChangeTransferActivity.this.showToast(ChangeTransferActivity.this.getString(R.string.s_p_input_transfer_instructions));
                                    return;
                                } else {
                                    // A saved note is shown under the amount, and the add button
                                    // is relabelled with s_modify.
                                    tvInstructions.setVisibility(View.VISIBLE);
                                    tvInstructions.setText(instructions);
                                    addTransferInstructions.setText(ChangeTransferActivity.this.getString(R.string.s_modify));
                                }
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }
        }.show();
    }
}
