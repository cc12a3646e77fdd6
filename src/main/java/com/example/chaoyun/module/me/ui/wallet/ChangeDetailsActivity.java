/*
 * Lists wallet change entries page by page, grouped under sticky headers that carry the date and
 * that month's totals, with filters for trading type and date range. Each request posts the
 * current timeRange, category and nextId cursor. showContentView passes the result to refreshList,
 * which replaces the list on page 1 or appends to it, then recomputes hasMore and nextId. Picking
 * a type or a date range calls onRefresh, which resets the cursor and page before reloading;
 * onLoadMore moves on only while the last page was full. Tapping an entry opens
 * BillingDetailsActivity for its cid.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.ui.listener.ViewHolderCallback;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.cache.download.UiUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.sticky.header.StickyHeaderDecoration;
import app.sticky.header.callback.HeaderViewProvider;
import app.sticky.header.callback.HeaderUpdateListener;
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
import com.example.chaoyun.module.me.adapter.ChangeAdapter;
import com.example.chaoyun.module.me.adapter.ScreeningTypeAdapter;
import com.example.chaoyun.module.me.vo.ChangeListVo;
import com.example.chaoyun.module.me.vo.City;
import com.example.chaoyun.module.me.vo.CityUtil;
import com.example.chaoyun.module.me.vo.ScreeningTypeVo;
import com.example.chaoyun.util.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * describe ： 零钱明细
 */
public class ChangeDetailsActivity extends WrapperStatusActivity<CommonPresenter> implements WheelViewDateDialog.OnDateSelectedListener,
        OnLoadMoreListener {

    @BindView(R.id.tv_screening_type)
    public TextView tvScreeningType;
    @BindView(R.id.tv_screening_time)
    public TextView tvScreeningTime;
    @BindView(R.id.mRecyclerView)
    public MyRecyclerView mRecyclerView;

    /**
     * One entry per trading-type string, built in initView; each entry's id equals its array
     * index, and category is set to that id.
     */
    public List<ScreeningTypeVo> screeningTypes = new ArrayList<>();
    public String[] tradingTypes;
    /**
     * Created on first use and reused afterwards, so the type grid keeps its selection between
     * openings.
     */
    public BaseBottomDialog screeningDialog;

    /**
     * Filled from CityUtil in initView; toggleCityExpanded flips the expanded flags on these
     * entries.
     */
    public List<City> cities = new ArrayList<>();

    /**
     * Sent as the "month" parameter and stays null until a date range is picked.
     */
    public String timeRange;
    public StickyHeaderDecoration sectionDecoration;
    public ChangeAdapter changeAdapter;

    /**
     * The chosen trading type's id; 0 matches the entry that is selected by default.
     */
    public int category;
    /**
     * Cursor for the next request: reset to 0 on refresh, otherwise the cid taken from the last
     * full page.
     */
    public int nextId;
    /**
     * Only tells refreshList whether to replace (1) or append; the request itself pages by nextId.
     */
    public int page = 1;
    public boolean hasMore;

    /**
     * Stored so the date picker reopens at the last chosen positions.
     */
    public int pickerStartIndex;
    public int pickerEndIndex;

    public ChangeListVo changeList;

    /**
     * Flips expanded on the city at position, then recurses onto each directly following city with
     * the same province, stopping at the first different province or at the end. For example, with
     * provinces [P, P, Q], toggling 0 flips entries 0 and 1 and leaves 2. A position past the end
     * does nothing.
     */
    private void toggleCityExpanded(int position) {
        if (cities.size() > position) {
            City city = cities.get(position);
            city.expanded = !city.expanded;
            if (cities.size() > position + 1) {
                City next = cities.get(position + 1);
                if (TextUtils.equals(city.province, next.province)) {
                    toggleCityExpanded(position + 1);
                }
            }
        }
    }

    @Override
    public void onDateSelected(String start, String end, int pickerStartIndex, int pickerEndIndex) {
        this.pickerStartIndex = pickerStartIndex;
        this.pickerEndIndex = pickerEndIndex;
        tvScreeningTime.setText(String.format("%1$s-%2$s", start, end));
        // The same "start-end" text shown to the user is sent as the month filter.
        timeRange = String.format("%1$s-%2$s", start, end);
        // A new range restarts paging from the first page.
        onRefresh();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ChangeDetailsActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_change_details;
    }

    @Override
    public void initView(Bundle bundle, TitleView titleView, Intent intent) {
        super.initView(bundle, titleView, intent);
        titleView.setTitle(getString(R.string.s_change_detail));

        tradingTypes = UiUtils.getStringArray(R.array.s_arr_trading_type_v2);
        //初始化筛选项
        for (int i = 0; i < tradingTypes.length; i++) {
            ScreeningTypeVo item = new ScreeningTypeVo();
            item.id = i;
            item.name = tradingTypes[i];
            // The first type starts selected, which matches the initial category of 0.
            item.isSelected = i == 0;
            screeningTypes.add(item);
        }
        cities.addAll(CityUtil.getCityList());

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        sectionDecoration = createSectionDecoration();
        mRecyclerView.addItemDecoration(sectionDecoration);
        changeAdapter = new ChangeAdapter();
        changeAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(changeAdapter);
        changeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, which refreshList replaces or
                // extends.
                startActivity(BillingDetailsActivity.newIntent(mActivity, changeAdapter.getData().get(position).cid));
            }
        });
    }

    @Override
    public void loadData(Bundle bundle, Intent intent) {
        loadChangeList(false);
    }

    private StickyHeaderDecoration createSectionDecoration() {
        return StickyHeaderDecoration.Builder.create(new HeaderViewProvider() {
            @Override
            public String getHeaderText(int i) {
                // Each item's create_date is its header text; a position past the data returns
                // null.
                return changeAdapter.getData().size() > i ? changeAdapter.getData().get(i).create_date : null;
            }

            @Override
            public View getHeaderView(int position) {
                // Builds a fresh header from the item at position, showing its date and that
                // month's income and spending totals.
                if (changeAdapter.getData().size() > position) {
                    ChangeListVo.ListBean item = changeAdapter.getData().get(position);
                    View headerView = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    TextView tvTime = headerView.findViewById(R.id.tv_time);
                    TextView tvIncome = headerView.findViewById(R.id.tv_income);
                    TextView tvSpending = headerView.findViewById(R.id.tv_spending);
                    tvTime.setText(item.create_date);
                    tvIncome.setText(String.format(getString(R.string.s_income), item.month_total_inner));
                    tvSpending.setText(String.format(getString(R.string.s_spending), item.month_total_out));
                    return headerView;
                }
                return null;
            }
        }).setCacheEnabled(true).setHeaderHeight(AutoUtils.getPercentHeightSize(88)).setHeaderUpdateListener(new HeaderUpdateListener() {
            @Override
            public void onHeaderUpdated(int i, int i1) {
                // When the decoration reports an update for position i, the header is rebuilt from
                // that item and pushed through refreshHeader, then the list is redrawn.
                if (changeAdapter.getData().size() > i) {
                    ChangeListVo.ListBean item = changeAdapter.getData().get(i);
                    View headerView = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    TextView tvTime = headerView.findViewById(R.id.tv_time);
                    TextView tvIncome = headerView.findViewById(R.id.tv_income);
                    TextView tvSpending = headerView.findViewById(R.id.tv_spending);
                    tvTime.setText(item.create_date);
                    tvIncome.setText(String.format(getString(R.string.s_income), item.month_total_inner));
                    tvSpending.setText(String.format(getString(R.string.s_spending), item.month_total_out));
                    sectionDecoration.refreshHeader(mRecyclerView, headerView, i);
                    changeAdapter.notifyDataSetChanged();
                }
            }
        }).build();
    }

    /**
     * Applies the latest changeList. On page 1 the data is replaced. An empty result removes the
     * sticky decoration so no header floats over the empty view. A non-empty result swaps in a
     * newly built decoration, dropping headers cached from earlier data. Later pages are appended,
     * and a decoration is rebuilt only when none remains attached.
     */
    private void refreshList() {
        if (page == 1) {
            if (changeList.list.size() == 0) {
                if (changeList.list.size() == 0) {
                    mRecyclerView.removeItemDecoration(sectionDecoration);
                }
                changeAdapter.setEmptyView(createEmptyView());
            } else {
                mRecyclerView.removeItemDecoration(sectionDecoration);
                sectionDecoration = null;
                sectionDecoration = createSectionDecoration();
                // Guards against attaching a second decoration.
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(sectionDecoration);
                }
            }
            changeAdapter.setNewInstance(changeList.list);
            // onRefresh turned load-more off for the reload; it is switched back on with the new
            // data.
            changeAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            mRecyclerView.removeItemDecoration(sectionDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                sectionDecoration = null;
                sectionDecoration = createSectionDecoration();
                mRecyclerView.addItemDecoration(sectionDecoration);
            }
            changeAdapter.addData(changeList.list);
            // Ends the current load-more cycle so the adapter can trigger the next one.
            changeAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // A full page means more may follow: with page_size 20, 20 rows gives true and 13 rows
        // gives false.
        hasMore = changeList.list.size() == changeList.page_size;
        if (hasMore) {
            // The cid at index 19 becomes next_id for the following request.
            nextId = changeList.list.get(19).cid;
        }
        changeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // After a short page, loadMoreEnd marks the end instead of requesting again.
        if (hasMore) {
            page++;
            loadChangeList(false);
        } else {
            changeAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Resets page and cursor to start from the first page, and disables load-more so it cannot
     * fire during the reload. Unlike the first load and load-more, this path shows the loading
     * dialog.
     */
    public void onRefresh() {
        changeAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        nextId = 0;
        loadChangeList(true);
    }

    @Override
    public void showContentView(String requestCode, BaseVo result) {
        super.showContentView(requestCode, result);
        // Matched by URL substring; other responses are left to the superclass.
        if (requestCode.contains("api/small_change/get_list.html")) {
            changeList = (ChangeListVo) result;
            refreshList();
        }
    }

    /**
     * describe ： 获取零钱列表
     */
    private void loadChangeList(boolean showLoading) {
        // showLoading is true only for refreshes.
        presenter.setNeedDialog(showLoading);
        presenter.postData("api/small_change/get_list.html", new RequestParams().getParams(), new BaseParams()
                .put("month", timeRange)
                .put("category", category)
                .put("next_id", nextId)
                .getParams(), ChangeListVo.class);
    }

    @OnClick({R.id.ll_screening_time, R.id.ll_screening_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The date picker is created anew on each tap, seeded with the last picker indices,
            // and reports back to onDateSelected on this activity.
            case R.id.ll_screening_time:
                //筛选时间
                DialogFragment dialogFragment = WheelViewDateDialog.newInstance(this, pickerStartIndex, pickerEndIndex);
                dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                dialogFragment.show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
            case R.id.ll_screening_type:
                //筛选类型
                showScreeningTypeDialog();
                break;
        }
    }

    /**
     * describe ： 筛选弹窗
     */
    private void showScreeningTypeDialog() {
        if (null == screeningDialog) {
            screeningDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    // A three-column grid over the activity's screeningTypes list, so selection
                    // flags live in those shared objects.
                    final ScreeningTypeAdapter screeningAdapter = new ScreeningTypeAdapter();
                    RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.mRecyclerView);
                    recyclerView.setLayoutManager(new GridLayoutManager(ChangeDetailsActivity.this.mActivity, 3));
                    recyclerView.setAdapter(screeningAdapter);
                    screeningAdapter.setNewInstance(ChangeDetailsActivity.this.screeningTypes);
                    screeningAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            screeningAdapter.setSelectedPosition(position);
                            tvScreeningType.setText(screeningAdapter.getItem(position).name);
                            // The item's id, which is its array index, becomes the category
                            // filter; the list then reloads from the first page and the dialog
                            // closes.
                            category = screeningAdapter.getItem(position).id;
                            onRefresh();
                            dismiss();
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
                    // Full width, content height, anchored to the bottom; a touch outside closes
                    // it.
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_screening_type;
                }
            };
        }
        screeningDialog.show();
    }

    /**
     * Empty-state view with nothing to bind; refreshList attaches it when the first page comes
     * back empty.
     */
    private View createEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty_v3, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
            }
        });
    }
}
