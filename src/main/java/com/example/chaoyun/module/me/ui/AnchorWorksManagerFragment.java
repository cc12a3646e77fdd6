/*
 * Lists the user's videos for one review or shelf status, with pull-to-refresh, paged load-more,
 * and status changes confirmed in a dialog. initViews reads the "status" argument that newInstance
 * stores. Both onRefresh and onLoadMore go through loadVideoList, and each server reply comes back
 * in showContentView, which routes it by endpoint. Tapping an action view stores selectedItem and
 * opens PromptDialog; confirming calls changeVideoStatus, and a status-change reply reloads from
 * page 1. currentPage and totalPages are shared by the refresh and load-more paths, and
 * selectedItem must be set before the dialog or changeVideoStatus reads it.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseMvpFragment;
import app.util2.BaseParams;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.AnchorWorksManagerAdapter;
import com.example.chaoyun.module.me.vo.WorksVideoVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AnchorWorksManagerFragment extends BaseMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Action values that ConfirmClickListener sends as the "action" parameter of the video_change
     * request.
     */
    public static final String GROUND = "ground";
    public static final String UNGROUND = "unground";
    public static final String DELETE = "del";
    public static final String CANCEL_RELEASE = "cancel_release";
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    public AnchorWorksManagerAdapter worksAdapter;
    /**
     * One-based page of the last list request. handleVideoList compares it with 1 to decide
     * whether to replace or append rows.
     */
    public int currentPage = 1;
    /**
     * Tab index that getStatusFilter maps to a server filter; any value outside 0 to 4 falls back
     * to "all".
     */
    public int videoStatus;
    /**
     * Taken from the page-1 reply only when its list is non-null, so a null page-1 list leaves the
     * old count in place.
     */
    public int totalPages;
    /**
     * Set on every child click before a dialog opens. PromptDialog reads its violation text and
     * changeVideoStatus reads its video_id.
     */
    public WorksVideoVo.ListDTO selectedItem;
    public String pendingAction;
    public int clickedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Falls back to 0 ("all") when the bundle has no "status" key.
        videoStatus = getArguments().getInt("status", 0);
        mNestedRefreshLayout.setOnRefreshListener(this);
        worksAdapter = new AnchorWorksManagerAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(worksAdapter);
        worksAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only these six ids reach onItemChildClick; a child view not registered here produces no
        // callback.
        worksAdapter.addChildClickViewIds(R.id.iv_awm_img, R.id.tv_awm_cancel, R.id.tv_awm_look_yy,
                R.id.tv_awm_cxsj, R.id.tv_awm_xjzp, R.id.tv_awm_del);
        worksAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        worksAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectedItem = worksAdapter.getItem(position);
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.iv_awm_img:
                        // Only status "1" opens the player. Any other status shows its text as a
                        // toast, for example "3" shows "视频已下架" and an unknown code shows an empty
                        // toast.
                        if (selectedItem.status.equals("1")) {
                            startActivity(VideoDetailsActivityV3.newIntent(mActivity, selectedItem.video_id, "", 7));
                        } else {
                            showToast(getStatusText(selectedItem.status));
                        }
                        break;
                    case R.id.tv_awm_cancel:
                    case R.id.tv_awm_look_yy:
                    case R.id.tv_awm_cxsj:
                    case R.id.tv_awm_xjzp:
                    case R.id.tv_awm_del:
                        // All five action buttons share one dialog, and the clicked view id picks
                        // both its text and the action run on confirm.
                        showConfirmDialog(view.getId());
                        break;
                }
            }
        });
    }

    public static AnchorWorksManagerFragment newInstance(int status) {
        AnchorWorksManagerFragment fragment = new AnchorWorksManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPages 3 and currentPage 2, page 3 is requested; at currentPage 3,
        // loadMoreEnd stops further load-more.
        if (this.totalPages > this.currentPage) {
            this.currentPage++;
            loadVideoList();
            return;
        }
        this.worksAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes handleVideoList replace the list instead of appending to it.
        this.currentPage = 1;
        loadVideoList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 each time the fragment becomes visible to the user, on top of the refresh
        // started by loadData.
        if (isVisibleToUser) onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // A list reply is rendered; any reply from the status-change endpoint reloads the list
        // from page 1.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=video_manage")) {
            handleVideoList((WorksVideoVo) result);
        } else if (url.contains("siyu_video/api/index.php?m=anchor&a=video_change")) {
            onRefresh();
        }
    }

    private String getStatusFilter() {
        switch (this.videoStatus) {
            case 0: // 全部
            default:
                return "all";
            case 1: // 审核中
                return "examine";
            case 2: // 审核驳回
                return "reject";
            case 3: // 上架中
                return "ground";
            case 4: // 下架中
                return "unground";
        }
    }

    private void loadVideoList() {
        // Returns without a request while no presenter is attached, so an early visibility refresh
        // sends nothing.
        if (this.presenter == null) return;
        BaseParams params = new BaseParams();
        params.putUserInfo();
        params.put("action", getStatusFilter());
        params.put("page", this.currentPage);
        // List loads run without the loading dialog, which changeVideoStatus turns back on.
        this.presenter.setNeedDialog(false);
        this.presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=video_manage", null, params.getParams(), WorksVideoVo.class);
    }

    private void handleVideoList(WorksVideoVo data) {
        // Page 1 stops the refresh spinner and replaces the adapter data; later pages append and
        // close the load-more state.
        if (this.currentPage == 1) {
            this.mNestedRefreshLayout.refreshComplete();
            if (data.list != null) {
                // An empty list sets the empty view but still stores totalPages and the empty
                // list.
                if (data.list.size() == 0) {
                    this.worksAdapter.setEmptyView(this.getEmptyView(this.mRecyclerView, R.mipmap.quesye, getString(R.string.s_zwzp)));
                }
                this.totalPages = data.total_page;
                this.worksAdapter.setNewInstance(data.list);
                this.worksAdapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                // A null list clears the rows and shows the empty view, leaving totalPages
                // unchanged.
                this.worksAdapter.setNewInstance(null);
                this.worksAdapter.setEmptyView(this.getEmptyView(this.mRecyclerView, R.mipmap.quesye, getString(R.string.s_zwzp)));
            }
        } else {
            this.worksAdapter.addData(data.list);
            this.worksAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Posts the action and the selected video's id with a loading dialog. It needs selectedItem
     * and presenter to be set, and its reply triggers onRefresh through showContentView.
     */
    void changeVideoStatus(String action) {
        this.pendingAction = action;
        this.presenter.setNeedDialog(true);
        this.presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=video_change", null,
                new BaseParams().put("action", action).put("video_id", this.selectedItem.video_id).putUserInfo().getParams(), BaseVo.class);
    }

    private void showConfirmDialog(int actionId) {
        new PromptDialog(this, mActivity, actionId).show();
    }

    /**
     * Maps a server status code to toast text; a code not listed yields an empty string.
     */
    private String getStatusText(String status) {
        switch (status) {
            case "0":
                return "视频审核中";
            case "1":
                return "视频上架中";
            case "2":
                return "视频审核驳回";
            case "3":
                return "视频已下架";
            default:
                return "";
        }
    }

}
