/*
 * Shows an anchor's products in a two-column grid, loaded page by page from the anchor_product
 * endpoint, and opens a tapped product in a web view. newInstance stores the user id and an
 * optional condition as arguments, and initViews reads them back. onRefresh sets page to 1 and
 * posts the request. The reply arrives in showContentView, which hands it to handleProductResult.
 * That method replaces the list when page is 1 and appends otherwise. onLoadMore keeps asking for
 * the next page while totalPage is larger than page.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;
import app.ui.base.BaseStateFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.AnchorShowcaseAdapter;
import com.example.chaoyun.module.me.vo.AnchorCaseVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 垂直展示商品
 */
public class AnchorShowcaseFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Set only from a page-1 reply, so it stays 0 until one arrives and onLoadMore ends loading at
     * once before then.
     */
    public int totalPage;//总页数
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    public AnchorShowcaseAdapter adapter;
    /**
     * 1-based page to request next; handleProductResult also reads it to decide between replacing
     * and appending, so it must not change while a request is in flight.
     */
    public int page;
    public String userId;
    /**
     * When non-empty, the request is sent as a task query (is_task=1 plus the condition).
     */
    public String condition;


    /**
     * The keys "user_id" and "condition" must match the ones initViews reads back.
     */
    public static AnchorShowcaseFragment newInstance(String userId,String condition) {
        AnchorShowcaseFragment fragment = new AnchorShowcaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("condition", condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_anchor_works;
    }

    @Override
    public void loadData(Bundle bundle) {
        onRefresh();
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Requires the fragment to have been built through newInstance, since getArguments() is
        // dereferenced directly.
        userId = getArguments().getString("user_id");
        condition = getArguments().getString("condition");
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new AnchorShowcaseAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Uses the outer adapter field instead of the wildcard-typed listener parameter so
                // that getItem returns a typed item with pro_name and pro_url.
                openWebPage( AnchorShowcaseFragment.this.adapter.getItem(position).pro_name, AnchorShowcaseFragment.this.adapter.getItem(position).pro_url);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes handleProductResult treat the reply as a fresh list rather than
        // appending it.
        page = 1;
        loadProducts();
    }

    private void loadProducts() {
        BaseParams params = new BaseParams();
        params.putUserInfo();
        params.put("creator_id", userId);
        params.put("page", page);
        // A null or empty condition sends a plain product query without is_task or condition.
        if (!TextUtils.isEmpty(condition)) {
            params.put("is_task", "1");
            params.putIfPresent("condition",condition);
        }

        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=anchor_product", null, params.getParams(), AnchorCaseVo.class);
    }

    private void openWebPage(String name,String url) {
        WebParameterVo param = new WebParameterVo();
        param.title = name;
        param.loadUrl = url;
        startActivity(WebViewActivity.createIntent(mActivity, param, 3));
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // Replies are matched by a URL substring, so only the product endpoint's reply reaches
        // handleProductResult.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=anchor_product")) {
            handleProductResult((AnchorCaseVo) data);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3 and page 2, page becomes 3 and is requested; with page 3,
        // loading is marked as ended.
        if (totalPage > page) {
            page ++;
            loadProducts();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void handleProductResult(AnchorCaseVo vo) {
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (vo.list != null) {
                if(vo.list.size() == 0) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_products_available)));

                }
                // Only the first page's total is kept; later pages don't update it.
                totalPage = vo.total_page;
                adapter.setNewInstance(vo.list);
                // Load-more is switched on only after a first page with a non-null list has
                // arrived.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                // A null list clears the grid and shows the same empty view as an empty list.
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_products_available)));

            }
        } else {
            // Later pages are appended, and the load-more spinner is released for the next scroll.
            adapter.addData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the return from a product's web page, reloads from page 1, so
        // the paging position resets.
        onRefresh();
    }
}
