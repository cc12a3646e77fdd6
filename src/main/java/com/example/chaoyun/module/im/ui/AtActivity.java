/*
 * Lets the user pick members of one group to mention and returns their display names and ids to
 * the caller. On load it fetches the group's member list through the IM SDK, leaves out the
 * logged-in user, and hands the rest to a HintSideBarFragment that owns the selection. Each
 * selection change comes back through onSelectionChanged, which mirrors it into selectedMembers,
 * the horizontal strip of chosen members and the all-select controls. Pressing the count button
 * turns the selection into either one all-people mention or up to 30 named mentions and finishes.
 */
package com.example.chaoyun.module.im.ui;

import app.cytetra.HeadLetterUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.SelectedContactAdapter;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class AtActivity extends WrapperStatusActivity<CommonPresenter> implements HintSideBarFragment.SelectionListener {

    @BindView(R.id.tv_title_left)
    public TextView tvTitleLeft;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleright;
    @BindView(R.id.ll_multi_select)
    public LinearLayout llMultiSelect;
    @BindView(R.id.iv_all_selected)
    public ImageView ivAllSelected;
    @BindView(R.id.tv_selected_number)
    public TextView tvSelectedNumber;
    @BindView(R.id.iv_sc_search)
    public ImageView ivScSearch;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_input_sc_search)
    public EditText etInputScSearch;
    @BindView(R.id.tv_all_se)
    public TextView tvAllSe;

    /**
     * Stays null until the member list has loaded, so the all-select click checks it first.
     */
    public HintSideBarFragment sideBarFragment;
    /**
     * Holds every group member except the logged-in user; its size is compared with
     * selectedMembers to decide on an all-people mention.
     */
    public List<FriendVo> allMembers = new ArrayList<>();
    /**
     * A copy of the fragment's latest reported selection, rebuilt on every onSelectionChanged
     * call.
     */
    public List<FriendVo> selectedMembers = new ArrayList<FriendVo>();
    public SelectedContactAdapter selectedAdapter;
    public String groupId;
    public String searchKeyword = "";
    /**
     * Only mode 0 shows the all-select icon and label; it is set by the fragment callback and
     * reset to 0 by a search.
     */
    public int selectMode;

    @Override
    public int getViewLayout() {
        return R.layout.activity_at;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_select_group_members));
        titleView.setVisibilityById(R.id.iv_title_left, false);
        tvTitleLeft.setVisibility(View.VISIBLE);
        llMultiSelect.setVisibility(View.VISIBLE);
        tvTitleLeft.setText(getString(R.string.s_cancel));
        // Group whose members are listed; the caller passes it as the "group_id" extra.
        groupId = getIntent().getStringExtra("group_id");
        selectedAdapter = new SelectedContactAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FriendVo item = selectedAdapter.getItem(position);
                // Removal goes through the side-bar fragment rather than the adapter, and the
                // search icon shows again only once the strip is empty.
                sideBarFragment.deselectFriend(item.identifier);
                updateSearchIconVisible(selectedAdapter.getData().size() == 0);
            }
        });

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadGroupMembers();
    }
    private void loadGroupMembers() {
        WrapperApplication.getImManager();
        // The side bar and search box are set up only inside the success callback, so nothing can
        // be selected before the list arrives.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                // Clearing first keeps a repeated load from adding members twice.
                allMembers.clear();
                List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                for (int i = 0; i < memberInfoList.size(); i++) {
                    V2TIMGroupMemberFullInfo v2TimGroupMemberFullInfo = memberInfoList.get(i);
                    // Skip the logged-in user
                    if (!v2TimGroupMemberFullInfo.getUserID().equals(WrapperApplication.getImManager().getLoginUser())){
                        FriendVo vo = new FriendVo();
                        vo.identifier = v2TimGroupMemberFullInfo.getUserID();
                        // A friend remark wins over the nickname, so a member with remark "Boss"
                        // and nickname "Li" is shown as "Boss"; an empty or null remark falls back
                        // to the nickname.
                        vo.nickName = TextUtils.isEmpty(v2TimGroupMemberFullInfo.getFriendRemark()) ? v2TimGroupMemberFullInfo.getNickName() : v2TimGroupMemberFullInfo.getFriendRemark();
                        vo.faceUrl = v2TimGroupMemberFullInfo.getFaceUrl();
                        vo.role = v2TimGroupMemberFullInfo.getRole();
                        vo.JoinTime = v2TimGroupMemberFullInfo.getJoinTime();
                        // The head letter comes from the chosen display name, so a remark changes
                        // it too.
                        vo.headLetter = HeadLetterUtils.getHeadLetter(vo.nickName);
                        vo.headLetterStr = String.valueOf(vo.headLetter);
                        allMembers.add(vo);
                    }

                }

                showContent();

                // The fragment receives allMembers and reports every selection change back to
                // onSelectionChanged.
                sideBarFragment = HintSideBarFragment.newInstance((selectedFriends, isAllSelected, selectMode) -> onSelectionChanged(selectedFriends, isAllSelected, selectMode), 3, allMembers);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_hint_side_bar, sideBarFragment);
                // commitAllowingStateLoss lets the fragment be added even if the callback lands
                // after the activity's state was saved.
                transaction.commitAllowingStateLoss();

                // Wired only now because the search listener calls sideBarFragment directly.
                setupSearchAction();
            }

            @Override
            public void onError(int i, String s) {
                // The toast shows the SDK error code and message after a fixed prefix.
                String errorMessage = "" + "获取群成员失败" + i + s;
                showContent();
                showToast(errorMessage);

            }
        });

    }

    @OnClick({R.id.tv_title_left, R.id.iv_all_selected, R.id.tv_selected_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.iv_all_selected:
                if (sideBarFragment != null) {
                    // Asks the fragment for the opposite of the icon's current state; the icon
                    // itself is updated when the fragment reports back.
                    sideBarFragment.setSelectAll(!ivAllSelected.isSelected());
                }
                break;
            case R.id.tv_selected_number:
                // With nothing selected the screen closes without setting a result.
                if (selectedMembers.size() == 0) {
                    finish();
                }else {
                    ArrayList<String> atmsg = new ArrayList<>();
                    ArrayList<String> atmembersid = new ArrayList<>();
                    // Every member selected: send a single "@all" mention
                    if (allMembers.size() == selectedMembers.size()) {
                        atmsg.add(getString(R.string.s_all_people));
                        atmembersid.add("__kImSDK_MesssageAtALL__");
                    } else {
                        // Picking 31 members one by one but not all of them shows a toast and
                        // keeps the screen open.
                        if (selectedMembers.size() > 30) {
                            showToast(getString(R.string.s_maximum_supported));
                            return;
                        }
                        for (int i = 0; i < selectedMembers.size(); i++) {
                            // The two lists stay parallel by index, and each name gets a trailing
                            // space.
                            atmsg.add(selectedMembers.get(i).nickName + " ");
                            atmembersid.add(selectedMembers.get(i).identifier);
                        }
                    }
                    // Returns result code 0 with the names under "atmsg" and the ids under
                    // "atMembersId".
                    setResult(0, new Intent().putExtra("atmsg", atmsg).putExtra("atMembersId", atmembersid));
                    finish();
                }
                break;
        }


    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
    }

    @Override
    public void onSelectionChanged(List<FriendVo> selectedFriends, boolean isAllSelected, int selectMode) {
        // Copies the entries so selectedMembers stays its own list.
        selectedMembers.clear();
        selectedMembers.addAll(selectedFriends);
        updateSearchIconVisible(selectedFriends.size() == 0);
        selectedAdapter.setNewInstance(selectedFriends);
        selectedAdapter.notifyDataSetChanged();
        ivAllSelected.setSelected(isAllSelected);
        // The count button's text is the format string filled with the number selected, for
        // example 3.
        tvSelectedNumber.setText(String.format(getString(R.string.s_complete), String.valueOf(selectedFriends.size())));
        this.selectMode = selectMode;
        updateAllSelectView();

    }

    private void updateAllSelectView() {
        if (selectMode == 0) {
            ivAllSelected.setVisibility(View.VISIBLE);
            tvAllSe.setVisibility(View.VISIBLE);
        } else {
            ivAllSelected.setVisibility(View.GONE);
            tvAllSe.setVisibility(View.INVISIBLE);
        }
    }

    private void setupSearchAction() {
        etInputScSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputScSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action triggers the filter, not only the search key, and an empty
                // keyword is passed on as it is.
                searchKeyword = etInputScSearch.getText().toString();
                sideBarFragment.filterFriends(searchKeyword);
                // After a search the all-select controls are shown again, whatever mode the
                // fragment last reported.
                selectMode = 0;
                updateAllSelectView();
                return true;
            }
        });
    }

    private void updateSearchIconVisible(boolean visible) {
        if (visible) {
            ivScSearch.setVisibility(View.VISIBLE);
        } else {
            ivScSearch.setVisibility(View.GONE);
        }
    }

}
