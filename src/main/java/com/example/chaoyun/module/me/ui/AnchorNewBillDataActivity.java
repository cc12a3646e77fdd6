/*
 * Shows one bill's summary and its paged order list, and lets the user confirm the bill while its
 * status is "0". The bill arrives as a serializable extra under the key "daiHuoVo", written by
 * newIntent. initView reads it into billVo and fills the header and the status row, then loadData
 * calls onRefresh to fetch page 1. List requests and the confirm request both go through the
 * presenter, and showContentView routes each response by URL substring either to bindOrderList or
 * to the status update. Leaving via back or the return icon sets result code 2 with billVo.status
 * for the caller.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.UiUtils;
import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.example.chaoyun.module.me.adapter.AnchorCarryingDataAdapter;
import com.example.chaoyun.module.me.vo.DaiHuoVo;
import com.example.chaoyun.module.me.vo.OrderDetailVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * Acts as both the pull-to-refresh listener and the adapter's load-more listener, so onRefresh and
 * onLoadMore share currentPage and totalPage.
 */
public class AnchorNewBillDataActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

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
     * Bill passed in by the caller; its status is changed in place to "1" after a confirm
     * response, and that value is what both exit paths return.
     */
    public DaiHuoVo billVo;

    public AnchorCarryingDataAdapter newBillAdapter;
    /**
     * Page number of the most recent list request, starting at 1; onLoadMore bumps it before the
     * request is sent, and bindOrderList uses it to choose between replacing and appending.
     */
    public int currentPage = 1;
    /**
     * Page count from the last page-1 response; it stays 0 until that response arrives, so an
     * earlier onLoadMore only ends loading.
     */
    public int totalPage;

    /**
     * The extra key must match the one read in initView, and the DaiHuoVo travels as a
     * Serializable.
     */
    public static Intent newIntent(Context context, DaiHuoVo vo) {
        return new Intent(context, AnchorNewBillDataActivity.class).putExtra("daiHuoVo", vo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_new_bill_data;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        StatusBarHelper.with(this)
            .statusBarView(statusBarView)
            .statusBarDarkFont(true)
            .init();
        tvCommonTitle.setText(R.string.s_billing_details);
        // Read before refreshStatusView and the header setters below, which all dereference
        // billVo.
        billVo = (DaiHuoVo) getIntent().getSerializableExtra("daiHuoVo");
        mNestedRefreshLayout.setOnRefreshListener(this);
        newBillAdapter = new AnchorCarryingDataAdapter();
        newBillAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(newBillAdapter);
        // Sets the status row from the passed-in status before any network result arrives.
        refreshStatusView();
        tvNewBillDate.setText(billVo.createtime);
        tvNewBillRevenue.setText(billVo.income);
        tvNewBillOrderingUsers.setText(billVo.user_total);
        tvNewBillOrderNumber.setText(billVo.order_total);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load reuses the pull-to-refresh path, so page 1 is requested with currentPage
        // reset.
        onRefresh();
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void onBackPressedSupport() {
        // 返回时把账单状态带回上一页
        setResult(2, new Intent().putExtra("status", billVo.status));
        super.onBackPressedSupport();
    }

    @OnClick({R.id.iv_common_return, R.id.tv_common_title, R.id.tv_confirmed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_return:
                // Same result as onBackPressedSupport, so both exit paths report the possibly
                // updated status.
                setResult(2, new Intent().putExtra("status", billVo.status));
                finish();
                break;
            case R.id.tv_confirmed:
                showConfirmDialog();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Worked example: with totalPage 3, calls at currentPage 1 and 2 request pages 2 and 3; at
        // 3 the load-more module is told there is no more data.
        if (totalPage > currentPage) {
            ++currentPage;
            requestBillDetail();
        } else {
            newBillAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes bindOrderList treat the response as a fresh list and reread
        // totalPage.
        currentPage = 1;
        requestBillDetail();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are told apart by URL substring, so these strings must match the ones passed
        // to postData in requestBillDetail and in the confirm dialog.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=bill_detail")) {
            bindOrderList((OrderDetailVo) vo);
        } else if (url.contains("siyu_video/api/index.php?m=anchor&a=confirm_bill")) {
            // Marks the bill confirmed locally, which hides the confirm button via
            // refreshStatusView and is the status the exit result carries.
            billVo.status = "1";
            refreshStatusView();
        }
    }

    private void bindOrderList(OrderDetailVo orderDetailVoOrderDetailVo) {
        // currentPage still holds the page that was requested, since only onRefresh and onLoadMore
        // change it.
        if (currentPage == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (null != orderDetailVoOrderDetailVo.list) {
                // An empty list gets an empty view but still goes through setNewInstance below
                // with load-more enabled; a null list clears the adapter instead and leaves
                // totalPage unchanged.
                if (orderDetailVoOrderDetailVo.list.size() == 0) {
                    newBillAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
                }
                totalPage = orderDetailVoOrderDetailVo.total_page;
                newBillAdapter.setNewInstance(orderDetailVoOrderDetailVo.list);
                newBillAdapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                newBillAdapter.setNewInstance(null);
                newBillAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
            }
        } else {
            // Later pages are appended and the load-more state is reset so the next scroll can
            // trigger onLoadMore again.
            newBillAdapter.addData(orderDetailVoOrderDetailVo.list);
            newBillAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void showConfirmDialog() {
        // Anonymous bottom dialog: help fills the prompt texts and wires both buttons,
        // getLayoutRes picks the layout, and setDialogParams sizes and locks it.
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                TextView tv_prompt_title = (TextView) holder.findView(R.id.tv_prompt_title);
                TextView tv_prompt_content = (TextView) holder.findView(R.id.tv_prompt_content);
                tv_prompt_title.setText(AnchorNewBillDataActivity.this.getString(R.string.s_confirmed));
                tv_prompt_content.setText(AnchorNewBillDataActivity.this.getString(R.string.s_sfcx));

                holder.setOnClickListeners(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   switch (v.getId()) {
                                                       case R.id.tv_determine:
                                                           //确认账单
                                                           presenter.setNeedDialog(true);
                                                           // Only bill_detail_id plus user info is sent; the
                                                           // dialog is dismissed right away, and the status
                                                           // changes only when showContentView receives the
                                                           // confirm_bill response.
                                                           presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=confirm_bill", null, new BaseParams().putUserInfo().put("bill_detail_id", billVo.bill_detail_id).getParams(), BaseVo.class);
                                                           dismiss();
                                                           break;
                                                       case R.id.tv_cancel:
                                                           dismiss();
                                                           break;
                                                   }
                                               }
                                           }
                        , R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Neither an outside touch nor the back key dismisses the dialog, so only the two
                // buttons close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // Width is 620 scaled by AutoUtils; the -2 height and center gravity are passed
                // straight through.
                setDialogParams(dialog, AutoUtils.scaleSize(620), -2, Gravity.CENTER);
            }
        }.show();
    }

    private void refreshStatusView() {
        // billVo.status must be non-null because equals is called on it. Status "0" shows the
        // confirm button; "1" and "2" hide it, and "2" uses the textLesser color instead of the
        // theme primary. Any other value only clears the text.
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
            tv_new_bill_status_data.setText("");
        }
    }

    private void requestBillDetail() {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        // The page comes from currentPage, which callers set before calling; bill_id selects the
        // bill whose orders are listed.
        baseParams.put("page", currentPage);
        baseParams.put("bill_id", billVo.bill_id);
        // List loads pass false to setNeedDialog, while the confirm request passes true.
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=bill_detail", null, baseParams.getParams(), OrderDetailVo.class);
    }
}
