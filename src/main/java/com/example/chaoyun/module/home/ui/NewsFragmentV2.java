/*
 * Shows a paged news list for one category, mixing a local database cache kept by ChatDbManager
 * with server pages fetched through the presenter. initViews builds the adapter, the city header
 * and a connectivity receiver, and onLazyInitView then shows any cached list and asks for page 1.
 * Every request goes through loadNewsList, and its reply comes back through showContentView to
 * handleNewsResult, which caches page 1, replaces or appends items and updates hasMoreData.
 * pageNo, maxNewsId, hasMoreData and cityCode are shared by all these paths; refresh, a city
 * change and the refresh event reset pageNo to 1 and maxNewsId to empty before requesting.
 */
package com.example.chaoyun.module.home.ui;

import app.data.db.ChatDbManager;
import app.common.base.event.model.PairHolder;
import app.cache.download.UiUtils;
import app.common.core.listener.ListScrollListener;
import app.ui.base.BaseStateFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.example.chaoyun.module.me.adapter.NewsAdapterV2;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class NewsFragmentV2 extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,
    OnLoadMoreListener, NetBroadcastReceiver.NetworkStateListener, ListScrollListener.Callback {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.ll_city)
    public LinearLayout llcity;
    @BindView(R.id.iv_vity)
    public ImageView ivVity;
    @BindView(R.id.tv_this_city)
    public TextView tvThisCity;
    @BindView(R.id.tv_switch_city)
    public TextView tvSwitchCity;
    @BindView(R.id.ll_switch_city)
    public LinearLayout llSwitchCity;
    public NewsAdapterV2 newsAdapter;
    /**
     * Page that loadNewsList requests next; onLoadMore raises it by one, and the reset paths set
     * it back to 1.
     */
    public int pageNo = 1;
    public int categoryId;
    /**
     * True when the server's has_more_data was 1, or when a cached list was shown; onLoadMore asks
     * for another page only while it is true.
     */
    public boolean hasMoreData;
    /**
     * Sent as max_news_id. It is taken from the latest reply or from the first cached item, and
     * emptied before a fresh page 1.
     */
    public String maxNewsId;
    /**
     * City code sent with each request; only the city paths for categoryId -2 assign it.
     */
    public String cityCode;
    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    public boolean isUserVisible;
    public interface VisibilityListener {
        void onStateChanged(boolean isVisible);
    }

    public VisibilityListener visibilityCallback;

    /**
     * Static, so one store is shared by all instances. It is assigned in initViews, so methods
     * that read it need initViews to have run first.
     */
    public static MMKV cacheStore;

    /**
     * Runs once the last page has been appended: it replaces any footers with an empty footer and
     * turns load-more off, so onLoadMore is no longer triggered.
     */
    private void resetFooter() {
        newsAdapter.removeAllFooterView();
        newsAdapter.addFooterView(getFooterEmptyView(mRecyclerView, ""));
        newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    /**
     * Does nothing without a presenter. showContentView matches the reply by this URL, so the two
     * strings must stay alike; showDialog only decides whether the presenter shows its dialog.
     */
    private void loadNewsList(boolean showDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(showDialog);
            presenter.postData("api/news/get_nws_list.html", new RequestParams().getParams(), new BaseParams().put("category_id", categoryId).put("page", pageNo).put("max_news_id", maxNewsId).putIfPresent("city_code", cityCode).getParams(), NewsVo.class);
        }
    }

    /**
     * Sets only the header text and leaves cityCode unchanged. The text is s_current_position
     * followed by the stored this_address_name, else the configured local_city, else the
     * s_tongcheng string. It returns before touching the label when there is no presenter.
     */
    private void updateCityLabel() {
        String thisCityStr = cacheStore.decodeString("this_address_name");
        String localCity = TextUtils.isEmpty(thisCityStr) ? WrapperApplication.getConfigs().local_city : "";
        if (presenter == null) {
            return;
        }
        String thisCity = cacheStore.decodeString("this_address_name", "");
        if (!TextUtils.isEmpty(thisCity)) {
            tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), thisCity));
        } else {
            if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), WrapperApplication.getConfigs().local_city));
            } else {
                tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), getString(R.string.s_tongcheng)));
            }
        }
    }

    /**
     * The category id goes into the arguments so initViews can read it back; the callback is kept
     * only in the field.
     */
    public static NewsFragmentV2 newInstance(int categoryId, VisibilityListener callback) {
        NewsFragmentV2 fragment = new NewsFragmentV2();
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        fragment.setArguments(args);
        fragment.visibilityCallback = callback;
        return fragment;
    }

    /**
     * For page 1 with an empty list, the cached list is shown instead and the method returns
     * early, so maxNewsId comes from the cache and load-more is left as it was. Otherwise page 1
     * is saved to the database under the category id, replaces the adapter contents and re-enables
     * load-more, while later pages are appended.
     */
    private void handleNewsResult(NewsVo newsVo) {
        if (pageNo == 1 && newsVo.list.size() == 0) {
            // Nothing new from the server: fall back to the cached list
            List<NewsListBean> list = ChatDbManager.getNewsList(String.valueOf(categoryId));
            // When the cache is empty too, the empty view is set only if the adapter holds
            // nothing, so items already on screen stay visible.
            if (list.size() != 0) {
                maxNewsId = list.get(0).max_news_id;
                newsAdapter.setNewsBeans(list);
                hasMoreData = true;
            } else if (newsAdapter.getData().size() == 0) {
                newsAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            mNestedRefreshLayout.refreshComplete();
            return;
        }
        maxNewsId = newsVo.max_news_id;
        if (pageNo == 1) {
            ChatDbManager.saveNewsList(String.valueOf(categoryId), newsVo.list, newsVo.max_news_id);
            mNestedRefreshLayout.refreshComplete();
            if (newsVo.list.size() == 0) {
                newsAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            newsAdapter.setNews(newsVo);
            newsAdapter.notifyDataSetChanged();
            newsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            newsAdapter.appendNews(newsVo);
            newsAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Example: pageNo 3 with has_more_data 0 sets hasMoreData to false and resetFooter runs.
        // Page 1 with 0 keeps load-more on, and the next onLoadMore just calls loadMoreEnd.
        hasMoreData = newsVo.has_more_data == 1;
        if (!hasMoreData && pageNo > 1) {
            resetFooter();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        // Re-enables load-more, which onLoadMore turns off while offline. A refresh runs only when
        // the list is empty and pendingRefresh was set by onLazyInitView.
        if (isConnected) {
            newsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            if (newsAdapter.getData() != null && newsAdapter.getData().size() == 0 && pendingRefresh) {
                onRefresh();
            }
        }
    }

    @Override
    public void onListScrolled(boolean isRefreshing) {
        // Needs the callback given to newInstance; it is absent after the system recreates the fragment.
        if (visibilityCallback != null) {
            visibilityCallback.onStateChanged(isRefreshing);
        }
    }

    /**
     * Returns false when there is no active network, otherwise whether that network is available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        cacheStore = WrapperApplication.getDefaultMmkv();
        // The fragment must have been created with arguments, as newInstance does, because they
        // are dereferenced here.
        categoryId = getArguments().getInt("category_id");
        // The city selector is only shown for the local news category
        if (categoryId == -2) {
            llcity.setVisibility(View.VISIBLE);
            String thisCityName = cacheStore.decodeString("selected_address_name");
            String thisCode = cacheStore.decodeString("selected_address_code");
            // A selected city is used unless it is empty or equals the s_tongcheng string, in
            // which case the stored this_address pair is used. If the name is still empty, the
            // configured local_city and local_city_code take over.
            if (TextUtils.isEmpty(thisCityName) || thisCityName.equals(getString(R.string.s_tongcheng))) {
                thisCityName = cacheStore.decodeString("this_address_name");
                thisCode = cacheStore.decodeString("this_address_code");
            }
            cityCode = thisCode;
            llcity.setBackgroundResource(R.drawable.shape_gradient_blue);
            ivVity.setVisibility(View.GONE);
            tvThisCity.setTextColor(UiUtils.getColor(R.color.colorFore));
            tvSwitchCity.setTextColor(UiUtils.getColor(R.color.colorFore));
            llSwitchCity.getBackground().setAlpha(50);
            if (!TextUtils.isEmpty(thisCityName)) {
                tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), thisCityName));
            } else {
                if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                    tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), WrapperApplication.getConfigs().local_city));
                    thisCode = WrapperApplication.getConfigs().local_city_code;
                    cityCode = thisCode;
                } else {
                    tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), getString(R.string.s_tongcheng)));
                }
            }
        } else {
            llcity.setVisibility(View.GONE);
        }
        newsAdapter = new NewsAdapterV2(getActivity());
        mNestedRefreshLayout.setOnRefreshListener(this);
        newsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(newsAdapter);
        // Lets the shared pool keep up to 20 recycled views of view type 10001.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(10001, 20);
        // Only items whose id is 0 and whose value is a NewsListBean open the detail page. The
        // first cover image becomes imgUrl, or an empty string when there is none, and
        // platform_num is empty when configs are null.
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewsVo.NewsHelp newsHelp = newsAdapter.getItem(position);
                if (newsHelp.id == 0) {
                    if (!(newsHelp.value instanceof NewsListBean)) {
                        return;
                    }
                    NewsListBean item = (NewsListBean) newsHelp.value;
                    WebParameterVo vo = new WebParameterVo();
                    vo.platform_num = WrapperApplication.getConfigs() != null ? WrapperApplication.getConfigs().platform_data.platform_num : "";
                    vo.id = item.news_id;
                    vo.title = item.title;
                    vo.loadUrl = item.detail_url;
                    vo.author_name = item.name;
                    List<String> cover_image = item.cover_image;
                    if (cover_image != null && cover_image.size() != 0) {
                        String imgUrl = cover_image.get(0);
                        vo.imgUrl = imgUrl;
                    } else {
                        vo.imgUrl = "";
                    }
                    startActivity(WebViewActivity.createIntent(mActivity, vo, 1));
                }
            }
        });
        // Unregisters a receiver left from an earlier initViews before registering a new one, so
        // only one is active at a time; onDestroy removes the last one.
        if (mNetBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mNetBroadcastReceiver);
        }
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetBroadcastReceiver, intentFilter);
        mNetBroadcastReceiver.setListener(this::onNetworkStateChanged);
        mRecyclerView.addOnScrollListener(new ListScrollListener(this));
    }

    private NetBroadcastReceiver mNetBroadcastReceiver;

    public boolean pendingRefresh;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        pendingRefresh = true;
        super.onLazyInitView(savedInstanceState);

        if (isNetworkAvailable()) {
            List<NewsListBean> list = ChatDbManager.getNewsList(String.valueOf(categoryId));
            if (list.size() != 0) {
                maxNewsId = list.get(0).max_news_id;
                newsAdapter.setNewsBeans(list);
                // Marks the cached list as ended; handleNewsResult re-enables load-more when page
                // 1 arrives with items.
                newsAdapter.getLoadMoreModule().loadMoreEnd();
                hasMoreData = true;
                loadNewsList(false);
            } else {
                loadNewsList(true);
            }
        } else {
            List<NewsListBean> list = ChatDbManager.getNewsList(String.valueOf(categoryId));
            if (list.size() != 0) {
                maxNewsId = list.get(0).max_news_id;
                newsAdapter.setNewsBeans(list);
                hasMoreData = true;
            } else {
                loadNewsList(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 repeats the request with the current pageNo and maxNewsId. Result code 20
        // re-reads the city as initViews does (or only the label for other categories), then
        // resets paging and reloads page 1.
        if (resultCode == 2) {
            loadNewsList(false);
        } else if (resultCode == 20) {
            if (categoryId == -2) {
                String thisCityNames = cacheStore.decodeString("selected_address_name");
                String thisCodes = cacheStore.decodeString("selected_address_code");
                if (TextUtils.isEmpty(thisCityNames) || thisCityNames.equals(getString(R.string.s_tongcheng))) {
                    thisCityNames = cacheStore.decodeString("this_address_name");
                    thisCodes = cacheStore.decodeString("this_address_code");
                }
                cityCode = thisCodes;
                if (!TextUtils.isEmpty(thisCityNames)) {
                    tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), thisCityNames));
                } else {
                    if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                        tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), WrapperApplication.getConfigs().local_city));
                        thisCodes = WrapperApplication.getConfigs().local_city_code;
                        cityCode = thisCodes;
                    } else {
                        tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), getString(R.string.s_tongcheng)));
                    }
                }
            } else {
                updateCityLabel();
            }
            maxNewsId = "";
            pageNo = 1;
            loadNewsList(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initViews registered on the activity and drops the
        // reference.
        if (mNetBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mNetBroadcastReceiver);
            mNetBroadcastReceiver = null;
        }
        // Releases the adapter's ads; onResume resumes them while the fragment lives.
        newsAdapter.destroyAd();
    }

    @Override
    public void onLoadMore() {
        // Example: hasMoreData true and pageNo 2 sends page 3. Offline, load-more is disabled
        // until onNetworkStateChanged sees a connection.
        if (isNetworkAvailable()) {
            if (hasMoreData) {
                pageNo++;
                loadNewsList(false);
            } else {
                newsAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Load-more stays off during the page 1 request; handleNewsResult turns it back on
            // when the page has items.
            newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
            pageNo = 1;
            maxNewsId = "";
            loadNewsList(false);
        } else {
            // Offline, no request is sent. refreshComplete is still called, as on the paths that finish a
            // first-page result.
            mNestedRefreshLayout.refreshComplete();
        }
    }

    @Subscribe
    public void onRefreshNewsEvent(PairHolder event) {
        // Only the fragment whose categoryId equals event.second reloads, and only when
        // event.first is 0. Unlike onRefresh, it does not check the network or disable load-more.
        if (event.first == 0 && event.second == categoryId) {
            pageNo = 1;
            maxNewsId = "";
            loadNewsList(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        newsAdapter.resumeAd();
    }

    @Override
    public void showContentView(String apiUrl, BaseVo vo) {
        super.showContentView(apiUrl, vo);
        // Replies are dispatched by URL substring, and any reply for the news URL is cast to
        // NewsVo.
        if (apiUrl.contains("api/news/get_nws_list.html")) {
            handleNewsResult((NewsVo) vo);
        }
    }

    @OnClick(R.id.ll_switch_city)
    public void onViewClicked() {
        // onActivityResult recognises the city result by result code 20, not by this request code.
        startActivityForResult(SelectedCityActivity.newIntent(mActivity), 20);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }
}
