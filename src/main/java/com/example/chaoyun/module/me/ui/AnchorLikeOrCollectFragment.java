/*
 * Shows a three-column grid of the anchor's liked or collected videos, chosen by the "type"
 * argument given to newInstance. Pull-to-refresh, first load and every resume reset to page 1.
 * Load-more raises the page while it stays below the server's total page count. requestData posts
 * the page to the endpoint for the type, showContentView matches the response back by URL, and
 * handleData either replaces the list on page 1 or appends for later pages. Tapping an item opens
 * the video details screen with the item's video and creator ids.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseMvpFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.AnchorCollectionAdapter;
import com.example.chaoyun.module.me.vo.CollectVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorLikeOrCollectFragment
        extends BaseMvpFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener{

    public static final int TYPE_LIKE = 1;//我的喜欢
    public static final int TYPE_COLLECT = 2;//我的收藏

    /**
     * page is 1-based and advanced only by onLoadMore. totalPage comes from the first-page
     * response and bounds further loading.
     */
    public int page;
    public int totalPage;
    public int type;
    public AnchorCollectionAdapter adapter;

    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;


    /**
     * The type is passed through fragment arguments rather than a constructor, so it is read back
     * in initViews; callers must use this factory or initViews fails on missing arguments.
     */
    public static AnchorLikeOrCollectFragment newInstance(int type) {
        AnchorLikeOrCollectFragment fragment = new AnchorLikeOrCollectFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_anchor_works;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        adapter = new AnchorCollectionAdapter();
        // The load-more module calls onLoadMore when the list scrolls near its end, and the
        // refresh layout calls onRefresh on a pull.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Both branches open the same screen with the tapped item's ids and differ only in
                // the last argument: 6 for likes, 3 otherwise.
                if (type == 1){
                    startActivity(VideoDetailsActivityV3.newIntentWithCondition
                            (activity, AnchorLikeOrCollectFragment.this.adapter.getItem(position).video_id,
                                    AnchorLikeOrCollectFragment.this.adapter.getItem(position).creator_id, "", 6));
                }else {
                    startActivity(VideoDetailsActivityV3.newIntentWithCondition
                            (activity, AnchorLikeOrCollectFragment.this.adapter.getItem(position).video_id,
                                    AnchorLikeOrCollectFragment.this.adapter.getItem(position).creator_id, "", 3));
                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        // The server's page count decides whether to fetch more. With totalPage 3, page 1 moves to
        // 2 and then 3, and the next call ends load-more instead of requesting page 4.
        if (totalPage > page){
            ++page;
            requestData();
        }else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads page 1, so changes made on the detail screen show up when the user
        // returns.
        onRefresh();
    }

    private void requestData() {
        BaseParams requestParams = new BaseParams();
        requestParams.putUserInfo();
        requestParams.put("page",page);

        // A type other than TYPE_LIKE or TYPE_COLLECT sends no request, so the list stays as it
        // was.
        if (type == TYPE_LIKE){
            presenter.setNeedDialog(false);
            // The loading dialog is turned off for both endpoints, so the refresh layout and
            // load-more footer are the only progress shown.
            presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=my_like", null, requestParams.getParams(), CollectVo.class);
        }else if (type == TYPE_COLLECT){
            presenter.setNeedDialog(false);
            presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=my_collect", null, requestParams.getParams(), CollectVo.class);
        }

    }

    @Override
    public void showContentView(String url, BaseVo response) {
        // Responses are told apart by a substring of the request URL, and both lead to the same
        // handler.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=my_like")){
            CollectVo vo = (CollectVo)response;
            handleData(vo);
        }else if (url.contains("siyu_video/api/index.php?m=anchor&a=my_collect")){
            CollectVo vo = (CollectVo)response;
            handleData(vo);
        }
    }




    private void handleData(CollectVo response){
        // Page 1 replaces the whole list and ends the pull-to-refresh. Any later page appends and
        // ends only the load-more spinner.
        if (page == 1){
            mNestedRefreshLayout.refreshComplete();
            if (response.list != null){
                // An empty but non-null list still resets the adapter and updates totalPage, and
                // also shows the empty placeholder with the text for the current type.
                if (response.list.size() == 0){
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, type == TYPE_LIKE ? "暂无喜欢" : "暂无收藏"));
                }
                totalPage = response.total_page;
                adapter.setNewInstance(response.list);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }else {
                // With no list at all, the adapter is cleared and totalPage keeps its previous
                // value.
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye,"暂无收藏"));
            }
        }else {
            if (response.list != null){
                // A null list on a later page appends nothing, but load-more is still marked
                // complete so scrolling can try again.
                adapter.addData(response.list);
            }
            adapter.getLoadMoreModule().loadMoreComplete();
        }

    }

}
