/*
 * Shows the liked videos of the user whose id is passed to newInstance, in a three-column grid
 * filled page by page from the server. loadData(Bundle) and the event handlers all go through
 * onRefresh, which resets the page to 1 and posts the request; showContentView hands the reply to
 * handleVideoList, which either replaces the list or appends to it. The shared videoList object
 * holds the user id, current page and more-data flag for the requests, and is also what a tapped
 * cell passes to the detail screen. Whether a callback was supplied decides the layout, the
 * pull-to-refresh wiring and how the end of a first-page load is reported.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.ui.callback.OnCompleteListener;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.example.chaoyun.module.me.adapter.UserHomeAdapter;
import com.example.chaoyun.module.me.vo.VideoListVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import widget.style.auto.layout.util.AutoUtils;

/**
 * 用户喜欢的视频列表
 */
public class UserLikeFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Only assigned in initViews when no callback was given, so it stays null in callback mode.
     */
    public NestedRefreshLayout refreshLayout;

    public static final int PAGE_NONE = 0;
    public static final int PAGE_FIRST = 1;

    public UserHomeAdapter adapter;
    /**
     * Shared request and navigation state: userId and page drive the request body, has_more_data
     * gates onLoadMore, and aid is set just before opening the detail screen.
     */
    public VideoListEncapsulation videoList = new VideoListEncapsulation();

    /**
     * Set directly by newInstance rather than stored in the arguments bundle.
     */
    public OnCompleteListener callback;

    public static UserLikeFragment newInstance(String userId, OnCompleteListener callback) {
        UserLikeFragment fragment = new UserLikeFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // With a callback the layout has no refresh container; initViews and handleVideoList use
        // callback == null as the same test, so the layout choice and those branches must change
        // together.
        if (callback != null)
            return R.layout.common_recycler;
        return R.layout.common_refresh;
    }

    @Override
    public void loadData(Bundle state) {
        onRefresh();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Relies on the arguments bundle set by newInstance.
        videoList.userId = getArguments().getString("userId");

        adapter = new UserHomeAdapter();

        if (callback == null) {
            refreshLayout = getView().findViewById(R.id.mNestedRefreshLayout);
            refreshLayout.setOnRefreshListener(this);
        }
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);


        // Three cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Writes the tapped item's aid into the shared videoList and passes the whole
                // object, along with the mode value 5, to the detail screen.
                videoList.aid = UserLikeFragment.this.adapter.getItem(position).aid;
                startActivity(VideoDetailsActivityV2.newIntent(mActivity, 5, videoList));
            }
        });
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so when the reply arrives
        // handleVideoList sees a page other than 1 and appends; for example, page 1 becomes 2, and
        // page 2's items are added under page 1's.
        if (videoList.has_more_data != 0) {
            videoList.page += 1;
            loadData(false);
        } else
            adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 is in flight so a scroll cannot request a later page;
        // handleVideoList turns it back on when the first page arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        videoList.page = PAGE_FIRST;
        loadData(false);
    }

    private void loadData(boolean needDialog) {
        // With no presenter nothing is posted, so handleVideoList never runs and a pending refresh
        // indicator or callback is not completed.
        if (null != presenter) {
            presenter.setNeedDialog(needDialog);
            // Posts the common request parameters plus a body with the user id and page; the reply
            // is parsed as VideoListVo and delivered to showContentView with this URL.
            presenter.postData("api/user/get_user_like_video_list.html", new RequestParams().getParams(),
                    new BaseParams()
                            .put("index_user_id", videoList.userId)
                            .put("page", videoList.page)
                            .getParams(), VideoListVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        // The base class handles the reply first; only replies whose URL contains this endpoint
        // are treated as a video list.
        if (url.contains("api/user/get_user_like_video_list.html")) {
            VideoListVo data = (VideoListVo) result;
            handleVideoList(data);
        }
    }

    private void handleVideoList(VideoListVo data) {
        // Stored before branching so the next onLoadMore knows whether to request or end.
        videoList.has_more_data = data.has_more_data;
        // Page 1 means the reply answers a refresh: exactly one of refreshLayout or callback
        // exists, so only that one is told the load finished.
        if (videoList.page == PAGE_FIRST) {
            if (callback == null)
                refreshLayout.refreshComplete();
            else
                callback.onComplete();
            // An empty first page shows the placeholder image and text in place of the grid.
            if (data.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(data.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(data.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent userEvent) {
        onRefresh();
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        if (isVisibleToUser) {
            // Status 2 and 3 both reload, and only while the fragment is marked visible; other
            // statuses, or any status while hidden, are ignored.
            if (event.general_status == 2) {
                onRefresh();
            } else if (event.general_status == 3) {
                onRefresh();
            }

        }
    }

    /**
     * Updated only by setUserVisibleHint; false until that is first called.
     */
    public boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Replaces every footer with an empty footer view and turns load-more off.
     */
    private void resetFooter() {
        adapter.removeAllFooterView();
        adapter.addFooterView(getFooterEmptyView(mRecyclerView, ""));
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    private void showFailureDialog(int status) {
        // Builds a centered prompt dialog from dialog_failure whose two buttons both just dismiss
        // it.
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                TextView tv_prompt_title = (TextView) holder.findView(R.id.tv_prompt_title);
                TextView tv_prompt_name = (TextView) holder.findView(R.id.tv_prompt_name);
                TextView tv_forget_passwords = (TextView) holder.findView(R.id.tv_forget_passwords);
                TextView tv_determine = (TextView) holder.findView(R.id.tv_determine);

                tv_prompt_title.setText(getString(R.string.s_video_has_been));
                tv_prompt_name.setText(getString(R.string.s_backstage_administrators));
                tv_forget_passwords.setText(getString(R.string.s_delete));

                tv_prompt_title.setText(getString(R.string.s_audit_rejected));
                tv_prompt_name.setText(getString(R.string.s_political_speech));
                tv_forget_passwords.setText(getString(R.string.s_delete));

                tv_determine.setText(getString(R.string.s_resubmit));

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Width is 620 layout units scaled to the screen by AutoUtils, height wraps the
                // content, and the dialog sits in the center.
                setDialogParams(dialog, AutoUtils.getWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_failure;
            }
        };
        baseBottomDialog.show();
    }
}
