/*
 * Pages through the members of a live room's IM group and shows them with their follow state.
 * loadGroupMembers fetches one page from the Tencent IM group manager, using nextSeq as the
 * cursor, and turns the members into FriendVo rows. It then posts their ids to the server;
 * showContentView receives the answer, and updateAttentionStatus merges it into the rows before
 * they reach the adapter. Pull-to-refresh restarts at the first page, and load-more continues
 * while nextSeq is non-zero. Tapping a follow button posts a request whose answer updates that
 * row.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.adapter.OnlineAdapter;
import com.example.chaoyun.module.live.vo.AttentionVo;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.vo.FocusUserVo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class OnlineFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public OnlineAdapter adapter;
    public String groupId;
    /**
     * 1 for the first page. It counts the pages loaded and decides whether updateAttentionStatus
     * replaces or appends data.
     */
    public int pageNumber;
    /**
     * Rows of the most recent page only; the list is cleared each time a page arrives.
     */
    public List<FriendVo> friends = new ArrayList<>();
    /**
     * Row index of the last follow-button tap, read when the follow response arrives.
     */
    public int position;
    public long nextSeq = 0;//下次拉去群成员的起始位置，仅分页拉取使用，第一页不用填



    public static OnlineFragment newInstance(String groupId) {
        OnlineFragment fragment = new OnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadGroupMembers(){
        WrapperApplication.getImManager();
        // The ALL filter returns members of every role. Passing nextSeq 0 requests the first page.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId,V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                // Stores the cursor for the next page; 0 tells onLoadMore there is nothing left.
                nextSeq = result.getNextSeq();
                List<V2TIMGroupMemberFullInfo> memberInfoList = result.getMemberInfoList();
                // friends only ever holds this page. That is why page 1 is copied into the adapter
                // and later pages are appended.
                friends.clear();
                mNestedRefreshLayout.refreshComplete();
                StringBuffer stringBuffer = null;
                for (int i = 0; i < memberInfoList.size(); i++) {
                    V2TIMGroupMemberFullInfo item = memberInfoList.get(i);
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = item.getUserID();
                    friendVo.nickName = item.getNickName();
                    friendVo.faceUrl = item.getFaceUrl();
                    friendVo.role = item.getRole();
                    friendVo.JoinTime = item.getJoinTime();
                    friends.add(friendVo);
                    // Builds a comma-separated id list: members u1, u2 and u3 give "u1,u2,u3". An
                    // empty page leaves the buffer null, so an empty string is sent.
                    if (stringBuffer == null){
                        stringBuffer = new StringBuffer();
                    }else {
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(friendVo.identifier);
                }
                // The rows are not shown yet; they reach the adapter only after the attention
                // check answers in showContentView.
                postAttentionStatus(stringBuffer != null?stringBuffer.toString():"");
            }

            @Override
            public void onError(int code, String desc) {
                String message = "获取群成员失败"+code+desc;
                mNestedRefreshLayout.refreshComplete();
                // A failed later page rolls the counter back so the next attempt repeats that
                // page. A failed first page only stops the refresh spinner.
                if (pageNumber > 1) {
                    pageNumber--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }


    /**
     * Both follow buttons send this one request, and the new state comes back as
     * is_attention_user.
     */
    private void postFocusUser(String user_id) {
        presenter.postData("api/user/attention_user.html",
                new RequestParams().getParams(),
                new BaseParams().put("f_user_id",user_id).getParams(), FocusUserVo.class);
    }
    private void postAttentionStatus(String user_ids) {
        presenter.postData("api/user/check_user_attention_status.html",
                new RequestParams().getParams(),
                new BaseParams().put("user_id",user_ids).getParams(), AttentionVo.class);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        groupId = getArguments().getString("groupId");
        adapter = new OnlineAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        // Registers the child views whose taps reach the listener below.
        adapter.addChildClickViewIds(R.id.tv_c_have_been_added, R.id.tv_c_add_buddy, R.id.iv_onlin_img);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position1) {
                // Without member info the user is sent to login in a cleared task, and no request
                // is made.
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_onlin_img:
                        UserHomeActivity.start(activity, OnlineFragment.this.adapter.getItem(position1).identifier);   //直播间在线人数 点击用户头像 进入用户主页
                        break;

                    case R.id.tv_c_have_been_added://点击取消关注
                    case R.id.tv_c_add_buddy://点击添加关注
                        // Saved because the response arrives later, in showContentView, and
                        // updateFriendAttention needs to know the row.
                        position = position1;
                        postFocusUser(OnlineFragment.this.adapter.getItem(position).identifier);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 关注用户后刷新
     *
     * @param is_attention
     */
    public void updateFriendAttention(int is_attention) {
        // Writes straight into the adapter's item rather than into friends, then redraws the whole
        // list.
        adapter.getItem(position).is_attention = is_attention;
        adapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
        // The first load runs the same path as a pull-to-refresh.
        onRefresh();
    }

    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        nextSeq = 0;
        // Load-more stays off until the first page is shown; updateAttentionStatus enables it
        // again.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        loadGroupMembers();
    }

    @Override
    public void onLoadMore() {
        // nextSeq 0 after a page means the group has no more members, so the list is marked
        // finished instead of requesting again.
        if (nextSeq != 0) {
            pageNumber++;
            loadGroupMembers();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Responses are told apart by request path. Each cast relies on the presenter returning
        // the class given in the matching post call.
        if (url.contains("api/user/check_user_attention_status.html")) {
            updateAttentionStatus((AttentionVo) baseVo);
        } else if (url.contains("api/user/attention_user.html")) {//用户关注
            FocusUserVo vo = (FocusUserVo) baseVo;
            updateFriendAttention(vo.is_attention_user);
        }
    }

    private void updateAttentionStatus(AttentionVo baseVo) {
        // Compares every row with every server entry and matches them by user id. Rows with no
        // match keep the nickname and avatar from IM and their other fields unchanged.
        for (int i = 0; i < friends.size(); i++) {
            for (int j = 0; j < baseVo.list.size(); j++) {
                if (friends.get(i).identifier.equals(baseVo.list.get(j).user_id)) {
                    friends.get(i).is_attention = baseVo.list.get(j).is_attention;
                    friends.get(i).faceUrl = baseVo.list.get(j).header_image;
                    friends.get(i).nickName = baseVo.list.get(j).nick_name;
                    friends.get(i).show_btn = baseVo.list.get(j).show_btn;
                }
            }
        }
        // Page 1 replaces the adapter contents with a copy of friends, so clearing friends for the
        // next page does not empty the visible list. Later pages are appended.
        if (pageNumber == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (friends.size() == 0) {
                // The empty view is set only when the first page is empty.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(new ArrayList<>(friends));
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(friends);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
