/*
 * Shows the members of a group who are barred from sending messages and lets the user lift the bar
 * for one of them. loadData posts the list request, and its reply arrives in showContentView. The
 * reply's user ids are resolved to nicknames and avatars through the IM SDK's friendship manager,
 * and the results fill memberList and the adapter. Tapping an item's tv_disable opens a
 * SaveQrDialog whose confirm button calls requestCancelDisable; the success reply removes that
 * member and sets result code 1. A search box filters memberList by nickname and records each new
 * keyword in search history.
 */
package com.example.chaoyun.module.im.ui;

import app.data.db.ChatDbManager;
import app.cytetra.CyteTraDbManager;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;
import com.example.chaoyun.module.im.adapter.DisableListAdapter;
import com.example.chaoyun.module.im.vo.DisabledVo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class GroupDisabledMembersActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.et_input_search)
    public EditText et_input_search;
    @BindView(R.id.iv_del_input_search)
    public ImageView iv_del_input_search;

    public DisableListAdapter disableListAdapter;

    /**
     * Both come from the intent extras written by newIntent; groupOwnerId must be non-null when a
     * cancel is sent, because it is compared with the logged-in user's id.
     */
    public String groupId;
    public String groupOwnerId;

    /**
     * Index into the adapter's current, possibly filtered, data; it is set on each tv_disable tap
     * and read when the cancel reply arrives.
     */
    public int selectedPosition;
    public DisabledVo disabledVo;

    public String searchKeyword;

    /**
     * Full unfiltered list built from the SDK results; searches copy from it, so the adapter's
     * data can be replaced without losing members.
     */
    public List<FriendVo> memberList = new ArrayList<>();

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_disabled_members;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView rootView, Intent mIntent) {
        super.initView(savedInstanceState, rootView, mIntent);

        rootView.setTitle(getString(R.string.s_select_group_members));

        groupId = getIntent().getStringExtra("groupID");
        groupOwnerId = getIntent().getStringExtra("groupMinId");

        disableListAdapter = new DisableListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(disableListAdapter);

        disableListAdapter.addChildClickViewIds(R.id.tv_disable);
        disableListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_disable) {
                    // The position is remembered because the cancel reply arrives asynchronously
                    // and must know which row to drop.
                    selectedPosition = position;
                    showActionDialog(disableListAdapter.getItem(selectedPosition).identifier);
                }
            }
        });

        setupSearch();

        iv_del_input_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_input_search.setText("");
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadDisabledList();
    }

    @Override
    public void showContentView(String requestDataName, BaseVo vo) {
        super.showContentView(requestDataName, vo);
        // Replies are told apart by the request path passed to postData, matched as a substring.
        if (requestDataName.contains("api/im/get_disable_send_msg_list.html")) {
            disabledVo = (DisabledVo) vo;
            loadFriendInfo();
        } else if (requestDataName.contains("api/im/del_user_disable_send_msg.html")) {
            showToast(getString(R.string.s_successfully));
            // memberList is updated by object, not by index, because the adapter may show a
            // filtered subset. This step must come before adapter.remove, which shifts the items
            // so that getItem(selectedPosition) would then return the next row.
            memberList.remove(disableListAdapter.getItem(selectedPosition));
            disableListAdapter.remove(selectedPosition);
            // Result code 1 is set after each successful removal.
            setResult(1);
        }
    }


    private void loadDisabledList() {
        presenter.setNeedDialog(false);
        // The list fetch passes false to setNeedDialog, while the cancel request passes true.
        presenter.postData("api/im/get_disable_send_msg_list.html",
                new RequestParams().getParams(),
                new BaseParams().put("group_id", groupId).getParams(), DisabledVo.class);
    }


    private void setupSearch() {
        et_input_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(et_input_search, 0);
                }
            }
        });
        // The watcher only toggles the clear button: visible while text exists, gone when the box
        // is empty.
        et_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_del_input_search.setVisibility(View.VISIBLE);
                } else {
                    iv_del_input_search.setVisibility(View.GONE);
                }
            }
        });
        et_input_search.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        // Runs on any editor action, since actionId is not checked.
        et_input_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchKeyword = et_input_search.getText().toString();

                List<FriendVo> mSearchList = new ArrayList<>();
                // Matching is a case-sensitive substring test on nickName: for example, keyword
                // "an" keeps "Dan" but not "ANN". An empty keyword restores the full list.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    for (int i = 0; i < memberList.size(); i++) {
                        if (memberList.get(i).nickName.contains(searchKeyword)) {
                            mSearchList.add(memberList.get(i));
                        }
                    }
                } else {
                    mSearchList.addAll(memberList);
                }

                // setNewInstance gives the adapter mSearchList as its data, so memberList stays
                // intact for the next search.
                disableListAdapter.setNewInstance(mSearchList);
                if (mSearchList.size() == 0) {
                    disableListAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
                }

                List<SearchHistoryVo> searchHistoryByKey = ChatDbManager.getSearchHistoryByKey(searchKeyword);
                // A keyword is inserted only when ChatDbManager finds no entry for it; the new
                // entry's id is the current time in milliseconds.
                if (searchHistoryByKey == null || searchHistoryByKey.size() == 0) {
                    SearchHistoryVo searchHistoryVo = new SearchHistoryVo();
                    searchHistoryVo.historyId = System.currentTimeMillis();
                    searchHistoryVo.historyName = searchKeyword;
                    long currId = CyteTraDbManager.getInstance().getDaoSession().getSearchHistoryVoDao().insert(searchHistoryVo);
                }

                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_input_search.getWindowToken(), 0);
                // Returning true consumes the action, so the editor does not apply its default
                // handling.
                return true;
            }
        });
    }

    private void loadFriendInfo() {
        // Resolves every id in the DisabledVo's user_id_list in one call; the callback fills
        // memberList and the adapter.
        V2TIMManager.getFriendshipManager().getFriendsInfo(disabledVo.user_id_list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                String info = "AddFriendActivity 搜索好友成功" + v2TIMFriendInfoResults.size();

                int size = v2TIMFriendInfoResults.size();
                // An empty result leaves both memberList and the adapter untouched.
                if (size == 0) return;
                for (int i = 0; i < v2TIMFriendInfoResults.size(); i++) {
                    V2TIMUserInfo v2TIMUserInfo = v2TIMFriendInfoResults.get(i).getFriendInfo().getUserProfile();
                    FriendVo mVo = new FriendVo();
                    mVo.faceUrl = v2TIMUserInfo.getFaceUrl();
                    mVo.nickName = v2TIMUserInfo.getNickName();
                    mVo.identifier = (v2TIMUserInfo.getUserID());
                    memberList.add(mVo);

                }
                // The accumulated list is appended to the adapter in one call after the loop.
                disableListAdapter.addData(memberList);
            }

            @Override
            public void onError(int code, String desc) {
                // On SDK failure the error description is shown and no retry is made.
                showToast(desc);
            }
        });
    }

    private void showActionDialog(String userId) {
        // The dialog holds this activity, so it can call requestCancelDisable on confirm, and it
        // also holds the member's user id.
        SaveQrDialog dialog = new SaveQrDialog(this, mActivity, userId);
        dialog.show();
    }

    /**
     * Package-private so DialogClickListener can call it. is_ow is true only when the logged-in
     * user's id equals groupOwnerId. The plain parameters and the EncryptedParams payload in
     * rand_str both carry group_id and del_user_id.
     */
    void requestCancelDisable(String userId) {
        presenter.setNeedDialog(true);
        presenter.postData("api/im/del_user_disable_send_msg.html",
                new RequestParams().getParams(),
                new BaseParams().put("group_id", groupId)
                        .put("del_user_id", userId)
                        .put("rand_str", new EncryptedParams()
                                .put("group_id", groupId)
                                .put("is_ow", groupOwnerId.equals(WrapperApplication.getUserInfo().user_id))
                                .putUserId()
                                .put("del_user_id", userId).toEncryptedJson()).getParams(), BaseVo.class);
    }

    /**
     * The extra keys must match the ones initView reads: groupID and groupMinId.
     */
    public static Intent newIntent(Context mContext, String groupId, String groupOwnerId) {
        return new Intent(mContext, GroupDisabledMembersActivity.class)
                .putExtra("groupID", groupId)
                .putExtra("groupMinId", groupOwnerId);
    }
}
