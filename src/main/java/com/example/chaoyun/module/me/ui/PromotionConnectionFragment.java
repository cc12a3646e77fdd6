/*
 * Shows a paged list of favorite links from the outer favorite endpoint, optionally filtered by a
 * title keyword and grouped by platform in PromoteAdapter. Refresh, load-more and keyword changes
 * each set page and call requestFavoriteList, and the reply returns through showContentView into
 * bindFavoriteList. The type argument decides when the first load happens (loadData for
 * TYPE_FAVORITE, otherwise onLazyInitView). It also decides whether choosing a link closes the
 * host activity. The host passes new keywords by calling onActivityResult with result code 2.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import widget.style.ThemeColors;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.PromoteAdapter;
import com.example.chaoyun.module.webview.vo.ThirdPartyFavoriteListVo;
import com.example.chaoyun.videoplayer.event.SelectedConnection;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 描述：收藏夹列表
 */
public class PromotionConnectionFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, PromoteAdapter.OnPromoteListener {

  /**
   * Any other type, including the 0 read when no "type" argument was given, enables load-more and
   * closes the host on link click.
   */
  public static final int TYPE_FAVORITE = 1;
  @BindView(R.id.mRecyclerView)
  public RecyclerView mRecyclerView;
  @BindView(R.id.mNestedRefreshLayout)
  public NestedRefreshLayout mNestedRefreshLayout;
  public PromoteAdapter adapter;
  public String keyword;
  public int type;

  /**
   * 1-based page sent with each request; refresh and keyword searches reset it to 1, and
   * onLoadMore raises it.
   */
  public int page = 1;
  /**
   * Copied from has_more_data in the latest reply; onLoadMore requests another page only when it
   * equals 1.
   */
  public int hasMoreData = 0;
  /**
   * Does nothing when presenter is null. The reply is routed back by URL to showContentView.
   */
  private void requestFavoriteList(boolean isNeedDialog) {
    if (presenter != null) {
      presenter.setNeedDialog(isNeedDialog);
      presenter.postData("api/outer_favorite/get_favorite_list.html", new RequestParams().getParams(), new BaseParams()
              .put("page", page)
              .putIfPresent("title", keyword)
              .getParams(), ThirdPartyFavoriteListVo.class);

    }
  }

  /**
   * Sets only type, so keyword reads back as null and no title filter is sent.
   */
  public static PromotionConnectionFragment newInstanceWithType(int type) {
    PromotionConnectionFragment fragment = new PromotionConnectionFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static PromotionConnectionFragment newInstanceWithKeyword(String keyword) {
    PromotionConnectionFragment fragment = new PromotionConnectionFragment();
    Bundle bundle = new Bundle();
    bundle.putString("keyword", keyword);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onEmpty() {
  }

  private void bindFavoriteList(ThirdPartyFavoriteListVo data) {
    // The theme primary colour is set first, then replaced by the configured app_theme_color when
    // configs are available.
    adapter.setHighlight(keyword, ThemeColors.getColorPrimary());
    adapter.removeAllFooterView();
    if (WrapperApplication.getConfigs()!=null) {
      adapter.setHighlight(keyword, WrapperApplication.getConfigs().app_theme_color);
    }
    hasMoreData = data.has_more_data;

    // For example, onRefresh sets page 1, so this branch stops the refresh spinner and turns
    // load-more back on; a page-2 reply only marks load-more complete.
    if (page == 1) {
      mNestedRefreshLayout.refreshComplete();
      // The empty view appears only for an empty first page; an empty later page just completes
      // load-more.
      if (data.list.size() == 0) {
        adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
      }
      adapter.groupByPlatform(data.list);
      adapter.getLoadMoreModule().setEnableLoadMore(true);
    } else {
      adapter.groupByPlatform(data.list);
      adapter.getLoadMoreModule().loadMoreComplete();
    }
  }

  @Override
  public void onLinkClick(ThirdPartyFavoriteListVo.ListBean item, ThirdPartyFavoriteListVo.ListBean.LinkBean linkItem) {
    // Outside favorite mode the host activity is finished; then the choice is posted on the
    // EventBus as a SelectedConnection with the link's fid, title and url.
    if (type!=TYPE_FAVORITE) {
      getActivity().finish();
    }
    EventBus.getDefault().post(new SelectedConnection(linkItem.fid,linkItem.title,linkItem.url));
  }

  @Override
  public void loadData(Bundle savedInstanceState) {
    if (type == TYPE_FAVORITE) {
      onRefresh();
    }
  }

  @Override
  public boolean isLoadingMore() {
    return type!=TYPE_FAVORITE;
  }

  @SuppressLint("WrongConstant")
  @Override
  public void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    // getArguments must be non-null, so the fragment has to be built through one of the factory
    // methods, each of which sets only one of keyword and type.
    keyword = getArguments().getString("keyword");
    type = getArguments().getInt("type");
    adapter = new PromoteAdapter(this);
    mNestedRefreshLayout.setOnRefreshListener(this);
    adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public  void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

      }
    });
    if (type == TYPE_FAVORITE) {
      mNestedRefreshLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
    }
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    if (type!=TYPE_FAVORITE) {
      onRefresh();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 2 with data starts a new keyword search from page 1 with a loading dialog. Code
    // 1 reloads the current page and keyword without one, and requestCode is ignored.
    if (resultCode == 2 && data != null) {
      keyword = data.getStringExtra("keyword");
      page = 1;
      requestFavoriteList(true);
    } else if (resultCode == 1) {
      requestFavoriteList(false);
    }
  }

  @Override
  public void onLoadMore() {
    // For example, after page 1 returns has_more_data 1, page becomes 2 and is requested; any
    // other value ends load-more.
    if (hasMoreData == 1) {
      page += 1;
      requestFavoriteList(false);
    } else {
      adapter.getLoadMoreModule().loadMoreEnd();
    }
  }

  @Override
  public void onRefresh() {
    // Load-more is off while page 1 reloads; bindFavoriteList turns it back on.
    adapter.getLoadMoreModule().setEnableLoadMore(false);
    page = 1;
    requestFavoriteList(false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_collect;
  }

  @Override
  public void showContentView(String url, BaseVo result) {
    super.showContentView(url, result);
    // The reply is matched by a substring of its request URL, so replies to other requests skip
    // bindFavoriteList.
    if (url.contains("api/outer_favorite/get_favorite_list.html")) {
      bindFavoriteList((ThirdPartyFavoriteListVo) result);
    }
  }
}
