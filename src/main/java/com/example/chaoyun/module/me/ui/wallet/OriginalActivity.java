/*
 * Shows one wallet's balance and a paged list of its records from the server, filtered by record
 * type and by month. A change of filter, in the bottom type dialog or the date wheel, resets page
 * to 1, clears lastMonth and the list, then calls requestWalletList. The reply arrives in
 * showContentView, where handleListResult groups the records by month and either replaces or
 * appends the adapter data. The page and lastMonth fields are shared paging state: lastMonth comes
 * back in each reply and is sent as a cursor, and onLoadMore asks for another page only while it
 * is non-empty. A sticky header decoration reads the adapter data to draw a header for each month
 * with its income and spending.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.valrabex.core.adapter.ViewHolder;
import app.sticky.header.StickyHeaderDecoration;
import app.sticky.header.callback.HeaderUpdateListener;
import app.sticky.header.callback.HeaderViewProvider;
import app.ui.base.BaseBottomDialog;
import app.cache.download.NumberFormatUtil;
import app.cache.download.UiUtils;
import app.ui.listener.ViewHolderCallback;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.TimeFormatUtils;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.OriginalAdapter;
import com.example.chaoyun.module.me.adapter.ScreeningTypeAdapter;
import com.example.chaoyun.module.me.vo.OriginVo;
import com.example.chaoyun.module.me.vo.ScreeningTypeVo;
import com.example.chaoyun.module.me.vo.WalletVo;
import com.example.chaoyun.util.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 原始钱包
 *
 */
public class OriginalActivity extends WrapperStatusActivity<CommonPresenter> implements WheelViewDateDialog.OnDateSelectedListener, OnLoadMoreListener {

    @BindView(R.id.tv_original_amount)
    public TextView tvOriginalAmount;//钱包金额
    @BindView(R.id.tv_screening_type)
    public TextView tvScreeningType;
    @BindView(R.id.tv_screening_time)
    public TextView tvScreeningTime;
    @BindView(R.id.mRecyclerView)
    public MyRecyclerView mRecyclerView;
    public OriginalAdapter originalAdapter;
    public StickyHeaderDecoration headDecoration;
    public List<ScreeningTypeVo> screeningTypes = new ArrayList<>();
    public ScreeningTypeAdapter screeningTypeAdapter;
    public BaseBottomDialog screeningTypeDialog;
    /**
     * Wallet passed in through newIntent; its qianbao_id goes into every request and its
     * origin_wallet is the balance shown.
     */
    public WalletVo.BlockchainListDTO blockchainItem;
    /**
     * One-based page counter; page 1 means the reply replaces the list, and any higher page is
     * appended.
     */
    public int page = 1;
    /**
     * Wheel indices of the last date picked, passed back to the date dialog so it opens at the
     * previous choice.
     */
    public int selectedYearIndex;//选择的年
    public int selectedMonthIndex;//选择的月
    /**
     * Paging cursor taken from the last reply; empty means no further page, and putIfPresent
     * leaves it out of the request.
     */
    public String lastMonth = "";
    /**
     * Month filter written as "year-month" by onDateSelected; empty until a date has been picked.
     */
    public String selectedMonth = "";//选择的日期筛选
    public String[] tradingTypes;

    public static Intent newIntent(Context mContext, WalletVo.BlockchainListDTO blockchainListItem) {
        // The extra key must match the one initView reads back with getSerializableExtra.
        return new Intent(mContext, OriginalActivity.class).putExtra("blockchainListDTO", blockchainListItem);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_original;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titlebar, Intent intent) {
        super.initView(savedInstanceState, titlebar, intent);
        titlebar.setTitle(getString(R.string.s_original_wallet));
        tradingTypes = UiUtils.getStringArray(R.array.s_arr_trading_type);
        // A missing extra leaves blockchainItem null, and the next line would then throw.
        this.blockchainItem = (WalletVo.BlockchainListDTO) getIntent().getSerializableExtra("blockchainListDTO");
        tvOriginalAmount.setText(NumberFormatUtil.format4Decimals(blockchainItem.origin_wallet));
        // Order matters: a filter's position in this list (0 all, 1 incomes, 2 spendings) is the
        // value requestWalletList sends as "type".
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_all), true));
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_incomes), false));
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_spendings), false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration's callbacks read originalAdapter only when headers are drawn, so building
        // it before the adapter is assigned is fine.
        headDecoration = createHeadDecoration();
        mRecyclerView.addItemDecoration(headDecoration);
        originalAdapter = new OriginalAdapter();
        originalAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        originalAdapter.setNewInstance(originalAdapter.getData());
        mRecyclerView.setAdapter(originalAdapter);
        originalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // First load starts from an empty list and shows no progress dialog.
        originalAdapter.getData().clear();
        requestWalletList(false);
    }

    private void requestWalletList(boolean isShowDialog) {
        presenter.setNeedDialog(isShowDialog);
        presenter.postData("api/v196.blockchain/bc_getuser_origin_wallet_list.html", new RequestParams().getParams(),
                new BaseParams().put("qianbao_id", blockchainItem.qianbao_id)
                        .put("type", screeningTypeAdapter != null ? screeningTypeAdapter.getSelectedPosition() : 0)
                        .put("month", selectedMonth)
                        .put("page", page)
                        .putIfPresent("last_month", lastMonth)
                        .getParams(),
                OriginVo.class);
    }

    @OnClick({R.id.ll_screening_type, R.id.ll_screening_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_screening_type://筛选类型
                showScreeningTypeDialog();
                break;
            case R.id.ll_screening_time://筛选时间
                // This activity is passed as the listener, so the picked date comes back through
                // onDateSelected.
                DialogFragment wheelViewDateDialog = WheelViewDateDialog.newInstance(this, selectedYearIndex, selectedMonthIndex);
                wheelViewDateDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                wheelViewDateDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
        }
    }

    private void showScreeningTypeDialog() {
        // The dialog is built once and reused; its adapter holds the screeningTypes list, so the
        // chosen entry stays selected between showings.
        if (screeningTypeDialog == null) {
            screeningTypeDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    screeningTypeAdapter = new ScreeningTypeAdapter();
                    RecyclerView mRecyclerView = holder.findView(R.id.mRecyclerView);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(OriginalActivity.this.mActivity, 3));
                    mRecyclerView.setAdapter(screeningTypeAdapter);
                    screeningTypeAdapter.setNewInstance(screeningTypes);
                    screeningTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                            // Picking a type updates the label, closes the dialog, then resets
                            // paging and reloads from page 1 with a progress dialog.
                            screeningTypeAdapter.setSelectedPosition(i);
                            tvScreeningType.setText(screeningTypeAdapter.getItem(i).name);
                            dismiss();
                            page = 1;
                            lastMonth = "";
                            originalAdapter.getData().clear();
                            requestWalletList(true);
                        }
                    });

                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tv_cancel) {
                                dismiss();
                            }
                        }
                    }, R.id.tv_cancel);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_screening_type;
                }
            };
        }
        screeningTypeDialog.show();
    }

    private StickyHeaderDecoration createHeadDecoration() {
        // Headers are keyed by createtimeV2, the yyyy-MM month set in groupByMonth; positions past
        // the end of the data get null text and no view.
        return StickyHeaderDecoration.Builder.create(new HeaderViewProvider() {
            @Override
            public String getHeaderText(int i) {
                if (originalAdapter.getData().size() > i) {
                    return originalAdapter.getData().get(i).createtimeV2;
                }
                return null;
            }

            @Override
            public View getHeaderView(int i) {
                if (originalAdapter.getData().size() > i) {
                    OriginVo.ListBean listBean = originalAdapter.getData().get(i);
                    View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    TextView tvTime = view.findViewById(R.id.tv_time);
                    TextView tvIncome = view.findViewById(R.id.tv_income);
                    TextView tvSpending = view.findViewById(R.id.tv_spending);
                    tvTime.setText(listBean.createtimeV2);
                    // Each header shows the month's income and payout totals, which groupByMonth
                    // copied onto every record of that month.
                    tvIncome.setText(String.format(getString(R.string.s_income), NumberFormatUtil.format4Decimals(listBean.income)));
                    tvSpending.setText(String.format(getString(R.string.s_spending), NumberFormatUtil.format4Decimals(listBean.payout)));
                    return view;
                }
                return null;
            }
        }).setCacheEnabled(true)
                .setHeaderHeight(AutoUtils.scaleSize(88))
                .setHeaderUpdateListener(new HeaderUpdateListener() {
                    @Override
                    public void onHeaderUpdated(int i, int i1) {
                        if (originalAdapter.getData().size() > i) {
                            toggleExpanded(i);
                            OriginVo.ListBean listBean = originalAdapter.getData().get(i);
                            View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView tvTime = view.findViewById(R.id.tv_time);
                            TextView tvIncome = view.findViewById(R.id.tv_income);
                            TextView tvSpending = view.findViewById(R.id.tv_spending);
                            tvTime.setText(listBean.createtimeV2);
                            tvIncome.setText(String.format(getString(R.string.s_income), NumberFormatUtil.format4Decimals(listBean.income)));
                            tvSpending.setText(String.format(getString(R.string.s_spending), NumberFormatUtil.format4Decimals(listBean.payout)));

                            headDecoration.refreshHeader(mRecyclerView, view, i);
                            originalAdapter.notifyDataSetChanged();
                        }
                    }
                }).build();
    }

    /**
     * Flips expanded at position, then recurses while the next record has the same createtimeV2.
     * If records 0 and 1 share a month and record 2 does not, toggleExpanded(0) flips 0 and 1 and
     * stops at 2. The recursion depth equals the length of the run.
     */
    private void toggleExpanded(int position) {
        List<OriginVo.ListBean> list = originalAdapter.getData();
        if (list.size() > position) {
            OriginVo.ListBean listBean = list.get(position);
            listBean.expanded = !listBean.expanded;

            if (list.size() > position + 1) {
                OriginVo.ListBean listBean2 = list.get(position + 1);
                if (TextUtils.equals(listBean.createtimeV2, listBean2.createtimeV2)) {
                    toggleExpanded(position + 1);
                }
            }
        }
    }

    @Override
    public void onDateSelected(String year, String month, int yearIndex, int monthIndex) {
        this.selectedYearIndex = yearIndex;
        this.selectedMonthIndex = monthIndex;
        // Joins the year and month strings exactly as the dialog gave them, with a hyphen between
        // them.
        this.selectedMonth = String.format("%1$s-%2$s", year, month);
        tvScreeningTime.setText(selectedMonth);
        page = 1;
        lastMonth = "";
        originalAdapter.getData().clear();
        requestWalletList(true);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Every reply on this screen is cast to OriginVo, since requestWalletList asks for that
        // class.
        handleListResult((OriginVo) vo);
    }

    private void handleListResult(OriginVo vo) {
        // A reply with fewer than 10 records is treated as the last page. For example, 7 records
        // leave lastMonth empty, so the next onLoadMore calls loadMoreEnd instead of asking for
        // more.
        lastMonth = vo.list.size() >= 10 ? vo.last_month : "";
        if (page == 1) {
            // An empty first page drops the month headers and shows the empty view in their place.
            if (vo.list.size() == 0) {
                if (vo.list.size() == 0) {
                    mRecyclerView.removeItemDecoration(headDecoration);
                }
                originalAdapter.setEmptyView(createEmptyView());
            } else {
                // The old decoration is replaced with a new one, so headers cached from earlier
                // data are not shown for the new list.
                mRecyclerView.removeItemDecoration(headDecoration);
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    headDecoration = null;
                    headDecoration = createHeadDecoration();
                    mRecyclerView.addItemDecoration(headDecoration);
                }
            }
            originalAdapter.setNewInstance(groupByMonth(vo.list));
            // Load more is turned back on here after onRefresh turned it off.
            originalAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // For later pages the decoration is also rebuilt before appending, and load more is
            // marked complete.
            mRecyclerView.removeItemDecoration(headDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                headDecoration = null;
                headDecoration = createHeadDecoration();
                mRecyclerView.addItemDecoration(headDecoration);
            }
            originalAdapter.addData(groupByMonth(vo.list));
            originalAdapter.getLoadMoreModule().loadMoreComplete();
        }
        originalAdapter.notifyDataSetChanged();
    }

    /**
     * Groups records by month and returns the record_type 1 entries, newest first. It walks
     * backwards so that remove(i) does not shift indices still to be visited, and it removes the
     * kept records from the caller's list. Each kept record gets time parsed from createtime and
     * createtimeV2 formatted as yyyy-MM.
     */
    private List<OriginVo.ListBean> groupByMonth(List<OriginVo.ListBean> list) {
        List<OriginVo.ListBean> groupList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            OriginVo.ListBean listBean = list.get(i);
            if (listBean.record_type == 1) {
                listBean.time = TimeFormatUtils.parseDateTime(listBean.createtime);
                listBean.createtimeV2 = TimeFormatUtils.formatTime(listBean.time, "yyyy-MM");
                groupList.add(listBean);
                list.remove(i);
            }
        }

        // What remains in list is treated as monthly summaries: the first one whose month equals a
        // record's createtimeV2 supplies that record's payout and income. A record with no
        // matching summary keeps its own values.
        for (int j = 0; j < groupList.size(); j++) {
            OriginVo.ListBean listBean = groupList.get(j);
            for (int k = 0; k < list.size(); k++) {
                OriginVo.ListBean listBean2 = list.get(k);
                if (listBean.createtimeV2.equals(listBean2.month)) {
                    listBean.payout = listBean2.payout;
                    listBean.income = listBean2.income;
                    break;
                }
            }
        }

        Collections.sort(groupList, new TimeDescComparator());
        return groupList;
    }

    @Override
    public void onLoadMore() {
        // A non-empty cursor means the server may have more records, so the next page is
        // requested; otherwise the adapter stops offering load more.
        if (!TextUtils.isEmpty(lastMonth)) {
            page++;
            requestWalletList(true);
        } else {
            originalAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Load more stays off during the reload until handleListResult turns it back on for page 1.
     */
    public void onRefresh() {
        originalAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        lastMonth = "";
        originalAdapter.getData().clear();
        requestWalletList(true);
    }

    private View createEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty_v3, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {

            }
        });
    }


    /**
     * Passing rhs before lhs sorts by time in descending order, newest first.
     */
    public static class TimeDescComparator implements Comparator<OriginVo.ListBean> {
        @Override
        public int compare(OriginVo.ListBean lhs, OriginVo.ListBean rhs) {
            return Float.compare(rhs.time, lhs.time);
        }
    }
}
