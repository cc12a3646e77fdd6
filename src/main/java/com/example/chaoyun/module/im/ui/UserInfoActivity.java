/*
 * Shows another user's chat settings screen, reached through newIntent, and keeps each on-screen
 * switch in step with the IM SDK and with the local ImVo record. initView reads the extras,
 * measures the switch track and draws the switches in their default state, then loads the stored
 * record 200 ms later and redraws what it says is on. Taps flip a flag, animate the switch, write
 * the flag into the record through ChatDbManager and post an ImEvent over EventBus. For group
 * chats, loadData and showContentView work out whether the mute row shows. Friend deletion and
 * blacklist changes go through the IM SDK's callbacks before the activity finishes or redraws.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;

import org.greenrobot.eventbus.EventBus;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.im.vo.ManagersVo;
import com.example.chaoyun.module.im.vo.UserIsDisableVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;

import java.util.ArrayList;
import java.util.List;

import app.data.db.ChatDbManager;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

/**
 * The static helpers at the bottom take the activity as an argument, and the anonymous SDK
 * callbacks reach its state through several of them.
 */
public class UserInfoActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.iv_top_chat)
    public ImageView ivTopChat;
    @BindView(R.id.iv_disturb_messages)
    public ImageView ivDisturbMessages;
    @BindView(R.id.cl_top_chat)
    public AutoConstraintLayout clTopChat;
    @BindView(R.id.cl_disturb_messages)
    public AutoConstraintLayout clDisturbMessages;
    /**
     * Switch flags: true draws the knob at slideDistance, false at 0. Only isTopChat and
     * isBlackList are written back to imVo.
     */
    public boolean isTopChat;
    public boolean isDisturbMessages;
    public String userId;
    public int containerWidth; // 容器宽度
    public int iconWidth;      // 图标宽度
    /**
     * Shared by all three animate methods, each of which recomputes it from the two measured
     * widths just before it animates.
     */
    public int slideDistance;
    public boolean isBlackList = false;
    @BindView(R.id.iv_join_blacklist)
    public ImageView ivJoinBlacklist;
    @BindView(R.id.cl_join_blacklist)
    public AutoConstraintLayout clJoinBlacklist;
    public BaseBottomDialog deleteFriendDialog;
    public String userName;
    @BindView(R.id.tv_friend_remark)
    public TextView tvFriendRemark;
    /**
     * Read from the "isYinsi" extra; 1 makes the remark text show "*" instead of userName, here
     * and when the remark screen opens.
     */
    public int isPrivate;
    @BindView(R.id.ll_setting_remark)
    public LinearLayout llSettingRemark;
    @BindView(R.id.tv_set_group_jin_yan)
    public TextView tv_set_group_jin_yan;
    @BindView(R.id.ll_set_group_jin_yan)
    public LinearLayout ll_set_group_jin_yan;
    /**
     * groupMinId is compared against the logged-in user's id and against userId to decide who may
     * change the mute state. Both are null when the screen is not opened from a group.
     */
    public String groupId;
    public String groupMinId;
    /**
     * Null until loadImVo runs, then either the stored row for userId or a freshly saved default.
     */
    public ImVo imVo;
    /**
     * 1 makes deleteFriend send a custom message to the other user before deleting the friendship;
     * any other value deletes at once.
     */
    public int personalLetter;

    @Override
    public int getViewLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView tv, Intent intent) {
        // Each key read here matches one written by newIntent; the ints fall back to 0 when
        // absent.
        this.userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("userName");
        isPrivate = getIntent().getIntExtra("isYinsi",0);
        groupMinId = getIntent().getStringExtra("groupMinId");
        groupId = getIntent().getStringExtra("groupId");
        personalLetter = getIntent().getIntExtra("personal_letter", 0);

        tv.setTitle(getString(R.string.s_user_details));
        // The remark row is hidden when the shown user is the logged-in IM user.
        llSettingRemark.setVisibility(userId.equals(WrapperApplication.getImManager().getLoginUser()) ? View.GONE : View.VISIBLE);
        tvFriendRemark.setText(userName);
        if(isPrivate==1){
            tvFriendRemark.setText("*");
        }
        // 初始化容器和图标宽度
        captureWidths();

        // 初始化开关状态
        initSwitches();
        // Runs loadImVo on a main-thread Handler 200 ms after initView, so the stored flags are
        // applied after the switches have first been drawn in their default state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadImVo();
            }
        }, 200);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        //判断群身份，如果是群主
        if(!TextUtils.isEmpty(groupMinId)){
            if(groupMinId.equals(WrapperApplication.getUserInfo().user_id)){
                if(groupMinId.equals(userId)){
                    ll_set_group_jin_yan.setVisibility(View.GONE);
                }else{
                    ll_set_group_jin_yan.setVisibility(View.VISIBLE);
                    this.loadDisableState(false);
                }
            }else{
                if(!groupMinId.equals(userId)){
                    this.loadManagers();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch keys on resultCode, not requestCode. 24 comes back from the remark screen and
        // 2 from the mute screen, matching the request codes used in onViewClicked.
        if(resultCode==24){
            if(data!=null&&!TextUtils.isEmpty(data.getStringExtra("remark"))){
                this.userName = data.getStringExtra("remark");
                tvFriendRemark.setText(userName);
                if(isPrivate==1){
                    tvFriendRemark.setText("*");
                }
                // Passes the new remark on to whoever started this screen, under the same result
                // code 24.
                this.setResult(24,data);
            }

        }else if(resultCode==2){
            // The mute screen returned 2, so the row is marked as muted locally without asking the
            // server again.
            disableVo.disable_state = 1;
            updateJinYanText();
        }
    }

    @OnClick({R.id.iv_top_chat, R.id.cl_top_chat, R.id.iv_disturb_messages, R.id.cl_disturb_messages, R.id.ll_clear_records, R.id.ll_complaints, R.id.iv_join_blacklist, R.id.cl_join_blacklist, R.id.tv_delete, R.id.ll_setting_remark, R.id.ll_set_group_jin_yan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_chat:
            case R.id.cl_top_chat:
                // The flag is flipped first, so the record, the animation and the event all see
                // the new value.
                isTopChat = !isTopChat;

                imVo.placedTop = isTopChat;
                // The updated placedTop value is handed to ChatDbManager.removeIm along with the
                // rest of the record.
                ChatDbManager.removeIm(imVo);

                animateTopChatSwitch();

                // Posts an ImEvent with code 12 so that subscribers elsewhere can react to the
                // top-chat change.
                EventBus.getDefault().post(new ImEvent(12));

                break;
            case R.id.iv_disturb_messages:
            case R.id.cl_disturb_messages:
                // Only the flag and the switch change here; nothing is stored and no event is
                // posted.
                isDisturbMessages = !isDisturbMessages;
                animateDisturbSwitch();
                break;
            case R.id.iv_join_blacklist:
            case R.id.cl_join_blacklist:
                toggleBlackList();

                break;
            case R.id.ll_clear_records:
                //清除聊天记录
                showClearRecordsDialog();


                break;
            case R.id.tv_delete:
                showDeleteFriendDialog();


                break;
            case R.id.ll_setting_remark:
                //设置备注
                Intent intent = SettingRemarkActivity.createIntent(mActivity, userId,(isPrivate==0?userName:"*"));
                startActivityForResult(intent, 24);
                break;
            case R.id.ll_complaints:
                //投诉
                com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo complaintChat = new com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo();
                complaintChat.setId(userId);
                complaintChat.setChatName(userName);
                startActivity(FeedBackActivityV2.getStartIntent(mActivity, complaintChat));
                break;
            case R.id.ll_set_group_jin_yan:
                // disableVo stays null until the state request has answered, so a tap before then
                // only shows a toast. A state of 0 opens the mute screen with request code 2; any
                // other state asks for confirmation before unmuting.
                if(disableVo!=null){
                    if(disableVo.disable_state==0){
                        startActivityForResult(SettingTabooActivity.newIntent(mActivity,groupMinId,groupId,userId),2);
                    }else{
                        //解除禁言
                        showSaveQrDialog();
                    }
                }else{
                    showToast(getString(R.string.s_qsh));
                }


                break;

        }
    }

    /**
     * Builds a new bottom dialog on every call. Its confirm button only shows a toast, and the
     * cancel button dismisses it.
     */
    private void showClearRecordsDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_clear_records:
                                //清空
                                showToast("清空清空");
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_clear_records, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // -1 is the value of MATCH_PARENT, so the dialog spans the full width and sits at
                // the bottom with its content height.
                setDialogParams(dialog, -1, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_clear_records;
            }
        }.show();
    }

    /**
     * Fetches the whole blacklist and scans it for userId. The flag is only ever set to true here,
     * and the switch is redrawn only when a match is found. On error the flag is left as it was.
     */
    private void loadBlackListState() {
        //获取黑名单
        WrapperApplication.getImManager();
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                for (int i = 0; i < v2TIMFriendInfos.size(); i++) {
                    if (userId.equals(v2TIMFriendInfos.get(i).getUserID())) {
                        isBlackList =true;
                        break;
                    }
                }
                if(isBlackList){
                    animateBlackListSwitch();
                }

            }

            @Override
            public void onError(int code, String desc) {
                String s = "黑名单拉取失败" + code + desc;

            }
        });
    }


    /**
     * Picks add or remove from the current isBlackList. The flag, the switch, the record and the
     * event all change only inside onSuccess, so a failed call leaves everything as it was and
     * shows a toast with the SDK code and description.
     */
    private void toggleBlackList() {
        List<String> userIDList = new ArrayList<>();
        userIDList.add(userId);

        if (isBlackList) {
            //已经在黑名单中->移出黑名单
            WrapperApplication.getImManager();
            V2TIMManager.getFriendshipManager().deleteFromBlackList(userIDList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    // Updates the flag before animating, because animateBlackListSwitch reads it
                    // to choose the direction.
                    setBlackList(UserInfoActivity.this, false);
                    animateBlackListSwitch();

                    // Copies the new flag into the record before handing it to
                    // ChatDbManager.removeIm, mirroring the top-chat path.
                    getImVo(UserInfoActivity.this).blackList = isBlackList(UserInfoActivity.this);
                    ChatDbManager.removeIm(getImVo(UserInfoActivity.this));

                    // Removal posts event code 10; adding, below, posts 9.
                    EventBus.getDefault().post(new ImEvent(10));

                }

                @Override
                public void onError(int code, String desc) {
                    String s = "移出黑名单失败" + code + desc;
                    showToast(s);
                }
            });
        } else {
            WrapperApplication.getImManager();
            V2TIMManager.getFriendshipManager().addToBlackList(userIDList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    setBlackList(UserInfoActivity.this, true);
                    animateBlackListSwitch();


                    getImVo(UserInfoActivity.this).blackList = isBlackList(UserInfoActivity.this);
                    ChatDbManager.removeIm(getImVo(UserInfoActivity.this));

                    EventBus.getDefault().post(new ImEvent(9));

                }

                @Override
                public void onError(int code, String desc) {
                    String s = "加入黑名单失败" + code + desc;
                    showToast(s);
                }
            });


        }
    }

    /**
     * getWidth returns 0 before layout, so both widths are read in runnables posted to the views.
     * Until those run, containerWidth and iconWidth keep their defaults of 0.
     */
    private void captureWidths() {
        // 在布局完成后捕获容器和图标的宽度
        clTopChat.post(new Runnable() {
            @Override
            public void run() {
                containerWidth = clTopChat.getWidth();
            }
        });

        ivTopChat.post(new Runnable() {
            @Override
            public void run() {
                iconWidth = ivTopChat.getWidth();
            }
        });
    }

    /**
     * Draws all three switches from their current flags. Called once from initView, before the
     * stored record is loaded.
     */
    private void initSwitches() {
        animateDisturbSwitch();
        animateTopChatSwitch();
        animateBlackListSwitch();
    }

    private void animateDisturbSwitch() {
        // Example: a 120 px track, a 40 px knob and dpToPx(7) returning 14 give 120 - 40 - 14 =
        // 66. Turning on animates translationX from 0 to 66, and turning off from 66 back to 0.
        slideDistance = containerWidth - iconWidth - AutoUtils.dpToPx(7);
        float targetX = isDisturbMessages ? slideDistance : 0f;
        float startX = isDisturbMessages ? 0f : slideDistance;

        ObjectAnimator animator = ObjectAnimator.ofFloat(ivDisturbMessages, "translationX", startX, targetX);
        animator.setDuration(200);
        animator.start();

        // setOpen on the container is set to match the flag, alongside the knob animation.
        clDisturbMessages.setOpen(isDisturbMessages);
    }

    private void animateTopChatSwitch() {
        // Same formula as the disturb switch, applied to the top-chat knob. The result is written
        // back into the shared slideDistance field.
        slideDistance = containerWidth - iconWidth - AutoUtils.dpToPx(7);
        float targetX = isTopChat ? slideDistance : 0f;
        float startX = isTopChat ? 0f : slideDistance;

        ObjectAnimator animator = ObjectAnimator.ofFloat(ivTopChat, "translationX", startX, targetX);
        animator.setDuration(200);
        animator.start();

        clTopChat.setOpen(isTopChat);
    }

    private void animateBlackListSwitch() {
        // Same formula again for the blacklist knob. Callers must update isBlackList before
        // calling, because the flag picks both the start and the end position.
        slideDistance = containerWidth - iconWidth - AutoUtils.dpToPx(7);
        float targetX = isBlackList ? slideDistance : 0f;
        float startX = isBlackList ? 0f : slideDistance;

        ObjectAnimator animator = ObjectAnimator.ofFloat(ivJoinBlacklist, "translationX", startX, targetX);
        animator.setDuration(200);
        animator.start();

        clJoinBlacklist.setOpen(isBlackList);
    }




    private void showDeleteFriendDialog() {
        // Built once and kept in deleteFriendDialog, so later taps reuse the same dialog. The
        // delete callbacks dismiss it through getDeleteFriendDialog.
        if (deleteFriendDialog == null) {
            deleteFriendDialog = new BaseBottomDialog(mActivity) {

                @Override
                public void help(ViewHolder holder) {
                    // The s_del_friend format string gets the current userName, which may be the
                    // remark just set.
                    holder.setText(R.id.tv_del_friend, String.format(getString(R.string.s_del_friend),getUserName(UserInfoActivity.this)));
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_delete:
                                    //删除好友
                                    deleteFriend();
                                    break;
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_delete, R.id.tv_cancel);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, -1, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_delete_friend;
                }
            };

        }
        deleteFriendDialog.show();
    }

    private void deleteFriend() {
        List<String> infoList = new ArrayList<>();
        infoList.add(userId);

        // With personalLetter 1, the friendship is deleted only after the custom message has been
        // sent. If sending fails, a toast is shown and the friend stays.
        if (1 == personalLetter) {
            //发自定义消息让对方更新列表
            DeleteChatRecordVo vo = new DeleteChatRecordVo();
            // The businessID is the only field set; it lets the receiving side tell this message
            // apart. Gson serialises it and the JSON bytes become the custom message payload.
            vo.businessID = "friend_list_delete";
            Gson gson = new Gson();
            String json = gson.toJson(vo);
            V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
            // Sends to userId as a one-to-one message with no group id and no offline push info.
            V2TIMManager.getMessageManager().sendMessage(message, userId, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    WrapperApplication.getImManager();
                    V2TIMManager.getFriendshipManager().deleteFromFriendList(infoList, 1, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {


                            // Removes the locally stored items keyed by this user's id before
                            // deciding whether the blacklist must also be cleared.
                            ChatDbManager.removeNewsByKey(getUserId(UserInfoActivity.this));
                            //结果码为31704时同时移出黑名单
                            if (31704 == v2TIMFriendOperationResults.get(0).getResultCode()) {
                                WrapperApplication.getImManager();
                                V2TIMManager.getFriendshipManager().deleteFromBlackList(infoList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                                    @Override
                                    public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                                        EventBus.getDefault().post(new ImEvent(7, getUserId(UserInfoActivity.this)));
                                        getDeleteFriendDialog(UserInfoActivity.this).dismiss();
                                        // Result code 3 tells the caller this user was deleted,
                                        // and finish closes this screen.
                                        setResult(3);
                                        finish();
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        // The friend is already deleted, so a failed blacklist removal ends the same way.
                                        onSuccess(null);

                                    }
                                });
                                // Returns so the finishing steps below do not run twice; the
                                // blacklist callback runs them instead.
                                return;
                            }
                            EventBus.getDefault().post(new ImEvent(7, getUserId(UserInfoActivity.this)));
                            getDeleteFriendDialog(UserInfoActivity.this).dismiss();
                            setResult(3);
                            finish();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            String s1 = "UserInfoActivity deleteFriends err code = " + code + ", desc = " + desc;
                            // On failure only the dialog closes. The activity stays open, no
                            // result is set, and the built message string is not shown.
                            getDeleteFriendDialog(UserInfoActivity.this).dismiss();
                        }
                    });
                }

                @Override
                public void onError(int code, String desc) {
                    runShowDeleteFailedToast(UserInfoActivity.this, getString(R.string.s_delete_failed));
                }

                @Override
                public void onProgress(int progress) {
                    // Progress reports are turned into a string and not used further.
                    String s = "progress   " + progress;
                }
            });
        } else {
            WrapperApplication.getImManager();
            // Same deletion flow as the branch above, started directly without the notice message.
            V2TIMManager.getFriendshipManager().deleteFromFriendList(infoList, 1, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    ChatDbManager.removeNewsByKey(getUserId(UserInfoActivity.this));
                    //结果码为31704时同时移出黑名单
                    if (31704 == v2TIMFriendOperationResults.get(0).getResultCode()) {
                        WrapperApplication.getImManager();
                        V2TIMManager.getFriendshipManager().deleteFromBlackList(infoList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                            @Override
                            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                                EventBus.getDefault().post(new ImEvent(7, getUserId(UserInfoActivity.this)));
                                getDeleteFriendDialog(UserInfoActivity.this).dismiss();
                                setResult(3);
                                finish();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // The friend is already deleted, so a failed blacklist removal ends the same way.
                                onSuccess(null);

                            }
                        });
                        return;
                    }
                    // Common ending when no blacklist removal is needed: notify subscribers with
                    // code 7 and the user id, close the dialog, set result 3 and finish.
                    EventBus.getDefault().post(new ImEvent(7, getUserId(UserInfoActivity.this)));
                    getDeleteFriendDialog(UserInfoActivity.this).dismiss();
                    setResult(3);
                    finish();
                }

                @Override
                public void onError(int code, String desc) {
                    String s1 = "UserInfoActivity deleteFriends err code = " + code + ", desc = " + desc;
                    getDeleteFriendDialog(UserInfoActivity.this).dismiss();
                }
            });

        }
    }

    private void loadManagers() {
        // No progress dialog for this background check; the answer arrives in showContentView
        // under the same URL.
        presenter.setNeedDialog(false);
        presenter.postData("api/im/get_managers.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("group_id",groupId)
                        .getParams(),
                ManagersVo.class);
    }

    /**
     * Shows a progress dialog while it runs. Besides the plain group and user ids, it sends a
     * rand_str built by EncryptedParams from the group id, whether the viewer is groupMinId, the
     * current user id and the id to unmute. The reply lands in showContentView.
     */
    private void postDelUserDisableSendMsg() {
        presenter.setNeedDialog(true);
        presenter.postData("api/im/del_user_disable_send_msg.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("group_id",groupId)
                        .put("del_user_id",userId)
                        .put("rand_str",new EncryptedParams()
                                .put("group_id",groupId)
                                .put("is_ow",groupMinId.equals(WrapperApplication.getUserInfo().user_id)).putUserId()
                                .put("del_user_id",userId)
                                .toEncryptedJson())
                        .getParams(),
                BaseVo.class);
    }

    /**
     * Mute state from the server for userId in groupId. disable_state 1 means muted and 0 not
     * muted. It is also changed locally after the mute screen returns and after a successful
     * unmute.
     */
    public UserIsDisableVo disableVo;
    /**
     * The flag only picks whether a progress dialog is shown: false when called from loadData,
     * true after the managers reply.
     */
    private void loadDisableState(boolean b) {
        presenter.setNeedDialog(b);
        presenter.postData("api/im/get_other_user_disable_send_msg_state.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("group_id", groupId)
                        .put("user_id", userId)
                        .getParams(),
                UserIsDisableVo.class);

    }
    @Override
    public void showContentView(String url, BaseVo data) {
        if (url.contains("api/im/get_managers.html")) {
            ManagersVo managersVo = (ManagersVo) data;
            if(managersVo.uids.contains(WrapperApplication.getUserInfo().user_id)){
                ll_set_group_jin_yan.setVisibility(View.VISIBLE);
                this.loadDisableState(true);
            }else{
                ll_set_group_jin_yan.setVisibility(View.GONE);
            }
        } else if (url.contains("api/im/get_other_user_disable_send_msg_state.html")) {
            disableVo = (UserIsDisableVo) data;
            updateJinYanText();
        }else if (url.contains("api/im/del_user_disable_send_msg.html")) {
            // The unmute request has succeeded, so the state is cleared locally instead of being
            // fetched again.
            disableVo.disable_state = 0;
            updateJinYanText();
        }
    }
    private void updateJinYanText() {
        // Shows the muted label only for state 1; every other value clears the text.
        tv_set_group_jin_yan.setText( disableVo.disable_state==1?getString(R.string.s_is_jinyan):"");
    }
    /**
     * Reuses the dialog_save_qr layout as an unmute confirmation. Its first button gets the s_jc
     * text and the theme's primary colour, and tapping it sends the unmute request and closes the
     * dialog.
     */
    private void showSaveQrDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_save_picture,getString(R.string.s_jc));
                holder.setTextColor(R.id.tv_save_picture, Color.parseColor(ThemeColors.getColorPrimary()));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_save_picture:
                                postDelUserDisableSendMsg();
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_save_picture, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_qr;
            }
        }.show();
    }
    /**
     * Restores the stored top-chat and blacklist flags and redraws only the switches that are on,
     * since initSwitches already drew every switch off. When no row exists for userId, it saves a
     * default record: type 1, not on top, saveBook false.
     */
    private void loadImVo() {
        imVo = ChatDbManager.getImById(this.userId);
        if(imVo!=null){
            isTopChat = imVo.placedTop;
            if(isTopChat){
                animateTopChatSwitch();
            }
            isBlackList = imVo.blackList;
            if(isBlackList){
                animateBlackListSwitch();
            }
        }




        if (imVo == null) {
            imVo = new ImVo();
            imVo.placedTop = false;
            imVo.saveBook = false;
            imVo.type = 1;
            imVo.userId = userId;
            ChatDbManager.saveIm(imVo);
        }
    }

    /**
     * Sets containerWidth on the given activity and returns the same value it was given.
     */
    public static int setContainerWidth(UserInfoActivity userInfoActivity, int i) {
        userInfoActivity.containerWidth= i;
        return i;
    }

    /**
     * Sets iconWidth on the given activity and returns the same value it was given.
     */
    public static int setIconWidth(UserInfoActivity userInfoActivity, int i) {
        userInfoActivity.iconWidth= i;
        return i;
    }

    public static void runAnimateBlackListSwitch(UserInfoActivity userInfoActivity) {
        userInfoActivity.animateBlackListSwitch();
    }

    /**
     * Used by the blacklist callbacks to store the new flag; returns the value it was given.
     */
    public static boolean setBlackList(UserInfoActivity userInfoActivity, boolean b) {
        userInfoActivity.isBlackList = b;
        return b;
    }

    /**
     * Lets the blacklist callbacks reach the activity's current record; may return null before
     * loadImVo has run.
     */
    public static ImVo getImVo(UserInfoActivity userInfoActivity) {
        return userInfoActivity.imVo;
    }

    public static boolean isBlackList(UserInfoActivity userInfoActivity) {
        return userInfoActivity.isBlackList;
    }

    public static void runShowToast(UserInfoActivity userInfoActivity, String clearPhotos) {
        userInfoActivity.showToast(clearPhotos);
    }

    public static void runDeleteFriend(UserInfoActivity userInfoActivity) {
        userInfoActivity.deleteFriend();
    }

    /**
     * Returns the cached delete dialog, which is non-null once showDeleteFriendDialog has run; the
     * delete callbacks dismiss it through here.
     */
    public static BaseBottomDialog getDeleteFriendDialog(UserInfoActivity userInfoActivity) {
        return userInfoActivity.deleteFriendDialog;
    }

    public static String getUserId(UserInfoActivity userInfoActivity) {
        return userInfoActivity.userId;
    }



    public static String getUserName(UserInfoActivity userInfoActivity) {
        return userInfoActivity.userName;
    }

    public static void runLoadImVo(UserInfoActivity userInfoActivity) {
        userInfoActivity.loadImVo();
    }

    /**
     * Writes every extra that initView reads, under the same keys. Pass isYinsi 1 to mask the
     * name, personalLetter 1 to send the deletion notice, and null group ids for a non-group
     * context.
     */
    public static Intent newIntent(Context weakReference,String accountId,String userName,int isYinsi,String groupMinId,String groupId,int personalLetter){
        return new Intent(weakReference,UserInfoActivity.class)
                .putExtra("user_id",accountId)
                .putExtra("userName",userName)
                .putExtra("isYinsi",isYinsi)
                .putExtra("groupMinId",groupMinId)
                .putExtra("groupId",groupId)
                .putExtra("personal_letter",personalLetter);
    }

    /**
     * Used by the send-failure path of deleteFriend to show the delete-failed toast on this
     * activity.
     */
    public static void runShowDeleteFailedToast(UserInfoActivity userInfoActivity, String deleteFailed) {
        userInfoActivity.showToast(deleteFailed);
    }

    /**
     * Sends the unmute request for the given activity's current group and user, just as confirming
     * the unmute dialog does.
     */
    public static void runPostDelDisableSendMsg(UserInfoActivity userInfoActivity) {
        userInfoActivity.postDelUserDisableSendMsg();
    }
}
