/*
 * Lets the user choose a payment method for an amount passed in by the caller, then runs the
 * matching server and Alipay flow. The amount, a mode (recharge, pay or virtual currency) and an
 * optional smid come from the launching intent. The method list is fetched on load and shown
 * through PayTypeAdapter, and the bottom button dispatches on the selected method to a password
 * dialog, a bank-card picker, an auth order or a submit request. Every server reply arrives in
 * showContentView, which routes on substrings of the request URL and chains the next request.
 * Alipay calls run on worker threads and report back through payHandler, and a successful flow
 * closes the screen with result code 1 or 21.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.cache.core.ImageLoader;
import app.cache.download.NumberFormatUtil;
import app.valrabex.core.adapter.ViewHolder;
import app.net.request.ApiResult;
import app.ui.base.BaseBottomDialog;
import app.ui.listener.ViewHolderCallback;
import app.util2.BaseParams;
import app.util2.RequestParams;
import widget.style.auto.layout.util.AutoUtils;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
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
import com.example.chaoyun.module.me.adapter.BindAccountAdapter;
import com.example.chaoyun.module.me.adapter.PayTypeAdapter;
import com.example.chaoyun.module.me.vo.AuthResult;
import com.example.chaoyun.module.me.vo.BankCardListVo;
import com.example.chaoyun.module.me.vo.CreateOrderVo;
import com.example.chaoyun.module.me.vo.PayMentListVo;
import com.example.chaoyun.module.me.vo.PayResult;
import com.example.chaoyun.module.me.vo.PaySubmitV2;
import com.example.chaoyun.module.me.vo.PaySubmitVo;
import com.example.chaoyun.module.me.vo.UserAuthOrderVo;

import java.io.Serializable;
import java.util.Map;

import me.winds.widget.usage.TitleView;

/**
 * 这是支付界面
 */
public class PayTypeActivity extends WrapperStatusActivity<CommonPresenter> {
    //充值
    public final static int TYPE_RECHARGE = 1;
    //支付
    public final static int TYPE_PAY = 2;

    /**
     * Values sent as the server's scene parameter; they differ from the TYPE_ modes, e.g. TYPE_PAY
     * maps to scene 1 in loadPaymentList while SCENE_PAY is 2.
     */
    public final static int SCENE_RECHARGE = 1;
    public final static int SCENE_PAY = 2;

    /**
     * Keys compared with payTypeAdapter.getSelectedPayType(); each selects a branch in
     * onViewClicked and is sent as pay_type.
     */
    public static final String PAY_TYPE_SMALL_CHANGE = "smallchange";
    public static final String PAY_TYPE_WEIPAY = "weipay";
    public static final String PAY_TYPE_ALIPAY = "alipay";
    public static final String PAY_TYPE_JOINPAY = "joinpay";
    /**
     * In this mode a payment first creates an order with smid, then submits it through
     * pay_submit_v2 with scene 3.
     */
    public final static int TYPE_VIRTUAL_CURRENCY = 3;



    /**
     * Built in a field initializer, so it binds to the looper of the thread creating the activity
     * and handleMessage runs there, where toasts, setResult and finish are called. It is set to
     * null in onDestroy so that Alipay results arriving later are dropped.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 1 carries the Map returned by PayTask.payV2; both the v2 submit
                    // thread and the auth order thread post with this code.
                    case 1: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // On success, pay mode (type 2) only sets the "rotation" flag in the
                            // default MMKV store, other modes show a toast; both then return
                            // result 1 and close.
                            if (type == 2) {
                                WrapperApplication.getDefaultMmkv().encode("rotation", true);
                            } else {
                                showToast(getString(R.string.s_pay_for_success));
                            }
                            setResult(1);
                            finish();
                        } else {
                            showToast(getString(R.string.s_pay_for_failure));

                        }
                        break;
                    }
                    case 2: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            // 授权成功，暂无后续处理
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
    };


    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_pay_money)
    public TextView tvPayMoney;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    /**
     * Amount from the "rechargeMoney" extra, 0 if absent; shown formatted and sent as money in
     * every submit.
     */
    public double money;
    /**
     * Mode from the "type" extra, defaulting to TYPE_RECHARGE; the literal 2 compared against it
     * elsewhere equals TYPE_PAY.
     */
    public int type;
    public PayTypeAdapter payTypeAdapter;
    /**
     * Cached bank card list reply; null means the next account selection fetches it again.
     */
    public BankCardListVo bankCardList;
    public EditText passwordEditText;
    /**
     * Holds the password field's text after every keystroke, so it can be partial; the submits
     * send it with putIfPresent.
     */
    public String payPassword;
    /**
     * Set only when a card is picked in BankCardDialog; joinpay submits need it.
     */
    public BankCardListVo.DataBean selectedBankCard;
    /**
     * Saved by submitPayV2 and passed to RealPaySuccessActivity when a non-Alipay v2 submit
     * succeeds in pay mode.
     */
    public String batchCode;

    /**
     * Only set when launched through createIntentWithSmid; create_order sends it.
     */
    public String smid;

    @Override
    public int getViewLayout() {
        return R.layout.activity_pay_type;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_method_payment));  //支付方式

        // These extra keys must match the ones written by createIntent and createIntentWithSmid.
        money = getIntent().getDoubleExtra("rechargeMoney", 0);
        type = getIntent().getIntExtra("type",1);
        smid = getIntent().getStringExtra("smid");

        //金额
        tvPayMoney.setText(NumberFormatUtil.format2Decimals(money));

        payTypeAdapter = new PayTypeAdapter(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(payTypeAdapter);

        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a method marks it selected and shows its name on the submit button.
                payTypeAdapter.setSelectedPosition(position);
                tvSave.setText(payTypeAdapter.getItem(position).name);
            }
        });

    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the method list is requested here; the rest of the screen waits for that reply in
        // showContentView.
        loadPaymentList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Result 1 comes back from RechargeActivity and
        // BillingBankCardActivity; the cache is cleared so the refetched list, whose reply opens
        // the picker, includes a newly added card.
        if (resultCode == 1) {
            bankCardList = null;
            loadBankCards();
        } else if(resultCode == 21){
            // Result 21 from RealPaySuccessActivity is passed on to this screen's caller as result
            // 1.
            setResult(1);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the handler makes the worker threads' null check skip posting once the activity
        // is gone.
        if (payHandler != null) {
            payHandler = null;
        }
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // Errors are routed by URL substring, like the successful replies.
        if (result != null && !TextUtils.isEmpty(result.getUrl()) ) {

            // The pay_submit_v2 URL also contains this substring, so v2 errors with a message pass
            // through this block as well.
            if (result.getUrl().contains("api/payment/pay_submit") && !TextUtils.isEmpty(result.getMessage())) {

                // For the small-change method, that exact server message opens the recharge prompt
                // instead of a toast; in pay mode other messages are not shown here.
                if (payTypeAdapter.getSelectedPayType().equals(PAY_TYPE_SMALL_CHANGE) && result.getMessage().equals("账户零钱不足")) {
                    showPasswordError();
                } else if (type != TYPE_PAY){
                    showToast(result.getMessage());
                }

            }

            if(result.getUrl().contains("api/payment/pay_submit_v2.html")){
                // Only this code on the v2 submit shows the success dialog; the screen stays open.
                if(result.code==30005){
                    showPaySuccessDialog();
                }
            }
        }
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // An empty selection, as with an empty method list, shows the no-method dialog.
        if (TextUtils.isEmpty(payTypeAdapter.getSelectedPayType())) {
            showNoPaymentDialog();
            return;
        }

        switch (payTypeAdapter.getSelectedPayType()) {
            case PAY_TYPE_SMALL_CHANGE: {

                UserInfoVo userInfoBean = WrapperApplication.getUserInfo();
                // A was_set_payment_pwd of 0 leads to the set-password prompt; a null user info
                // goes straight to the password dialog, which with a null card shows the selected
                // method's icon and name.
                if(userInfoBean != null && userInfoBean.was_set_payment_pwd == 0) {
                    showSetPasswordDialog();
                    return;
                }
                showPasswordDialog(null);
                break;
            }

            case PAY_TYPE_WEIPAY:
            case PAY_TYPE_ALIPAY: {
                // Pay mode creates an auth order for these methods; other modes go through
                // submitPayment.
                if (type == 2) {
                    submitAuthOrder();
                } else {
                    submitPayment();
                }

                break;
            }

            case PAY_TYPE_JOINPAY: {
                UserInfoVo userInfoBean = WrapperApplication.getUserInfo();
                if(userInfoBean != null && userInfoBean.was_set_payment_pwd == 0) {
                    showSetPasswordDialog();
                    return;
                }

                // Without a chosen card the list is fetched first; its reply opens the picker, and
                // picking a card opens the password dialog with that card.
                if(selectedBankCard == null) {
                    loadBankCards();
                } else {
                    showPasswordDialog(selectedBankCard);
                }
                break;
            }
        }
    }

    @Override
    public void showContentView(String apiCode, BaseVo result) {
        super.showContentView(apiCode, result);
        // Branch order matters because URLs overlap as substrings; each check uses contains on the
        // request path.
        if (apiCode.contains("api/payment/get_payment_list.html")) {
            PayMentListVo payMentListBean = (PayMentListVo) result;
            handlePaymentList(payMentListBean);
        } else if (apiCode.contains("api/user_bankcard/get_user_bankcard_list")) {
            // The reply is cached so later account selections can reopen the picker without a
            // request.
            bankCardList = (BankCardListVo) result;
            showBankCardDialog();
        } else if (apiCode.contains("api/payment/pay_submit") && result instanceof PaySubmitVo) {
            PaySubmitVo paySubmitBean = (PaySubmitVo) result;
            // In pay mode the submit is followed by a status query with the returned batchcode,
            // handled by the next branch.
            if (type == 2) {
                presenter.setNeedDialog(true);
                presenter.postData("api/payment/get_pay_status",
                        new RequestParams().getParams(),
                        new BaseParams().put("batchcode",paySubmitBean.batchcode)
                                .getParams(), BaseVo.class);
            } else {
                setResult(1);
                finish();
            }
        } else if (apiCode.contains("api/payment/get_pay_status")) {
            // Any successful status reply is treated as paid: result 21, the "rotation" flag, then
            // close.
            setResult(21);
            WrapperApplication.getDefaultMmkv().encode("rotation", true);
            finish();
        } else if(apiCode.contains("api/virtual_currency/create_order.html")){
            // create_order is only posted by submitPayment in virtual-currency mode, so this reply
            // always continues into the v2 submit.
            submitPayV2((CreateOrderVo) result);
        } else if(apiCode.contains("api/payment/pay_submit_v2.html")){

            PaySubmitV2 paySubmitV2 = (PaySubmitV2)result;
            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and the
            // result Map reaches payHandler as message 1.
            if(payTypeAdapter.getSelectedPayType().equals(PAY_TYPE_ALIPAY)){
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(paySubmitV2.pre_pay_data, true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        // Reading the field once into a local keeps the null check and the send on
                        // the same reference even if onDestroy clears the field in between.
                        Handler handler = payHandler;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                };
                // 在子线程中调起支付宝
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else if(apiCode.contains("api/payment/pay_submit")){
                if (type == 2) {
                    startActivityForResult(RealPaySuccessActivity.getIntent(mActivity,batchCode), 21);
                } else {
                    setResult(1);
                    finish();
                }
            }
        } else if(apiCode.contains("api/payment/create_user_auth_order.html")){

            // The auth order's pre_pay_data goes through the same Alipay call and message code, so
            // its success path matches the v2 payment's.
            UserAuthOrderVo authOrderVo = (UserAuthOrderVo)result;
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask payTask = new PayTask(mActivity);
                    Map<String,String> result = payTask.payV2(authOrderVo.pre_pay_data,true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    Handler handler = payHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            };
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }
    }


    /**
     * The reply is cached in bankCardList and immediately opens BankCardDialog.
     */
    private void loadBankCards() {
        presenter.postData("api/user_bankcard/get_user_bankcard_list",new RequestParams().getParams(),new BaseParams().getParams(),BankCardListVo.class);
    }

    private void loadPaymentList() {
        // Maps the mode to the list's scene: type 1 or any unknown value gives 0, 2 gives 1, 3
        // gives SCENE_PAY (2); show_small_change is 1 only for type 3.
        int scene;
        switch (type){
            case TYPE_RECHARGE:
            default:
                scene = 0;
                break;
            case TYPE_PAY:
                scene = 1;
                break;
            case TYPE_VIRTUAL_CURRENCY:
                scene = SCENE_PAY;
                break;
        }
        presenter.postData("api/payment/get_payment_list.html",new RequestParams().getParams(),
                new BaseParams().put("show_small_change",type == TYPE_VIRTUAL_CURRENCY ? 1 : 0)
                        .put("scene",scene)
                .getParams(),PayMentListVo.class);

    }

    /**
     * No smid is set, so this intent suits the recharge and pay modes; virtual-currency mode reads
     * smid from createIntentWithSmid.
     */
    public static Intent createIntent(Context context, double rechargeMoney, int type) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("rechargeMoney", rechargeMoney).putExtra("type", type);
        return intent;
    }

    public static Intent createIntentWithSmid(Context context, double rechargeMoney, String smid, int type) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("rechargeMoney", rechargeMoney).putExtra("type", type).putExtra("smid",smid);
        return intent;
    }

    private void showBankCardDialog() {
        new BankCardDialog(this,mActivity).show();
    }

    /**
     * With a card, the dialog shows the bank icon and name with the card's last four digits; with
     * null it shows the adapter's selected method.
     */
    private void showPasswordDialog(@Nullable BankCardListVo.DataBean bankCard) {
        BaseBottomDialog inputPwdDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                //充值金额
                holder.setText(R.id.tv_recharge_amount, NumberFormatUtil.format2Decimals(money));

                TextView tvAccount = (TextView) holder.findView(R.id.tv_account);
                tvAccount.setText("");
                if (bankCard != null) {
                    holder.setVisible(R.id.iv_account);
                    ImageLoader.loadUrl(mActivity, (ImageView) holder.findView(R.id.iv_account), bankCard.icon);
                    // For bank_name "X" and card number "6222000011112222" this shows "X(2222)";
                    // the number needs at least four characters for substring.
                    tvAccount.setText(String.format("%1$s(%2$s)", bankCard.bank_name, bankCard.bank_card_no.substring(bankCard.bank_card_no.length() - 4)));
                } else {
                    ImageLoader.loadUrl(mActivity, (ImageView) holder.findView(R.id.iv_account), payTypeAdapter.getSelectedIcon());
                    holder.setVisible(R.id.iv_account);
                    tvAccount.setText(payTypeAdapter.getSelectedName());
                }
                //显示密码的view
                final ImageView[] digitViews = {
                        (ImageView) holder.findView(R.id.img01),
                        (ImageView) holder.findView(R.id.img02),
                        (ImageView) holder.findView(R.id.img03),
                        (ImageView) holder.findView(R.id.img04),
                        (ImageView) holder.findView(R.id.img05),
                        (ImageView) holder.findView(R.id.img06)
                };

                // The field is kept on the activity, replaced each time this dialog is built.
                passwordEditText = (EditText) holder.findView(R.id.etPassword);
                //禁用复制黏贴
                passwordEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // Returning false cancels the selection action mode, so no copy, cut or
                        // paste menu appears for the password.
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
                // Focus is requested before showing so the keyboard toggled in onShow types into
                // this field.
                passwordEditText.requestFocus();
                //监听输入密码的状态
                passwordEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every change stores the text, then a full six characters triggers the
                        // submit and closes the dialog.
                        payPassword = editable.toString();
                        // For joinpay without a chosen card the input is cleared instead; that
                        // delete re-enters this watcher with empty text, which hides all six dots
                        // before the outer call returns.
                        if (editable.length() == 6) {
                            if (payTypeAdapter.getSelectedPayType().equals(PAY_TYPE_JOINPAY) && selectedBankCard == null) {
                                showToast(getString(R.string.select_withdrawal_account));
                                editable.delete(0, 6);
                                return;
                            }
                            // 提交给服务器
                            submitPayment();
                            // 密码输入完毕，关闭输入密码对话框
                            dismiss();
                        }
                        //只显示输入密码的个数圆点，其余不显示
                        for (int i = 0; i < digitViews.length; i++) {
                            // With three characters typed, dots 0 to 2 are visible and 3 to 5
                            // invisible.
                            if (i < editable.length()) {
                                digitViews[i].setVisibility(View.VISIBLE);
                            } else {
                                digitViews[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                //设置点击处理
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            // Opens the card picker, fetching the list first if nothing is cached,
                            // and closes this dialog; picking a card reopens it with that card.
                            case R.id.ll_sel_account: {
                                if (bankCardList == null) {
                                    loadBankCards();
                                } else {
                                    showBankCardDialog();
                                }
                                dismiss();
                                break;
                            }
                            case R.id.iv_close: {
                                dismiss();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }, R.id.ll_sel_account, R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Centered, 620 scaled units wide, height fitting content, with a transparent
                // window background.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // The keyboard is toggled open when the dialog appears and hidden through
                        // the activity's window token when it is dismissed.
                        InputMethodManager imm = (InputMethodManager) PayTypeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((InputMethodManager) PayTypeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(PayTypeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v2;
            }
        };
        inputPwdDialog.show();
    }

    /**
     * Shown when small change is insufficient; cancel only dismisses, the other button opens
     * RechargeActivity with request 1.
     */
    private void showPasswordError() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error,getString(R.string.s_to_recharge));

                holder.setText(R.id.tv_forget_passwords,getString(R.string.s_cancel));
                holder.setText(R.id.tv_retry,getString(R.string.s_to_prepaid));

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        switch (view.getId()) {
                            case R.id.tv_forget_passwords: {   //取消

                                dismiss();
                                break;
                            }
                            case R.id.tv_retry: {   //去预充
                                // A result of 1 from this recharge screen is handled by
                                // onActivityResult, which refetches the bank card list.
                                startActivityForResult(RechargeActivity.createIntent(mActivity), 1);

                                dismiss();
                                break;
                            }

                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog,AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(290), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }

    /**
     * Shown for the v2 submit error code; the confirm button and outside taps only dismiss it.
     */
    private void showPaySuccessDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title,getString(R.string.s_pay_for_success));
                holder.setText(R.id.tv_prompt_content,getString(R.string.s_manually_refresh));

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (view.getId() == R.id.tv_determine) {
                            dismiss();
                        }

                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);

                setDialogParams(dialog,AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v3;
            }
        }.show();
    }

    /**
     * Virtual-currency mode creates an order with smid and lets its reply chain into submitPayV2;
     * other modes post pay_submit only for joinpay, with the chosen card and the typed password.
     */
    private void submitPayment() {
        if(type == TYPE_VIRTUAL_CURRENCY){
            presenter.setNeedDialog(true);
            presenter.postData("api/virtual_currency/create_order.html",
                    new RequestParams().getParams(),new BaseParams().put("smid",smid).getParams(),CreateOrderVo.class);
        } else {
            ArrayMap<String, Serializable> params = new ArrayMap<>();
            params.put("pay_type", payTypeAdapter.getSelectedPayType());
            // Here scene is the raw mode (1 or 2), unlike the mapped value loadPaymentList sends.
            params.put("scene", type);
            params.put("money", money);

            if (payTypeAdapter.getSelectedPayType().equals(PAY_TYPE_JOINPAY)) {
                if(selectedBankCard == null) {
                    showToast(getString(R.string.select_withdrawal_account));
                    return;
                }
                params.put("pay_account", selectedBankCard.bank_card_no);
                params.put("pay_pass", payPassword);
                presenter.postData("api/payment/pay_submit",new RequestParams().getParams(), params, PaySubmitVo.class);
            }else {
                // Every other method in these modes ends with this toast and no request.
                showToast(getString(R.string.s_zwz));
            }
        }


    }
    /**
     * Card picker dialog; its item tap stores selectedBankCard and opens the password dialog, and
     * its new-card button starts BillingBankCardActivity for a result.
     */
    private class BankCardDialog extends BaseBottomDialog {
        /**
         * Used to start the new-card screen for a result so that result returns to this activity.
         */
        private final PayTypeActivity activity;

        public BankCardDialog(PayTypeActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void help(ViewHolder holder) {

            RecyclerView mRvView = (RecyclerView) holder.findView(R.id.mRecyclerView);
            BindAccountAdapter adapter = new BindAccountAdapter();
            mRvView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRvView.setAdapter(adapter);

            holder.setText(R.id.tv_new_card_pay, PayTypeActivity.this.getString(R.string.s_new_pay_card));

            // Data is set only for a non-empty list; otherwise the adapter shows the empty view.
            if (bankCardList != null && bankCardList.data.size() != 0) {
                adapter.setNewInstance(bankCardList.data);
            }
            adapter.setEmptyView(emptyView(mRvView));

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    // The picker dismisses at once and the selection runs 200 ms later, so the
                    // password dialog opens after this one has closed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.selectItem(i);
                            selectedBankCard = adapter.getItem(i);
                            showPasswordDialog(selectedBankCard);
                        }
                    },200);
                    dismiss();
                }
            });

            holder.setOnClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.iv_close: {
                            dismiss();
                            break;
                        }
                        case R.id.ll_new_card_pay: {
                            // A new card returns result 1, which clears the cache and refetches
                            // the list in onActivityResult.
                            activity.startActivityForResult(BillingBankCardActivity.createIntent(mActivity),1);

                            dismiss();
                            break;
                        }
                    }

                }
            }, R.id.ll_new_card_pay, R.id.iv_close);
        }

        @Override
        public void setDialogParams(Dialog dialog) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(650));
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_selected_bank_card;
        }
    }

    /**
     * Inflates view_null for the card picker's empty state; the callback binds nothing.
     */
    private View emptyView(RecyclerView rvView) {
        return getHelperView(rvView, R.layout.view_null, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {

            }
        });
    }

    /**
     * Shown when no method is selected or the fetched list is empty; only dismisses.
     */
    private void showNoPaymentDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt,getString(R.string.s_no_method_payment));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (view.getId() == R.id.tv_determine) {
                            dismiss();
                        }

                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog,AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        }.show();
    }

    private void submitAuthOrder() {
        // Called only in pay mode for weipay or alipay; scene is SCENE_PAY (2), pay_account is the
        // card number for joinpay and otherwise the pay type string; the reply starts the Alipay
        // flow.
        presenter.postData("api/payment/create_user_auth_order.html",
                new RequestParams().getParams(),
                new BaseParams().put("money",money)
                    .put("scene",SCENE_PAY)
                    .put("pay_type",payTypeAdapter.getSelectedPayType())
                    .put("pay_account",payTypeAdapter.getSelectedPayType().equals(PAY_TYPE_JOINPAY) ? selectedBankCard.bank_card_no : payTypeAdapter.getSelectedPayType())
                    .putIfPresent("pay_pass",payPassword)
                .getParams(),UserAuthOrderVo.class);
    }

    /**
     * Reuses the password-error layout with set-password texts.
     */
    private void showSetPasswordDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {

                holder.setText(R.id.tv_payment_password_error,getString(R.string.s_setting_payment_passwords));

                holder.setText(R.id.tv_forget_passwords,getString(R.string.cancel));
                holder.setText(R.id.tv_retry,getString(R.string.s_to_set_up));

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        switch (view.getId()) {
                            case R.id.tv_forget_passwords: {   //取消

                                dismiss();
                                break;
                            }
                            case R.id.tv_retry: {   //去设置

                                // Started without a result, so nothing in this screen reacts when
                                // that screen returns.
                                startActivity(InputVerificationCodeActivity.createIntent(mActivity,0));
                                dismiss();
                                break;
                            }

                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);


            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);

                setDialogParams(dialog,AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }

    private void handlePaymentList(PayMentListVo payMentListBean) {
        // The adapter builds its own item list from the raw data; that list is what getItem and
        // getSelectedPosition refer to.
        payTypeAdapter.setNewInstance(payTypeAdapter.buildPayTypes(payMentListBean.data));
        if (payMentListBean.data.size() != 0) {
            // The button shows the adapter's current selection name, so a pre-selected method is
            // ready to submit without a tap.
            tvSave.setText(payTypeAdapter.getItem(payTypeAdapter.getSelectedPosition()).name);
        } else {
            showNoPaymentDialog();
        }
    }

    /**
     * 虚拟币订单创建后提交V2支付
     * @param authOrderVo
     */
    private void submitPayV2(CreateOrderVo authOrderVo) {
        // batchCode is kept for RealPaySuccessActivity; scene is fixed at 3 and pay_account
        // follows the same joinpay rule as submitAuthOrder.
        batchCode = authOrderVo.batchcode;
        presenter.postData("api/payment/pay_submit_v2.html",
                new RequestParams().getParams(),
                new BaseParams()
                .put("batchcode",authOrderVo.batchcode)
                .put("money",money)
                .put("scene",3)
                .put("pay_type",payTypeAdapter.getSelectedPayType())
                .put("pay_account",payTypeAdapter.getSelectedPayType().equals(PAY_TYPE_JOINPAY) ? selectedBankCard.bank_card_no : payTypeAdapter.getSelectedPayType())
                .putIfPresent("pay_pass",payPassword)
                .getParams(),
                PaySubmitV2.class);
    }
}
