/*
 * Shows one list of the anchor's bills, with the list kind fixed by the "type" argument. Pages
 * come from history_bill through the shared presenter and return through showContentView, where
 * currentPage decides whether they replace or extend the adapter's data. Tapping an item's detail
 * button opens AnchorNewBillDataActivity for type 1 and AnchorSettlementBillDataActivity for any
 * other type, passing that item. The list is reloaded from page 1 on first load, whenever the
 * fragment becomes visible and on each SettlementBillAnchorEvent.
 */
package com.example.chaoyun.module.me.ui;

import common.app.core.event.bill.SettlementBillAnchorEvent;
import app.util2.BaseParams;
import app.ui.base.BaseMvpFragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.AnchorHistoryAdapter;
import com.example.chaoyun.module.me.vo.HistoryVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class AnchorSettlementBillFragment extends BaseMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public int currentPage = 1;
    public int totalPage;
    /**
     * Sent as "type" with every request and chooses which detail screen an item opens.
     */
    public int billType;
    public AnchorHistoryAdapter adapter;

    public static AnchorSettlementBillFragment newInstance(final int type) {
        AnchorSettlementBillFragment fragment = new AnchorSettlementBillFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void initViews(Bundle saveInstance) {
        // Defaults to 1 when no type was given, which also selects AnchorNewBillDataActivity for
        // items.
        billType = getArguments().getInt("type", 1);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new AnchorHistoryAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only views registered here trigger the child-click listener below.
        adapter.addChildClickViewIds(R.id.tv_history_look_detail);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_history_look_detail: {
                        if (billType == 1) {
                            // The outer adapter is named explicitly because the listener's
                            // parameter shadows it.
                            startActivity(AnchorNewBillDataActivity.newIntent(mActivity, AnchorSettlementBillFragment.this.adapter.getItem(position)));
                        } else {
                            startActivity(AnchorSettlementBillDataActivity.newIntent(mActivity, AnchorSettlementBillFragment.this.adapter.getItem(position)));
                        }
                    }
                    break;
                }
            }
        });
    }


    @Override
    public void loadData(Bundle arguments) {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Same rule as the detail screen: with totalPage 2 and currentPage 1, page 2 is requested,
        // after which load more is ended.
        if (totalPage > currentPage) {
            requestBills(++currentPage);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        requestBills(currentPage = 1);
    }

    private void requestBills(final int page) {
        // Without a presenter nothing is sent and the refresh indicator is left as it is, though
        // onRefresh has already reset currentPage to 1.
        if (presenter != null) {
            presenter.setNeedDialog(false);
            presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=history_bill", null, new BaseParams().putUserInfo()
                    .put("page", page)
                    .put("type", billType)
                    .getParams(), HistoryVo.class);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //只在可见时刷新
            onRefresh();
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Only history_bill responses are handled; others are ignored here.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=history_bill")) {
            showBills((HistoryVo) data);
        }
    }

    private void showBills(final HistoryVo data) {
        // Page 1 replaces the list and takes totalPage; an empty or null list shows the empty
        // view.
        if (currentPage == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (data.list != null) {
                if (data.list.size() == 0) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, "暂无账单"));
                }
                totalPage = data.total_page;
                adapter.setNewInstance(data.list);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                // A null list clears the data without updating totalPage or enabling load more.
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, "暂无账单"));
            }
        } else {
            // Later pages are appended and the load-more footer released.
            adapter.addData(data.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * With EventBus's default thread mode this runs on the thread that posted the event, and
     * fetches the list again after a bill is confirmed in AnchorSettlementBillDataActivity.
     */
    @Subscribe
    public void onSettlementBillAnchorEvent(final SettlementBillAnchorEvent event) {
        onRefresh();
    }

}
