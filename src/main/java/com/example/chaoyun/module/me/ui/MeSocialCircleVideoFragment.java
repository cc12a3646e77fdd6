/*
 * Shows one user's social-circle videos in a three-column grid, with pull-to-refresh, cursor-based
 * paging and a selection mode for batch deletion. A refresh resets the cursor next_scid to "0" and
 * posts the list request. The response arrives in showContentView, and handleVideoList then either
 * replaces or appends items and stores the server's next cursor. Results from the launched player
 * activity switch selection mode, start a deletion, or update or remove the tapped item, whose
 * index is kept in position. EventBus events trigger refreshes, and a finished delete posts a
 * UserEvent, which onMemberEvent answers with a refresh.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import org.greenrobot.eventbus.EventBus;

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
import com.example.chaoyun.module.me.adapter.MeSocialCircleVideoAdapter;
import com.example.chaoyun.module.me.vo.SocialCircleVideoListVo;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV4;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

// 我的视频列表
public class MeSocialCircleVideoFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public MeSocialCircleVideoAdapter adapter;
    /**
     * Holds the user id, the paging cursor next_scid and the has_more_data flag. Requests read
     * this state and handleVideoList rewrites it.
     */
    public VideoListEncapsulation listState = new VideoListEncapsulation();

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The first page loads through the same path as pull-to-refresh.
        onRefresh();
    }

    // 视频操作
    public int position;//视频位置
    /**
     * Set from setUserVisibleHint and checked only by onGeneralEvent.
     */
    public boolean visibleToUser;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Needs arguments set as in newInstance. A missing user_id falls back to an empty string.
        listState.userId = getArguments().getString("user_id", "");
        adapter = new MeSocialCircleVideoAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
                // In edit mode a tap only toggles selection. Otherwise the index is saved so
                // onActivityResult can update or remove the same item.
                if (editType == 1) {
                    MeSocialCircleVideoFragment.this.adapter.toggleSelected(position);
                } else {
                    MeSocialCircleVideoFragment.this.position = position;
                    SocialCircleVideoListVo.ListDTO itemData = MeSocialCircleVideoFragment.this.adapter.getItem(MeSocialCircleVideoFragment.this.position);
                    startActivityForResult(VideoViewActivityV4.createIntent(mActivity, itemData), 35);
                }
            }
        });

    }

    /**
     * Reads from the adapter, so it is valid only after initViews has run.
     */
    public int getVideoCount(){
        List<SocialCircleVideoListVo.ListDTO> selectedItems = adapter.getSelectedItems();
        return selectedItems.size();
    }

    public int editType = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 19 must carry data; a missing typeEditor extra defaults to 0, which leaves edit
        // mode.
        if (resultCode == 19 && data != null) {
            editType = data.getIntExtra("typeEditor", 0);
            if (adapter != null) {
                adapter.setSelectionMode(editType == 1); // 1表示编辑模式
                if (editType == 0) {
                    // 取消编辑，重置选中状态
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getItem(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 1) {
            if (adapter != null) {
                // Sends the selected items to the server; the adapter's contents are not changed
                // here.
                deleteVideos(-1);
            }
        }else if (resultCode == 2 && data != null) {
            // The player returns the new count as a string, and it is applied to the item at the
            // saved position.
            String agree_count = data.getStringExtra("agree_count");
            adapter.updateAgreeCount(position, agree_count);
        } else if (resultCode == 1) {
            adapter.removeAt(this.position);
        } else if (resultCode == 35) {
            // Once the last item is removed, a request is sent with the current cursor.
            adapter.removeAt(this.position);
            if (adapter.getData().size() == 0) {
                loadVideoList(false);
            }
        }
    }

    private void deleteVideos(int scid) {
        // Deletion shows a dialog, unlike list loads, which pass false.
        presenter.setNeedDialog(true);
        BaseParams params = new BaseParams();

        if (scid == -1) { // 批量删除
            List<SocialCircleVideoListVo.ListDTO> selectedItems = adapter.getSelectedItems();
            for (int i = 0; i < selectedItems.size(); i++) {
                // %1$s takes the index, so two selected items become keys scid[0] and scid[1].
                params.put(String.format("scid[%1$s]", i), selectedItems.get(i).scid);
            }
        } else { // 单个删除 (备用，这里主要走批量删除)
            params.put(String.format("scid[%1$s]", 0), scid);
        }

        if (params.getParams().size() > 1) {
            presenter.postData("api/v207.social_circle/batch_delete_video.html", new RequestParams().getParams(), params.getParams(), BaseVo.class);
        }
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Paging stays off while the cursor is reset, so a load-more cannot append onto a list
        // about to be replaced. handleVideoList turns it back on when the first page arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false); // 禁用加载更多
        listState.next_scid = "0";
        loadVideoList(false);
    }

    @Override
    public void onLoadMore() {
        // has_more_data comes from the last response; 0 ends paging.
        if (listState.has_more_data != 0) {
            loadVideoList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void loadVideoList(boolean isNeedDialog) {
        // Without a presenter no request is sent, and nothing else is updated.
        if (presenter != null) {
            presenter.setNeedDialog(isNeedDialog);
            presenter.postData(
                    "api/v207.social_circle/get_video_list.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("index_user_id", listState.userId)
                            .put("next_scid", listState.next_scid)
                            .getParams(),
                    SocialCircleVideoListVo.class
            );
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }
	
    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        // Events are ignored while the fragment is not visible; statuses 2 and 3 both refresh.
        if (!visibleToUser) return;
        if (event.general_status == 2) {
            onRefresh();
        } else if (event.general_status == 3) {
            onRefresh();
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent event) {
        // Unlike general events, this refreshes whether or not the fragment is visible.
        onRefresh();
    }
	
    @Override
    public void showContentView(String url, BaseVo response) {
        super.showContentView(url, response);
        // Responses are routed by a substring match on the request URL.
        if (url.contains("api/v207.social_circle/get_video_list.html")) {
            handleVideoList((SocialCircleVideoListVo) response);
        } else if (url.contains("api/v207.social_circle/batch_delete_video.html")) {
            EventBus.getDefault().post(new UserEvent());
            showToast(getString(R.string.s_delete_success));
        }

    }

    private void handleVideoList(SocialCircleVideoListVo data) {
        listState.has_more_data = data.has_more_data;
        // A cursor still at "0" marks a first-page response. It replaces the data, stops the
        // refresh animation, shows the empty view for an empty list and re-enables paging. Any
        // other cursor appends.
        if (listState.next_scid.equals("0")) {
            mNestedRefreshLayout.refreshComplete();
            if (data.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_been_published)));
            }
            adapter.setNewInstance(data.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(data.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The cursor is updated only after the branch above, because that test needs the value
        // used for this request.
        listState.next_scid = data.next_scid;
    }

    /**
     * Puts userId into the arguments that initViews reads.
     */
    public static MeSocialCircleVideoFragment newInstance(String userId) {
        MeSocialCircleVideoFragment fragment = new MeSocialCircleVideoFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;

    }
}
