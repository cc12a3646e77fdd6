/*
 * Shows the host's income: a balance line plus a paged list of income records grouped under sticky
 * date headers, which can be filtered by month. initView wires the pull-to-refresh layout,
 * recycler, header decoration and adapter. loadData, refresh, load-more and month selection all
 * call requestIncome. The reply comes back through showContentView, which stores it in incomeVo
 * and hands it to showIncomeData to render. pageNo, nextId, month and hasMoreData are the shared
 * paging state. Refresh and month selection reset pageNo to 1 and nextId to 0 so the next reply
 * replaces the list instead of being appended.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.util2.BaseParams;
import app.util2.RequestParams;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.OnGroupClickListener;
import com.gavin.com.library.listener.PowerGroupListener;

import widget.style.auto.layout.util.AutoUtils;
import widget.style.ThemeColors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.example.chaoyun.module.me.adapter.MyIncomeAdapter;
import com.example.chaoyun.module.me.vo.MyIncomeVo;
import com.example.chaoyun.util.MyRecyclerView;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 我的收益
 *
 */
public class MyIncomeActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, WheelViewDateDialog.OnDateSelectedListener {
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    @BindView(R.id.mRecyclerView)
    public MyRecyclerView mRecyclerView;

    @BindView(R.id.tv_remaining_unit)
    public TextView tvRemainingUnit;

    @BindView(R.id.tv_remaining)
    public TextView tvRemaining;
    @BindView(R.id.iv_income_mg)
    public ImageView ivIncomeMg;
    /**
     * pageNo only tells the first page (replace the list) from later pages (append). The request
     * itself sends nextId, not pageNo.
     */
    public int pageNo = 1;
    /**
     * Holds the "year-month" text built in onDateSelected and stays null until a month is picked.
     * While it is empty, an empty first page shows the no-income-at-all message instead of the
     * this-month message, and the summary bar is not shown.
     */
    public String month;
    /**
     * Paging cursor taken from the last reply's next_id and sent back as next_id. It is reset to 0
     * whenever the list starts over.
     */
    public int nextId;
    /**
     * Copy of the reply's has_more_data; onLoadMore asks for another page only when it equals 1.
     */
    public int hasMoreData = 0;
    public MyIncomeVo incomeVo;
    @BindView(R.id.ll_bill)
    public LinearLayout llBill;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_income)
    public TextView tvIncome;
    @BindView(R.id.tv_spending)
    public TextView tvSpending;

    public MyIncomeAdapter adapter;
    /**
     * Sticky-header decoration; it is replaced with a fresh one whenever new data arrives, so
     * header views cached from old data are dropped.
     */
    public PowerfulStickyDecoration itemDecoration;


    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        return intent;
    }

    /**
     * Groups rows by create_date: adjacent rows with the same create_date share one header, built
     * from view_head_bill with the date and the row's month totals. An index past the adapter's
     * data returns null for both the name and the view.
     */
    private PowerfulStickyDecoration createItemDecoration() {
        PowerfulStickyDecoration mHeaderItemDecoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int index) {
                if (adapter.getData().size() > index) {
                    return adapter.getData().get(index).create_date;
                }
                return null;
            }

            @Override
            public View getGroupView(int index) {
                if (adapter.getData().size() > index) {
                    MyIncomeVo.ListDTO billListDTO = adapter.getData().get(index);
                    View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    LinearLayout linearLayout = view.findViewById(R.id.ll_sel_day);
                    ImageView ivSelDay = view.findViewById(R.id.iv_sel_day);
                    ivSelDay.setVisibility(View.VISIBLE);
                    TextView tvTime = view.findViewById(R.id.tv_time);
                    TextView tvIncome = view.findViewById(R.id.tv_income);
                    TextView tvSpending = view.findViewById(R.id.tv_spending);
                    tvTime.setText(billListDTO.create_date);
                    tvIncome.setText(String.format("%1$s%2$s", getString(R.string.s_exceptionals_), billListDTO.month_total_inner));
                    tvSpending.setText(String.format("%1$s%2$s", getString(R.string.s_real_income_), billListDTO.month_total_out));
                    return view;
                }
                return null;
            }
        })
                .setCacheEnable(true)
                .setGroupHeight(AutoUtils.scaleSize(88))
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int currentHeaderIndex, int lastHeaderIndex) {
                        if (adapter.getData().size() > currentHeaderIndex) {
                            MyIncomeVo.ListDTO billListDTO = adapter.getData().get(currentHeaderIndex);
                            View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            ImageView ivSelDay = view.findViewById(R.id.iv_sel_day);
                            ivSelDay.setVisibility(View.VISIBLE);
                            TextView tvTime = view.findViewById(R.id.tv_time);
                            TextView tvIncome = view.findViewById(R.id.tv_income);
                            TextView tvSpending = view.findViewById(R.id.tv_spending);
                            tvTime.setText(billListDTO.create_date);
                            tvIncome.setText(String.format("%1$s%2$s", getString(R.string.s_exceptionals_), billListDTO.month_total_inner));
                            tvSpending.setText(String.format("%1$s%2$s", getString(R.string.s_real_income_), billListDTO.month_total_out));
                            // The decoration caches header views (setCacheEnable(true)), so the
                            // new view must be pushed in explicitly or the old one keeps being
                            // drawn.
                            itemDecoration.notifyRedraw(mRecyclerView, view, currentHeaderIndex);
                            adapter.notifyDataSetChanged();
                            MyIncomeActivity.this.tvTime.setText(billListDTO.create_date);
                            MyIncomeActivity.this.tvIncome.setText(tvIncome.getText().toString());
                            MyIncomeActivity.this.tvSpending.setText(tvSpending.getText().toString());
                            showDatePicker();

                        }
                    }
                }).build();
        return mHeaderItemDecoration;
    }

    /**
     * selectedYear and selectedMonth are wheel indices, not values. They are passed back to the
     * picker so it reopens at the last choice.
     */
    public int selectedYear; //月份选择器的年
    public int selectedMonth; //月份选择的月份
    public String dateLabel;

    private void showDatePicker() {
        // The activity itself receives the chosen date through onDateSelected.
        DialogFragment dialog = WheelViewDateDialog.newInstance(this::onDateSelected, selectedYear, selectedMonth);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getSupportFragmentManager(), "MyIncomeActivity");
    }

    @Override
    public void onDateSelected(String year, String month, int yearIndex, int monthIndex) {
        this.selectedYear = yearIndex;
        this.selectedMonth = monthIndex;
        this.month = String.format("%1$s-%2$s", year, month);
        tvTime.setText(this.month);
        pageNo = 1;
        nextId = 0;
        requestIncome(true);
    }

    /**
     * Always refreshes the balance text and the more-data flag. The first page replaces the list
     * and chooses between the empty state and sticky headers; later pages append. nextId is then
     * advanced from the reply.
     */
    private void showIncomeData() {
        tvRemainingUnit.setText(String.format(getString(R.string.s_remaining), incomeVo.util));
        tvRemaining.setText(incomeVo.balance_gift);
        hasMoreData = incomeVo.has_more_data;
        if (pageNo == 1) {
            // Ends the pull-to-refresh spinner; only first-page loads come from refresh, initial
            // load or a new month.
            mNestedRefreshLayout.refreshComplete();

            if (incomeVo.list.size() == 0) {
                if (!TextUtils.isEmpty(month)) {
                    // With a month picked but no records, the summary bar is shown with just the
                    // unit after the income and spending labels.
                    llBill.setVisibility(View.VISIBLE);
                    tvIncome.setText(getString(R.string.s_exceptionals) + incomeVo.util);
                    tvSpending.setText(getString(R.string.s_real_income) + incomeVo.util);
                }

                if (incomeVo.list.size() == 0) {
                    // Removed so no header is drawn over the empty view.
                    mRecyclerView.removeItemDecoration(itemDecoration);
                }
                if (!TextUtils.isEmpty(month)) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "当前月份暂未获得收益～"));
                } else {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "暂未获得任何收益,发起直播即可获得收益哦"));
                }
            } else {
                // With records present, the summary bar is hidden because each sticky header
                // carries the totals.
                llBill.setVisibility(View.GONE);
                //更新头部
                mRecyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = null;
                itemDecoration = createItemDecoration();
                // Adds only when nothing is attached, so the list never gets two header
                // decorations.
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(itemDecoration);
                }
            }
            // Replaces the data and re-enables load-more, which onRefresh switched off.
            adapter.setNewInstance(incomeVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            //更新头部
            mRecyclerView.removeItemDecoration(itemDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                itemDecoration = null;
                itemDecoration = createItemDecoration();
                mRecyclerView.addItemDecoration(itemDecoration);
            }
            // Appends the page and ends the load-more spinner.
            adapter.addData(incomeVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        nextId = incomeVo.next_id;
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts next_id and month to the income endpoint. The reply is matched in showContentView by
     * this same path, so the two strings must stay in step. showDialog controls the presenter's
     * loading dialog.
     */
    private void requestIncome(boolean showDialog) {
        presenter.setNeedDialog(showDialog);
        presenter.postData("api/small_change/get_live_income.html", new RequestParams().getParams(), new BaseParams()
                .put("next_id", nextId).putIfPresent("month", month).getParams(), MyIncomeVo.class);
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_host_returns));
        titleView.showTextById(R.id.tv_title_right, getString(R.string.s_withdrawal_subsidiary));
        mNestedRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The decoration's callbacks read adapter only when drawing, so creating the decoration
        // before the adapter below is fine.
        itemDecoration = createItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new MyIncomeAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        // Tints the icon with the theme's primary colour.
        ivIncomeMg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // First load: no dialog, month still null.
        requestIncome(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x01 is the request code used for the withdrawal screen. That result reloads from the
        // first page, which also refreshes the balance.
        if (resultCode == 0x01)
            onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Example: when has_more_data is 1, pageNo goes from 1 to 2 and the reply is appended. Any
        // other value shows the load-more end state and sends no request.
        if (hasMoreData == 1) {
            pageNo++;
            requestIncome(false);
        } else
            adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Load-more is off while the first page reloads, so an older page cannot be appended to
        // the list being replaced. showIncomeData turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageNo = 1;
        nextId = 0;
        requestIncome(false);
    }

    @OnClick({R.id.tv_title_right, R.id.tv_save, R.id.ll_sel_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                startActivity(WithdrawalDetailsActivity.createIntent(mActivity));
                break;
            case R.id.tv_save:
                startActivityForResult(WithdrawalActivityV2.getIntent(mActivity), 0X01);
                break;
            case R.id.ll_sel_day:
                showDatePicker();
                break;
        }
    }

    @Override
    public void showContentView(String requestCode, BaseVo vo) {
        super.showContentView(requestCode, vo);
        // contains() matches on the endpoint path; other replies are ignored here.
        if (requestCode.contains("api/small_change/get_live_income.html")) {
            incomeVo = (MyIncomeVo) vo;
            showIncomeData();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_my_income;
    }
}
