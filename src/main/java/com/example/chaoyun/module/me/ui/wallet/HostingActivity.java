/*
 * Shows a wallet's balance and a paged list of its bill records, grouped under sticky month
 * headers, with filters for record type and month range. Requests go out through fetchBills.
 * showContentView stores the response in hostingVo, and refreshList either replaces the list (page
 * 1) or appends month-grouped rows to it. page and lastMonth are shared paging state: a type or
 * month filter change, or a return from a transfer screen with result 1, resets them to 1 and
 * empty before fetching, and onLoadMore asks for another page only while lastMonth is non-empty.
 * The sticky header decoration reads rows from the adapter's current data, and refreshList removes
 * it and creates it again around reloads.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.cache.download.NumberFormatUtil;
import app.cache.download.UiUtils;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.TimeFormatUtils;
import app.sticky.header.StickyHeaderDecoration;
import app.sticky.header.callback.HeaderUpdateListener;
import app.sticky.header.callback.HeaderViewProvider;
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
import androidx.annotation.Nullable;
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
import com.example.chaoyun.module.me.adapter.HostingAdapter;
import com.example.chaoyun.module.me.adapter.ScreeningTypeAdapter;
import com.example.chaoyun.module.me.vo.HostingVo;
import com.example.chaoyun.module.me.vo.ScreeningTypeVo;
import com.example.chaoyun.module.me.vo.WalletVo;
import com.example.chaoyun.util.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 托管钱包
 */
public class HostingActivity extends WrapperStatusActivity<CommonPresenter> implements  WheelViewDateDialog.OnDateSelectedListener, OnLoadMoreListener {

    /**
     * Filled by HostingActivity_ViewBinding. refreshList writes the balance here, to four
     * decimals, only when page is 1.
     */
    @BindView(R.id.tv_hosting_amount)
    TextView tvHostingAmount;
    @BindView(R.id.tv_screening_type)
    TextView tvScreeningType;
    @BindView(R.id.tv_screening_time)
    TextView tvScreeningTime;
    @BindView(R.id.mRecyclerView)
    MyRecyclerView mRecyclerView;
    //适配器
    private HostingAdapter hostingAdapter;
    /**
     * refreshList replaces this with new instances, and the header listener calls refreshHeader
     * through this field, so it always reaches the decoration that is currently attached.
     */
    private StickyHeaderDecoration itemDecoration;
    /**
     * Stays null until the type dialog is built, and fetchBills sends type 0 while it is null. Its
     * selected position is sent as the type code.
     */
    private ScreeningTypeAdapter screeningTypeAdapter;
   //列表返回对象
    private HostingVo hostingVo;
    //筛选类型对象数组
    private List<ScreeningTypeVo> screeningTypes = new ArrayList<>();
    //筛选类型弹框
    private BaseBottomDialog screeningTypeDialog;
    //page
    private int page = 1;
    /**
     * startIndex and endIndex hold the wheel positions chosen last, so the date dialog reopens at
     * the same selection.
     */
    private int startIndex;
    private int endIndex;
    /**
     * Holds the "begin-end" range built in onDateSelected and stays empty until a range is chosen.
     * It is sent through putIfPresent.
     */
    private String month = "";
    /**
     * Holds the server's last_month cursor for the next page. It is kept only when a page returned
     * at least 10 entries, and empty means no further pages.
     */
    private String lastMonth = "";
    //本地静态数组
    String[] tradingTypes;
    /**
     * Read from the intent in initView. fetchBills needs its qianbao_id, and both transfer screens
     * receive it.
     */
    private WalletVo.BlockchainListDTO blockchainListDTO;

    /**
     * The extra key must match the one initView reads with getSerializableExtra, or
     * blockchainListDTO stays null.
     */
    public static Intent createIntent(Context context, WalletVo.BlockchainListDTO blockchainListDTO) {
        return new Intent(context, HostingActivity.class).putExtra("blockchainListDTO", blockchainListDTO);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_hosting;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        mTitleView.setTitle(getString(R.string.s_hosting_purse));
        tradingTypes = UiUtils.getStringArray(R.array.s_arr_trading_type);
        blockchainListDTO = (WalletVo.BlockchainListDTO) getIntent().getSerializableExtra("blockchainListDTO");

        // Each entry's position is the type code sent to the server: all is 0, incomes is 1 and
        // spendings is 2, so this order must not change.
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_all), true));
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_incomes), false));
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_spendings), false));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // add sticky header as first item decoration
        itemDecoration = createItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);

        hostingAdapter = new HostingAdapter();
        // Paging is driven by this activity's onLoadMore, which the adapter calls when the list is
        // scrolled to its end.
        hostingAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(hostingAdapter);
        hostingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
    }

    /**
     * 展开折叠月度列表
     */
    private void expandMonthGroup(int position) {
        // Toggles expanded on the row at position, then recurses while the next row has the same
        // createtimeV2, so a run of same-month rows flips together. With rows in months A, A, B,
        // position 0 toggles rows 0 and 1 and stops at row 2. A position past the end changes
        // nothing.
        List<HostingVo.ListBean> list = hostingAdapter.getData();
        if (list.size() <= position) return;
        HostingVo.ListBean today = list.get(position);
        today.expanded = !today.expanded;
        if (list.size() <= position + 1) {
            return;
        }
        HostingVo.ListBean yesterday = list.get(position + 1);
        if (TextUtils.equals(today.createtimeV2, yesterday.createtimeV2)) {
            expandMonthGroup(position + 1);
        }
    }

    /**
     * Header text is the row's createtimeV2, and both providers return null past the end of the
     * data. Cached header views are used with a height scaled from 88.
     */
    private StickyHeaderDecoration createItemDecoration() {
        return StickyHeaderDecoration.Builder.create(new HeaderViewProvider() {
                    @Override
                    public String getHeaderText(int position) {
                        if (hostingAdapter.getData().size() > position) {
                            return hostingAdapter.getData().get(position).createtimeV2;
                        }
                        return null;
                    }

                    @Override
                    public View getHeaderView(int position) {
                        // Inflates a new header holding the month plus that row's income and
                        // payout, each formatted to four decimals.
                        if (hostingAdapter.getData().size() > position) {
                            HostingVo.ListBean listBeans = hostingAdapter.getData().get(position);
                            View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView textViewTime = view.findViewById(R.id.tv_time);
                            TextView textViewIncome = view.findViewById(R.id.tv_income);
                            TextView textViewSpending = view.findViewById(R.id.tv_spending);
                            textViewTime.setText(listBeans.createtimeV2);
                            textViewIncome.setText(String.format(getString(R.string.s_income), NumberFormatUtil.format4Decimals(listBeans.income)));
                            textViewSpending.setText(String.format(getString(R.string.s_spending), NumberFormatUtil.format4Decimals(listBeans.payout)));
                            return view;
                        }
                        return null;
                    }
                })
                .setCacheEnabled(true)
                .setHeaderHeight(AutoUtils.getScaledSize(88))
                .setHeaderUpdateListener(new HeaderUpdateListener() {
                    @Override
                    public void onHeaderUpdated(int newHeaderPosition, int oldHeaderPosition) {
                        // When a different row becomes the sticky header, this toggles its month
                        // group, inflates a header with the same content as getHeaderView, and
                        // hands it to refreshHeader. It then calls notifyDataSetChanged so the
                        // changed expanded flags are redrawn.
                        if (hostingAdapter.getData().size() > newHeaderPosition) {
                            expandMonthGroup(newHeaderPosition);

                            HostingVo.ListBean listBeans = hostingAdapter.getData().get(newHeaderPosition);
                            View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView textViewTime = view.findViewById(R.id.tv_time);
                            TextView textViewIncome = view.findViewById(R.id.tv_income);
                            TextView textViewSpending = view.findViewById(R.id.tv_spending);
                            textViewTime.setText(listBeans.createtimeV2);
                            textViewIncome.setText(String.format(getString(R.string.s_income), NumberFormatUtil.format4Decimals(listBeans.income)));
                            textViewSpending.setText(String.format(getString(R.string.s_spending), NumberFormatUtil.format4Decimals(listBeans.payout)));
                            itemDecoration.refreshHeader(mRecyclerView, view, newHeaderPosition);
                            hostingAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .build();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load goes through onRefresh, so it starts at page 1 without a progress dialog.
        onRefresh();
    }

    /**
     * Orders rows by time, largest first (newest first). For times 5 and 9, Float.compare(9, 5) is
     * positive for o1 = 5, so the row with 9 comes first.
     */
    public static class BillComparator implements Comparator<HostingVo.ListBean> {
        @Override
        public int compare(HostingVo.ListBean o1, HostingVo.ListBean o2) {
            return Float.compare(o2.time, o1.time);
        }
    }

    /**
     * Splits the raw list in two. Rows with record_type 1 become bill records, and the rows left
     * in list are matched as month totals. The loop walks backwards so removing index i never
     * shifts a row that has not been visited yet. It mutates the list it is given.
     */
    private List<HostingVo.ListBean> groupByMonth(List<HostingVo.ListBean> list) {
        List<HostingVo.ListBean> result = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            HostingVo.ListBean dailyBillsEntity = list.get(i);
            if (dailyBillsEntity.record_type == 1) {
                // The record gets a parsed time, used for sorting, and a "yyyy-MM" key, used for
                // headers and matching.
                dailyBillsEntity.time = TimeFormatUtils.parseDateTime(dailyBillsEntity.createtime);
                dailyBillsEntity.createtimeV2 = TimeFormatUtils.formatTime(dailyBillsEntity.time, "yyyy-MM");
                result.add(dailyBillsEntity);
                list.remove(i);
            }
        }
        // Each record copies payout and income from the first remaining row whose month equals its
        // createtimeV2. With a total row for month M and two records in M, both records carry M's
        // totals. A record with no matching row keeps its own values.
        for (int j = 0; j < result.size(); j++) {
            HostingVo.ListBean groupedEntity = result.get(j);
            for (int i = 0; i < list.size(); i++) {
                HostingVo.ListBean listBeans = list.get(i);
                //相同月份 则 取该月金额
                if (groupedEntity.createtimeV2.equals(listBeans.month)) {
                    groupedEntity.payout = listBeans.payout;
                    groupedEntity.income = listBeans.income;
                    break;
                }
            }
        }
        // The loop added records in reverse order, and this sort puts them newest first.
        Collections.sort(result, new BillComparator());
        return result;
    }

    private View createEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty_v3,new ViewHolderCallback(){
            @Override
            public void help(ViewHolder holder) {

            }
        });
    }


    /**
     * lastMonth must be read before groupByMonth, because grouping removes records from
     * hostingVo.list. The size counts every raw entry, totals rows included: 12 entries keep
     * last_month, while 7 clear it and the next onLoadMore ends paging. refreshList is called only
     * from showContentView, after hostingVo is set.
     */
    private void refreshList() {
        lastMonth = hostingVo.list.size() >= 10 ? hostingVo.last_month : "";
        if (page == 1) {
            tvHostingAmount.setText(NumberFormatUtil.format4Decimals(hostingVo.balance));
            // On an empty first page the decoration is detached, so no header is drawn over the
            // empty view.
            if (hostingVo.list.size() == 0) {

                if (hostingVo.list.size() == 0) {
                    mRecyclerView.removeItemDecoration(itemDecoration);
                }
                hostingAdapter.setEmptyView(createEmptyView());
            } else {
                // A non-empty first page swaps in a fresh decoration, so no header from earlier
                // data is reused. It is added only when no decoration is attached, which keeps
                // them from stacking.
                mRecyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = null;
                itemDecoration = createItemDecoration();
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(itemDecoration);
                }
            }
            hostingAdapter.setNewInstance(groupByMonth(hostingVo.list));
            // Load-more is re-enabled after a reload, because loadMoreEnd may have turned it off
            // earlier.
            hostingAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // Later pages also detach the decoration and attach a fresh one only when none is
            // left. loadMoreComplete then lets the adapter ask for the next page.
            mRecyclerView.removeItemDecoration(itemDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                itemDecoration = null;
                itemDecoration = createItemDecoration();
                mRecyclerView.addItemDecoration(itemDecoration);
            }
            hostingAdapter.addData(groupByMonth(hostingVo.list));
            hostingAdapter.getLoadMoreModule().loadMoreComplete();
        }
        hostingAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {//转入转出返回
            // Both transfer screens are started with request code 1. Passing result 1 on tells
            // this screen's caller that the balance may have changed, and the list reloads from
            // page 1 with a progress dialog.
            setResult(1);
            page = 1;
            lastMonth = "";
            fetchBills(true);
        }
    }

    @Override
    public void onLoadMore() {
        // An empty lastMonth means the last response had fewer than 10 entries, so the footer
        // switches to its end state instead of fetching.
        if (!TextUtils.isEmpty(lastMonth)) {
            page++;
            fetchBills(false);
        } else {
            hostingAdapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    /**
     * Starts over from page 1 without a progress dialog, keeping the current type and month
     * filters.
     */
    public void onRefresh() {
        lastMonth = "";
        page = 1;
        lastMonth = "";
        fetchBills( false);
    }

    private void fetchBills(boolean showProgress) {
        // The result is delivered to showContentView, which matches it by URL. blockchainListDTO
        // must be non-null here.
        presenter.setNeedDialog(showProgress);
        presenter.postData("api/v196.blockchain/bc_getuser_sys_wallet_list.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("qianbao_id", blockchainListDTO.qianbao_id)
                        .put("type", screeningTypeAdapter != null ? screeningTypeAdapter.getSelectedPosition() : 0)
                        .putIfPresent("month", month)
                        .put("page", page)
                        .put("last_month", lastMonth)
                        .getParams()
                , HostingVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // The URL is matched with contains. Responses for any other URL are left to the
        // superclass.
        if (url.contains("api/v196.blockchain/bc_getuser_sys_wallet_list.html")) {
            hostingVo = (HostingVo) baseVo;
            refreshList();
        }
    }

    @Override
    public void onDateSelected(String beginDate, String endDate, int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Joins the two picked values as "begin-end": "A" and "B" give "A-B". The range is shown
        // in the filter label and sent on the next request, which starts again at page 1.
        month = String.format("%1$s-%2$s", beginDate, endDate);
        tvScreeningTime.setText(month);
        page = 1;
        lastMonth="";
        fetchBills( true);
    }

    /**
     * 显示筛选类型弹框
     */
    private void showScreeningTypeDialog() {
        // The dialog is built once and reused. Its help callback stores a new ScreeningTypeAdapter
        // in screeningTypeAdapter, so the user's choice is sent by fetchBills from then on.
        if (screeningTypeDialog == null) {
            screeningTypeDialog = new BaseBottomDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_screening_type;
                }

                @Override
                public void help(ViewHolder holder) {
                    screeningTypeAdapter = new ScreeningTypeAdapter();
                    RecyclerView recyclerView = holder.findView(R.id.mRecyclerView);
                    recyclerView.setLayoutManager(new GridLayoutManager(HostingActivity.this.mActivity, 3));
                    recyclerView.setAdapter(screeningTypeAdapter);
                    screeningTypeAdapter.setNewInstance(screeningTypes);
                    screeningTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // Marks the chosen type, shows its name, closes the dialog and reloads
                            // from page 1 with a progress dialog.
                            screeningTypeAdapter.setSelectedPosition(position);
                            tvScreeningType.setText(screeningTypeAdapter.getItem(position).name);
                            dismiss();
                            page = 1;
                            lastMonth="";
                            fetchBills( true);
                        }
                    });
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_cancel);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // The dialog spans the full width, sits at the bottom of the screen, and
                    // closes when the user touches outside it.
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

                }
            };
        }
        screeningTypeDialog.show();
    }

    @OnClick({R.id.tv_into, R.id.tv_roll_out, R.id.ll_screening_type, R.id.ll_screening_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_into:
                // Both transfer screens use request code 1, so onActivityResult reloads the list
                // when either returns result 1.
                startActivityForResult(HostingIntoActivity.createIntent(mActivity, blockchainListDTO), 1);
                break;
            case R.id.tv_roll_out:
                // Roll-out needs the balance from hostingVo, so clicks are ignored until the first
                // response has arrived.
                if (hostingVo == null) {
                    break;
                }
                startActivityForResult(HostingRollOutActivity.newIntent(mActivity, hostingVo.balance, blockchainListDTO), 1);
                break;
            case R.id.ll_screening_type://筛选类型
                showScreeningTypeDialog();
                break;
            case R.id.ll_screening_time://筛选月份
                // The saved wheel indices are passed in so the picker reopens at the last choice,
                // and onDateSelected receives the new range.
                DialogFragment wheelViewDateDialog = WheelViewDateDialog.newInstance(
                        this::onDateSelected, startIndex, endIndex);
                wheelViewDateDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                wheelViewDateDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
        }
    }
}
