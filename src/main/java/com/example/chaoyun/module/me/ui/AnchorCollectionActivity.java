/*
 * Shows the anchor's collected videos in a three-column grid with pull-to-refresh and paged
 * loading. onRefresh resets currentPage to 1, and requestCollectList posts that page to the
 * my_collect endpoint. showContentView then either replaces the list (page 1) or appends to it
 * (later pages). onLoadMore advances the page only while it is below totalPage, which only a
 * page-1 response sets. A refresh runs from loadData and again on every onResume.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.example.chaoyun.module.me.adapter.AnchorCollectionAdapter;
import com.example.chaoyun.module.me.vo.CollectVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 说明：主播我的收藏
 */
public class AnchorCollectionActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    public AnchorCollectionAdapter adapter;
    /**
     * Page number of the latest request; the value 1 makes showContentView treat the response as a
     * full refresh rather than an append.
     */
    public int currentPage = 1;
    /**
     * totalPage comes from each page-1 response and bounds how far onLoadMore will advance.
     */
    public int totalPage, pendingPage;

    public static Intent createIntent(Context context) {
        return new Intent(context, AnchorCollectionActivity.class);
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_collection;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        mNestedRefreshLayout.setOnRefreshListener(this);
        StatusBarHelper.with(this)
                .statusBarDarkFont(true)
                .init();
        adapter = new AnchorCollectionAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        // The adapter's load-more module calls onLoadMore when the user scrolls to the end of the
        // grid.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Opens the detail screen for the tapped item's video_id; position indexes the
                // adapter's current data, which includes appended pages.
                startActivity(VideoDetailsActivityV3.newIntent(mActivity, adapter.getItem(position).video_id, "", 3));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @OnClick({R.id.iv_return})
    public void onClick() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3 and currentPage 2, the page becomes 3 and is requested; at
        // currentPage 3, loadMoreEnd stops further load-more calls.
        if (totalPage > currentPage) {
            currentPage++;
            requestCollectList();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestCollectList();
    }

    private void requestCollectList() {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("page", currentPage);
        // List requests run without the presenter's loading dialog, since the refresh layout or
        // load-more footer already shows progress.
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=my_collect", null, baseParams.getParams(), CollectVo.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading page 1 here means the grid reflects collections changed on other screens, such
        // as the video detail page, when the user comes back.
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // The presenter reports every response through this method, so the URL check picks out the
        // collection list.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=my_collect")) {
            //收藏列表
            CollectVo collectVo = (CollectVo) vo;
            // Page 1 ends the pull-to-refresh spinner and replaces the whole list.
            if (currentPage == 1) {
                mNestedRefreshLayout.refreshComplete();
                if (collectVo.list != null) {
                    // An empty list still replaces the data, but with the empty-state view set so
                    // the grid shows the no-collection picture and text.
                    if (0 == collectVo.list.size()) {
                        adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.qsy_scchh, getString(R.string.s_zwsc)));
                    }
                    totalPage = collectVo.total_page;
                    adapter.setNewInstance(collectVo.list);
                    // Load-more is re-enabled after a refresh, because a previous loadMoreEnd may
                    // have turned it off.
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                } else {
                    // A null list clears the adapter and shows the same empty-state view;
                    // totalPage keeps its old value.
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.qsy_scchh, getString(R.string.s_zwsc)));
                }
            } else {
                // Later pages are appended; totalPage is not updated from these responses.
                adapter.addData(collectVo.list);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }
}
