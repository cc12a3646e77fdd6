/*
 * Shows one user's collected videos in a three-column grid, paged by a cursor held in
 * listParams.next_clid. onRefresh resets the cursor to "0" and posts the list request.
 * showContentView routes each response by URL, and onCollectListLoaded replaces or appends the
 * adapter data depending on whether the cursor was still "0", then stores the cursor the server
 * returned. A tap toggles selection in edit mode, opens an ActionDialog for items carrying an
 * icon_status, or starts the detail activity with the shared listParams. Cancels come from the
 * dialog or an activity result, and a successful cancel posts a UserEvent, which onMemberEvent
 * answers with a refresh.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.valrabex.core.adapter.ViewHolder;
import app.util2.BaseParams;
import app.util2.RequestParams;

import org.greenrobot.eventbus.EventBus;

import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.chaoyun.module.me.vo.CollectListVo;
import com.example.chaoyun.module.me.vo.VideoListVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class MeCollectFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    public WorksAdapter adapter;
    /**
     * 1 means edit mode, where taps toggle selection instead of opening items; it is set from a
     * result with resultCode 19 and defaults to 0.
     */
    public int editType;
    /**
     * Shared paging state: userId from the arguments, the next_clid cursor ("0" for the first
     * page), has_more_data from the last response, and the clid of the tapped item; the same
     * object is handed to the detail activity.
     */
    public VideoListEncapsulation listParams = new VideoListEncapsulation();
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Last value given to setUserVisibleHint; onGeneralEvent refreshes only while it is true.
     */
    public boolean userVisible;

    public MeCollectFragment() {
    }

    /**
     * The id is stored under "user_id", which initViews reads back into listParams.userId with ""
     * as the default.
     */
    public static MeCollectFragment newInstance(String userId) {
        MeCollectFragment collectFragment = new MeCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        collectFragment.setArguments(bundle);
        return collectFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    public boolean useLazyLoad() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        // A cursor other than "0" means a later page was being requested.
        return !"0".equals(listParams.next_clid);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        listParams.userId = getArguments().getString("user_id", "");
        adapter = new WorksAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(supportActivity, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In edit mode a tap only flips the selection that cancelCollect(-1) later reads.
                if (editType == 1) {
                    MeCollectFragment.this.adapter.toggleSelected(position);
                } else {
                    VideoListVo.ListBean listBean = MeCollectFragment.this.adapter.getItem(position);
                    // Any non-empty icon_status shows the status dialog instead of opening the
                    // video.
                    if (!TextUtils.isEmpty(listBean.icon_status)) {
                        showStatusDialog(listBean);
                    } else {
                        // The tapped clid is written into the shared listParams before that object
                        // goes with mode 8 and request code 0 to the detail activity.
                        listParams.clid = MeCollectFragment.this.adapter.getItem(position).clid;
                        startActivityForResult(VideoDetailsActivityV2.newIntent(supportActivity, 8, listParams), 0);
                    }
                }
            }
        });
    }

    private void showStatusDialog(VideoListVo.ListBean listBean) {
        new ActionDialog(this,supportActivity,listBean).show();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while the first page is in flight; onCollectListLoaded turns it back
        // on once that page arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // "0" marks a first-page request; isLoadingMore and onCollectListLoaded both test for it.
        listParams.next_clid = "0";
        requestCollectList(false);
    }

    @Override
    public void onLoadMore() {
        // has_more_data comes from the previous response: zero ends paging, and any other value
        // requests the next page with the stored cursor.
        if (listParams.has_more_data != 0) {
            requestCollectList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Posts the user id and current cursor, and the response arrives in showContentView; the flag
     * only chooses whether the presenter shows its progress dialog, and nothing is sent while
     * presenter is null.
     */
    private void requestCollectList(boolean is) {
        if (null != presenter) {
            presenter.setNeedDialog(is);
            BaseParams netWorkParams = new BaseParams();
            netWorkParams.put("index_user_id", listParams.userId);
            netWorkParams.put("next_clid", listParams.next_clid);
            presenter.postData("api/v206.user/get_video_colect_list.html",new RequestParams().getParams(),netWorkParams.getParams(), CollectListVo.class);
        }
    }

    public int getSelectedCount() {
        return adapter.getSelectedItems().size();
    }

    /**
     * 视频状态提示弹窗，提供删除与重新提交操作
     */
    public class ActionDialog extends BaseBottomDialog {

        private final MeCollectFragment fragment;
        private final VideoListVo.ListBean bean;

        public ActionDialog(MeCollectFragment fragment,Context context, VideoListVo.ListBean bean) {
            super(context);
            this.fragment = fragment;
            this.bean = bean;
            // BaseBottomDialog's constructor runs help() before these fields are set: fill the views now.
            help(helper);
        }

        @Override
        public void help(ViewHolder holder) {
            if (bean == null) return;
            TextView tvTitle = holder.findView(R.id.tv_prompt_title);
            TextView tvName = holder.findView(R.id.tv_prompt_name);
            // tv_forget_passwords acts as the delete button and tv_determine as the second action;
            // a case that sets no text leaves the layout's own text.
            TextView tvDelete = holder.findView(R.id.tv_forget_passwords);
            TextView tvBack = holder.findView(R.id.tv_determine);

            if (!TextUtils.isEmpty(bean.icon_status)) {
                // Only the four listed statuses change any text; other values keep the layout
                // defaults.
                switch (bean.icon_status) {
                    case "audit_reject": //已驳回
                        tvTitle.setText(fragment.getString(R.string.s_audit_rejected));
                        tvName.setText(fragment.getString(R.string.s_political_speech));
                        tvDelete.setText(fragment.getString(R.string.s_delete));
                        tvBack.setText(fragment.getString(R.string.s_resubmit));
                        break;
                    case "waiting_audit": //等待审核
                        tvTitle.setText(fragment.getString(R.string.s_be_reviewed));
                        tvName.setText(fragment.getString(R.string.s_background_review));
                        break;
                    case "yixiajia": // 已下架
                        tvTitle.setText(fragment.getString(R.string.s_video_has_been));
                        tvName.setText(fragment.getString(R.string.s_backstage_administrators));
                        tvDelete.setText(fragment.getString(R.string.s_delete));
                        break;
                    case "disabled": //禁用
                        break;
                }
            }
            // Both buttons share one listener, which branches on the view id.
            holder.setOnClickListeners(new ActionClickListener(this), R.id.tv_forget_passwords, R.id.tv_determine);
        }

        @Override
        public void setDialogParams(Dialog dialog) {
            dialog.setCanceledOnTouchOutside(true);
            // The width is AutoUtils' scaled size for 620, the height wraps the content, and the
            // dialog is centred.
            setDialogParams(dialog, AutoUtils.getScaledSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_failure;
        }

        public class ActionClickListener implements View.OnClickListener {

            /**
             * Kept so the click handler can read the dialog's bean and dismiss it.
             */
            private final ActionDialog dialog;

            public ActionClickListener(ActionDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                // Delete cancels the collection only for audit_reject and yixiajia; the second
                // button shows a toast for audit_reject and cancels for disabled; either button
                // then dismisses the dialog whatever the status.
                int i1 = v.getId();
                if (i1 == R.id.tv_forget_passwords) { // 删除
                    if (!TextUtils.isEmpty(dialog.bean.icon_status)) {
                        switch (dialog.bean.icon_status) {
                            case "audit_reject": //已驳回
                                cancelCollect(dialog.bean.vid);
                                break;
                            case "yixiajia":// 已下架
                                cancelCollect(dialog.bean.vid);
                                break;
                            case "waiting_audit": //等待审核
                                break;
                            case "disabled": //禁用
                                break;
                        }
                    }
                    dialog.dismiss();
                } else if (i1 == R.id.tv_determine) {
                    if (!TextUtils.isEmpty(dialog.bean.icon_status)) {
                        switch (dialog.bean.icon_status) {
                            case "audit_reject": // 驳回
                                fragment.showToast(fragment.getString(R.string.s_resubmit));
                                break;
                            case "yixiajia":// 下架
                                break;
                            case "waiting_audit": //等待审核
                                break;
                            case "disabled": //禁用
                                cancelCollect(dialog.bean.vid);
                                break;
                        }
                    }
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Posts indexed vid fields to the batch-cancel endpoint; -1 takes every selected item, so
     * selected vids 5 and 9 give vid[0]=5 and vid[1]=9, while any other value sends just vid[0].
     * Success is handled in showContentView.
     */
    private void cancelCollect(int vid) {
        // Cancels run with the presenter's blocking dialog, unlike list requests.
        presenter.setNeedDialog(true);
        BaseParams params = new BaseParams();
        // vid 为 -1 时取消所有已选中的收藏
        if (vid == -1) {
            List<VideoListVo.ListBean> selectedItems = adapter.getSelectedItems();
            for (int i = 0; i < selectedItems.size(); i++) {
                VideoListVo.ListBean selectedItem = selectedItems.get(i);
                params.put(String.format("vid[%1$s]", i), selectedItem.vid);
            }
        } else {
            params.put(String.format("vid[%1$s]", 0), vid);
        }
        if (params.getParams().size() > 1)
            presenter.postData("api/v206.video/batch_cancel_video_collect.html", new RequestParams().getParams(), params.getParams(), BaseVo.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 19 carries the edit-mode switch in "typeEditor"; leaving edit mode (0) clears
        // every item's isSelected so no old selection reaches the next batch cancel.
        if (resultCode == 19 && data != null) {
            editType = data.getIntExtra("typeEditor", 0);
            if (adapter != null) {
                adapter.setEditable(editType == 1);
                if (editType == 0) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getItem(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 1) { //批量取消收藏
            if (adapter != null) {
                cancelCollect(-1);
            }
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent UserEvent) {
        // Any UserEvent reloads from the first page, including the one this fragment posts after a
        // successful cancel.
        onRefresh();
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent generalEvent) {
        // Statuses 2 and 3 both refresh, and only while the fragment is visible; all other
        // statuses are ignored.
        if (userVisible) {
            if (generalEvent.general_status == 2) {
                onRefresh();
            } else if (generalEvent.general_status == 3) {
                onRefresh();
            }
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are routed by URL substring, so these strings must match the ones posted in
        // requestCollectList and cancelCollect.
        if (url.contains("api/v206.user/get_video_colect_list.html")) {
            onCollectListLoaded((CollectListVo) vo);
        } else if (url.contains("api/v206.video/batch_cancel_video_collect.html")) {
            showToast(getString(R.string.s_delete_success));
            // onMemberEvent receives this event and reloads the list.
            EventBus.getDefault().post(new UserEvent());
        }
    }

    private void onCollectListLoaded(CollectListVo vo) {
        listParams.has_more_data = vo.has_more_data;
        // The cursor still holds the value sent with the request, so "0" means this is a first
        // page: it replaces the data and ends the refresh spinner, while any other value appends
        // and finishes load-more.
        if (listParams.next_clid.equals("0")) {
            mNestedRefreshLayout.refreshComplete();
            // An empty first page shows the default empty view before the empty list is set.
            if (vo.video_list.size() == 0)
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            adapter.setNewInstance(vo.video_list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(vo.video_list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The cursor is updated only after the branch above, because that test needs the cursor
        // that was sent.
        listParams.next_clid = vo.next_clid;
    }

}
