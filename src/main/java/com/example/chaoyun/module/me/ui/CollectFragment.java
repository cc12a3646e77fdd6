/*
 * Shows a paged list of favorites in a RecyclerView with pull-to-refresh and load-more, and acts
 * on item taps according to pageType: type 0 opens the item in a web view or toggles its selection
 * in edit mode, types 1 and 2 pass it as a share message to the FavoriteView listener. Requests go
 * out through the presenter's postData, and replies come back through showContentView, which picks
 * the list, delete or pin follow-up by URL. page, hasMore and keyword are shared by refresh,
 * load-more and onActivityResult, which acts on the result code alone and ignores the request
 * code.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.me.favorite.FavoriteView;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.example.chaoyun.module.me.adapter.CollectAdapter;
import com.example.chaoyun.module.me.dialog.ColletSendFriendDialog;
import com.example.chaoyun.module.me.vo.FavoriteVo;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import widget.style.ThemeColors;

public class CollectFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,
        OnLoadMoreListener, CollectAdapter.OnEmptyListener, ColletSendFriendDialog.Callback2 {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public CollectAdapter adapter;
    /**
     * True after a non-empty page, false once a page brings fewer than 20 items; onLoadMore only
     * asks for another page while it is true.
     */
    public boolean hasMore;
    /**
     * One-based page number sent as "page"; reset to 1 by refresh and by a new keyword, and raised
     * only in onLoadMore.
     */
    public int page = 1;
    /**
     * Read from the arguments; values other than 0, 1 and 2 make item taps do nothing.
     */
    public int pageType;
    /**
     * Set only by newInstanceWithListener; the share, delete and pin paths call it, so they need
     * that factory.
     */
    public FavoriteView listener;
    /**
     * Changed only by result code 19 and passed on to the adapter, where it turns item taps into
     * selection toggles.
     */
    public boolean editMode;
    /**
     * Optional search text sent through putIfPresent and used to highlight matches in the loaded
     * items.
     */
    public String keyword;

    @Override
    public void onEmpty() {
        // Shows the same placeholder that handleFavoriteList shows for an empty first page.
        adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Both factories set an arguments bundle; newInstanceWithListener leaves out "keyword", so
        // it reads as null here, while a missing "pageType" would read as 0.
        keyword = getArguments().getString("keyword");
        pageType = getArguments().getInt("pageType");
        // onEmpty is handed to the adapter as its empty callback.
        adapter = new CollectAdapter(this::onEmpty);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (pageType == 0) {
                    if(editMode){
                        // In edit mode a tap changes the selection instead of opening the article.
                        CollectFragment.this.adapter.toggleSelect(position);
                    }else {
                        WebParameterVo vo = new WebParameterVo();
                        vo.platform_num = "-1";
                        vo.id = CollectFragment.this.adapter.getItem(position).news_id;
                        vo.title = CollectFragment.this.adapter.getItem(position).title;
                        vo.loadUrl = CollectFragment.this.adapter.getItem(position).detail_url;
                        // Uses the first cover image, or an empty string when the list of images
                        // is empty.
                        vo.imgUrl = CollectFragment.this.adapter.getItem(position).cover_image.size() != 0 ? CollectFragment.this.adapter.getItem(position).cover_image.get(0) : "";
                        // onActivityResult switches on the result code only, so whatever result
                        // code the web view returns picks the branch there, for example 1 reloads
                        // the list.
                        startActivityForResult(WebViewActivity.createIntent(activity, vo, 2), 1);
                    }
                } else if(pageType == 1 || pageType == 2) {
                    FavoriteVo.DataBean item = CollectFragment.this.adapter.getItem(position);
                    ConsultingVo vo = new ConsultingVo();
                    vo.news_id = item.news_id;
                    vo.title = item.title;
                    vo.url = item.detail_url;
                    vo.img = item.cover_image.size() != 0 ? item.cover_image.get(0) : "";
                    vo.author_name = item.author_name;
                    vo.messageType = "shareNews";
                    vo.platform_num = item.platform_num;
                    List<ConsultingVo> list = new ArrayList<>();
                    list.add(vo);
                    // A one-item list gives the listener the same shape as sharing several
                    // selected items under result code 101.
                    listener.showConsultings(list);
                }
            }
        });
    }

    /**
     * 选中的资讯个数
     */
    public int getItemCount() {
        // Counts selected items through the adapter's conversion of them to share messages.
        return adapter.getSelectedAsConsulting().size();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load happens here, when the fragment is lazily initialised, rather than in
        // loadData, which is empty.
        onRefresh();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1://刷新
                onRefresh();
                break;
            case 2:
                // A new keyword restarts from page 1 with a progress dialog; unlike onRefresh it
                // does not switch load-more off first.
                if (data != null) {
                    keyword = data.getStringExtra("keyword");
                    page = 1;
                    requestFavoriteList(true);
                }
                break;
            case 35: //删除
                removeSelectedFavorites();
                break;
            case 39: //置顶
                setSelectedTop();
                break;
            case 19: //多选
                if (data != null) {
                    // A missing "editor" extra reads as false, which leaves edit mode.
                    editMode = data.getBooleanExtra("editor", false);
                    if (adapter != null)
                        adapter.setEditor(editMode);
                }
                break;
            case 101:
                // Shares every selected item at once, or asks the user to pick one when none is
                // selected.
                List<ConsultingVo> list = adapter.getSelectedAsConsulting();
                if (list != null && list.size() != 0){
                    listener.showConsultings(list);
                }else{
                    showToast(getString(R.string.s_select_article));
                }
                break;
        }
    }

    /**
     * 删除
     */
    private void removeSelectedFavorites() {
        StringBuffer buffer = new StringBuffer();
        List<FavoriteVo.DataBean> collectVo = adapter.getSelectedItems();
        String log = "CollectFragment" + collectVo.size() + "";
        if (collectVo.size() != 0) {
            // A comma goes before each id and substring(1) then drops the first one, for example
            // ids 5 and 9 give ",5,9" and then "5,9".
            for (int i = 0; i < collectVo.size(); i++) {
                buffer.append(",");
                buffer.append(collectVo.get(i).news_id);
            }
            // On success showContentView removes the selected rows from the adapter locally
            // instead of reloading.
            presenter.setNeedDialog(true);
            presenter.postData("api/v180.user_favorite/remove_news_favorite.html", new RequestParams().getParams(),
                    new BaseParams()
                            .put("news_id", buffer.toString().substring(1))
                            .getParams(), BaseVo.class);
        } else {
            showToast(getString(R.string.s_select_article));
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while the first page is reloaded; handleFavoriteList turns it back
        // on only when that page comes back full.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        requestFavoriteList(false);
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            page++;
            requestFavoriteList(false);
        } else {
            // With no further pages, the adapter is told loading has ended instead of sending
            // another request.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    //请求收藏列表
    private void requestFavoriteList(boolean needDialog) {
        // Without a presenter nothing is sent and no reply will arrive.
        if(presenter != null){
            presenter.setNeedDialog(needDialog);
            // page and keyword are read at call time, so callers set them before calling this.
            presenter.postData("api/user/get_favorite_list.html", new RequestParams().getParams(),
                    new BaseParams()
                            .putUserId()
                            .put("page", page)
                            .putIfPresent("keyword", keyword)
                            .getParams(), FavoriteVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // Replies are matched by URL substring against the three endpoints this class posts to.
        if (url.contains("api/user/get_favorite_list.html")) {
            FavoriteVo vo = (FavoriteVo) data;
            handleFavoriteList(vo);
        } else if (url.contains("api/v180.user_favorite/remove_news_favorite.html")) {
            showToast(getString(R.string.s_delete_success));
            // The selected rows are dropped locally, then the listener is told so the host can
            // reset its own state.
            adapter.deleteSelected();
            listener.onInit();
        } else if (url.contains("api/v180.user_favorite/set_favorite_top.html")) {
            showToast(getString(R.string.s_top_success));
            // Pinning changes the order, so the list is reloaded from page 1 rather than patched.
            onRefresh();
            listener.onInit();
        }
    }

    private void setSelectedTop() {
        // TextUtils.isEmpty covers both null and empty, so with nothing selected no request is
        // sent.
        if (TextUtils.isEmpty(adapter.getSelectedIds())) {
            showToast(getString(R.string.s_select_article));
            return;
        }
        presenter.setNeedDialog(true);
        presenter.postData("api/v180.user_favorite/set_favorite_top.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("id", adapter.getSelectedIds())
                        .put("type", 1)
                        .getParams(), TextFavoriteListVo.class);
    }

    private void handleFavoriteList(FavoriteVo mVo) {
        // The primary theme colour is the default highlight; when app configs exist, their theme
        // colour replaces it on the next call.
        adapter.setHighlight(keyword, ThemeColors.getColorPrimary());
        // Any old footer is removed first, so the "no more" footer appears at most once, and only
        // where the page-size check adds it.
        adapter.removeAllFooterView();
        if (WrapperApplication.getConfigs() != null)
            adapter.setHighlight(keyword, WrapperApplication.getConfigs().app_theme_color);
        // Page 1 replaces the adapter's data, while later pages are appended.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            /** 暂无数据 */
            if (mVo.data == null || mVo.data.size() == 0) {
                hasMore = false;
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            } else {
                hasMore = true;
            }
            adapter.setNewInstance(mVo.data);
            /** 单页数据不足 */
            if (mVo.data != null && mVo.data.size() < 20) {
                hasMore = false;
                showNoMoreFooter();
            } else {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        } else {
            // An empty later page adds nothing and skips loadMoreComplete; the size check below
            // then ends paging.
            if (mVo.data == null || mVo.data.size() == 0) {
                //无更多数据
            } else {
                hasMore = true;
                adapter.addData(mVo.data);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            /** 单页数据不足 */
            if (mVo.data != null && mVo.data.size() < 20) {
                hasMore = false;
                showNoMoreFooter();
            }
        }
    }

    /**
     * 底部加载更多处理
     */
    private void showNoMoreFooter() {
        // Load-more is switched off here, so onLoadMore does not fire again until onRefresh resets
        // page and a full first page turns it back on.
        adapter.removeAllFooterView();
        adapter.addFooterView(getFooterEmptyView(mRecyclerView, ""));
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    /**
     * 带关键词创建实例
     */
    public static CollectFragment newInstanceWithKeyword(String keyword, int pageType) {
        // Used without a listener, so this instance must not reach the share, delete or pin paths.
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putInt("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseMvpFragment newInstanceWithListener(FavoriteView listener, int pageType) {
        CollectFragment fragment = new CollectFragment();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
