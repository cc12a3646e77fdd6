/*
 * Shows a paged, two-column list of templates from the mould_video_list endpoint, with
 * pull-to-refresh, load-more and keyword search. onRefresh resets page to 1 and posts a request
 * built from page, poolId and keyword. The presenter delivers the reply to showContentView, which
 * routes it by URL to handleTemplateList: page 1 replaces the adapter data and later pages append
 * to it. Tapping an item returns it to the hosting activity as a result and finishes that
 * activity. poolId and keyword start from the newInstance arguments, and onActivityResult can
 * replace keyword with a search result.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.AnchorSelectTemplateAdapter;
import com.example.chaoyun.module.me.vo.TemplateVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorSelectTemplateFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public AnchorSelectTemplateAdapter adapter;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    /**
     * page is the last requested page and starts at 1. totalPage is taken only from page-1 replies
     * with a non-null list, and it bounds onLoadMore.
     */
    public int page = 1, totalPage;
    /**
     * Both are read in initViews from the arguments bundle, and keyword may later be overwritten
     * by onActivityResult.
     */
    public String poolId, keyword;

    // Entry points for the prompt dialog's confirm button
    public static void cancelDialogAction(AnchorSelectTemplateFragment fragment, String message) {
        // Each of these handlers only shows its message as a toast; none of them calls the server
        // or dismisses the dialog.
        fragment.showToast(message);
    }

    public static void deleteDialogAction(AnchorSelectTemplateFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void viewReasonDialogAction(AnchorSelectTemplateFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void relistDialogAction(AnchorSelectTemplateFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void takeDownDialogAction(AnchorSelectTemplateFragment fragment, String message) {
        fragment.showToast(message);
    }

    private void loadTemplateList() {
        BaseParams params = new BaseParams();
        // The request carries the user info, the current page, and through putIfPresent the pool
        // id and search keyword. page is read here, so callers set it first, as onRefresh and
        // onLoadMore do.
        params.putUserInfo();
        params.put("page", page);
        params.putIfPresent("pool_id", poolId);
        params.putIfPresent("search_name", keyword);
        presenter.setNeedDialog(false);
        // The reply does not come back here but through showContentView, which matches this same
        // path string, so the two strings must stay equal.
        presenter.postData(true, "siyu_video/api/index.php?m=video&a=mould_video_list", null, params.getParams(), TemplateVo.class);
    }

    /**
     * These keys must match the ones read in initViews; a fragment built without this factory has
     * no arguments there.
     */
    public static AnchorSelectTemplateFragment newInstance(String poolId, String keyword) {
        AnchorSelectTemplateFragment fragment = new AnchorSelectTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pool_id", poolId);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void handleTemplateList(TemplateVo value) {
        // A page-1 reply comes from onRefresh, so it ends the pull-to-refresh spinner and replaces
        // the data rather than appending to it.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (value.list != null) {
                // An empty but non-null list still sets totalPage and re-enables load-more. A null
                // list clears the adapter instead and leaves totalPage unchanged.
                if (value.list.size() == 0) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_zwmb)));
                }
                totalPage = value.total_page;
                adapter.setNewInstance(value.list);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_zwmb)));
            }
        } else {
            // Later pages are appended in the order returned, and loadMoreComplete releases the
            // load-more footer for the next request.
            adapter.addData(value.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void showPromptDialog(int buttonId) {
        // The button id passed here is the value that the dialog and its listener both switch on.
        new AnchorSelectTemplateFragment$SelectTemplateDialog(this, context, buttonId).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_template;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The initial load takes the same path as a pull-to-refresh, starting from page 1.
        onRefresh();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Arguments must already be set, as newInstance does, before the views are built.
        poolId = getArguments().getString("pool_id");
        keyword = getArguments().getString("keyword");
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new AnchorSelectTemplateAdapter();
        // Load-more callbacks come back to onLoadMore on this fragment.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Result code 2 carries the tapped template under "template". The activity
                // finishes straight after, so only one template is returned. position indexes this
                // fragment's adapter, not the listener parameter of the same name.
                // The shop list (AnchorSelectShopActivity, opened for result 67) answers 67.
                AnchorSelectTemplateFragment.this.getActivity().setResult(getActivity() instanceof AnchorSelectShopActivity ? 67 : 2, new Intent().putExtra("template", AnchorSelectTemplateFragment.this.adapter.getItem(position)));
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 66 carries a search keyword. The field is overwritten even when the new
        // keyword is empty, but only a non-empty one triggers a reload, so an empty one takes
        // effect on the next refresh.
        if (resultCode == 66) {
            if (data != null) {
                keyword = data.getStringExtra("keyword");
                if (!TextUtils.isEmpty(keyword)) // 是否执行了搜索
                    onRefresh();
            }
        } else if (resultCode == 1) {
            // Result code 1 clears the search and reloads from page 1.
            keyword = "";
            onRefresh();
        }
    }

    @Override
    public boolean isLoadingMore() {
        // Returns a constant false regardless of the adapter's load-more state.
        return false;
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3, successive calls move page from 1 to 2 and then to 3. At page
        // 3 the check fails, and loadMoreEnd marks that no more data exists.
        if (totalPage > page) {
            page++;
            loadTemplateList();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page first makes handleTemplateList treat the reply as a fresh first page.
        page = 1;
        loadTemplateList();
    }

    @Override
    public void showContentView(String url, BaseVo value) {
        // The base handling runs first. Only replies whose URL contains the template-list path are
        // cast to TemplateVo, so other requests through the shared presenter are ignored here.
        super.showContentView(url, value);
        if (url.contains("siyu_video/api/index.php?m=video&a=mould_video_list")) {
            handleTemplateList((TemplateVo) value);
        }
    }
}
