/*
 * Shows one category's page of short-video search results in a two-column grid, with
 * pull-to-refresh and load-more paging. All request state lives in the shared params object. The
 * keyword and category come from the fragment arguments, page and max_vid are reset on refresh or
 * on a new keyword, and has_more_data and max_vid are copied from each response. Requests go
 * through the presenter, and their responses return in showContentView, which hands list responses
 * to handleVideoList to replace or append rows. The first load happens in onLazyInitView, and a
 * parent can push a new keyword through onActivityResult with result code 2.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.SmallVideoAdapter;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SearchSmallVideoResultsFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    public SmallVideoAdapter adapter;
    public String keyword;
    /**
     * Holds the paging cursor and the keyword. On an item click the whole object is also passed to
     * the details screen.
     */
    public VideoListEncapsulation params = new VideoListEncapsulation();
    /**
     * The last value given to setUserVisibleHint. It decides whether a new keyword triggers a
     * reload at once.
     */
    public boolean visible;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_small_video_search;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    /**
     * Sends nothing while the keyword is null or empty. Otherwise it posts the category, page,
     * max_vid and keyword, and the flag chooses whether the presenter shows a dialog.
     */
    private void loadData(boolean isShowDialog) {
        if (!TextUtils.isEmpty(params.keyword)) {
            presenter.setNeedDialog(isShowDialog);
            presenter.postData("api/video/get_category_video_list.html", new RequestParams().getParams(), new BaseParams()
                    .put("category_id", params.category_id)
                    .put("page", params.page)
                    .put("max_vid", params.max_vid)
                    .put("keyword", params.keyword).getParams(), VideoListVo.class);
        }
    }


    public static SearchSmallVideoResultsFragment newInstance(int category_id, String keyword) {
        SearchSmallVideoResultsFragment fragment = new SearchSmallVideoResultsFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", category_id);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The category defaults to -1 when the argument is missing.
        params.category_id = getArguments().getInt("category_id", -1);
        params.keyword = getArguments().getString("keyword");
        adapter = new SmallVideoAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The details screen receives the tapped index and the adapter's current list
                // inside params. The value 3 is passed through as given.
                params.position = position;
                params.list = SearchSmallVideoResultsFragment.this.adapter.getData();
                startActivity(VideoDetailsActivityV2.newIntent(getContext(), 3, params));
            }
        });
        // Highlights keyword matches in the app's theme color. It is set again whenever a new
        // keyword arrives.
        adapter.setHighlight(params.keyword, WrapperApplication.getConfigs().app_theme_color);
    }

    @Override
    public void onLoadMore() {
        // has_more_data comes from the last response. For example, after page 1 reports 1, the
        // next scroll requests page 2 with that response's max_vid.
        if (params.has_more_data == 1) {
            params.page++;
            loadData(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the page-1 response turns it back on in handleVideoList. This
        // stops a scroll from requesting a later page in the middle of a refresh.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        params.page = 1;
        params.max_vid = 0;
        loadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first request for this page, held back until the lazy-init callback.
        loadData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 2 carries a new search keyword
        if (resultCode == 2 && data != null) {
            params.keyword = data.getStringExtra("keyword");
            // Paging restarts so that the next response is handled as page 1 and replaces the
            // list.
            params.page = 1;
            params.max_vid = 0;
            // A hidden page only stores the new keyword and the reset paging here. It sends no
            // request.
            if (visible) {
                showLoading();
                loadData(false);
            }
            if (WrapperApplication.getConfigs() != null && adapter != null) {
                adapter.setHighlight(params.keyword, WrapperApplication.getConfigs().app_theme_color);
            }
        }
    }

    private void handleVideoList(VideoListVo vo) {
        // Page 1 replaces the rows and ends the refresh spinner. Any later page appends its rows
        // and finishes the load-more footer.
        if (params.page == 1) {
            mNestedRefreshLayout.refreshComplete();
            // An empty first page shows the placeholder view instead of a blank grid.
            if (vo.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(vo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Stored for the next request's max_vid and for onLoadMore's check on whether more data
        // exists.
        params.max_vid = vo.max_vid;
        params.has_more_data = vo.has_more_data;
    }

    @Override
    public void showContentView(String api, BaseVo vo) {
        super.showContentView(api, vo);
        // Responses from other endpoints go only to the base class.
        if (api.contains("api/video/get_category_video_list.html")) {
            handleVideoList((VideoListVo) vo);
        }
    }
}
