/*
 * Shows a three-column grid of the videos a user has liked and pages through them with a page
 * counter sent to the server. onRefresh resets the page and cursor, and onLoadMore advances the
 * page. Both post through the presenter, and the result comes back in showContentView, which hands
 * it to handleListResult to replace or append the adapter data. A tap toggles selection in select
 * mode, opens VideoStatusDialog for items that carry an icon_status, or else opens the video
 * detail screen. Results from that screen switch the mode or trigger a batch cancel of the
 * selected likes. A successful cancel broadcasts UserEvent and refreshes.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseStateFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;

import org.greenrobot.eventbus.EventBus;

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
import com.example.chaoyun.module.me.adapter.WorksAdapter;
import com.example.chaoyun.module.me.vo.VideoListVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;


public class MeLikeFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener , OnLoadMoreListener {
    /**
     * The shared paging and request state: user id, page, next_vid cursor, has_more_data and the
     * aid of the tapped video. It is also passed to the detail screen.
     */
    public VideoListEncapsulation listEncapsulation = new VideoListEncapsulation();

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public WorksAdapter adapter;
    /**
     * Mirrors setUserVisibleHint, so onGeneralEvent refreshes only while the page is shown.
     */
    public boolean isUserVisible;

    public static final int MODE_NORMAL = 0;//默认模式
    public static final int MODE_SELECT = 1;//选择模式
    /**
     * Starts as MODE_NORMAL and is changed only by a resultCode 19 result in onActivityResult.
     */
    public int mode;

    public static MeLikeFragment newInstance(String fromChatId) {
        MeLikeFragment fragment = new MeLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", fromChatId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static forwarders let StatusClickListener reach cancelLikes, which is private, and the
     * fragment's toast.
     */
    public static void cancelLikesOf(MeLikeFragment fragment, int vid) {
        fragment.cancelLikes(vid);
    }

    public static void showMessageOf(MeLikeFragment fragment, String message) {
        fragment.showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void loadData(Bundle mSavedInstanceState) {
        onRefresh();
    }


    @Override
    public boolean isLoadingMore() {
        // Always false here.
        return false;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // newInstance always sets the arguments bundle, and a missing "user_id" becomes "".
        listEncapsulation.userId = getArguments().getString("user_id","");
        adapter = new WorksAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (MeLikeFragment.this.mode == MODE_SELECT) {
                    MeLikeFragment.this.adapter.toggleSelected(position);
                } else {
                    VideoListVo.ListBean item = MeLikeFragment.this.adapter.getItem(position);
                    // Items with any non-empty icon_status open the status dialog instead of
                    // playing.
                    if (!TextUtils.isEmpty(item.icon_status)) {
                        showStatusDialog(item);
                        return;
                    }
                    // The tapped item's aid is written into the shared listEncapsulation before it
                    // goes to the detail activity with type 5 and request code 0.
                    listEncapsulation.aid = MeLikeFragment.this.adapter.getItem(position).aid;
                    startActivityForResult(VideoDetailsActivityV2.createIntent(_mActivity,
                            5, listEncapsulation), 0);
                }
            }
        });
    }

    /**
     * Number of items currently marked selected in the adapter.
     */
    public int getVideoCount() {
        return this.adapter.getSelectedItems().size();
    }

    /**
     * 查看框
     *
     * @param bean
     */
    private void showStatusDialog(VideoListVo.ListBean bean) {
        new VideoStatusDialog(this, _mActivity, bean).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//接收从视频播放页面返回的参数
        // resultCode 19 carries "typeEditor", which chooses the mode. If the extra is absent, the
        // mode falls back to MODE_NORMAL.
        if (resultCode == 19 && data != null) {
            //根据返回值判断是否是编辑页面发来的请求参数
            mode = data.getIntExtra("typeEditor", MODE_NORMAL);

            if (adapter != null) {
                adapter.setEditable(mode == MODE_SELECT);
                if (mode == MODE_NORMAL) {
                    //播放页面的编辑请求取消或者呼应成功,标记所有的视频的'是否被选中'的标记
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        // Leaving select mode clears every item's flag, so no stale selection
                        // feeds a later batch cancel.
                        adapter.getItem(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();//更新页面,触发编辑功能的实现
            }
        } else if (resultCode == 1 && adapter != null) {
            // resultCode 1 cancels the likes of all currently selected items, using -1 as the
            // "selected items" marker.
            cancelLikes(-1);
        }
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        if (isUserVisible) {
            // Only general_status 2 triggers a reload.
            if (event.general_status == 2) {
                onRefresh();
            }
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent event) {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // has_more_data is copied from the last response. Any non-zero value requests the next
        // page; 0 shows the end-of-list footer.
        if (listEncapsulation.has_more_data != 0) {
            listEncapsulation.page++;
            loadLikeList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh so that no page request runs against the reset
        // cursor; handleListResult turns it back on after the first page arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        /*刷新重设成0代表从初始数据开始请求*/
        listEncapsulation.next_vid = 0;
        listEncapsulation.next_clid = "0";
        listEncapsulation.page = 1;
        loadLikeList(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }

    /**
     * 取消点赞的接口
     *
     * @param vid
     */
    private void cancelLikes(int vid) {
        presenter.setNeedDialog(true);
        BaseParams params = new BaseParams();
        // With -1, each selected vid becomes an indexed key. For example, selected vids 12 and 34
        // give vid[0]=12 and vid[1]=34; any other vid is sent alone as vid[0].
        if (vid == -1) {
            List<VideoListVo.ListBean> list = adapter.getSelectedItems();
            for (int i = 0; i < list.size(); i++) {
                params.put(String.format("vid[%1$s]", i), list.get(i).vid);
            }
        } else {
            params.put(String.format("vid[%1$s]", 0), vid);
        }
        if (params.getParams().size() > 1) {
            presenter.postData("api/video/batch_cancel_video_agree.html", new RequestParams().getParams(), params.getParams(), BaseVo.class);
        }
    }

    private void loadLikeList(boolean isSdDialog) {
        if (presenter != null) {
            // Every caller here passes false, so list loads run without the presenter's loading
            // dialog.
            presenter.setNeedDialog(isSdDialog);
            presenter.postData("api/user/get_user_like_video_list.html", new RequestParams().getParams(), new BaseParams()
                    .put("index_user_id", listEncapsulation.userId)
                    .put("page", listEncapsulation.page).getParams(), VideoListVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are told apart by a substring of the request url. Both list urls take the same
        // list handling.
        if (url.contains("api/user/get_user_like_video_list.html")) {
            handleListResult((VideoListVo) vo);
        } else if (url.contains("api/v206.user/get_video_colect_list.html")) {
            handleListResult((VideoListVo) vo);
        } else if (url.contains("api/video/batch_cancel_video_agree.html")) {
            // After a batch cancel succeeds, other listeners get a UserEvent and this list reloads
            // from page 1.
            showToast(getString(R.string.s_delete_success));
            EventBus.getDefault().post(new UserEvent());
            onRefresh();
        }
    }

    private void handleListResult(VideoListVo vo) {
        listEncapsulation.has_more_data = vo.has_more_data;
        // next_vid is 0 only right after onRefresh, so this branch replaces the data and the else
        // branch appends a later page.
        if (listEncapsulation.next_vid == 0) {
            /*刷新结束*/
            mNestedRefreshLayout.refreshComplete();
            if (vo.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(vo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(vo.list);
            /*加载更多结束*/
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // The cursor moves to the last item's vid only when more data exists. For example, 20
        // items ending with vid 873 and has_more_data 1 set next_vid to 873, so the next response
        // is appended.
        if (listEncapsulation.has_more_data == 1 && vo.list != null && vo.list.size() >= 1) {
            listEncapsulation.next_vid = vo.list.get(vo.list.size() - 1).vid;
        }
    }
}
