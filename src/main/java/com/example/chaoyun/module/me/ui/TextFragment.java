/*
 * Shows a paged list of saved text favorites that can be filtered by keyword, and lets the host
 * drive editing, deleting, pinning and forwarding through result codes sent to onActivityResult.
 * Every server call goes through the presenter's postData, and showContentView sends each reply to
 * its handler by matching its request path. Paging state lives in pageIndex, maxId and hasMore. A
 * refresh or a new search resets the first two and reloads page 1, load-more increments pageIndex,
 * and onFavoritesLoaded stores the returned max_id and has_more for the next request.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.me.favorite.FavoriteView;
import app.ui.base.BaseStateFragment;
import widget.style.ThemeColors;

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
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.TextAdapter;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.tencent.qcloud.tim.uikit.component.video.TextViewActivity;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class TextFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, TextAdapter.EmptyListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public TextAdapter adapter;
    /**
     * 1-based page number sent as "page". It is reset to 1 by onRefresh and by a new keyword, and
     * only onLoadMore increments it.
     */
    public int pageIndex = 1;
    public int pageType;
    public boolean editMode;
    /**
     * Sent as "max_id" with each list request: 0 for a fresh load, then whatever the previous
     * reply returned.
     */
    public int maxId = 0;
    public String keyword;
    /**
     * True only when the last reply's has_more equalled 1; onLoadMore requests another page only
     * while it is set.
     */
    public boolean hasMore;
    /**
     * Receives forwarded items through showTextFavorites and is told to onInit after a successful
     * pin or delete. It stays null if it was not passed in and neither the parent fragment nor the
     * activity implements FavoriteView.
     */
    public FavoriteView callback;

    /**
     * The callback is assigned on the instance and not put in the Bundle, so only pageType
     * survives recreation; initViews then looks for a replacement.
     */
    public static TextFragment newInstance(FavoriteView callback, int pageType) {
        TextFragment fragment = new TextFragment();
        fragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onEmpty() {
        // The adapter was constructed with this fragment as its EmptyListener; the placeholder is
        // the same one shown when page 1 comes back empty.
        adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_video;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        loadFavorites(false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // newInstance never stores "keyword", so it is null unless the arguments were filled
        // elsewhere, and the first load is then unfiltered.
        keyword = getArguments().getString("keyword");
        pageType = getArguments().getInt("pageType");
        // The fallback prefers the parent fragment over the activity when both implement
        // FavoriteView.
        if (callback == null) {
            if (getParentFragment() instanceof FavoriteView) {
                callback = (FavoriteView) getParentFragment();
            } else if (getActivity() instanceof FavoriteView) {
                callback = (FavoriteView) getActivity();
            }
        }
        adapter = new TextAdapter(this);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // pageType 0 is the editable list: a tap toggles selection in edit mode and
                // otherwise opens the item's contents. pageTypes 1 and 2 forward only the tapped
                // item, as a one-element list.
                if (pageType == 0) {
                    if (editMode) {
                        TextFragment.this.adapter.toggleSelected(position);
                    } else {
                        startActivity(TextViewActivity.getIntent(mActivity, TextFragment.this.adapter.getItem(position).contents));
                    }
                } else if (pageType == 1 || pageType == 2) {
                    TextFavoriteListVo.ListDTO textFavoriteVo = TextFragment.this.adapter.getItem(position);
                    List<TextFavoriteListVo.ListDTO> list = new ArrayList<>();
                    list.add(textFavoriteVo);
                    if (callback != null) {
                        callback.showTextFavorites(list);
                    }
                }
            }
        });

    }

    private void loadFavorites(boolean needDialog) {
        // needDialog picks whether the presenter shows a progress dialog: a new search passes
        // true, while the first load, refresh and paging pass false.
        presenter.setNeedDialog(needDialog);
        // The reply is parsed as TextFavoriteListVo and reaches onFavoritesLoaded via
        // showContentView.
        presenter.postData("api/v180.user_favorite/get_im_text_favorite_list.html",
                new RequestParams().getParams(),
                new BaseParams().put("max_id", maxId).put("page", pageIndex).putIfPresent("key", keyword).getParams(),
                TextFavoriteListVo.class);
    }

    public int getSelectedCount() {
        return adapter.getSelectedItems().size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 2 carries a new search keyword. Paging goes back to page 1 and max_id 0
        // before the reload, which shows a dialog. This check stands apart from the chain below,
        // and 2 matches none of its codes.
        if (resultCode == 2 && data != null) {
            keyword = data.getStringExtra("keyword");
            pageIndex = 1;
            maxId = 0;
            loadFavorites(true);
        }
        if (resultCode == 19 && data != null) {
            //编辑的选择
            editMode = data.getBooleanExtra("editor", false);
            // editMode is stored even if the adapter does not exist yet; the click handler reads
            // the field directly.
            if (adapter != null) {
                adapter.setEditor(editMode);
            }
        } else if (resultCode == 1) {
            onRefresh();
        } else if (resultCode == 35) {
            deleteSelected();
        } else if (resultCode == 101) {
            List<TextFavoriteListVo.ListDTO> checkedList = adapter.getSelectedItems();
            // An empty selection shows a prompt instead of calling back.
            if (checkedList != null && checkedList.size() != 0) {
                callback.showTextFavorites(checkedList);
            } else {
                showToast(getString(R.string.s_select_chat_content));
            }
        } else if (resultCode == 39) {
            setTop();
        }
    }

    private void setTop() {
        // Pinning needs a non-empty selected-id string; it is sent as "id" with type 4, and the
        // reply comes back to showContentView.
        if (TextUtils.isEmpty(adapter.getSelectedFids())) {
            showToast(getString(R.string.s_select_chat_content));
        } else {
            presenter.setNeedDialog(true);
            presenter.postData("api/v180.user_favorite/set_favorite_top.html",
                    new RequestParams().getParams(),
                    new BaseParams().put("id", adapter.getSelectedFids()).put("type", 4).getParams(),
                    TextFavoriteListVo.class);
        }
    }

    private void deleteSelected() {
        StringBuffer sb = new StringBuffer();
        List<TextFavoriteListVo.ListDTO> list = adapter.getSelectedItems();
        String fids = "CollectFragment" + list.size();
        // With nothing selected, no request is sent.
        if (list.size() != 0) {
            // Each fid is prefixed with a comma and the leading one is dropped afterwards. For
            // example, fids 7 and 9 give ",7,9" and then "7,9".
            for (int i1 = 0; i1 < list.size(); i1++) {
                sb.append(",");
                sb.append(list.get(i1).fid);
            }
            presenter.setNeedDialog(true);
            presenter.postData("api/v180.user_favorite/remove_im_favorite.html",
                    new RequestParams().getParams(),
                    new BaseParams().put("id", sb.toString().substring(1)).getParams(),
                    BaseVo.class);
        } else {
            showToast(getString(R.string.s_select_chat_content));
        }
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // When the last reply reported no more data, the load-more footer is ended instead of
        // requesting a page.
        if (hasMore) {
            pageIndex++;
            loadFavorites(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so no further page is requested while page 1 reloads;
        // onFavoritesLoaded turns it back on when page 1 arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        maxId = 0;
        loadFavorites(false);
    }

    @Override
    public void showContentView(String actionName, BaseVo vo) {
        super.showContentView(actionName, vo);
        // Replies are matched by a substring of the request path, one branch for each of the three
        // postData endpoints used here.
        if (actionName.contains("api/v180.user_favorite/get_im_text_favorite_list.html")) {
            onFavoritesLoaded((TextFavoriteListVo) vo);
        } else if (actionName.contains("api/v180.user_favorite/set_favorite_top.html")) {
            // After a pin, the whole list reloads from page 1, whereas a delete only removes the
            // selected rows from the adapter; both then notify the callback through onInit.
            showToast(getString(R.string.s_top_success));
            onRefresh();
            callback.onInit();
        } else if (actionName.contains("api/v180.user_favorite/remove_im_favorite.html")) {
            showToast(getString(R.string.s_delete_success));
            adapter.removeSelected();
            callback.onInit();
        }
    }

    private void onFavoritesLoaded(TextFavoriteListVo vo) {
        // The highlight uses the current keyword and the theme's primary colour, and it is
        // reapplied on every reply.
        adapter.setHighlight(keyword, ThemeColors.getColorPrimary());
        maxId = vo.max_id;
        // Page 1 ends the pull-to-refresh spinner, replaces the data and re-enables load-more.
        // Later pages append their rows and close the load-more footer.
        if (pageIndex == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (vo.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(vo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        hasMore = vo.has_more == 1;
    }
}
