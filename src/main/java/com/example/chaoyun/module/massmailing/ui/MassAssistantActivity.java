/*
 * Lets the user pick friends for a mass message and hands them to MassMailingActivity. loadData
 * fetches the IM friend list into allFriends, requestFriendConfig posts their identifiers to the
 * server, and showContentView merges the returned settings, drops rows with is_simi 1, sorts and
 * shows the list. Typing filters allFriends into filteredFriends by nickname, the side bar scrolls
 * to a letter, and the title button switches between normal and multi-select, with initView
 * clicking it once so the screen opens in multi-select. selectedFriends is sent with request code
 * 3, and a result code of 3 closes this screen too.
 */
package com.example.chaoyun.module.massmailing.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;
import app.cytetra.HeadLetterUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.SendFriendDialog;
import com.example.chaoyun.module.im.vo.ImFriendAsMyConfigVo;
import com.example.chaoyun.module.massmailing.adapter.MassAssistantAdapter;
import com.example.chaoyun.widget.HintSideBar;
import com.example.chaoyun.widget.SideBar;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

/**
 * 群发消息助手
 */
public class MassAssistantActivity extends WrapperMvpActivity<CommonPresenter> implements SideBar.OnTouchingLetterChangedListener, SendFriendDialog.SendFriendListener {
    @BindView(R.id.hintSideBar)
    public HintSideBar hintSideBar;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    @BindView(R.id.iv_all_selected)
    public ImageView ivAllSelected;
    @BindView(R.id.tv_selected_number)
    public TextView tvSelectedNumber;
    @BindView(R.id.ll_multi_select) public LinearLayout llMultiSelect;

    public MassAssistantAdapter adapter;
    /**
     * mode is switched only by the title-right button; both values share the same search and send
     * handling.
     */
    public static final int MODE_NORMAL = 0,MODE_MULTI_SELECT= 1;
    public int mode = MODE_NORMAL;
    public ShareFriendVo shareData;
    /**
     * allFriends is the full list after config filtering, filteredFriends the current search
     * result given to the adapter, and selectedFriends the choices kept across searches; all hold
     * the same FriendVo objects, so isSelected flags agree between them.
     */
    public List<FriendVo> allFriends = new ArrayList<>(),filteredFriends = new ArrayList<>(),selectedFriends = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public String searchKeyword;

    @Override
    public int getViewLayout() {
        return R.layout.activity_ass_assistant;
    }

    public static Intent newIntent(Context mContext) {
        return new Intent(mContext, MassAssistantActivity.class);
    }

    /**
     * Joins every friend identifier with commas, e.g. u1, u2, u3 give "u1,u2,u3", or sends an
     * empty string when there are none; the response comes back through showContentView.
     */
    private void requestFriendConfig(){
        StringBuffer buffer = null;
        for (int i = 0; i < allFriends.size(); i++) {
            if (buffer == null){
                buffer = new StringBuffer();
                buffer.append(allFriends.get(i).identifier);
            }else {
                buffer.append(",");
                buffer.append(allFriends.get(i).identifier);
            }
        }
        presenter.postData("api/im/get_im_my_as_friends_config_list.html",
                new RequestParams().getParams(),
                new BaseParams().put("to_user_id",buffer == null ? "" : buffer.toString()).getParams(),
                ImFriendAsMyConfigVo.class);
    }

    private void setupSearchView() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the keyboard whenever the field gains focus.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearch, 0);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                switch (mode) {
                    case MODE_NORMAL:
                    case MODE_MULTI_SELECT:
                        searchKeyword = etSearch.getText().toString();
                        // Nothing is filtered until the friend list has loaded; an empty keyword
                        // restores the whole list.
                        if (allFriends.size() != 0) {
                            filteredFriends.clear();
                            if (TextUtils.isEmpty(searchKeyword)) {
                                filteredFriends.addAll(allFriends);

                            } else {
                                for (int i = 0; i < allFriends.size(); i++) {
                                    FriendVo item = allFriends.get(i);
                                    // Matching is a case-sensitive substring test on the nickname.
                                    if (item.nickName.contains(searchKeyword))
                                        filteredFriends.add(item);
                                }
                            }

                            if (filteredFriends.size() != 0) {
                                // The highlight is stored before the new data is set so rebound
                                // rows use the current keyword, and sorting keeps equal head
                                // letters together for the adapter's section headers.
                                adapter.setHighlight(searchKeyword, WrapperApplication.getConfigs().app_theme_color);
                                Collections.sort(filteredFriends);
                                adapter.setNewInstance(filteredFriends);
                                adapter.notifyDataSetChanged();
                            } else {
                                // No match clears the list and shows the add-friends empty view.
                                adapter.setNewInstance(null);
                                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou, getString(R.string.s_add_some_friends)));
                            }
                        }

                        break;
                }
                // toggleSelection(-1) only checks whether every shown row is selected, so the
                // select-all box follows the new filter result.
                ivAllSelected.setSelected(adapter.toggleSelection(-1));
            }
        });

        etSearch.setHint(getString(R.string.f_search));
        etSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Dropping focusability hides the cursor; a later tap on the field goes through
                // the et_search click handler, which restores it.
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);
                etSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                return true;
            }
        });
    }

    @Override
    public void onLetterChanged(String l) {
        // Only the first character of the side-bar label is used; -1 means no row has that letter,
        // and offset 0 puts the matched row at the top.
        int position = adapter.getPositionByLetter(l.charAt(0));
        if (position == -1) return;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setTitle(getString(R.string.s_select_user));

        // shareData is read from the shareDataVo extra and is null when that extra is absent.
        shareData = (ShareFriendVo) getIntent().getSerializableExtra("shareDataVo");

        hintSideBar.setOnChooseLetterChangedListener(this);
        EnhanceConfigVo wrapperConfig = WrapperApplication.getEnhanceConfig();
        adapter = new MassAssistantAdapter();
        // The privacy switch comes from the enhanced config and controls whether hidden friends
        // are masked in the rows.
        adapter.setPrivacyMode(wrapperConfig.im_yinshen_open);
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (mode) {
                    case MODE_NORMAL:
                        // In normal mode any row opens the mailing screen with the current
                        // selectedFriends list.
                        startActivityForResult(MassMailingActivity.createIntent(mActivity,selectedFriends), 3);
                        break;
                    case MODE_MULTI_SELECT:
                        // In multi-select the row is toggled first, then selectedFriends is synced
                        // with the row's new flag; the contains checks keep it free of duplicates.
                        ivAllSelected.setSelected(MassAssistantActivity.this.adapter.toggleSelection(position));
                        FriendVo item = MassAssistantActivity.this.adapter.getItem(position);
                        if (item.isSelected){
                            if (!selectedFriends.contains(item))
                                selectedFriends.add(item);
                        } else {
                            if (selectedFriends.contains(item))
                                selectedFriends.remove(item);
                        }

                        tvSelectedNumber.setText(String.format(getString(R.string.s_complete), String.valueOf(selectedFriends.size())));
                        break;
                }
            }
        });

        setupSearchView();
        // mode starts as MODE_NORMAL, so this click switches the screen into multi-select at
        // startup.
        tvTitleRight.performClick();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadFriendList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; a result of 3 from the mailing screen closes this one
        // as well.
        if (resultCode == 3){
            finish();
        }
    }

    @Override
    public void onCancel() {
        onStopLoading();
    }

    @OnClick({R.id.et_search, R.id.tv_title_right, R.id.tv_selected_number,R.id.iv_all_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                // Restores the focusability that the search action removed, then focuses the
                // field, which opens the keyboard through the focus listener.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                break;
            case R.id.tv_title_right:
                switch (mode) {
                    case MODE_NORMAL:
                        mode = MODE_MULTI_SELECT;
                        tvTitleRight.setText(getString(R.string.s_cancel));
                        // Entering multi-select shows the checkmarks and the bottom bar and starts
                        // with the select-all box cleared.
                        adapter.setMultiSelect(true);
                        llMultiSelect.setVisibility(View.VISIBLE);
                        ivAllSelected.setSelected(false);
                        break;
                    case MODE_MULTI_SELECT:
                        tvTitleRight.setText(getString(R.string.s_multi_select));
                        mode = MODE_NORMAL;
                        // Leaving multi-select clears the isSelected flag on the rows the adapter
                        // holds.
                        adapter.setMultiSelect(false);
                        llMultiSelect.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.tv_selected_number:
                switch (mode) {
                    case MODE_MULTI_SELECT:
                    case MODE_NORMAL:
                        // In either mode sending needs at least one chosen friend; otherwise a
                        // toast asks for a selection.
                        if(selectedFriends.size() == 0) {
                            showToast(getString(R.string.s_please_select_user));
                            return;
                        }
                        startActivityForResult(MassMailingActivity.createIntent(this,selectedFriends), 3);
                        break;
                }
                break;
            case R.id.iv_all_selected:
                // The adapter gets the opposite of the box's current state before the box itself
                // flips. selectedFriends then drops the rows currently shown and takes back those
                // now selected, so selections hidden by the filter are kept.
                adapter.selectAll(!ivAllSelected.isSelected());
                ivAllSelected.setSelected(!ivAllSelected.isSelected());
                selectedFriends.removeAll(adapter.getData());
                selectedFriends.addAll(adapter.getSelectedItems(-1));
                tvSelectedNumber.setText(String.format(getString(R.string.s_complete), String.valueOf(selectedFriends.size())));
                break;
        }

    }


    /**
     * 获取好友列表
     */
    public void loadFriendList() {
        // Builds a FriendVo for each friend returned by the IM SDK and collects them in
        // allFriends; the list is shown only after the config request answers.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                for (V2TIMFriendInfo friendInfo :
                        v2TIMFriendInfos) {

                    V2TIMUserFullInfo userProfile = friendInfo.getUserProfile();

                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = friendInfo.getUserID();
                    friendVo.nickName = userProfile.getNickName();
                    friendVo.faceUrl = userProfile.getFaceUrl();
                    friendVo.gender = userProfile.getGender();
                    friendVo.selfSignature = userProfile.getSelfSignature();
                    Map<String, byte[]> customInfo = userProfile.getCustomInfo();
                    // Custom profile fields arrive as bytes and are turned into strings with the
                    // platform default charset; a missing key becomes an empty string.
                    String appNo = customInfo.get("appNo") != null ? new String(customInfo.get("appNo")) : "";
                    friendVo.appNo = appNo;
                    String Location = customInfo.get("Location") != null ? new String(customInfo.get("Location")) : "";
                    friendVo.Location = Location;
                    // The head letter taken from the nickname drives the adapter's section headers
                    // and side-bar jumps.
                    friendVo.headLetter = HeadLetterUtils.getFirstLetter(friendVo.nickName);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);

                    // The profile level is stored as isYinsi, which the adapter compares with 1 in
                    // privacy mode.
                    int yinsi = userProfile.getLevel();
                    friendVo.isYinsi = yinsi;

                    allFriends.add(friendVo);
                }
                // An empty friend list skips the config request and shows the add-friends empty
                // view.
                if (allFriends.size() == 0){
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou, getString(R.string.s_add_some_friends)));
                } else {
                    requestFriendConfig();
                }

            }

            @Override
            public void onError(int code, String desc) {
                String msg = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
                adapter.setNewInstance(null);
                // On failure the list is cleared and the SDK's error description is shown in the
                // empty view.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou, desc));
            }
        });
    }

    @Override
    public void showContentView(String action, BaseVo result) {
        // The action is matched by substring against the config endpoint used in
        // requestFriendConfig.
        if (action.contains("api/im/get_im_my_as_friends_config_list.html")){
            ImFriendAsMyConfigVo vo = (ImFriendAsMyConfigVo) result;
            // Walking backwards lets remove(i) run inside the loop without shifting rows not yet
            // visited; removing index 3 of 5 only moves index 4. Each friend takes the first
            // config entry with a matching user_id, and a friend with no entry keeps its defaults
            // and stays.
            for (int i = allFriends.size() - 1; i >= 0 ; i--) {
                FriendVo item = allFriends.get(i);
                for (int j = 0; j < vo.data.size(); j++) {
                    ImFriendAsMyConfigVo.DataDTO dataDTO = vo.data.get(j);
                    if (!TextUtils.isEmpty(item.identifier) && item.identifier.equals(dataDTO.user_id)){
                        item.is_simi = dataDTO.is_simi;
                        item.xiaohui_mode = dataDTO.xiaohui_mode;
                        item.jiami_mode = dataDTO.jiami_mode;
                        if (item.is_simi == 1)
                            allFriends.remove(i);
                        break;
                    }
                }
            }

            // Sorting keeps equal head letters together for the adapter's headers and side-bar
            // lookups.
            Collections.sort(allFriends);
            adapter.setNewInstance(allFriends);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommit() {
    }

    @Override
    public void onTouchUp() {

    }
}
