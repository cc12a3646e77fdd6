/*
 * Shows the members of one IM group in a five-column grid, fetched page by page through the group
 * manager, with the group's member count in the title. initView reads the group id and the
 * caller's friend list from the intent, wires the adapter, its load-more hook and avatar clicks,
 * and requests the count; loadData then fetches the first page. Each page is converted to FriendVo
 * and sorted, then appended either at once or after loadFriendsInfo copies a profile level onto
 * matching members. nextSeq carries the paging cursor between loadGroupMembers and onLoadMore.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.ChatGroupMembersDetailsAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Implements OnLoadMoreListener so the adapter's load-more module can ask for the next page
 * through onLoadMore.
 */
public class GroupMembersActivity extends WrapperStatusActivity<CommonPresenter> implements OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_input_gm_search)
    public EditText etInputGmSearch;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    public String groupId;
    /**
     * Paging cursor passed to getGroupMemberList; it starts at 0 for the first page and is
     * replaced by each result's getNextSeq, and onLoadMore treats 0 as no further pages.
     */
    public long nextSeq = 0;
    /**
     * Buffer for one page: cleared at the start of each successful fetch, then filled, sorted and
     * appended to the adapter.
     */
    public List<FriendVo> members = new ArrayList<>();
    public List<FriendVo> filteredMembers = new ArrayList<>();
    public ChatGroupMembersDetailsAdapter memberAdapter;
    /**
     * Friend list supplied by the caller through the intent; avatar clicks compare member
     * identifiers against it to choose between chat and add-friend.
     */
    public List<FriendVo> friendVoList;

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_member;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);

        // These extra keys must match the ones written by newIntent.
        groupId = getIntent().getStringExtra("groupID");
        friendVoList = (List<FriendVo>) getIntent().getSerializableExtra("friendVoList");

        memberAdapter = new ChatGroupMembersDetailsAdapter();
        memberAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(memberAdapter);
        // Registering the avatar view id is what makes the child click listener below fire for it.
        memberAdapter.addChildClickViewIds(R.id.iv_cgd_img);
        memberAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_cgd_img) {
                    final FriendVo model = memberAdapter.getItem(position);
                    boolean havel = false;
                    // Linear scan by identifier: the first matching friend opens a C2C chat named
                    // after the member, and break stops the scan there.
                    for (int i = 0; i < friendVoList.size(); i++) {
                        if (model.identifier.equals(friendVoList.get(i).identifier)) {
                            havel = true;
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                            chatInfo.setChatName(model.nickName);
                            chatInfo.setId(model.identifier);
                            startActivity(ChatActivity.createTypedIntent(mActivity, chatInfo, 1));
                            break;
                        }
                    }
                    // Members not found in the friend list go to AddFriendActivity for a result,
                    // under request code 9.
                    if (!havel) {
                        startActivityForResult(AddFriendActivity.newIntent(mActivity, 0, model.identifier), 9);
                    }
                }
            }
        });
        etInputGmSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String searchText = s.toString();
                if (TextUtils.isEmpty(searchText)) {

                }
            }
        });
        // The count request runs independently of the member pages; its reply only updates the
        // title.
        loadGroupMemberCount();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // nextSeq is still 0 here, so this fetches the first page.
        loadGroupMembers();
    }

    @Override
    public void onLoadMore() {
        // A non-zero cursor from the last fetch means more members remain, so the next page is
        // requested after 2000 ms through a Handler on the calling thread's looper; otherwise the
        // module is told loading has ended.
        if (nextSeq != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadGroupMembers();
                }
            }, 2000);
        } else {
            memberAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * The list is cast to Serializable for the extra, so callers must pass a Serializable
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static Intent newIntent(final Context context, final String groupId, final List<FriendVo> friendVoList) {
        return new Intent(context, GroupMembersActivity.class).putExtra("groupID", groupId).putExtra("friendVoList", (Serializable) friendVoList);
    }


    /**
     * 获取群成员列表
     */
    private void loadGroupMembers() {
        // Requests one page starting from nextSeq, with 0 as the second argument; on success the
        // page replaces the contents of members, and on failure the load-more module is marked
        // failed.
        WrapperApplication.getImManager().getGroupManager().getGroupMemberList(groupId, 0,
                nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        // Cleared so that only this page's members are sorted and appended.
                        members.clear();
                        // Built in the same order as members, for the friend-info lookup.
                        List<String> identifiers = new ArrayList<>();
                        List<V2TIMGroupMemberFullInfo> userListTemp = v2TIMGroupMemberInfoResult.getMemberInfoList();
                        for (int j = 0; j < userListTemp.size(); j++) {
                            V2TIMGroupMemberFullInfo userTemp = userListTemp.get(j);
                            final FriendVo friendVo = new FriendVo();
                            friendVo.identifier = userTemp.getUserID();
                            friendVo.nickName = userTemp.getNickName();
                            friendVo.faceUrl = userTemp.getFaceUrl();
                            friendVo.role = userTemp.getRole();
                            friendVo.JoinTime = userTemp.getJoinTime();
                            members.add(friendVo);
                            identifiers.add(friendVo.identifier);
                        }
                        // Sorting covers this page only. Collections.sort is stable, so after the
                        // second sort the role comparator is the primary key, and members it
                        // treats as equal keep the join-time order from the first sort.
                        Collections.sort(members, new ChatGroupDetailsActivity.JoinTimeDescendingComparator());
                        Collections.sort(members, new ChatGroupDetailsActivity.RoleDescendingComparator());
                        // Stored before either branch appends, so a later onLoadMore sees the
                        // cursor for the following page.
                        nextSeq = v2TIMGroupMemberInfoResult.getNextSeq();
                        // When im_yinshen_open equals 1, appending waits until loadFriendsInfo has
                        // filled isYinsi; otherwise the page is appended as it is.
                        if (WrapperApplication.getEnhanceConfig().im_yinshen_open == 1) {
                            loadFriendsInfo(members, identifiers);
                        } else {
                            memberAdapter.addData(members);
                            showContent();
                            memberAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        String a = "获取群成员失败" + code + desc;
                        showContent();
                        memberAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Looks up the given identifiers through the friendship manager. For each member whose userID
     * appears in the results, it copies the profile level into isYinsi, and members with no match
     * keep their current value. On success it then appends the page and completes load-more.
     */
    private void loadFriendsInfo(final List<FriendVo> friendVos, List<String> identifiers) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(identifiers, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                String a = "AddFriendActivity 搜索好友成功" + v2TIMFriendInfoResults.size();
                if (v2TIMFriendInfoResults.size() != 0) {
                    // The nested scan costs members times results comparisons, so 20 members and 5
                    // results make 100; an empty result skips it entirely.
                    for (int j = 0; j < friendVos.size(); j++) {
                        final FriendVo friendVo = friendVos.get(j);
                        for (int i = 0; i < v2TIMFriendInfoResults.size(); i++) {
                            V2TIMFriendInfoResult v2TIMFriendInfoResult = v2TIMFriendInfoResults.get(i);
                            final V2TIMUserFullInfo friendInfo = v2TIMFriendInfoResult.getFriendInfo().getUserProfile();
                            if (friendVo.identifier.equals(friendInfo.getUserID())) {
                                friendVo.isYinsi = friendInfo.getLevel();
                            }
                        }
                    }
                }
                memberAdapter.addData(friendVos);
                showContent();
                memberAdapter.getLoadMoreModule().loadMoreComplete();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure, this page is appended without profile levels, and load-more is
                // completed here.
                memberAdapter.addData(friendVos);
                memberAdapter.notifyDataSetChanged();
                showContent();
                memberAdapter.getLoadMoreModule().loadMoreComplete();
            }
        });
    }


    /**
     * 获取群成员数量
     */
    private void loadGroupMemberCount() {
        // getGroupsInfo takes a list, so the single id is wrapped, and only the first result is
        // read.
        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);

        WrapperApplication.getImManager().getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                V2TIMGroupInfoResult v2TIMGroupInfoResult = v2TIMGroupInfoResults.get(0);
                int size = v2TIMGroupInfoResult.getGroupInfo().getMemberCount();
                // The count is turned into a string and substituted into s_members_chat, so 12
                // members puts "12" into that resource text.
                tvTitleCenter.setText(String.format(getString(R.string.s_members_chat), String.valueOf(size)));
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the title is left unchanged.
                String a = "获取群成员数量失败" + code + desc;
            }
        });
    }
}
