/*
 * Runs the settings screen for one IM group: the member grid, the group name and announcement, the
 * user's own name card in the group, three switches, and leaving or handing over the group.
 * Loading happens as a chain. loadData fetches the group profile from the IM SDK, and that
 * callback asks the app server for the manager list and the extra attributes. The managers reply
 * starts the member load, which fetches friend profiles before filling the grid adapter. Switch
 * states are kept in a local ImVo record that loadLocalSettings reads or creates. Child screens
 * report back through result codes handled in onActivityResult, and this screen reports to its
 * caller through setResult.
 */
package com.example.chaoyun.module.im.ui;

import app.network.endpoints.FriendManager;
import app.core.support.common.ExitGroupDialog;
import app.cytetra.HeadLetterUtils;
import app.data.db.ChatDbManager;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import org.greenrobot.eventbus.EventBus;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.im.adapter.ChatGroupDetailsAdapter;
import com.example.chaoyun.module.im.vo.GroupExtAttrVo;
import com.example.chaoyun.module.im.vo.ManagersVo;
import com.example.chaoyun.module.im.vo.UserDisableStateVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

import widget.style.auto.layout.util.AutoUtils;

/**
 * Implements FriendListCallback so that the friend list requested in initView arrives later in
 * onFriendsLoaded.
 */
public class ChatGroupDetailsActivity extends WrapperStatusActivity<CommonPresenter> implements FriendManager.FriendListCallback {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.iv_disturb_messages)
    public ImageView ivDisturbMessages;
    @BindView(R.id.iv_top_chat)
    public ImageView ivTopChat;
    @BindView(R.id.iv_join_blacklist)
    public ImageView ivJoinBlacklist;
    @BindView(R.id.tv_this_group_nike_name)
    public TextView tv_this_group_nike_name;
    @BindView(R.id.tv_group_chat_name)
    public TextView tvGroupChatName;
    @BindView(R.id.tv_group_announcement)
    public TextView tvGroupAnnouncement;
    @BindView(R.id.tv_view_all_members)
    public TextView tvViewAllMembers;
    @BindView(R.id.cl_disturb_messages)
    public AutoConstraintLayout clDisturbMessages;
    @BindView(R.id.cl_top_chat)
    public AutoConstraintLayout clTopChat;
    @BindView(R.id.cl_join_blacklist)
    public AutoConstraintLayout clJoinBlacklist;
    @BindView(R.id.ll_group_administrator)
    public LinearLayout llGroupAdministrator;
    @BindView(R.id.ll_group_zl)
    public LinearLayout ll_group_zl;
    @BindView(R.id.ll_complaints)
    public LinearLayout llComplaints;
    @BindView(R.id.tv_title_center)
    public TextView tv_title_center;
    @BindView(R.id.iv_asdfsdf)
    public ImageView ivAsdfsdf;

    /**
     * Read from the launch intent; its id is the group ID passed to every SDK call, so initView
     * needs it to be present.
     */
    public ChatInfo chatInfo;
    /**
     * Holds the friend list from onFriendsLoaded and stays null until that callback fires; avatar
     * taps test membership against it, and it is handed to GroupMembersActivity.
     */
    public List<FriendVo> members;
    /**
     * Filled from the group profile in loadGroupInfo; until that callback runs these are null, and
     * the server requests and permission checks that read them depend on it having run.
     */
    public String groupId, groupName, groupType, groupOwner;
    public String title;
    public boolean disturbMessages;
    public boolean topChat;
    public boolean joinBlacklisted;
    /**
     * Set only to true, from the managers reply; together with isOwner it decides the "-2" grid
     * slot, selectState and whether name and announcement can be edited.
     */
    public boolean isManager;
    public boolean isOwner;
    public String announcement;
    /**
     * clWidth and iconWidth are measured after layout by measureSwitchWidths; slideOffset is
     * recomputed on every switch redraw.
     */
    public int iconWidth, clWidth, slideOffset;
    public ImVo imVo;
    /**
     * Optional launch extra; when it is null, an avatar tap opens the profile screen without any
     * permission check.
     */
    public UserDisableStateVo disableState;
    public int groupMemberCount;
    public int addFriendState;
    /**
     * Up to nine avatar URLs of the first loaded members, passed to the QR screen.
     */
    public String[] faceUrls;
    //群昵称
    public String groupNickname = "";
    /**
     * Adapter data: the real members plus the "-1"/"-2" slot entries, sorted and capped in
     * loadGroupMembers.
     */
    public List<FriendVo> memberList = new ArrayList<>();
    //群成员缓存记录
    public List<FriendVo> memberCache = new ArrayList<>();
    /**
     * Mode handed to SelectedContactActivity: 0 for the invite slot, 1 when the user is owner, 2
     * when the user is a manager (manager wins if both hold).
     */
    public int selectState;
    public ChatGroupDetailsAdapter adapter;
    /**
     * Null until the ext-attr reply arrives; the invite check reads it, GroupManagementActivity
     * receives it, and onActivityResult overwrites its fields.
     */
    public GroupExtAttrVo groupExtAttr;
    /**
     * Once set to true it is never reset, so it stays true for the life of the screen.
     */
    public boolean canModifyGroupInfo;

    /**
     * Sorts members with the latest JoinTime first; loadGroupMembers applies it before the role
     * sort.
     */
    public static class JoinTimeDescendingComparator implements Comparator<FriendVo> {

        @Override
        public int compare(FriendVo a, FriendVo b) {
            long a1 = a.JoinTime;
            long b1 = b.JoinTime;
            // The longs are compared exactly. The arguments are swapped to get descending order.
            return Long.compare(b1, a1);
        }
    }

    /**
     * Puts higher role values first. Collections.sort is stable, so running this after the
     * join-time sort keeps latest-joined-first order among members of equal role.
     */
    public static class RoleDescendingComparator implements Comparator<FriendVo> {

        @Override
        public int compare(FriendVo a, FriendVo b) {
            long a1 = a.role;
            long b1 = b.role;
            return Float.compare(b1, a1);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // Registering the callback before starting the load ensures the result reaches
        // onFriendsLoaded.
        FriendManager.setFriendListCallback(this);
        FriendManager.loadFriendList();

        disableState = (UserDisableStateVo) getIntent().getSerializableExtra("userDisableStateVo");
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        groupMemberCount = getIntent().getIntExtra("groupMembers", 0);
        // Example: a chat named "Team" opened with groupMembers 12 gives the title "Team(12)"; a
        // missing extra shows "(0)".
        title = String.format("%1$s(%2$s)", chatInfo.getChatName(), groupMemberCount);
        addFriendState = getIntent().getIntExtra("add_friend_state", 0);
        tv_title_center.setText(title);
        // Only queues the width reads; the widths are filled once the views are laid out.
        measureSwitchWidths();
        adapter = new ChatGroupDetailsAdapter();
        // Five avatars per row in the member grid.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_cgd_img, R.id.iv_cgd_add_group);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Each adapter item has two clickable children: the avatar and the add/remove
                // icon.
                switch (view.getId()) {
                    case R.id.iv_cgd_img:
                        FriendVo friendVo1 = ChatGroupDetailsActivity.this.adapter.getItem(position);

                        // Becomes true when the tapped identifier is in members, the friend list,
                        // and is passed to the profile screen.
                        boolean isGroupMember = false;
                        for (int i = 0; i < members.size(); i++) {
                            if (friendVo1.identifier.equals(members.get(i).identifier)) {
                                isGroupMember = true;
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                                chatInfo.setChatName(friendVo1.nickName);
                                chatInfo.setId(friendVo1.identifier);
                                break;
                            }
                        }
                        // With no disable-state extra there is no restriction, so the profile
                        // screen opens under request code 9.
                        if (disableState == null) {
                            startActivityForResult(AddFriendActivity.newGroupIntent(mActivity, 0, friendVo1.identifier, isGroupMember, groupOwner, groupId), 9);
                            break;
                        }
                        // The profile screen opens only for the owner, for a manager, or when
                        // add_friend_state in the extra's data is 1; anyone else gets a refusal
                        // toast.
                        if (groupOwner.equals(WrapperApplication.getUserInfo().user_id) || disableState.data.is_manager == 1 || disableState.data.add_friend_state == 1) {
                            startActivityForResult(AddFriendActivity.newGroupIntent(mActivity, 0, friendVo1.identifier, isGroupMember, groupOwner, groupId), 9);
                        } else {
                            showToast(getString(R.string.s_glyszbntjhy));
                        }
                        break;
                    case R.id.iv_cgd_add_group:
                        List<FriendVo> hasMemberList = new ArrayList<>();
                        //首先循环获取已经存在的的成员
                        for (int i = 0; i < ChatGroupDetailsActivity.this.adapter.getData().size(); i++) {
                            FriendVo friendVo = ChatGroupDetailsActivity.this.adapter.getItem(i);
                            if (!friendVo.identifier.equals("-1") && !friendVo.identifier.equals("-2")) {
                                if (WrapperApplication.getMemberInfo().user_id.equals(groupOwner)) {//当前登录用户是群主的时候去添加群成员后需要把群主刨除掉
                                    if (!friendVo.identifier.equals(groupOwner)) {
                                        FriendVo vo = new FriendVo();
                                        vo.identifier = friendVo.identifier;
                                        vo.nickName = friendVo.getNickName();
                                        vo.faceUrl = friendVo.getFaceUrl();
                                        vo.headLetterStr = String.valueOf(vo.headLetter = HeadLetterUtils.getHeadLetter(vo.nickName));
                                        vo.isYinsi = friendVo.isYinsi;
                                        hasMemberList.add(vo);
                                    }
                                } else {
                                    if (!WrapperApplication.getImManager().getLoginUser().equals(friendVo.identifier)) {
                                        FriendVo vo = new FriendVo();
                                        vo.identifier = friendVo.identifier;
                                        vo.nickName = friendVo.getNickName();
                                        vo.faceUrl = friendVo.getFaceUrl();
                                        vo.headLetterStr = String.valueOf(vo.headLetter = HeadLetterUtils.getHeadLetter(vo.nickName));
                                        vo.isYinsi = friendVo.isYinsi;
                                        hasMemberList.add(vo);
                                    }
                                }
                            }
                        }

                        // The tapped entry decides the branch: the "-1" slot invites, and any
                        // other entry opens removal mode.
                        FriendVo item = ChatGroupDetailsActivity.this.adapter.getItem(position);
                        selectState = 0;

                        if (item.identifier.equals("-1")) {
                            // Inviting is allowed for the owner, for a manager per the launch
                            // extra, or for anyone when the server's invite_state is 1. A null
                            // groupExtAttr counts as not allowed.
                            if (groupOwner.equals(WrapperApplication.getUserInfo().user_id) || (disableState != null && disableState.data.is_manager == 1) || (groupExtAttr != null && groupExtAttr.invite_state == 1)) {
                                startActivityForResult(SelectedContactActivity.newRemoveIntent(mActivity, groupId, selectState, 4, 1), 1);
                            } else {
                                showToast(getString(R.string.s_gly_no_yaoqin));
                            }
                            break;
                        }

                        // The manager check comes second, so a user who is both gets 2.
                        if (isOwner) {
                            selectState = 1;
                        }
                        if (isManager) {
                            selectState = 2;
                        }

                        // Request code 1 is used here; a child result code of 1 makes
                        // onActivityResult reload the members.
                        startActivityForResult(SelectedContactActivity.newRemoveIntent(mActivity, groupId, selectState, 4, 2), 1);
                        break;
                }
            }
        });

        // Draws the three switches from their current field values; loadLocalSettings later
        // redraws any switch whose stored state is on.
        refreshSwitchViews();
        // Reads the local switch record 200 ms after setup, on the handler of the thread that runs
        // initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLocalSettings();
            }
        }, 200);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Starts the whole load chain; members, managers and extra attributes all follow from this
        // call's callback.
        loadGroupInfo();
    }

    @Override
    public void onFriendsLoaded(List<FriendVo> list) {
        this.members = list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes are checked before requestCode, so codes 2 and 1 are handled the same
        // whichever screen sent them.
        if (resultCode == 2) {//群数据修改
            if (data != null) {
                groupName = "";
                announcement = "";
                groupName = data.getStringExtra("groupName");
                announcement = data.getStringExtra("announcement");
                groupNickname = data.getStringExtra("group_nikeName");
                // The SDK update runs only if at least one text came back non-empty;
                // updateGroupInfo then sends only the non-empty group fields.
                if (!TextUtils.isEmpty(groupName) || !TextUtils.isEmpty(announcement) || !TextUtils.isEmpty(groupNickname)) {
                    updateGroupInfo(groupName, announcement, groupNickname, null);
                }
                // Missing extras read as 0 and still overwrite the stored attributes, so every
                // child returning code 2 resets these three values unless it sends them.
                int all_disable_send_msg = data.getIntExtra("all_disable_send_msg", 0);
                int add_friend_state = data.getIntExtra("add_friend_state", 0);
                int invite_state = data.getIntExtra("invite_state", 0);
                groupExtAttr.all_disable_send_msg = all_disable_send_msg;
                groupExtAttr.add_friend_state = add_friend_state;
                groupExtAttr.invite_state = invite_state;
            }
        } else if (resultCode == 1) {//群成员数据修改
            // The member reload starts at once, and the title refresh runs one second later,
            // reading the member count from the group profile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshGroupTitle();
                }
            }, 1000);
            loadGroupMembers();
            // Tells the caller that the member set changed.
            setResult(1);
        } else if (requestCode == 9) {

        } else if (resultCode == 3) {
            // Codes 3 and 56 reach these branches only when requestCode is not 9, because the
            // empty request-9 branch is tested first; a code 3 or 56 from the profile screen
            // leaves this screen open.
            finish();
        } else if (resultCode == 56) {
            setResult(56);
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // With an empty or null title the back press is ignored; otherwise the current title goes
        // back under result 52.
        if (!TextUtils.isEmpty(title)) {
            Intent intent2 = new Intent();
            intent2.putExtra("showGroupTitleName", title);
            setResult(52, intent2);
            finish();
        }
    }

    @OnClick({R.id.ll_group_qr, R.id.ll_group_announcement, R.id.ll_group_chat_name, R.id.ll_group_zl, R.id.tv_delete, R.id.tv_view_all_members, R.id.ll_this_group_nike_name, R.id.cl_disturb_messages, R.id.iv_disturb_messages, R.id.ll_chat_background, R.id.cl_top_chat, R.id.iv_top_chat, R.id.cl_join_blacklist, R.id.iv_join_blacklist, R.id.ll_group_administrator, R.id.tv_clear_records, R.id.ll_complaints})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_disturb_messages:
            case R.id.iv_disturb_messages:
                toggleDisturbMessages();
                break;
            case R.id.cl_join_blacklist:
            case R.id.iv_join_blacklist:
                // Flips locally only, with no SDK call: the record's saveBook field is written
                // through ChatDbManager.updateIm, and event 13 is posted. imVo must already exist,
                // which loadLocalSettings ensures after its 200 ms delay.
                joinBlacklisted = !joinBlacklisted;
                imVo.saveBook = joinBlacklisted;
                ChatDbManager.updateIm(imVo);
                updateJoinBlacklistView();
                setResult(1);
                EventBus.getDefault().post(new ImEvent(13));
                break;
            case R.id.cl_top_chat:
            case R.id.iv_top_chat:
                // Works like the switch above but saves through updateImStatus and posts event 12.
                topChat = !topChat;
                imVo.placedTop = topChat;
                ChatDbManager.updateImStatus(imVo);
                updateTopChatView();
                setResult(1);
                EventBus.getDefault().post(new ImEvent(12));
                break;
            case R.id.ll_chat_background:
                // A child result of 56 is passed on to the caller, and this screen finishes.
                startActivityForResult(GroupBackgroundActivity.getIntent(mActivity, groupId), 56);
                break;
            case R.id.ll_complaints:
                startActivity(FeedBackActivityV2.getStartIntent(mActivity, chatInfo));
                break;
            case R.id.ll_group_administrator:
                // Request code 3; a child result code of 3 makes onActivityResult finish this
                // screen.
                startActivityForResult(GroupManagementActivity.newIntent(mActivity, groupOwner, groupId, groupExtAttr), 3);
                break;
            case R.id.ll_group_announcement:
                announcement = tvGroupAnnouncement.getText().toString();
                // The edit flag passed to the child is true for the owner or a manager, and also
                // for anyone once it has been set earlier in this screen.
                if (isOwner || isManager) {
                    canModifyGroupInfo = true;
                }
                startActivityForResult(GroupAnnouncementActivity.getStartIntent(mActivity, announcement, canModifyGroupInfo), 2);
                break;
            case R.id.ll_group_chat_name:
                groupName = tvGroupChatName.getText().toString();
                if (isOwner || isManager) {
                    canModifyGroupInfo = true;
                }
                startActivityForResult(ModifyGroupChatNameActivity.newIntent(mActivity, groupName, canModifyGroupInfo), 2);
                break;
            case R.id.ll_group_qr:
                // The owner flag compares against the profile's user_id, and the manager flag
                // reads the launch extra, not isManager.
                startActivity(QrGroupActivity.createIntent(mActivity, groupId, groupName, faceUrls, groupOwner.equals(WrapperApplication.getUserInfo().user_id), disableState != null && disableState.data.is_manager == 1));
                break;
            case R.id.ll_group_zl:
                startActivity(GroupAssistantActivity.getIntent(mActivity, groupId));
                break;
            case R.id.ll_this_group_nike_name:
                startActivityForResult(SetGroupNicknamesActivity.getIntent(mActivity, groupNickname), 2);
                break;
            case R.id.tv_clear_records:
                showClearRecordsDialog();
                break;
            case R.id.tv_delete:
                showExitGroupDialog();
                break;
            case R.id.tv_view_all_members:
                // Passes the friend list held in members, not memberList.
                startActivity(GroupMembersActivity.newIntent(mActivity, groupId, members));
                break;
            default:
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo body) {
        super.showContentView(url, body);
        // Server replies are told apart by a substring of the request URL, and each body is cast
        // to the type requested for that URL.
        if (url.contains("api/im/get_group_ext_attr.html")) {
            groupExtAttr = (GroupExtAttrVo) body;
        } else if (url.contains("api/im/get_managers.html")) {
            ManagersVo vo = (ManagersVo) body;
            // Scans every manager uid for the logged-in IM user; a match sets isManager and shows
            // both management rows.
            for (int i = 0; i < vo.uids.size(); i++) {
                if (vo.uids.get(i).equals(WrapperApplication.getImManager().getLoginUser())) {
                    isManager = true;
                    llGroupAdministrator.setVisibility(isManager == true ? View.VISIBLE : View.GONE);
                    ll_group_zl.setVisibility(isManager == true ? View.VISIBLE : View.GONE);
                }
            }
            // Members load only after the managers reply, so isManager is settled when
            // loadGroupMembers decides whether to add the "-2" slot.
            loadGroupMembers();
        } else if (url.contains("api/im/delete_group.html")) {
            // Runs after deleteGroupOnServer succeeds, with the same cleanup as a successful quit:
            // result 3, finish, a group event with code 6, and removal of the search history.
            showToast(getString(R.string.refund_success));
            setResult(3);
            finish();
            EventBus.getDefault().post(new ImGroupEvent(groupId, 6));
            ChatDbManager.deleteSearchHistory(chatInfo.getId());
        }
    }

    /**
     * The reply is handled in the managers branch of showContentView.
     */
    private void requestManagers() {
        presenter.setNeedDialog(false);
        presenter.postData("api/im/get_managers.html", new RequestParams().getParams()
                , new BaseParams()
                        .put("group_id", groupId).getParams()
                , ManagersVo.class);
    }

    // The owner hands the group to another member before leaving; with no one left the group is deleted.
    private void transferGroupOwner2() {
        // Works on a copy so that removing the user and the slot entries leaves the grid data
        // untouched.
        List<FriendVo> vos = new ArrayList<>();
        vos.addAll(memberList);

        // Walks backwards so removing an element does not shift the indexes still to be visited.
        for (int i = vos.size() - 1; i >= 0; i--) {
            FriendVo vo = vos.get(i);
            if (vo.identifier.equals(WrapperApplication.getMemberInfo().user_id)) {
                vos.remove(i);
            } else if (vo.identifier.equals("-1") || vo.identifier.equals("-2")) {
                vos.remove(i);
            }
        }

        // If any other member remains, ownership is handed over; otherwise the group is deleted
        // through the app server.
        if (vos.size() != 0) {
            String identifier = vos.get(0).identifier;
            String nickName = vos.get(0).nickName;
            // The default choice is the first remaining entry in the role-then-join-time order.
            // Each later index i below memberList.size() - 3 whose JoinTime is no later than that
            // of memberList entry i + 1 replaces the choice, so the last such entry wins.
            for (int i = 0; i < vos.size(); i++) {
                FriendVo friendVo = vos.get(i);
                if (i < memberList.size() - 3) {
                    if (friendVo.JoinTime <= memberList.get(i + 1).JoinTime) {
                        identifier = friendVo.identifier;
                        nickName = friendVo.nickName;
                    }
                }
            }

            String newOwnerName = nickName;
            // Transfers ownership through the IM SDK; on failure the SDK's description is shown
            // and the user stays in the group.
            WrapperApplication.getImManager().getGroupManager().transferGroupOwner(chatInfo.getId(), identifier, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    String s1 = "群转让失败" + i + s;
                    showToast(s);
                }

                @Override
                public void onSuccess() {
                    MessageCustom messageCustom = new MessageCustom();
                    messageCustom.version = TUIKitConstants.version;
                    messageCustom.businessID = "group_create";
                    messageCustom.opUser = WrapperApplication.getMemberInfo().nick_name;
                    messageCustom.content = getString(R.string.s_group_owner) + "\"" + newOwnerName + "\"";
                    String data = new Gson().toJson(messageCustom);
                    V2TIMMessage message = MessageInfoUtil.buildGroupCustomMessage(data);
                    // Leaving follows the owner-change message, whether or not sending it
                    // succeeds, since ownership has already moved.
                    V2TIMManager.getMessageManager().sendMessage(message, null, groupId, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                            performQuitGroup();
                        }

                        @Override
                        public void onSuccess(V2TIMMessage timMessage) {
                            performQuitGroup();
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
                }
            });

        } else {
            // The server delete is answered in showContentView, which closes the screen.
            deleteGroupOnServer(chatInfo.getId());
        }


    }

    /**
     * Takes the group ID as a parameter; transferGroupOwner2 passes chatInfo's id.
     */
    private void deleteGroupOnServer(String groupId) {
        presenter.postData("api/im/delete_group.html", new RequestParams().getParams()
                , new BaseParams()
                        .put("group_id", groupId).getParams()
                , BaseVo.class);
    }

    /**
     * On success the caller gets result 3, the screen finishes, a group event with code 6 is
     * posted, and the group's search history is removed.
     */
    private void performQuitGroup() {
        WrapperApplication.getImManager().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // Of all the error codes, only 10009 produces a toast; any other failure leaves
                // the screen as it is, with no message.
                if (code == 10009) {
                    showToast(getString(R.string.s_disband_group));
                }
                String s = "退群失败" + code + desc;
            }

            @Override
            public void onSuccess() {
                showToast(getString(R.string.refund_success));
                setResult(3);
                finish();
                EventBus.getDefault().post(new ImGroupEvent(groupId, 6));
                ChatDbManager.deleteSearchHistory(chatInfo.getId());
            }
        });
    }

    private void loadGroupMembers() {
        // Requests the member list for chatInfo's group starting at seq 0L; only this one page is
        // read, and the reply's next seq is passed on.
        WrapperApplication.getImManager().getGroupManager().getGroupMemberList(chatInfo.getId(), 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int i, String s) {
                String s4 = "获取群成员失败" + i + s;
                onStopLoading();
                showToast(s);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                // Both lists are rebuilt from scratch on each load, so repeated loads do not add
                // duplicates.
                memberList.clear();
                memberCache.clear();
                List<String> ids = new ArrayList<>();
                List<V2TIMGroupMemberFullInfo> memberInfoList = result.getMemberInfoList();
                for (int i = 0; i < memberInfoList.size(); i++) {
                    V2TIMGroupMemberFullInfo memberInfo = memberInfoList.get(i);
                    FriendVo vo = new FriendVo();
                    vo.identifier = memberInfo.getUserID();
                    // A friend remark, when present, is used in place of the member's nickname.
                    vo.nickName = !TextUtils.isEmpty(memberInfo.getFriendRemark()) ? memberInfo.getFriendRemark() : memberInfo.getNickName();
                    vo.faceUrl = memberInfo.getFaceUrl();
                    vo.role = memberInfo.getRole();
                    vo.JoinTime = memberInfo.getJoinTime();
                    vo.headLetter = HeadLetterUtils.getHeadLetter(vo.nickName);
                    vo.headLetterStr = String.valueOf(vo.headLetter);
                    // For the logged-in user, the group name card wins over the display name; if
                    // both are empty, groupNickname keeps its earlier value.
                    if (vo.identifier.equals(WrapperApplication.getImManager().getLoginUser())) {
                        if (!TextUtils.isEmpty(memberInfo.getNameCard())) {
                            groupNickname = memberInfo.getNameCard();
                        } else if (!TextUtils.isEmpty(vo.nickName)) {
                            groupNickname = vo.nickName;
                        }
                        tv_this_group_nike_name.setText(groupNickname);
                    }
                    memberList.add(vo);
                    memberCache.add(vo);
                    ids.add(vo.identifier);
                }
                /**
                 * 这里获取群成员个数
                 */
                int size = memberList.size();
                // Caps the avatar list at nine: 12 members give 9 URLs, and 4 members give 4.
                // These come from the first members in server order, before the slots are added
                // and before sorting.
                size = size > 9 ? 9 : size;
                faceUrls = new String[size];
                for (int i = 0; i < faceUrls.length; i++) {
                    faceUrls[i] = memberList.get(i).getFaceUrl();
                }

                // "-1" is the add slot, "-2" the remove slot shown to the owner and managers
                FriendVo friendVo = new FriendVo();
                friendVo.identifier = "-1";
                memberList.add(friendVo);
                if (isOwner || isManager) {
                    FriendVo friendVo2 = new FriendVo();
                    friendVo2.identifier = "-2";
                    memberList.add(friendVo2);
                }
                // The two stable sorts give role descending, and latest join first within each
                // role.
                Collections.sort(memberList, new JoinTimeDescendingComparator());
                Collections.sort(memberList, new RoleDescendingComparator());
                // Keeps the grid at 50 entries. A regular member with 50 real members plus "-1"
                // has 51, and index 49 is removed. An owner or manager with 49 + 2 = 51 loses
                // index 48, and with 50 + 2 = 52 loses index 49 and then 48. The removals hit
                // whichever entries sit at those positions after sorting.
                if (!isOwner && !isManager) {
                    if (memberList.size() == 51) {
                        memberList.remove(49);
                    }
                } else {
                    if (memberList.size() == 51) {
                        memberList.remove(48);
                    }
                    if (memberList.size() == 52) {
                        memberList.remove(49);
                        memberList.remove(48);
                    }
                }
                // Friend profiles are fetched for every real member ID; the list passed in is what
                // the adapter shows.
                fetchFriendsInfo(memberList, ids, result.getNextSeq(), true);
            }
        });
    }

    /**
     * On success and on failure alike, the adapter gets the list and loading stops. The friend
     * lookup only adds isYinsi values.
     */
    private void fetchFriendsInfo(List<FriendVo> friends, List<String> imIds, long nextSeq, boolean isGroup) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(imIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> list) {
                String s = "AddFriendActivity 搜索好友成功" + list.size();
                // The nested loop compares every grid entry with every returned profile, matching
                // on user ID.
                if (list.size() != 0) {
                    for (int i = 0; i < friends.size(); i++) {
                        FriendVo vo = friends.get(i);
                        for (int j = 0; j < list.size(); j++) {
                            V2TIMUserFullInfo userProfile = list.get(j).getFriendInfo().getUserProfile();
                            // isYinsi is copied from the profile level only while the app config
                            // value im_yinshen_open is 1; otherwise entries keep what they had.
                            if (WrapperApplication.getEnhanceConfig().im_yinshen_open == 1
                                    && vo.identifier.equals(userProfile.getUserID())) {
                                vo.isYinsi = userProfile.getLevel();
                            }
                        }
                    }
                }
                adapter.setNewInstance(friends);
                adapter.notifyDataSetChanged();
                onStopLoading();
                // The link is hidden only when nextSeq is 0 or less and isGroup is false;
                // loadGroupMembers passes true, so from there it stays visible.
                if (nextSeq <= 0L && !isGroup) {
                    tvViewAllMembers.setVisibility(View.GONE);
                } else {
                    tvViewAllMembers.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int i, String s) {
                adapter.setNewInstance(friends);
                adapter.notifyDataSetChanged();
                onStopLoading();
                if (nextSeq <= 0L && !isGroup) {
                    tvViewAllMembers.setVisibility(View.GONE);
                } else {
                    tvViewAllMembers.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends one SDK update for the non-empty group fields, then always a separate update of the
     * user's name card. The only caller in this file passes null for faceUrl.
     */
    private void updateGroupInfo(String gName, String announcement, String grouNickname, String faceUrl) {
        V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
        groupInfo.setGroupID(chatInfo.getId());
        // Turns true if any group field was set; with none set, no group update request is sent.
        boolean b = false;
        if (!TextUtils.isEmpty(announcement)) {
            groupInfo.setNotification(announcement);
            b = true;
        }
        if (!TextUtils.isEmpty(gName)) {
            groupInfo.setGroupName(gName);

            b = true;
        }
        if (!TextUtils.isEmpty(faceUrl)) {
            groupInfo.setFaceUrl(faceUrl);
            b = true;
        }
        if (b) {
            WrapperApplication.getImManager().getGroupManager().setGroupInfo(groupInfo, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    String s1 = "设置群公告失败" + i + s;
                    showToast(s);
                }

                @Override
                public void onSuccess() {
                    // One Intent collects both extras. When name and announcement both changed,
                    // result 2 carries both and the second setResult repeats the first.
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(announcement)) {
                        tvGroupAnnouncement.setText(announcement);
                        showToast(getString(R.string.s_set_group_bulletin_successful));
                        intent.putExtra("GroupAnnouncement", announcement);
                        setResult(2, intent);
                    }
                    if (!TextUtils.isEmpty(gName)) {
                        tvGroupChatName.setText(gName);
                        showToast(getString(R.string.s_modified_group_ame_successfully));
                        intent.putExtra("groupName", gName);

                        // Rebuilds the title from the new name and the member count from the
                        // launch extra.
                        title = String.format("%1$s(%2$s)", gName, groupMemberCount);
                        tv_title_center.setText(title);
                        setResult(2, intent);
                    }
                }
            });
        }
        // Runs whether or not the group update ran, using the nickname passed in; the label
        // changes only when the SDK reports success.
        V2TIMGroupMemberFullInfo memberInfo = new V2TIMGroupMemberFullInfo();
        memberInfo.setUserID(WrapperApplication.getImManager().getLoginUser());
        memberInfo.setNameCard(grouNickname);
        WrapperApplication.getImManager().getGroupManager().setGroupMemberInfo(chatInfo.getId(), memberInfo, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                tv_this_group_nike_name.setText(grouNickname);
            }
        });

    }

    private void showExitGroupDialog() {
        new ExitGroupDialog(mActivity)
                .setHelperCallback(new BaseBottomDialog.HelperCallback() {
                    @Override
                    public void onHelp(Dialog dialog, ViewHolder holder) {
                        holder.setText(R.id.tv_dialog_title, getString(R.string.s_exit_group));
                        holder.setOnClickListener(R.id.tv_commit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The owner must hand the group over or delete it before leaving;
                                // anyone else quits directly.
                                if (groupOwner.equals(WrapperApplication.getMemberInfo().user_id)) {
                                    transferGroupOwner2();
                                } else {
                                    performQuitGroup();
                                }
                            }
                        });
                    }
                })
                .show();
    }

    private void dissolveGroup() {
        WrapperApplication.getImManager().dismissGroup(chatInfo.getId(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                String s = "删除群失败" + code + desc;
            }

            @Override
            public void onSuccess() {
                showToast(getString(R.string.s_group_dissolved));
                setResult(3);
                finish();
            }
        });
    }

    private void toggleDisturbMessages() {
        // Chooses the opposite of the current state: when on, normal receiving is requested; when
        // off, receive-without-notification. The field flips only in onSuccess.
        int msgOpt = disturbMessages ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE;
        String s = "设置免打扰 receiveMessageOpt" + msgOpt;
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(chatInfo.getId(), msgOpt, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                String s = "设置免打扰失败" + code + desc;
            }

            @Override
            public void onSuccess() {
                // On success the switch moves, the record stores 1 or 0, and event 15 is posted; a
                // failure changes nothing.
                disturbMessages = !disturbMessages;
                updateDisturbMessagesView();
                imVo.messageNoDisturb = disturbMessages ? 1 : 0;
                ChatDbManager.updateIm(imVo);
                EventBus.getDefault().post(new ImEvent(15));
            }
        });

    }

    /**
     * view.post runs each read after the view has been laid out, when getWidth no longer returns
     * 0.
     */
    private void measureSwitchWidths() {
        clDisturbMessages.post(new Runnable() {
            @Override
            public void run() {
                clWidth = clDisturbMessages.getWidth();
            }
        });
        ivDisturbMessages.post(new Runnable() {
            @Override
            public void run() {
                iconWidth = ivDisturbMessages.getWidth();
            }
        });
    }

    /**
     * Redraws all three switches from their current fields.
     */
    private void refreshSwitchViews() {
        updateDisturbMessagesView();
        updateTopChatView();
        updateJoinBlacklistView();
    }

    private void updateDisturbMessagesView() {
        // Knob travel is the row width minus the icon width minus a scaled 7 units. Example: a
        // 120-wide row, a 50-wide icon and a scale of 7 give 63, so turning on animates
        // translationX from 0 to 63 and turning off from 63 back to 0.
        int power = clWidth - iconWidth - AutoUtils.scale(7);
        slideOffset = power;
        ObjectAnimator.ofFloat(ivDisturbMessages, "translationX",
                disturbMessages ? 0 : power,
                disturbMessages ? slideOffset : 0)
                .setDuration(200)
                .start();
        clDisturbMessages.setOpen(disturbMessages);
    }

    /**
     * Same knob movement as updateDisturbMessagesView, driven by topChat.
     */
    private void updateTopChatView() {
        int power = clWidth - iconWidth - AutoUtils.scale(7);
        slideOffset = power;
        ObjectAnimator.ofFloat(ivTopChat, "translationX",
                topChat ? 0 : power,
                topChat ? slideOffset : 0)
                .setDuration(200)
                .start();
        clTopChat.setOpen(topChat);
    }

    /**
     * Same knob movement, driven by joinBlacklisted.
     */
    private void updateJoinBlacklistView() {
        int power = clWidth - iconWidth - AutoUtils.scale(7);
        slideOffset = power;
        ObjectAnimator.ofFloat(ivJoinBlacklist, "translationX",
                joinBlacklisted ? 0 : power,
                joinBlacklisted ? slideOffset : 0)
                .setDuration(200)
                .start();
        clJoinBlacklist.setOpen(joinBlacklisted);
    }

    private void showClearRecordsDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_clear_records:
                                ChatGroupDetailsActivity.this.showToast("清空清空");
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_clear_records, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_clear_records;
            }
        }.show();
    }

    private void showPromptDialog(final String prompt) {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, prompt);
                holder.setText(R.id.tv_determine, ChatGroupDetailsActivity.this.getString(R.string.s_i_know));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, AutoUtils.scale(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        }.show();
    }

    /**
     * First step of loading: stores the group fields, shows the owner-only rows, then starts the
     * two server requests.
     */
    private void loadGroupInfo() {
        List<String> list = new ArrayList<>();
        list.add(chatInfo.getId());
        WrapperApplication.getImManager().getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> groupResultList) {
                // An empty result list leaves every field unset, so the managers, attributes and
                // members are never loaded.
                if (groupResultList.size() != 0) {
                    V2TIMGroupInfo timGroupCache = groupResultList.get(0).getGroupInfo();
                    groupId = timGroupCache.getGroupID();
                    groupType = timGroupCache.getGroupType();
                    groupName = timGroupCache.getGroupName();
                    announcement = timGroupCache.getNotification();
                    if (!TextUtils.isEmpty(groupName)) {
                        tvGroupChatName.setText(groupName);
                    }
                    if (!TextUtils.isEmpty(announcement)) {
                        tvGroupAnnouncement.setText(timGroupCache.getNotification());
                    }
                    groupOwner = timGroupCache.getOwner();
                    // Owner is decided by comparing against the profile's user_id; a manager match
                    // later makes the same rows visible.
                    isOwner = groupOwner.equals(WrapperApplication.getMemberInfo().user_id);
                    llGroupAdministrator.setVisibility(isOwner ? View.VISIBLE : View.GONE);
                    ll_group_zl.setVisibility(isOwner ? View.VISIBLE : View.GONE);
                    String s6 = "免打扰 receiveMessageOpt" + timGroupCache.getRecvOpt();
                    // Only switches the do-not-disturb switch on; loadLocalSettings may replace
                    // the value afterwards from the stored record.
                    if (timGroupCache.getRecvOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
                        disturbMessages = true;
                        updateDisturbMessagesView();
                    }
                    // Both server requests run in parallel, and their replies arrive in
                    // showContentView.
                    requestManagers();
                    fetchGroupExtAttr();
                }
            }

            @Override
            public void onError(int code, String desc) {
                String s = "获取群资料失败" + code + desc;
            }
        });
    }

    /**
     * The reply fills groupExtAttr in showContentView.
     */
    private void fetchGroupExtAttr() {
        presenter.setNeedDialog(false);
        presenter.postData("api/im/get_group_ext_attr.html", new RequestParams().getParams()
                , new BaseParams()
                        .put("group_id", groupId).getParams()
                , GroupExtAttrVo.class);
    }

    /**
     * Reads the current name and member count from the SDK, then reports the new title to the
     * caller under result 50.
     */
    private void refreshGroupTitle() {
        List<String> list = new ArrayList<>();
        list.add(chatInfo.getId());
        WrapperApplication.getImManager().getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> groupResultList) {
                if (groupResultList.size() != 0) {
                    V2TIMGroupInfo timGroupCache = groupResultList.get(0).getGroupInfo();
                    // Example: a group named "Team" with 14 members gives "Team(14)".
                    title = String.format("%1$s(%2$s)", timGroupCache.getGroupName(), timGroupCache.getMemberCount());
                    tv_title_center.setText(title);
                    Intent intent2 = new Intent();
                    intent2.putExtra("showGroupTitleName", title);
                    setResult(50, intent2);
                }
            }

            @Override
            public void onError(int code, String desc) {
                String s = "获取群资料失败" + code + desc;
            }
        });
    }

    /**
     * A stored record overrides the in-memory switch fields; only switches that are on are
     * redrawn, since off is the starting position.
     */
    private void loadLocalSettings() {
        imVo = ChatDbManager.getIm(chatInfo.getId());
        if (imVo != null) {
            disturbMessages = imVo.messageNoDisturb == 1;
            // messageNoDisturb counts as on only when it equals 1, so the -1 written for a new
            // record reads as off.
            if (disturbMessages) {
                updateDisturbMessagesView();
            }
            topChat = imVo.placedTop;
            if (topChat) {
                updateTopChatView();
            }
            joinBlacklisted = imVo.saveBook;
            if (joinBlacklisted) {
                updateJoinBlacklistView();
            }
        }
        // With no record yet, one is saved with pin off, saveBook on and type 2, and the saveBook
        // switch is drawn on.
        if (imVo == null) {
            imVo = new ImVo();
            imVo.messageNoDisturb = -1;
            imVo.placedTop = false;
            imVo.saveBook = true;
            imVo.type = 2;
            imVo.groupId = chatInfo.getId();
            ChatDbManager.saveIm(imVo);
            joinBlacklisted = true;
            updateJoinBlacklistView();
        }
    }

    /**
     * Packs the four extras that initView reads; chatInfo is required, and a null
     * userDisableStateVo turns off the avatar permission check.
     */
    public static Intent createIntent(Context context, ChatInfo chatInfo, int groupMembers, int add_friend_state, UserDisableStateVo userDisableStateVo) {
        return new Intent(context, ChatGroupDetailsActivity.class).putExtra("chatInfo", chatInfo).putExtra("groupMembers", groupMembers).putExtra("add_friend_state", add_friend_state).putExtra("userDisableStateVo", userDisableStateVo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_chat_group_details;
    }

}
