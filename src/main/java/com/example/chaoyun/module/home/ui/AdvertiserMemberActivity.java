/*
 * Runs the purchase of an advertiser membership plan: loadData fetches the plan list and the
 * available payment methods, and showContentView handles every response by matching its API path
 * or response type. Tapping the pay button first creates an order; its batch code then triggers
 * submitPayment, which branches on the selected pay type. Alipay and WeChat go straight to
 * pay_order and pass the returned prepay data to their SDKs. Bank-card and blockchain payments
 * first collect a six-digit password in a dialog. The fields money, payType, batchCode,
 * payPassword, selectedBankCard and bankCardList are set by callbacks and read by later requests,
 * so the order of these steps matters.
 */
package com.example.chaoyun.module.home.ui;

import app.cache.download.NumberFormatUtil;
import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.listener.ViewHolderCallback;
import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.RequestParams;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.AdvertiserMemberAdapter;
import com.example.chaoyun.module.home.vo.BlockChainTotalMoneyVo;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.home.vo.VipInfoVo;
import com.example.chaoyun.module.me.adapter.PayTypeAdapter;
import com.example.chaoyun.module.me.ui.wallet.InputVerificationCodeActivity;
import com.example.chaoyun.module.me.vo.AliPayVo;
import com.example.chaoyun.module.me.vo.AuthResult;
import com.example.chaoyun.module.me.vo.BankCardListVo;
import com.example.chaoyun.module.me.vo.CreateOrderVo;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.me.vo.PayMentListVo;
import com.example.chaoyun.module.me.vo.PayResult;
import com.example.chaoyun.module.me.vo.WeiChatPayVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.widget.MyLinearLayoutManager;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

public class AdvertiserMemberActivity extends WrapperMvpActivity<CommonPresenter> {
    /**
     * Pay type values are compared with payTypeAdapter.getSelectedPayType() in submitPayment,
     * requestPayOrder and the password dialog.
     */
    public static final String WEIPAY_TYPE = "weipay";
    public static final String ALIPAY_TYPE = "alipay";
    public static final String BLOCKCHAIN_PAY_TYPE = "blockchainpay";


    /**
     * The what codes of messages handled by payHandler.
     */
    public static final int MSG_PAY_RESULT = 1;
    public static final int MSG_AUTH_RESULT = 2;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.iv_user_live)
    public ImageView ivUserLive;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_vip_expire_time_txt)
    public TextView tvExpireTimeTxt;
    @BindView(R.id.tv_is_ggs)
    public TextView tvISggs;
    @BindView(R.id.rcv_amount)
    public RecyclerView rcvAmount;
    @BindView(R.id.rcv_pay_type)
    public RecyclerView rcvPayType;
    @BindView(R.id.tv_ad_pay)
    public TextView tvadPay;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    @BindView(R.id.ll_pay_way)
    public LinearLayout llPayWay;

    @BindView(R.id.ll_pay_way_null)
    public LinearLayout llPayWayNull;
    @BindView(R.id.ll_pay_type)
    public LinearLayout llpayType;

    /**
     * Bank-card payment; it is the only type that sends a card number as pay_account.
     */
    public static final String JOIN_PAY_TYPE = "joinpay";
    public AdvertiserMemberAdapter setMealAdapter;
    public PayTypeAdapter payTypeAdapter;
    /**
     * The price string of the selected plan, set when a plan is tapped or the first plan is
     * auto-selected. It is sent to get_block_chain_total_money and pay_order, and it is shown in
     * the password dialog when no total is passed.
     */
    public String money;
    /**
     * Reassigned each time a password dialog is built, so it refers to the most recently opened
     * dialog.
     */
    public EditText passwordEdit;
    /**
     * Updated on every keystroke in the password dialog; requestPayOrder sends it as pay_pass for
     * bank-card and blockchain payments.
     */
    public String payPassword;
    /**
     * Set by BankCardSelectRunnable. Once it is non-null, submitPayment skips the card list and
     * opens the password dialog directly.
     */
    public BankCardListVo.DataBean selectedBankCard;//选中的银行卡

    /**
     * Cached from the card list response and read by BankCardSelectDialog to fill its list.
     */
    public BankCardListVo bankCardList;//绑定的银行卡列表
    public UserInfoVo userInfo;

    /**
     * Captured in submitPayment. requestPayOrder and the dialogs read it, so submitPayment must
     * run before any of them.
     */
    public String payType;
    /**
     * Slot 0 holds the pay method name and slot 1 holds "￥" plus the plan price; the pay button
     * shows the two joined, e.g. a method name followed by "￥199".
     */
    public String[] payDisplay = new String[2];
    /**
     * Taken from the create_order response and sent with pay_order through putIfPresent.
     */
    public String batchCode;

    public static Intent newIntent(Context context) {
        return new Intent(context, AdvertiserMemberActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView view, Intent intent) {
        view.setTitle(getString(R.string.s_advetiser_member));
        MemberVo vo=WrapperApplication.getMemberInfo();
        ImageLoader.loadImageWithPlaceholder(mActivity,ivHead,vo.header_image, TextData.getImageHead());
        tvUserName.setText(vo.nick_name);

        setMealAdapter = new AdvertiserMemberAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvAmount.setLayoutManager(linearLayoutManager);
        rcvAmount.setAdapter(setMealAdapter);
        setMealAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Selecting a plan updates both the displayed price and money, so the next order
                // and payment use this plan.
                setMealAdapter.selectItem(position);
                payDisplay[1] = "￥"+setMealAdapter.getItem(position).set_meal_price;
                tvadPay.setText(payDisplay[0] + payDisplay[1]);
                money =setMealAdapter.getItem(position).set_meal_price;
            }
        });


        payTypeAdapter = new PayTypeAdapter(1);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setCanScroll(false);
        rcvPayType.setLayoutManager(manager);
        rcvPayType.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the display name changes here; the pay type itself is read from the adapter
                // when submitPayment runs.
                payTypeAdapter.setSelectedPosition(position);
                payDisplay[0] = payTypeAdapter.getItem(position).name;
                tvadPay.setText(payDisplay[0] + payDisplay[1]);

            }
        });


    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestVipInfo();
        requestPaymentList();

    }

    /**
     * 获取支付列表
     */
    private void requestPaymentList() {
        // The response is turned into pay-type rows in showContentView, and the first row is
        // selected by default.
        presenter.postData("api/paymentv2/get_payment_list.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("scene", 4)
                        .put("version_num", 180)
                        .getParams(),
                PayMentListVo.class);
    }

    private void requestVipInfo() {
        // The response carries the plan list and the header texts shown in showContentView.
        presenter.postData("api/v180.adver/get_user_vip_info.html", new RequestParams().getParams(),
                new BaseParams()
                        .getParams(),
                VipInfoVo.class);
    }
    private void requestCreateOrder() {
        // Sends the selected plan's meal time. The create_order response stores batchCode and then
        // calls submitPayment.
        presenter.postData("api/v180.adver/create_order.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("set_meal_time", setMealAdapter.getSelectedMealTime())
                        .getParams(),
                CreateOrderVo.class);
    }
    public void submitPayment(){
        // Throws if no pay type is selected, because switching on a null String throws a
        // NullPointerException.
        payType = payTypeAdapter.getSelectedPayType();
        switch (payType) {
            case JOIN_PAY_TYPE:
                userInfo = WrapperApplication.getUserInfo();
                // A user with was_set_payment_pwd of 0 is sent to set a password instead of
                // paying. A null userInfo skips this check and continues to the card path.
                if (userInfo != null && userInfo.was_set_payment_pwd == 0) {
                    showPaymentPasswordError();
                } else {
                    if (selectedBankCard == null) {
                        // With no card chosen yet, the card list is fetched; its response opens
                        // the card picker, and picking a card opens the password dialog.
                        requestBankCardList();
                    } else {
                        //银行卡付款
                        showInputPasswordDialog(selectedBankCard, 0);
                    }
                }
                break;
            //支付宝支付
            case ALIPAY_TYPE:
                //微信支付
            case WEIPAY_TYPE:
                // Alipay and WeChat share one request. requestPayOrder picks the response class
                // from payType, and showContentView dispatches on that class.
                requestPayOrder();
                break;
            case BLOCKCHAIN_PAY_TYPE:
                // The password dialog for blockchain payment opens only after the total arrives in
                // showContentView.
                requestBlockChainTotalMoney();
                break;
        }
    }
    private void requestBlockChainTotalMoney() {
        // Sends the plan price; the response's pay_yunbi becomes the amount shown in the password
        // dialog.
        presenter.postData("api/paymentv2/get_block_chain_total_money.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("money", money)
                .getParams(),
                BlockChainTotalMoneyVo.class);
    }
    private void requestBankCardList() {
        presenter.postData("api/user_bankcard/get_user_bankcard_list", new RequestParams().getParams(), new BaseParams().getParams(), BankCardListVo.class);
    }

    private void requestPayOrder() {
        // Every pay type sends money, scene 4, pay_type and, when present, the batch code. Only
        // bank-card and blockchain payments add pay_account and pay_pass.
        BaseParams params = new BaseParams();
        params.putIfPresent("batchcode", batchCode);
        params.put("money", money);
        params.put("scene", 4);
        params.put("pay_type", payType);
        if (payType.equals(BLOCKCHAIN_PAY_TYPE)) {
            params.put("pay_account", "blockchainpay");
            params.put("pay_pass", payPassword);
        } else if (payType.equals(JOIN_PAY_TYPE)) {
            // selectedBankCard must be non-null for bank-card payment; the password dialog's
            // watcher blocks submission while it is null.
            params.put("pay_account", selectedBankCard.bank_card_no);
            params.put("pay_pass", payPassword);
        }

        presenter.setNeedDialog(true);
        // The response class decides the handling: AliPayVo and WeiChatPayVo reach their SDK
        // branches in showContentView, while BaseVo falls through to the pay_order branch that
        // finishes the activity.
        switch (payType) {
            case ALIPAY_TYPE:
                presenter.postData("api/paymentv2/pay_order.html", new RequestParams().getParams(), params.getParams(), AliPayVo.class);
                break;
            case WEIPAY_TYPE:
                presenter.postData("api/paymentv2/pay_order.html", new RequestParams().getParams(), params.getParams(), WeiChatPayVo.class);
                break;
            case JOIN_PAY_TYPE:
            case BLOCKCHAIN_PAY_TYPE:
                presenter.postData("api/paymentv2/pay_order.html", new RequestParams().getParams(), params.getParams(), BaseVo.class);
                break;
        }
    }

    @OnClick({R.id.tv_membership_agreement, R.id.tv_ad_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ad_pay:
                requestCreateOrder();
                break;
            case R.id.tv_membership_agreement:
                WebParameterVo vo = new WebParameterVo();
                vo.title = getString(R.string.s_membership_agreements);
                // Builds the agreement address by appending the page path to developBaseUrl.
                vo.loadUrl = String.format("%1$s%2$s", AppConfig.developBaseUrl, "mobile/user/adver_agreement.html");
                startActivity(WebViewActivity.createIntent(mActivity, vo, 3));
                break;

        }
    }

    @Override
    public void onError(ApiResult errorResult) {
        // After the base handling, only pay_order failures with code 30005 reach the inner check.
        super.onError(errorResult);
        if (errorResult != null && !TextUtils.isEmpty(errorResult.getUrl()) && !errorResult.getUrl().contains("api/payment/pay_submit") && errorResult.getUrl().contains("api/paymentv2/pay_order.html") && errorResult.code==30005) {
            if (payType.equals("JOIN_PAY")) {
                showPaySuccessDialog();
            }
        }
    }
    private void showPaySuccessDialog() {
        // A centered prompt with a single confirm button that only dismisses it.
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, getString(R.string.s_pay_for_success));
                holder.setText(R.id.tv_prompt_content, getString(R.string.s_refresh_later));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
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
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v3;
            }
        }.show();
    }

    @Override
    public void showContentView(String apiName, BaseVo vo) {

        if (apiName.contains("api/paymentv2/get_payment_list.html")) {
            PayMentListVo paymentList = (PayMentListVo) vo;
            // Builds pay-type rows from the response data. A non-empty list selects row 0 and puts
            // its name into the button text.
            payTypeAdapter.setNewInstance(payTypeAdapter.buildPayTypes(paymentList.data));
            if (payTypeAdapter.getData().size() != 0) {

                payTypeAdapter.setSelectedPosition(0);
                tvadPay.setText(payDisplay[0] + payDisplay[1]);
                payDisplay[0] = payTypeAdapter.getItem(0).name;
                tvadPay.setText(payDisplay[0] + payDisplay[1]);

            } else {
                // With no pay methods, the empty view is placed on the plan list, the payment
                // section and button are hidden, and the placeholder is shown.
                setMealAdapter.setEmptyView(getEmptyView(rcvAmount, R.mipmap.default_page, "暂无可用的支付方式"));
                llPayWay.setVisibility(View.GONE);
                llpayType.setVisibility(View.GONE);
                tvadPay.setVisibility(View.GONE);
                llPayWayNull.setVisibility(View.VISIBLE);
            }
        } else if (apiName.contains("api/v180.adver/get_user_vip_info.html")) {
            VipInfoVo infoVo=(VipInfoVo) vo;
            tvTitleCenter.setText(infoVo.adver_name);
            tvExpireTimeTxt.setText(infoVo.adver_name);
            tvISggs.setText(infoVo.vip_expire_time_txt);

            // Copies the plan list into a new list before giving it to the adapter.
            List<VipInfoVo.SetMealDTO> list=new ArrayList<>();
            list.addAll(infoVo.set_meal);
            setMealAdapter.setNewInstance(list);
            if (setMealAdapter.getData().size() != 0) {
                // Selects the first plan as if tapped, so money and the price text are valid even
                // without a tap.
                setMealAdapter.selectItem(0);
                payDisplay[1] = "￥"+setMealAdapter.getItem(0).set_meal_price;
                tvadPay.setText(payDisplay[0] + payDisplay[1]);
                money = setMealAdapter.getItem(0).set_meal_price;

            }
        } else if (apiName.contains("api/v180.adver/create_order.html")) {
            // Storing the batch code first ensures that any pay_order request built from here on
            // includes it.
            batchCode=((CreateOrderVo)vo).batchcode;
            submitPayment();

        } else if (apiName.contains("api/user_bankcard/get_user_bankcard_list")) {
            // Caches the list for later picker openings from the password dialog, then shows the
            // picker.
            bankCardList = (BankCardListVo) vo;
            showBankCardSelectDialog();
        } else if (vo instanceof AliPayVo) {
            AliPayVo aliPay = ((AliPayVo) vo);
            String order = aliPay.pre_pay_data;
            // payV2 runs on a new thread, and its result map is posted to payHandler to be handled
            // on the UI thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    Map<String, String> result = alipay.payV2(aliPay.pre_pay_data, true);
                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (vo instanceof WeiChatPayVo) {
            WeiChatPayVo.PrePayDataDTO payData = ((WeiChatPayVo) vo).pre_pay_data;
            // Registers the app id and copies each prepay field into a PayReq one to one. Nothing
            // here waits for WeChat's result.
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, payData.appid, false);
            api.registerApp(payData.appid);
            PayReq req = new PayReq();
            req.appId = payData.appid;
            req.partnerId = payData.partnerid;
            req.prepayId = payData.prepayid;
            req.packageValue = payData.packagex;
            req.nonceStr = payData.noncestr;
            req.timeStamp = payData.timestamp;
            req.sign = payData.sign;

            api.sendReq(req);
        } else if (apiName.contains("api/paymentv2/get_block_chain_total_money.html")) {
            BlockChainTotalMoneyVo totalMoneyVo = (BlockChainTotalMoneyVo) vo;
            // Applies the same password-set check as bank-card payment, then opens the dialog with
            // no card and pay_yunbi as the amount to display.
            userInfo = WrapperApplication.getUserInfo();
            if (userInfo != null && userInfo.was_set_payment_pwd == 0) {

                showPaymentPasswordError();
            } else {
                showInputPasswordDialog(null, totalMoneyVo.pay_yunbi);
            }
        } else if (apiName.contains("api/paymentv2/pay_order.html")) {
            // Reached by successful bank-card and blockchain payments: sets result 1 and closes
            // the screen.
            setResult(1);
            finish();

        }
    }

    private void showBankCardSelectDialog() {
        // The picker reads bankCardList from this activity, so the list must be cached before this
        // call.
        new BankCardSelectDialog(this,mActivity).show();
    }

    /**
     * Package-private access points used by the card picker and its listeners.
     */
    Activity getHostActivity() {
        return mActivity;
    }

    View getEmptyViewOf(RecyclerView view) {
        return createEmptyView(view);
    }

    void showInputPasswordDialogFor(BankCardListVo.DataBean dataBean, double totalMoney) {
        showInputPasswordDialog(dataBean, totalMoney);
    }

    private View createEmptyView(RecyclerView view) {
        // Inflates view_null as an empty view with no bindings.
        return getHelperView(view, R.layout.view_null, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
            }
        });
    }

    private void showInputPasswordDialog(BankCardListVo.DataBean dataBean, double totalMoney) {
        // A card (dataBean) shows its bank name, icon and last four digits. Without a card, the
        // dialog shows the selected pay type's icon and name. A totalMoney above 0 is shown with
        // format4Decimals; otherwise the raw money string is shown.
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                if (totalMoney > 0) {
                    holder.setText(R.id.tv_recharge_amount, NumberFormatUtil.format4Decimals(totalMoney));
                } else {
                    holder.setText(R.id.tv_recharge_amount, money);
                }
                final TextView tvAccount = (TextView) holder.findView(R.id.tv_account);
                tvAccount.setText("");
                if (dataBean != null) {
                    holder.setVisible(R.id.iv_account);
                    ImageLoader.loadImage(AdvertiserMemberActivity.this.mActivity, dataBean.icon, (ImageView) holder.findView(R.id.iv_account));
                    // For example, a card number ending in 1234 is shown as the bank name followed
                    // by (1234).
                    tvAccount.setText(String.format("%1$s(%2$s)", dataBean.bank_name, dataBean.bank_card_no.substring(dataBean.bank_card_no.length() - 4)));
                } else {
                    holder.setText(R.id.tv_input_pwd_type, getString(R.string.s_purchasing_service));
                    holder.setSelected(R.id.tv_recharge_amount_danwei, true);
                    ImageLoader.loadImage(AdvertiserMemberActivity.this.mActivity, payTypeAdapter.getSelectedIcon(), (ImageView) holder.findView(R.id.iv_account));
                    holder.setVisible(R.id.iv_account);
                    tvAccount.setText(payTypeAdapter.getSelectedName());
                }
                if (payType.equals(BLOCKCHAIN_PAY_TYPE)) {
                    //不允许关闭
                    holder.setVisibleOrGone(R.id.iv_close_v2, false);
                }
                // Six dot images mirror the typed length; the actual input goes to the EditText.
                final ImageView[] imageViews = new ImageView[]{
                        (ImageView) holder.findView(R.id.img01),
                        (ImageView) holder.findView(R.id.img02),
                        (ImageView) holder.findView(R.id.img03),
                        (ImageView) holder.findView(R.id.img04),
                        (ImageView) holder.findView(R.id.img05),
                        (ImageView) holder.findView(R.id.img06)
                };

                passwordEdit = (EditText) holder.findView(R.id.etPassword);
                // Because every callback returns false, no text-selection action mode is created,
                // which blocks the copy and paste menu.
                passwordEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                // Focus is requested so that the keyboard opened in onShow types into this field.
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
                        // At six characters the payment is submitted, unless the bank-card type is
                        // selected without a card. In that case a toast is shown and the text is
                        // cleared; the delete re-enters this watcher with length 0, which hides
                        // all dots.
                        if (s.length() == 6) {
                            if (payTypeAdapter.getSelectedPayType().equals(JOIN_PAY_TYPE) && selectedBankCard == null) {
                                showToast(getString(R.string.select_withdrawal_account));
                                s.delete(0, 6);
                                return;
                            }

                            // Reads payPassword, which was just updated, so the request carries
                            // the six typed digits.
                            requestPayOrder();
                            dismiss();
                        }
                        // For example, with three characters typed, dots 0 to 2 are visible and
                        // dots 3 to 5 are invisible.
                        for (int i = 0; i < imageViews.length; i++) {
                            if (i < s.length()) {
                                imageViews[i].setVisibility(View.VISIBLE);
                            } else {
                                imageViews[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                });

                // Account switching acts only when payType is the bank card constant. It opens
                // the card picker, fetching the list first if it is not cached.
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.ll_sel_account:
                                if (payType.equals(JOIN_PAY_TYPE)) {
                                    if (bankCardList == null) {
                                        requestBankCardList();
                                    } else {
                                        showBankCardSelectDialog();
                                    }

                                    dismiss();
                                }
                                break;
                        }
                    }
                }, R.id.ll_sel_account, R.id.iv_close);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                final Window window = dialog.getWindow();
                // Centered at a scaled width of 620 with wrapped height; the transparent
                // background lets the layout's own shape show.
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) AdvertiserMemberActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Shows the keyboard when the dialog appears; the dismiss listener hides
                        // it again using the activity window's token.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) AdvertiserMemberActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(AdvertiserMemberActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v2;
            }
        }.show();
    }

    private void showPaymentPasswordError() {
        // Offers cancel, or opening InputVerificationCodeActivity with mode 0 to set a payment
        // password; both buttons close the dialog.
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                holder.setText(R.id.tv_retry, getString(R.string.s_to_set_up));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                startActivity(InputVerificationCodeActivity.createIntent(AdvertiserMemberActivity.this.mActivity, 0));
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

    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // Only a status of "9000" counts as success and closes the screen with result
                    // 1; any other status shows a failure toast and keeps the page open.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(getString(R.string.s_pay_for_success));
                        setResult(1);
                        finish();
                    } else {
                        showToast(getString(R.string.s_pay_for_failure));
                    }
                    break;
                }
                case MSG_AUTH_RESULT: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getViewLayout() {
        return R.layout.activity_advertiser_member;
    }


    //排序
    public static class VipSetMealComparator implements Comparator<VipInfoVo.SetMealDTO> {
        @Override
        public int compare(VipInfoVo.SetMealDTO o1, VipInfoVo.SetMealDTO o2) {
            // The arguments are swapped, so higher is_recommend values sort first, e.g. 1 before
            // 0.
            return Float.compare(o2.is_recommend, o1.is_recommend);
        }

    }

}
