/*
 * Shows a pageable list of users tied to userId, either fans or followed users depending on type,
 * and lets the viewer follow or unfollow from each row. onRefresh and onLoadMore both go through
 * loadAttentionList. The reply comes back in showContentView, which routes it by request path to
 * showAttentionList or updateFollowState. nextAid is the paging cursor these methods share: zero
 * means the first page, otherwise it holds the aid of the last row already shown. A follow click
 * records its row in position before sending the request, so the reply can update that row; the
 * reply then broadcasts a UserEvent and sets skipNextRefresh so this fragment does not reload from
 * its own broadcast.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.FansFocusAdapter;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.vo.FocusUserVo;
import com.example.chaoyun.module.me.vo.UserListVo;
import com.example.chaoyun.videoplayer.event.UserEvent;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import widget.style.auto.layout.util.AutoUtils;

public class FansFocusFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Sent as the mode field of the list request; newInstance takes one of these as type.
     */
    public static final int MODE_FANS = 1;
    public static final int MODE_FOCUS = 2;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public FansFocusAdapter adapter;
    /**
     * nextAid is the cursor sent as next_aid; hasMoreData holds the server's has_more_data flag,
     * and only the value 1 allows another page.
     */
    public int nextAid, hasMoreData;

    public String userId;

    public int type;
    /**
     * Set just before this fragment posts its own UserEvent and cleared by the next event
     * received, so exactly one event is skipped.
     */
    public boolean skipNextRefresh;// 忽略本页关注操作触发的事件
    /**
     * Adapter index of the row whose follow button was tapped last; it is read when the follow
     * reply arrives, and only the latest tap is remembered.
     */
    public int position;
    /**
     * Replaces any footer with an empty footer view and turns off load-more, for a list that has
     * reached its end.
     */
    private void refreshFooterView() {
        adapter.removeAllFooterView();
        adapter.addFooterView(getFooterEmptyView(mRecyclerView, ""));
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }


    /**
     * initViews reads the arguments back under the same keys, type and user_id.
     */
    public static FansFocusFragment newInstance(int type, String userId) {
        FansFocusFragment fragment = new FansFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The first load is a refresh, so it starts at nextAid 0 and replaces the adapter data.
        onRefresh();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Arguments must be set, as newInstance does; getArguments() returns null for a fragment
        // built with the bare constructor.
        type = getArguments().getInt("type");
        userId = getArguments().getString("user_id");
        adapter = new FansFocusAdapter();

        // Pull-to-refresh and load-more both report back to this fragment's onRefresh and
        // onLoadMore.
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);

        // Only these three ids deliver clicks to the listener below; other views inside a row do
        // not.
        adapter.addChildClickViewIds(R.id.iv_ff_user_head, R.id.tv_add_buddy, R.id.tv_have_been_added);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_ff_user_head: {
                        UserHomeActivity.start(activity, adapter.getItem(i).user_id);

                    }
                    break;
                    // Both buttons send the same request, and the new follow state comes from
                    // is_attention_user in the reply, not from which button was tapped.
                    case R.id.tv_add_buddy:
                    case R.id.tv_have_been_added: {
                        position = i;
                        attentionUser(adapter.getItem(i).user_id);
                    }
                    break;
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // When the last page's has_more_data was not 1, the footer is told there is nothing more
        // instead of a request being sent.
        if(hasMoreData == 1){
            loadAttentionList(false);
        }else{
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent memberEvent) {
        if (!skipNextRefresh) {
            // Reloads from the first page.
            onRefresh();
        }
        // Cleared on every event, so once this fragment's own broadcast has been skipped, later
        // events from other pages refresh again.
        skipNextRefresh = false;
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while the first page loads and showAttentionList switches it back
        // on, so scrolling cannot request with a stale cursor during the refresh.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Resetting the cursor here is what makes showAttentionList replace the rows rather than
        // append to them.
        nextAid = 0;
        loadAttentionList(false);
    }

    @Override
    public void showContentView(String tag, BaseVo vo) {
        super.showContentView(tag, vo);
        // Replies are matched by a substring of the request path, so each branch handles only its
        // own endpoint.
        if (tag.contains("api/user/get_my_attention_user_list.html")) {
            showAttentionList((UserListVo) vo);
        }
        if (tag.contains("api/user/attention_user.html")) {
            updateFollowState((FocusUserVo) vo);
            // Set before posting because the event may reach this fragment's onMemberEvent during
            // the post call itself.
            skipNextRefresh = true;
            //通知其它页面
            EventBus.getDefault().post(new UserEvent(1));
        }
    }


    @Override
    public boolean isLoadingMore() {
        return false;
    }


    private void attentionUser(String f_user_id) {
        // Shows the presenter's dialog while the follow request runs, unlike the list loads.
        presenter.setNeedDialog(true);
        presenter.postData("api/user/attention_user.html", new RequestParams().getParams(), new BaseParams()
                .put("f_user_id", f_user_id)
                .getParams(), FocusUserVo.class);
    }


    private void loadAttentionList(boolean saveOffset) {
        // With no presenter nothing is sent, so neither a reply nor the end of the refresh spinner
        // follows.
        if (presenter != null) {
            // The flag only chooses whether a dialog is shown; both callers pass false.
            presenter.setNeedDialog(saveOffset);
            // Sends the profile owner, the cursor and the mode; next_aid 0 is what
            // showAttentionList treats as a first page.
            presenter.postData("api/user/get_my_attention_user_list.html", new RequestParams().getParams(),
                    new BaseParams()
                    .put("index_user_id", userId)
                    .put("next_aid", nextAid)
                    .put("mode", type)
                    .getParams(), UserListVo.class);
        }
    }

    private void showAttentionList(UserListVo vo) {
        hasMoreData = vo.has_more_data;
        // nextAid is still 0 only on a refresh, since it changes only after a page that reports
        // more data.
        if (nextAid == 0) {
            // Ends the pull-to-refresh spinner; load-more replies take the else branch instead.
            mNestedRefreshLayout.refreshComplete();

            if (vo.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            // Replaces all rows, so a refresh drops previously appended pages.
            adapter.setNewInstance(vo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }else {
            adapter.addData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The cursor moves only when more data exists. For example, a page whose rows have aids
        // 40, 38 and 35 with has_more_data 1 sets nextAid to 35, and the next load sends next_aid
        // 35.
        if(hasMoreData == 1){
            if (vo.list != null && vo.list.size() >= 1) {
                nextAid = vo.list.get(vo.list.size() - 1).aid; //记录最后一条aid
            }
        }
    }


    private void updateFollowState(FocusUserVo vo) {
        // Writes the server's state into the remembered row; notifyDataSetChanged then rebinds
        // every visible row.
        adapter.getItem(position).is_attention = vo.is_attention_user;
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds and shows a centered dialog with two buttons, each of which just dismisses it.
     */
    private void showFailureDialog(int i) {
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(activity) {
            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Width is 620 scaled by AutoUtils for the screen, height -2 is the wrap-content
                // value, and the dialog sits centered.
                setDialogParams(dialog, AutoUtils.getPxSize(620), -2, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_failure;
            }

            @Override
            public void help(ViewHolder viewHolder) {
                TextView tv_prompt_title = (TextView) viewHolder.findView(R.id.tv_prompt_title);
                TextView tv_prompt_name = (TextView) viewHolder.findView(R.id.tv_prompt_name);
                TextView tv_forget_passwords = (TextView) viewHolder.findView(R.id.tv_forget_passwords);
                TextView tv_determine = (TextView) viewHolder.findView(R.id.tv_determine);
                tv_prompt_title.setText(getString(R.string.s_video_has_been));
                tv_prompt_name.setText(getString(R.string.s_backstage_administrators));
                tv_forget_passwords.setText(getString(R.string.s_vp_del));
                tv_prompt_title.setText(getString(R.string.s_audit_rejected));
                tv_prompt_name.setText(getString(R.string.s_political_speech));
                tv_forget_passwords.setText(getString(R.string.s_delete));
                tv_determine.setText(getString(R.string.s_resubmit));
                // The listener is attached only to these two ids, and either click closes the
                // dialog.
                viewHolder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine: {
                                dismiss();
                            }
                            break;
                            case R.id.tv_forget_passwords: {
                                dismiss();
                            }
                            break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_determine);
            }
        };
        baseBottomDialog.show();
    }

}
