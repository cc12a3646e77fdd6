/*
 * Shows a paged list of history bills in a pull-to-refresh RecyclerView and opens a detail screen
 * when a row's detail button is tapped. The first load goes from loadData to onRefresh, which
 * resets page to 1. onLoadMore moves page forward while it is below totalPage. Both paths call
 * requestHistory, which posts to the history_bill endpoint through the presenter. The reply
 * arrives in showContentView, which matches the URL and passes the HistoryVo to showHistory. The
 * shared page field decides whether showHistory replaces the list or appends to it.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.AnchorHistoryAdapter;
import com.example.chaoyun.module.me.vo.HistoryVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 历史账单
 */
public class AnchorHistoryActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Placeholder view handed to StatusBarHelper in initView as the status bar view.
     */
    @BindView(R.id.view_history)
    public View statusBarViews;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.tv_common_title)
    public TextView tvCommonTitle;

    /**
     * Created in initView; its getItem(position) supplies the row passed to the detail screen.
     */
    public AnchorHistoryAdapter adapter;

    /**
     * Page sent as the "page" parameter, starting at 1; showHistory reads it to choose between
     * replacing and appending, so it must be set before requestHistory runs.
     */
    public int page = 1;
    /**
     * Taken from total_page only when a page-1 reply has a non-null list. With total_page 3, page
     * can advance 1→2→3, and the next load-more then ends paging.
     */
    public int totalPage;

    public static Intent newIntent(Context context) {
        return new Intent(context, AnchorHistoryActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent bundle) {
        StatusBarHelper.with(this).statusBarView(statusBarViews).statusBarDarkFont(true).init();

        tvCommonTitle.setText(getString(R.string.s_history_bill));
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new AnchorHistoryAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The child id must be registered here, or onItemChildClick never fires for that view.
        adapter.addChildClickViewIds(R.id.tv_history_look_detail);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_history_look_detail) {
                    // The field is reached through AnchorHistoryActivity.this because the callback
                    // parameter named adapter hides it.
                    startActivity(AnchorNewBillDataActivity.newIntent(mActivity, AnchorHistoryActivity.this.adapter.getItem(position)));
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent bundle) {
        // Starting through onRefresh resets page to 1, so the reply is handled as a fresh list.
        onRefresh();
    }

    @Override
    public boolean isUserTitle() {
        // Returns false; the title text is set on the layout's own tv_common_title in initView.
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_history;
    }

    @OnClick({R.id.iv_common_return, R.id.tv_common_title})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_common_return) {
            finish();
        }
    }

    private void requestHistory() {
        BaseParams requestParams = new BaseParams();
        requestParams.putUserInfo();
        requestParams.put("page", page);
        presenter.setNeedDialog(false);
        // This URL string must match the one checked in showContentView, or the reply never
        // reaches showHistory.
        presenter.postData(true,
                "siyu_video/api/index.php?m=anchor&a=history_bill",
                null, requestParams.getParams(), HistoryVo.class);
    }

    private void showHistory(HistoryVo vo) {
        // Page 1 covers both the first load and pull-to-refresh, so the refresh indicator is
        // stopped only here. Later pages only finish the load-more footer.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (vo.list != null) {
                // An empty list still goes through setNewInstance below, so the list is cleared
                // and the empty view shows.
                if (vo.list.size() == 0) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.qusy_dingd,
                            getString(R.string.s_zwzd)));
                }
                totalPage = vo.total_page;
                adapter.setNewInstance(vo.list);
                // Load-more is switched on after each fresh first page, so reaching the end of the
                // list calls onLoadMore.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                // A null list clears the adapter and leaves totalPage at its previous value.
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.qusy_dingd,
                        getString(R.string.s_zwzd)));
            }
        } else {
            // Later pages are appended, then the footer is marked done so a further onLoadMore can
            // follow.
            adapter.addData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestHistory();
    }

    @Override
    public void onLoadMore() {
        // A new page is requested only while pages remain. With page 2 and totalPage 2,
        // loadMoreEnd is called instead of requesting page 3.
        if (totalPage > page) {
            page++;
            requestHistory();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo model) {
        // The super call runs first. The reply is then matched by URL because this method receives
        // replies keyed by their request URL.
        super.showContentView(url, model);
        if (url.contains("siyu_video/api/index.php?m=anchor&a=history_bill")) {
            showHistory((HistoryVo) model);
        }
    }
}
