/*
 * Shows a paged news list for one category, fetching pages from the server through the presenter
 * and falling back to the ChatDbManager cache when offline or when the first page comes back
 * empty. initViews wires the adapter, refresh and load-more listeners and a connectivity receiver;
 * onLazyInitView makes the first load; responses come back through showContentView into
 * handleNewsResponse. page, maxNewsId and hasMoreData are shared by every request and response
 * path and decide whether a result replaces or extends the list. Scroll direction is passed on to
 * the listener given to newInstance.
 */
package com.example.chaoyun.module.home.ui;

import app.data.db.ChatDbManager;
import app.common.base.event.model.PairHolder;
import app.common.core.listener.ListScrollListener;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.ui.base.BaseStateFragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.home.vo.NewsVo;
import com.example.chaoyun.module.me.adapter.NewsAdapter;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class NewsFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, NetBroadcastReceiver.NetworkStateListener , ListScrollListener.Callback{
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public NewsAdapter adapter;
    /**
     * Page 1 replaces the list and is saved to the cache; any higher page is appended.
     */
    public int page = 1;
    /**
     * Sent as max_news_id only through putIfPresent; it is taken from each response, or from the
     * first cached row when the cache is shown.
     */
    public String maxNewsId;
    /**
     * Gates onLoadMore. It is set true after showing cached rows so the next scroll asks the
     * server, and otherwise comes from has_more_data.
     */
    public boolean hasMoreData;
    public int categoryId;
    /**
     * Set only in newInstance and not kept in the arguments, so it can be null; onListScrolled
     * checks for that.
     */
    public ScrollStateListener scrollStateListener;
    /**
     * isLazyLoaded stops onNetworkStateChanged from refreshing before the first load has run.
     */
    public boolean userVisible, isLazyLoaded;
    private NetBroadcastReceiver netBroadcastReceiver;

    public interface ScrollStateListener {
        void onScrollStateChanged(boolean isScrolling);
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }
    /**
     * categoryId travels in the arguments because initViews reads it from there; creating the
     * fragment any other way leaves getArguments null there.
     */
    public static NewsFragment newInstance(int categoryId, ScrollStateListener listener) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryId);
        fragment.setArguments(bundle);
        fragment.scrollStateListener = listener;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        categoryId = getArguments().getInt("category_id");
        adapter = new NewsAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(10001, 20);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WebParameterVo vo=new WebParameterVo();
                // Falls back to an empty platform number when no configs are loaded.
                vo.platform_num= WrapperApplication.getConfigs()!=null?WrapperApplication.getConfigs().platform_data.platform_num:"";
                vo.id=NewsFragment.this.adapter.getItem(position).news_id;
                vo.title=NewsFragment.this.adapter.getItem(position).title;
                vo.loadUrl=NewsFragment.this.adapter.getItem(position).detail_url;
                vo.author_name=NewsFragment.this.adapter.getItem(position).name;
                // The first cover image becomes the share image; a null or empty list gives an
                // empty string.
                List<String> list=NewsFragment.this.adapter.getItem(position).cover_image;
                if (list!=null&&list.size()!=0){
                    vo.imgUrl=list.get(0);
                }else {
                    vo.imgUrl="";
                }
                startActivity(WebViewActivity.createIntent(mActivity, vo, 1));
            }
        });
        // The receiver is registered on the host activity and must be unregistered in
        // onDestroyView, or the activity keeps a receiver pointing at a dead view.
        netBroadcastReceiver = new NetBroadcastReceiver();
        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netBroadcastReceiver, intentFilter);
        netBroadcastReceiver.setListener(this::onNetworkStateChanged);
        mRecyclerView.addOnScrollListener(new ListScrollListener(this));
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after unregistering keeps a second call from unregistering again,
        // which the platform rejects with an IllegalArgumentException.
        if (netBroadcastReceiver != null) {
            getActivity().unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Set first so later network changes may trigger a refresh.
        isLazyLoaded = true;
        if (isNetworkAvailable()) {
            requestNewsList(false);
        }else {
            // Offline with cached rows: they are shown and hasMoreData is set true; with an empty
            // cache a request is still sent.
            showContent();
            List<NewsListBean> list = ChatDbManager.getNewsList(String.valueOf(categoryId));
            if (list.size() != 0) {
                maxNewsId = list.get(0).max_news_id;
                adapter.setNewInstance(list);
                hasMoreData = true;
            } else {
                requestNewsList(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 from a launched screen reloads the current page.
        if (resultCode == 2) {
            requestNewsList(false);
        }
    }

    /**
     * The response is not returned here; it arrives later in showContentView. With no presenter
     * nothing is sent.
     */
    private void requestNewsList(boolean isNeedDialog) {
        if (null != presenter) {
            presenter.setNeedDialog(isNeedDialog);
            presenter.postData("api/news/get_nws_list.html", new RequestParams().getParams(),
                    new BaseParams().put("category_id", categoryId).put("page", page).putIfPresent("max_news_id", maxNewsId).getParams(), NewsVo.class);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    /**
     * Online, page goes up before the request, so page 1 becomes 2 and the response is appended.
     * Offline, load-more is turned off until onNetworkStateChanged turns it back on.
     */
    @Override
    public void onLoadMore() {
       if (isNetworkAvailable()) {
           if (hasMoreData) {
               page++;
               requestNewsList(false);
           } else {
               adapter.getLoadMoreModule().loadMoreEnd();
           }
       } else {
           adapter.getLoadMoreModule().setEnableLoadMore(false);
       }
    }

    /**
     * Load-more stays off while the reset page-1 request is in flight; handleNewsResponse turns it
     * back on once a non-empty page arrives.
     */
    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            page = 1;
            maxNewsId = "";
            requestNewsList(false);
        } else {
           // Without a network the spinner is stopped at once instead of waiting for a response.
           mNestedRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            // Refreshes only when the list is still empty and the first load has already happened,
            // so a visible list is never wiped.
            if (adapter.getData() != null && adapter.getData().size() == 0 && isLazyLoaded) {
                onRefresh();
            }
        }
    }

    @Subscribe
    public void onRefreshNewsEvent(PairHolder pair) {
        // The request uses the current page, so after paging it fetches that page rather than page
        // 1.
        if (pair.first == 0 && pair.second == categoryId) {
            requestNewsList(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    @Override
    public void showContentView(String requestApi, BaseVo data) {
        super.showContentView(requestApi, data);
        // Matched with contains, so any API path that includes this one is handled here too.
        if (requestApi.contains("api/news/get_nws_list.html")) {
            handleNewsResponse((NewsVo) data);
        }
    }

    private void handleNewsResponse(NewsVo data) {
        // An empty first page falls back to the cached list
        if (page == 1&&data.list.size()==0) {
            // If the cache has rows they replace the list. If not, the empty view shows only when
            // nothing is displayed; otherwise the current rows stay. Every branch stops the
            // refresh spinner and returns before maxNewsId is read from the response.
            List<NewsListBean> bean = ChatDbManager.getNewsList(String.valueOf(categoryId));
            if (bean.size() != 0) {
                maxNewsId = bean.get(0).max_news_id;
                adapter.setNewInstance(bean);
                hasMoreData = true;
                mNestedRefreshLayout.refreshComplete();
            } else if (adapter.getData().size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
                mNestedRefreshLayout.refreshComplete();
                return;
            } else {
                mNestedRefreshLayout.refreshComplete();
                return;
            }
            return;
        }
        // Reached only with a non-empty page 1 or with a later page.
        maxNewsId = data.max_news_id;
        adapter.removeAllFooterView();
        if (page == 1) {
            // Only the first page is written to the cache, replacing what was stored for this
            // category.
            ChatDbManager.saveNewsList(String.valueOf(categoryId), data.list, data.max_news_id);
            mNestedRefreshLayout.refreshComplete();
            if (data.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(data.list);
            adapter.notifyDataSetChanged();
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(data.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Only a value of 1 counts as more data; anything else shows the end footer and turns
        // load-more off.
        hasMoreData = data.has_more_data == 1;
        if (!hasMoreData) {
            showNoMoreFooter();
        }
    }

    private void showNoMoreFooter() {
        // Existing footers are removed first so repeated calls leave exactly one end footer.
        adapter.removeAllFooterView();
        adapter.addFooterView(getFooterEmptyView(mRecyclerView, ""));
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onListScrolled(boolean isUp) {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(isUp);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, as in airplane mode, gives null and so false.
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

}
