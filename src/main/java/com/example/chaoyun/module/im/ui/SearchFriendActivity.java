/*
 * Searches the user's IM contacts, in one of two modes chosen by the "type" extra. In mode 0 the
 * typed keyword is posted to a server search endpoint, and the reply opens AddFriendActivity for
 * either a known friend or a new user. In mode 1 the friend list and the joined-group list are
 * fetched from the Tencent IM SDK into friendList and groupList, then filtered locally by keyword
 * into filteredFriends and filteredGroups. Each section shows at most three matches until its
 * "all" row is tapped. The editor-action listener, the SDK callbacks and the click handler all
 * share keyword, isSearched and these four lists.
 */
package com.example.chaoyun.module.im.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;
import app.cytetra.HeadLetterUtils;
import app.statusbar.core.StatusBarHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.example.chaoyun.module.im.adapter.SearchFriendAdapter;
import com.example.chaoyun.module.im.adapter.SearchGroupAdapter;
import com.example.chaoyun.module.im.vo.SearchImUserVo;
import com.example.chaoyun.widget.MyLinearLayoutManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

public class SearchFriendActivity extends WrapperMvpActivity<CommonPresenter> {

    public static final int TYPE_SEARCH = 0;//查询模式，跳转AddFriendActivity
    public static final int TYPE_HISTORY = 1;//点名进聊天参数选择

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_title_lefts)
    public ImageView ivTitleLefts;
    @BindView(R.id.et_input_search)
    public EditText etInputSearch;
    @BindView(R.id.tv_no_search_results)
    public TextView tvNoSearchResults;
    @BindView(R.id.ll_search_contact)
    public LinearLayout llSearchContact;
    @BindView(R.id.mRecyclerView_contact)
    public RecyclerView mRecyclerViewContact;
    @BindView(R.id.ll_all_contact)
    public LinearLayout llAllContact;
    @BindView(R.id.ll_search_group_chat)
    public LinearLayout llSearchGroupChat;
    @BindView(R.id.mRecyclerView_group_chat)
    public RecyclerView mRecyclerViewGroupChat;
    @BindView(R.id.ll_all_group_chat)
    public LinearLayout llAllGroupChat;
    @BindView(R.id.ll_search_history_friend)
    public LinearLayout llSearchHistoryFriend;
    /**
     * Shows the current friend matches; searchContacts and the "all contacts" row replace its
     * data.
     */
    public SearchFriendAdapter friendAdapter;
    /**
     * Every friend fetched from the IM SDK; loadFriends appends to it and never clears it, and
     * showContentView scans it to tell existing friends from new users.
     */
    public List<FriendVo> friendList = new ArrayList<>();
    /**
     * Friends whose nickname or remark contains the keyword, rebuilt on each searchContacts call.
     */
    public List<FriendVo> filteredFriends = new ArrayList<>();
    public SearchGroupAdapter groupAdapter;
    /**
     * Joined groups fetched from the IM SDK; loadGroups appends to it.
     */
    public List<GroupInfoVo> groupList = new ArrayList<>();
    /**
     * Groups whose name contains the keyword, rebuilt on each searchGroups call.
     */
    public List<GroupInfoVo> filteredGroups = new ArrayList<>();

    /**
     * Stays false until the first search action, so updateEmptyView leaves the empty message alone
     * while the initial friend load runs.
     */
    public boolean isSearched;
    /**
     * Null until the first search action; reset to "" when AddFriendActivity returns result code
     * 1.
     */
    public String keyword;
    /**
     * Mode read from the intent: TYPE_SEARCH or TYPE_HISTORY.
     */
    public int type;

    /**
     * Stores the mode under the "type" extra, which initView reads back with a default of 0
     * (TYPE_SEARCH).
     */
    public static Intent newIntent(Context context, int type) {
        return new Intent(context, SearchFriendActivity.class).putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_friend;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        type = getIntent().getIntExtra("type", 0);
        // Mode 0 shows a "does not exist" message when nothing is found; any other mode shows the
        // generic "no search results" text.
        if (type == 0) {
            tvNoSearchResults.setText(getString(R.string.s_does_not_exist));
        } else {
            tvNoSearchResults.setText(getString(R.string.s_no_search_results));
        }
        //解决状态栏位置延伸
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)//添加视图占位符
                .statusBarDarkFont(false)//更改状态栏字体颜色
                .init();
        initSearchInput();
        //联系人
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mActivity);
        myLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        //列表自身不滚动
        myLinearLayoutManager.setCanScroll(false);
        mRecyclerViewContact.setLayoutManager(myLinearLayoutManager);
        friendAdapter = new SearchFriendAdapter();
        mRecyclerViewContact.setAdapter(friendAdapter);
        // A tapped friend opens a one-to-one chat keyed by the friend's identifier and titled with
        // their nickname.
        friendAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                FriendVo friendVo = friendAdapter.getItem(position);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(friendVo.identifier);
                chatInfo.setChatName(friendVo.nickName);
                startActivity(ChatActivity.createTypedIntent(mActivity, chatInfo, 1));
            }
        });
        //群聊
        MyLinearLayoutManager groupLinearLayoutManager = new MyLinearLayoutManager(mActivity);
        groupLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        //列表自身不滚动
        groupLinearLayoutManager.setCanScroll(false);
        mRecyclerViewGroupChat.setLayoutManager(groupLinearLayoutManager);
        groupAdapter = new SearchGroupAdapter();
        mRecyclerViewGroupChat.setAdapter(groupAdapter);
        // A tapped group opens a group chat keyed by its group id and titled with its name.
        groupAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                GroupInfoVo groupInfoVo = groupAdapter.getItem(position);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setChatName(groupInfoVo.groupName);
                chatInfo.setId(groupInfoVo.groupId);
                startActivity(ChatActivity.createTypedIntent(mActivity, chatInfo, 0));
            }
        });
        // After 250 ms the click goes to onViewClicked, which makes the field focusable and
        // requests focus; the focus listener then shows the keyboard.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        etInputSearch.performClick();//自动弹出键盘
                    }
                },
                250);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Runs in both modes, so mode 0 also has the friend list ready when the server reply is
        // checked. With no keyword yet, the search that follows copies the whole list.
        loadFriends();
    }


    @Override
    public void showContentView(String tag, BaseVo baseVo) {
        // Only replies whose tag contains the search-user path are handled; any other tag is
        // ignored.
        if (tag.contains(SearchImUser)) {
            SearchImUserVo searchImUserVo = (SearchImUserVo) baseVo;
            // An empty user_id means the server found no user, so only the empty message is shown.
            if (TextUtils.isEmpty(searchImUserVo.user_id)) {
                tvNoSearchResults.setVisibility(View.VISIBLE);
            } else {
                //好友
                for (int i = 0; i < friendList.size(); i++) {
                    // If the found user is already a friend, AddFriendActivity opens with first
                    // argument 2 and this screen closes.
                    if (friendList.get(i).identifier.equals(searchImUserVo.user_id)) {
                        startActivity(AddFriendActivity.newIntent(mActivity, 2, friendList.get(i).identifier));
                        finish();
                        return;
                    }
                }
                //添加好友
                tvNoSearchResults.setVisibility(View.GONE);
                // An unknown user opens AddFriendActivity with first argument 0 and request code
                // 1; onActivityResult handles its result.
                startActivityForResult(AddFriendActivity.newIntent(mActivity, 0, searchImUserVo.user_id), 1);
            }
        }
    }

    private static final String SearchImUser = "api/im/search_im_user.html";//搜索用户

    /**
     * Sends the keyword as a form parameter and expects a SearchImUserVo back; showContentView
     * picks up replies tagged with this path.
     */
    private void searchUser() {
        presenter.postData(SearchImUser, new RequestParams().getParams(),
                new BaseParams().put("keyword", keyword).getParams(), SearchImUserVo.class);
    }


    /**
     * 搜索框复杂
     */
    private void initSearchInput() {
        // Shows the soft keyboard whenever the field gains focus, including focus requested from
        // onViewClicked.
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获取焦点时弹出软键盘
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearch, 0);
                }
            }
        });
        etInputSearch.setHint(getString(R.string.f_search));
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        // Every editor action, not only the search key, runs the search for the current mode and
        // always returns true, marking the action consumed.
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                isSearched = true;
                keyword = etInputSearch.getText().toString();
                // Focus is taken away so that tapping the field goes through onViewClicked, which
                // makes it focusable again.
                etInputSearch.setFocusable(false);
                etInputSearch.setFocusableInTouchMode(false);
                etInputSearch.clearFocus();
                switch (type) {
                    case TYPE_SEARCH:
                        // In search mode an empty keyword only shows a toast and returns before
                        // the keyboard is closed.
                        if (TextUtils.isEmpty(keyword)) {
                            showToast(getString(R.string.s_please_enter_their));
                            return true;
                        }
                        searchUser();
                        break;
                    case TYPE_HISTORY:
                        llSearchHistoryFriend.setVisibility(View.VISIBLE);
                        // The cached lists are reused when already filled. Otherwise the loaders
                        // fetch them and call the matching filter themselves in their success
                        // callbacks.
                        if (friendList.size() == 0) {
                            loadFriends();
                        } else {
                            searchContacts();
                        }
                        if (groupList.size() == 0) {
                            loadGroups();
                        } else {
                            searchGroups();
                        }
                        break;
                }
                //关闭键盘
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
                return true;
            }
        });
    }

    /**
     * Clicks for the search field, cancel, clear-input and the two "all" rows come through here.
     */
    @OnClick({R.id.et_input_search, R.id.tv_cancel, R.id.iv_del_input_search, R.id.ll_all_contact, R.id.ll_all_group_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_input_search:
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Clears the input and hides the results area. Emptying the filtered lists and
            // notifying clears the adapters when they hold those lists.
            case R.id.iv_del_input_search:
                etInputSearch.setText("");
                llSearchHistoryFriend.setVisibility(View.GONE);
                //清空数据
                filteredFriends.clear();
                filteredGroups.clear();
                friendAdapter.notifyDataSetChanged();
                groupAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_all_contact:
                // Replaces the three-item preview with every filtered friend and hides the row,
                // since nothing more is left to reveal.
                friendAdapter.setNewInstance(filteredFriends);
                llAllContact.setVisibility(View.GONE);
                break;
            case R.id.ll_all_group_chat:
                groupAdapter.setNewInstance(filteredGroups);
                llAllGroupChat.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Gets the whole friend list from the IM SDK asynchronously and turns each profile into a
     * FriendVo, then filters it with the current keyword. Nothing here stops a second call from
     * adding to what is already in friendList.
     */
    private void loadFriends() {
        WrapperApplication.getImManager();
        // 获取好友列表主要逻辑
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfoList) {
                // 成功获取好友列表
                for (V2TIMFriendInfo info : v2TIMFriendInfoList) {
                    V2TIMUserFullInfo info1 = info.getUserProfile();
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = info1.getUserID();
                    friendVo.nickName = info1.getNickName();
                    // A null or empty remark becomes "", so the filter can call contains on it.
                    friendVo.remark = TextUtils.isEmpty(info.getFriendRemark()) ? "" : info.getFriendRemark();
                    friendVo.faceUrl = info1.getFaceUrl();
                    friendVo.gender = info1.getGender();
                    friendVo.selfSignature = info1.getSelfSignature();
                    Map<String, byte[]> map = info1.getCustomInfo();
                    // The appNo and Location custom fields come as bytes and are decoded with the
                    // platform default charset; a missing key gives "".
                    friendVo.appNo = map.get("appNo") != null ? new String(map.get("appNo")) : "";
                    friendVo.Location = map.get("Location") != null ? new String(map.get("Location")) : "";
                    friendVo.isYinsi = info1.getLevel();
                    // The nickname's head letter is kept both as a char and as a one-character
                    // string.
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter = HeadLetterUtils.getHeadLetter(friendVo.nickName));
                    friendList.add(friendVo);
                }
                searchContacts();
            }

            // On failure the message is only built in a local string, so friendList and the screen
            // stay unchanged.
            @Override
            public void onError(int code, String desc) {
                // 获取好友列表失败
                String error = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
            }
        });
    }


    /**
     * Matching is a case-sensitive substring test on nickname or remark. With no keyword every
     * friend matches. For example, keyword "Li" with five matches shows the first three and the
     * "all contacts" row. Two matches show both and hide the row, and zero hides the whole
     * section.
     */
    private void searchContacts() {
        filteredFriends.clear();
        if (TextUtils.isEmpty(keyword)) {
            filteredFriends.addAll(friendList);
        } else {
            for (int i = 0; i < friendList.size(); i++) {
                if (friendList.get(i).nickName.contains(keyword) || friendList.get(i).remark.contains(keyword)) {
                    FriendVo friendVo = friendList.get(i);
                    filteredFriends.add(friendVo);
                }
            }
        }
        llSearchContact.setVisibility(View.VISIBLE);
        //更新UI
        friendAdapter.setKeyword(keyword);
        int size = filteredFriends.size();
        if (size == 0) {
            llSearchContact.setVisibility(View.GONE);
        } else if (size > 0 && size <= 3) {
            friendAdapter.setNewInstance(filteredFriends);
            llAllContact.setVisibility(View.GONE);
        } else if (size > 3) {
            // subList gives a three-item view of filteredFriends, not a separate copy.
            friendAdapter.setNewInstance(filteredFriends.subList(0, 3));
            llAllContact.setVisibility(View.VISIBLE);
        }
        friendAdapter.notifyDataSetChanged();
        updateEmptyView();
    }


    /**
     * Gets the joined groups from the IM SDK asynchronously, keeps only each group's id and name,
     * then filters them with the current keyword.
     */
    private void loadGroups() {
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfoList) {
                String log = "获取群组成功" + v2TIMGroupInfoList.size();
                for (int i = 0; i < v2TIMGroupInfoList.size(); i++) {
                    GroupInfoVo group = new GroupInfoVo();
                    group.groupId = v2TIMGroupInfoList.get(i).getGroupID();
                    group.groupName = v2TIMGroupInfoList.get(i).getGroupName();
                    groupList.add(group);
                }
                searchGroups();
            }

            // On failure only a local log string is built, and groupList stays unchanged.
            @Override
            public void onError(int code, String desc) {
                String log = "获取群组失败" + code + desc;
            }
        });
    }

    /**
     * Keeps groups whose name contains the keyword (case-sensitive). The section then follows the
     * same rule as contacts: hidden at zero, full list up to three, otherwise three plus the "all
     * groups" row.
     */
    private void searchGroups() {
        filteredGroups.clear();
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).groupName.contains(keyword)) {
                GroupInfoVo group = groupList.get(i);
                filteredGroups.add(group);
            }
        }
        llSearchGroupChat.setVisibility(View.VISIBLE);
        //更新UI
        groupAdapter.setKeyword(keyword);
        int size = filteredGroups.size();
        if (size == 0) {
            llSearchGroupChat.setVisibility(View.GONE);
        } else if (size > 0 && size <= 3) {
            groupAdapter.setNewInstance(filteredGroups);
            llAllGroupChat.setVisibility(View.GONE);
        } else if (size > 3) {
            groupAdapter.setNewInstance(filteredGroups.subList(0, 3));
            llAllGroupChat.setVisibility(View.VISIBLE);
        }
        groupAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Shows the empty message only after a search, and only when no friends and no groups match.
     * Both filters call this, so the result reflects whichever lists have been filtered so far.
     */
    private void updateEmptyView() {
        if (isSearched) {
            if (filteredFriends.size() == 0 && filteredGroups.size() == 0) {
                tvNoSearchResults.setVisibility(View.VISIBLE);
            } else {
                tvNoSearchResults.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理添加好友返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code 1 from any child activity clears the keyword and the input field; the
        // request code is not checked and other result codes do nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                //清空数据
                keyword = "";
                etInputSearch.setText("");
                break;
        }
    }
}
