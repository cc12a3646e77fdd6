/*
 * Shows keyword search results for one category, with pull-to-refresh and loading of further pages
 * at the end of the list. A request is sent when the page is first lazily shown, on refresh, on
 * load-more while hasMoreData holds, and when a new keyword comes back through onActivityResult.
 * Each request posts category, page, max news id and keyword. showNewsList replaces the list for
 * page 1 and appends otherwise, so page must be set before requestNews. Tapping an item opens its
 * detail in WebViewActivity.
 */
package com.example.chaoyun.module.home.ui;

import app.ui.base.BaseStateFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.NewsVo;
import com.example.chaoyun.module.me.adapter.NewsAdapter;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SearchNewsResultsFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    //资讯列表
    private NewsAdapter newsAdapter;

    //分类id
    private int categoryId;
    //是否还有更多数据
    private boolean hasMoreData;
    //最新资讯id
    private String maxNewsId;
    //分页参数
    private int page = 1;
    /**
     * With a null or empty keyword, requestNews sends nothing and the list stays as it is.
     */
    private String keyword;

    /**
     * Values go into the arguments so they survive recreation of the fragment; initViews reads
     * them back.
     */
    public static SearchNewsResultsFragment newInstance(int id, String keyword) {
        SearchNewsResultsFragment fragment = new SearchNewsResultsFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", id);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The -1 default matches the id of the recommended page.
        categoryId = getArguments().getInt("category_id", -1);
        keyword = getArguments().getString("keyword");
        newsAdapter = new NewsAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        //监听加载更多事件
        newsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        //设置列表展示状态
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Builds the detail parameters from the tapped item; platform_num falls back to an
                // empty string when no configs are loaded.
                WebParameterVo webParameterVo = new WebParameterVo();
                //平台数字id
                webParameterVo.platform_num = WrapperApplication.getConfigs() != null ? WrapperApplication.getConfigs().platform_data.platform_num : "";
                //资讯ID
                webParameterVo.id = newsAdapter.getItem(position).news_id;
                //标题
                webParameterVo.title = newsAdapter.getItem(position).title;
                //loadUrl	链接详情地址
                webParameterVo.loadUrl = newsAdapter.getItem(position).detail_url;
                //author_name	作者
                webParameterVo.author_name = newsAdapter.getItem(position).name;
                //imgUrl	取第一张封面图，无图时为空
                List<String> cover_image = newsAdapter.getItem(position).cover_image;
                // A null or empty cover list gives an empty imgUrl; otherwise only the first image
                // is passed.
                if (cover_image == null || cover_image.size() == 0) {
                    webParameterVo.imgUrl = "";
                } else {
                    webParameterVo.imgUrl = cover_image.get(0);
                }
                startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 1));

            }
        });
        // Highlights the keyword in list items using the theme color from the loaded configs.
        newsAdapter.setHighlight(keyword, WrapperApplication.getConfigs().app_theme_color);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first request happens here, when the page is first shown, since loadData is empty.
        requestNews(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with non-null data carries a new keyword; other results are ignored.
        if (resultCode == 2 && data != null) {
            keyword = data.getStringExtra("keyword");
            // Kept in the arguments too: a page not yet shown reads its keyword from them in initViews.
            getArguments().putString("keyword", keyword);
            // Only the visible page refetches at once. A page never shown picks the new keyword up
            // in its first lazy request, while an already shown hidden page keeps its old results
            // until refreshed.
            if (isUserVisible) {
                showLoading();
                // Reset before the request so the response replaces the list instead of being
                // appended.
                page = 1;
                requestNews(false);
            }
            if (WrapperApplication.getConfigs() != null && newsAdapter != null) {
                newsAdapter.setHighlight(keyword, WrapperApplication.getConfigs().app_theme_color);
            }
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Only search-list responses are handled; the path must match the one requestNews posts.
        if (url.contains("api/news/get_nws_search_list.html")) {
            showNewsList((NewsVo) vo);
        }
    }

    /**
     * 显示资讯列表
     */
    private void showNewsList(NewsVo vo) {
        // Drops any earlier no-more footer; it is added back below if this response ends the data.
        newsAdapter.removeAllFooterView();
        //显示资讯列表
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            //判断无数据
            if (vo.list.size() == 0) {
                // Set before the list is replaced, so an empty first page shows the placeholder
                // image and text.
                newsAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            newsAdapter.setNewInstance(vo.list);
            // Re-enabled because onRefresh turned load-more off while page 1 was reloading.
            newsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            newsAdapter.addData(vo.list);
            newsAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Only has_more_data equal to 1 counts as more. Any other value, 0 for example, ends
        // paging and shows the footer.
        hasMoreData = vo.has_more_data == 1;
        //判断无更多数据
        if (!hasMoreData) {
            showNoMoreFooter();
        }
    }

    /**
     * 显示底部无更多数据footerView
     */
    private void showNoMoreFooter() {
        newsAdapter.removeAllFooterView();
        newsAdapter.addFooterView(getFooterEmptyView(mRecyclerView, ""));
        // With load-more disabled, the adapter stops calling onLoadMore at the end of the list.
        newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    /**
     * 获取资讯列表
     */
    private void requestNews(boolean isShowDialog) {
        if (!TextUtils.isEmpty(keyword)) {
            presenter.setNeedDialog(isShowDialog);
            // Common params go first and the search fields second; every field is read at call
            // time, so page and keyword must be updated beforehand.
            presenter.postData("api/news/get_nws_search_list.html", new RequestParams().getParams(),
                    new BaseParams().put("category_id", categoryId)
                            .put("page", page).put("max_news_id", maxNewsId).put("keyword", keyword).getParams(), NewsVo.class);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 arrives with has_more_data 1, reaching the end requests page 2 and
        // its items are appended.
        if (hasMoreData) {
            page += 1;
            requestNews(false);
        } else {
            // Marks load-more as finished so the adapter stops asking.
            newsAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh so reaching the end cannot request the next page while
        // page 1 reloads; showNewsList turns it back on.
        newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        requestNews(false);
    }

    /**
     * Last visibility hint from the pager; onActivityResult uses it to decide whether to refetch
     * at once.
     */
    private boolean isUserVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }
}
