/*
 * Lets the user pick a group member to receive ownership of an IM group. Members are fetched page
 * by page from the IM group manager into friends; once the last page arrives, the member whose ID
 * matches groupMinId is dropped, the list is shown through BookAdapterV2 and the search box is
 * wired up. Tapping a member opens a confirmation dialog whose confirm button, after a delay,
 * calls transferOwner. On success that shows a waiting dialog, asks the SDK to transfer ownership,
 * sends a custom group message naming the new owner and finishes with result code 3. Touching a
 * side-bar letter scrolls the list to the first entry under it.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.cytetra.HeadLetterUtils;
import app.ui.base.BaseBottomDialog;
import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.example.chaoyun.module.im.adapter.BookAdapterV2;
import com.example.chaoyun.widget.HintSideBar;
import com.example.chaoyun.widget.SideBar;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustom;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;
import widget.style.auto.layout.util.AutoUtils;

/**
 * The group ID and the member to exclude come from the launching intent (see newIntent);
 * implementing the side-bar listener is what lets onLetterChanged scroll the list.
 */
public class MasterManagementRightActivity extends WrapperMvpActivity<CommonPresenter> implements SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    public HintSideBar hintSideBar;

    /**
     * Group whose members are listed and whose owner is transferred; read from the "groupID" extra
     * in initView.
     */
    public String groupId;
    /**
     * User ID left out of the member list after the last page loads; read from the "groupMinId"
     * extra.
     */
    public String groupMinId;
    /**
     * Waiting dialog, created on the first transfer attempt and reused afterwards.
     */
    public BaseBottomDialog transferDialog;
    /**
     * Every loaded member across all pages, minus the excluded one; search filtering reads from
     * this list.
     */
    public List<FriendVo> friends = new ArrayList<>();
    /**
     * Reused search result list, cleared and refilled on each text change and then handed to the
     * adapter.
     */
    public List<FriendVo> filteredFriends = new ArrayList<>();
    public String keyword;
    public BookAdapterV2 adapter;
    public LinearLayoutManager layoutManager;
    public HintSideBarFragment.SelectionListener sideBarListener;

    @Override
    public int getViewLayout() {
        return R.layout.activity_master_management_right;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character of the touched letter is used; a result of -1 is ignored, so
        // the list does not move.
        int position = adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * No presenter results are used; all data here arrives through IM SDK callbacks.
     */
    @Override
    public void showContentView(String type, BaseVo vo) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent receivedIntent) {
        title.setTitle(getString(R.string.s_select_group_master));
        // These extra keys must match the ones written by newIntent.
        groupId = getIntent().getStringExtra("groupID");
        groupMinId = getIntent().getStringExtra("groupMinId");
        adapter = new BookAdapterV2();
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent receivedIntent) {
        // Sequence 0 requests the first page of members.
        fetchGroupMembers(0);
    }

    /**
     * Loads one page starting at nextSeq, appends the converted members to friends, and calls
     * itself with the returned sequence until that is 0. Only the final page's callback filters,
     * shows and wires up the list, so the adapter never holds a partial list. For example, a group
     * spread over two pages runs fetch(0), then fetch(n), and only the second callback builds the
     * UI.
     */
    private void fetchGroupMembers(final long nextSeq) {
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<V2TIMGroupMemberFullInfo> memberInfoList = result.getMemberInfoList();
                for (int i = 0; i < memberInfoList.size(); i++) {
                    V2TIMGroupMemberFullInfo info = memberInfoList.get(i);
                    FriendVo friend = new FriendVo();
                    friend.identifier = info.getUserID();
                    // A non-empty friend remark takes priority over the member's own nickname, so
                    // search matching and the head letter use the name this user sees.
                    friend.nickName = TextUtils.isEmpty(info.getFriendRemark()) ? info.getNickName() : info.getFriendRemark();
                    friend.faceUrl = info.getFaceUrl();
                    friend.role = info.getRole();
                    friend.JoinTime = info.getJoinTime();
                    // headLetter places the member under a side-bar section; headLetterStr is the
                    // same letter as text.
                    friend.headLetter = HeadLetterUtils.getHeadLetter(friend.nickName);
                    friend.headLetterStr = String.valueOf(friend.headLetter);
                    friends.add(friend);
                }

                if (result.getNextSeq() == 0) {
                    //全部成员加载完毕，移除 groupMinId 对应的成员
                    for (int m = 0; m < friends.size(); m++) {
                        // Only the first matching member is removed; if none matches, the list
                        // stays whole.
                        if (friends.get(m).identifier.equals(groupMinId)) {
                            friends.remove(m);
                            break;
                        }
                    }
                    adapter.setNewInstance(friends);
                    // Set only once the full list is in place; the item is read from whatever list
                    // the adapter holds at tap time, so taps also work on filtered results.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            FriendVo friend = (FriendVo) adapter.getItem(position);
                            showSelectConfirmDialog(friend);
                        }
                    });
                    // Search is wired up only after friends is complete.
                    setupSearch();
                    return;
                }

                fetchGroupMembers(result.getNextSeq());
            }

            @Override
            public void onError(int code, String desc) {
                String log = "获取群成员失败" + code + desc;
                // Paging stops at the failing page and the list stays empty; the toast shows the
                // error code and description.
                showToast(log);
            }
        });
    }

    // The dialog's help() runs inside its super constructor, before its own fields are set.
    private FriendVo pendingFriend;

    /**
     * The dialog also keeps its own reference to friend, and that copy is what the confirm button
     * passes to transferOwner.
     */
    private void showSelectConfirmDialog(final FriendVo friend) {
        pendingFriend = friend;
        new ConfirmSelectDialog(this, mActivity, friend).show();
    }

    /**
     * Shows a waiting dialog, then 700 ms later asks the SDK to make friend the group owner. On
     * success it dismisses the dialog, toasts, sets result code 3 and sends a
     * group_manager_setting custom message with settingType 2 naming the new owner. The activity
     * finishes whether or not that send succeeds. On failure the dialog is dismissed and the SDK
     * description is toasted, leaving the screen open for another choice.
     */
    private void transferOwner(final FriendVo friend) {
        // Created once and reused, so a retry after a failure shows the same dialog instance.
        if (transferDialog == null) {
            transferDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder vh) {
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    // Fixed scaled size of 240 by 240, centred.
                    setDialogParams(dialog, AutoUtils.scaleWidth(240), AutoUtils.scaleHeight(240), Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_master_managment_right_v2;
                }
            };
        }
        transferDialog.show();

        // new Handler() binds to the calling thread's looper; this runs from the confirm runnable
        // on the UI thread, so run() and the dialog calls in the callbacks start from there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WrapperApplication.getImManager();
                V2TIMManager.getGroupManager().transferGroupOwner(groupId, friend.identifier, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        transferDialog.dismiss();
                        showToast(getString(R.string.s_transfer_successs));
                        // Set before the notification is sent, so the caller receives code 3
                        // whatever happens to that message.
                        setResult(3);
                        Gson gson = new Gson();
                        GroupMsgCustom gmc = new GroupMsgCustom();
                        gmc.settingAdministratorUserId = friend.identifier;
                        gmc.settingAdministratorUserName = friend.nickName;
                        gmc.settingType = 2;
                        MessageCustom custom = new MessageCustom();
                        custom.version = TUIKitConstants.version;
                        custom.businessID = "group_manager_setting";
                        custom.opUser = WrapperApplication.getMemberInfo().nick_name;
                        // The payload is encoded twice: gmc is serialized into custom.content, and
                        // custom is serialized again as the custom message body.
                        custom.content = gson.toJson(gmc);
                        V2TIMMessage message =
                                MessageInfoUtil.buildGroupCustomMessage(gson.toJson(custom));
                        // Sent to the group rather than a single user (receiver null, groupId
                        // given), with priority 0 and onlineUserOnly false.
                        V2TIMManager.getMessageManager().sendMessage(message,
                                null, groupId, 0, false,
                                null, new V2TIMSendCallback<V2TIMMessage>() {
                                    @Override
                                    public void onProgress(int progress) {

                                    }

                                    @Override
                                    public void onSuccess(V2TIMMessage message) {
                                        // Only a delivered notification posts ImEvent(17) on the
                                        // EventBus; both outcomes close the screen.
                                        EventBus.getDefault().post(new ImEvent(17));
                                        finish();
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        String log = "转让成功群失敗" + desc;
                        transferDialog.dismiss();
                        // Only the SDK's description is shown; no result code is set on this path.
                        showToast(desc);
                    }
                });
            }
        }, 700);
    }

    /**
     * Making the box focusable in touch mode lets the tap give it focus, which fires the focus
     * listener from setupSearch that opens the keyboard.
     */
    @OnClick({R.id.et_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                break;
        }
    }

    /**
     * Installs search behaviour: gaining focus opens the soft keyboard, each text change rebuilds
     * filteredFriends from friends by a case-sensitive substring match on nickName, and the search
     * IME action only re-enables focus. For example, typing "an" keeps members whose nickname
     * contains "an" and highlights it in the app theme colour; no match clears the adapter and
     * shows the empty-search view.
     */
    private void setupSearch() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearch, 0);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = etSearch.getText().toString();
                // Before any members load, there is nothing to filter, though the text is still
                // recorded in keyword.
                if (friends.size() == 0)
                    return;
                filteredFriends.clear();
                if (TextUtils.isEmpty(keyword)) {
                    // Empty text restores every member, and highlighting is still applied with the
                    // empty keyword.
                    filteredFriends.addAll(friends);
                } else {
                    for (int i = 0; i < friends.size(); i++) {
                        FriendVo friend = friends.get(i);
                        if (friend.nickName.contains(keyword)) {
                            filteredFriends.add(friend);
                        }
                    }
                }
                if (filteredFriends.size() != 0) {
                    adapter.setHighlight(keyword, WrapperApplication.getConfigs().app_theme_color);
                    // Sorting uses FriendVo's natural order on the filtered copy only, so friends
                    // keeps its load order.
                    Collections.sort(filteredFriends);
                    // From here on the adapter holds filteredFriends, so the next text change
                    // clears the very list on screen before refilling it.
                    adapter.setNewInstance(filteredFriends);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null list empties the adapter so the empty view set next is shown.
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(getEmptyView(mRecyclerView,R.mipmap.default_page,getString(R.string.s_temporarily_data_search)));
                }
            }
        });
        etSearch.setHint(getString(R.string.f_search));
        etSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                // Returning true consumes the search action, so the IME does not handle it
                // further.
                return true;
            }
        });
    }

    /**
     * Builds the launch intent with the two extras initView reads; groupMinId names the member
     * hidden from the list.
     */
    public static Intent newIntent(Context packageContext, String groupId, String groupMinId) {
        Intent intent = new Intent(packageContext, MasterManagementRightActivity.class);
        intent.putExtra("groupID", groupId);
        intent.putExtra("groupMinId", groupMinId);
        return intent;
    }

    @Override
    public void onTouchUp() {

    }

    /**
     * Confirmation dialog for one chosen member: cancel only closes it, while confirm closes it
     * and starts transferOwner for the stored vo after a delay.
     */
    class ConfirmSelectDialog extends BaseBottomDialog {

        FriendVo vo;
        /**
         * Kept so SelectMasterRunnable can call activity.transferOwner(vo) from the listener
         * chain.
         */
        MasterManagementRightActivity activity;

        public ConfirmSelectDialog(MasterManagementRightActivity activity, Context context, FriendVo vo) {
            super(context);
            this.activity = activity;
            this.vo = vo;
        }

        @Override
        public void help(ViewHolder vh) {
            ((TextView) vh.findView(R.id.tv_s_ok_se_q)).setText(String.format(MasterManagementRightActivity.this.getString(R.string.s_ok_se_q), pendingFriend.nickName));
            // One listener serves both buttons and tells them apart by view ID.
            DialogClickListener listener = new DialogClickListener(this);
            vh.setOnClickListeners(listener, R.id.tv_cancel, R.id.tv_confirm);
        }

        @Override
        public void setDialogParams(Dialog dialog) {
            dialog.setCanceledOnTouchOutside(true);
            // Scaled width of 620, height wrapping the content, centred.
            setDialogParams(dialog, AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_master_managment_right;
        }

        class DialogClickListener implements View.OnClickListener {

            ConfirmSelectDialog dialog;

            DialogClickListener(ConfirmSelectDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.tv_confirm:
                        dialog.dismiss();
                        Handler handler = new Handler();
                        // Waits 300 ms after dismissing this dialog; transferOwner then waits a
                        // further 700 ms before calling the SDK.
                        handler.postDelayed(new SelectMasterRunnable(this), 300);
                        break;
                }
            }

            class SelectMasterRunnable implements Runnable {

                DialogClickListener listener;

                SelectMasterRunnable(DialogClickListener listener) {
                    this.listener = listener;
                }

                @Override
                public void run() {
                    ConfirmSelectDialog confirmSelectDialog = listener.dialog;
                    // Follows listener to dialog to activity, so the member passed is the dialog's
                    // stored vo.
                    confirmSelectDialog.activity.transferOwner(confirmSelectDialog.vo);
                }
            }
        }
    }
}
