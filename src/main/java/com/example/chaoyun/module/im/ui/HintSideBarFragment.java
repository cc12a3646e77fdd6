/*
 * Shows the user's friends in a RecyclerView with a letter side bar for jumping between groups,
 * lets the user tick friends and reports each change to a SelectionListener. The list comes either
 * from the FriendManager callback (types 0 and 1) or from the list passed in the arguments (types
 * 2, 3 and 4). For types 0 and 1, onFriendsLoaded fills allFriends and posts every friend's ID to
 * a config endpoint; showContentView then copies per-friend flags, may drop some friends and only
 * then fills the adapter. Use newInstance so that the listener and the arguments exist before
 * initViews runs.
 */
package com.example.chaoyun.module.im.ui;

import app.network.endpoints.FriendManager;
import app.ui.base.BaseMvpFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.HintSideBarAdapter;
import com.example.chaoyun.module.im.vo.ImFriendAsMyConfigVo;
import com.example.chaoyun.widget.HintSideBar;
import com.example.chaoyun.widget.SideBar;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HintSideBarFragment extends BaseMvpFragment<CommonPresenter> implements SideBar.OnTouchingLetterChangedListener ,FriendManager.FriendListCallback {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.hintSideBar)
    public HintSideBar hintSideBar;

    public HintSideBarAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Set only by newInstance and not restored from the arguments; selection handling calls it
     * without a null check.
     */
    public SelectionListener selectionListener;
    /**
     * Types 0 to 3 are tested as bare literals in initViews; this type sorts the passed list in
     * place.
     */
    public static final int TYPE_FRIEND_SORTED = 4;
    public int type;
    /**
     * For type 1, friends whose identifier appears here are loaded as ticked and locked.
     */
    public List<FriendVo> initialFriendList; // 传入的好友列表

    /**
     * Master list used for searches and selection counts; the adapter may be showing only a
     * filtered subset of it.
     */
    public List<FriendVo> allFriends = new ArrayList<>();

    /**
     * The same instance is cleared, refilled and passed to the listener on each click.
     */
    public List<FriendVo> selectedFriends = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hint_side_bar;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    public interface SelectionListener {
        void onSelectionChanged(List<FriendVo> selectedFriends, boolean isAllSelected, int mode);
    }

    public static HintSideBarFragment newInstance(SelectionListener listener, int type) {
        HintSideBarFragment fragment = new HintSideBarFragment();
        fragment.selectionListener = listener;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list must be a Serializable implementation such as ArrayList, or the cast below throws
     * ClassCastException.
     */
    public static HintSideBarFragment newInstance(SelectionListener listener, int type, List<FriendVo> friendVoList) {
        HintSideBarFragment fragment = new HintSideBarFragment();
        fragment.selectionListener = listener;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("friendVoList", (Serializable) friendVoList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered before any load starts so that onFriendsLoaded reaches this fragment.
        FriendManager.setFriendListCallback(this);

        type = getArguments().getInt("type");
        hintSideBar.setOnChooseLetterChangedListener(this);

        // Null when the fragment was built with the two-argument newInstance.
        initialFriendList = (List<FriendVo>) getArguments().getSerializable("friendVoList");

        adapter = new HintSideBarAdapter();
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.ll_item_book);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_item_book) {
                    // Locked friends cannot be toggled; a toast is shown instead.
                    if (!HintSideBarFragment.this.adapter.getItem(position).isNoCanSelected) {
                        // When toggleItemSelected returns true, the adapter goes back to letter
                        // mode 0 and the side bar is shown again.
                        boolean isNotSelectAll = HintSideBarFragment.this.adapter.toggleItemSelected(position);
                        selectedFriends.clear();
                        // Rebuilt from allFriends rather than the adapter's data, so ticks hidden
                        // by a search filter still count.
                        selectedFriends.addAll(getCheckedFriends());
                        if (isNotSelectAll) {
                            HintSideBarFragment.this.adapter.setLetterMode(0);
                            updateSideBarVisibility();
                        }
                        // The all-selected flag compares the checked count with the number of
                        // selectable friends.
                        selectionListener.onSelectionChanged(selectedFriends, selectedFriends.size() == getSelectableCount(), HintSideBarFragment.this.adapter.getLetterMode());
                    } else {
                        showToast(getString(R.string.s_do_not_choose));
                    }
                }
            }
        });

        // Types 0 and 1 leave the adapter empty until the config response arrives in
        // showContentView.
        if (type == 0) {
            initData();
        } else if (type == 1) {
            initData();
        } else if (type == 2) {
            allFriends.clear();
            // The copy is sorted by FriendVo's natural order, so the caller's list keeps its own
            // order.
            allFriends.addAll(initialFriendList);
            Collections.sort(allFriends);
            adapter.setNewInstance(allFriends);
        } else if (type == 3) {
            // A null or empty list leaves the adapter with no data.
            if (!(initialFriendList == null || initialFriendList.size() == 0)) {
                allFriends.clear();
                allFriends.addAll(initialFriendList);
                Collections.sort(allFriends);
                adapter.setNewInstance(allFriends);
            }
        } else if (type == TYPE_FRIEND_SORTED) {
            // Unlike types 2 and 3, this sorts the argument list itself and shares it as
            // allFriends.
            List<FriendVo> sortedFriends = (List<FriendVo>) getArguments().getSerializable("friendVoList");
            Collections.sort(sortedFriends);
            allFriends=sortedFriends;
            adapter.setNewInstance(allFriends);
        }
    }


    @Override
    public void onTouchUp() {
        // No-op
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character is used; -1 means no row starts with that letter, so nothing
        // scrolls.
        int position = adapter.getPositionForLetter(letter.charAt(0));
        if (position == -1) {
            return;
        }
        // Offset 0 puts the matched row at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void initData() {
        FriendManager.loadFriendList(); // 加载好友列表
    }

    @Override
    public void onFriendsLoaded(List<FriendVo> friends) {
        allFriends.clear();
        allFriends.addAll(friends);
        if (type == 1) {
            // Compares every loaded friend with every passed friend; a match is both ticked and
            // locked, so getCheckedFriends leaves it out.
            for (int i = 0; i < allFriends.size(); i++) {
                for (int j = 0; j < initialFriendList.size(); j++) {
                    if (allFriends.get(i).identifier.equals(initialFriendList.get(j).identifier)) {
                        allFriends.get(i).isSelected = true;
                        allFriends.get(i).isNoCanSelected = true;
                    }
                }
            }
        }
        // With no friends no request is sent, so the adapter keeps its current data.
        if (allFriends.size() != 0) {
            requestFriendConfig(allFriends);
        }

    }


    private void requestFriendConfig(List<FriendVo> friendList) {

        // Joins IDs with commas; friends a, b and c give "a,b,c". The builder stays null until the
        // first item, and the caller only calls this with a non-empty list.
        StringBuffer userIdsBuilder = null;
        for (int i = 0; i < friendList.size(); i++) {
            FriendVo friendVo = friendList.get(i);
            if (userIdsBuilder == null) {
                userIdsBuilder = new StringBuffer();
                userIdsBuilder.append(friendVo.identifier);
            } else {
                userIdsBuilder.append(",");
                userIdsBuilder.append(friendVo.identifier);
            }
        }
        presenter.setNeedDialog(true);
        // The reply is routed to showContentView, which matches on this same path.
        presenter.postData("api/im/get_im_my_as_friends_config_list.html", new RequestParams().getParams(), new BaseParams().put("to_user_id", userIdsBuilder.toString()).getParams(), ImFriendAsMyConfigVo.class);

    }

    @Override
    public void showContentView(String apiMethod, BaseVo data) {
        // 根据API调用返回的类型,渲染到视图上
        if (apiMethod.contains("api/im/get_im_my_as_friends_config_list.html")) {
            ImFriendAsMyConfigVo imFriendAsMyConfigVo = (ImFriendAsMyConfigVo) data;
            EnhanceConfigVo enhanceConfigVo = WrapperApplication.getEnhanceConfig();
            // 遍历自己的好友列表
            for (int i = allFriends.size() - 1; i >= 0; i--) {
                // Because the outer loop runs backward, remove(i) shifts only entries already
                // visited.
                FriendVo friendVo = allFriends.get(i);
                // 遍历展示返回的好友信息
                for (int j = 0; j < imFriendAsMyConfigVo.data.size(); j++) {
                    ImFriendAsMyConfigVo.DataDTO configItemVo = imFriendAsMyConfigVo.data.get(j);
                    // 根据用户的id进行比较，相同的取出其中的值
                    if (friendVo.identifier.equals(configItemVo.user_id)) {
                        // Only the first config entry whose user_id matches is used, because of
                        // the break below.
                        int isSimi = configItemVo.is_simi;
                        friendVo.is_simi = isSimi;
                        friendVo.xiaohui_mode = configItemVo.xiaohui_mode;
                        friendVo.jiami_mode = configItemVo.jiami_mode;
                        // A friend is dropped only when both its is_simi and the global
                        // im_simi_open are 1; with im_simi_open 0 it stays, but its flags are
                        // still stored.
                        if (isSimi == 1 && enhanceConfigVo.im_simi_open == 1) {
                            allFriends.remove(i);
                        }
                        break;
                    }
                }
            }
            adapter.setNewInstance(allFriends);
            adapter.notifyDataSetChanged();
        }
    }

    public List<FriendVo> getCheckedFriends() {
        List<FriendVo> selectedFriends = new ArrayList<>();
        for (int i = 0; i < allFriends.size(); i++) {
            FriendVo friendVo = allFriends.get(i);
            // Locked friends are skipped even when ticked.
            if (!friendVo.isNoCanSelected && friendVo.isSelected) {
                selectedFriends.add(friendVo);
            }
        }
        return selectedFriends;
    }

    /**
     * Denominator of the all-selected flag: with 5 friends of which 2 are locked this returns 3,
     * so ticking all 3 reports true.
     */
    private int getSelectableCount() {
        int count = 0;
        for (int i = 0; i < allFriends.size(); i++) {
            if (!allFriends.get(i).isNoCanSelected) {
                count++;
            }
        }
        return count;
    }

    public void updateSideBarVisibility() {
        // The side bar is shown only in letter mode 0.
        hintSideBar.setVisibility(adapter.getLetterMode() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Case-sensitive substring match on nickName against allFriends; a null or empty name restores
     * the full list. Letter mode is reset to 0 first.
     */
    public void filterFriends(String name) {
        adapter.setLetterMode(0);
        List<FriendVo> searchResults = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < allFriends.size(); i++) {
                if (allFriends.get(i).nickName.contains(name)) {
                    searchResults.add(allFriends.get(i));
                }
            }
        } else {
            searchResults.addAll(allFriends);
        }

        if (searchResults.size() == 0) {
            // No match clears the data and shows the add-friends empty view.
            adapter.setNewInstance(null);
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou, getString(R.string.s_add_some_friends)));
        } else {
            adapter.setNewInstance(searchResults);
        }
        updateSideBarVisibility();
    }


    /**
     * The all-selected flag sent is the argument itself, not a count; the ticked list is taken
     * from the adapter rather than from allFriends.
     */
    public void setSelectAll(boolean selectAll) {
        adapter.selectAll(selectAll);
        selectedFriends.clear();
        if (selectAll) {
            selectedFriends.addAll(adapter.getSelectedItems());
            selectionListener.onSelectionChanged(selectedFriends, true, adapter.getLetterMode());
        } else {
            selectionListener.onSelectionChanged(selectedFriends, false, adapter.getLetterMode());
        }
    }

    /**
     * Searches only the adapter's current data and unticks the first match. The selectedFriends
     * field is left as it was; the listener gets the adapter's selected items with the
     * all-selected flag false.
     */
    public void deselectFriend(String identifier) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).identifier.equals(identifier)) {
                adapter.getData().get(i).isSelected = false;
                break;
            }
        }
        adapter.notifyDataSetChanged();
        selectionListener.onSelectionChanged(adapter.getSelectedItems(), false, adapter.getLetterMode());
    }

}
