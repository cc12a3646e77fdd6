/*
 * Shows the IM account's blacklist as a sorted, letter-indexed list that can be searched by user
 * name. initView wires up the side bar, the RecyclerView adapter and the search box, and loadData
 * then calls loadBlackList. loadBlackList asks the friendship manager for the blacklist, turns
 * each entry into a User, sorts the list and hands it to the adapter. blackList holds the full
 * result and filteredBlackList holds the current search hits; the search, clear-search and side
 * bar paths each swap one of these lists into the adapter. ImEvent posts for three IM states
 * reload the list, and tapping a row opens AddFriendActivity for that user.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.example.chaoyun.module.im.adapter.BlackListAdapter;
import com.example.chaoyun.module.im.vo.User;
import com.example.chaoyun.widget.HintSideBar;
import com.example.chaoyun.widget.SideBar;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the side bar's listener in initView, so letter touches arrive at
 * onLetterChanged and onTouchUp.
 */
public class BlackListActivity extends WrapperMvpActivity<CommonPresenter> implements SideBar.OnTouchingLetterChangedListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    public HintSideBar hintSideBar;

    public BlackListAdapter blackListAdapter;

    /**
     * The full blacklist in sorted order. It is cleared and refilled on each successful load, and
     * it is the list given back to the adapter whenever the search keyword is empty or cleared.
     */
    public List<User> blackList = new ArrayList<>();

    /**
     * Kept as a field so onLetterChanged can scroll to a row with an offset.
     */
    public LinearLayoutManager layoutManager;

    /*黑名单页的搜索图标部分*/
    @BindView(R.id.ll_search_black_list)
    public LinearLayout llSearchBlackList;
    /*黑名单页的搜索框*/
    @BindView(R.id.et_input_search_black_list)
    public EditText etInputSearchBlackList;
    /*黑名单页的搜索框部分*/
    @BindView(R.id.ll_search_black_list_v2)
    public LinearLayout llSearchBlackListV2;

    /*搜索的关键词*/
    public String searchKeyword;

    /**
     * Reused on each non-empty search: it is cleared, then filled with the blackList entries whose
     * userName contains the keyword, in blackList order.
     */
    public List<User> filteredBlackList = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return new Intent(context, BlackListActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_black_list;
    }

    @Override
    public void showContentView(String type, BaseVo data) {
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_blacklist));
        hintSideBar.setOnChooseLetterChangedListener(this);

        blackListAdapter = new BlackListAdapter();
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(blackListAdapter);
        // The item is read from the adapter, so during a search the tapped position refers to the
        // filtered entry, not to blackList.
        blackListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view1, int position) {
                // Passes the fixed value 2 and the tapped user's user_id to AddFriendActivity.
                startActivity(AddFriendActivity.newIntent(mActivity, 2, blackListAdapter.getItem(position).user_id));
            }
        });

        /*初始化搜索框样式*/
        initSearchView();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Loading starts only here and on matching ImEvent posts; the list stays empty until the
        // asynchronous callback succeeds.
        loadBlackList();
    }


    /*初始化搜索框样式*/
    private void initSearchView(){
        // Showing the keyboard on focus gain lets the requestFocus calls in onViewClicked open it
        // without a separate call.
        etInputSearchBlackList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etInputSearchBlackList,0);
                }
            }
        });

        // 设置软键盘的搜索按钮显示为 搜索
        etInputSearchBlackList.setHint(getString(R.string.f_search));
        // Labels the keyboard's action key with the search text and binds it to IME_ACTION_SEARCH.
        etInputSearchBlackList.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearchBlackList.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is read on any editor action, whatever actionId is, so every action
                // key press runs a search.
                searchKeyword = etInputSearchBlackList.getText().toString();
                // An empty keyword clears the highlight and restores the full list, but leaves
                // focus and the keyboard as they are.
                if(TextUtils.isEmpty(searchKeyword)){
                    blackListAdapter.setHighlight(searchKeyword, WrapperApplication.getConfigs().app_theme_color);
                    blackListAdapter.setNewInstance(blackList);
                }else{
                    filteredBlackList.clear();
                    // Matching uses a case-sensitive substring test; for example, with users
                    // "Anna", "Dan" and "Bob" and the keyword "an", only "Dan" is kept.
                    for(int i = 0;i <blackList.size();i++){
                        if(blackList.get(i).userName.contains(searchKeyword)){
                            filteredBlackList.add(blackList.get(i));
                        }
                    }
                    blackListAdapter.setHighlight(searchKeyword, WrapperApplication.getConfigs().app_theme_color);
                    blackListAdapter.setNewInstance(filteredBlackList);
                    blackListAdapter.notifyDataSetChanged();

                    // 搜索完成后取消焦点并收起软键盘
                    etInputSearchBlackList.setFocusable(false);
                    etInputSearchBlackList.setFocusableInTouchMode(false);
                    etInputSearchBlackList.clearFocus();

                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInputSearchBlackList.getWindowToken(), 0);
                }
                // Returning true consumes the action, so the keyboard performs no default handling
                // of its own.
                return true;
            }
        });
    }


    /**
     * 拉取黑名单列表并刷新
     */
    private void loadBlackList() {
        WrapperApplication.getImManager();
        // The result arrives in a callback, and all list and adapter updates happen inside it.
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                // Clearing first keeps repeated loads, such as those triggered by ImEvent, from
                // adding duplicate entries.
                blackList.clear();
                for (int i = 0; i < v2TIMFriendInfos.size(); i++) {
                    V2TIMFriendInfo friendInfo = v2TIMFriendInfos.get(i);
                    V2TIMUserInfo info = friendInfo.getUserProfile();
                    // Builds each User from the entry's user ID and the nickname and face URL of
                    // its profile.
                    User user = new User(friendInfo.getUserID(), info.getNickName(), info.getFaceUrl());
                    blackList.add(user);
                }
                // Sorts by User's natural ordering, so the list order is fixed before the adapter
                // and the side bar lookups use it.
                Collections.sort(blackList);
                blackListAdapter.setNewInstance(blackList);
                blackListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String errorMsg) {
                // The toast text is a fixed message followed directly by the numeric error code
                // and the SDK's error message, with no separators.
                String toastMsg = "\u9ed1\u540d\u5355\u62c9\u53d6\u5931\u8d25" + error + errorMsg;
                Toast.makeText(mActivity, toastMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 接收 im 通信状态
     */
    @Subscribe
    public void onImEvent(ImEvent event) {
        int imState = event.im_State;
        // Only im_State values 7, 9 and 10 trigger a reload; any other state is ignored.
        if (imState == 7 || imState == 9 || imState == 10) {
            loadBlackList();
        }
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onLetterChanged(String letter) {
        // Looks up the first adapter position for the letter's first character; -1 means no row
        // starts with it, and no scroll happens.
        int position = blackListAdapter.getPositionForSection(letter.charAt(0));
        if (position == -1) {
            return;
        }
        // An offset of 0 places the matching row at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @OnClick({R.id.ll_search_black_list, R.id.et_input_search_black_list, R.id.iv_del_input_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Swaps the search icon bar for the search box and focuses the field, which makes the
            // focus listener show the keyboard.
            case R.id.ll_search_black_list: //点击搜索图标
                //隐藏搜索图标部分，显示搜索框部分
                llSearchBlackList.setVisibility(View.GONE);
                llSearchBlackListV2.setVisibility(View.VISIBLE);

                etInputSearchBlackList.setFocusable(true);
                etInputSearchBlackList.setFocusableInTouchMode(true);
                etInputSearchBlackList.requestFocus();

                break;
            // Tapping the field restores the focusability that a completed search turned off.
            case R.id.et_input_search_black_list:
                etInputSearchBlackList.setFocusable(true);
                etInputSearchBlackList.setFocusableInTouchMode(true);
                etInputSearchBlackList.requestFocus();
                break;
            // Clearing empties both the field and searchKeyword, removes the highlight and shows
            // the full list again, then refocuses the field for new input.
            case R.id.iv_del_input_search: //搜索框右边叉
                etInputSearchBlackList.setText("");
                searchKeyword = "";
                blackListAdapter.setHighlight(searchKeyword, WrapperApplication.getConfigs().app_theme_color);
                blackListAdapter.setNewInstance(blackList);

                etInputSearchBlackList.setFocusable(true);
                etInputSearchBlackList.setFocusableInTouchMode(true);
                etInputSearchBlackList.requestFocus();

                break;
            default:
                break;
        }
    }
}
