/*
 * Lets the user pick people and then create a group chat from them, invite them into an existing
 * group, or remove them from it, with the action chosen by the "type" extra that newIntent or
 * newRemoveIntent sets. A HintSideBarFragment holds the selectable list and reports changes
 * through onSelectionChanged, which replaces the horizontal strip of chosen people and the count
 * text. The action methods read only that strip's adapter data. When type_group_contact_and_remove
 * is zero the fragment is added at once in initView; otherwise loadData pages through the group's
 * members and adds the fragment after the last page. Each action that completes sets result 1
 * before finishing, and invites and kicks also update the group list held by ChatActivity.
 */
package com.example.chaoyun.module.im.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;
import app.cytetra.HeadLetterUtils;
import app.data.db.ChatDbManager;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.im.adapter.SelectedContactAdapter;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * Implements SelectionListener so the hosted fragment can push selection changes back; the public
 * fields below hold the setup read from the intent and the state built while picking.
 */
public class SelectedContactActivity extends WrapperMvpActivity<CommonPresenter> implements HintSideBarFragment.SelectionListener {

    /**
     * Values of the "AddGroupType" extra; only ADD_GROUP_TYPE_CREATE is tested in this class, to
     * decide whether the signed-in user's profile is fetched.
     */
    public static final int ADD_GROUP_TYPE_CREATE = 1;//创建群聊添加好友
    public static final int ADD_GROUP_TYPE_INVITE = 2;
    public static final int ADD_GROUP_TYPE_KICK = 3;
    public static final int ADD_GROUP_TYPE_PICK = 4;
    /**
     * Values of the "type" extra, switched on when the count text is tapped and when the member
     * list finishes loading; TYPE_SELECT_CONTACTS shares the value 1 with ADD_GROUP_TYPE_CREATE,
     * but the two are read from different extras.
     */
    public static final int TYPE_SELECT_CONTACTS = 1;//联系人
    public static final int TYPE_REMOVE_MEMBERS = 2;//踢人
    public static final int TYPE_CHOOSE_FRIEND = 0;//建群
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_all_selected)
    public ImageView ivAllSelected;
    @BindView(R.id.tv_selected_number)
    public BaseTextView tvSelectedNumber;
    @BindView(R.id.et_input_sc_search)
    public EditText etInputScSearch;
    @BindView(R.id.iv_sc_search)
    public ImageView ivScSearch;
    @BindView(R.id.tv_all_se)
    public TextView tvAllSe;
    /**
     * Holds the chosen people shown in the strip; its data is replaced as a whole in
     * onSelectionChanged, and it is the only input to the create, invite and remove actions.
     */
    public SelectedContactAdapter contactAdapter;
    /**
     * Read from "AddGroupType" with its own default of zero as the fallback, so a missing extra
     * leaves it at zero.
     */
    public int addGroupType;
    /**
     * Both buffers are rebuilt on each create attempt: invitationNames wraps each picked name in
     * 「」 for the announcement text, and groupNameBuffer joins names with 、 for the group title.
     */
    public StringBuffer invitationNames = null;//邀请函
    public StringBuffer groupNameBuffer = null;//群名字
    public int type;
    public HintSideBarFragment hintSideBarFragment;
    /**
     * Stays null until the asynchronous profile fetch succeeds; while it is null the creator is
     * left out of createMemberInfos and out of both name buffers.
     */
    public V2TIMUserFullInfo selfUserInfo;
    public List<V2TIMCreateGroupMemberInfo> createMemberInfos;
    /**
     * Last text submitted from the search field; it is written back into the field whenever the
     * select-all controls are shown.
     */
    public String searchKeyword;
    public String groupId;
    /**
     * Reported by the fragment; zero shows the select-all controls and any other value hides them.
     */
    public int viewState;
    /**
     * Accumulates members across every page fetched in loadGroupMembers and is handed to the
     * fragment once paging ends.
     */
    public List<FriendVo> friendList;
    /**
     * Picks the removal route: 2 posts to the app server, and any other value kicks through the IM
     * SDK.
     */
    public int delType;
    /**
     * Zero means the fragment is added straight away in initView; any other value means the
     * group's members are loaded in loadData first.
     */
    public int typeGroupContactAndRemove;

    @Override
    public int getViewLayout() {
        return R.layout.activity_selected_contact;
    }


    /**
     * Handles presenter responses; only a type string containing the delete_group_users path ends
     * the screen, with result 1 for the caller.
     */
    @Override
    public void showContentView(String type, BaseVo baseVo) {
        if (type.contains("api/im/delete_group_users.html")) {
            showToast(getString(R.string.s_kicked));
            setResult(1);
            finish();
        }

    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

        // All extras are read before the branches below, and loadData depends on
        // typeGroupContactAndRemove and groupId set here.
        addGroupType = getIntent().getIntExtra("AddGroupType", addGroupType);
        type = getIntent().getIntExtra("type", TYPE_CHOOSE_FRIEND);
        delType = getIntent().getIntExtra("delType", 0);
        typeGroupContactAndRemove = getIntent().getIntExtra("type_group_contact_and_remove", 0);
        groupId = getIntent().getStringExtra("groupID");
        FragmentTransaction transaction;
        if (addGroupType == ADD_GROUP_TYPE_CREATE) {
            // The creator is added to the new group only when opened with ADD_GROUP_TYPE_CREATE.
            // newRemoveIntent never sets AddGroupType, so selfUserInfo stays null there.
            // The signed-in user's own profile, from the IM SDK.
            V2TIMManager.getInstance().getUsersInfo(java.util.Collections.singletonList(V2TIMManager.getInstance().getLoginUser()),
                    new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> infos) {
                            // Only the first profile is kept because a single user ID was
                            // requested; a null or empty result leaves selfUserInfo null.
                            if (infos != null && !infos.isEmpty()) selfUserInfo = infos.get(0);
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
        } else {
            selfUserInfo = null;
        }
        contactAdapter = new SelectedContactAdapter();
        // A horizontal layout turns the chosen people into one scrolling row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(contactAdapter);
        //点击事件
        contactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a chosen person asks the fragment to deselect that identifier; the
                // adapter is not edited here.
                hintSideBarFragment.deselectFriend(contactAdapter.getItem(position).identifier);
                // Reads the adapter size right after the request, so the search icon shows only
                // when the strip is empty.
                setSearchIconVisible(contactAdapter.getData().size() == 0);
            }
        });
        //搜索
        if (typeGroupContactAndRemove == 0) {
            // This fragment gets only the screen's type and no member list, unlike the one built
            // after group members load.
            hintSideBarFragment = HintSideBarFragment.newInstance(this, this.type);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_hint_side_bar, hintSideBarFragment);
            // commitAllowingStateLoss lets the add run even after the activity state was saved, at
            // the cost of the add being lost on restore.
            transaction.commitAllowingStateLoss();
            // Search is wired only after the fragment exists, because the listener calls
            // hintSideBarFragment directly.
            setupSearchInput();

        }
    }

    private void setupSearchInput() {
        // Labels the keyboard's action key; the listener below reacts to any editor action id, not
        // only search.
        etInputScSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputScSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

                searchKeyword = etInputScSearch.getText().toString();
                // Filtering is done by the fragment; this activity only keeps the keyword.
                hintSideBarFragment.filterFriends(searchKeyword);
                // After a search the select-all controls are shown again; the input keeps the
                // keyword the list is filtered by.
                viewState = 0;
                updateSelectAllVisibility();
                return true;
            }
        });
    }

    @Override
    public void onSelectionChanged(List<FriendVo> friendVos, boolean isAllSelected, int viewState) {
        setSearchIconVisible(friendVos.size() == 0);
        contactAdapter.setNewInstance(friendVos);
        contactAdapter.notifyDataSetChanged();
        ivAllSelected.setSelected(isAllSelected);
        tvSelectedNumber.setText(String.format(getString(R.string.s_complete), String.valueOf(friendVos.size())));
        // The fragment's view state is stored before the visibility update, which reads the field
        // rather than the parameter.
        this.viewState = viewState;
        updateSelectAllVisibility();
    }

    /**
     * tvAllSe becomes INVISIBLE and keeps its layout space, while ivAllSelected becomes GONE and
     * frees its space.
     */
    private void updateSelectAllVisibility() {
        if (viewState == 0) {
            ivAllSelected.setVisibility(View.VISIBLE);
            tvAllSe.setVisibility(View.VISIBLE);
            // The input shows the keyword the list is filtered by.
            etInputScSearch.setText(searchKeyword);
        } else {
            ivAllSelected.setVisibility(View.GONE);
            tvAllSe.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置搜索图标的显示状态
     */
    private void setSearchIconVisible(boolean isShow) {
        ivScSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the group-member route loads anything here; an existing friendList is kept, so
        // another call would append to it.
        if (typeGroupContactAndRemove != 0) {
            if (friendList == null) {
                friendList = new ArrayList<FriendVo>();
            }
            //获取群成员信息
            loadGroupMembers(0);
        }

    }

    /**
     * 选择邀请的好友
     */
    private void inviteSelectedMembers() {
        // Only items that can be selected and are marked selected are invited, and their selected
        // flag is cleared as they are collected.
        List<String> inviteUserId = new ArrayList<String>();
        final List<FriendVo> friendVos = new ArrayList<FriendVo>();
        for (int i = 0; i < contactAdapter.getData().size(); i++) {
            FriendVo friendVo = contactAdapter.getItem(i);
            if (!friendVo.isNoCanSelected) {
                if (friendVo.isSelected) {
                    inviteUserId.add(contactAdapter.getItem(i).identifier);
                    friendVo.isSelected = false;
                    friendVos.add(friendVo);
                }
            }
        }
        // With nobody to invite, the screen closes with result 1 and the SDK is not called.
        if (inviteUserId.size() == 0) {
            setResult(1);
            finish();
            return;
        }
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().inviteUserToGroup(groupId, inviteUserId, new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                // On success the invited people are appended to ChatActivity's shared group list,
                // which is then stored back.
                List<FriendVo> mFriendVos = ChatActivity.getGroupFriendList();
                mFriendVos.addAll(friendVos);
                ChatActivity.setGroupFriendList(mFriendVos);
                setResult(1);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the screen stays open with the error code and text shown.
                String msg = "邀请失败" + code + desc;
                showToast(msg);
            }
        });
    }

    /**
     * 选择踢出的好友
     */
    private void removeSelectedMembers() {
        List<String> inviteUserId = new ArrayList<String>();
        List<FriendVo> friendVos = new ArrayList<FriendVo>();
        // delType 2 removes through the app server; the reply arrives in showContentView, which
        // closes the screen.
        if (delType == 2) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < contactAdapter.getData().size(); i++) {
                stringBuffer.append(contactAdapter.getItem(i).identifier);
                stringBuffer.append(",");
                friendVos.add(contactAdapter.getItem(i));
            }
            String st = stringBuffer.toString();
            // 去掉末尾的逗号
            String deleteUserIds = st.isEmpty() ? st : st.substring(0, st.length() - 1);
            presenter.postData("api/im/delete_group_users.html", new RequestParams().getParams(), new BaseParams().put("group_id", groupId).put("delete_user_id", deleteUserIds).getParams(), BaseVo.class);
        } else {
            // Every person in the strip is kicked, without the flag checks that
            // inviteSelectedMembers applies.
            for (int i = 0; i < contactAdapter.getData().size(); i++) {
                inviteUserId.add(contactAdapter.getItem(i).identifier);
                friendVos.add(contactAdapter.getItem(i));
            }
            WrapperApplication.getImManager();
            V2TIMManager.getGroupManager().kickGroupMember(groupId, inviteUserId, "没有原因", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                            List<FriendVo> mFriendVos = ChatActivity.getGroupFriendList();
                            // Walks both lists from the end so removals don't shift unvisited
                            // indexes; for group [a,b,c] and kicked [b], c finds no match, b is
                            // removed from both, and a meets an empty kicked list.
                            for (int i = mFriendVos.size() - 1; i >= 0; i--) {
                                FriendVo mFriendVo = mFriendVos.get(i);
                                for (int j = inviteUserId.size() - 1; j >= 0; j--) {
                                    if (mFriendVo.identifier.equals(inviteUserId.get(j))) {
                                        mFriendVos.remove(i);
                                        inviteUserId.remove(j);
                                        break;
                                    } else if (inviteUserId.size() == 0) {
                                        break;
                                    }
                                }
                            }
                            // The shortened list is stored back even when some kicked IDs matched
                            // no one.
                            ChatActivity.setGroupFriendList(mFriendVos);
                            setResult(1);
                            finish();
                        }

                        @Override
                        public void onError(final int code, final String desc) {
                            String msg = "踢人失败" + code + desc;
                            showToast(msg);

                        }
                    }
            );
        }
    }

    /**
     * Builds the start intent for creating a group or picking contacts; groupID stays unset and
     * type_group_contact_and_remove stays zero, so initView adds the fragment at once.
     */
    public static Intent newIntent(Context context, int addGroupType, int type) {
        return new Intent(context, SelectedContactActivity.class).putExtra("AddGroupType", addGroupType).putExtra("type", type);
    }

    /**
     * Builds the start intent for group-member screens; a non-zero typeGroupCoantctAndRemove makes
     * loadData fetch the group's members first.
     */
    public static Intent newRemoveIntent(Context context, String groupId, int delType, int typeGroupCoantctAndRemove, int type) {
        return new Intent(context, SelectedContactActivity.class).putExtra("groupID", groupId).putExtra("delType", delType).putExtra("type_group_contact_and_remove", typeGroupCoantctAndRemove).putExtra("type", type);
    }

    @OnClick({R.id.iv_all_selected, R.id.tv_selected_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_all_selected:
                //是否全选
                if (hintSideBarFragment != null) {
                    // Asks for the opposite of the icon's current state; the icon's selected state
                    // itself is set only in onSelectionChanged.
                    hintSideBarFragment.setSelectAll(!ivAllSelected.isSelected());
                }
                break;
            case R.id.tv_selected_number:
                // The count text doubles as the confirm button; a type outside these three does
                // nothing.
                switch (type) {
                    case TYPE_CHOOSE_FRIEND:
                        createGroupFromSelection();
                        break;
                    case TYPE_SELECT_CONTACTS:
                        //邀请新成员
                        inviteSelectedMembers();
                        break;
                    case TYPE_REMOVE_MEMBERS:
                        //删除成员
                        removeSelectedMembers();
                        break;
                }
                break;
        }
    }

    /**
     * 创建群聊
     */

    private void createGroupFromSelection() {

        String[] uris = new String[contactAdapter.getData().size()];
        createMemberInfos = new ArrayList<>();
        invitationNames = null;
        groupNameBuffer = null;
        // The creator, when known, goes first and starts both buffers with a bare nickname,
        // without 「」.
        if (selfUserInfo != null) {
            V2TIMCreateGroupMemberInfo createGroupMemberInfo = new V2TIMCreateGroupMemberInfo();
            createGroupMemberInfo.setUserID(selfUserInfo.getUserID());
            createMemberInfos.add(createGroupMemberInfo);
            invitationNames = new StringBuffer();
            groupNameBuffer = new StringBuffer();
            invitationNames.append(selfUserInfo.getNickName());
            groupNameBuffer.append(selfUserInfo.getNickName());
        }
        for (int i = 0; i < contactAdapter.getData().size(); i++) {
            V2TIMCreateGroupMemberInfo createGroupMemberInfo = new V2TIMCreateGroupMemberInfo();
            FriendVo mContactItemBean = contactAdapter.getItem(i);
            createGroupMemberInfo.setUserID(mContactItemBean.identifier);
            createMemberInfos.add(createGroupMemberInfo);
            // With creator Ann and picks Bob (isYinsi 0) and Cy (isYinsi 1), invitationNames
            // becomes Ann,「Bob」,「*」 and groupNameBuffer Ann、Bob、*; without a creator they become
            // 「Bob」,「*」 and Bob、*.
            if (invitationNames == null) {
                invitationNames = new StringBuffer();
                groupNameBuffer = new StringBuffer();
                // An isYinsi other than zero hides the nickname behind "*" in both buffers.
                invitationNames.append("「").append(mContactItemBean.isYinsi == 0 ? mContactItemBean.nickName : "*").append("」");
                groupNameBuffer.append(mContactItemBean.isYinsi == 0 ? mContactItemBean.nickName : "*");
            } else {
                invitationNames.append(",").append("「").append(mContactItemBean.isYinsi == 0 ? mContactItemBean.nickName : "*").append("」");
                groupNameBuffer.append("、").append(mContactItemBean.isYinsi == 0 ? mContactItemBean.nickName : "*");
            }
            uris[i] = mContactItemBean.getFaceUrl();
        }
        // At least one picked person is needed besides the creator: with a known creator the list
        // must exceed one entry, otherwise it must exceed zero.
        if (selfUserInfo != null) {
            if (createMemberInfos.size() == 1) {
                showToast(getString(R.string.s_select_one_friend));
                return;
            }
        } else {
            if (createMemberInfos.size() == 0) {
                showToast(getString(R.string.s_select_one_friend));
                return;
            }
        }
        createGroup2();
    }

    /**
     * 设置群资料并创建群聊
     */
    private void createGroup2() {
        // Relies on groupNameBuffer being non-null, which holds whenever the count check in
        // createGroupFromSelection passed.
        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        String groupName = groupNameBuffer.toString();
        // Names longer than 10 chars are cut, so a 14-char joined name keeps its first 10; the
        // count is in Java chars.
        if (groupName.length() > 10) {
            v2TIMGroupInfo.setGroupName(groupName.substring(0, 10));
        } else {
            v2TIMGroupInfo.setGroupName(groupNameBuffer.toString());
        }

        v2TIMGroupInfo.setGroupType("Work");
        v2TIMGroupInfo.setIntroduction("这是一个群聊Android");
        v2TIMGroupInfo.setNotification("");
        StringBuffer stringBuffer = new StringBuffer();
        // The announcement text is built before the request so the success callback can send it.
        stringBuffer.append(getString(R.string.s_invitation)).append(invitationNames).append(getString(R.string.s_join_group_chat));
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().createGroup(v2TIMGroupInfo, createMemberInfos, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                //群创建成功，获得群 ID
                GroupInfoVo mGroupInfoDB = new GroupInfoVo();
                // The group is saved locally with the name actually set, which is the cut one if
                // the joined name was long.
                mGroupInfoDB.groupId = groupId;
                mGroupInfoDB.groupName = v2TIMGroupInfo.getGroupName();
                ChatDbManager.saveGroupInfo(mGroupInfoDB);
                EventBus.getDefault().post(new ImEvent(16, groupId));

                Gson gson = new Gson();
                MessageCustom custom = new MessageCustom();
                custom.version = TUIKitConstants.version;
                custom.businessID = "group_create";
                // The operator shown in the announcement is the app's own user record, not
                // selfUserInfo, so it is set even if the profile fetch failed.
                custom.opUser = WrapperApplication.getUserInfo().nick_name;
                custom.content = stringBuffer.toString();
                V2TIMMessage info = MessageInfoUtil.buildGroupCustomMessage(gson.toJson(custom));
                try {
                    // Blocks the callback thread for 200 ms before sending the announcement; an
                    // interrupt is only printed and the send still happens.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent to the new group ID with no single receiver, priority 0, not limited to
                // online users, and no offline push info.
                V2TIMManager.getMessageManager().sendMessage(info, null, groupId, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The result is set and the new chat opened once the announcement send
                        // ends. A failed send opens the chat too, since the group already exists.
                        setResult(1);
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);//消息类型为群聊
                        chatInfo.setChatName(v2TIMGroupInfo.getGroupName());//设置聊天名字
                        chatInfo.setId(groupId);//设置群GroupId
                        startActivity(ChatActivity.createTypedIntent(mActivity, chatInfo, 0));
                        finish();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Reuses the success path with a null message, which onSuccess never
                        // reads.
                        onSuccess(null);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });


            }

            @Override
            public void onError(int code, String desc) {
                // The message joins a fixed prefix, the numeric code and the SDK's description
                // with no separators.
                String msg = "创建群聊失败" + code + desc;
                // Only this error code shows the limit toast. Every other failure shows the error text.
                if (code == 10037) {
                    showToast(getString(R.string.s_have_reached));
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * 获取群成员
     */
    private void loadGroupMembers(final long lastInvIte) {
        WrapperApplication.getImManager();
        // Pages recursively: each result's nextSeq is passed back in until it is zero; filter 0
        // asks for members of every role.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, lastInvIte, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> infoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                for (int i = 0; i < infoList.size(); i++) {
                    V2TIMGroupMemberFullInfo info = infoList.get(i);
                    FriendVo friendInfo = new FriendVo();
                    friendInfo.identifier = info.getUserID();
                    // A friend remark wins over the member's nickname when set, and the head
                    // letter is taken from whichever name was chosen.
                    friendInfo.nickName = TextUtils.isEmpty(info.getFriendRemark()) ?
                            info.getNickName() : info.getFriendRemark();
                    friendInfo.faceUrl = info.getFaceUrl();
                    friendInfo.role = info.getRole();
                    friendInfo.JoinTime = info.getJoinTime();
                    friendInfo.headLetter = HeadLetterUtils.getHeadLetter(friendInfo.nickName);
                    friendInfo.headLetterStr = String.valueOf(friendInfo.headLetter);
                    // Members with the super role are left out of the list, so they can't be
                    // picked.
                    if (info.getRole() != V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                        friendList.add(friendInfo);
                    }
                }
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    loadGroupMembers(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    //刷新页面
                    switch (type) {
                        case TYPE_CHOOSE_FRIEND:
                            titleView.setTitle(getString(R.string.s_choose_friend));
                            break;
                        case TYPE_SELECT_CONTACTS:
                            titleView.setTitle(getString(R.string.s_select_contacts));
                            // groupId is read from the intent again; initView already set it from
                            // the same extra.
                            groupId = getIntent().getStringExtra("groupID");
                            break;
                        case TYPE_REMOVE_MEMBERS:
                            titleView.setTitle(getString(R.string.s_remove_members));
                            groupId = getIntent().getStringExtra("groupID");
                            break;
                    }
                    // Only after the last page is the fragment created, with the full accumulated
                    // list, and search wired up.
                    hintSideBarFragment = HintSideBarFragment.newInstance(SelectedContactActivity.this, type, friendList);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.fl_hint_side_bar, hintSideBarFragment);
                    transaction.commitAllowingStateLoss();
                    setupSearchInput();
                }


            }

            @Override
            public void onError(int code, String desc) {
                // On error paging stops and no fragment is added, so the screen shows no
                // selectable list.
                String msg = "获取群成员失败" + code + desc;
                showToast(msg);

            }
        });

    }
}
