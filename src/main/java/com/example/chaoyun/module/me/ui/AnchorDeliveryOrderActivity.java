/*
 * Shows an anchor's profile header and four sales summary panels (order, privilege, new bill and
 * royalty), each filled from the same total endpoint with a different type code. On start,
 * loadData requests the order total. Each response arrives in showContentView, which binds it
 * through bindOrderTotal and then chains the next type until a period is picked in the bottom
 * dialog. A separate status request sets a red-dot view, and a settlement event repeats that
 * request. The requestedType and searchTime fields link each request to its response. The bound
 * DaiHuoVo objects are passed to the detail screens, and status changes returned from those
 * screens are written back into them.
 */
package com.example.chaoyun.module.me.ui;

import app.statusbar.core.StatusBarHelper;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;
import common.app.core.event.bill.SettlementBillAnchorEvent;
import widget.style.ThemeColors;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.vo.DaiHuoVo;
import com.example.chaoyun.module.me.vo.IsBillVo;
import com.example.chaoyun.videoplayer.vo.AnchorInfoVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

public class AnchorDeliveryOrderActivity extends WrapperStatusActivity<CommonPresenter> {


    @BindView(R.id.iv_head_sy)
    public SelectableRoundedImageView ivHeadSy;
    @BindView(R.id.tv_anchor_order_name_c)
    public TextView tvAnchorOrderNameC;
    @BindView(R.id.tv_anchor_order_id)
    public TextView tvAnchorOrderId;
    @BindView(R.id.iv_leve_img)
    public ImageView ivLeveImg;
    @BindView(R.id.tv_leve_name)
    public TextView tvLeveName;
    @BindView(R.id.tv_order_data)
    public TextView tvOrderData;
    @BindView(R.id.tv_look_detail)
    public TextView tvLookDetail;
    @BindView(R.id.tv_estimated_revenue)
    public TextView tvEstimatedRevenue;
    @BindView(R.id.tv_ordering_users)
    public TextView tvOrderingUsers;
    @BindView(R.id.tv_order_number)
    public TextView tvOrderNumber;
    @BindView(R.id.tv_privilege_data)
    public TextView tvPrivilegeData;
    @BindView(R.id.tv_privilege_look_detail)
    public TextView tvPrivilegeLookDetail;
    @BindView(R.id.tv_privilege_revenue)
    public TextView tvPrivilegeRevenue;
    @BindView(R.id.tv_privilege_ordering_users)
    public TextView tvPrivilegeOrderingUsers;
    @BindView(R.id.tv_privilege_order_number)
    public TextView tvPrivilegeOrderNumber;
    @BindView(R.id.tv_new_bill_data)
    public TextView tvNewBillData;
    @BindView(R.id.tv_new_bill_status)
    public TextView tvNewBillStatus;
    @BindView(R.id.tv_history_revenue)
    public TextView tvHistoryRevenue;
    @BindView(R.id.tv_history_ordering_users)
    public TextView tvHistoryOrderingUsers;
    @BindView(R.id.tv_history_order_number)
    public TextView tvHistoryOrderNumber;
    @BindView(R.id.tv_bill_history_data)
    public TextView tvBillHistoryData;
    @BindView(R.id.view_is_bill)
    public View view_is_bill;
    @BindView(R.id.ll_tichen)
    public LinearLayout ll_tichen;
    @BindView(R.id.rl_anchor_lever)
    public RelativeLayout rl_anchor_lever;

    @BindView(R.id.tv_royalty_data)
    public TextView tv_royalty_data;
    @BindView(R.id.tv_royalty_estimated_revenue)
    public TextView tv_royalty_estimated_revenue;
    @BindView(R.id.tv_royalty_ordering_users)
    public TextView tv_royalty_ordering_users;
    @BindView(R.id.tv_royalty_order_number)
    public TextView tv_royalty_order_number;

    /**
     * Type codes sent as the "type" parameter of the total request; they also pick the panel in
     * bindOrderTotal and the next step of the startup chain.
     */
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_PRIVILEGE = 2;
    public static final int TYPE_NEW_BILL= 3;
    public static final int TYPE_ROYALTY= 4;

    /**
     * Period values sent as "search_time"; the dialog maps today to DAY, month to MONTH and
     * accumulate to ALL.
     */
    public static final String DAY = "day";
    public static final String MONTH = "month";
    public static final String ALL = "all";
    /**
     * Panel that the shared period dialog applies to, set by the panel click just before the
     * dialog opens; only ORDER, PRIVILEGE and ROYALTY are ever assigned from clicks.
     */
    public int dataType;
    /**
     * Period of the latest total request, copied into the bound DaiHuoVo so detail screens know
     * which range it covers.
     */
    public String searchTime = DAY;
    public BaseBottomDialog dataDialog;
    /**
     * Latest bound response for each panel; each stays null until its response has arrived.
     */
    public DaiHuoVo orderData,privilegeData,newBillData,royaltyData;
    public AnchorInfoVo anchorInfo;
    /**
     * Cleared by any button in the period dialog, cancel included, after which showContentView
     * stops issuing follow-up loads.
     */
    public boolean autoSwitchEnabled = true;
    /**
     * Type of the most recent total request, written before the request is posted and read when
     * the response comes back.
     */
    private int requestedType;


    /**
     * Packs the anchor under the "anchorInfo" key that initView reads back with
     * getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, AnchorInfoVo anchorInfo) {
        Intent intent = new Intent(context, AnchorDeliveryOrderActivity.class).putExtra("anchorInfo", anchorInfo);
        return intent;
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        StatusBarHelper.with(this).darkStatusBarFont(true).apply();
        // Read before bindAnchorInfo, which returns early when no anchor was passed, leaving the
        // header unbound.
        anchorInfo = (AnchorInfoVo) getIntent().getSerializableExtra("anchorInfo");
        bindAnchorInfo();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Starts on the order panel with today's totals; the response then drives the rest of the
        // startup chain.
        dataType = TYPE_ORDER;
        loadOrderTotal(TYPE_ORDER,DAY);
        // Issued alongside the first total request; its response is told apart by URL in
        // showContentView.
        requestBillStatus();

    }

    /**
     * Fetches whether a bill needs attention; the result only toggles the red-dot view
     * view_is_bill.
     */
    private void requestBillStatus(){
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=isdo_bill", null, new BaseParams().putUserInfo().getParams(), IsBillVo.class);
    }

    /**
     * Routes a total to the panel of the type that was requested last. Except for the
     * new-bill case, it stamps the period that was current into search_time, and the detail
     * screens receive the object with it.
     */
    private void bindOrderTotal(DaiHuoVo billVo){
        switch (requestedType) {
            case TYPE_ORDER:
                orderData = billVo;
                orderData.search_time = searchTime;
                tvEstimatedRevenue.setText(orderData.income);
                tvOrderingUsers.setText(orderData.user_total);
                tvOrderNumber.setText(orderData.order_total);
                break;
            case TYPE_PRIVILEGE:
                privilegeData = billVo;
                privilegeData.search_time = searchTime;
                tvPrivilegeRevenue.setText(privilegeData.income);
                tvPrivilegeOrderingUsers.setText(privilegeData.user_total);
                tvPrivilegeOrderNumber.setText(privilegeData.order_total);
                break;
            case TYPE_NEW_BILL:
                newBillData = billVo;
                tvNewBillData.setText(newBillData.createtime);
                bindBillStatus(newBillData);
                tvHistoryRevenue.setText(newBillData.income);
                tvHistoryOrderingUsers.setText(newBillData.user_total);
                tvHistoryOrderNumber.setText(newBillData.order_total);
                break;
            case TYPE_ROYALTY:
                royaltyData = billVo;
                royaltyData.search_time = searchTime;
                tv_royalty_estimated_revenue.setText(royaltyData.income);
                tv_royalty_ordering_users.setText(royaltyData.user_total);
                tv_royalty_order_number.setText(royaltyData.order_total);
                break;
        }
    }

    /**
     * Fills the header from anchorInfo and decides which optional sections are shown.
     */
    private void bindAnchorInfo(){
        if(null == anchorInfo) return;
        ImageLoader.loadUrl(mActivity, ivHeadSy, anchorInfo.user_img, TextData.getImageHead());
        tvAnchorOrderNameC.setText(anchorInfo.user_name);
        tvAnchorOrderId.setText("ID:"+ anchorInfo.user_id);
        ImageLoader.loadUrl(mActivity, ivLeveImg, "", TextData.getAnchorLevel(anchorInfo.level_id));
        // A level_id of "-1" hides the whole level row; any other id styles the level badge with a
        // drawable, name and color looked up by that id.
        if(anchorInfo.level_id.equals("-1")){
            rl_anchor_lever.setVisibility(View.GONE);
        }else {
            tvLeveName.setBackgroundResource(TextData.getAnchorLevelDrawable(anchorInfo.level_id));
            tvLeveName.setText(anchorInfo.level_name);
            tvLeveName.setTextColor(Color.parseColor(TextData.getAnchorLevelColor(anchorInfo.level_id)));
        }

        // The commission section is visible only when commiss_isshow is exactly "1"; any other
        // value hides it.
        ll_tichen.setVisibility(anchorInfo.commiss_isshow.equals("1")?View.VISIBLE:View.GONE);
    }

    /**
     * Maps the bill status code to a label: "0" and "1" use the theme's primary color, and "2"
     * uses the lesser text color. Any other value clears the text but keeps the previous color.
     */
    private void bindBillStatus(DaiHuoVo billVo){
        if(billVo.status.equals("0")){
            tvNewBillStatus.setText(getString(R.string.s_dqr));
            tvNewBillStatus.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
        }else  if(billVo.status.equals("1")){
            tvNewBillStatus.setText(getString(R.string.s_djs));
            tvNewBillStatus.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
        }else  if(billVo.status.equals("2")){
            tvNewBillStatus.setText(getString(R.string.s_over));
            tvNewBillStatus.setTextColor(UiUtils.getColor(R.color.textLesser));
        }else{
            tvNewBillStatus.setText("");
        }
    }

    /**
     * Both fields must be set before posting, because the asynchronous response is routed by
     * requestedType and stamped with searchTime. For example, loadOrderTotal(TYPE_PRIVILEGE,
     * MONTH) leads bindOrderTotal to fill the privilege panel and set search_time to "month".
     */
    private void loadOrderTotal(int type,String time){
        searchTime = time;
        requestedType = type;
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=my_order_total", null,
                new BaseParams()
                        .putUserInfo()
                        .put("type", type)
                        .putIfPresent("search_time", searchTime)
                        .getParams(), DaiHuoVo.class);

    }


    /**
     * EventBus callback: a settlement event only refreshes the red-dot status and does not reload
     * any totals.
     */
    @Subscribe
    public void onSettlementBillAnchorEvent(SettlementBillAnchorEvent modelI) {
        requestBillStatus();
    }

    @OnClick({R.id.iv_ado_return,R.id.ll_order_data,R.id.ll_royalty_data,
            R.id.tv_royalty_look_detail,R.id.ll_privilege_data,R.id.tv_look_detail,
            R.id.tv_privilege_look_detail,R.id.tv_history_look_detail,R.id.ll_account,
            R.id.ll_bill_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ado_return:
                finish();
                break;
            // Detail screens receive the panel's current DaiHuoVo, including the search_time
            // stamped at bind time.
            case R.id.tv_look_detail:
                startActivity(AnchorCarryingDataActivity.createIntent(mActivity,orderData));
                break;
            case R.id.tv_privilege_look_detail:
                startActivity(AnchorPrivilegeDataActivity.newIntent(mActivity,privilegeData));
                break;
            case R.id.tv_royalty_look_detail:
                // Only the royalty and new-bill details are opened for a result; onActivityResult
                // picks up their status changes.
                startActivityForResult(AnchorRoyaltyDataActivity.createIntent(mActivity,royaltyData),10001);
                break;
            case R.id.tv_history_look_detail:
                startActivityForResult(AnchorNewBillDataActivity.newIntent(mActivity,newBillData),2);
                break;
            case R.id.ll_bill_history:
                startActivity(AnchorHistoryActivity.newIntent(mActivity));
                break;
            case R.id.ll_account:
                // Passes the anchor's commission flag along, or "0" when no anchor was passed in.
                startActivity(AnchorSettlementBillActivity.getIntent(mActivity,null == anchorInfo ? "0" : anchorInfo.commiss_isshow));
                break;
            // The three period panels share one dialog; setting dataType first tells that dialog
            // which panel's label and totals to update.
            case R.id.ll_order_data:
                dataType = TYPE_ORDER;
                showDataDialog();
                break;
            case R.id.ll_royalty_data:
                dataType = TYPE_ROYALTY;
                showDataDialog();
                break;
            case R.id.ll_privilege_data:
                dataType = TYPE_PRIVILEGE;
                showDataDialog();
                break;
        }
    }

    private void showDataDialog() {
        // Built lazily once and reused. Its listener reads dataType at click time, so the same
        // instance serves every panel.
        if (null == dataDialog) {
            dataDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(final ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set on every button, so even cancelling stops the automatic chain in
                            // showContentView.
                            autoSwitchEnabled = false;
                            switch (v.getId()){
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                                case R.id.tv_data_today:

                                    // Only the panel named by dataType gets the new label; the
                                    // request then reloads that panel with the chosen period.
                                    if(dataType == TYPE_ORDER){
                                        tvOrderData.setText(getString(R.string.s_today));
                                    }else  if(dataType == TYPE_PRIVILEGE){
                                        tvPrivilegeData.setText(getString(R.string.s_today));
                                    }else
                                    if(dataType == TYPE_ROYALTY){
                                        tv_royalty_data.setText(getString(R.string.s_today));
                                    }
                                    // Today maps to DAY; for example, on the royalty panel this
                                    // sends type 4 with search_time "day".
                                    loadOrderTotal(dataType,DAY);

                                    dismiss();
                                    break;
                                case R.id.tv_data_accumulate:

                                    if(dataType == TYPE_ORDER){
                                        tvOrderData.setText(getString(R.string.s_accumulate));
                                    }else   if(dataType == TYPE_PRIVILEGE){
                                        tvPrivilegeData.setText(getString(R.string.s_accumulate));
                                    }
                                    else
                                    if(dataType == TYPE_ROYALTY){
                                        tv_royalty_data.setText(getString(R.string.s_accumulate));
                                    }
                                    // Accumulate requests the ALL period.
                                    loadOrderTotal(dataType,ALL);

                                    dismiss();
                                    break;
                                case R.id.tv_data_month:

                                    if(dataType == TYPE_ORDER){
                                        tvOrderData.setText(getString(R.string.s_month));
                                    }else if(dataType == TYPE_PRIVILEGE){
                                        tvPrivilegeData.setText(getString(R.string.s_month));
                                    }
                                    else
                                    if(dataType == TYPE_ROYALTY){
                                        tv_royalty_data.setText(getString(R.string.s_month));
                                    }
                                    // Month requests the MONTH period.
                                    loadOrderTotal(dataType,MONTH);

                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_data_today, R.id.tv_data_month,
                            R.id.tv_data_accumulate,R.id.tv_cancel);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_selected_data;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Outside taps do not close the sheet, so the cancel button or a period choice
                    // is the way out.
                    dialog.setCanceledOnTouchOutside(false);
                    // The values -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT layout
                    // constants, and the sheet is placed at the bottom of the screen.
                    setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
                }
            };
        }
        dataDialog.show();
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_delivery_order;
    }


    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // Both endpoints report back through this one callback, so the request URL decides how the
        // data is cast and bound.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=my_order_total")) {
            bindOrderTotal((DaiHuoVo)data);
            // Until the user picks a period, chain the initial loads: order -> new bill -> privilege -> royalty
            if(autoSwitchEnabled){
                // The response is bound to the type that was requested last. So this chain
                // depends on each load finishing before the next one
                // starts. TYPE_ROYALTY has no case here, which ends the chain after four
                // requests.
                switch (requestedType){
                    case TYPE_ORDER:
                        // The new-bill step passes an empty period, so its data does not depend on
                        // the day, month or all choice. Trace: ORDER/day, then NEW_BILL/"", then
                        // PRIVILEGE/day, then ROYALTY/"".
                        loadOrderTotal(TYPE_NEW_BILL,"");
                        break;
                    case TYPE_NEW_BILL:
                        loadOrderTotal(TYPE_PRIVILEGE,DAY);
                        break;
                    case TYPE_PRIVILEGE:
                        loadOrderTotal(TYPE_ROYALTY,"");
                        break;
                }
            }

        }else  if (url.contains("siyu_video/api/index.php?m=anchor&a=isdo_bill")) {
            IsBillVo isBillVo = (IsBillVo) data;
            // The red dot shows only when is_red is 1; any other value hides it.
            view_is_bill.setVisibility(isBillVo.is_red == 1?View.VISIBLE:View.GONE);
        }

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    /**
     * Branches on resultCode, compared with the same numbers used as request codes: 2 for the
     * new-bill detail and 10001 for the royalty detail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult( requestCode,  resultCode,  data);
        if(resultCode == 2 && data != null){
            // The returned status is stored in the shared object and the label is redrawn at once,
            // without a new server request.
            newBillData.status = data.getStringExtra("status");
            bindBillStatus(newBillData);
        } else  if (resultCode == 10001){
            // The royalty status is only stored, because this screen shows no royalty status
            // label.
            royaltyData.status = data.getStringExtra("status");
        }
    }
}
