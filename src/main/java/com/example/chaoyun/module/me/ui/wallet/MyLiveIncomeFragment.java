/*
 * Shows the balance and a paged, month-grouped list of live-stream income, and lets the user pick
 * a month or go to withdrawal screens. initViews wires the refresh layout, the adapter's load-more
 * and a sticky month header decoration. loadData, onRefresh, onLoadMore and onDateSelected all
 * fetch through loadLiveIncome, which posts the nextId cursor and the chosen month. The reply
 * comes back through showContentView into renderIncome, which either replaces or appends the list
 * depending on page and stores the next cursor. A tap on a sticky header fills the fixed bill row
 * and opens the month picker, whose choice restarts paging through onDateSelected.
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
import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.example.chaoyun.module.me.adapter.MyIncomeAdapter;
import com.example.chaoyun.module.me.vo.MyIncomeVo;
import com.example.chaoyun.util.MyRecyclerView;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class MyLiveIncomeFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, WheelViewDateDialog.OnDateSelectedListener
{
    public static int sDefaultPage = 1, sCount;
    @BindView(R.id.tv_remaining_unit)
    public TextView tvRemainingUnit;
    @BindView(R.id.tv_remaining)
    public TextView tvRemaining;
    @BindView(R.id.iv_income_mg)
    public ImageView ivIncomeMg;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public MyRecyclerView mRecyclerView;
    @BindView(R.id.ll_bill)
    public LinearLayout llBill;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_income)
    public TextView tvIncome;
    @BindView(R.id.tv_spending)
    public TextView tvSpending;
    /**
     * Created in initViews; the header callbacks and renderIncome read its data list, so they
     * depend on initViews having run first.
     */
    public MyIncomeAdapter adapter;
    
    public static MyLiveIncomeFragment newInstance() {
        MyLiveIncomeFragment fragment = new MyLiveIncomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    
    /**
     * Holds the latest reply for renderIncome; it is replaced on every successful load.
     */
    public MyIncomeVo incomeData;
    //分页标识
    public int page = 1;
    /**
     * Copied from the reply; only the value 1 lets onLoadMore request another page.
     */
    public int hasMoreData;
    /**
     * Remembered from the last picker choice so showDateDialog reopens the wheel at the same year
     * and month.
     */
    public int selectedYear, selectedMonthIndex;
    /**
     * selectedMonth stays null until a month is picked, so the first load sends no month and the
     * empty-list text differs.
     */
    public String selectedMonthLabel, selectedMonth;
    public StickyHeaderDecoration billDecoration;
    public ActivityResultLauncher<Intent> withdrawalLauncher;
    /**
     * Paging cursor sent as next_id: reset to 0 for a fresh list, then set from each reply's
     * next_id.
     */
    public int nextId;
    
    @Override
    public boolean isLoadingMore() {
        return true;
    }
    
    /**
     * The header text and view for a row come from that row's own create_date and month totals, so
     * rows sharing a create_date share one header. Any position past the end of the adapter data
     * gets null.
     */
    private StickyHeaderDecoration createBillDecoration() {
        return StickyHeaderDecoration.Builder
                .create(new HeaderViewProvider() {
                    @Override
                    public String getHeaderText(int position) {
                        if (adapter.getData().size() > position) {
                            MyIncomeVo.ListDTO listDTO = adapter.getData().get(position);
                            return listDTO.create_date;
                        }
                        return null;
                    }
                    
                    @Override
                    public View getHeaderView(int pos) {
                        if (adapter.getData().size() > pos) {
                            MyIncomeVo.ListDTO listDTO = adapter.getData().get(pos);
                            // The header is inflated without a parent, so it is measured and drawn
                            // by the decoration rather than attached to the RecyclerView.
                            View viewHeaderBill = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            LinearLayout llSelDay = viewHeaderBill.findViewById(R.id.ll_sel_day);
                            ImageView ivSelDay = viewHeaderBill.findViewById(R.id.iv_sel_day);
                            ivSelDay.setVisibility(View.VISIBLE);
                            TextView tvTime = viewHeaderBill.findViewById(R.id.tv_time);
                            TextView tvIncome = viewHeaderBill.findViewById(R.id.tv_income);
                            TextView tvSpending = viewHeaderBill.findViewById(R.id.tv_spending);
                            tvTime.setText(listDTO.create_date);
                            // The %1$s%2$s pattern joins the label resource and the raw total with
                            // no separator.
                            tvIncome.setText(String.format("%1$s%2$s", getString(R.string.s_exceptionals_), listDTO.month_total_inner));
                            tvSpending.setText(String.format("%1$s%2$s", getString(R.string.s_real_income_), listDTO.month_total_out));
                            return viewHeaderBill;
                        }
                        return null;
                    }
                })
                .setCacheEnabled(true)
                .setHeaderHeight(AutoUtils.scaleSize(88))
                .setHeaderUpdateListener(new HeaderUpdateListener() {
                    @Override public void onHeaderUpdated(int pos, int y)
                    {
                        // Runs when the user touches a drawn header: it rebuilds the header view
                        // for that position and refreshes the current billDecoration (read from
                        // the field, so whichever decoration renderIncome last installed).
                        if (adapter.getData().size() > pos) {
                            MyIncomeVo.ListDTO listDTO = adapter.getData().get(pos);
                            View viewHeaderBill = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            ImageView ivSelDay = viewHeaderBill.findViewById(R.id.iv_sel_day);
                            ivSelDay.setVisibility(View.VISIBLE);
                            TextView tvTime = viewHeaderBill.findViewById(R.id.tv_time);
                            TextView tvIncome = viewHeaderBill.findViewById(R.id.tv_income);
                            TextView tvSpending = viewHeaderBill.findViewById(R.id.tv_spending);
                            tvTime.setText(listDTO.create_date);
                            tvIncome.setText(String.format("%1$s%2$s", getString(R.string.s_exceptionals_), listDTO.month_total_inner));
                            tvSpending.setText(String.format("%1$s%2$s", getString(R.string.s_real_income_), listDTO.month_total_out));
                            
                            billDecoration.refreshHeader(mRecyclerView, viewHeaderBill, pos);
                            adapter.notifyDataSetChanged();
                            
                            // Copies the header's date and totals into the fixed bill row so it
                            // matches the group the user touched.
                            MyLiveIncomeFragment.this.tvTime.setText(listDTO.create_date);
                            MyLiveIncomeFragment.this.tvIncome.setText(tvIncome.getText().toString());
                            MyLiveIncomeFragment.this.tvSpending.setText(tvSpending.getText().toString());
                            
                            // Touching a header is the month-picker entry point inside the list,
                            // in the same way that ll_sel_day is outside it.
                            showDateDialog();
                        }
                    }
                })
                .build();
    }
    
    private void loadLiveIncome(boolean needDialog)
    {
        presenter.setNeedDialog(needDialog);
        // The reply is handled in showContentView, which matches it by this same path; the two
        // strings must stay equal.
        presenter.postData("api/small_change/get_live_income.html", new RequestParams().getParams(),
                new BaseParams().put("next_id", nextId).putIfPresent("month", selectedMonth).getParams(), MyIncomeVo.class);
    }
    
    @Override
    public void initViews(Bundle savedInstanceState) {
        withdrawalLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
        {
            
            @Override
            public void onActivityResult(ActivityResult result) {
                // Posted on every return from the withdrawal screen, whatever its result.
                EventBus.getDefault().post("aabbcc");
                if (result == null) return;
                // Only a result code of exactly 1 reloads the list from the start.
                if (result.getResultCode() != 1) return;
                onRefresh();
            }
        });
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // bill
        billDecoration = createBillDecoration();
        // Added once here; renderIncome later removes and replaces it as the data changes.
        mRecyclerView.addItemDecoration(billDecoration);
        
        // adapter
        adapter = new MyIncomeAdapter();
        // Load-more is switched off during refresh in onRefresh and switched back on by
        // renderIncome once the first page has arrived.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        // Tints the icon with the theme's primary color string, so parseColor throws if that
        // string is not a valid color.
        ivIncomeMg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
    }
    
    @Override
    public void loadData(Bundle savedInstanceState) {
        loadLiveIncome(false);
    }
    
    
    @Override
    public void onLoadMore() {
        // Example: a first reply with has_more_data 1 and next_id 20 makes page 2, and the request
        // sends next_id 20; any other value ends load-more instead.
        if (hasMoreData == 1) {
            page++;
            loadLiveIncome(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }
    
    @Override
    public void onRefresh() {
        // Load-more stays disabled until the first-page reply arrives, so a scroll during refresh
        // cannot append to the list that is about to be replaced.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        // Resetting both page and cursor makes renderIncome take the replace branch instead of
        // appending.
        nextId = 0;
        loadLiveIncome(false);
    }
    
    @Override
    public void onDateSelected(String year, String month, int currentCalYear, int currentCalMonth)
    {
        // The picker's own indices are kept separately from the strings sent to the server.
        selectedYear = currentCalYear;
        selectedMonthIndex = currentCalMonth;
        // The year and month strings are joined with a hyphen; the result is both shown in tvTime
        // and sent as month.
        selectedMonth = String.format("%1$s-%2$s", year, month);
        tvTime.setText(selectedMonth);
        page = 1;
        nextId = 0;
        // Unlike the other loads, a month change shows the presenter's loading dialog.
        loadLiveIncome(true);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_live_income;
    }
    
    private void renderIncome() {
        // The unit from the reply is placed into the s_remaining format string.
        tvRemainingUnit.setText(String.format(getString(R.string.s_remaining), incomeData.util));
        tvRemaining.setText(incomeData.balance_gift);
        hasMoreData = incomeData.has_more_data;
        // page is 1 after loadData, onRefresh or onDateSelected, so the list is replaced;
        // otherwise the reply is appended.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            // An empty first page removes the sticky header and shows an empty view instead of a
            // list.
            if (incomeData.list.size() == 0) {
                // The bill row with zero-less unit labels is shown only when a month is chosen, so
                // the totals area still appears for an empty month.
                if (!TextUtils.isEmpty(selectedMonth)) {
                    llBill.setVisibility(View.VISIBLE);
                    tvIncome.setText(getString(R.string.s_exceptionals) + incomeData.util);
                    tvSpending.setText(getString(R.string.s_real_income) + incomeData.util);
                }
                
                if (incomeData.list.size() == 0) {
                    mRecyclerView.removeItemDecoration(billDecoration);
                }
                // A month-specific empty message is shown when a month is selected; otherwise a
                // general message prompts the user to start streaming.
                if (!TextUtils.isEmpty(selectedMonth)) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "当前月份暂未获得收益～"));
                } else {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "暂未获得任何收益,发起直播即可获得收益哦"));
                }
                
            } else {
                // A non-empty list shows its totals in the sticky headers, so the fixed bill row
                // is hidden.
                llBill.setVisibility(View.GONE);
                mRecyclerView.removeItemDecoration(billDecoration);
                billDecoration = null;
                billDecoration = createBillDecoration();
                // A fresh decoration is added only when the RecyclerView has none left, which
                // stops two header decorations from drawing over each other.
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(billDecoration);
                }
            }
            // setNewInstance replaces the whole list, so older pages from a previous month or
            // refresh are dropped.
            adapter.setNewInstance(incomeData.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // The decoration is rebuilt before appending so that header caching starts again for
            // the longer list.
            mRecyclerView.removeItemDecoration(billDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                billDecoration = null;
                StickyHeaderDecoration tempDecoration = createBillDecoration();
                billDecoration = tempDecoration;
                mRecyclerView.addItemDecoration(billDecoration);
            }
            // New rows are appended after the existing ones, and loadMoreComplete lets the adapter
            // ask for the next page again.
            adapter.addData(incomeData.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Stored for both branches, so the next onLoadMore continues from where this reply ended.
        nextId = incomeData.next_id;
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void showContentView(String action, BaseVo baseVo)
    {
        super.showContentView(action, baseVo);
        //我的直播列表数据显示
        if (action.contains("api/small_change/get_live_income.html"))
        {
            incomeData = (MyIncomeVo) baseVo;
            renderIncome();
        }
    }
    
    /**
     * 显示日期选择对话框
     */
    private void showDateDialog()
    {
        // This fragment is passed as the listener, so the picker's choice arrives in
        // onDateSelected.
        WheelViewDateDialog wheelViewDateDialog = WheelViewDateDialog.newInstance(MyLiveIncomeFragment.this, selectedYear, selectedMonthIndex);
        wheelViewDateDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        wheelViewDateDialog.show(getChildFragmentManager(), "MyIncomeActivity");
    }
    
    /**
     * @OnClick 注解点击事件
     */
    @OnClick({R.id.ll_sel_day, R.id.tv_withdrawal, R.id.tv_withdrawal_subsidiary})
    public void onViewClicked(View view)
    {
        //视图被点击
        switch (view.getId())
        {
            case R.id.ll_sel_day://按月选择日期
                showDateDialog();
                break;
            case R.id.tv_withdrawal://去提现
                // Launched through withdrawalLauncher so that the return is seen by the callback
                // registered in initViews.
                withdrawalLauncher.launch(WithdrawalActivityV2.getIntent(mActivity));
                break;
            case R.id.tv_withdrawal_subsidiary://提现明细
                // A plain start: coming back from the details screen triggers no refresh.
                startActivity(WithdrawalDetailsActivity.createIntent(mActivity));
                break;
            default:break;
        }
    }
}
