/*
 * Lets the user pick a payment method for an amount passed in through the intent, then runs the
 * flow that method needs. initView reads the extras, loadData fetches the method list, and the pay
 * button either creates a virtual order first (scene 3) or goes straight to submitPayment.
 * Balance, bank-card and block-chain payments collect a six-digit password in a bottom dialog
 * before requestPayOrder posts pay_order; Alipay and WeChat post pay_order at once and hand the
 * returned prepay data to their SDKs. Every server response comes back through showContentView,
 * which dispatches on URL or response type, and failures come back through onError. The dialogs
 * fill the shared fields payType, payPassword, selectedBankCard, bankCardList and batchCode, and
 * requestPayOrder reads them, so they must be set before that request is built.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.cache.download.NumberFormatUtil;
import app.support.common.event.pay.CountHolder;
import widget.style.auto.layout.util.AutoUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.BlockChainTotalMoneyVo;
import com.example.chaoyun.module.me.adapter.BindAccountAdapter;
import com.example.chaoyun.module.me.adapter.PayTypeAdapterV2;
import com.example.chaoyun.module.me.vo.AliPayVo;
import com.example.chaoyun.module.me.vo.AuthResult;
import com.example.chaoyun.module.me.vo.BankCardListVo;
import com.example.chaoyun.module.me.vo.PayResult;
import com.example.chaoyun.module.me.vo.PayTypeVoV2;
import com.example.chaoyun.module.me.vo.VirtualRechargeOrderVo;
import com.example.chaoyun.module.me.vo.WeiChatPayVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 支付方式
 */
public class PayTypeActivityV2 extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_pay_money)
    public TextView tvPayMoney;
    /**
     * Shows the name of the selected payment method; it is updated on each row tap and after the
     * list first loads.
     */
    @BindView(R.id.tv_save)
    public TextView tvSave;

    /**
     * scenario comes from the "scenario" extra, and scene is scenario + 1, so SCENARIO_TYPE_TWO
     * gives scene 3, the case that onViewClicked routes through a virtual recharge order.
     */
    public static final int SCENARIO_TYPE_ZERO = 0;
    // 场景 1：旋转手机
    public static final int SCENARIO_TYPE_ONE = 1;
    public static final int SCENARIO_TYPE_TWO = 2;


    // PAY_TYPE_SMALLCHANGE:零钱
    public static final String PAY_TYPE_SMALLCHANGE = "smallchange";
    // PAY_TYPE_WEIPAY:微信
    public static final String PAY_TYPE_WEIPAY = "weipay";
    // PAY_TYPE_ALIPAY:支付宝
    public static final String PAY_TYPE_ALIPAY = "alipay";
    // PAY_TYPE_JOINPAY:银行卡
    public static final String PAY_TYPE_JOINPAY = "joinpay";

    // PAY_TYPE_BLOCKCHAINPAY:区块链钱包
    public static final String PAY_TYPE_BLOCKCHAINPAY = "blockchainpay";

    /**
     * Holds the server's method list and the current selection; submitPayment and the password
     * watcher both ask it for the selected pay type.
     */
    public PayTypeAdapterV2 payTypeAdapter;
    /**
     * Rewritten on every keystroke in the password dialog and sent as pay_pass for balance,
     * bank-card and block-chain payments.
     */
    public String payPassword;
    /**
     * Set only from a virtual recharge order response; it goes to the server through putIfPresent
     * and is passed to RealPaySuccessActivity on the scenario-one success path.
     */
    public String batchCode;
    /**
     * Read from the "rechargeMoney" extra, defaulting to 0; it is sent with pay_order and shown
     * whenever the password dialog gets no positive override amount.
     */
    public double money;
    /**
     * The "scenario" extra, or -1 when it is absent; it is compared with SCENARIO_TYPE_ONE_FLAG to
     * choose between the success screen and finishing with result 1.
     */
    public int scenario;
    /**
     * Always scenario + 1, so a missing extra gives 0; this is the value sent as "scene" to
     * pay_order, while the payment list request sends scenario itself.
     */
    public int scene;
    /**
     * Present only when the screen was opened through createRechargeIntentWithSmid; its only use
     * is the virtual recharge order request.
     */
    public String smid;
    /**
     * Cached card list; null means not yet loaded. onActivityResult clears it so that the next
     * fetch reflects any newly bound card.
     */
    public BankCardListVo bankCardList;
    /**
     * Replaced each time the password dialog is built, so it always refers to the latest dialog's
     * field.
     */
    public EditText passwordEditText;
    /**
     * Copied from the adapter only in submitPayment; requestPayOrder and onError read it, so
     * submitPayment must run before either of them.
     */
    public String payType;
    /**
     * Set when a row in the card picker is chosen; requestPayOrder reads its bank_card_no for
     * bank-card payments, so it must be non-null on that path.
     */
    public BankCardListVo.DataBean selectedBankCard;
    /**
     * Refreshed from WrapperApplication when the block-chain amount arrives, to check whether a
     * payment password has been set.
     */
    public UserInfoVo userInfo;
    /**
     * These flags have the same values as the SCENARIO_TYPE constants and are used in the
     * success-path checks.
     */
    public static final int SCENARIO_TYPE_ONE_FLAG = 1;
    public static final int SCENARIO_TYPE_TWO_FLAG = 2;


    /**
     * 接收支付消息
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult;
            switch (msg.what) {
                // what 1 carries the map returned by PayTask.payV2 in showContentView.
                case 1:
                    // 支付宝支付结果
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as paid; any other status shows the failure toast
                    // and leaves the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Scenario one records the "rotation" flag in the default MMKV store
                        // without a toast; every other scenario records "deferred_receipt" and
                        // shows the success toast.
                        if (getScenario(PayTypeActivityV2.this) == SCENARIO_TYPE_ONE_FLAG) {
                            WrapperApplication.getDefaultMmkv().encode("rotation", true);
                        } else {
                            WrapperApplication.getDefaultMmkv().encode("deferred_receipt", true);
                            showPaySuccessToast(PayTypeActivityV2.this, getString(R.string.s_pay_for_success));
                        }
                        // Scenario one opens RealPaySuccessActivity with request 21; other
                        // scenarios return result 1 to the caller and close.
                        if (getScenario(PayTypeActivityV2.this) == SCENARIO_TYPE_ONE_FLAG) {
                            startActivityForResult(RealPaySuccessActivity.getIntent(getRealPayActivity(PayTypeActivityV2.this), getBatchCode(PayTypeActivityV2.this)), 21);
                        } else {
                            setResult(1);
                            finish();
                        }
                    } else {
                        showPayFailureToast(PayTypeActivityV2.this, getString(R.string.s_pay_for_failure));
                    }
                    break;
                case 2:
                    // 支付宝授权结果
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus2, "9000")) {
                        TextUtils.equals(authResult.getResultCode(), "200");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The static helpers from here on forward to instance members, so anonymous callbacks and
     * inner classes reach the activity through PayTypeActivityV2.this.
     */
    public static void showPaySuccessToast(PayTypeActivityV2 payTypeActivityV2, String string) {
        payTypeActivityV2.showToast(string);
    }

    public static int getScenario(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.scenario;
    }

    public static double getMoney(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.money;
    }

    /**
     * Builds the card picker's empty placeholder from view_null, using a callback that binds
     * nothing.
     */
    private View createEmptyView(RecyclerView mRecyclerView) {
        return getHelperView(mRecyclerView, R.layout.view_null, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder helper) {

            }
        });
    }

    public static PayTypeAdapterV2 getPayTypeAdapter(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.payTypeAdapter;
    }

    public static Activity getBaseActivity(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.mActivity;
    }

    public static String getBatchCode(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.batchCode;
    }

    public static void showPayFailureToast(PayTypeActivityV2 payTypeActivityV2, String string) {
        payTypeActivityV2.showToast(string);
    }

    public static Handler getPayHandler(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.payHandler;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_pay_type;
    }

    /**
     * 创建虚拟订单
     */
    private void requestVirtualRechargeOrder() {
        // The presenter's dialog flag is turned on here and stays on for later requests that do
        // not reset it.
        presenter.setNeedDialog(true);
        // Sends smid; the response stores batchcode and then calls submitPayment, so the real
        // payment starts only after the order exists.
        presenter.postData("api/orders_v2/create_virtual_recharge_order.html", new RequestParams().getParams(), new BaseParams().put("smid", smid).getParams(), VirtualRechargeOrderVo.class);
    }

    /**
     * 获取订单折合
     */
    private void requestBlockChainTotalMoney() {
        // Asks the server to convert money; the returned pay_yunbi becomes the amount shown in the
        // password dialog. The dialog flag is not reset, so it keeps whatever the previous request
        // set.
        presenter.postData("api/paymentv2/get_block_chain_total_money.html", new RequestParams().getParams(), new BaseParams().put("money", money).getParams(), BlockChainTotalMoneyVo.class);
    }

    public static Activity getPayActivity(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.mActivity;
    }

    public static Activity getVerificationActivity(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.mActivity;
    }

    public static String getPayType(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.payType;
    }

    /**
     * 获取支付方式列表
     */
    private void requestPaymentList() {
        // The first list load runs without the presenter's dialog. The scene parameter here is
        // scenario rather than scene, and version_num is fixed at "180".
        presenter.setNeedDialog(false);
        presenter.postData("api/paymentv2/get_payment_list.html", new RequestParams().getParams(), new BaseParams().put("scene", scenario).put("version_num", "180").getParams(), PayTypeVoV2.class);
    }

    /**
     * 设置支付密码
     */
    private void showPasswordErrorDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Dialog size is 620x320 in design units, scaled by AutoUtils for the current
                // screen.
                setDialogParams(dialog, AutoUtils.getWidthSize(620), AutoUtils.getHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_payment_password_error, getString(R.string.s_setting_payment_passwords));
                helper.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                helper.setText(R.id.tv_retry, getString(R.string.s_to_set_up));
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_retry:
                                startActivity(InputVerificationCodeActivity.createIntent(getVerificationActivity(PayTypeActivityV2.this), 0));
                                dismiss();
                                break;
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

        }.show();
    }


    /**
     * 创建充值
     */
    public static Intent createRechargeIntent(Context context, double rechargeMoney, int scenario) {
        // Both extras are read in initView; scenario decides scene and the success routing.
        return new Intent(context, PayTypeActivityV2.class).putExtra("rechargeMoney", rechargeMoney).putExtra("scenario", scenario);
    }


    /**
     * 支付成功提示
     */
    private void showPaySuccessPrompt() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v3;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getWidthSize(620), AutoUtils.getHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_prompt_title, getString(R.string.s_pay_for_success));
                helper.setText(R.id.tv_prompt_content, getString(R.string.s_refresh_later));
                helper.setOnClickListeners(new View.OnClickListener() {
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
                }, R.id.tv_determine);
            }

        }.show();
    }

    /**
     * 零钱不足，提示充值
     */
    private void showRechargePasswordErrorDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.getWidthSize(620), AutoUtils.getHeightSize(290), Gravity.CENTER);
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_payment_password_error, getString(R.string.s_to_recharge));
                helper.setText(R.id.tv_forget_passwords, getString(R.string.s_cancel));
                helper.setText(R.id.tv_retry, getString(R.string.s_to_prepaid));
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_retry:
                                // If RechargeActivity returns result code 1, onActivityResult
                                // clears the cached card list and fetches it again.
                                startActivityForResult(RechargeActivity.createIntent(getRechargeActivity(PayTypeActivityV2.this)), 1);
                                dismiss();
                                break;
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

        }.show();
    }

    /**
     * 选择银行卡
     */
    private void showBankCardSelectDialog() {
        // The activity is passed in so that nested listeners can start activities for a result on
        // it.
        new SelectBankCardDialog(this, mActivity).show();
    }

    /**
     * Card picker: it lists the cached cards, and choosing one stores it and reopens the password
     * dialog; the "new card" row opens the card-binding screen.
     */
    public class SelectBankCardDialog extends BaseBottomDialog {
        private final PayTypeActivityV2 payActivity;

        public SelectBankCardDialog(PayTypeActivityV2 payTypeActivity, @NonNull Context context) {
            super(context);
            this.payActivity = payTypeActivity;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_selected_bank_card;
        }

        @Override
        public void setDialogParams(Dialog dialog) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(AutoUtils.getWidthSize(620), AutoUtils.getHeightSize(650));
            // A transparent window background lets the layout's own background show, at 620x650
            // scaled design units.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        @Override
        public void help(ViewHolder holder) {
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.mRecyclerView);
            final BindAccountAdapter adapter = new BindAccountAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(getBindAccountActivity(PayTypeActivityV2.this)));
            recyclerView.setAdapter(adapter);
            holder.setText(R.id.tv_new_card_pay, PayTypeActivityV2.this.getString(R.string.s_new_pay_card));
            // Data is set only when the list is loaded and not empty; otherwise the empty view set
            // below is shown.
            if (getBankCardList(PayTypeActivityV2.this) != null && getBankCardList(PayTypeActivityV2.this).data.size() != 0) {
                adapter.setNewInstance(getBankCardList(PayTypeActivityV2.this).data);
            }
            adapter.setEmptyView(createEmptyViewFor(PayTypeActivityV2.this, recyclerView));
            adapter.setOnItemClickListener(new BankCardItemClickListener(adapter));
            // A single listener handles both the new-card row and the close icon.
            holder.setOnClickListeners(new NewCardClickListener(), R.id.ll_new_card_pay, R.id.iv_close);
        }

        /**
         * 新增银行卡点击监听器
         */
        public class NewCardClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_new_card_pay:
                        // Started with request 1; when that screen returns result 1, the card list
                        // is cleared and fetched again, and the response reopens this picker.
                        payActivity.startActivityForResult(BillingBankCardActivity.createIntent(getBaseActivity(payActivity)), 1);
                        dismiss();
                        break;
                    case R.id.iv_close:
                        dismiss();
                        break;
                    default:
                        break;
                }
            }

        }

        /**
         * 选择银行卡
         */
        public class BankCardItemClickListener implements OnItemClickListener {

            /**
             * The dialog's own adapter, kept because the click callback's adapter parameter
             * shadows it and the runnable needs the typed instance.
             */
            private final BindAccountAdapter adapter;

            public BankCardItemClickListener(BindAccountAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // This dialog is dismissed at once, and the password dialog opens 200 ms later
                // from the runnable.
                Handler handler = new Handler();
                handler.postDelayed(new SelectBankCardRunnable(position), 200);
                dismiss();
            }

            public class SelectBankCardRunnable implements Runnable {
                private final int position;

                public SelectBankCardRunnable(int position) {
                    this.position = position;
                }

                @Override
                public void run() {
                    // Marks the row, stores the card on the activity and opens the password dialog
                    // with amount 0, which makes it fall back to money.
                    adapter.selectItem(position);
                    selectedBankCard = adapter.getItem(position);
                    showPasswordDialogFor(payActivity, selectedBankCard, 0);
                }
            }

        }

    }

    /**
     * 携带smid创建充值
     */
    public static Intent createRechargeIntentWithSmid(Context context, double rechargeMoney, String smid, int scenario) {
        // Same as createRechargeIntent, plus the smid that the virtual recharge order needs.
        return new Intent(context, PayTypeActivityV2.class).putExtra("rechargeMoney", rechargeMoney).putExtra("smid", smid).putExtra("scenario", scenario);
    }

    /**
     * 输入密码
     */
    private void showInputPasswordDialog(BankCardListVo.DataBean dataBean, double pay_money) {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v2;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.getWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The soft keyboard is toggled on when the dialog shows and hidden on dismiss
                // using the activity's decor-view token.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager inputMethodManager = (InputMethodManager) PayTypeActivityV2.this.getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager inputMethodManager = (InputMethodManager) PayTypeActivityV2.this.getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(PayTypeActivityV2.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    }
                });
            }

            @Override
            public void help(ViewHolder helper) {

                String money;
                // payType is already set by submitPayment. Balance amounts use currency formatting
                // and every other type uses four decimals, e.g. 100 becomes "100.0000".
                if (getPayType(PayTypeActivityV2.this).equals(PAY_TYPE_SMALLCHANGE)) {
                    money = NumberFormatUtil.formatCurrency(pay_money > 0 ? pay_money : getMoney(PayTypeActivityV2.this));
                } else {
                    money = NumberFormatUtil.format4Decimals(pay_money > 0 ? pay_money : getMoney(PayTypeActivityV2.this));
                }
                helper.setText(R.id.tv_recharge_amount, money);
                TextView tv_account = (TextView) helper.findView(R.id.tv_account);
                tv_account.setText("");
                if (dataBean != null) {
                    helper.setVisible(R.id.iv_account);
                    ImageLoader.loadImage(getImageLoadActivity(PayTypeActivityV2.this), dataBean.icon, (ImageView) helper.findView(R.id.iv_account));
                    // Shows the bank name with the last four digits, e.g. a number ending 1234
                    // gives "Bank(1234)"; the substring needs a card number of at least four
                    // characters.
                    tv_account.setText(String.format("%1$s(%2$s)", dataBean.bank_name, dataBean.bank_card_no.substring(dataBean.bank_card_no.length() - 4)));
                } else {
                    // With no card, the dialog shows the purchase label, hides iv_close_v2 and
                    // uses the adapter's selected icon and name.
                    helper.setText(R.id.tv_input_pwd_type, getString(R.string.s_purchasing_service));
                    helper.setSelected(R.id.tv_recharge_amount_danwei, true);
                    helper.setVisibleOrGone(R.id.iv_close_v2, false);
                    ImageLoader.loadImage(getPayTypeIconActivity(PayTypeActivityV2.this), getPayTypeAdapter(PayTypeActivityV2.this).getSelectedIcon(), (ImageView) helper.findView(R.id.iv_account));
                    helper.setVisible(R.id.iv_account);
                    tv_account.setText(getPayTypeAdapter(PayTypeActivityV2.this).getSelectedName());
                }
                if (getPayType(PayTypeActivityV2.this).equals(PAY_TYPE_BLOCKCHAINPAY)) {
                    helper.setVisibleOrGone(R.id.iv_close_v2, false);
                }

                // Six dots mirror the six password digits.
                ImageView[] viewArray = new ImageView[]{
                        (ImageView) helper.findView(R.id.img01),
                        (ImageView) helper.findView(R.id.img02),
                        (ImageView) helper.findView(R.id.img03),
                        (ImageView) helper.findView(R.id.img04),
                        (ImageView) helper.findView(R.id.img05),
                        (ImageView) helper.findView(R.id.img06)
                };

                passwordEditText = (EditText) helper.findView(R.id.etPassword);
                // onCreateActionMode returns false, so no text-selection or copy/paste menu can
                // open on the password field.
                passwordEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {

                    }
                });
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
                        payPassword = editable.toString();
                        // Submission happens only when the length is exactly 6.
                        boolean isEqual = editable.length() == 6;
                        if (isEqual) {
                            // This checks the adapter's current selection rather than the payType
                            // field.
                            if (getPayTypeAdapter(PayTypeActivityV2.this).getSelectedPayType().equals(PAY_TYPE_JOINPAY)) {
                                if (getSelectedBankCard(PayTypeActivityV2.this) != null) {
                                    requestPayOrderFor(PayTypeActivityV2.this);
                                    dismiss();
                                } else {
                                    showSelectAccountToast(PayTypeActivityV2.this, getString(R.string.select_withdrawal_account));
                                    // Deleting the six characters runs this watcher again with
                                    // empty text, which hides all dots before this call returns.
                                    editable.delete(0, 6);
                                    return;
                                }
                            } else {
                                requestPayOrderFor(PayTypeActivityV2.this);
                                dismiss();
                            }
                        }
                        // Example: with 3 characters, dots 0 to 2 are visible and dots 3 to 5 are
                        // invisible.
                        for (int i = 0; i < viewArray.length; i++) {
                            if (i < editable.length()) {
                                viewArray[i].setVisibility(View.VISIBLE);
                            } else {
                                viewArray[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });

                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.ll_sel_account:
                                // The account row responds only for bank-card payment. With no
                                // cached list it fetches one, and the response opens the picker;
                                // otherwise the picker opens at once. This dialog closes in both
                                // cases.
                                if (getPayType(PayTypeActivityV2.this).equals(PAY_TYPE_JOINPAY)) {
                                    if (getBankCardList(PayTypeActivityV2.this) == null) {
                                        requestBankCardListFor(PayTypeActivityV2.this);
                                    } else {
                                        showBankCardSelectDialogFor(PayTypeActivityV2.this);
                                    }
                                    dismiss();
                                }
                                break;
                            case R.id.iv_close:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.ll_sel_account, R.id.iv_close);
            }

        }.show();
    }


    public static void showPasswordDialogFor(PayTypeActivityV2 payTypeActivityV2, BankCardListVo.DataBean selectedBankCard, double money) {
        payTypeActivityV2.showInputPasswordDialog(selectedBankCard, money);
    }


    public static EditText getPasswordEditText(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.passwordEditText;
    }

    public static EditText setPasswordEditText(PayTypeActivityV2 payTypeActivityV2, EditText editText) {
        payTypeActivityV2.passwordEditText = editText;
        return editText;
    }

    public static String setPayPassword(PayTypeActivityV2 payTypeActivityV2, String string) {
        payTypeActivityV2.payPassword = string;
        return string;
    }


    public static void showSelectAccountToast(PayTypeActivityV2 payTypeActivityV2, String string) {
        payTypeActivityV2.showToast(string);
    }

    public static BankCardListVo.DataBean setSelectedBankCard(PayTypeActivityV2 payTypeActivityV2, BankCardListVo.DataBean selectedBankCard) {
        payTypeActivityV2.selectedBankCard = selectedBankCard;
        return selectedBankCard;
    }

    public static View createEmptyViewFor(PayTypeActivityV2 payTypeActivityV2, RecyclerView recyclerView) {
        return payTypeActivityV2.createEmptyView(recyclerView);
    }

    public static Activity getRechargeActivity(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.mActivity;
    }

    public static Activity getRealPayActivity(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.mActivity;
    }

    public static void showBankCardSelectDialogFor(PayTypeActivityV2 payTypeActivityV2) {
        payTypeActivityV2.showBankCardSelectDialog();
    }

    public static Activity getImageLoadActivity(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.mActivity;
    }

    public static void requestPayOrderFor(PayTypeActivityV2 payTypeActivityV2) {
        payTypeActivityV2.requestPayOrder();
    }

    public static BankCardListVo getBankCardList(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.bankCardList;
    }

    public static void requestBankCardListFor(PayTypeActivityV2 payTypeActivityV2) {
        payTypeActivityV2.requestBankCardList();
    }

    public static BankCardListVo.DataBean getSelectedBankCard(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.selectedBankCard;
    }

    /**
     * 获取银行卡列表
     */
    private void requestBankCardList() {
        presenter.postData("api/user_bankcard/get_user_bankcard_list", new RequestParams().getParams(), new BaseParams().getParams(), BankCardListVo.class);
    }

    public static Activity getBindAccountActivity(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.mActivity;
    }

    public static Activity getPayTypeIconActivity(PayTypeActivityV2 payTypeActivityV2) {
        return payTypeActivityV2.mActivity;
    }

    /**
     * 获取支付信息
     */
    private void requestPayOrder() {
        BaseParams baseParams = new BaseParams();
        baseParams.putIfPresent("batchcode", batchCode);
        baseParams.put("money", money);
        baseParams.put("scene", scene);
        baseParams.put("pay_type", payType);

        if (payType.equals(PAY_TYPE_SMALLCHANGE)) {
            baseParams.put("pay_account", "smallchange");
            baseParams.put("pay_pass", payPassword);
        } else if (payType.equals(PAY_TYPE_JOINPAY)) {
            baseParams.put("pay_account", selectedBankCard.bank_card_no);
            baseParams.put("pay_pass", payPassword);
        } else if (payType.equals(PAY_TYPE_BLOCKCHAINPAY)) {
            baseParams.put("pay_account", "blockchainpay");
            baseParams.put("pay_pass", payPassword);
        }
        presenter.setNeedDialog(true);
        // Each type needs its own response class. showContentView matches AliPayVo and
        // WeiChatPayVo by type before its pay_order URL check, so only the BaseVo responses reach
        // the generic success branch. An unmatched payType posts nothing.
        switch (payType) {
            case PAY_TYPE_ALIPAY:
                presenter.postData("api/paymentv2/pay_order.html", new RequestParams().getParams(), baseParams.getParams(), AliPayVo.class);
                break;
            case PAY_TYPE_WEIPAY:
                presenter.postData("api/paymentv2/pay_order.html", new RequestParams().getParams(), baseParams.getParams(), WeiChatPayVo.class);
                break;
            case PAY_TYPE_JOINPAY:
            case PAY_TYPE_BLOCKCHAINPAY:
            case PAY_TYPE_SMALLCHANGE:
                presenter.postData("api/paymentv2/pay_order.html", new RequestParams().getParams(), baseParams.getParams(), BaseVo.class);
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitle, Intent intent) {
        super.initView(savedInstanceState, mTitle, intent);

        mTitle.setTitle(getString(R.string.s_method_payment));
        // With no extras, money is 0, scenario is -1 and scene is 0.
        money = getIntent().getDoubleExtra("rechargeMoney", 0);
        scenario = getIntent().getIntExtra("scenario", -1);
        smid = getIntent().getStringExtra("smid");
        // Example: scenario 2 gives scene 3, which makes the pay button create a virtual order
        // first.
        scene = scenario + 1;
        tvPayMoney.setText(NumberFormatUtil.format2Decimals(money));
        payTypeAdapter = new PayTypeAdapterV2();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(payTypeAdapter);
        // A tap only changes the adapter's selection and the label; payType is not read until
        // submitPayment runs.
        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                getPayTypeAdapter(PayTypeActivityV2.this).setSelectedPosition(position);
                tvSave.setText(getPayTypeAdapter(PayTypeActivityV2.this).getItem(position).name);
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestPaymentList();
    }

    @OnClick({R.id.ll_pay})
    public void onViewClicked() {
        // Scene 3 creates a virtual order first, and its response stores batchcode and then calls
        // submitPayment.
        if (scene==3){
            requestVirtualRechargeOrder();
        }else{
            submitPayment();
        }
    }

    /**
     * Copies the selected type and branches on it. Balance and bank-card payments open the
     * password dialog only if a payment password is set; when user info is null, the flow
     * continues.
     */
    public void submitPayment() {
        payType = payTypeAdapter.getSelectedPayType();
        UserInfoVo userInfoVo;
        switch (payType) {
            case PAY_TYPE_SMALLCHANGE:
                userInfoVo = WrapperApplication.getUserInfo();
                if (userInfoVo != null && userInfoVo.was_set_payment_pwd == 0) {
                    showPasswordErrorDialog();
                    return;
                }
                showInputPasswordDialog(null, 0);
                break;
            case PAY_TYPE_JOINPAY:
                userInfoVo = WrapperApplication.getUserInfo();
                if (userInfoVo != null && userInfoVo.was_set_payment_pwd == 0) {
                    showPasswordErrorDialog();
                    return;
                }
                // With no card chosen, this fetches the list, which opens the picker, and the
                // password dialog follows once a card is picked.
                if (selectedBankCard == null) {
                    requestBankCardList();
                    return;
                }
                showInputPasswordDialog(selectedBankCard, 0);
                break;
            case PAY_TYPE_ALIPAY:
            case PAY_TYPE_WEIPAY:
                requestPayOrder();
                break;
            case PAY_TYPE_BLOCKCHAINPAY:
                // The password dialog opens only after the converted amount arrives in
                // showContentView.
                requestBlockChainTotalMoney();
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 comes back from the card-binding and recharge screens; it clears the cache
        // and refetches the list, which reopens the picker. Result code 21 closes this screen with
        // result 1.
        if (resultCode == 1) {
            bankCardList = null;
            requestBankCardList();
        } else if (resultCode == 21) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // Errors without a URL get only the base handling.
        if (result == null || TextUtils.isEmpty(result.getUrl())) return;
        if (result.getUrl().contains("api/payment/pay_submit")) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                // The insufficient-balance prompt needs both balance payment and this exact server
                // message; in scenario one, any other message is not shown as a toast.
                if (getPayTypeAdapter(PayTypeActivityV2.this).getSelectedPayType().equals(PAY_TYPE_SMALLCHANGE) && (result.getMessage().equals("账户零钱不足"))) {
                    showRechargePasswordErrorDialog();
                } else {
                    if (scenario !=SCENARIO_TYPE_ONE) {
                        showToast(result.getMessage());
                    }
                }
            }
        } else if (result.getUrl().contains("api/paymentv2/pay_order.html") && result.code == 30005 && payType.equals("JOIN_PAY")) {
            showPaySuccessPrompt();
        } else if (result.getUrl().contains("api/paymentv2/pay_order.html") && result.getCode() == 30008) {
            setResult(1);
            finish();
        }
    }

    /**
     * 监听支付结果
     */
    @Subscribe
    public void onPayEvent(CountHolder helper) {
        // A count of 0 runs the same routing as a pay_order success; outside scenario one it also
        // records the "deferred_receipt" flag.
        if (helper.count == 0) {
            if (getScenario(PayTypeActivityV2.this) == SCENARIO_TYPE_ONE_FLAG) {
                startActivityForResult(RealPaySuccessActivity.getIntent(mActivity, batchCode), 21);
            } else {
                WrapperApplication.getDefaultMmkv().encode("deferred_receipt", true);
                setResult(1);
                finish();
            }
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are dispatched by URL, except Alipay and WeChat orders, which are matched by
        // response type.
        if (url.contains("api/paymentv2/get_payment_list.html")) {
            PayTypeVoV2 paymentType = (PayTypeVoV2) vo;
            /*默认选择第一个*/
            payTypeAdapter.setNewInstance(paymentType.data);
            // An empty list returns before any row is selected or labelled.
            if (payTypeAdapter.getData().size()==0){
                return;
            }
            payTypeAdapter.setSelectedPosition(0);
            tvSave.setText(payTypeAdapter.getItem(0).name);
        }else if (url.contains("api/orders_v2/create_virtual_recharge_order.html")){
            VirtualRechargeOrderVo virtualRechargeOrderVo = (VirtualRechargeOrderVo) vo;
            // The batch code must be stored before submitPayment so that requestPayOrder sends it.
            batchCode=virtualRechargeOrderVo.batchcode;
            submitPayment();
        }
        else if (url.contains("api/user_bankcard/get_user_bankcard_list")) {
            // Caches the list and opens the picker at once.
            bankCardList = (BankCardListVo) vo;
            showBankCardSelectDialog();
        } else if (vo instanceof AliPayVo) {
            final AliPayVo aliPayVo = (AliPayVo) vo;
            String orderInfo = aliPayVo.pre_pay_data;
            // payV2 runs on a new thread, and its result map reaches the UI thread through
            // payHandler as what 1.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getPayActivity(PayTypeActivityV2.this));
                    Map<String, String> result = alipay.payV2(aliPayVo.pre_pay_data, true);
                    String orderInfo = aliPayVo.pre_pay_data;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    getPayHandler(PayTypeActivityV2.this).sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (vo instanceof WeiChatPayVo) {
            WeiChatPayVo.PrePayDataDTO prePayDataBean = ((WeiChatPayVo) vo).pre_pay_data;
            // Registers the app id and sends a PayReq filled from the server's prepay fields to
            // the WeChat SDK.
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, prePayDataBean.appid, false);
            api.registerApp(prePayDataBean.appid);
            PayReq request = new PayReq();
            request.appId = prePayDataBean.appid;
            request.partnerId = prePayDataBean.partnerid;
            request.prepayId = prePayDataBean.prepayid;
            request.packageValue = prePayDataBean.packagex;
            request.nonceStr = prePayDataBean.noncestr;
            request.timeStamp = prePayDataBean.timestamp;
            request.sign = prePayDataBean.sign;
            api.sendReq(request);
        } else if (url.contains("api/paymentv2/get_block_chain_total_money.html")) {
            final BlockChainTotalMoneyVo blockChainMoneyVo = (BlockChainTotalMoneyVo) vo;
            userInfo = WrapperApplication.getUserInfo();
            // The payment-password check is repeated here because the block-chain flow reaches the
            // password dialog only through this response.
            if (userInfo != null && userInfo.was_set_payment_pwd == 0) {
                showPasswordErrorDialog();
                return;
            }
            showInputPasswordDialog(null, blockChainMoneyVo.pay_yunbi);
        } else if (url.contains("api/paymentv2/pay_order.html")) {
            // Generic success for balance, bank-card and block-chain orders: scenario one opens
            // the success screen with request 21, and other scenarios return result 1.
            if (getScenario(PayTypeActivityV2.this) == SCENARIO_TYPE_ONE_FLAG) {
                startActivityForResult(RealPaySuccessActivity.getIntent(mActivity, batchCode), 21);
            } else {
                setResult(1);
                finish();
            }
        }
    }
}
