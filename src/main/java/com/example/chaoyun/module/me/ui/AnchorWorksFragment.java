/*
 * Shows one creator's videos in a three-column grid with pull-to-refresh and load-more paging.
 * userId and condition come from the arguments set by newInstance. Requests go through the
 * presenter, and the reply arrives in showContentView. The page and totalPages fields are shared
 * by both paths: refresh resets page to 1, load-more increments it while pages remain, and the
 * reply either replaces the list (page 1) or appends to it. Tapping an item opens the video
 * details screen with that video's id, userId and condition.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseMvpFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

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
import com.example.chaoyun.module.me.adapter.AnchorWorksAdapter;
import com.example.chaoyun.module.me.vo.AnchorVideoVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorWorksFragment extends BaseMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)        public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout) public NestedRefreshLayout mNestedRefreshLayout;
    public   String userId, condition;
    /**
     * page is the 1-based page last requested. totalPages stays 0 until the first page-1 reply
     * arrives.
     */
    public   int    page, totalPages;
    public AnchorWorksAdapter adapter;

    public static AnchorWorksFragment newInstance(String userId, String condition) {
        AnchorWorksFragment anchorWorksFragment = new AnchorWorksFragment();
        Bundle               args = new Bundle();
        args.putString("user_id", userId);
        args.putString("condition", condition);
        anchorWorksFragment.setArguments(args);
        return anchorWorksFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_anchor_works;
    }

    @Override
    public void initViews(Bundle state) {
        // Assumes the fragment was created through newInstance; otherwise getArguments() returns
        // null here.
        userId = getArguments().getString("user_id");
        condition = getArguments().getString("condition");
        adapter = new AnchorWorksAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the item from the fragment's own adapter field, not the wildcard-typed
                // callback parameter, so video_id can be read without a cast.
                startActivity(VideoDetailsActivityV3.newIntentWithCondition(mActivity, AnchorWorksFragment.this.adapter.getItem(position).video_id, userId, condition,4));
            }
        });
    }

    @Override
    public void loadData(Bundle state) {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // For example, with totalPages 3 and page 3, this ends load-more. Before any first page
        // has arrived, totalPages is 0, so load-more also ends.
        if (totalPages > page) {
            page++;
            requestVideos();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestVideos();
    }

    private void requestVideos() {
        BaseParams rquestParams = new BaseParams();
        rquestParams.putUserInfo();
        rquestParams.put("creator_id", userId);
        rquestParams.put("page", page);
        // The task flag and condition are sent only for a non-empty condition. Otherwise the
        // request asks for the creator's videos without a filter.
        if (!TextUtils.isEmpty(condition)) {
            rquestParams.put("is_task", "1");
            rquestParams.putIfPresent("condition", condition);
        }
        // Page loads show no blocking dialog; progress is shown by the refresh and load-more
        // widgets instead.
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=anchor_video", null, rquestParams.getParams(), AnchorVideoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // The presenter may deliver replies for other requests, so only this endpoint's response
        // is handled.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=anchor_video")) {
            AnchorVideoVo         userAuthInfoVo         = (AnchorVideoVo) vo;
            // Page 1 comes from a refresh, so it ends the refresh animation and replaces the whole
            // list.
            if (page == 1) {
                mNestedRefreshLayout.refreshComplete();
                if (userAuthInfoVo.list != null) {
                    // An empty list still sets the data and totalPages; the empty view is shown by
                    // the adapter because there are no rows.
                    if(userAuthInfoVo.list.size() == 0){
                        adapter.setEmptyView(getEmptyView(mRecyclerView,R.mipmap.quesye,getString(R.string.s_zwzp)));
                    }
                    // totalPages is updated only from page-1 replies. Later pages rely on the
                    // value from the last refresh.
                    totalPages = userAuthInfoVo.total_page;
                    adapter.setNewInstance(userAuthInfoVo.list);
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                } else {
                    // A null list clears the grid and shows the empty view, and leaves totalPages
                    // as it was.
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(getEmptyView(mRecyclerView,R.mipmap.quesye,getString(R.string.s_zwzp)));
                }
            } else {
                adapter.addData(userAuthInfoVo.list);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, so edits made on the details screen
        // show up on return.
        onRefresh();
    }
}
