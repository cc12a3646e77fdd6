/*
 * Lets the user pick call members from a contact list passed in the Intent and starts a group
 * audio call with them. initView reads the list and group id from the extras and hands the list to
 * a HintSideBarFragment, which does the actual selecting, filtering and select-all. The fragment
 * reports every change back through onSelectionChanged, which refills the horizontal strip of
 * chosen contacts, the count label and the select-all state. Tapping a chip deselects that contact
 * in the fragment. Pressing the search key filters the fragment's list, and tapping the count
 * label turns the chosen contacts into call participants and closes the screen.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.SelectedContactAdapter;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.ui.TRTCAudioCallActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class SelectedChatMembersActivity extends WrapperMvpActivity<CommonPresenter> implements HintSideBarFragment.SelectionListener {

    // 传入的联系人列表
    public List<FriendVo> friendVoList;

    // 视图绑定
    @BindView(R.id.iv_sc_search)
    public ImageView ivScSearch;
    @BindView(R.id.et_input_sc_search)
    public EditText etInputScSearch;
    @BindView(R.id.iv_all_selected)
    public ImageView ivAllSelected;
    @BindView(R.id.tv_all_se)
    public TextView tvAllSe;
    @BindView(R.id.tv_selected_number)
    public BaseTextView tvSelectedNumber;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    // 通话类型
    public int chatType = TYPE_GROUP_CALL;
    /**
     * chatType is initialised from this constant even though it is declared after the field; that
     * works because a static final int is a compile-time constant.
     */
    private static final int TYPE_GROUP_CALL = 4;

    // 已选联系人列表适配器
    public SelectedContactAdapter contactAdapter;
    //  用于联系人索引显示
    public HintSideBarFragment hintSideBarFragment;

    // 所属群组ID
    public String groupId;

    //    搜索关键字
    public String searchKeyword;
    //    选择状态
    public int selectionState;

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * serializable, such as ArrayList, or putExtra fails at runtime.
     */
    public static Intent newIntent(Context context, List<FriendVo> list, String groupId) {
        return new Intent(context, SelectedChatMembersActivity.class)
                .putExtra("friendVoList", (Serializable) list)
                .putExtra("groupID", groupId);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_selected_chat_members;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, final Intent intent) {
        // 获取群聊ID
        groupId = getIntent().getStringExtra("groupID");
        // Unchecked cast; the extra is whatever newIntent stored under "friendVoList", and it is
        // passed unchanged to the fragment below.
        friendVoList = (List<FriendVo>) getIntent().getSerializableExtra("friendVoList");

        //  创建已选成员适配器
        contactAdapter = new SelectedContactAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(contactAdapter);

        contactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The listener reads hintSideBarFragment when a tap happens, so it is safe that
                // the fragment is only created further down in initView.
                FriendVo item = contactAdapter.getItem(position);
                // 取消选中该联系人
                hintSideBarFragment.deselectFriend(item.identifier);
                // 已选列表为空时显示搜索图标，否则隐藏
                setScSearchVisible(contactAdapter.getData().size() == 0);
            }
        });

        // 显示联系人侧边索引栏
        hintSideBarFragment = HintSideBarFragment.newInstance(this, chatType, friendVoList);
        // The fragment is added into fl_hint_side_bar; commitAllowingStateLoss lets the commit go
        // through even if the activity's state has already been saved.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_hint_side_bar, hintSideBarFragment);
        fragmentTransaction.commitAllowingStateLoss();

        initSearchInput();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String requestCode, BaseVo data) {

    }

    @OnClick({R.id.iv_all_selected, R.id.tv_selected_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_all_selected:
                // 点击全选按钮
                hintSideBarFragment.setSelectAll(!ivAllSelected.isSelected());
                break;
            case R.id.tv_selected_number:
                // 点击已选择按钮
                if (chatType == TYPE_GROUP_CALL) {
                    // 创建群组通话
                    startGroupCall();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据选择状态显示或隐藏全选按钮
     */
    private void updateSelectAllView() {
        // 状态为0时显示全选按钮，搜索框显示列表当前的筛选关键字
        if (selectionState == 0) {
            ivAllSelected.setVisibility(View.VISIBLE);
            tvAllSe.setVisibility(View.VISIBLE);
            etInputScSearch.setText(searchKeyword);
        } else {
            // GONE removes the icon from the layout, while INVISIBLE keeps the label's space, so
            // the row does not shift width when select-all is hidden.
            ivAllSelected.setVisibility(View.GONE);
            tvAllSe.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置搜索图标是否可见
     */
    private void setScSearchVisible(boolean searchVisible) {
        ivScSearch.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 输入框回车时按关键字筛选联系人
     */
    private void initSearchInput() {
        etInputScSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        // actionId is not checked, so any editor action, including Enter, runs the filter with the
        // current text, which may be empty, and consumes the event by returning true.
        etInputScSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchKeyword = etInputScSearch.getText().toString();
                hintSideBarFragment.filterFriends(searchKeyword);
                // State 0 makes updateSelectAllView show select-all; the box keeps the keyword the
                // list is filtered by.
                selectionState = 0;
                updateSelectAllView();
                return true;
            }
        });
    }

    /**
     * 使用已选成员发起群组语音通话
     */
    private void startGroupCall() {
        // 组装通话成员
        List<UserModel> userModelList = new ArrayList<>();
        // Each contact in the strip becomes one UserModel carrying its identifier, nickname and
        // avatar URL; three chips give a list of three participants.
        for (int i = 0; i < contactAdapter.getData().size(); i++) {
            FriendVo memberEntity = contactAdapter.getItem(i);
            // 选中的群聊成员，组装数据
            UserModel userModel = new UserModel();
            userModel.userId = memberEntity.identifier;
            userModel.userName = memberEntity.nickName;
            userModel.userAvatar = memberEntity.faceUrl;
            userModelList.add(userModel);
        }

        // With nothing selected the user only sees a toast and the screen stays open; the call and
        // finish() happen only when at least one member is chosen.
        if (userModelList.size() == 0) {
            showToast(getString(R.string.s_please_select_members));
            return;
        }
        // 发起群组通话
        TRTCAudioCallActivity.startCallSomePeople(mActivity, userModelList, groupId);

        finish();
    }

    /**
     * 已选联系人变化时刷新列表与全选状态
     */
    @Override
    public void onSelectionChanged(List<FriendVo> selected, boolean all, int status) {
        //当选择名单为空时，显示搜索图标
        setScSearchVisible(selected.size() == 0);
        // The adapter takes the fragment's list directly, and the full refresh redraws every chip.
        contactAdapter.setNewInstance(selected);
        contactAdapter.notifyDataSetChanged();
        ivAllSelected.setSelected(all);
        // The count is passed to the s_complete format as a string; two selected contacts fill the
        // format's placeholder with "2".
        tvSelectedNumber.setText(String.format(getString(R.string.s_complete), String.valueOf(selected.size())));

        //记录当前选择状态
        selectionState = status;
        // The fragment's status decides the select-all row: 0 shows it and rewrites the search box
        // with the last keyword, and any other value hides it.
        updateSelectAllView();
    }
}
