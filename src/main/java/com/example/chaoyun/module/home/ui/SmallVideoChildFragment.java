/*
 * Shows one video category as a two-column grid that loads page by page over the network and opens
 * the detail screen when an item is tapped. The category id comes from the arguments and is read
 * in initViews. It picks the endpoint: -1 posts to the recommend list and any other value posts to
 * the category list. onLazyInitView, onRefresh and onLoadMore all go through loadVideoList. Its
 * response comes back through showContentView into handleVideoListResult. videoListState carries
 * page, max_vid and has_more_data between these calls.
 */
package com.example.chaoyun.module.home.ui;

import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.SmallVideoAdapter;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述 视频 子页
 */
public class SmallVideoChildFragment extends BaseStateFragment<CommonPresenter>
    implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, NetBroadcastReceiver.NetworkStateListener {
  @BindView(R.id.mRecyclerView)
  public RecyclerView mRecyclerView;
  @BindView(R.id.mNestedRefreshLayout)
  public NestedRefreshLayout mNestedRefreshLayout;
  /**
   * Paging cursor shared by every request and response. It is also the object handed to the detail
   * activity, along with the tapped position and the current list.
   */
  public VideoListEncapsulation videoListState = new VideoListEncapsulation();
  public SmallVideoAdapter videoAdapter;
  /**
   * hasLoadedData becomes true at the first lazy load. It stops a reconnect from refreshing a
   * fragment that has not loaded yet.
   */
  public boolean isVisibleToUser, hasLoadedData;
  private NetBroadcastReceiver receiver;

  /**
   * Stores the category in the arguments bundle so it is still there if the fragment is recreated;
   * -1 selects the recommend list.
   */
  public static SmallVideoChildFragment newInstance(int categoryId) {
    SmallVideoChildFragment fragment = new SmallVideoChildFragment();
    Bundle args = new Bundle();
    args.putInt("category_id", categoryId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_small_video_child;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    videoListState.category_id = getArguments().getInt("category_id");
    videoAdapter = new SmallVideoAdapter();
    mNestedRefreshLayout.setOnRefreshListener(this);
    videoAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    mRecyclerView.setAdapter(videoAdapter);

    videoAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The detail screen gets the whole loaded list and the tapped index, with 6 passed for the
        // recommend list and 0 otherwise.
        videoListState.position = position;
        videoListState.list = videoAdapter.getData();
        if (videoListState.category_id == -1)
          startActivity(VideoDetailsActivityV2.newIntent(mActivity, 6, videoListState));
        else startActivity(VideoDetailsActivityV2.newIntent(mActivity, 0, videoListState));
      }
    });
    // Connectivity changes reach onNetworkStateChanged until onDestroyView unregisters the
    // receiver.
    receiver = new NetBroadcastReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    getActivity().registerReceiver(receiver, filter);
    receiver.setListener(this::onNetworkStateChanged);
  }

  // 判断是否开网（无论是数据流量还是wifi）
  public boolean isNetworkAvailable() {
    ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // 获取网络连接管理的对象
    NetworkInfo info = cm.getActiveNetworkInfo();
    // When there is no active network the result is null, which counts as offline.
    if (info != null)
      return info.isAvailable();
    return false;
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // The first request is made here, not in loadData, which is empty.
    hasLoadedData = true;
    loadVideoList(false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 2 reloads with the page and max_vid already held, without resetting them.
    if (resultCode == 2)
      loadVideoList(false);
  }

  @Override
  public void loadData(Bundle savedInstanceState) {
  }

  @Subscribe
  public void onGeneralEvent(GeneralEvent event) {
    // Events can arrive before initViews has built the adapter. Statuses 2 and 3 both trigger a
    // full refresh, and other statuses are ignored.
    if (videoAdapter == null) return;
    switch (event.general_status) {
      case 2:
        onRefresh();
        break;
      case 3:
        onRefresh();
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    // Guarded and nulled so the receiver is unregistered only once.
    if (receiver != null) {
      getActivity().unregisterReceiver(receiver);
      receiver = null;
    }
    super.onDestroyView();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
  }

  /**
   * 加载视频列表
   */
  private void loadVideoList(boolean needDialog) {
    // Nothing is sent without a presenter. max_vid goes with every page: it is 0 right after a
    // refresh and afterwards holds the value from the last response.
    if (presenter != null) {
      presenter.setNeedDialog(needDialog);
      if (videoListState.category_id == -1)
        presenter.postData("api/video/get_recommend_video_list.html",
            new RequestParams().getParams(),
            new BaseParams().put("page", videoListState.page)
                .put("max_vid", videoListState.max_vid).getParams(),
            VideoListVo.class);
      else
        presenter.postData("api/video/get_category_video_list.html",
            new RequestParams().getParams(),
            new BaseParams().put("category_id", videoListState.category_id)
                .put("page", videoListState.page)
                .put("max_vid", videoListState.max_vid).getParams(),
            VideoListVo.class);
    }
  }

  @Override
  public boolean isLoadingMore() {
    return true;
  }

  /**
   * 刷新 列表
   */
  @Override
  public void onRefresh() {
    // When offline, only the spinner is stopped and the paging state is kept. When online,
    // load-more is turned off so no next-page request runs alongside page 1, and
    // handleVideoListResult turns it back on.
    if (isNetworkAvailable()) {
      videoAdapter.getLoadMoreModule().setEnableLoadMore(false);
      videoListState.page = 1;
      videoListState.max_vid = 0;
      loadVideoList(false);
    } else {
      mNestedRefreshLayout.refreshComplete();
    }
  }

  @Override
  public void onLoadMore() {
    if (isNetworkAvailable()) {
      // A has_more_data of 1 from the last response allows the next page, for example page 2 after
      // page 1. Any other value ends paging in the footer.
      if (videoListState.has_more_data == 1) {
        ++videoListState.page;
        loadVideoList(false);
      } else {
        videoAdapter.getLoadMoreModule().loadMoreEnd();
      }
    } else {
      // Load-more stays off until onNetworkStateChanged turns it back on.
      videoAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }
  }

  @Override
  public void showContentView(final String url, final BaseVo data) {
    super.showContentView(url, data);
    // Both endpoints share one handler, matched by a substring of the request url.
    if (url.contains("api/video/get_category_video_list.html"))
      handleVideoListResult((VideoListVo) data);
    else if (url.contains("api/video/get_recommend_video_list.html"))
      handleVideoListResult((VideoListVo) data);

  }

  /**
   * 处理视频列表结果
   */
  private void handleVideoListResult(VideoListVo data) {
    // Page 1 replaces the adapter's data and shows the empty view when the list is empty. Later
    // pages append to the existing data.
    if (videoListState.page == 1) {
      mNestedRefreshLayout.refreshComplete();
      if (data.list.size() == 0)
        videoAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
      videoAdapter.setNewInstance(data.list);
      videoAdapter.getLoadMoreModule().setEnableLoadMore(true);
    } else {
      videoAdapter.addData(data.list);
      videoAdapter.getLoadMoreModule().loadMoreComplete();
    }
    // Saved for the next request: max_vid is sent with it, and has_more_data decides whether
    // onLoadMore fetches another page or stops.
    videoListState.max_vid = data.max_vid;
    videoListState.has_more_data = data.has_more_data;
  }

  private void resetFooterView() {
    videoAdapter.removeAllFooterView();
    videoAdapter.addFooterView(getFooterEmptyView(mRecyclerView, ""));
    videoAdapter.getLoadMoreModule().setEnableLoadMore(false);
  }

  @Override
  public void onNetworkStateChanged(boolean isNetOk) {
    // Only a reconnect acts here. If the list is empty after the first load has run, it is
    // refreshed from page 1.
    if (isNetOk) {
      videoAdapter.getLoadMoreModule().setEnableLoadMore(true);
      if (videoAdapter.getData() != null && videoAdapter.getData().size() == 0 && hasLoadedData)
        onRefresh();
    }
  }
}
