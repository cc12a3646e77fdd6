/*
 * Shows a paged list of withdrawal records under sticky date headers, optionally filtered by a
 * month picked in WheelViewDateDialog. Every load goes through requestBillList, which posts
 * next_id and the selected month to the presenter. The reply arrives in showContentView and then
 * bindListData, which replaces the list when pageIndex is 1 and appends otherwise, then saves the
 * reply's next_id and has_more_data for the next page. Pull-to-refresh clears both the month
 * filter and the cursor; picking a date resets the cursor but keeps the new month. Because the
 * header decoration reads adapter data, it is rebuilt whenever a page lands.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.TimeFormatUtils;
import app.sticky.header.StickyHeaderDecoration;
import app.sticky.header.callback.HeaderUpdateListener;
import app.sticky.header.callback.HeaderViewProvider;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.WithdrawalDetailsAdapter;
import com.example.chaoyun.module.me.vo.VirtualAAWithdrawListVo;
import com.example.chaoyun.util.MyRecyclerView;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 提现明细
 */
public class WithdrawalDetailsActivity extends WrapperStatusActivity<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, WheelViewDateDialog.OnDateSelectedListener {
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public MyRecyclerView mRecyclerView;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_spending)
    public TextView tvSpending;
    @BindView(R.id.ll_bill)
    public LinearLayout llBill;

    /**
     * Paging cursor taken from the last reply's next_id and sent back as next_id; 0 asks for the
     * start.
     */
    public int nextId;
    /**
     * Only decides locally whether a reply replaces the list (1) or is appended; it is never sent
     * to the server.
     */
    public int pageIndex = 1;
    /**
     * Copied from the last reply; onLoadMore fetches another page only when this is 1.
     */
    public int hasMoreData;
    /**
     * Year text and month text joined by a hyphen; refresh sets it to empty to drop the filter.
     */
    public String selectedMonth;
    /**
     * Wheel positions handed back to the dialog so it reopens on the last pick; both start at 0.
     */
    public int selectedYearIndex;
    public int selectedMonthIndex;
    public VirtualAAWithdrawListVo listVo;
    public WithdrawalDetailsAdapter adapter;
    public StickyHeaderDecoration itemDecoration;

    @Override
    public int getViewLayout() {
        return R.layout.activity_withdrawal_details;
    }

    /**
     * Resets the cursor and page so the reply replaces the list, and passes true so this request
     * shows a loading dialog.
     */
    @Override
    public void onDateSelected(String yearText, String monthText, int yearIndex, int monthIndex) {
        this.selectedYearIndex = yearIndex;
        this.selectedMonthIndex = monthIndex;
        this.selectedMonth = String.format("%1$s-%2$s", yearText, monthText);
        this.tvTime.setText(selectedMonth);
        this.pageIndex = 1;
        this.nextId = 0;
        this.requestBillList(true);
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_withdrawal_subsidiary));
        mNestedRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Built after the adapter field is read lazily by the header callbacks, so it must not be
        // used before the adapter is set below.
        this.itemDecoration = this.createItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        this.adapter = new WithdrawalDetailsAdapter();
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        // The label shows the current month, but selectedMonth stays unset, so the first request
        // carries no month filter.
        String currentTime = TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM");
        tvTime.setText(currentTime);
        tvSpending.setText(getString(R.string.s_withdrawal_amount_));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        this.requestBillList(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity returning result code 1 triggers a full refresh.
        if (resultCode == 1) {
            onRefresh();
        }
    }

    private StickyHeaderDecoration createItemDecoration() {
        return StickyHeaderDecoration.Builder.create(new HeaderViewProvider() {
            @Override
            public String getHeaderText(int position) {
                // Positions beyond the adapter's data return null, so the decoration gets no
                // header there.
                if (adapter.getData().size() > position) {
                    VirtualAAWithdrawListVo.ListDTO listDTO = adapter.getData().get(position);
                    return listDTO.create_date;
                }
                return null;
            }

            @Override
            public View getHeaderView(int position) {
                if (adapter.getData().size() > position) {
                    VirtualAAWithdrawListVo.ListDTO listDTO = adapter.getData().get(position);
                    // Inflated without a parent; the finished view is handed to the decoration,
                    // not added to the layout.
                    View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    LinearLayout llSelDay = view.findViewById(R.id.ll_sel_day);
                    ImageView ivSelDay = view.findViewById(R.id.iv_sel_day);
                    ivSelDay.setVisibility(View.VISIBLE);

                    TextView tvSpending = view.findViewById(R.id.tv_time);
                    TextView tvTime = view.findViewById(R.id.tv_spending);
                    tvSpending.setText(listDTO.create_date);
                    tvTime.setText(listDTO.month_total_withdraw);
                    return view;
                }
                return null;
            }
        }).setCacheEnabled(true).setHeaderHeight(AutoUtils.getScaledSize(88))
                .setHeaderUpdateListener(new HeaderUpdateListener() {
                    @Override
                    public void onHeaderUpdated(int headerId, int lastHeaderId) {
                        // headerId is used as an adapter position, so it is range-checked against
                        // the data first.
                        if (adapter.getData().size() > headerId) {
                            VirtualAAWithdrawListVo.ListDTO listDTO = adapter.getData().get(headerId);
                            View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);

                            ImageView ivSelDay = view.findViewById(R.id.iv_sel_day);
                            ivSelDay.setVisibility(View.VISIBLE);

                            TextView tvSpending = view.findViewById(R.id.tv_time);
                            TextView tvTime = view.findViewById(R.id.tv_spending);
                            tvSpending.setText(listDTO.create_date);
                            tvTime.setText(listDTO.month_total_withdraw);

                            // Pushes the rebuilt header into the decoration, redraws the list,
                            // copies the date into the top label, then opens the date picker.
                            itemDecoration.refreshHeader(mRecyclerView, view, headerId);
                            adapter.notifyDataSetChanged();
                            WithdrawalDetailsActivity.this.tvTime.setText(listDTO.create_date);

                            openDatePicker();
                        }
                    }
                })
                .build();
    }

    @OnClick({R.id.ll_sel_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sel_day:
                this.openDatePicker();
                break;
        }
    }

    private void openDatePicker() {
        // The activity is passed as listener, so the choice comes back through onDateSelected.
        DialogFragment wheelDialog = WheelViewDateDialog.newInstance(this, this.selectedYearIndex, this.selectedMonthIndex);
        wheelDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        wheelDialog.show(getSupportFragmentManager(), "MyIncomeActivity");
    }

    @Override
    public void onLoadMore() {
        if (this.hasMoreData == 1) {
            pageIndex++;
            requestBillList(false);
        } else {
            // No more pages: the load-more footer is told the list has ended instead of requesting
            // again.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while the first page is pending so a page append cannot start;
        // bindListData turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        this.pageIndex = 1;
        this.nextId = 0;
        this.selectedMonth = "";
        this.requestBillList(false);
    }

    private void requestBillList(boolean isDialog) {
        // The loading dialog is shown only when the request comes from a date pick.
        this.presenter.setNeedDialog(isDialog);
        this.presenter.postData("api/small_change/get_virtual_withdraw_list.html",
                new RequestParams().getParams(),
                new BaseParams().put("next_id", nextId).putIfPresent("month", selectedMonth).getParams(),
                VirtualAAWithdrawListVo.class);
    }

    @Override
    public void showContentView(String requestUrl, BaseVo vo) {
        super.showContentView(requestUrl, vo);
        // showContentView receives every presenter reply, so only this URL is handled here.
        if (requestUrl.contains("api/small_change/get_virtual_withdraw_list.html")) {
            this.listVo = (VirtualAAWithdrawListVo) vo;
            this.bindListData();
        }
    }

    private void bindListData() {
        //是否还有下一页
        hasMoreData = this.listVo.has_more_data;
        // First page: stop the refresh spinner and replace the data.
        if (pageIndex == 1) {
            this.mNestedRefreshLayout.refreshComplete();
            if (listVo.list.size() == 0) {
                // With a month filter and no records, the summary bar is shown with the amount
                // label reset.
                if (!TextUtils.isEmpty(this.selectedMonth)) {
                    this.llBill.setVisibility(View.VISIBLE);
                    this.tvSpending.setText(getString(R.string.s_withdrawal_amount_));
                }
                if (listVo.list.size() == 0) {
                    // The header decoration is removed so no sticky header is drawn over the empty
                    // view.
                    mRecyclerView.removeItemDecoration(this.itemDecoration);
                }
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "暂无提现明细～"));
            } else {
                // A fresh decoration is created and added only when no decoration is still
                // attached, so the list never holds two.
                this.llBill.setVisibility(View.GONE);
                mRecyclerView.removeItemDecoration(this.itemDecoration);
                this.itemDecoration = null;
                this.itemDecoration = this.createItemDecoration();
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(this.itemDecoration);
                }
            }
            adapter.setNewInstance(listVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // Appended pages rebuild the decoration the same way, but only if removing it left the
            // list with no decorations.
            mRecyclerView.removeItemDecoration(this.itemDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                this.itemDecoration = null;
                this.itemDecoration = this.createItemDecoration();
                mRecyclerView.addItemDecoration(this.itemDecoration);
            }
            adapter.addData(listVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Saved after every reply, so the next onLoadMore continues from this page.
        this.nextId = this.listVo.next_id;
        adapter.notifyDataSetChanged();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, WithdrawalDetailsActivity.class);
    }
}
