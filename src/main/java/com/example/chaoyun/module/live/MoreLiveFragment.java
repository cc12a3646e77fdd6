/*
 * Shows live rooms in a two-column grid, loading pages from the play-list endpoint and filling in
 * each room's viewer count from the IM SDK's group info. A request goes out from requestPlayList
 * and its answer comes back through showContentView. bindPlayList then replaces or extends the
 * adapter's rows, stores the paging cursor and reports the rows to the callback. The fields page,
 * maxRid, hasMoreData and keyword hold the paging state, which refresh, load-more and search
 * results reset or advance. Built by newInstance with rows already loaded, the fragment shows
 * those and keeps paging from them; otherwise it fetches page one itself.
 */
package com.example.chaoyun.module.live;

import app.ui.base.BaseMvpFragment;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.cache.download.UiUtils;
import app.live.callback.PlayerCallback;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.adapter.MoreLiveAdapter;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 更多直播
 */

public class MoreLiveFragment extends BaseMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.ll_more_live)
    public LinearLayout llMoreLive;
    @BindView(R.id.mNestedRefresh)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public PlayInfoListVo playInfo;
    /**
     * Type value that selects the standalone layout and opens LookLiveActivity on a tap. Any other
     * value selects the embedded layout and callback mode, including the 0 that getInt returns
     * when newInstance leaves "type" unset.
     */
    public static final int PAGE_TYPE_DEFAULT = 1;
    public MoreLiveAdapter adapter;
    /**
     * Cursor sent as max_rid; reset to "0" on refresh and replaced by the server's max_rid after
     * each page.
     */
    public String maxRid;
    /**
     * Page to request next; page 1 replaces the rows, any higher page appends to them.
     */
    public int page = 1;
    /**
     * 1 while the server reports another page; onLoadMore only advances page when it is 1.
     */
    public int hasMoreData = 1;
    public PlayerCallback callback;
    public int type;
    public List<PlayInfoListVo.ListDTO> data;
    public String keyword;

    /**
     * Asks the IM group manager about the groups whose IDs are the room IDs. On success it writes
     * each group's member count, as text, into user_count of every row in playInfo.list whose
     * room_id equals that group ID, then redraws all rows. The answer is asynchronous, so it is
     * matched against whatever playInfo holds when it arrives, not necessarily the page that
     * asked.
     */
    private void loadGroupMemberCounts(List<String> groupIDList) {
        WrapperApplication.getInstance();
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> groupInfoResultList) {
                String message = "获取群成员成功+群数量" + groupInfoResultList.size();
                for (int i = 0; i < groupInfoResultList.size(); i++) {
                    V2TIMGroupInfoResult groupInfoResult = groupInfoResultList.get(i);
                    groupInfoResult.getGroupInfo().getMemberCount();
                    String countMessage = "获取群成员数量第" + i + "个=" + groupInfoResult.getGroupInfo().getMemberCount();
                    for (int j = 0; j < playInfo.list.size(); j++) {
                        if (groupInfoResultList.get(i).getGroupInfo().getGroupID().equals(playInfo.list.get(j).room_id)) {
                            playInfo.list.get(j).user_count = String.valueOf(groupInfoResult.getGroupInfo().getMemberCount());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                String errorMessage = "获取群成员失败" + code + desc;
            }
        });
    }

    /**
     * Builds the embedded variant from an already-loaded list: page, has_more_data, max_rid and
     * the rows go into the arguments, and initViews restores them. The rows are cast to
     * Serializable, so the list passed in must be serializable or the cast throws. The callback is
     * kept only in the field, not in the arguments.
     */
    public static MoreLiveFragment newInstance(int page, int hasMoreData, String maxRid, List<PlayInfoListVo.ListDTO> data, PlayerCallback callback) {
        MoreLiveFragment fragment = new MoreLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        bundle.putInt("has_more_data", hasMoreData);
        bundle.putString("max_rid", maxRid);
        bundle.putSerializable("data", (Serializable) data);
        fragment.callback = callback;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment that fetches its own rows filtered by keyword; type chooses the layout and
     * what a tap does.
     */
    public static MoreLiveFragment newSearchInstance(String keyword, int type) {
        MoreLiveFragment fragment = new MoreLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies one page response. Room IDs are sent off for member counts first; the counts arrive
     * later and patch the rows by then on screen.
     */
    private void bindPlayList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < playInfo.list.size(); i++) {
            list.add(playInfo.list.get(i).room_id);
        }
        loadGroupMemberCounts(list);
        // Page 1 replaces the old list and turns load-more back on after onRefresh turned it off;
        // an empty page shows the empty view chosen by type.
        if (page == 1) {//第一页
            mNestedRefreshLayout.refreshComplete();
            if (playInfo.list.size() == 0) {
                if (type == 1) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_no_live_broadcast)));
                } else
                    adapter.setEmptyView(createEmptyView(mRecyclerView, ""));
            }
            adapter.setNewInstance(playInfo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {//加载更多
            // Later pages are appended and the load-more spinner is closed.
            adapter.addData(playInfo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The server's cursor and more-data flag drive the next onLoadMore. The callback gets
        // every row the adapter holds, e.g. 30 when a second page of 10 follows a first page of
        // 20.
        maxRid = playInfo.max_rid;
        hasMoreData = playInfo.has_more_data;
        if (callback != null) {
            callback.onPlayInfoLoaded(maxRid, page, hasMoreData, adapter.getData());
        }
    }

    /**
     * Posts the current page and max_rid, plus keyword only when present, with a dialog shown; the
     * answer arrives in showContentView.
     */
    private void requestPlayList() {
        presenter.setNeedDialog(true);
        presenter.postData("api/v160.live/get_play_list.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("max_rid", maxRid)
                        .put("page", page)
                        .putIfPresent("keyword", keyword)
                        .getParams(), PlayInfoListVo.class);
    }

    @Override
    public int getLayoutId() {
        // type is read from the arguments here; initViews, bindPlayList and the click handler read
        // the field.
        type = getArguments().getInt("type");
        return type == PAGE_TYPE_DEFAULT ? R.layout.fragment_more_live : R.layout.fragment_more_live_v2;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Rows passed in by newInstance are shown as they are; paging goes on from their page.
        if (data == null) requestPlayList();
    }

    /**
     * Inflates view_no_live with nothing bound; bindPlayList uses it as the empty view when type
     * is not PAGE_TYPE_DEFAULT.
     */
    public View createEmptyView(RecyclerView recyclerView, String title) {
        return inflateView(recyclerView, R.layout.view_no_live, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {

            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new MoreLiveAdapter(type);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(supportActivity, 2));
        mRecyclerView.setAdapter(adapter);
        // Embedded mode with preloaded rows restores the paging state from the arguments, so the
        // next load-more continues after those rows, and shows the rows without a request.
        // Otherwise only keyword is read, which the first request from loadData then sends.
        if (type != PAGE_TYPE_DEFAULT && getArguments().containsKey("data")) {
            page = getArguments().getInt("page");
            hasMoreData = getArguments().getInt("has_more_data");
            maxRid = getArguments().getString("max_rid");
            data = (List<PlayInfoListVo.ListDTO>) getArguments().getSerializable("data");
            llMoreLive.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
            mRecyclerView.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
            adapter.setNewInstance(data);
        } else keyword = getArguments().getString("keyword");

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Embedded mode hands the tapped position to the callback; default mode opens
                // LookLiveActivity at that position.
                if (type != PAGE_TYPE_DEFAULT) {
                    callback.onLiveSelected(position);
                } else {
                    startActivity(LookLiveActivity.createSelPositionIntent(supportActivity, position));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries a new keyword: paging is reset and page one for that keyword is
        // fetched.
        if (resultCode == 2 && data != null) { //搜索刷新
            page = 1;
            maxRid = "0";
            keyword = data.getStringExtra("keyword");
            onRefresh();
        }
    }


    /**
     * Requests the next page only while the last answer said more data exists; otherwise it marks
     * the list as ended, so load-more stops.
     */
    @Override
    public void onLoadMore() {
        //请求下一页数据
        if (hasMoreData == 1) {
            page++;
            requestPlayList();
        } else adapter.getLoadMoreModule().loadMoreEnd();
    }


    @Override
    public void onRefresh() {
        // Load-more is off while page one reloads, so no next-page request starts from the old
        // cursor; bindPlayList turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        maxRid = "0";
        requestPlayList();
    }

    @Override
    public void showContentView(String url, BaseVo dataObj) {
        // Only the play-list response is handled; other URLs posted through the presenter are
        // ignored here.
        if (url.contains("api/v160.live/get_play_list.html")) {
            playInfo = (PlayInfoListVo) dataObj;
            bindPlayList();
        }
    }
}
