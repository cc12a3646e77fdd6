/*
 * Displays one settlement bill handed over in the launching Intent: header figures copied from the
 * DaiHuoVo, a paged list of its detail records, and a status label with a confirm button. List
 * pages and the confirmation are both sent through the shared presenter, and every response comes
 * back through showContentView, which routes it by URL. currentPage and totalPage decide whether a
 * response replaces or extends the adapter's data. A successful confirmation sets the local status
 * to "1", redraws the status view and posts a SettlementBillAnchorEvent, and a later back press
 * reports that status to the caller.
 */
package com.example.chaoyun.module.me.ui;

import common.app.core.event.bill.SettlementBillAnchorEvent;
import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.UiUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.AnchorSettlementBillDataAdapter;
import com.example.chaoyun.module.me.vo.DaiHuoVo;
import com.example.chaoyun.module.me.vo.OrderDetailVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

/**
 * Registers itself as both the pull-to-refresh listener and the adapter's load-more listener, so
 * onRefresh and onLoadMore here drive all paging.
 */
public class AnchorSettlementBillDataActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.view_bd)
    public View statusBarView;
    @BindView(R.id.tv_common_title)
    public TextView tvCommonTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.iv_common_return)
    public ImageView ivCommonReturn;
    @BindView(R.id.tv_new_bill_date)
    public TextView tvNewBillDate;
    @BindView(R.id.tv_new_bill_revenue)
    public TextView tvNewBillRevenue;
    @BindView(R.id.tv_new_bill_ordering_users)
    public TextView tvNewBillOrderingUsers;
    @BindView(R.id.tv_new_bill_order_number)
    public TextView tvNewBillOrderNumber;
    @BindView(R.id.tv_s_order_detail)
    public TextView tvSOrderDetail;
    @BindView(R.id.tv_confirmed)
    public BaseTextView tvConfirmed;
    @BindView(R.id.tv_new_bill_status_data)
    public TextView tv_new_bill_status_data;

    /**
     * Bill passed in under the "daiHuoVo" extra; header texts, request parameters, the status view
     * and the back result all read it, so it must be present before initView finishes.
     */
    public DaiHuoVo billVo;
    /**
     * 1-based page of detail records last requested; onRefresh resets it to 1 and onLoadMore
     * advances it before sending, so showBillDetail can tell the first page from later ones.
     */
    public int currentPage = 1;
    /**
     * Page count from the first page's total_page; while it is 0, onLoadMore just ends loading.
     */
    public int totalPage;
    public AnchorSettlementBillDataAdapter adapter;

    /**
     * The extra key must match the one read in initView.
     */
    public static Intent newIntent(final Context context, final DaiHuoVo vo) {
        return new Intent(context, AnchorSettlementBillDataActivity.class).putExtra("daiHuoVo", vo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_new_bill_data;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The status bar is handled here with the view_bd spacer instead of the base class's
        // immersion bar, which isImmersionBarEnable turns off.
        StatusBarHelper.with(this).setStatusBarView(statusBarView).setFitsSystemWindows(true).init();
        tvCommonTitle.setText(R.string.s_billing_details);
        billVo = (DaiHuoVo) getIntent().getSerializableExtra("daiHuoVo");
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new AnchorSettlementBillDataAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Runs before any request, so the label and confirm button match the bill's status as
        // passed in.
        updateStatusView();
        // Header values are shown as given in the bill, without formatting.
        tvNewBillDate.setText(billVo.createtime);
        tvNewBillRevenue.setText(billVo.income);
        tvNewBillOrderingUsers.setText(billVo.user_total);
        tvNewBillOrderNumber.setText(billVo.order_total);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onBackPressedSupport() {
        // Result code 2 carries the possibly updated status so the caller can see a confirmation
        // made here; the return icon calls finish() directly and sets no result.
        setResult(2, new Intent().putExtra("status", billVo.status));
        super.onBackPressedSupport();
    }

    @OnClick({R.id.iv_common_return, R.id.tv_common_title, R.id.tv_confirmed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_return:
                finish();
                break;
            case R.id.tv_confirmed:
                showConfirmDialog();
                break;
        }
    }

    /**
     * Only the prompt's two buttons close it; pressing tv_determine sends confirm_bill for this
     * bill's bill_detail_id and closes the dialog at once, while the status change waits for the
     * response in showContentView.
     */
    private void showConfirmDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                TextView view = (TextView) holder.findView(R.id.tv_prompt_title);
                TextView view1 = (TextView) holder.findView(R.id.tv_prompt_content);
                view.setText(getString(R.string.s_confirmed));
                view1.setText(getString(R.string.s_sfcx));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                // Unlike the list requests, which pass false, this request asks
                                // the presenter for its dialog.
                                presenter.setNeedDialog(true);
                                presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=confirm_bill", null, new BaseParams()
                                        .putUserInfo()
                                        .put("bill_detail_id", billVo.bill_detail_id)
                                        .getParams(), BaseVo.class);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Neither an outside touch nor back closes it, so one of the two buttons must be
                // pressed.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }
        }.show();
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3, currentPage 1 requests page 2 and currentPage 2 requests page
        // 3; at currentPage 3 the load-more footer is marked as ended.
        if (totalPage > currentPage) {
            requestBillDetail(++currentPage);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Assigning inside the call resets paging before the request, so the response is treated
        // as page 1 and replaces the list.
        requestBillDetail(currentPage = 1);
    }

    //请求账单明细
    private void requestBillDetail(final int page) {
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=bill_detail", null, new BaseParams()
                .putUserInfo()
                .put("page", page)
                .put("bill_id", billVo.bill_id)
                .getParams(), OrderDetailVo.class);
    }


    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // Responses are told apart by the request path contained in their URL.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=bill_detail")) {
            showBillDetail((OrderDetailVo) data);
        } else if (url.contains("siyu_video/api/index.php?m=anchor&a=confirm_bill")) {
            // Status is updated locally rather than reloaded; "1" hides the confirm button in
            // updateStatusView.
            billVo.status = "1";
            updateStatusView();
            // AnchorSettlementBillFragment subscribes to this event and reloads its bill list from
            // page 1.
            EventBus.getDefault().post(new SettlementBillAnchorEvent());
        }
    }

    private void showBillDetail(final OrderDetailVo data) {
        // Relies on currentPage still holding the page this response was requested for.
        if (currentPage == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (data.list != null) {
                // An empty list shows the empty view but still replaces the data and enables load
                // more.
                if (data.list.size() == 0) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
                }
                // totalPage is only taken from the first page; later pages do not change it.
                totalPage = data.total_page;
                adapter.setNewInstance(data.list);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                // A null list clears the data; totalPage keeps its old value and load more is not
                // re-enabled here.
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
            }
        } else {
            // Later pages are appended and the load-more footer is released for the next request.
            adapter.addData(data.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    //按账单状态更新状态文字和确认按钮

    private void updateStatusView() {
        // Status "0" shows the confirm button; "1" and "2" hide it, each with its own text and
        // colour.
        if (billVo.status.equals("0")) {
            tv_new_bill_status_data.setText(getString(R.string.s_dqr));
            tv_new_bill_status_data.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
            tvConfirmed.setVisibility(View.VISIBLE);
        } else if (billVo.status.equals("1")) {
            tv_new_bill_status_data.setText(getString(R.string.s_djs));
            tv_new_bill_status_data.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
            tvConfirmed.setVisibility(View.GONE);
        } else if (billVo.status.equals("2")) {
            tv_new_bill_status_data.setText(getString(R.string.s_over));
            tv_new_bill_status_data.setTextColor(UiUtils.getColor(R.color.textLesser));
            tvConfirmed.setVisibility(View.GONE);
        } else {
            // Any other status only blanks the text; colour and button visibility keep whatever
            // was set before.
            tv_new_bill_status_data.setText("");
        }
    }
}
