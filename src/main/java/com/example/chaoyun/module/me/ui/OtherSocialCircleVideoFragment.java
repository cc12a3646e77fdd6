/*
 * Shows one user's videos in a three-column grid, loaded page by page from the social circle video
 * list endpoint. Paging uses a next_scid cursor in which "0" means the first page. When created
 * with a listener it uses a plain recycler layout and reports refresh completion to that listener;
 * without one it owns a NestedRefreshLayout and ends that refresh itself. A refresh asked for
 * while a load-more request is running is held in refreshPending and replayed once that request
 * returns or fails. Tapping a video opens the player, and its result updates the like count or
 * removes the item at the remembered position.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseStateFragment;
import app.ui.callback.OnCompleteListener;
import app.net.request.ApiResult;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.chaoyun.module.me.adapter.OtherSocialCircleVideoAdapter;
import com.example.chaoyun.module.me.vo.SocialCircleVideoListVo;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV4;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class OtherSocialCircleVideoFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Only set when no listener is given; it stays null in the embedded layout.
     */
    public NestedRefreshLayout refreshLayout;
    public OtherSocialCircleVideoAdapter videoAdapter;
    /**
     * Also chooses the layout in getLayoutId, so it must be set before the view is created, as
     * newInstance does.
     */
    public OnCompleteListener listener;
    /**
     * Adapter index of the last tapped video; onActivityResult applies the player's result to this
     * index.
     */
    public int position;
    /**
     * Holds the user id, the paging cursor and has_more_data from the last reply.
     */
    public VideoListEncapsulation listEncapsulation = new VideoListEncapsulation();
    /**
     * loadingMore marks a load-more request in flight, and refreshPending records a refresh asked
     * for in the meantime.
     */
    private boolean loadingMore;
    private boolean refreshPending;

    public static OtherSocialCircleVideoFragment newInstance(String user_id, OnCompleteListener listener) {
        OtherSocialCircleVideoFragment fragment = new OtherSocialCircleVideoFragment();
        Bundle extraBundle = new Bundle();
        extraBundle.putString("user_id", user_id);
        fragment.setArguments(extraBundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return listener != null ? R.layout.common_recycler : R.layout.common_refresh;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A missing argument gives an empty user id in the request.
        listEncapsulation.userId = getArguments().getString("user_id", "");
        videoAdapter = new OtherSocialCircleVideoAdapter();
        if (listener == null) {
            refreshLayout = (NestedRefreshLayout) getView().findViewById(R.id.mNestedRefreshLayout);
            refreshLayout.setOnRefreshListener(this);
        }
        videoAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                OtherSocialCircleVideoFragment.this.position = position;
                SocialCircleVideoListVo.ListDTO item = videoAdapter.getItem(OtherSocialCircleVideoFragment.this.position);
                // Uses request code 35; onActivityResult acts on the result code only.
                startActivityForResult(VideoViewActivityV4.createIntent(mActivity, item), 35);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 carries the new like count as a string; result 1 means the video was deleted.
        if (resultCode == 2 && data != null) { //点赞
            String agree_count = data.getStringExtra("agree_count");
            videoAdapter.updateAgreeCount(position, agree_count);
        } else if (resultCode == 1) { //删除
            videoAdapter.removeAt(position);
        }
    }

    @Override
    public void onLoadMore() {
        // A value of 0 from the last reply means the server has no more pages, so load-more is
        // closed without a request.
        if (listEncapsulation.has_more_data == 0) {
            videoAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        loadingMore = true;
        requestVideoList(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off first so it cannot start during the refresh; the first-page
        // reply turns it back on.
        videoAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // A refresh during a page load is deferred, because its cursor reset would make the
        // pending page reply look like a first page.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        // Reset to "0", which showContentView takes as the sign that the reply replaces the list.
        listEncapsulation.next_scid = "0";
        requestVideoList(false);
    }

    private void requestVideoList(boolean isDialog) {
        // No request is sent if the presenter is not yet attached.
        if (presenter != null) {
            presenter.setNeedDialog(isDialog);
            presenter.postData("api/v207.social_circle/get_video_list.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("index_user_id", listEncapsulation.userId)
                            .put("next_scid", listEncapsulation.next_scid)
                            .getParams(),
                    SocialCircleVideoListVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo http) {
        super.showContentView(url, http);
        if (url.contains("api/v207.social_circle/get_video_list.html")) {
            SocialCircleVideoListVo vo = (SocialCircleVideoListVo) http;
            // With a refresh waiting, this page reply is dropped and the refresh starts instead,
            // so the stale page is never appended.
            if (loadingMore) {
                loadingMore = false;
                if (refreshPending) {
                    refreshPending = false;
                    onRefresh();
                    return;
                }
            }
            listEncapsulation.has_more_data = vo.has_more_data;
            // Example: a refresh sends "0" and the reply's cursor, say "57", is stored at the end.
            // The next load-more sends "57", sees a cursor other than "0" and appends.
            if (listEncapsulation.next_scid.equals("0")) {
                if (listener == null)
                    refreshLayout.refreshComplete();
                else
                    listener.onComplete();

                // An empty first page sets the empty view before the list is replaced.
                if (vo.list.size() == 0) {
                    videoAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_been_published)));
                }
                videoAdapter.setNewInstance(vo.list);
                videoAdapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                videoAdapter.addData(vo.list);
                videoAdapter.getLoadMoreModule().loadMoreComplete();
            }
            listEncapsulation.next_scid = vo.next_scid;
        }
    }

    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }
}
