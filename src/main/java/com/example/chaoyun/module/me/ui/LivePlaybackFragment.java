/*
 * Shows a user's live playback videos as a paged list, with load-more paging, refresh and a
 * selection mode for batch deletion. The callback decides the layout and who ends a refresh. With
 * a callback it uses common_recycler and calls onComplete. Without one it uses common_refresh and
 * its own NestedRefreshLayout. Every request goes through presenter.postData, and each reply
 * returns in showContentView, routed by its URL. Deletion takes two requests: result code 1 asks
 * for the server time, then that timestamp goes into the batch delete, and success triggers
 * onRefresh.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseStateFragment;
import app.ui.callback.OnCompleteListener;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.EncryptedParams;
import app.util2.RequestParams;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.LivePlaybackAdapter;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.example.chaoyun.module.me.vo.LivePlaybackVo;
import com.example.chaoyun.videoplayer.event.UserEvent;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class LivePlaybackFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Read from the "user_id" argument in initViews and sent as index_user_id and inside rand_str.
     */
    public String userId;
    public LivePlaybackAdapter adapter;
    /* 获取直播列表的 nextLvid */
    public int nextLvid = 0;
    /* 获取直播列表的 hasMoreData */
    public int hasMoreData = 0;
    /* 编辑模式 */
    public int editorType;

    public NestedRefreshLayout refreshLayout;
    /**
     * Kept in the field only, not in the arguments Bundle; its presence decides both the layout
     * and the refresh handling.
     */
    public OnCompleteListener callback;

    public static LivePlaybackFragment newInstance(String userId, OnCompleteListener callback){
        LivePlaybackFragment livePlaybackFragment = new LivePlaybackFragment();
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putString("user_id", userId);
        livePlaybackFragment.setArguments(bundle);
        livePlaybackFragment.callback = callback;
        return livePlaybackFragment;
    }

    @Override
    public int getLayoutId() {
        // initViews looks up mNestedRefreshLayout only when callback is null, so only
        // common_refresh needs to contain that id.
        if (callback != null){
            return R.layout.common_recycler;
        }else{
            return R.layout.common_refresh;
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        requestVideoList(false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        userId = getArguments().getString("user_id");
        adapter = new LivePlaybackAdapter();
        if (callback == null) {
            refreshLayout = (NestedRefreshLayout) getView().findViewById(R.id.mNestedRefreshLayout);
            refreshLayout.setOnRefreshListener(this);
        }
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(supportActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (editorType == 1) {
                    LivePlaybackFragment.this.adapter.toggleSelected(position);
                }else{
                    // Opens PlayVideoActivity with the tapped row's lvid.
                    startActivity(PlayVideoActivity.createIntent(supportActivity, LivePlaybackFragment.this.adapter.getItem(position).lvid));
                }
            }
        });
    }

    public int getVideoCount(){
        // Counts rows marked through toggleSelected in selection mode.
        return adapter.getSelectedItems().size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 19 carries typeEditor. Switching to 0 clears isSelected on every loaded row, so
        // earlier picks can't reach a later delete. notifyDataSetChanged then redraws the rows in
        // the new mode.
        if (resultCode == 19 && data != null) {
            editorType = data.getIntExtra("typeEditor", 0);
            if (adapter != null){
                adapter.setSelectionMode(editorType == 1);
                if (editorType == 0){
                    for (int i=0;i<adapter.getData().size();i++){
                        adapter.getItem(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else if (resultCode == 1 && adapter != null){
            // Starts deletion; the selected ids are read only when the server-time reply arrives.
            requestServerTime();
        }
    }

    /**
     * 获取列表回调
     * */
    private void handleVideoList(LivePlaybackVo mLivePlaybackVo){
        hasMoreData = mLivePlaybackVo.has_more_data;
        // nextLvid is still 0 for the first page. For example, the first reply with next_lvid 40
        // replaces the list, then the next load-more sends 40 and appends.
        if (nextLvid == 0){
            /* 刷新 */
            if (callback == null) {
                refreshLayout.refreshComplete();
            }else{
                callback.onComplete();
            }
            if (mLivePlaybackVo.list.size() == 0) {
                // The empty view is set before the empty list is installed so it shows at once.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page_live, getString(R.string.s_zwznhf)));
            }
            adapter.setNewInstance(mLivePlaybackVo.list);
            // Re-enables the load-more that onRefresh disabled.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }else{
            /* 加载更多 */
            adapter.addData(mLivePlaybackVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Updated last, so the branch above judges by the value this request used.
        nextLvid = mLivePlaybackVo.next_lvid;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // A nonzero flag fetches the page after nextLvid; otherwise loadMoreEnd marks the list
        // finished.
        if(hasMoreData != 0){
            requestVideoList(false);
        }else{
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // A UserEvent is posted on every refresh, including the one after a delete.
        EventBus.getDefault().post(new UserEvent());
        /*禁止 'loadMore' 功能直到初始化完成*/
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Resetting to 0 makes handleVideoList replace the list rather than append.
        nextLvid = 0;
        requestVideoList(false);
    }

    @Override
    public void showContentView(final String url, BaseVo data) {
        super.showContentView(url, data);
        // Replies are matched by substring of the request URL, one branch per endpoint this
        // fragment calls.
        if (url.contains("api/v198.user/get_user_live_video_list.html")) {
            handleVideoList((LivePlaybackVo) data);
        }else if (url.contains("api/common/get_server_time.html")){
            /* 获取服务器时间成功 */
            batchDeleteVideos(((GetServerVo)data).timestamp);
        }else if (url.contains("api/v198.user/batch_delete_live_video.html")){
            /* 删除成功 */
            showToast(getString(R.string.s_delete_success));
            // After a delete the list reloads from the first page; onRefresh tells the other tabs.
            onRefresh();
        }
    }

    /**
     * 获取直播列表
     * */
    private void requestVideoList(boolean needDialog){
        presenter.setNeedDialog(needDialog);
        presenter.postData("api/v198.user/get_user_live_video_list.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("index_user_id", userId)
                        .put("next_lvid", nextLvid)
                        .getParams()
                ,LivePlaybackVo.class);
    }

    /**
     * 获取服务器时间
     * */
    private void requestServerTime(){
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html",
                new RequestParams().getParams()
                ,null,GetServerVo.class);
    }

    /**
     * 批量删除直播
     * */
    private void batchDeleteVideos(long timestamp){
        // Joins selected lvids with commas: 7, 9 and 12 give "7,9,12". The buffer is created at
        // the first item, so the first item has no leading comma. The same string and timestamp go
        // both in plain fields and inside the encrypted rand_str.
        presenter.setNeedDialog(true);
        BaseParams params = new BaseParams();
        List<LivePlaybackVo.ListDTO> selectedItems = adapter.getSelectedItems();
        StringBuffer buffer = null;
        for (int i=0;i<selectedItems.size();i++){
            if (buffer==null){
                buffer = new StringBuffer();
            } else{
                buffer.append(",");
            }
            buffer.append(selectedItems.get(i).lvid);
        }

        params.put("lvid",  buffer);
        params.put("timestamp", timestamp);
        params.put("rand_str",  new EncryptedParams()
                .put("user_id", userId)
                .put("timestamp", timestamp)
                .put("lvid", buffer)
                .toEncryptedJson()
        );
        if (params.getParams().size()>1){
            presenter.postData("api/v198.user/batch_delete_live_video.html",
                    new RequestParams().getParams(),
                    params.getParams()
                    ,BaseVo.class);
        }
    }
}
