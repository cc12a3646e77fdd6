/*
 * Loads a paged income list from the server and shows the balance total and a list of rows under
 * sticky month headers, with an optional month filter picked in a date dialog. Refresh, load-more,
 * first load and date selection each reset or advance the cursor fields (nextId, lastMonth, month,
 * pageNo) and then call requestIncome. The presenter delivers the response to showContentView,
 * which stores it in incomeVo, and bindIncome then replaces or appends rows and saves the cursor
 * for the next request. The header decoration reads adapter data and incomeVo.unit when it draws,
 * so it is rebuilt after responses.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.ui.base.BaseStateFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.sticky.header.StickyHeaderDecoration;
import app.sticky.header.callback.HeaderUpdateListener;
import app.sticky.header.callback.HeaderViewProvider;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.MyVideoIncomeAdapter;
import com.example.chaoyun.module.me.vo.MyVideoIncomeVo;
import com.example.chaoyun.util.MyRecyclerView;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 购物币收益
 */
public class MyVideoIncomeFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, WheelViewDateDialog.OnDateSelectedListener {

    /**
     * These bound views are assigned by MyVideoIncomeFragment_ViewBinding and set to null in its
     * unbind, so they are only usable while the binding is alive.
     */
    @BindView(R.id.tv_remaining)
    public TextView tvRemaining;
    @BindView(R.id.iv_income_mg)
    public ImageView ivIncomeMg;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public MyRecyclerView mRecyclerView;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_spending)
    public TextView tvSpending;
    /**
     * The header provider and listener index into this adapter's data by adapter position.
     */
    public MyVideoIncomeAdapter adapter;
    @BindView(R.id.ll_bill)
    public LinearLayout llBill;
    @BindView(R.id.tv_remaining_unit)
    public TextView tvRemainingUnit;

    /**
     * pageNo is only compared with 1 to choose between replacing and appending rows, since
     * requests page by nextId and lastMonth. hasMoreData is the server flag, where 1 means more
     * pages; it stays 0 until a response arrives. nextId is the cursor sent as next_id and is
     * reset to 0 on refresh or a new month.
     */
    public int pageNo = 1, hasMoreData, nextId;
    public static int sCount = 0;

    public static int sInitialPage = 1;
    /**
     * These hold the last picked year and month and are passed back to the dialog so it reopens on
     * them; both stay 0 before any pick.
     */
    public int selectedYear, selectedMonth;
    /**
     * month is the hyphen-joined year-month filter, null until a date is picked and kept across
     * refreshes. lastMonth echoes the server's last_month back on the next page and is reset to ""
     * whenever paging restarts.
     */
    public String month, lastMonth;
    public String selectedDay;

    public static MyVideoIncomeFragment newInstance() {
        MyVideoIncomeFragment fragment = new MyVideoIncomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_video_income;
    }

    @Override
    public void loadData(Bundle bundle) {
        requestIncome(false);
    }

    /**
     * next_id and last_month are always put, but month goes through putIfPresent. The flag only
     * toggles the presenter's loading dialog, and only a date pick passes true. The reply arrives
     * later in showContentView, matched by this URL.
     */
    private void requestIncome(boolean bool) {
        presenter.setNeedDialog(bool);
        presenter.postData("api/small_change/get_gouwubi_income.html", new RequestParams().getParams(),
                new BaseParams().put("next_id", nextId).putIfPresent("month", month).put("last_month", lastMonth).getParams(), MyVideoIncomeVo.class);
    }

    @Override
    public void initViews(Bundle bundle) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        headerDecoration = createHeaderDecoration();
        mRecyclerView.addItemDecoration(headerDecoration);
        adapter = new MyVideoIncomeAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        // Color.parseColor throws IllegalArgumentException if the theme string is not a valid
        // colour.
        ivIncomeMg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while the cursor is reset so a page request cannot run with stale
        // state; bindIncome re-enables it after the first page. The month filter is kept.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageNo = 1;
        nextId = 0;
        lastMonth = "";
        requestIncome(false);
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void onLoadMore() {
        // For example, with hasMoreData 0 (also its value before any response) the adapter is told
        // loading has ended and no request is made.
        if (hasMoreData == 1) {
            pageNo++;
            requestIncome(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public StickyHeaderDecoration headerDecoration;
    /**
     * Header text is the create_month of the row at the position, and the header view shows that
     * month with the unit-formatted total. Both callbacks return null for positions past the
     * current data size, and the view building reads incomeVo, which is non-null only after a
     * response.
     */
    private StickyHeaderDecoration createHeaderDecoration() {
        return StickyHeaderDecoration.Builder
                .create(new HeaderViewProvider() {

                    @Override
                    public String getHeaderText(int adapterPosition) {
                        if (adapter.getData().size() > adapterPosition) {
                            MyVideoIncomeVo.ListDTO data = adapter.getData().get(adapterPosition);
                            return data.create_month;
                        }
                        return null;
                    }

                    @Override
                    public View getHeaderView(int position) {
                        if (adapter.getData().size() > position) {
                            MyVideoIncomeVo.ListDTO data = adapter.getData().get(position);
                            View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            LinearLayout ll_sel_day = view.findViewById(R.id.ll_sel_day);
                            ImageView iv_sel_day = view.findViewById(R.id.iv_sel_day);
                            iv_sel_day.setVisibility(View.VISIBLE);
                            TextView tvTime = view.findViewById(R.id.tv_time);
                            TextView tvSpending = view.findViewById(R.id.tv_spending);
                            tvTime.setText(data.create_month);
                            tvSpending.setText(String.format(getString(R.string.s_gwj), incomeVo.unit) + data.month_total);
                            return view;
                        }
                        return null;
                    }
                })
                .setHeaderHeight(AutoUtils.scaleWidth(88))
                .setHeaderUpdateListener(
                        new HeaderUpdateListener() {
                            @Override
                            public void onHeaderUpdated(int currentIndex, int next) {
                                if (adapter.getData().size() > currentIndex) {
                                    MyVideoIncomeVo.ListDTO data = adapter.getData().get(currentIndex);
                                    View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                                    ImageView iv_sel_day = view.findViewById(R.id.iv_sel_day);
                                    iv_sel_day.setVisibility(View.VISIBLE);

                                    TextView tvTime = view.findViewById(R.id.tv_time);
                                    TextView tvSpending = view.findViewById(R.id.tv_spending);
                                    tvTime.setText(data.create_month);
                                    tvSpending.setText(String.format(getString(R.string.s_gwj), incomeVo.unit) + data.month_total);

                                    headerDecoration.refreshHeader(mRecyclerView, view, currentIndex);
                                    adapter.notifyDataSetChanged();
                                    MyVideoIncomeFragment.this.tvTime.setText(data.create_month);
                                    MyVideoIncomeFragment.this.tvSpending.setText(tvSpending.getText().toString());
                                    showDatePicker();
                                }
                            }
                        })
                .build();
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        if (url.contains("api/small_change/get_gouwubi_income.html")) {
            incomeVo = (MyVideoIncomeVo) result;
            bindIncome();
        }
    }

    public MyVideoIncomeVo incomeVo;

    /**
     * When pageNo is 1 the list is replaced, otherwise the page is appended. After a refresh with
     * an empty list and a month set, llBill is shown, the decoration is removed so no header
     * floats over the empty view, and the month-specific empty message is used. With no month, the
     * general empty message is used instead.
     */
    private void bindIncome() {
        tvRemainingUnit.setText(String.format(getString(R.string.s_gwj), incomeVo.unit));
        tvRemaining.setText(incomeVo.total);
        hasMoreData = incomeVo.has_more_data;
        if (pageNo == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (incomeVo.list.size() == 0) {
                if (!TextUtils.isEmpty(month)) {
                    llBill.setVisibility(View.VISIBLE);
                }
                if (incomeVo.list.size() == 0) {
                    mRecyclerView.removeItemDecoration(headerDecoration);
                }
                if (!TextUtils.isEmpty(month)) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "当前月份暂未获得收益～"));
                } else {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "暂未获得任何收益,观看视频即可获得收益哦"));
                }
            } else {
                // For a non-empty first page, the old decoration is dropped and a fresh one is
                // added only if the RecyclerView then has no decorations, so at most one is
                // attached.
                llBill.setVisibility(View.GONE);
                mRecyclerView.removeItemDecoration(headerDecoration);
                headerDecoration = null;
                headerDecoration = createHeaderDecoration();
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(headerDecoration);
                }
            }
            // Load-more is switched back on here because onRefresh turned it off.
            adapter.setNewInstance(incomeVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // Appended pages rebuild the decoration the same way before adding rows, so headers
            // cover the extended data.
            mRecyclerView.removeItemDecoration(headerDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                headerDecoration = null;
                headerDecoration = createHeaderDecoration();
                mRecyclerView.addItemDecoration(headerDecoration);
            }

            adapter.addData(incomeVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The cursor is saved after every response, whether it was a first page or an appended
        // one.
        nextId = incomeVo.next_id;
        lastMonth = incomeVo.last_month;
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_sel_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sel_day:
                showDatePicker();
                break;
        }
    }

    /**
     * The fragment passes itself as the selection listener. The dialog is shown in the child
     * fragment manager so it is tied to this fragment.
     */
    private void showDatePicker() {
        DialogFragment dialog = WheelViewDateDialog.newInstance(this, selectedYear, selectedMonth);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getChildFragmentManager(), "MyIncomeActivity");
    }

    @Override
    public void onDateSelected(String formatYear, String monthOfYear, int year, int month) {
        selectedYear = year;
        selectedMonth = month;
        MyVideoIncomeFragment.this.month = String.format("%1$s-%2$s", formatYear, monthOfYear);
        tvTime.setText(MyVideoIncomeFragment.this.month);
        pageNo = 1;
        nextId = 0;
        lastMonth = "";
        requestIncome(true);
    }
}
