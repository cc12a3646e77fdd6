/*
 * Composes and sends a red envelope to a group chat in one of three currencies, picked by the
 * intent's "type" extra: change (LQ), token (TZ) or the GWB currency. initView reads the per-type
 * limit and default wallet from the application's red-envelope config and sets the amount
 * precision. It also wires watchers on the amount and count fields, which store amount and
 * envelopeQty and recompute payMoney through updateAmountDisplay. loadData requests a balance,
 * which arrives in showContentView. The send button runs validateAndSend, then either the
 * set-password dialog or the six-digit password dialog, and a full password makes sendRedEnvelope
 * post to the endpoint for the type. showContentView finishes the activity when a send succeeds,
 * and onError reopens password entry when the server reports a wrong password.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.NumberFormatUtil;
import app.valrabex.core.adapter.ViewHolder;
import app.net.request.ApiResult;
import app.ui.base.BaseBottomDialog;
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

import me.winds.widget.usage.TitleView;

public class GroupRedEnvelopeActivity extends WrapperStatusActivity<CommonPresenter> implements SelectedTZAccountDialog.OnWalletSelectListener {
    /**
     * Callback from SelectedTZAccountDialog, which receives this activity as its listener in
     * showWalletSelectDialog. It replaces selectedWallet and takes the new limit from the wallet's
     * hongbao_one_max. The balance is looked up in the already loaded walletVo, so it is 0 if that
     * list has not arrived yet or holds no matching id.
     */
    @Override
    public void onWalletSelected(WalletListVo.ListDTO wallet) {
        // 更新选中的钱包信息
        selectedWallet = wallet;
        // 更新UI显示
        tv_payment_account.setText(wallet.qianbao_name);
        // 更新余额和最大金额限制
        balance = getBalanceById(wallet.qianbao_id);
        maxAmount = wallet.hongbao_one_max;
        // The (int) cast only shortens the displayed limit, so a limit of 99.5 shows as 99 while
        // updateAmountDisplay still compares against 99.5.
        tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) maxAmount)));
        // 重新计算金额
        updateAmountDisplay();

    }

    @BindView(R.id.tv_pay_money)
    public TextView tvPayMoney;
    @BindView(R.id.tv_red_title)
    public TextView tvRedTitle;
    @BindView(R.id.tv_red_envelope)
    public TextView tvRedEnvelope;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    /**
     * tvMax carries the limit text and is shown only while the amount exceeds the limit;
     * validateAndSend also reuses its text as the toast message.
     */
    @BindView(R.id.tv_max_max)
    public TextView tvMax;
    @BindView(R.id.ll_payment_account)
    public LinearLayout ll_payment_account;
    @BindView(R.id.tv_danwei)
    public TextView tv_danwei;
    @BindView(R.id.tv_payment_account)
    public TextView tv_payment_account;

    @Override
    public int getViewLayout() {
        return R.layout.activity_grout_red_envelope;
    }

    /**
     * Fallback limit, kept only when envelopeConfig is null; initView overwrites it per type.
     */
    private double maxAmount = 200;
    /**
     * These codes are the values of the "type" intent extra, and a missing extra counts as
     * TYPE_LQ.
     */
    public static final int TYPE_LQ = 0;  // 零钱
    public static final int TYPE_TZ = 1;  // 通证
    public static final int TYPE_GWB = 2; // 钩物币
    private int redEnvelopeType;  // 当前红包类型
    private double payMoney;  // 实际支付金额

    private EditText passwordInput;
    private TextView tvTermsPayment;
    private RedEnvelopeVo envelopeConfig;

    /**
     * Sent as "amount_rule". With TOTAL the typed amount is the whole sum; with SINGLE it is the
     * sum per envelope, and payMoney multiplies it by the count.
     */
    public static final int AMOUNT_RULE_TOTAL = 1;
    public static final int AMOUNT_RULE_SINGLE = 2;

    /**
     * chatInfo travels as a Serializable extra and is read back in initView. A type other than the
     * three TYPE_ constants matches none of the per-type branches, so sendRedEnvelope would post
     * nothing.
     */
    public static Intent newIntent(Context context, ChatInfo chatInfo, int type) {
        return new Intent(context, GroupRedEnvelopeActivity.class)
                .putExtra("mChatInfo", chatInfo)
                .putExtra("type", type);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_send_red_bao));
        titleView.setVisibilityById(R.id.iv_title_left, false);
        titleView.showTextById(R.id.tv_title_left, getString(R.string.s_cancel));

        tvRedEnvelope.setText(getString(R.string.s_red_envelope_v2, WrapperApplication.getConfigs().tz_name));
        tvOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao_v2, WrapperApplication.getConfigs().tz_name));

        // The config may be null; each use below falls back to maxAmount, default strings or an
        // empty wallet when it is.
        envelopeConfig = WrapperApplication.getRedEnvelope();
        redEnvelopeType = getIntent().getIntExtra("type", 0);
        if (redEnvelopeType == TYPE_GWB) {
            // 钩物币红包
            maxAmount = envelopeConfig != null ? envelopeConfig.config.gwb_config.hongbao_one_max : maxAmount;
            tvMax.setText(String.format(getString(R.string.s_max_amount_gwb), String.valueOf((int) maxAmount)));
            ivType.setVisibility(View.GONE);
            tv_danwei.setText(envelopeConfig != null && !TextUtils.isEmpty(envelopeConfig.config.gwb_config.gwb_name) ? envelopeConfig.config.gwb_config.gwb_name : getString(R.string.s_gwb));
            ll_payment_account.setVisibility(View.GONE);
        } else if (redEnvelopeType == TYPE_LQ) {
            // 零钱红包
            maxAmount = envelopeConfig != null ? envelopeConfig.config.lq_config.hongbao_one_max : maxAmount;
            tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) maxAmount)));
            ll_payment_account.setVisibility(View.GONE);
        } else if (redEnvelopeType == TYPE_TZ) {
            tv_danwei.setVisibility(View.GONE);
            // 通证红包
            maxAmount = envelopeConfig != null ? envelopeConfig.config.tz_config.hongbao_one_max : maxAmount;
            tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) maxAmount)));
//            TZ红包时初始化默认钱包
            if (selectedWallet == null) {
                selectedWallet = new WalletListVo.ListDTO();
                if (envelopeConfig != null) {
                    selectedWallet.qianbao_id = envelopeConfig.config.tz_config.qianbao_id;
                    selectedWallet.qianbao_name = envelopeConfig.config.tz_config.qianbao_name;
                    selectedWallet.open_service_charge = envelopeConfig.config.tz_config.open_service_charge;
                    selectedWallet.service_charge_rate_calc = envelopeConfig.config.tz_config.service_charge_rate_calc;
                    selectedWallet.service_charge_rate_view = envelopeConfig.config.tz_config.service_charge_rate_view;
                }
            }
            ll_payment_account.setVisibility(View.VISIBLE);
            tv_payment_account.setText(selectedWallet.qianbao_name);
        }
        // decimalPlaces is then set to 3 for LQ and GWB and 5 for TZ. The amount watcher counts
        // the dot itself, so this allows 2 or 4 digits after the point.
        ivType.setSelected(redEnvelopeType == TYPE_TZ);

        // 初始化精度
        decimalPlaces = redEnvelopeType == TYPE_LQ || redEnvelopeType == TYPE_GWB ? 3 : 5;

        // mChatInfo supplies the member count shown here and the target_id of every send request.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        //设置群员人数
        tvGroupAll.setText(String.format(getString(R.string.s_group_all), String.valueOf(mChatInfo.getGroupFriendNumber())));
        // amount is still 0 at this point, so this shows a formatted zero in the currency's
        // precision.
        tvPayMoney.setText(redEnvelopeType == TYPE_LQ || redEnvelopeType == TYPE_GWB ? NumberFormatUtil.formatCurrency(amount) : NumberFormatUtil.format4Decimals(amount));

        // Each branch that edits the Editable returns at once, because the edit runs
        // afterTextChanged again with the new text, and that nested call does the parsing.
        etInputRedAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 限制小数位数
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > decimalPlaces) {
                    // Cuts the excess digits. With decimalPlaces 3, "1.234" has 5 - 1 = 4 > 3, so
                    // everything from index 1 + 3 = 4 is deleted, leaving "1.23".
                    s.delete(s.toString().indexOf(".") + decimalPlaces, s.toString().length());
                    return;
                } else if (s.toString().equals("00")) {
                    // "00" becomes "0", and the re-entered call then takes the "0" branch.
                    s.delete(0, 1);
                    return;
                } else if (s.toString().equals("00.")) {
                    // "00." becomes "0.", which the re-entered call parses as 0.0.
                    s.delete(0, 1);
                    return;
                } else if (s.toString().equals(".")) {
                    // A lone "." becomes "0.", so Double.valueOf never sees a bare dot.
                    s.insert(0, "0");
                    return;
                } else if (s.toString().equals("0")) {
                    // A lone zero sets amount to 0 directly without parsing.
                    amount = 0;
                    updateAmountDisplay();
                    return;
                }

                String money = s.toString();
                if (!TextUtils.isEmpty(money)) {
                    // Text such as "5." is accepted by Double.valueOf and gives 5.0.
                    amount = Double.valueOf(s.toString());
                } else {
                    amount = 0;
                }
                updateAmountDisplay();
            }
        });
        //数量输入框设置监听
        etInputRedNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (!TextUtils.isEmpty(number)) {
                    // An empty field counts as zero envelopes, which validateAndSend later
                    // rejects.
                    envelopeQty = Integer.valueOf(number);
                } else {
                    envelopeQty = 0;
                }
                updateAmountDisplay();
            }
        });
    }

    /**
     * Toggles the limit warning and recomputes payMoney; it must run after any change to amount,
     * envelopeQty or amountRule. For GWB a limit of 0 means no limit, and tvMax keeps whatever
     * visibility it had. The limit is compared with amount, which is the per-envelope value in
     * SINGLE mode, not with payMoney.
     */
    private void updateAmountDisplay() {
        // 根据红包类型显示最大金额提示
        if (redEnvelopeType == TYPE_LQ) {  // 零钱红包
            if (amount > maxAmount) {
                tvMax.setVisibility(View.VISIBLE);
            } else {
                tvMax.setVisibility(View.GONE);
            }
        } else if (redEnvelopeType == TYPE_TZ) {  // 通证红包
            if (amount > maxAmount) {
                tvMax.setVisibility(View.VISIBLE);
            } else {
                tvMax.setVisibility(View.GONE);
            }
        } else if (redEnvelopeType == TYPE_GWB) {  // 钩物币红包
            if (maxAmount != 0) {
                if (amount > maxAmount) {
                    tvMax.setVisibility(View.VISIBLE);
                } else {
                    tvMax.setVisibility(View.GONE);
                }
            }
        }

        // 更新实际支付金额
        if (amountRule == AMOUNT_RULE_SINGLE) {
            // Example: SINGLE mode, amount 1.5 and 4 envelopes give payMoney 6.0; in TOTAL mode
            // payMoney stays 1.5.
            payMoney = amount * envelopeQty;
        } else {
            payMoney = amount;
        }

        // 根据红包类型显示不同精度的支付金额
        tvPayMoney.setText(redEnvelopeType == TYPE_LQ || redEnvelopeType == TYPE_GWB
                ? NumberFormatUtil.formatCurrency(payMoney)
                : NumberFormatUtil.format4Decimals(payMoney));
    }

    @OnClick({R.id.tv_title_left, R.id.tv_input_red_baoc, R.id.tv_ordinary_hongbao, R.id.ll_payment_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_input_red_baoc:
                validateAndSend();
                break;
            case R.id.tv_ordinary_hongbao:
                // Switches between TOTAL and SINGLE mode, swapping the labels and showing ivPing
                // only in TOTAL mode. The recompute is needed because payMoney depends on the
                // rule.
                if (amountRule == AMOUNT_RULE_SINGLE) {
                    amountRule = AMOUNT_RULE_TOTAL;
                    tvRedTitle.setText(getString(R.string.s_total_amount));
                    tvRedEnvelope.setText(getString(R.string.s_red_envelope_v2, WrapperApplication.getConfigs().tz_name));
                    tvOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao_v2, WrapperApplication.getConfigs().tz_name));
                    ivPing.setVisibility(View.VISIBLE);
                } else {
                    amountRule = AMOUNT_RULE_SINGLE;
                    tvRedTitle.setText(getString(R.string.s_single_amount));
                    tvRedEnvelope.setText(getString(R.string.s_this_ordinary_v2, WrapperApplication.getConfigs().tz_name));
                    tvOrdinaryHongbao.setText(getString(R.string.s_updata_spell_luck_v2, WrapperApplication.getConfigs().tz_name));
                    ivPing.setVisibility(View.GONE);
                }
                updateAmountDisplay();
                break;
            case R.id.ll_payment_account:
                showWalletSelectDialog();
                break;
        }
    }

    @BindView(R.id.tv_group_all)
    public TextView tvGroupAll;
    @BindView(R.id.et_input_red_number)
    public EditText etInputRedNumber;
    @BindView(R.id.et_input_red_amount)
    public EditText etInputRedAmount;
    @BindView(R.id.et_input_red_des)
    public EditText etInputRedDes;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;
    @BindView(R.id.tv_ordinary_hongbao)
    public TextView tvOrdinaryHongbao;
    /**
     * Starts in TOTAL mode, which matches the labels initView sets.
     */
    private int amountRule = AMOUNT_RULE_TOTAL; // 默认为总额模式

    /**
     * The checks run in order and stop at the first failure with a toast. Only LQ is checked
     * against the loaded balance, and that check uses payMoney, so SINGLE mode compares the
     * multiplied total. GWB skips the limit when it is 0.
     */
    private void validateAndSend() {
        // 清除输入框焦点
        etInputRedAmount.clearFocus();
        etInputRedNumber.clearFocus();
        etInputRedDes.clearFocus();

        //红包金额空
        if (TextUtils.isEmpty(etInputRedAmount.getText().toString())) {
            showToast(getString(R.string.s_input_red_envelope));
            return;
        }
        //红包金额不能小于0.01
        if (amount < 0.01) {
            showToast(getString(R.string.s_less_than));
            return;
        }

        if (redEnvelopeType == TYPE_LQ) {
            // 零钱最大金额及余额判断
            if (amount > maxAmount) {
                showToast(tvMax.getText().toString());
                return;
            }
            if (payMoney > balance) {
                showToast(redEnvelopeType == 0 ? getString(R.string.s_change_balance) :
                        getString(R.string.s_tz_change_balance, WrapperApplication.getConfigs().tz_name));
                return;
            }
        }

        if (redEnvelopeType == TYPE_GWB) {
            if (maxAmount != 0) {  // 钩物币最高限额提示
                if (amount > maxAmount) {
                    showToast(tvMax.getText().toString());
                    return;
                }
            }
        }

        // An empty or zero count field leaves envelopeQty at 0 and stops here.
        if (envelopeQty <= 0) {
            //红包个数空
            showToast(getString(R.string.s_input_red_envelope_number));
            return;
        }

        if (envelopeQty < 1) {
            showToast(getString(R.string.s_greater_than));
            return;
        }

        //通证红包最大金额判断
        if (redEnvelopeType == TYPE_TZ && amount > maxAmount) {
            showToast(tvMax.getText().toString());
            return;
        }

        // The set-password prompt appears only when user info exists and its flag is 0; with null
        // user info the flow goes straight to the password dialog.
        UserInfoVo userInfo = WrapperApplication.getUserInfo();
        if (userInfo != null && userInfo.was_set_payment_pwd == 0) {
            showSetPaymentPasswordDialog();
            return;
        }

        showPasswordDialog();
    }


    /**
     * Written by the password watcher and read by its delayed runnable when the sixth digit
     * arrives.
     */
    private String paymentPassword;
    // 通证红包相关变量
    private WalletListVo.ListDTO selectedWallet;
    private ChatInfo mChatInfo;
    /**
     * The raw typed value; payMoney holds the total actually charged.
     */
    private double amount; // 红包金额
    private int envelopeQty; // 红包个数
    private WalletVo walletVo;
    /**
     * Filled by showContentView or onWalletSelected and 0 until then. Until the LQ balance
     * response arrives, every LQ amount of 0.01 or more fails the balance check.
     */
    private double balance; // 钱包余额

    /**
     * Posts to the endpoint for the current type, aimed at the group with target_type 2. The title
     * defaults to the s_prosperous string when the description is empty, and the amount is sent
     * with 2 decimals for LQ and 4 for the others. showContentView and onError match these exact
     * endpoint strings, so they must change together.
     */
    private void sendRedEnvelope(String paymentPassword) {
        if (redEnvelopeType == TYPE_LQ) {
            // 零钱红包
            presenter.postData("api/red_envelope/create_small_change_red_envelop.html", new RequestParams().getParams(),
                    new BaseParams().put("target_type", 2)
                            .put("target_id", mChatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputRedDes.getText().toString()) ?
                                    etInputRedDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", NumberFormatUtil.format2Decimals(amount))  // 零钱保留2位小数
                            .put("envelope_qty", envelopeQty)
                            .put("amount_rule", amountRule)
                            .put("payment_pwd", paymentPassword)
                            .getParams(), BaseVo.class);
        } else if (redEnvelopeType == TYPE_TZ) {
            // 通证红包
            presenter.postData("api/v196.blockchain_red_envelope/create_block_chain_red_envelop.html", new RequestParams().getParams(),
                    new BaseParams().put("qianbao_id", selectedWallet.qianbao_id)
                            .put("target_type", 2)
                            .put("target_id", mChatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputRedDes.getText().toString()) ?
                                    etInputRedDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", NumberFormatUtil.format4Decimals(amount))
                            .put("envelope_qty", envelopeQty)
                            .put("amount_rule", amountRule)
                            .put("payment_pwd", paymentPassword)
                            .getParams(), BaseVo.class);
        } else if (redEnvelopeType == TYPE_GWB) {
            presenter.postData("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html", new RequestParams().getParams(),
                    new BaseParams().put("target_type", 2)
                            .put("target_id", mChatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputRedDes.getText().toString()) ?
                                    etInputRedDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", NumberFormatUtil.format4Decimals(amount))
                            .put("envelope_qty", envelopeQty)
                            .put("amount_rule", amountRule)
                            .put("payment_pwd", paymentPassword)
                            .getParams(), BaseVo.class);
        }
    }


    /**
     * Reuses the password-error layout with new labels. The retry button becomes "go set" and
     * opens InputVerificationCodeActivity with argument 0, and the forget button becomes cancel.
     */
    private void showSetPaymentPasswordDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, getString(R.string.s_setting_payment_passwords));//设置支付密码
                holder.setText(R.id.tv_forget_passwords, getString(R.string.cancel));//取消
                holder.setText(R.id.tv_retry, getString(R.string.s_to_set_up));//去设置


                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int viewID = view.getId();
                        if (viewID == R.id.tv_forget_passwords) {
                            dismiss();
                        } else if (viewID == R.id.tv_retry) {
                            GroupRedEnvelopeActivity.this.startActivity(InputVerificationCodeActivity.createIntent(GroupRedEnvelopeActivity.this.mActivity, 0));
                            dismiss();
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * The selector is created 200 ms later and opened on the current wallet id; the choice comes
     * back through onWalletSelected. Both callers are limited to the token type: the account row
     * is visible only for TZ, and the password dialog checks TYPE_TZ. That keeps selectedWallet
     * non-null here.
     */
    private void showWalletSelectDialog() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogFragment dialog = SelectedTZAccountDialog.newInstance(GroupRedEnvelopeActivity.this, selectedWallet.qianbao_id);
                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                dialog.show(getSupportFragmentManager(), "SelectedTZAccountDialog");
            }
        }, 200);
    }


    /**
     * Set once in initView and read by the amount watcher on each edit.
     */
    private int decimalPlaces; // 金额输入框精度

    /**
     * Linear search of the loaded blockchain wallet list by id, returning its sys_wallet. It
     * returns 0 when the list has not loaded or no entry matches.
     */
    private double getBalanceById(String qianbaoId) {
        if (walletVo == null) {
            return 0;
        }
        for (int i = 0; i < walletVo.blockchain_list.size(); i++) {
            if (walletVo.blockchain_list.get(i).qianbao_id.equals(qianbaoId)) {
                return walletVo.blockchain_list.get(i).sys_wallet;
            }
        }
        return 0;
    }

    //手续费
    private LinearLayout llPoundageAndRate2;
    /**
     * Views of the current password dialog, reassigned each time a new dialog runs help.
     */
    private LinearLayout llPoundage2;
    private LinearLayout llRate2;
    private TextView tvPoundageMoney2;
    private TextView tvRateMoney2;

    /**
     * Builds the payment dialog, including the title, the amount in currency precision, the token
     * fee row, six dots mirroring typed digits and the paying-account label. A sixth digit closes
     * it and sends after 200 ms.
     */
    private void showPasswordDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            public void help(ViewHolder holder) {
                String title;
                if (redEnvelopeType == TYPE_LQ) {
                    title = getString(R.string.s_lq_red_bao);
                } else if (redEnvelopeType == TYPE_TZ) {
                    title = getString(R.string.s_through_red_envelopes, WrapperApplication.getConfigs().tz_name);
                } else {
                    // 钩物币红包
                    if (envelopeConfig != null && !TextUtils.isEmpty(envelopeConfig.config.gwb_config.gwb_name)) {
                        title = envelopeConfig.config.gwb_config.gwb_name + getString(R.string.s_red_bao);
                    } else {
                        title = getString(R.string.s_gwb_hb);
                    }
                }
                holder.setText(R.id.tv_title, title);

                // 根据红包类型设置精度
                holder.setText(R.id.tv_pay_money,
                        redEnvelopeType == TYPE_LQ || redEnvelopeType == TYPE_GWB ?
                                NumberFormatUtil.format2Decimals(payMoney) :
                                NumberFormatUtil.format4Decimals(payMoney));

                // The type icon is hidden for GWB, and its selected state marks TZ against LQ.
                ImageView ivClose = (ImageView) holder.findView(R.id.iv_type);
                ImageView ivClose2 = (ImageView) holder.findView(R.id.iv_type_v2);
                if (redEnvelopeType == TYPE_GWB) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setSelected(redEnvelopeType == TYPE_TZ);
                }
                ivClose2.setSelected(redEnvelopeType == TYPE_TZ);

                llPoundageAndRate2 = (LinearLayout) holder.findView(R.id.ll_poundage_and_rate);
                llPoundage2 = (LinearLayout) holder.findView(R.id.ll_poundage);
                llRate2 = (LinearLayout) holder.findView(R.id.ll_rate);
                tvPoundageMoney2 = (TextView) holder.findView(R.id.tv_poundage_money);
                tvRateMoney2 = (TextView) holder.findView(R.id.tv_rate_money);
                // The fee row appears only for a token wallet with service charge enabled.
                // Example: payMoney 10 and rate_calc 0.01 give a fee of 0.1, and any fee under
                // 0.0001, including 0, is shown as 0.0001. The fee is only displayed; it is not
                // added to payMoney or sent.
                if (redEnvelopeType == TYPE_TZ && selectedWallet.open_service_charge == 1) {
                    llPoundageAndRate2.setVisibility(View.VISIBLE);
                    llPoundage2.setVisibility(View.VISIBLE);
                    llRate2.setVisibility(View.VISIBLE);
                    double poundage = payMoney * selectedWallet.service_charge_rate_calc;
                    tvPoundageMoney2.setText(NumberFormatUtil.format4Decimals(poundage < 0.0001 ? 0.0001 : poundage)); // 手续费
                    tvRateMoney2.setText(selectedWallet.service_charge_rate_view);//费率
                } else {
                    llPoundageAndRate2.setVisibility(View.GONE);
                }

                ImageView one = (ImageView) holder.findView(R.id.img01);
                ImageView two = (ImageView) holder.findView(R.id.img02);
                ImageView three = (ImageView) holder.findView(R.id.img03);
                ImageView four = (ImageView) holder.findView(R.id.img04);
                ImageView five = (ImageView) holder.findView(R.id.img05);
                ImageView six = (ImageView) holder.findView(R.id.img06);
                // Dot i is visible when at least i+1 characters have been typed.
                ImageView[] imgs = {one, two, three, four, five, six};
                passwordInput = (EditText) holder.findView(R.id.etPassword);
                //手动开启键盘并获取到焦点 并开启监听
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();


                passwordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit stores the text, so the runnable reads paymentPassword as it
                        // stands 200 ms later rather than at the moment the sixth digit arrived.
                        paymentPassword = s.toString();
                        // 输满6位后自动提交
                        if (s.length() == 6) {
                            // The short delay lets the last dot render before the dialog closes
                            // and the request starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    sendRedEnvelope(paymentPassword);
                                }
                            }, 200);
                        }
                        for (int i = 0; i < imgs.length; i++) {
                            if (i < s.length()) {
                                imgs[i].setVisibility(View.VISIBLE);
                            } else {
                                imgs[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                // Asks for the keyboard right away; the show listener in setDialogParams asks
                // again once the dialog is on screen.
                InputMethodManager imm = (InputMethodManager) GroupRedEnvelopeActivity.this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, 0);

                // Label for the paying account: the change string, the selected wallet's name, or
                // the GWB name with its default.
                String value = "";
                switch (redEnvelopeType) {
                    case TYPE_LQ:
                        value = getString(R.string.s_change);
                        break;
                    case TYPE_TZ:
                        value = selectedWallet.qianbao_name;
                        break;
                    case TYPE_GWB:
                        value = envelopeConfig != null && !TextUtils.isEmpty(envelopeConfig.config.gwb_config.gwb_name) ?
                                envelopeConfig.config.gwb_config.gwb_name :
                                getString(R.string.s_gwb);
                        break;
                }
                tvTermsPayment = (TextView) holder.findView(R.id.iv_terms_payment);
                tvTermsPayment.setText(value);
                // Close dismisses the dialog. For TZ, tapping the account label or row opens the
                // wallet selector over this dialog.
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int viewID = view.getId();
                        if (viewID == R.id.iv_close) {
                            dismiss();
                        } else if (redEnvelopeType == TYPE_TZ && (viewID == R.id.iv_terms_payment || viewID == R.id.ll_terms_payment)) {
                            showWalletSelectDialog();
                        }
                    }
                }, R.id.iv_close, R.id.iv_terms_payment, R.id.ll_terms_payment);
            }


            @Override
            public void setDialogParams(final Dialog dialog) {
                // Touching outside does not cancel, so the dialog ends only through close or a
                // complete password.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                // 设置窗口位置和大小
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // 确保键盘显示
                        InputMethodManager imm = (InputMethodManager) GroupRedEnvelopeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the keyboard once the dialog is visible, because the earlier
                        // showSoftInput call can come before the window has focus.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });

                // 对话框关闭时收起键盘
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Hides the keyboard using the activity's window token, so it does not
                        // stay open over the form after the dialog closes.
                        InputMethodManager imm = (InputMethodManager) GroupRedEnvelopeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(GroupRedEnvelopeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

        }.show();
    }

    /**
     * Reads redEnvelopeType, so it depends on initView having run first. GWB also takes the
     * wallet-list path, although validateAndSend never checks a GWB balance.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        if (redEnvelopeType == TYPE_LQ) {
            loadWalletSetting();//加载零钱配置信息
        } else {
            loadWalletInfo();
        }
    }

    /**
     * Apart from the base handling, reacts only to failures of the three send endpoints. Code
     * 30004 opens the password-error dialog, and other codes get no extra handling here.
     */
    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        if (apiResult == null || TextUtils.isEmpty(apiResult.getUrl())) {
            return;
        }
        if (apiResult.getUrl().contains("api/red_envelope/create_small_change_red_envelop.html") || apiResult.getUrl().contains("api/v196.blockchain_red_envelope/create_block_chain_red_envelop.html")
                || apiResult.getUrl().contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html")) {
            if (apiResult.getCode() == 30004) {
                showPasswordErrorDialog();
            }
        }
    }

    /**
     * The forget button opens InputVerificationCodeActivity with argument 2. Retry schedules a
     * fresh password dialog 200 ms later and then dismisses this one, so the two do not overlap.
     */
    private void showPasswordErrorDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int viewID = view.getId();
                        if (viewID == R.id.tv_forget_passwords) {
                            GroupRedEnvelopeActivity.this.startActivity(InputVerificationCodeActivity.createIntent(GroupRedEnvelopeActivity.this.mActivity, 2));
                            dismiss();
                        } else if (viewID == R.id.tv_retry) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPasswordDialog();
                                }
                            }, 200);
                            dismiss();
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(final Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * One-button notice that shows the given text and closes on confirm.
     */
    private void showPromptDialog(final String prompt) {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, prompt);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int viewID = v.getId();
                        if (viewID == R.id.tv_determine) {
                            dismiss();
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(final Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Routes responses by URL substring, so the order of the checks matters only if one URL
     * contained another. The two load responses set balance, and any successful send shows a toast
     * and closes the activity.
     */
    @Override
    public void showContentView(String url, BaseVo responseBody) {
        super.showContentView(url, responseBody);
        if (url.contains("api/user_money/get_user_money_wallet_setting.html")) {
            ChangeMoneyVo changeMoneyVo = (ChangeMoneyVo) responseBody;
            balance = changeMoneyVo.balance;
        } else if (url.contains("api/v196.blockchain/bc_getuser_wallet.html")) {
            walletVo = (WalletVo) responseBody;
            // 获取通证钱包余额
            balance = envelopeConfig != null ? getBalanceById(envelopeConfig.config.tz_config.qianbao_id) : 0;
        } else if (url.contains("api/red_envelope/create_small_change_red_envelop.html")) {
            // 零钱红包
            showToast(getString(R.string.s_send_success_red));//发送红包成功
            GroupRedEnvelopeActivity.this.finish();
        } else if (url.contains("api/v196.blockchain_red_envelope/create_block_chain_red_envelop.html")) {
            // 通证红包
            showToast(getString(R.string.s_send_success_red));
            GroupRedEnvelopeActivity.this.finish();
        } else if (url.contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html")) {
            // 钩物币红包
            showToast(getString(R.string.s_send_success_red));
            GroupRedEnvelopeActivity.this.finish();
        }

    }



    /**
     * Requests the blockchain wallet list with an empty body; showContentView parses the WalletVo
     * and derives the token balance.
     */
    private void loadWalletInfo() {
        presenter.setNeedDialog(false);
        this.presenter.postData("api/v196.blockchain/bc_getuser_wallet.html", new RequestParams().getParams(),
                new BaseParams().getParams(), WalletVo.class);
    }

    /**
     * Requests the change wallet setting; showContentView reads the LQ balance from the
     * ChangeMoneyVo.
     */
    private void loadWalletSetting() {
        // 零钱加载钱包信息
        presenter.setNeedDialog(false);
        this.presenter.postData("api/user_money/get_user_money_wallet_setting.html", new RequestParams().getParams(),
                new BaseParams().getParams(), ChangeMoneyVo.class);
    }
}
