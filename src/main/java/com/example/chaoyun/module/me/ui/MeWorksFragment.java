/*
 * Shows one user's videos in a three-column grid, loaded one page at a time from the server, with
 * the last video id of each page as the cursor for the next. The first load, pull-to-refresh, user
 * events and a successful delete all go through onRefresh, which resets the cursor to 0.
 * handleVideoList then uses that zero to tell a fresh first page, which replaces the list, from a
 * later page, which is appended. A tap either toggles selection in edit mode, opens the status
 * dialog for a video with an icon_status, or opens the detail screen with the shared paging state.
 * Every server reply arrives in showContentView, which routes it by the request path in the tag.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;

import app.util2.RequestParams;
import app.util2.BaseParams;

import widget.style.auto.layout.util.AutoUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.WorksAdapter;
import com.example.chaoyun.module.me.vo.VideoListVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class MeWorksFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Built in initViews, so it is null before then; onActivityResult checks for that.
     */
    public WorksAdapter adapter;
    /**
     * Holds TYPE_NORMAL or TYPE_EDIT and is set only from an activity result; it decides what an
     * item tap does.
     */
    public int editType;
    /**
     * Paging state shared by the list request and the detail screen: userId comes from the
     * arguments, next_vid is the cursor (0 means first page), has_more_data 0 means no further
     * pages, and vid is the tapped video.
     */
    public VideoListEncapsulation pageState = new VideoListEncapsulation();
    /**
     * Mirrors setUserVisibleHint so that GeneralEvent refreshes happen only while this page is
     * visible.
     */
    public boolean userVisible;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EDIT = 1;

    /**
     * Stores the user id under "user_id", which initViews reads into pageState with an
     * empty-string fallback; initViews needs these arguments to exist, so create the fragment
     * through this method.
     */
    public static MeWorksFragment newInstance(String userId) {
        MeWorksFragment mVideoDetailsFragment = new MeWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        mVideoDetailsFragment.setArguments(bundle);
        return mVideoDetailsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pageState.userId = getArguments().getString("user_id", "");
        adapter = new WorksAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        // onLoadMore fires as the grid nears its end; load-more stays off until a first page
        // arrives (see onRefresh and handleVideoList).
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(supportActivity, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In edit mode a tap only toggles selection; otherwise a video with any
                // icon_status gets the status dialog instead of the player.
                if (editType == TYPE_EDIT) {
                    MeWorksFragment.this.adapter.toggleSelected(position);
                } else {
                    VideoListVo.ListBean bean = MeWorksFragment.this.adapter.getItem(position);
                    if (!TextUtils.isEmpty(bean.icon_status)) {
                        showStatusDialog(bean);
                    } else {
                        // The tapped vid goes into the shared pageState, so the detail screen
                        // starts at that video with the same user and cursor; request code 0
                        // routes its result to onActivityResult.
                        pageState.vid = MeWorksFragment.this.adapter.getItem(position).vid;
                        startActivityForResult(VideoDetailsActivityV2.newIntent(supportActivity,
                                4, pageState, true), 0);
                    }

                }
            }
        });
    }

    private void showStatusDialog(VideoListVo.ListBean bean) {
        new WorkStatusDialog(this, supportActivity, bean).show();
    }

    /**
     * Sends a re-audit request with a loading dialog; on success showContentView shows a toast and
     * posts a UserEvent, which onMemberEvent answers with a refresh.
     */
    private void reAuditVideo(int vid) {
        presenter.setNeedDialog(true);
        presenter.postData("api/video/post_video_re_audit.html", new RequestParams().getParams(), new BaseParams()
                .put("vid", vid).getParams(), BaseVo.class);
    }

    /**
     * Deletes the given video, or every selected video when {@code vid} is -1.
     */
    private void deleteVideos(int vid) {
        presenter.setNeedDialog(true);
        BaseParams params = new BaseParams();
        // Selected items become indexed keys: two selected videos 12 and 15 give vid[0]=12 and
        // vid[1]=15.
        if (vid == -1) {
            List<VideoListVo.ListBean> list = adapter.getSelectedItems();
            for (int i = 0; i < list.size(); i++) {
                params.put(String.format("vid[%1$s]", i), list.get(i).vid);
            }
        } else {
            // A single video is sent in the same array form, as vid[0], so one endpoint serves
            // both cases.
            params.put(String.format("vid[%1$s]", 0), vid);
        }
        if (params.getParams().size() > 1) {
            presenter.postData("api/video/batch_delete_video.html", new RequestParams().getParams(), params.getParams(), BaseVo.class);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The first load is a refresh, so it starts from cursor 0.
        onRefresh();
    }

    /**
     * Posts the list request with the current cursor; needDialog decides whether the presenter
     * shows a loading dialog, and nothing is sent while the presenter is null.
     */
    private void loadVideos(boolean needDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(needDialog);
            presenter.postData("api/user/get_user_video_list.html", new RequestParams().getParams(), new BaseParams()
                    .put("index_user_id", pageState.userId)
                    .put("next_vid", pageState.next_vid)
                    .getParams(), VideoListVo.class);
        }
    }

    /**
     * next_vid still holds the cursor this page was requested with, so the first-page check must
     * come before the cursor is moved at the end.
     */
    private void handleVideoList(VideoListVo bean) {
        pageState.has_more_data = bean.has_more_data;
        // Cursor 0 marks a first page: this ends the pull-to-refresh spinner, replaces the data
        // and turns load-more back on after onRefresh turned it off.
        if (pageState.next_vid == 0) {
            mNestedRefreshLayout.refreshComplete();
            if (bean.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(bean.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // Later pages are appended, and the load-more footer is reset for the next request.
            adapter.addData(bean.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The last video's id is the cursor for the next page.
        if (pageState.has_more_data == 1 && bean.list != null && bean.list.size() >= 1) {
            // For example, a page ending with vid 340 and has_more_data 1 sets next_vid to 340;
            // with has_more_data 0 the cursor stays put and onLoadMore ends loading instead.
            pageState.next_vid = bean.list.get(bean.list.size() - 1).vid;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off first so that a scroll during the refresh cannot send a second
        // request with the old cursor; handleVideoList turns it on again.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageState.next_vid = 0;
        loadVideos(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 19 switches the edit mode, result 1 deletes the selected videos.
        if (resultCode == 19 && data != null) {
            // A missing extra falls back to TYPE_NORMAL.
            editType = data.getIntExtra("typeEditor", TYPE_NORMAL);
            if (adapter != null) {
                adapter.setEditable(editType == TYPE_EDIT);
                // Leaving edit mode clears every item's selection, so the next edit session starts
                // with nothing selected.
                if (editType == TYPE_NORMAL) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        (adapter.getItem(i)).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 1) {
            if (adapter != null) {
                // Passing -1 deletes whatever the adapter has selected.
                deleteVideos(-1);
            }
        }
    }

    @Override
    public void showContentView(String tag, BaseVo data) {
        super.showContentView(tag, data);
        if (tag.contains("api/user/get_user_video_list.html")) {
            handleVideoList((VideoListVo) data);
        } else if (tag.contains("api/video/batch_delete_video.html")) {
            // After a delete, a UserEvent is posted and this list reloads from the first page.
            EventBus.getDefault().post(new UserEvent());
            showToast(getString(R.string.s_delete_success));
            onRefresh();
        } else if (tag.contains("api/video/post_video_re_audit.html")) {
            showToast(getString(R.string.s_submitted_successfully));
            EventBus.getDefault().post(new UserEvent());
        }
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // has_more_data 0 marks the list as fully loaded; any other value requests the next page
        // with the cursor set by handleVideoList.
        if (pageState.has_more_data == 0) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            loadVideos(false);
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent event) {
        onRefresh();
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        // Statuses 2 and 3 both reload, but only while the page is visible; other statuses are
        // ignored.
        if (userVisible) {
            switch (event.general_status) {
                case 2:
                    onRefresh();
                    break;
                case 3:
                    onRefresh();
                    break;
            }
        }
    }


    /**
     * Counts the adapter's selected videos; this needs initViews to have run first.
     */
    public int getVideoCount() {
        return adapter.getSelectedItems().size();
    }

    /**
     * Bottom dialog for a video with an icon_status: help sets the texts for that status, and
     * WorkStatusClickListener maps the two buttons to delete or re-audit calls on the owning
     * fragment.
     */
    public static class WorkStatusDialog extends BaseBottomDialog {

        private final MeWorksFragment fragment;
        private final VideoListVo.ListBean bean;

        public WorkStatusDialog(MeWorksFragment videoListFragment, Context mContext, VideoListVo.ListBean bean) {
            super(mContext);
            this.fragment = videoListFragment;
            this.bean = bean;
            // BaseBottomDialog's constructor runs help() before these fields are set: fill the views now.
            help(helper);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_failure;
        }

        @Override
        public void help(ViewHolder holder) {
            // The pass from the base constructor sees a null bean and stops here; the
            // constructor's own call does the real work.
            if (bean == null) return;
            TextView tvTitle = (TextView) holder.findView(R.id.tv_prompt_title);
            TextView tvName = (TextView) holder.findView(R.id.tv_prompt_name);
            TextView cancel = (TextView) holder.findView(R.id.tv_forget_passwords);
            TextView accept = (TextView) holder.findView(R.id.tv_determine);
            // "disabled" and any unlisted status keep the layout's default texts.
            if (!TextUtils.isEmpty(bean.icon_status)) {
                switch (bean.icon_status) {
                    case "waiting_audit":
                        tvTitle.setText(fragment.getString(R.string.s_be_reviewed));
                        tvName.setText(fragment.getString(R.string.s_background_review));
                        break;
                    case "yixiajia":
                        tvTitle.setText(fragment.getString(R.string.s_video_has_been));
                        tvName.setText(fragment.getString(R.string.s_backstage_administrators));
                        cancel.setText(fragment.getString(R.string.s_delete));
                        break;
                    case "disabled":
                        break;
                    case "audit_reject":
                        tvTitle.setText(fragment.getString(R.string.s_audit_rejected));
                        tvName.setText(bean.reject_reason);
                        cancel.setText(fragment.getString(R.string.s_delete));
                        accept.setText(fragment.getString(R.string.s_resubmit));
                        break;
                }
            }
            // Both buttons share one listener, which branches on the view id.
            holder.setOnClickListeners(new WorkStatusClickListener(), R.id.tv_forget_passwords, R.id.tv_determine);
        }

        @Override
        public void setDialogParams(Dialog dialog) {
            dialog.setCanceledOnTouchOutside(true);
            // Scales 620 layout units to the screen width; the height wraps the content and the
            // dialog is centred.
            setDialogParams(dialog, AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }

        /**
         * The action depends on both the button and icon_status, and the dialog closes after every
         * click, even when no action applies.
         */
        public class WorkStatusClickListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_forget_passwords:
                        if (!TextUtils.isEmpty(bean.icon_status)) {
                            switch (bean.icon_status) {
                                case "waiting_audit":
                                    break;
                                case "yixiajia":
                                    // A real vid makes deleteVideos send only that video as
                                    // vid[0].
                                    fragment.deleteVideos(bean.vid);
                                    break;
                                case "disabled":
                                    break;
                                case "audit_reject":
                                    fragment.deleteVideos(bean.vid);
                                    break;
                            }
                        }
                        dismiss();
                        break;
                    case R.id.tv_determine:
                        if (!TextUtils.isEmpty(bean.icon_status)) {
                            switch (bean.icon_status) {
                                case "waiting_audit":
                                    break;
                                case "yixiajia":
                                    break;
                                case "disabled":
                                    fragment.deleteVideos(bean.vid);
                                    break;
                                case "audit_reject":
                                    fragment.reAuditVideo(bean.vid);
                                    break;
                            }
                        }
                        dismiss();
                        break;
                }
            }
        }

    }
}
