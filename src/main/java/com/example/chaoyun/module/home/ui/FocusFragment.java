/*
 * Shows a paged two-column grid of videos from the attention-list endpoint and opens a detail
 * screen on tap. `onLazyInitView` makes the first request, `onRefresh` restarts from page 1 and
 * `onLoadMore` asks for the next page. Responses come back through `showContentView`, which
 * matches them by URL and passes them to `handleVideoListResult`. That method replaces or appends
 * the adapter data and stores `max_vid` and `has_more_data` in `videoListState`, the cursor the
 * next request reads. A connectivity receiver lives from `initViews` to `onDestroyView` and
 * retries an empty list on reconnect, while event-bus events and visibility changes trigger
 * further reloads.
 */
package com.example.chaoyun.module.home.ui;

import app.net.request.ApiResult;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.SmallVideoAdapter;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class FocusFragment extends BaseStateFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, NetBroadcastReceiver.NetworkStateListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public SmallVideoAdapter smallVideoAdapter;

    /**
     * Shared paging cursor (`page`, `max_vid`, `has_more_data`) plus `category_id`; on tap it also
     * carries the clicked position and list, and the same object is handed to the detail screen.
     */
    public VideoListEncapsulation videoListState = new VideoListEncapsulation();

    /**
     * Mirrors the last `setUserVisibleHint` value; `onGeneralEvent` refreshes only while it is
     * true.
     */
    public boolean visible;

    private NetBroadcastReceiver receiver;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The fragment must be created through `newInstance`, so that the arguments bundle holding
        // `category_id` exists here.
        videoListState.category_id = getArguments().getInt("category_id");
        smallVideoAdapter = new SmallVideoAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        // The adapter's load-more module calls `onLoadMore` when the list is scrolled to its end
        // while loading more is enabled.
        smallVideoAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        mRecyclerView.setAdapter(smallVideoAdapter);
        smallVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Takes a snapshot of the tapped index and the whole loaded list before starting
                // the detail screen, e.g. tapping the third tile passes position 2 together with
                // every item loaded so far.
                videoListState.position=position;
                videoListState.list = smallVideoAdapter.getData();
                startActivity(VideoDetailsActivityV2.newIntent(activity,2,videoListState));
            }
        });
        // Listens for connectivity broadcasts on the host activity; the listener is attached after
        // registration and routes changes to `onNetworkStateChanged`.
        receiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(receiver, intentFilter);
        receiver.setListener(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in `initViews`. The listener is cleared before unregistering
        // so no callback reaches a fragment whose views are gone, and nulling the field makes a
        // repeat call do nothing.
        if (receiver != null) {
            receiver.setListener(null);
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onNetworkStateChanged(boolean netWorkState) {
        // Only regaining connectivity is handled. `onLoadMore` disables paging while offline, so
        // this re-enables it, and it reloads only if the first load has been attempted
        // (`firstLoad`) yet the list is still empty.
        if (netWorkState) {
            smallVideoAdapter.getLoadMoreModule().setEnableLoadMore(true);
            if (smallVideoAdapter.getData() != null && smallVideoAdapter.getData().size() == 0 && firstLoad) {
                onRefresh();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_small_video_child;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    /**
     * Builds the not-logged-in placeholder; its only wired control is the login button, which
     * opens the login screen, and `onMemberEvent` reloads the list once a login event arrives.
     */
    public View getNoLoginView(RecyclerView recyclerView) {
        return inflateView(recyclerView, R.layout.view_no_login, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder helper) {
                helper.setVisibleOrGone(R.id.vp_ll_no_login, true);
                helper.setImageResource(R.id.iv_not_login, R.mipmap.no_logins);

                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.vp_tv_login:
                                LoginActivity.startLoginActivity(activity);
                                break;
                        }
                    }
                }, R.id.vp_tv_login);
            }
        });
    }

    public boolean isNetworkAvailable() {
        // Reports false when there is no active network; otherwise it reports that network's
        // availability flag.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (network != null) {
            return network.isAvailable();
        }
        return false;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Set before the first request so that a later reconnect in `onNetworkStateChanged` can
        // retry a list that is still empty.
        firstLoad = true;
        requestVideoList(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 reloads using the cursor as it stands, without resetting `page` or
        // `max_vid`.
        if (resultCode == 2) {
            requestVideoList(false);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    /**
     * Replaces every footer with one empty footer and turns paging off, so the list shows as
     * finished.
     */
    private void setupEmptyFooter() {
        smallVideoAdapter.removeAllFooterView();
        smallVideoAdapter.addFooterView(getFooterEmptyView(mRecyclerView, ""));
        smallVideoAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onError(ApiResult response) {
        // Leaves the loading state for any error. Only for the attention-list URL does it clear
        // the data and put the not-logged-in view in place of the list.
        showContent();
        if (response != null && !TextUtils.isEmpty(response.getUrl())) {
            if (response.getUrl().contains("api/video/get_attention_video_list.html")) {
                if (smallVideoAdapter != null) {
                    smallVideoAdapter.setList(null);
                }
                View view = getNoLoginView(mRecyclerView);
                smallVideoAdapter.setEmptyView(view);
                smallVideoAdapter.setNewInstance(null);
            }
        }
    }

    @Override
    public void showContentView(String tag, BaseVo response) {
        super.showContentView(tag, response);
        // The tag is the request URL, and the cast holds because `requestVideoList` asks for
        // `VideoListVo`.
        if (tag.contains("api/video/get_attention_video_list.html")) {
            handleVideoListResult((VideoListVo) response);
        }
    }

    /**
     * `isLoading` decides whether the presenter shows a dialog; every call in this class passes
     * false.
     */
    private void requestVideoList(boolean isLoading) {
        if (presenter != null) {
            presenter.setNeedDialog(isLoading);
            // `page` and `max_vid` come from `videoListState`. `onRefresh` resets them to 1 and 0,
            // and each response overwrites `max_vid`, so page 2 is requested with the `max_vid`
            // that page 1 returned.
            presenter.postData("api/video/get_attention_video_list.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("page", videoListState.page)
                            .put("max_vid", videoListState.max_vid)
                            .getParams(),
                    VideoListVo.class);
        }
    }


    private void handleVideoListResult(VideoListVo data) {
        // Page 1 means a refresh or the first load. It stops the spinner, sets an empty view if no
        // items came back, replaces the data and turns paging back on (it was turned off in
        // `onRefresh`). Any later page is appended, and the load-more state is marked complete.
        if (videoListState.page == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (data.list.size() == 0) {
                View emptyView = getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data));
                smallVideoAdapter.setEmptyView(emptyView);
            }
            smallVideoAdapter.setNewInstance(data.list);
            smallVideoAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            smallVideoAdapter.addData(data.list);
            smallVideoAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Stored after either branch; `onLoadMore` requests a further page only when
        // `has_more_data` is 1.
        videoListState.max_vid = data.max_vid;
        videoListState.has_more_data = data.has_more_data;
    }

    public boolean firstLoad;

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent eventBusForActivity) {
        boolean isLogin = eventBusForActivity.isLogin;
        // A successful login reloads with the current cursor; a logged-out event is ignored.
        if (isLogin) requestVideoList(false);
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        // Ignored while hidden. Statuses 2 and 3 both trigger a full refresh, and any other status
        // does nothing.
        if (visible) {
            if (event.general_status == 2) {
                onRefresh();
            } else if (event.general_status == 3) {
                onRefresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (isNetworkAvailable()) {
            // With `has_more_data` equal to 1, the page advances before the request, e.g. from 1
            // to 2. Any other value ends paging with `loadMoreEnd`. When offline, paging is turned
            // off until `onNetworkStateChanged` turns it back on.
            if (videoListState.has_more_data == 1) {
                videoListState.page += 1;
                requestVideoList(false);
            } else {
                smallVideoAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            smallVideoAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Paging is turned off so no load-more request starts while page 1 is being fetched;
            // `handleVideoListResult` turns it back on.
            smallVideoAdapter.getLoadMoreModule().setEnableLoadMore(false);
            videoListState.page = 1;
            videoListState.max_vid = 0;
            requestVideoList(false);
        }else {
            // When offline, only the spinner stops, and the loaded items stay as they are.
            mNestedRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
        if(isVisibleToUser){
            // The hint can arrive before `initViews` creates the adapter, so a refresh runs only
            // once the adapter exists.
            if(smallVideoAdapter!=null){
                onRefresh();
            }
        }
        String tag = "sss";
        tag += isVisibleToUser;
    }

    /**
     * Stores `categoryId` in the arguments bundle, which `initViews` reads back as `category_id`.
     */
    public static FocusFragment newInstance(int categoryId) {
        FocusFragment focusFragment = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryId);
        focusFragment.setArguments(bundle);
        return focusFragment;
    }
}
