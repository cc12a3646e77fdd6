/*
 * Lists the groups the logged-in user has joined, fetched from the Tencent IM SDK, leaving out
 * groups whose local ImVo record has saveBook false, and adds a footer with the count. The search
 * box filters by group name when an editor action fires; clearing it brings back the full list.
 * Each switch updates the shared groupNumberView footer. Tapping a row opens ChatActivity with
 * request code 2. The title button opens SelectedContactActivity with request code 1.
 * onActivityResult reloads on result 1 or renames the tapped row on result 2.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.cache.download.UiUtils;
import app.data.db.ChatDbManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.im.adapter.GroupChatAdapter;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/*
 * 功能描述：群聊列表
 */
public class GroupChatActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.ll_search_group_chat_v2)
    LinearLayout        llSearchGroupChatV2;
    @BindView(R.id.ll_search_group_chat)
    LinearLayout        llSearchGroupChat;
    @BindView(R.id.iv_title_right)
    ImageView           ivTitleRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView        mRecyclerView;
    @BindView(R.id.iv_del_input_search_group_chat)
    ImageView           ivDelInputSearchGroupChat;
    @BindView(R.id.et_input_search_group_chat)
    EditText            etInputSearchGroupChat;

    /**
     * Refilled by every loadJoinedGroups call and passed to the adapter whenever the full list is
     * shown.
     */
    private List<GroupInfoVo>         groups       = new ArrayList<>();//当前登录用户加入的群
    /**
     * One list reused for every search: it is cleared and refilled each time.
     */
    private List<GroupInfoVo>         searchResults = new ArrayList<>();//搜索结果
    private GroupChatAdapter adapter;
    /**
     * Position of the last tapped row within the adapter's current data, which is the search
     * results while a filter is active; onActivityResult uses it to rename that row.
     */
    private int  selectedPosition;
    private String searchKey;
    /**
     * Set only when the footer is built after a non-empty load, so every update checks it for
     * null.
     */
    private TextView groupNumberView;


    @Override
    public int getViewLayout() {
        return R.layout.activity_group_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_group_chat));
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.add_group_s));

        adapter = new GroupChatAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedPosition = position;

                GroupInfoVo mInfoVo = GroupChatActivity.this.adapter.getItem(selectedPosition);

                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(2);
                chatInfo.setChatName(mInfoVo.groupName);
                chatInfo.setId(mInfoVo.groupId);
                // The result comes back to onActivityResult, where result 2 with a "groupName"
                // extra renames this row.
                startActivityForResult(ChatActivity.createTypedIntent(mActivity, chatInfo,0), 2);
            }
        });

        loadJoinedGroups();
        setupSearchListeners();
    }

    private void loadJoinedGroups() {
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                String message ="获取群组成功"+v2TIMGroupInfos.size();
                groups.clear();
                // The local records are read once per fetch and checked against every group.
                List<ImVo> imList = ChatDbManager.getImList();
                for (int i = 0; i < v2TIMGroupInfos.size(); i++) {
                    GroupInfoVo mInfo = new GroupInfoVo();
                    mInfo.groupId=v2TIMGroupInfos.get(i).getGroupID();
                    mInfo.groupName=v2TIMGroupInfos.get(i).getGroupName();

                    // Each group is added first and then removed if a matching local record has
                    // saveBook false. For example, with groups holding [A], fetching B with such a
                    // record adds B and then removes the last element, leaving [A].
                    groups.add(mInfo);

                    //过滤出不在通讯录的群
                    for (int j = 0; j < imList.size(); j++) {
                        if(v2TIMGroupInfos.get(i).getGroupID().equals(imList.get(j).groupId) && ! imList.get(j).saveBook){
                            groups.remove(groups.size()-1);
                        }
                    }
                }


                // Old footers are removed before one is added so repeated loads do not stack them;
                // the count comes from the adapter's data.
                if(groups.size()!=0){
                    adapter.setNewInstance(groups);
                    adapter.removeAllFooterView();
                    adapter.addFooterView(createGroupCountFooter(String.valueOf(adapter.getData().size())));
                    adapter.notifyDataSetChanged();
                }else{
                    // Clearing the data lets the empty view show.
                    adapter.setNewInstance(null);
                    adapter.removeAllFooterView();
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
                }
            }

            @Override
            public void onError(int code, String error) {
                // On failure the list keeps whatever it showed before.
                String mess ="获取群组失败"+code+error;
            }
        });

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String contentView, BaseVo vo) {
    }


    /**
     * 获取GroupChatActivity的Intent
     * @param context context
     * @return intent
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GroupChatActivity.class);
    }

    @OnClick({R.id.ll_search_group_chat, R.id.et_input_search_group_chat, R.id.iv_del_input_search_group_chat, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search_group_chat:
                // Swaps the collapsed search bar for the input bar; requesting focus triggers the
                // focus listener from setupSearchListeners, which shows the keyboard.
                llSearchGroupChat.setVisibility(View.GONE);
                llSearchGroupChatV2.setVisibility(View.VISIBLE);
                //让EditText拿到焦点
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;

            case R.id.et_input_search_group_chat:
                //让EditText拿到焦点
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;

            case R.id.iv_del_input_search_group_chat:
                // Clearing the search resets the highlight to the empty key, shows the full groups
                // list again and sets the footer count from it.
                etInputSearchGroupChat.setText("");
                searchKey="";
                adapter.setHighlight(searchKey, WrapperApplication.getConfigs().app_theme_color);
                adapter.setNewInstance(groups);
                if(groupNumberView != null){
                    groupNumberView.setText(String.format(getString(R.string.s_group_chats), String.valueOf(groups.size())));
                }

                //让EditText拿到焦点
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;

            case R.id.iv_title_right://跳转到创建群聊界面
                // The child's result code 1 is what makes onActivityResult reload the list.
                startActivityForResult(SelectedContactActivity.newIntent(mActivity, 2, 0),1);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity returning 1 causes a reload.
        if (resultCode == 1) {
            loadJoinedGroups();
        } else if (resultCode == 2 && data != null) {
            String newChatName = data.getStringExtra("groupName");
            // Renames the item in place at selectedPosition, so the row must still be at that
            // position in the adapter's data.
            adapter.getItem(selectedPosition).groupName = newChatName;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The footer's text view is kept in groupNumberView so that search and clear can update the
     * count later without rebuilding the footer.
     */
    public View createGroupCountFooter(final String count) {
        return getHelperView(mRecyclerView, R.layout.view_group_chat_text, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder helper) {
                groupNumberView = (TextView) helper.findView(R.id.tv_group_chat_number);
                groupNumberView.setText(String.format(getString(R.string.s_group_chats),count));
            }
        });
    }

    private void setupSearchListeners() {
        // Shows the keyboard every time the field gains focus; onViewClicked relies on this when
        // it requests focus.
        etInputSearchGroupChat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearchGroupChat, 0);
                }
            }
        });

        etInputSearchGroupChat.setHint(getString(R.string.f_search));
        etInputSearchGroupChat.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearchGroupChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Runs for any editor action, not only search.
                searchKey = etInputSearchGroupChat.getText().toString();
                // An empty key works like the clear button: it shows the full list and count and
                // keeps the keyboard open.
                if (TextUtils.isEmpty(searchKey)) {
                    adapter.setHighlight(searchKey, WrapperApplication.getConfigs().app_theme_color);
                    adapter.setNewInstance(groups);
                    if (groupNumberView != null) {
                        groupNumberView.setText(String.format(getString(R.string.s_group_chats),String.valueOf(groups.size())));
                    }
                    return true;
                }
                List<GroupInfoVo> list = searchResults;
                list.clear();
                for (int j = 0; j < groups.size(); j++) {
                    // Case-sensitive substring match: the key "ab" matches "Tab group" but not
                    // "AB".
                    if (groups.get(j).groupName.contains(searchKey)) {//开始筛选
                        list.add(groups.get(j));
                    }
                }
                adapter.setHighlight(searchKey, WrapperApplication.getConfigs().app_theme_color);
                adapter.setNewInstance(searchResults);
                adapter.notifyDataSetChanged();
                if (groupNumberView != null) {
                    groupNumberView.setText(String.format(getString(R.string.s_group_chats),String.valueOf(searchResults.size())));
                }

                // After a search the field gives up focus and the keyboard is hidden; tapping the
                // field again restores focus through onViewClicked.
                etInputSearchGroupChat.setFocusable(false);
                etInputSearchGroupChat.setFocusableInTouchMode(false);
                etInputSearchGroupChat.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etInputSearchGroupChat.getWindowToken(), 0);
                return true;
            }
        });
    }

}
