/*
 * Shows a paged list of the user's third-party favorite links, grouped by platform, with
 * pull-to-refresh, load-more, deletion, pinning and sharing of selected links. Each load posts a
 * request through the presenter, and showContentView chooses a handler by the request path, so the
 * list, delete and pin responses all come back through that one method. The page number, search
 * keyword and more-data flag are shared between requests and responses, and page must be set
 * before loadFavoriteList runs. Other screens drive the fragment through result codes in
 * onActivityResult, and the FavoriteView callback is told to reinitialise or to show friends for
 * sharing.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseStateFragment;
import app.me.favorite.FavoriteView;
import app.util2.BaseParams;
import app.util2.RequestParams;
import widget.style.ThemeColors;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.PromoteAdapter;
import com.example.chaoyun.module.me.dialog.ColletSendFriendDialog;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.module.webview.vo.ThirdPartyFavoriteListVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 收藏
 */
public class PromoteFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, PromoteAdapter.OnPromoteListener, ColletSendFriendDialog.Callback2 {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Set only by newInstance and not stored in the arguments, so every use checks it for null.
     */
    public FavoriteView callback;

    public PromoteAdapter promoteAdapter;
    /**
     * Starts at 1. onRefresh and search results reset it, onLoadMore increments it, and
     * handleFavoriteList treats page 1 as a fresh list.
     */
    public int page = 1;
    public String keyword = "";

    public boolean isEditor;
    /**
     * Read from the arguments. A value of 0 opens a tapped link in the web view, while 1 or 2
     * offers the link for sharing instead.
     */
    public int pageType;

    /**
     * Copied from each list response. Only the value 1 lets onLoadMore request the next page.
     */
    public int hasMoreData = 0;

    /**
     * Stores the callback directly on the instance and passes pageType through the arguments
     * bundle, where initViews reads it back.
     */
    public static PromoteFragment newInstance(FavoriteView callback, int pageType) {
        PromoteFragment fragment = new PromoteFragment();
        fragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initViews(Bundle arguments) {
        super.initViews(arguments);

        // Taken from the arguments first and later replaced by the keyword that comes back in
        // onActivityResult.
        keyword = getArguments().getString("keyword");
        pageType = getArguments().getInt("pageType");

        promoteAdapter = new PromoteAdapter(this);

        mNestedRefreshLayout.setOnRefreshListener(this);
        // Load-more is wired up here, but it stays off until the first page arrives (see onRefresh
        // and handleFavoriteList).
        promoteAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(promoteAdapter);
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    /**
     * The first request is made here, because loadData is empty.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during a refresh so that scrolling to the bottom cannot
        // request the next page while page 1 is reloading. handleFavoriteList turns it back on.
        promoteAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        loadFavoriteList(false);
    }

    @Override
    public void onLoadMore() {
        // Example: if page 1 returns has_more_data 1, reaching the end loads page 2. If it returns
        // 0, the adapter is told that loading has ended and page stays unchanged.
        if (hasMoreData == 1) {
            page++;
            loadFavoriteList(false);
        } else {
            promoteAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String action, BaseVo result) {
        super.showContentView(action, result);

        // Responses are matched by a substring of the request path, so each branch must use the
        // same path its request posted.
        if (action.contains("api/outer_favorite/get_favorite_list.html")) {
            handleFavoriteList((ThirdPartyFavoriteListVo) result);
        } else if (action.contains("api/v180.user_favorite/remove_outer_favorite.html")) {
            showToast(getString(R.string.s_delete_success));
            // Rows are removed from the adapter only after the server confirms, using the same
            // selection that built the fid list.
            promoteAdapter.removeSelectedLinks();
            if (callback != null) {
                callback.onInit();
            }
        } else if (action.contains("api/v180.user_favorite/set_favorite_top.html")) {
            showToast(getString(R.string.s_top_success));
            if (callback != null) {
                callback.onInit();
            }
            // Pinning changes the order, so the whole list is reloaded from page 1 rather than
            // patched in place.
            onRefresh();
        }
    }

    /**
     * 加载收藏列表
     */
    private void loadFavoriteList(boolean isShowProgressDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(isShowProgressDialog);
            // The keyword is sent as the title filter, so search results and the plain list share
            // this one request.
            BaseParams params = new BaseParams()
                    .put("page", page)
                    .putIfPresent("title", keyword);
            presenter.postData("api/outer_favorite/get_favorite_list.html", new RequestParams().getParams(), params.getParams(), ThirdPartyFavoriteListVo.class);
        }
    }


    /**
     * 处理收藏列表
     */
    private void handleFavoriteList(ThirdPartyFavoriteListVo vo) {

        promoteAdapter.setHighlight(keyword, ThemeColors.getColorPrimary());
        promoteAdapter.removeAllFooterView();

        // The theme primary color set above is the default highlight. When app configs exist,
        // their theme color replaces it.
        if(WrapperApplication.getConfigs()!=null) {
            promoteAdapter.setHighlight(keyword, WrapperApplication.getConfigs().app_theme_color);
        }

        hasMoreData = vo.has_more_data;

        // Page 1 completes the pull-to-refresh and re-enables load-more. Later pages only finish
        // the load-more state.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            // An empty first page shows the placeholder image and the no-data text.
            if (vo.list.size() == 0) {
                promoteAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }

            promoteAdapter.groupByPlatformAndTop(vo.list);

            promoteAdapter.getLoadMoreModule().setEnableLoadMore(true);

        } else {
            promoteAdapter.groupByPlatformAndTop(vo.list);
            promoteAdapter.getLoadMoreModule().loadMoreComplete();

        }
    }

    @Override
    public void onEmpty() {
        promoteAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
    }

    /**
     * 处理页面返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 2 carries a new search keyword and reloads from page 1 with a progress dialog.
        // Result 19 carries the keyword and the edit-mode flag and does not reload.
        if (resultCode == 2 && data != null) {
            keyword = data.getStringExtra("keyword");
            page = 1;
            loadFavoriteList(true);
        } else if (resultCode == 19 && data != null) {
            keyword = data.getStringExtra("keyword");
            isEditor = data.getBooleanExtra("editor", false);

            //处理列表的编辑状态
            if (promoteAdapter != null) {
                promoteAdapter.setEditor(isEditor);
            }

        } else if (resultCode == 1) {
            onRefresh();
        } else if (resultCode == 35) {
            //删除了
            deleteSelectedFavorites();
        } else if (resultCode == 101) {
            List<ShareFriendVo> list = promoteAdapter.getAllShareFriends();
            if (list == null || list.size() == 0) {
                showToast(getString(R.string.s_select_promotion_link));
            } else if (callback != null) {
                callback.showShareFriends(list);
            }
        } else if (resultCode == 39) {
            setFavoriteTop();
        }
    }

    public int getSelectedCount() {
        return promoteAdapter.getAllShareFriends().size();
    }

    /**
     * 删除选中的收藏或链接
     */
    private void deleteSelectedFavorites() {
        // Builds a comma-separated list of fids from every link in every selected group.
        StringBuffer stringBuffer = new StringBuffer();

        List<ThirdPartyFavoriteListVo.ListBean> selectedBeans = promoteAdapter.getSelectedBeans();
        String log = "CollectFragment" + selectedBeans.size();

        if (selectedBeans.size() == 0) {
            return;
        }

        // Each fid is prefixed with a comma, and the leading comma is cut off when posting. For
        // example, links with fid 5 and 9 give ",5,9", which is sent as "5,9".
        for (int i = 0; i < selectedBeans.size(); i++) {
            for (int m = 0; m < selectedBeans.get(i).linkList.size(); m++) {
                stringBuffer.append(",");
                stringBuffer.append(selectedBeans.get(i).linkList.get(m).fid);
            }
        }

        // A group can be selected yet hold no links, which leaves the buffer empty. In that case
        // the user is asked to select a link and nothing is sent.
        if (TextUtils.isEmpty(stringBuffer)) {
            showToast(getString(R.string.s_select_promotion_link));
            return;
        }

        presenter.setNeedDialog(true);
        presenter.postData("api/v180.user_favorite/remove_outer_favorite.html", new RequestParams().getParams(), new BaseParams().put("fid", stringBuffer.toString().substring(1)).getParams(), BaseVo.class);
    }

    @Override
    public void onLinkClick(ThirdPartyFavoriteListVo.ListBean item, ThirdPartyFavoriteListVo.ListBean.LinkBean linkBean) {
        if (pageType == 0) {
            WebParameterVo webParameterVo = new WebParameterVo();
            // For the web view, the platform number serves as both the id and the platform number.
            // The launch uses request code 1.
            webParameterVo.id = webParameterVo.platform_num = item.platform_num;
            webParameterVo.title = linkBean.title;
            webParameterVo.loadUrl = linkBean.url;
            webParameterVo.imgUrl = item.platform_picture;
            startActivityForResult(WebViewActivity.createIntent(context, webParameterVo, 2), 1);//如果返回1那么该页面刷新
        } else if (pageType == 1 || pageType == 2) {
            // For pageType 1 or 2, the tapped link becomes a single share message of type
            // sharePlatform, with an empty description and is_cps 0, and is passed to the
            // callback.
            List<ShareFriendVo> shareFriendVos = new ArrayList<>();
            ShareFriendVo shareFriendVo = new ShareFriendVo();
            shareFriendVo.title = linkBean.title;
            shareFriendVo.imgUrl = item.platform_picture;
            shareFriendVo.url = linkBean.url;
            shareFriendVo.platform_number = shareFriendVo.id = item.platform_num;
            shareFriendVo.platform_name = item.platform_name;
            shareFriendVo.platform_img = item.platform_picture;
            shareFriendVo.is_cps = 0;
            shareFriendVo.messageType = "sharePlatform";
            shareFriendVo.describe = "";
            shareFriendVos.add(shareFriendVo);
            if (callback != null) {
                callback.showShareFriends(shareFriendVos);
            }
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }

    /**
     * 设置置顶
     */
    private void setFavoriteTop() {
        // The adapter returns the selected ids already joined into one string. An empty string
        // means nothing is selected, so no request is made.
        String selectFids = promoteAdapter.getSelectedFids();

        if (TextUtils.isEmpty(selectFids)) {
            showToast(getString(R.string.s_select_promotion_link));
            return;
        }

        presenter.setNeedDialog(true);
        // showContentView matches this response by path only: it shows a toast, notifies the
        // callback and refreshes the list.
        presenter.postData("api/v180.user_favorite/set_favorite_top.html", new RequestParams().getParams(), new BaseParams().put("id", selectFids).put("type", 2).getParams(), TextFavoriteListVo.class);
    }
}
