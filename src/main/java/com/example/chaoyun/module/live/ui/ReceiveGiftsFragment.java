/*
 * Shows the gifts sent in one live stream as a refreshable, pageable list loaded from
 * get_send_gift_list with a next_id cursor. onRefresh resets the cursor and requests the first
 * page, and onLoadMore requests further pages while the last reply said more exist. Replies come
 * back through showContentView into handleGiftList, which replaces the list when page is 1 and
 * appends otherwise. Load-more is turned off at each refresh and on again once the first page is
 * shown.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseStateFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.adapter.ReceiveGiftsAdapter;
import com.example.chaoyun.module.live.vo.GetGiftListVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ReceiveGiftsFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public ReceiveGiftsAdapter adapter;
    public String liveId;
    /**
     * Only compared with 1 to decide replace versus append; the request itself sends nextId, not
     * page.
     */
    public int page;
    /**
     * Cursor from the previous reply; reset to "0" on each refresh.
     */
    public String nextId;
    // 1 while the server reports more pages
    public int hasMoreData = 1;

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    public static ReceiveGiftsFragment createInstance(String liveId) {
        ReceiveGiftsFragment fragment = new ReceiveGiftsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Expects the arguments set by createInstance; without them getArguments() returns null
        // and this line throws.
        this.liveId = getArguments().getString("live_id");

        adapter = new ReceiveGiftsAdapter();
        // Both listeners are attached before the first refresh, which happens later in
        // onLazyInitView.
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first request is sent here, not in loadData, which is empty.
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads from the first page; any other result leaves the list as it
        // is.
        if (resultCode == 1) {
            onRefresh();
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onLoadMore() {
        page++;
        // When the last reply had has_more_data other than 1, no request is sent and the list
        // shows its end state.
        if (hasMoreData == 1) {
            page++;
            requestGiftList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        nextId = "0";
        // Disabling load-more keeps onLoadMore from firing until handleGiftList has shown the
        // first page and turned it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        requestGiftList(false);
    }

    private void requestGiftList(boolean dialog) {
        // Both callers pass false, so no loading dialog is shown for these requests.
        presenter.setNeedDialog(dialog);
        presenter.postData("api/live/get_send_gift_list.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("live_id", liveId)
                        .put("next_id", nextId)
                        .getParams(), GetGiftListVo.class);
    }

    @Override
    public void showContentView(String action, BaseVo data) {
        super.showContentView(action, data);
        if (action.contains("api/live/get_send_gift_list.html")) {
            handleGiftList((GetGiftListVo) data);
        }
    }

    private void handleGiftList(GetGiftListVo data) {
        // The reply's flag and cursor drive the next onLoadMore: for example, after a refresh, the
        // reply's next_id replaces "0" and is sent with the next page request.
        hasMoreData = data.has_more_data;
        nextId = data.next_id;
        if (page == 1) {

            mNestedRefreshLayout.refreshComplete();

            if (data.list.size() == 0) {
                // The empty view is set before the data, so an empty first page shows the
                // placeholder image and text instead of a blank list.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(data.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(data.list);
            // Marks this page as done so the adapter can trigger onLoadMore again when the user
            // reaches the end.
            adapter.getLoadMoreModule().loadMoreComplete();
        }

    }

}
