/*
 * Shows a user's collected videos in a three-column grid with pull-to-refresh, cursor-based paging
 * and cancelling of collections. onRefresh and onLoadMore both go through requestCollectList to
 * the presenter, whose response comes back in showContentView and is bound by bindCollectList.
 * These steps share the cursor next_clid in listEncapsulation, where "0" means the first page. The
 * host turns an edit mode on and off through onActivityResult; in that mode taps select items, and
 * a later result cancels all selected items in one batch request. Taps on items with an
 * icon_status open ActionDialog, whose ActionClickListener may cancel that one item through
 * cancelCollects.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;


import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as both the refresh layout's pull listener and the adapter's load-more listener; both are
 * set on itself in initViews.
 */
public class UserCollectFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Created in initViews; onRefresh reads it without a null check, so it relies on initViews
     * having run first.
     */
    public WorksAdapter adapter;
    /**
     * Holds 1 while the host has turned on selection mode and 0 otherwise; it is set from the
     * typeEditor extra in onActivityResult and read by the item click handler.
     */
    public int editType;
    /**
     * Mirrors setUserVisibleHint; onGeneralEvent reloads only while it is true.
     */
    public boolean userVisible;

    /**
     * Holds the state shared by the request and bind steps: userId for the list owner, next_clid
     * as the paging cursor, has_more_data from the last response, and clid of the tapped item for
     * the detail screen.
     */
    public VideoListEncapsulation listEncapsulation = new VideoListEncapsulation();

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
        // Loading starts with a first-page refresh, which resets the cursor to "0".
        onRefresh();
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // getArguments() must be non-null, so the fragment is expected to be built through
        // newInstance; a missing user_id falls back to an empty string.
        listEncapsulation.userId = getArguments().getString("user_id", "");

        adapter = new WorksAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                //点击Item 判断编辑状态
                if (editType == 1) {
                    //选中/非选中状态值
                    adapter.toggleSelected(position);
                } else {
                    // Outside edit mode, an item with a non-empty icon_status gets the action
                    // dialog instead of the detail screen; all other items open the detail screen.
                    VideoListVo.ListBean bean = adapter.getItem(position);
                    if (!TextUtils.isEmpty(bean.icon_status)) {
                        showActionDialog(bean);
                    } else {
                        // The tapped item's clid is stored in the shared listEncapsulation before
                        // it is passed to the detail screen with 8 as the first argument and
                        // request code 0, so the result comes back through onActivityResult.
                        listEncapsulation.clid = adapter.getItem(position).clid;
                        startActivityForResult(VideoDetailsActivityV2.newIntent(activity, 8, listEncapsulation), 0);
                    }
                }
            }
        });
    }

    private void showActionDialog(VideoListVo.ListBean bean) {
        new ActionDialog(this, activity, bean).show();
    }

    /**
     * Returns the number of currently selected items, not the total in the list.
     */
    public int getItemCount() {
        return adapter.getSelectedItems().size();
    }

    /**
     * A vid of -1 cancels every item selected in the adapter; any other value cancels only that
     * video. Keys are indexed like an array: selected vids 11 and 42 become vid[0]=11 and
     * vid[1]=42.
     */
    private void cancelCollects(int vid) {
        //批量取消收藏
        presenter.setNeedDialog(true);
        BaseParams params = new BaseParams();
        if (vid == -1) {
            List<VideoListVo.ListBean> listBeans = adapter.getSelectedItems();
            for (int i = 0; i < listBeans.size(); i++) {
                params.put(String.format("vid[%1$s]", i), listBeans.get(i).vid);
            }
        }else{
            params.put(String.format("vid[%1$s]", 0), vid);
        }

        // When the map holds one entry or fewer, no request is sent, so no toast or refresh
        // follows.
        if (params.getParams().size() > 1) {
            presenter.postData("api/v206.video/batch_cancel_video_collect.html", new RequestParams().getParams(), params.getParams(), BaseVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Responses are told apart by URL; the list URL carries a CollectListVo because
        // requestCollectList asked for that class.
        if (url.contains("api/v206.user/get_video_colect_list.html")) {
            CollectListVo listVo = (CollectListVo) baseVo;
            bindCollectList(listVo);
        } else if (url.contains("api/v206.video/batch_cancel_video_collect.html")) {
            showToast(getString(R.string.s_delete_success));
            // onMemberEvent in this class handles UserEvent by reloading from the first page, so
            // the cancelled items leave the grid.
            EventBus.getDefault().post(new UserEvent());
        }
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 19 with data sets edit mode from the typeEditor extra. Leaving edit mode (0)
        // also clears isSelected on every item, so no old selection carries into the next edit
        // session.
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
        } else if (resultCode == 1 && adapter != null) {
            cancelCollects(-1);
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent event) {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        //1还有数据 0没有数据
        if (listEncapsulation.has_more_data != 0) {
            // has_more_data comes from the last bound response; a non-zero value requests the page
            // after next_clid, and zero ends paging in the adapter.
            requestCollectList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        // Events are ignored while the fragment is not visible to the user; statuses 2 and 3 both
        // reload from the first page, and other values do nothing.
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

    @Override
    public void onRefresh() {
        // Load-more stays off while the first page is fetched, so a scroll cannot send a request
        // with the reset cursor; bindCollectList turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        listEncapsulation.next_clid = "0";
        requestCollectList(false);
    }

    /**
     * Sends the owner's user id and the current cursor; if the presenter is not yet set, nothing
     * is sent.
     */
    private void requestCollectList(boolean needDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(needDialog);
            presenter.postData("api/v206.user/get_video_colect_list.html", new RequestParams().getParams(), new BaseParams()
                    .put("index_user_id", listEncapsulation.userId)
                    .put("next_clid", listEncapsulation.next_clid)
                    .getParams(), CollectListVo.class);
        }
    }

    /**
     * The cursor value at bind time decides the mode: "0" means this response is the first page
     * and replaces the list, and anything else appends. Example: refresh sets "0", the response
     * replaces the data and stores its next_clid, say "57"; the next load-more sends "57" and its
     * items are appended.
     */
    private void bindCollectList(CollectListVo listVo) {
        listEncapsulation.has_more_data = listVo.has_more_data;
        //首页
        if (listEncapsulation.next_clid.equals("0")) {
            mNestedRefreshLayout.refreshComplete();
            if (listVo.video_list.size() == 0) {
                // The empty view is set only when the first page has no items.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(listVo.video_list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {  //追加
            adapter.addData(listVo.video_list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The cursor is updated last, because the first-page check above must read the old value.
        listEncapsulation.next_clid = listVo.next_clid;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * Stores the id under the user_id key that initViews reads.
     */
    public static UserCollectFragment newInstance(String userId) {
        UserCollectFragment fragment = new UserCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bottom dialog for an item with a non-empty icon_status. Its texts are chosen by that status,
     * and it keeps the fragment so its buttons can call cancelCollects and show toasts.
     */
    static class ActionDialog extends BaseBottomDialog {

        final VideoListVo.ListBean bean;
        final UserCollectFragment fragment;

        public ActionDialog(UserCollectFragment fragment, Context activity, VideoListVo.ListBean bean) {
            super(activity);
            this.fragment = fragment;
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
            // The first call, from the base constructor, sees a null bean and returns; the second
            // call, from this class's constructor, fills the views.
            if (bean == null) return;
            TextView tv_prompt_title = (TextView) holder.findView(R.id.tv_prompt_title);
            TextView tv_prompt_name = (TextView) holder.findView(R.id.tv_prompt_name);
            TextView tv_forget_passwords = (TextView) holder.findView(R.id.tv_forget_passwords);
            TextView tv_determine = (TextView) holder.findView(R.id.tv_determine);
            // "disabled" and unknown statuses leave the layout's default texts in place.
            if (!TextUtils.isEmpty(bean.icon_status)) {
                switch (bean.icon_status) {
                    case "disabled": //已禁用
                        break;
                    case "audit_reject":
                        tv_prompt_title.setText(fragment.getString(R.string.s_audit_rejected));
                        tv_prompt_name.setText(fragment.getString(R.string.s_political_speech));
                        tv_forget_passwords.setText(fragment.getString(R.string.s_delete));
                        tv_determine.setText(fragment.getString(R.string.s_resubmit));
                        break;
                    case "waiting_audit":
                        tv_prompt_title.setText(fragment.getString(R.string.s_be_reviewed));
                        tv_prompt_name.setText(fragment.getString(R.string.s_background_review));
                        break;
                    case "yixiajia":
                        tv_prompt_title.setText(fragment.getString(R.string.s_video_has_been));
                        tv_prompt_name.setText(fragment.getString(R.string.s_backstage_administrators));
                        tv_forget_passwords.setText(fragment.getString(R.string.s_delete));
                        break;
                }
            }
            // Both buttons share one listener, which switches on the view id.
            holder.setOnClickListeners(new ActionClickListener(this), R.id.tv_forget_passwords, R.id.tv_determine);
        }

        @Override
        public void setDialogParams(Dialog dialog) {
            dialog.setCanceledOnTouchOutside(true);
            // The width of 620 is scaled to the screen through AutoUtils; the height wraps the
            // content and the dialog is centred.
            setDialogParams(dialog, AutoUtils.getScaledSize(620), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
    }

    /**
     * Maps each of the two buttons to an action chosen by the item's icon_status, then dismisses
     * the dialog in every case.
     */
    static class ActionClickListener implements View.OnClickListener {

        private final ActionDialog actionDialog;

        public ActionClickListener(ActionDialog dialog) {
            actionDialog = dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // tv_determine cancels the collection for "disabled" items and shows a toast for
                // "audit_reject"; for other statuses it only dismisses.
                case R.id.tv_determine: {
                    if (!TextUtils.isEmpty(actionDialog.bean.icon_status)) {
                        switch (actionDialog.bean.icon_status) {
                            case "disabled": //已禁用
                                // Passing a real vid cancels just this video, whatever is selected
                                // in the adapter.
                                actionDialog.fragment.cancelCollects(actionDialog.bean.vid);
                                break;
                            case "audit_reject":
                                actionDialog.fragment.showToast(actionDialog.fragment.getString(R.string.s_resubmit));
                                break;
                            case "waiting_audit":
                                break;
                            case "yixiajia":
                                break;
                        }
                    }
                    actionDialog.dismiss();
                }
                break;
                // tv_forget_passwords cancels the single collection for "audit_reject" and
                // "yixiajia"; for other statuses it only dismisses.
                case R.id.tv_forget_passwords: {
                    if (!TextUtils.isEmpty(actionDialog.bean.icon_status)) {
                        switch (actionDialog.bean.icon_status) {
                            case "disabled": //已禁用
                                break;
                            case "audit_reject":
                                actionDialog.fragment.cancelCollects(actionDialog.bean.vid);
                                break;
                            case "waiting_audit":
                                break;
                            case "yixiajia":
                                actionDialog.fragment.cancelCollects(actionDialog.bean.vid);
                                break;
                        }
                    }
                    actionDialog.dismiss();
                }
                break;
            }
        }
    }
}
