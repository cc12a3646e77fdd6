/*
 * Lets the user send one red envelope into a one-to-one chat, paid from small change, a blockchain
 * wallet or shopping coins according to the "type" extra. initView sets the per-type cap and units
 * and, for blockchain, a default paying account from the cached envelope config. loadData then
 * fetches a balance, and presenter responses come back through showContentView or onError, matched
 * by request URL. The amount watcher trims extra decimals and refreshes the total and the over-cap
 * warning. The send button validates the amount and opens a six-digit password dialog; a full
 * password posts the create request, success closes the screen, and a password error offers a
 * retry.
 */
package com.example.chaoyun.module.im.ui;

import app.net.request.ApiResult;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.NumberFormatUtil;
import app.cache.download.UiUtils;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

/**
 * 单聊发送红包
 */
public class SingleChatRedEnvelopeActivity extends WrapperStatusActivity<CommonPresenter> implements SelectedTZAccountDialog.OnWalletSelectListener {
    /**
     * Shows the formatted amount; initView fills it at start and updateAmountView rewrites it on
     * every accepted edit.
     */
    @BindView(R.id.tv_all_amount)
    public TextView tvAllAmount;
    @BindView(R.id.et_input_amount)
    public EditText etInputAmount;
    /**
     * Its text is built from maxAmount and doubles as the toast the send button shows when the
     * amount is over the cap, so it is rebuilt wherever maxAmount changes.
     */
    @BindView(R.id.tv_max_max)
    public TextView tvMax;//超出上限提示

    @BindView(R.id.tv_payment_account)
    public TextView tv_payment_account;//支付账户

    @BindView(R.id.tv_amount_de)
    public TextView tvAmountDe;

    @BindView(R.id.tv_unit)
    public TextView tvUnit;

    @BindView(R.id.tv_yuan)
    public TextView tvYuan;
    /**
     * Made visible only for the blockchain type; its click opens the account selector through
     * onViewClicked.
     */
    @BindView(R.id.ll_payment_account)
    public LinearLayout ll_payment_account;

    @BindView(R.id.et_input_des)
    public EditText etInputDes;

    /**
     * The send button; onViewClicked runs the amount checks before any password step.
     */
    @BindView(R.id.tv_input_red_baoc)
    public BaseTextView tvInputRedBaoc;

    // 0=零钱，1=区块链积分，2=购物币
    public static final int TYPE_SMALL_CHANGE = 0;
    public static final int TYPE_BLOCKCHAIN = 1;
    public static final int TYPE_GWB = 2;

    /**
     * The default of 200 stays only when the cached config is null. initView replaces it from the
     * per-type config and onWalletSelected from the chosen account. For shopping coins a value of
     * 0 turns the cap checks off.
     */
    public double maxAmount = 200;  // 单个红包最大金额
    /**
     * Set only by showContentView and onWalletSelected, so it is 0 until the balance response
     * arrives; until then the send checks compare against 0.
     */
    public double balance;          // 当前余额
    public ChatInfo chatInfo;
    /**
     * Read from the "type" extra with this field's own value as the fallback, so a missing extra
     * means 0, small change.
     */
    public int envelopeType;        // 红包类型 (0或1或2)
    /**
     * Parsed from the field when send is pressed; the password dialog and the create request use
     * this value, not inputAmountValue.
     */
    public double amount;           // 红包金额
    /**
     * Allowed decimal places plus one: the watcher cuts when the text from the point onward is
     * longer than this, so 3 keeps two decimals and 5 keeps four.
     */
    public int decimalLimit;        // 小数位上限
    /**
     * The last blockchain wallet response; null until it arrives, which is why onWalletSelected
     * checks it before looking up a balance.
     */
    public WalletVo walletInfo;
    /**
     * Paying account for the blockchain type: seeded from the config in initView and replaced by
     * the selector. Its id, name, fee switch and fee rates feed the balance lookup, the password
     * dialog and the create request. For the other types it stays null.
     */
    public WalletListVo.ListDTO selectedAccount;
    /**
     * Live value of the amount field, 0 when the field is empty; it drives only the total text and
     * the cap colours.
     */
    public double inputAmountValue; //输入的金额

    //配置表
    public RedEnvelopeVo redEnvelopeConfig;
    /**
     * This field and the view fields below are reassigned each time showPasswordDialog builds its
     * dialog, so they refer to the latest one.
     */
    public EditText passwordEditText;
    public LinearLayout poundageAndRateLayout;
    public LinearLayout poundageLayout;
    public LinearLayout rateLayout;
    public TextView termsPaymentView;
    public TextView poundageMoneyView;
    public TextView rateMoneyView;
    /**
     * The password field's latest text; the delayed submit reads it when it runs, not when it is
     * scheduled.
     */
    public String inputPassword;

    @Override
    public int getViewLayout() {
        return R.layout.activity_red_envelope;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_send_red_bao));

        // These keys are the ones createIntent writes.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        envelopeType = getIntent().getIntExtra("type", envelopeType);
        redEnvelopeConfig = WrapperApplication.getRedEnvelope();
        if (envelopeType == TYPE_SMALL_CHANGE) {
            // When the config is null the previous cap, 200 by default, is kept.
            maxAmount = redEnvelopeConfig != null ? redEnvelopeConfig.config.lq_config.hongbao_one_max : maxAmount;
            // The cast to int truncates the cap for display, so a cap of 200.5 reads "200".
            tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) maxAmount)));
            tvYuan.setVisibility(View.GONE);   // 零钱 隐藏币种单位
        } else if (envelopeType == TYPE_GWB) {
            maxAmount = redEnvelopeConfig != null ? redEnvelopeConfig.config.gwb_config.hongbao_one_max : maxAmount;
            tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) maxAmount)));
            tvUnit.setVisibility(View.GONE);   // 购物币 隐藏币种单位
            if (redEnvelopeConfig != null && !TextUtils.isEmpty(redEnvelopeConfig.config.gwb_config.gwb_name)) {
                tvYuan.setText(redEnvelopeConfig.config.gwb_config.gwb_name);
            } else {
                tvYuan.setText(getString(R.string.s_gwb));
            }
        } else if (envelopeType == TYPE_BLOCKCHAIN) {
            maxAmount = redEnvelopeConfig != null ? redEnvelopeConfig.config.tz_config.hongbao_one_max : maxAmount;
            tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) maxAmount)));
            // On a fresh start this is null, so a default account is built from the blockchain
            // config; with no config its fields stay unset.
            if (selectedAccount == null) {
                selectedAccount = new WalletListVo.ListDTO();
                if (redEnvelopeConfig != null) {
                    selectedAccount.qianbao_id = redEnvelopeConfig.config.tz_config.qianbao_id;
                    selectedAccount.qianbao_name = redEnvelopeConfig.config.tz_config.qianbao_name;
                    selectedAccount.open_service_charge = redEnvelopeConfig.config.tz_config.open_service_charge;
                    selectedAccount.service_charge_rate_calc = redEnvelopeConfig.config.tz_config.service_charge_rate_calc;
                    selectedAccount.service_charge_rate_view = redEnvelopeConfig.config.tz_config.service_charge_rate_view;
                }
            }
            ll_payment_account.setVisibility(View.VISIBLE);
            tv_payment_account.setText(selectedAccount.qianbao_name);
            if (redEnvelopeConfig != null) {
                // The coin symbol replaces the unit label only when the config is present.
                tvUnit.setText(redEnvelopeConfig.config.tz_config.symbol);
            }

        }
        // 设置小数点精确位数（零钱和购物币2位，其他4位）
        decimalLimit = envelopeType == TYPE_SMALL_CHANGE || envelopeType == TYPE_GWB ? 3 : 5;
        // Shows a zero total before any input because inputAmountValue starts at 0.
        tvAllAmount.setText(envelopeType == TYPE_SMALL_CHANGE || envelopeType == TYPE_GWB ? NumberFormatUtil.format2Decimals(inputAmountValue) : NumberFormatUtil.format4Decimals(inputAmountValue));
        // 实时监听输入金额的变化
        etInputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 小数位数控制逻辑
                if (editable.toString().indexOf(".") != -1 && editable.toString().length() - editable.toString().indexOf(".") > decimalLimit) {
                    // Example with decimalLimit 3: in "12.345" the point is at 2 and the length is
                    // 6, and 6 − 2 = 4 > 3, so everything from index 5 is deleted, leaving
                    // "12.34". The delete fires the watcher again, and that pass reaches
                    // updateAmountView.
                    editable.delete(editable.toString().indexOf(".") + decimalLimit, editable.toString().length());
                } else if (editable.toString().equals("00")) {
                    // "00" becomes "0", and the next pass of the watcher updates the total from
                    // it.
                    editable.delete(0, 1);
                } else if (editable.toString().equals("00.")) {
                    // "00." loses one leading zero to become "0.", which the next pass parses as
                    // 0.
                    editable.delete(0, 1);
                } else if (editable.toString().equals(".")) {
                    // A lone point becomes "0." so it can be parsed; the insert re-enters the
                    // watcher, which then updates the total.
                    editable.insert(0, "0");
                } else {
                    // A bare "0" sets inputAmountValue and the total text to 0, like any amount.
                    updateAmountView(editable.toString());
                }
            }
        });
    }

    /**
     * Resets inputAmountValue to 0 so an empty field gives a zero total, then parses the text.
     * When the amount is over maxAmount it shows the cap hint and colours the amount, field and
     * unit in the theme primary colour; otherwise it restores the normal colours. Called by the
     * watcher and after an account change.
     */
    private void updateAmountView(String s) {
        inputAmountValue = 0;
        if (!TextUtils.isEmpty(s)) {
            inputAmountValue = Double.valueOf(s);
            if (envelopeType == TYPE_SMALL_CHANGE) {
                if (inputAmountValue > maxAmount) {
                    tvMax.setVisibility(View.VISIBLE);
                    tvAmountDe.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                    etInputAmount.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                    tvYuan.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                } else {
                    tvMax.setVisibility(View.GONE);
                    tvAmountDe.setTextColor(UiUtils.getColor(R.color.textMain));
                    etInputAmount.setTextColor(UiUtils.getColor(R.color.textSuper));
                    tvYuan.setTextColor(UiUtils.getColor(R.color.textMain));
                }
            } else if (envelopeType == TYPE_GWB) {
                // For shopping coins a cap of 0 skips the colouring entirely, so the colours keep
                // whatever they were last set to.
                if (maxAmount != 0) {
                    if (inputAmountValue > maxAmount) {
                        tvMax.setVisibility(View.VISIBLE);
                        tvAmountDe.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                        etInputAmount.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                        tvYuan.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                    } else {
                        tvMax.setVisibility(View.GONE);
                        tvAmountDe.setTextColor(UiUtils.getColor(R.color.textMain));
                        etInputAmount.setTextColor(UiUtils.getColor(R.color.textSuper));
                        tvYuan.setTextColor(UiUtils.getColor(R.color.textMain));
                    }
                }
            } else if (envelopeType == TYPE_BLOCKCHAIN) {
                if (inputAmountValue > maxAmount) {
                    tvMax.setVisibility(View.VISIBLE);
                    tvAmountDe.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                    etInputAmount.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                    tvYuan.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                } else {
                    tvMax.setVisibility(View.GONE);
                    tvAmountDe.setTextColor(UiUtils.getColor(R.color.textMain));
                    etInputAmount.setTextColor(UiUtils.getColor(R.color.textSuper));
                    tvYuan.setTextColor(UiUtils.getColor(R.color.textMain));
                }
            }
        }
        // Two decimals for small change and shopping coins and four for blockchain, matching the
        // limits decimalLimit enforces.
        tvAllAmount.setText(envelopeType == TYPE_SMALL_CHANGE || envelopeType == TYPE_GWB ? NumberFormatUtil.format2Decimals(inputAmountValue) : NumberFormatUtil.format4Decimals(inputAmountValue));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only small change has its own balance request. Shopping coins and blockchain both load
        // the blockchain wallet; for shopping coins selectedAccount is null, so showContentView
        // leaves balance unchanged.
        if (envelopeType == TYPE_SMALL_CHANGE) {
            requestUserMoneySetting();
        } else {
            requestBlockchainWallet();
        }
    }

    /**
     * @Description:获取零钱数据
     */
    private void requestUserMoneySetting() {
        // The result returns to showContentView, which matches on this URL.
        presenter.setNeedDialog(false);// 不显示加载框
        presenter.postData("api/user_money/get_user_money_wallet_setting.html",
                new RequestParams().getParams(),
                new BaseParams().getParams(), ChangeMoneyVo.class);
    }

    /**
     * Scans walletInfo's blockchain list for the first entry whose qianbao_id equals qbId and
     * returns its sys_wallet, or 0 when none matches. walletInfo must already be loaded.
     */
    private double getBlockchainBalance(String qbId) {
        double balance = 0;
        for (int i = 0; i < walletInfo.blockchain_list.size(); i++) {
            if (walletInfo.blockchain_list.get(i).qianbao_id.equals(qbId)) {
                balance = walletInfo.blockchain_list.get(i).sys_wallet;
                break;
            }
        }
        return balance;

    }

    /**
     * @Description:获取区块链数据
     */
    private void requestBlockchainWallet() {
        presenter.setNeedDialog(false);// 不显示加载框
        // The response goes to showContentView, which stores it in walletInfo and derives the
        // balance for the selected account.
        presenter.postData("api/v196.blockchain/bc_getuser_wallet.html",
                new RequestParams().getParams(),
                new BaseParams().getParams(), WalletVo.class);
    }

    @OnClick({R.id.tv_input_red_baoc, R.id.et_input_amount, R.id.et_input_des, R.id.ll_payment_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in order: empty input, below 0.01, then the per-type cap and balance; any
            // failure returns before the password step. Example: typing "0.005" with two decimals
            // allowed leaves "0.00", which parses to 0 and gets the "less than" toast.
            case R.id.tv_input_red_baoc:
                etInputAmount.clearFocus();
                etInputDes.clearFocus();
                String inputStr = etInputAmount.getText().toString();
                if (TextUtils.isEmpty(inputStr)) {
                    showToast(getString(R.string.s_input_red_envelope));
                    return;
                } else {
                    // amount is fixed at this point and reused by the dialog and the request, so
                    // any later edit needs another press.
                    amount = Double.valueOf(inputStr);
                    if (amount < 0.01) {
                        showToast(getString(R.string.s_less_than));
                        return;
                    } else if (envelopeType == TYPE_SMALL_CHANGE) {
                        // The small-change and blockchain paths compare the amount against
                        // balance before asking for the password.
                        if (amount > maxAmount) {
                            showToast(tvMax.getText().toString());
                            return;
                        } else if (amount > balance) {
                            showBalanceInsufficientDialog();
                            return;
                        }
                    }
                    // Shopping coins check only the cap, and skip even that when maxAmount is 0;
                    // no balance check runs for them here.
                    if (envelopeType == TYPE_GWB) {
                        if (maxAmount != 0) {
                            if (amount > maxAmount) {
                                showToast(tvMax.getText().toString());
                                return;
                            }
                        }
                    }

                    if (envelopeType == TYPE_BLOCKCHAIN) {
                        if (amount > maxAmount) {
                            showToast(tvMax.getText().toString());
                            return;
                        } else if (amount > balance) {
                            showBalanceInsufficientDialog();
                            return;
                        }
                    }
                }
                // was_set_payment_pwd equal to 0 leads to the set-password prompt; a null user
                // info falls through to the password dialog.
                UserInfoVo userInfoVo = WrapperApplication.getUserInfo();
                if (userInfoVo != null && userInfoVo.was_set_payment_pwd == 0) {
                    //未设置支付密码
                    showSetPaymentPasswordDialog();
                } else {
                    showPasswordDialog();
                }
                break;
            case R.id.et_input_amount:
                String s = etInputAmount.getText().toString();
                // Moves the cursor to the end of the current text before focusing the field.
                etInputAmount.setSelection(!TextUtils.isEmpty(s) ? s.length() : 0);
                etInputAmount.setFocusable(true);
                etInputAmount.setFocusableInTouchMode(true);
                etInputAmount.requestFocus();
                break;
            case R.id.et_input_des:
                etInputDes.setFocusable(true);
                etInputDes.setFocusableInTouchMode(true);
                etInputDes.requestFocus();
                break;

            // The row is visible only for blockchain, so in practice only that type reaches the
            // selector from here.
            case R.id.ll_payment_account:    //选择支付账户
                showAccountSelector();
                break;
        }
    }

    /**
     * Builds a centred dialog that shows the title, amount, payment method and, for blockchain
     * with fees on, the fee. It then collects the password in a field whose length drives six
     * dots, and a sixth character triggers the submit. The dialog's views are also kept in
     * activity fields.
     */
    private void showPasswordDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                String title;
                if (envelopeType == TYPE_SMALL_CHANGE) {
                    title = getString(R.string.s_lq_red_bao);
                } else if (envelopeType == TYPE_BLOCKCHAIN) {
                    // The blockchain title takes tz_name from the global configs, not from
                    // redEnvelopeConfig.
                    title = getString(R.string.s_through_red_envelopes, WrapperApplication.getConfigs().tz_name);
                } else {
                    // Reached for shopping coins and any other type value; the title uses the
                    // configured coin name when present.
                    if (!TextUtils.isEmpty(redEnvelopeConfig.config.gwb_config.gwb_name)) {
                        title = redEnvelopeConfig.config.gwb_config.gwb_name + getString(R.string.s_red_bao);
                    } else {
                        title = getString(R.string.s_gwb_hb);
                    }
                }
                holder.setText(R.id.tv_title, title);
                holder.setText(R.id.tv_pay_money, envelopeType == TYPE_SMALL_CHANGE || envelopeType == TYPE_GWB ? NumberFormatUtil.format2Decimals(amount) : NumberFormatUtil.format4Decimals(amount));
                ImageView iv_type = holder.findView(R.id.iv_type);
                ImageView iv_type_v2 = holder.findView(R.id.iv_type_v2);
                // Shopping coins hide the first icon; on both icons the selected state stands for
                // the blockchain type.
                if (envelopeType == TYPE_GWB) {
                    iv_type.setVisibility(View.GONE);
                } else {
                    iv_type.setSelected(envelopeType == TYPE_BLOCKCHAIN);
                }
                iv_type_v2.setSelected(envelopeType == TYPE_BLOCKCHAIN);
                poundageAndRateLayout = holder.findView(R.id.ll_poundage_and_rate);
                poundageLayout = holder.findView(R.id.ll_poundage);
                rateLayout = holder.findView(R.id.ll_rate);
                poundageMoneyView = holder.findView(R.id.tv_poundage_money);
                rateMoneyView = holder.findView(R.id.tv_rate_money);
                // Fee rows appear only for blockchain when the account's open_service_charge is 1;
                // otherwise the whole fee block is hidden.
                if (envelopeType == TYPE_BLOCKCHAIN && selectedAccount.open_service_charge == 1) {
                    poundageAndRateLayout.setVisibility(View.VISIBLE);
                    poundageLayout.setVisibility(View.VISIBLE);
                    rateLayout.setVisibility(View.VISIBLE);
                    // Example: amount 10 at rate_calc 0.005 gives 0.05; amount 0.01 gives 0.00005,
                    // which is below 0.0001, so 0.0001 is shown. The fee is only displayed and is
                    // not sent with the create request.
                    double poundage = amount * selectedAccount.service_charge_rate_calc;
                    poundageMoneyView.setText(NumberFormatUtil.format4Decimals(poundage < 0.0001 ? 0.0001 : poundage));
                    rateMoneyView.setText(selectedAccount.service_charge_rate_view);
                } else {
                    poundageAndRateLayout.setVisibility(View.GONE);
                }
                ImageView img01 = holder.findView(R.id.img01);
                ImageView img02 = holder.findView(R.id.img02);
                ImageView img03 = holder.findView(R.id.img03);
                ImageView img04 = holder.findView(R.id.img04);
                ImageView img05 = holder.findView(R.id.img05);
                ImageView img06 = holder.findView(R.id.img06);
                // Dot i is visible while i is less than the text length, so three typed digits
                // show img01 to img03.
                ImageView[] dots = {img01, img02, img03, img04, img05, img06};
                passwordEditText = holder.findView(R.id.etPassword);
                passwordEditText.setFocusable(true);
                passwordEditText.setFocusableInTouchMode(true);
                passwordEditText.requestFocus();
                passwordEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        inputPassword = editable.toString();
                        // Only an exact length of 6 schedules the submit. 200 ms later the
                        // runnable closes this dialog and sends whatever inputPassword holds then.
                        if (editable.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 提交操作
                                    dismiss();
                                    submitRedEnvelope(inputPassword);
                                }
                            }, 200);
                        }
                        for (int i = 0; i < dots.length; i++) {
                            if (i < editable.length()) {
                                dots[i].setVisibility(View.VISIBLE);
                            } else {
                                dots[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                passwordEditText.setFocusable(true);
                passwordEditText.setFocusableInTouchMode(true);
                passwordEditText.requestFocus();
                // Asks for the keyboard on the password field; the show listener set in
                // setDialogParams also toggles the soft input.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordEditText, 0);
                // Payment-method label: fixed text for small change, the account name for
                // blockchain, and the configured or default coin name for shopping coins.
                String termsPayment = "";
                if (envelopeType == TYPE_SMALL_CHANGE) {
                    termsPayment = getString(R.string.s_change);
                } else if (envelopeType == TYPE_BLOCKCHAIN) {
                    termsPayment = selectedAccount.qianbao_name;
                } else if (envelopeType == TYPE_GWB) {
                    if (!TextUtils.isEmpty(redEnvelopeConfig.config.gwb_config.gwb_name)) {
                        termsPayment = redEnvelopeConfig.config.gwb_config.gwb_name;
                    } else {
                        termsPayment = getString(R.string.s_gwb);
                    }
                }
                termsPaymentView = holder.findView(R.id.iv_terms_payment);
                termsPaymentView.setText(termsPayment);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.iv_terms_payment:     // 选择支付账户
                            case R.id.ll_terms_payment:
                                // Only the blockchain type can switch accounts from inside the
                                // dialog; the choice comes back through onWalletSelected.
                                if (envelopeType == TYPE_BLOCKCHAIN) {
                                    showAccountSelector();
                                }
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.iv_terms_payment, R.id.ll_terms_payment);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Outside taps don't close it, so only the close icon or a full password ends it.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                // 620 is in AutoUtils design units and is converted to pixels for the window
                // width.
                int width = AutoUtils.getWidth(620);
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        InputMethodManager imm = (InputMethodManager) SingleChatRedEnvelopeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft input when the dialog appears; the dismiss listener
                        // below hides it again using the activity window's token.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        InputMethodManager imm = (InputMethodManager) SingleChatRedEnvelopeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SingleChatRedEnvelopeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }
        }.show();
    }

    /**
     * Posts one of three create requests by type, all with target type 1, the chat id as target,
     * the description or a default title, the amount, quantity 1, rule 1 and the password. Only
     * the blockchain request adds the wallet id, and the final else covers shopping coins and any
     * other type value.
     */
    private void submitRedEnvelope(String payPassword) {
        if (envelopeType == TYPE_SMALL_CHANGE) {
            presenter.postData("api/red_envelope/create_small_change_red_envelop.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("target_type", 1)
                            .put("target_id", chatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputDes.getText().toString()) ? etInputDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", amount)
                            .put("envelope_qty", 1)
                            .put("amount_rule", 1)
                            .put("payment_pwd", payPassword)
                            .getParams(), BaseVo.class);
        } else if (envelopeType == TYPE_BLOCKCHAIN) {
            presenter.postData("api/v196.blockchain_red_envelope/create_block_chain_red_envelop.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("qianbao_id", selectedAccount.qianbao_id)
                            .put("target_type", 1)
                            .put("target_id", chatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputDes.getText().toString()) ? etInputDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", amount)
                            .put("envelope_qty", 1)
                            .put("amount_rule", 1)
                            .put("payment_pwd", payPassword)
                            .getParams(), BaseVo.class);
        } else {
            presenter.postData("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("target_type", 1)
                            .put("target_id", chatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputDes.getText().toString()) ? etInputDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", amount)
                            .put("envelope_qty", 1)
                            .put("amount_rule", 1)
                            .put("payment_pwd", payPassword)
                            .getParams(), BaseVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo response) {
        // Each branch matches one request URL by substring: the two balance loads set state, and
        // the three create calls close the screen on success.
        super.showContentView(url, response);

        if (url.contains("api/user_money/get_user_money_wallet_setting.html")) {
            // Small change takes its balance straight from the setting response.
            balance = ((ChangeMoneyVo) response).balance;
        } else if (url.contains("api/v196.blockchain/bc_getuser_wallet.html")) {
            walletInfo = (WalletVo) response;
            // For shopping coins selectedAccount is null, so balance keeps its previous value.
            balance = selectedAccount != null ? getBlockchainBalance(selectedAccount.qianbao_id) : balance;
        } else if (url.contains("api/red_envelope/create_small_change_red_envelop.html")) {
            // After a successful send the screen shows a toast and finishes, returning to the
            // chat.
            showToast(getString(R.string.s_send_success_red));
            finish();
        } else if (url.contains("api/v196.blockchain_red_envelope/create_block_chain_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        } else if (url.contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        }
    }

    @Override
    public void onError(ApiResult model) {
        // The base handling runs first. Then, for any of the three create URLs, code 30004 opens
        // the password error dialog; other codes and URLs get nothing more here.
        super.onError(model);
        if (model != null) {
            if (!TextUtils.isEmpty(model.getUrl())) {
                if (model.getUrl().contains("api/red_envelope/create_small_change_red_envelop.html") || model.getUrl().contains("api/v196.blockchain_red_envelope/create_block_chain_red_envelop.html") || model.getUrl().contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html")) {
                    if (model.getCode() == 30004) {
                        showPasswordErrorDialog();
                    }
                }
            }
        }
    }

    /**
     * Offers two buttons after a rejected password: one opens the verification code screen, the
     * other shows the password dialog again.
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
                                // Opens the verification code screen with 2;
                                // showSetPaymentPasswordDialog opens the same screen with 0.
                                startActivity(InputVerificationCodeActivity.createIntent(mActivity, 2));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                // The retry is posted before dismiss and runs 200 ms later, so a
                                // fresh password dialog appears only after this one has closed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPasswordDialog();
                                    }
                                }, 200);
                                dismiss();
                                break;
                            default:
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Unlike the password dialog, this one closes on an outside tap.
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getWidth(620), AutoUtils.getHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    @Override
    public void onWalletSelected(WalletListVo.ListDTO account) {
        selectedAccount = account;
        tv_payment_account.setText(selectedAccount.qianbao_name);
        balance = walletInfo != null ? getBlockchainBalance(selectedAccount.qianbao_id) : balance;
        maxAmount = account.hongbao_one_max;
        tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) maxAmount)));
        updateAmountView(etInputAmount.getText().toString());
    }

    private void showAccountSelector() {
        // The selector is shown 200 ms after the call rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes the current account id and this activity as the listener. selectedAccount
                // must be non-null here, which initView ensures for the blockchain type.
                DialogFragment accountSelector = SelectedTZAccountDialog.newInstance(SingleChatRedEnvelopeActivity.this, selectedAccount.qianbao_id);
                accountSelector.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                accountSelector.show(getSupportFragmentManager(), "SelectedTZAccountDialog");
            }
        }, 200);
    }

    /**
     * Builds the launch intent; the two keys must stay in step with what initView reads, and type
     * is expected to be one of the TYPE_ constants.
     */
    public static Intent createIntent(Context context, ChatInfo chatInfo, int type) {
        return new Intent(context, SingleChatRedEnvelopeActivity.class)
                .putExtra("mChatInfo", chatInfo)
                .putExtra("type", type);
    }

    /**
     * Reuses the password-error layout and relabels it: the left button becomes cancel and only
     * closes, and the right one opens the verification code screen with 0.
     */
    private void showSetPaymentPasswordDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                holder.setText(R.id.tv_retry, getString(R.string.s_to_set_up));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                startActivity(InputVerificationCodeActivity.createIntent(mActivity, 0));
                                dismiss();
                                break;
                            default:
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getWidth(620), AutoUtils.getHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Shown when the amount exceeds balance for small change or blockchain; blockchain replaces
     * the title with s_change_balance, and the single button closes it.
     */
    private void showBalanceInsufficientDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                if (envelopeType == TYPE_BLOCKCHAIN) {
                    holder.setText(R.id.tv_lb_title, getString(R.string.s_change_balance));
                }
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
                dialog.setCanceledOnTouchOutside(true);
                // Width 620 in design units, with the height wrapping the content.
                setDialogParams(dialog, AutoUtils.getWidth(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.lack_balance_dialog;
            }
        }.show();

    }

    /**
     * A generic one-button dialog that shows the given text and closes on its button or an outside
     * tap.
     */
    private void showPromptDialog(String prompt) {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, prompt);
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
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getWidth(620), AutoUtils.getHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        }.show();
    }
}
