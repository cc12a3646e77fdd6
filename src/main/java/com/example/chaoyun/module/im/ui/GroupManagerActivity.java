/*
 * Shows a group's administrators in a five-column grid and lets the group owner appoint or remove
 * them. On first load it reads the group's owner from the IM SDK, then pages through every group
 * member into allMembers, and only after the last page asks the backend for the administrator ids.
 * The add or remove tiles open a member picker whose selection is posted to the backend. When the
 * backend confirms, one custom group message is sent per affected member, and the list is fetched
 * again. operationType and selectedList carry state from the click, through the picker result, to
 * the backend reply.
 */
package com.example.chaoyun.module.im.ui;

import app.network.endpoints.FriendManager;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.cytetra.HeadLetterUtils;

import widget.style.ThemeColors;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.text.StrBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.ChatGroupDetailsAdapter;
import com.example.chaoyun.module.im.vo.ManagersVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustom;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 群管理员
 **/

public class GroupManagerActivity extends WrapperStatusActivity<CommonPresenter> implements FriendManager.FriendListCallback {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_top_img_gm)
    public ImageView imageView;

    public String groupId;
    /**
     * Number of change-notice sends that have finished, successful or not, compared with
     * selectedList.size() to detect when all are done.
     */
    public int pendingCount;
    /**
     * Stays set from the tile click until the picker returns, because onActivityResult reads it to
     * choose between adding and removing.
     */
    public int operationType; // 识别是【添加】or【取消】操作的标识：1：添加，2：取消
    public String groupOwnerId;
    /**
     * The current user's friends, filled asynchronously by FriendManager; until it arrives, every
     * tapped member counts as a non-friend.
     */
    public List<FriendVo> groupFriends = new ArrayList<>();
    /**
     * Backing list of the grid: the current administrators in allMembers order, followed by the
     * "-1" and "-2" action tiles when they apply.
     */
    public List<FriendVo> managerList = new ArrayList<>();
    /**
     * Despite its name, this holds the picker candidates for either operation: non-administrators
     * when adding, administrators when removing.
     */
    public List<FriendVo> nonManagerList = new ArrayList<>();
    /**
     * Left null until the first loadData, which uses null to mean the member list has not been
     * fetched yet.
     */
    public List<FriendVo> allMembers;
    /**
     * The members from the last add or remove submission, kept so the notices can name them once
     * the backend replies.
     */
    public List<FriendVo> selectedList = new ArrayList<>();

    public ChatGroupDetailsAdapter memberAdapter;

    /**
     * Starts the screen without an owner id; this is harmless because loadGroupInfo always sets
     * groupOwnerId from the group profile on first load.
     */
    public static Intent getIntent(Context context, String groupId) {
        return new Intent(context, GroupManagerActivity.class).putExtra("groupID", groupId);
    }

    public static Intent newIntent(Context context, String groupOwnerId, String groupId) {
        return new Intent(context, GroupManagerActivity.class).putExtra("groupMinId", groupOwnerId).putExtra("groupID", groupId);
    }

    /**
     * Appends one page of members to allMembers and recurses with the returned sequence until it
     * is 0, so the administrator request only runs after the whole member list is built.
     */
    private void fetchMembers(long nextSeq) {
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> memberList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                for (int i = 0; i < memberList.size(); i++) {
                    V2TIMGroupMemberFullInfo textMember = memberList.get(i);
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = textMember.getUserID();
                    String text;
                    // A friend remark takes precedence over the nickname, and the chosen text also
                    // drives the head letter used for grouping.
                    if (!TextUtils.isEmpty(textMember.getFriendRemark())) {
                        text = textMember.getFriendRemark();
                    } else {
                        text = textMember.getNickName();
                    }
                    friendVo.nickName = text;
                    friendVo.faceUrl = textMember.getFaceUrl();
                    friendVo.role = textMember.getRole();
                    friendVo.JoinTime = textMember.getJoinTime();
                    friendVo.headLetter = HeadLetterUtils.getHeadLetter(text);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);
                    allMembers.add(friendVo);
                }
                // A non-zero next sequence means more pages remain; for example, pages ending in
                // seqs 50, 100 and then 0 give three calls, followed by one requestManagers.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    fetchMembers(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    //下一页获取成员结束，可以更新群成员列表页面了
                    requestManagers();
                }
            }

            @Override
            public void onError(int i, String s) {
                String failMessage = "获取群成员失败" + i + s;
                // On failure the loading state is cleared and the SDK's description is shown, and
                // no administrator request is made.
                showContent();
                showToast(s);
            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // The callback is registered before the load starts, so the friend list reaches
        // onFriendsLoaded.
        FriendManager.setFriendListCallback(this);
        FriendManager.loadFriendList();
        titleView.setTitle(getString(R.string.s_group_administrator));
        titleView.setVisibilityById(R.id.tv_title_left, true);
        titleView.setVisibilityById(R.id.iv_title_left, false);
        titleView.showTextById(R.id.tv_title_left, getString(R.string.s_cancel));

        // Only an initial value: loadGroupInfo later overwrites it with the owner reported by the
        // SDK.
        groupOwnerId = getIntent().getStringExtra("groupMinId");
        groupId = getIntent().getStringExtra("groupID");

        imageView.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));

        memberAdapter = new ChatGroupDetailsAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(memberAdapter);

        memberAdapter.addChildClickViewIds(R.id.iv_cgd_img, R.id.iv_cgd_add_group);
        memberAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_cgd_add_group:
                        FriendVo member = memberAdapter.getItem(position);
                        //先取得群成员列表用于筛选【管理员选择页面】上进行选择的数据
                        List<FriendVo> members = memberAdapter.getRealMembers();
                        // "-1" and "-2" are the action tiles appended in showContentView, not real
                        // users, so they open the picker instead of a profile.
                        if (member.identifier.equals("-1")) {
                            operationType = 1;
                            filterCandidates(members);
                            // Both tiles use request code 38 with the same candidate list; the
                            // chosen operation is remembered in operationType rather than passed
                            // back.
                            startActivityForResult(SelectedGroupMemberActivity.newIntent(mActivity, nonManagerList, operationType), 38);
                        } else if (member.identifier.equals("-2")) {
                            operationType = 2;
                            filterCandidates(members);
                            startActivityForResult(SelectedGroupMemberActivity.newIntent(mActivity, nonManagerList, operationType), 38);
                        }
                        break;
                    case R.id.iv_cgd_img:
                        FriendVo groupMemberVo = memberAdapter.getItem(position);
                        boolean isFriend = false;
                        // Linear search by identifier decides between opening a one-to-one chat
                        // and opening the add-friend page.
                        for (int i = 0; i < groupFriends.size(); i++) {
                            if (groupMemberVo.identifier.equals(groupFriends.get(i).identifier)) {
                                isFriend = true;
                                break;
                            }
                        }
                        if (isFriend) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                            chatInfo.setChatName(groupMemberVo.nickName);
                            chatInfo.setId(groupMemberVo.identifier);
                            startActivity(ChatActivity.createTypedIntent(mActivity, chatInfo, V2TIMConversation.V2TIM_C2C));
                        } else {
                            //进入好友添加页
                            startActivityForResult(AddFriendActivity.newIntent(mActivity, 0, groupMemberVo.identifier), 9);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the first call builds the member list (group info, then members, then managers);
        // later calls reuse the cached members and just refresh the administrators.
        if (allMembers == null) {
            allMembers = new ArrayList<>();
            loadGroupInfo();
        } else {
            requestManagers(); // 获取群管理员
        }
    }

    //防止重复添加群管理员和只能选择群成员做为管理员
    private void filterCandidates(List<FriendVo> members) {
        // Builds the picker candidates from allMembers, always skipping the owner; members is the
        // list shown on the grid. With owner O, members A and B, and administrator A on the grid,
        // adding offers [B] and removing offers [A].
        nonManagerList.clear();
        for (int i = 0; i < allMembers.size(); i++) {
            FriendVo member = allMembers.get(i);
            if (member.identifier.equals(groupOwnerId)) {
                continue;
            }
            boolean invalidAdd = false;
            boolean invalidDel = false;
            // When adding, anyone already on the grid is rejected, so an administrator cannot be
            // appointed twice.
            if (operationType == 1) {
                //避免重复添加管理员
                for (int j = 0; j < members.size(); j++) {
                    if (member.identifier.equals(members.get(j).identifier)) {
                        invalidAdd = true;
                        break;
                    }
                }
            } else if (operationType == 2) {
                //只能取消已是管理员的成员
                invalidDel = true;
                for (int j = 0; j < members.size(); j++) {
                    if (member.identifier.equals(members.get(j).identifier)) {
                        invalidDel = false;
                        break;
                    }
                }
            }
            // Only the flag for the current operation decides; any other operationType keeps every
            // member except the owner.
            if (operationType == 1 ? invalidAdd : invalidDel) {
                continue;
            }
            nonManagerList.add(member);
        }
    }

    @OnClick({R.id.tv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
        }
    }

    /**
     * @param listener 请求接口地址
     * @param options  返回数据
     */
    @Override
    public void showContentView(String listener, BaseVo options) {
        super.showContentView(listener, options);
        // Each backend reply is routed by the request path it came from.
        if (listener.contains("api/im/get_managers.html")) {
            managerList.clear();
            // 获取到群管理员之后，进行格式转换，为列表展示进行数据封装，也是为后续管理员控制以及任命做铺垫
            ManagersVo vo = (ManagersVo) options;
            // Walking allMembers in the outer loop keeps the grid in member-list order, and any id
            // not found among the members is left out.
            for (int i = 0; i < allMembers.size(); i++) {
                FriendVo member = allMembers.get(i);

                for (int j = 0; j < vo.uids.size(); j++) {
                    String managerId = vo.uids.get(j);
                    if (member.identifier.equals(managerId)) {
                        managerList.add(member);
                    }
                }
            }

            //群主才能任命管理员(添加、修改管理员)
            if (groupOwnerId.equals(WrapperApplication.getMemberInfo().user_id)) {
                FriendVo addManagersTag = new FriendVo();
                addManagersTag.identifier = "-1"; //添加标识
                managerList.add(addManagersTag);
            }
            //群主才能修改管理员
            if (groupOwnerId.equals(WrapperApplication.getMemberInfo().user_id)) {
                // The remove tile appears only when at least one administrator exists, so there is
                // always something to cancel.
                if (vo.uids != null && vo.uids.size() != 0) {
                    FriendVo delManagersTag = new FriendVo();
                    delManagersTag.identifier = "-2"; //取消标识
                    managerList.add(delManagersTag);
                }
            }

            memberAdapter.setNewInstance(managerList);
            memberAdapter.notifyDataSetChanged();

        } else if (listener.contains("api/im/set_manager.html")) { // 管理员添加/修改
            // Notices go out first, because they read selectedList; the refresh then rebuilds the
            // grid from the backend state.
            sendManagerSettings(1);
            requestManagers();

        } else if (listener.contains("api/im/remove_manager.html")) { // 管理员删除
            sendManagerSettings(0);
            requestManagers();
        }
    }

    private void loadGroupInfo() {
        List<String> groupIDList = new ArrayList<>();
        groupIDList.add(groupId);
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // An empty result ends the chain silently: no members are fetched and no
                // administrators are requested.
                if (v2TIMGroupInfoResults.size() != 0) {
                    V2TIMGroupInfoResult result = v2TIMGroupInfoResults.get(0);
                    V2TIMGroupInfo v2TIMGroupInfo = result.getGroupInfo();
                    // The SDK's owner replaces any owner id passed in the intent; it decides who
                    // sees the action tiles and who is excluded as a candidate.
                    groupOwnerId = v2TIMGroupInfo.getOwner();
                    fetchMembers(0);
                }
            }

            @Override
            public void onError(int code, String desc) {
                String failDesc = "获取群资料失败" + code + desc;
                showContent();
                showToast(desc);
            }
        });
    }

    /**
     * 请求管理列表
     */
    private void requestManagers() {
        // The reply comes back through showContentView as a ManagersVo, where it rebuilds the
        // grid.
        BaseParams params = new BaseParams()
                .put("group_id", groupId);
        RequestParams rq = new RequestParams();
        presenter.postData("api/im/get_managers.html", rq.getParams(),
                params.getParams(), ManagersVo.class);
    }

    /**
     * 添加管理员
     *
     * @param selectedGroupMemberList 选中的群成员
     */
    private void addManagers(List<FriendVo> selectedGroupMemberList) {
        // Saved now because the change notices are sent only after the backend confirms, in
        // showContentView.
        selectedList.clear();
        selectedList.addAll(selectedGroupMemberList);

        StrBuilder builder = new StrBuilder();
        for (int i = 0; i < selectedGroupMemberList.size(); i++) {
            FriendVo data = selectedGroupMemberList.get(i);
            builder.append(data.identifier).append(",");
        }
        String managers = builder.toString();
        BaseParams params = new BaseParams()
                .put("group_id", groupId)
                .put("uid", managers.substring(0, managers.length() - 1));
        RequestParams rq = new RequestParams();
        presenter.postData("api/im/set_manager.html", rq.getParams(),
                params.getParams(), BaseVo.class);
    }

    /**
     * 取消管理员
     *
     * @param unSelectedGroupMemberList 要取消的管理员
     */
    private void removeManagers(List<FriendVo> unSelectedGroupMemberList) {
        // Same flow as addManagers, but posts to the remove endpoint; the reply leads to notices
        // with setType 0.
        selectedList.clear();
        selectedList.addAll(unSelectedGroupMemberList);
        StrBuilder builder = new StrBuilder();
        for (int i = 0; i < unSelectedGroupMemberList.size(); i++) {
            FriendVo data = unSelectedGroupMemberList.get(i);
            builder.append(data.identifier).append(",");
        }
        String managers = builder.toString();
        BaseParams params = new BaseParams()
                .put("group_id", groupId)
                .put("uid", managers.substring(0, managers.length() - 1));
        RequestParams rq = new RequestParams();
        presenter.postData("api/im/remove_manager.html", rq.getParams(),
                params.getParams(), BaseVo.class);
    }

    //向群内发送管理员变更的自定义消息
    public void sendManagerSettings(int setType) {
        // Resetting the counter lets onSettingSendFinished detect completion for this batch only.
        pendingCount = 0;
        for (int i = 0; i < selectedList.size(); i++) {
            Gson gson = new Gson();
            GroupMsgCustom groupMsgCustom = new GroupMsgCustom();
            groupMsgCustom.groupManagerUserId = WrapperApplication.getMemberInfo().user_id;
            groupMsgCustom.groupManageUserName = WrapperApplication.getMemberInfo().nick_name;
            groupMsgCustom.settingAdministratorUserId = selectedList.get(i).identifier;
            groupMsgCustom.settingAdministratorUserName = selectedList.get(i).nickName;
            groupMsgCustom.settingType = setType;

            MessageCustom messageCustom = new MessageCustom();
            messageCustom.version = TUIKitConstants.version;
            messageCustom.businessID = "group_manager_setting";
            messageCustom.opUser = WrapperApplication.getMemberInfo().nick_name;
            // The change details are serialized into the content string, and that whole envelope
            // is serialized again as the custom message payload.
            messageCustom.content = gson.toJson(groupMsgCustom);

            V2TIMMessage v2TIMMessage = MessageInfoUtil.buildGroupCustomMessage(gson.toJson(messageCustom));
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupId,
                    V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            // Success and failure both count toward completion, so loading stops
                            // and the event fires even when some sends fail.
                            onSettingSendFinished();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            onSettingSendFinished();
                        }
                    });
        }
    }


    public void onSettingSendFinished() {
        pendingCount += 1;
        // Equality fires once per batch; for three selected members, the third callback stops the
        // loading state and posts the event.
        if (pendingCount == selectedList.size()) {
            //全部消息发送完成
            onStopLoading();
            EventBus.getDefault().post(new ImEvent(17));
        }
    }

    @Override
    public void onFriendsLoaded(List<FriendVo> friendList) {
        // Appends without clearing, so a repeated callback can add duplicates; this does not
        // change the membership lookup.
        groupFriends.addAll(friendList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 38 with data is processed; other results, including those from the
        // add-friend page, are ignored here.
        if (resultCode != 38 || data == null) {
            return;
        }

        List<FriendVo> list = (List<FriendVo>) data.getSerializableExtra("selectedAdministratorList");
        if (list == null || list.size() == 0) {
            return;
        }

        // Any operationType other than 1 is treated as removal.
        if (operationType == 1) {
            addManagers(list);
        } else {
            removeManagers(list);
        }
    }
}
