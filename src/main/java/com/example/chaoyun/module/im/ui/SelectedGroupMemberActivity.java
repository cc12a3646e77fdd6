/*
 * Lets the user pick group members to add as, or remove from, group administrators.
 * HintSideBarFragment owns the member list and the selection and reports every change through
 * onSelectionChanged, which copies it into selectedList, the horizontal strip of chosen members,
 * the select-all icon and the counter text. Tapping a chip, using the select-all icon or
 * submitting a search calls back into the fragment, so these handlers need hintSideBarFragment
 * from loadData, and onSelectionChanged needs the adapter built in initView. Confirming returns
 * selectedList to the caller as a result.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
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
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 选择群成员添加或解除群管理员界面
 */
public class SelectedGroupMemberActivity extends WrapperMvpActivity<CommonPresenter> implements HintSideBarFragment.SelectionListener {
    @BindView(R.id.tv_title_left)
    public TextView tvTitleLeft;
    @BindView(R.id.iv_sc_search)
    public ImageView ivScSearch;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_input_sc_search)
    public EditText etInputScSearch;
    @BindView(R.id.tv_all_se)
    public TextView tvAllSe;

    @BindView(R.id.ll_multi_select)
    public LinearLayout llMultiSelect;

    @BindView(R.id.iv_all_selected)
    public ImageView ivAllSelected;

    @BindView(R.id.tv_selected_number)
    public TextView tvSelectedNumber;

    /**
     * 1, also the default when the extra is missing, shows the add title; any other value shows
     * the remove title.
     */
    public int type;//判断是添加还是解除群管理员

    public SelectedContactAdapter adapter;

    public HintSideBarFragment hintSideBarFragment;

    /**
     * Holds the last mode reported by the fragment; a submitted search resets it to 0.
     */
    public int selectionMode; // 为 0 时显示全选按钮

    /**
     * Latest selection copied from the fragment; this list is what the confirm button returns.
     */
    public List<FriendVo> selectedList = new ArrayList<>();

    public List<FriendVo> groupFriendVoList;

    /**
     * The list is cast to Serializable, so the List implementation passed in must be serializable,
     * as ArrayList is, or the cast throws ClassCastException.
     */
    public static Intent newIntent(Context context, List<FriendVo> groupFriendVoList, int type) {
        Intent intent = new Intent(context, SelectedGroupMemberActivity.class);
        intent.putExtra("groupFriendVoListAll", (Serializable) groupFriendVoList);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Last text submitted from the search box.
     */
    public String searchKey = "";

    /**
     * Left empty because this screen sends no presenter requests of its own.
     */
    @Override
    public void showContentView(String apiName, BaseVo loadData) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Reads from getIntent() rather than the intent parameter; both give the starting intent
        // here.
        type = getIntent().getIntExtra("type", 1);
        titleView.setTitle(getString(type == 1 ? R.string.s_add_group_administrator : R.string.s_removing_group_administrator));
        titleView.setVisibilityById(R.id.iv_title_left, false);
        // Unchecked cast; if the extra is missing this is null and is passed on to the fragment
        // unchanged.
        groupFriendVoList = (List<FriendVo>) getIntent().getSerializableExtra("groupFriendVoListAll");
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText(getString(R.string.s_cancel));
        llMultiSelect.setVisibility(View.VISIBLE);
        adapter = new SelectedContactAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only asks the fragment to drop this member by identifier; the adapter and
                // selectedList are not edited here but in onSelectionChanged.
                String str = SelectedGroupMemberActivity.this.adapter.getItem(position).identifier;
                hintSideBarFragment.deselectFriend(str);
                setSearchIconVisible(SelectedGroupMemberActivity.this.adapter.getData().size() == 0);
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The method reference hands the fragment this activity's onSelectionChanged as its
        // selection callback, together with the full member list from the intent.
        hintSideBarFragment = HintSideBarFragment.newInstance(
                this::onSelectionChanged,
                3,
                groupFriendVoList);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.fl_hint_side_bar, hintSideBarFragment);
        // Commits even if the activity state is already saved instead of throwing, at the cost
        // that the add may be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();
        // Called after the fragment exists because the search handler calls into
        // hintSideBarFragment.
        initSearchInput();
    }

    @Override
    public void onSelectionChanged(List<FriendVo> selectedMembers, boolean isAllSelected, int mode) {
        // Copied rather than kept by reference, so later changes to the fragment's list do not
        // change what confirm returns.
        selectedList.clear();
        selectedList.addAll(selectedMembers);
        setSearchIconVisible(selectedMembers.size() == 0);
        adapter.setNewInstance(selectedMembers);
        adapter.notifyDataSetChanged();
        ivAllSelected.setSelected(isAllSelected);
        // The count is put into the s_complete format string; for example, three selected members
        // fill its placeholder with "3".
        tvSelectedNumber.setText(String.format(getString(R.string.s_complete), String.valueOf(selectedMembers.size())));
        selectionMode = mode;
        updateSelectAllViews();
    }

    private void setSearchIconVisible(boolean isVisible) {
        ivScSearch.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void initSearchInput() {
        etInputScSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputScSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, filters with the current text;
                // returning true consumes the action.
                searchKey = etInputScSearch.getText().toString();
                hintSideBarFragment.filterFriends(searchKey);
                // Forcing mode 0 brings back the select-all controls after every search.
                selectionMode = 0;
                updateSelectAllViews();
                return true;
            }
        });
    }


    /**
     * In mode 0 both select-all views show; otherwise the icon is GONE but the label is only
     * INVISIBLE, so it still takes its space.
     */
    private void updateSelectAllViews() {
        if (selectionMode == 0) {
            ivAllSelected.setVisibility(View.VISIBLE);
            tvAllSe.setVisibility(View.VISIBLE);
        } else {
            ivAllSelected.setVisibility(View.GONE);
            tvAllSe.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.tv_title_left, R.id.iv_all_selected, R.id.tv_selected_number})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // Finishes without setResult, so the caller gets the default cancelled result and
                // no list.
                this.finish();
                break;
            case R.id.iv_all_selected:
                // Requests the opposite of the icon's current state; the icon itself changes only
                // when onSelectionChanged passes back isAllSelected.
                hintSideBarFragment.setSelectAll(!ivAllSelected.isSelected());
                break;
            case R.id.tv_selected_number:
                // The caller must check result code 38 and read the selectedAdministratorList
                // extra; the list is cast to Serializable, which holds for the ArrayList held
                // here.
                setResult(38, new Intent().putExtra("selectedAdministratorList", (Serializable) selectedList));
                finish();
                break;
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_selected_group_member;
    }

}
