/*
 * Shows the videos published by the user whose id is passed to newInstance, in a three-column grid
 * loaded in pages from the server. Paging uses a cursor instead of a page number: next_vid is 0
 * for the first request, and after each reply that reports more data it becomes the vid of the
 * last item received. onRefresh, reached from loadData(Bundle) and the event handlers, resets the
 * cursor and posts; showContentView passes the reply to handleVideoList, which replaces or appends
 * and then advances the cursor. A supplied callback selects a layout without pull-to-refresh and
 * receives the first-page completion in its place.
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
 * 用户作品列表
 */
public class UserWorksFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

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
     * Shared request and navigation state: userId and next_vid drive the request body,
     * has_more_data gates onLoadMore, and vid is set just before opening the detail screen.
     */
    public VideoListEncapsulation videoList = new VideoListEncapsulation();

    public OnCompleteListener callback;

    public static UserWorksFragment newInstance(String userId, OnCompleteListener callback) {
        UserWorksFragment fragment = new UserWorksFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // With a callback the layout has no refresh container; initViews and handleVideoList test
        // callback == null the same way, so these must change together.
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


        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VideoListVo.ListBean bean = UserWorksFragment.this.adapter.getItem(position);
                // Sets the tapped item's vid and clears the list on the shared object before
                // passing it, with the mode value 4, to the detail screen.
                videoList.vid = bean.vid;
                videoList.list = null;
                startActivity(VideoDetailsActivityV2.newIntent(mActivity, 4, videoList));
            }
        });
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // The cursor is not changed here; handleVideoList already moved next_vid to the last vid
        // of the previous reply, so this request continues after it.
        if (videoList.has_more_data != 0) {
            loadData(false);
        } else
            adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while the first page is in flight; handleVideoList turns it back on
        // when that page arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // A cursor of 0 both asks the server for the first page and tells handleVideoList to
        // replace, not append, the list.
        videoList.next_vid = PAGE_NONE;
        loadData(false);
    }

    private void loadData(boolean needDialog) {
        // With no presenter nothing is posted, so neither the refresh indicator nor the callback
        // is completed.
        if (null != presenter) {
            presenter.setNeedDialog(needDialog);
            // Posts the common request parameters plus a body with the user id and the next_vid
            // cursor; the reply is parsed as VideoListVo.
            presenter.postData("api/user/get_user_video_list.html", new RequestParams().getParams(),
                    new BaseParams()
                            .put("index_user_id", videoList.userId)
                            .put("next_vid", videoList.next_vid)
                            .getParams(), VideoListVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        // The base class handles the reply first; only replies from this endpoint are treated as a
        // video list.
        if (url.contains("api/user/get_user_video_list.html")) {
            VideoListVo data = (VideoListVo) result;
            handleVideoList(data);
        }
    }

    /**
     * The replace-or-append test must run before the cursor is advanced at the end. Example: a
     * refresh returns items ending with vid 57 and has_more_data 1, so the list is replaced and
     * next_vid becomes 57; the next load-more sends 57 and its reply is appended, since the cursor
     * is no longer 0.
     */
    private void handleVideoList(VideoListVo data) {
        videoList.has_more_data = data.has_more_data;
        if (videoList.next_vid == PAGE_NONE) {
            if (callback == null)
                refreshLayout.refreshComplete();
            else
                callback.onComplete();
            // An empty first page shows the placeholder image and text.
            if (data.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(data.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(data.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // 以最后一条的 vid 作为下一页的起点
        if (videoList.has_more_data == 1 && null != data.list && data.list.size() >= 1) videoList.next_vid = data.list.get(data.list.size() - 1).vid;
    }

    @Subscribe
    public void onMemberEvent(UserEvent userEvent) {
        onRefresh();
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        if (isVisibleToUser) {
            // Status 2 and 3 both reload, and only while the fragment is marked visible.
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
                // Width is 620 layout units scaled by AutoUtils, height wraps the content, and the
                // dialog is centered.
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
