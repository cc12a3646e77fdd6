/*
 * Shows the settings screen for a one-to-one chat and applies each setting through the IM SDK, the
 * local chat database or the server. initView reads the ChatInfo, privacy flag and friend flag
 * from the launching Intent. loadData then starts a chain of loads: the enhance-config response
 * (handled in showContentView) sets which rows are visible and calls loadFriendInfo, whose two
 * nested friend lookups fill in the name and avatar and then request the mutual config. Pin and
 * blacklist changes are stored in the local ImVo row and posted as ImEvents. Secret channel,
 * transmission mode, destroy mode and two-sided clearing go through presenter.postData, and
 * showContentView dispatches each response by matching its URL. Each switch is drawn by sliding
 * its icon across a container whose width is captured after layout.
 */
package com.example.chaoyun.module.im.ui;

import app.data.db.ChatDbManager;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.RequestParams;
import app.cache.core.ImageLoader;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;

import widget.style.auto.layout.util.AutoUtils;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.im.vo.ImMutualConfigVo;
import com.example.chaoyun.module.news.MessageFragmentV3;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatDetailsActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * Pinned state, loaded from imVo.placedTop in loadImVo and written back to that row on each
     * toggle.
     */
    public boolean isTopChat;
    public boolean isBlackList;
    /**
     * Secret-channel state, set from the mutual config's self_is_simi and flipped only when a
     * post_set_simi response arrives, never at click time.
     */
    public boolean isSimi;
    /**
     * Last destroy mode sent to the server, read by the post_set_xiaohui response branch to choose
     * the row label.
     */
    public int xiaohuiMode;
    /**
     * Last transmission mode chosen (0 or 1 in the dialog), set before the request is sent and
     * returned to the caller on back press.
     */
    public int jiamiMode;
    /**
     * Changed only on the device; it is never stored or sent, and initView hides its row.
     */
    public boolean isDisturbMessages;
    public boolean isFriend; //是否是好友.
    public ChatInfo chatInfo;
    /**
     * Width of the top-chat switch container and of its icon, both set by the runnables posted in
     * captureWidths; they are 0 until those run.
     */
    public int containerWidth;
    public int iconWidth;
    /**
     * Recomputed by every animate method before use, so it always holds the value from the most
     * recent switch animation.
     */
    public int slideDistance;
    /**
     * Copied from the "isYinSi" extra; when it is 1, every place that sets the name or avatar then
     * replaces them with "*" and the default head image.
     */
    public int privacyFlag;
    /**
     * Local chat row for this peer, null until the delayed loadImVo runs and never null after it,
     * because a missing row is created there.
     */
    public ImVo imVo;
    /**
     * Dialogs built on first use and then reused; the transmission and destroy dialogs stay open
     * until the matching server response dismisses them.
     */
    public BaseBottomDialog transmissionDialog;
    public BaseBottomDialog overdueDialog;
    public BaseBottomDialog deleteFriendDialog;
    /**
     * Static, so the last friend info loaded by any instance of this screen stays in it after the
     * screen closes.
     */
    public static V2TIMFriendInfo friendInfo;
    public MMKV mmkv;
    /**
     * Clear time in whole seconds, kept so the post_clear_msg response can send the same value to
     * the peer in the custom message.
     */
    public String clearTimestamp;
    /**
     * Null until the enhance-config response arrives; the clear-records dialog checks it each time
     * it is built.
     */
    public EnhanceConfigVo enhanceConfig;
    @BindView(R.id.tv_chat_d)
    public TextView tvChatD;
    @BindView(R.id.iv_top_chat)
    public ImageView ivTopChat;
    @BindView(R.id.ll_simi)
    public LinearLayout llSimi;
    @BindView(R.id.cl_si_mi)
    public AutoConstraintLayout cl_si_mi;
    @BindView(R.id.iv_si_mi)
    public ImageView iv_si_mi;
    @BindView(R.id.ll_message_transfer_mode)
    public LinearLayout llMessageTransferMode;
    @BindView(R.id.ll_automatically_destroyed)
    public LinearLayout llAutomaticallyDestroyed;
    @BindView(R.id.tv_delete)
    public TextView tvdelete;
    @BindView(R.id.ll_clear_records)
    public LinearLayout llClearRecords;
    @BindView(R.id.iv_disturb_messages)
    public ImageView ivDisturbMessages;
    @BindView(R.id.cl_disturb_messages)
    public AutoConstraintLayout clDisturbMessages;
    @BindView(R.id.ll_disturb_messages)
    public LinearLayout llDisturbMessages;
    @BindView(R.id.ll_setting_remark)
    public LinearLayout llSettingRemark;
    @BindView(R.id.iv_join_blacklist)
    public ImageView ivJoinBlacklist;
    @BindView(R.id.cl_join_blacklist)
    public AutoConstraintLayout clJoinBlacklist;
    @BindView(R.id.iv_add_group)
    public ImageView ivAddGroup;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.cl_top_chat)
    public AutoConstraintLayout clTopChat;
    @BindView(R.id.ll_complaints)
    public LinearLayout llComplaints;
    //备注
    @BindView(R.id.tv_message_setting_remark)
    public TextView tvMessageSettingRemark;
    @BindView(R.id.tv_friend_remark)
    public TextView tvFriendRemark;

    @BindView(R.id.tv_message_transfer_mode)
    public TextView tv_message_transfer_mode;
    @BindView(R.id.tv_automatically_destroyed)
    public TextView tv_automatically_destroyed;

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        mmkv = WrapperApplication.getDefaultMmkv();
        titleView.setTitle(getString(R.string.s_chat_details));
        // Every method dereferences chatInfo, so the screen must be started with a "chatInfo"
        // extra, as newIntent does.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        privacyFlag = getIntent().getIntExtra("isYinSi", 0);
        isFriend = getIntent().getBooleanExtra("isFriend", false);
        // The widths are read only after layout, so they are still 0 while initView runs.
        captureWidths();
        // Complaints are hidden when the chat id equals the logged-in user's own id.
        llComplaints.setVisibility(chatInfo.getId().equals(WrapperApplication.getImManager().getLoginUser()) ? View.GONE : View.VISIBLE);
        llDisturbMessages.setVisibility(View.GONE);
        llSettingRemark.setVisibility(View.VISIBLE);

        // initSwitches reads containerWidth and iconWidth, which are set only when the runnables
        // posted by captureWidths have run. If they have not run before this delay ends, both are
        // 0 and slideDistance becomes -AutoUtils.scaleDp(7).
        new Handler().postDelayed(() -> {
            initSwitches();
            loadImVo();
        }, 200);
    }

    /**
     * 捕获布局容器宽度和图标宽度
     */
    private void captureWidths() {
        // View.post queues the reads to run after the view is attached and laid out, when getWidth
        // returns the measured size.
        clTopChat.post(() -> containerWidth = clTopChat.getWidth());
        ivTopChat.post(() -> iconWidth = ivTopChat.getWidth());
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the enhance-config request starts here; the friend lookups and the mutual-config
        // request are started from its response.
        loadEnhanceConfig();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_chat_details;
    }


    /**
     * 加载好友信息
     */
    private void loadFriendInfo() {
        // One-element list holding the peer id, used by both friend lookups.
        List<String> list = new ArrayList<>();
        list.add(chatInfo.getId());
        // The first lookup, made through the app's IM manager, supplies the remark and the appNo
        // from the peer's profile.
        WrapperApplication.getImManager().getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                if (v2TIMFriendInfoResults == null || v2TIMFriendInfoResults.size() == 0) {
                    return;
                }
                V2TIMFriendInfoResult friendInfoResult = v2TIMFriendInfoResults.get(0);
                // A non-empty remark is shown in all three name labels and takes priority: the
                // second lookup writes the nickname only when this remark is empty.
                String friendRemark = friendInfoResult.getFriendInfo().getFriendRemark();
                if (!TextUtils.isEmpty(friendRemark)) {
                    tvChatD.setText(friendRemark);
                    tvFriendRemark.setText(friendRemark);
                    tvMessageSettingRemark.setText(friendRemark);
                }
                // Masking runs after the remark is set, so with privacyFlag 1 the title and
                // setting labels show "*" while tvFriendRemark keeps the real remark.
                if (privacyFlag == 1) {
                    tvChatD.setText("*");
                    tvMessageSettingRemark.setText("*");
                    ImageLoader.loadImage(mActivity, ivHead, "", TextData.getImageHead());
                }

                //获取AppNo值.
                Map<String, byte[]> customInfo = friendInfoResult.getFriendInfo().getUserProfile().getCustomInfo();
                String appNo = "";
                if (customInfo.get("appNo") != null) {
                    appNo = new String(customInfo.get("appNo"));
                }
                //appNO
                chatInfo.setAppNumber(appNo);
                // The second lookup goes straight through V2TIMManager; when it returns a result
                // it stores friendInfo, loads the face URL and applies a corner radius of 4.
                V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                        String log = "AddFriendActivity 搜索好友成功" + v2TIMFriendInfoResults.size();
                        if (v2TIMFriendInfoResults.size() != 0) {
                            //在当前用户的好友列表中
                            friendInfo = v2TIMFriendInfoResults.get(0).getFriendInfo();
                            ImageLoader.loadImage(mActivity, ivHead, friendInfo.getUserProfile().getFaceUrl());
                            IconShapeHelper.applyIconShapeWithRadius(ivHead,4);
                            // Example: with an empty remark and nickname "Ann", all three labels
                            // become "Ann". With privacyFlag 1, the title and setting labels then
                            // change to "*" and only tvFriendRemark keeps "Ann".
                            if (TextUtils.isEmpty(friendRemark)) {
                                tvChatD.setText(friendInfo.getUserProfile().getNickName());
                                tvMessageSettingRemark.setText(friendInfo.getUserProfile().getNickName());
                                tvFriendRemark.setText(friendInfo.getUserProfile().getNickName());
                            }
                            if (privacyFlag == 1) {
                                tvChatD.setText("*");
                                tvMessageSettingRemark.setText("*");
                                ImageLoader.loadImage(mActivity, ivHead, "", TextData.getImageHead());
                            }
                        }
                        // Mutual config is requested once both friend lookups finish, including on
                        // error. If the first returns an empty list, the secret-channel switch and
                        // the transmission and destroy labels are never loaded.
                        loadMutualConfig();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        loadMutualConfig();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                loadMutualConfig();
            }
        });
    }

    /**
     * 初始化开关状态
     */
    private void initSwitches() {
        // Each animate method slides from the opposite side toward the side that matches its flag.
        // At this point every flag is still false, so each icon moves from slideDistance to 0, and
        // loadImVo then re-animates the flags that are true.
        animateDisturbSwitch();
        animateTopChatSwitch();
        animateBlackListSwitch();
        animateSimiSwitch();
    }

    /**
     * Example: container 120 px, icon 40 px and scaleDp(7) of 14 px give slideDistance 66. true
     * animates translationX from 0 to 66, false from 66 to 0, and the flag is then passed to the
     * container's setOpen. All four switches use the top-chat widths.
     */
    private void animateBlackListSwitch() {
        int screenWidth = containerWidth;
        slideDistance = screenWidth - iconWidth - AutoUtils.scaleDp(7);
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivJoinBlacklist, "translationX", isBlackList ? 0 : slideDistance,
                isBlackList ? slideDistance : 0);
        anim.setDuration(200);
        anim.start();
        clJoinBlacklist.setOpen(isBlackList);
    }

    /**
     * Same slide as the blacklist switch, driven by isTopChat and also called on each pin toggle.
     */
    private void animateTopChatSwitch() {
        int screenWidth = containerWidth;
        slideDistance = screenWidth - iconWidth - AutoUtils.scaleDp(7);
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivTopChat, "translationX", isTopChat ? 0 : slideDistance,
                isTopChat ? slideDistance : 0);
        anim.setDuration(200);
        anim.start();
        clTopChat.setOpen(isTopChat);
    }

    /**
     * Driven by isSimi; it is called from the mutual-config and post_set_simi responses, not from
     * the click.
     */
    private void animateSimiSwitch() {
        int screenWidth = containerWidth;
        slideDistance = screenWidth - iconWidth - AutoUtils.scaleDp(7);
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv_si_mi, "translationX", isSimi ? 0 : slideDistance,
                isSimi ? slideDistance : 0);
        anim.setDuration(200);
        anim.start();
        cl_si_mi.setOpen(isSimi);
    }

    /**
     * Driven by isDisturbMessages; only the click handler changes that flag.
     */
    private void animateDisturbSwitch() {
        int screenWidth = containerWidth;
        slideDistance = screenWidth - iconWidth - AutoUtils.scaleDp(7);
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivDisturbMessages, "translationX", isDisturbMessages ? 0 : slideDistance,
                isDisturbMessages ? slideDistance : 0);
        anim.setDuration(200);
        anim.start();
        clDisturbMessages.setOpen(isDisturbMessages);
    }

    @OnClick({R.id.iv_top_chat, R.id.cl_top_chat, R.id.cl_disturb_messages, R.id.iv_disturb_messages, R.id.iv_add_group, R.id.ll_message_transfer_mode, R.id.ll_setting_remark, R.id.ll_complaints,
            R.id.tv_delete_cd, R.id.ll_clear_records, R.id.ll_look_user_details, R.id.ll_automatically_destroyed, R.id.iv_join_blacklist, R.id.cl_join_blacklist, R.id.ll_message_setting_remark, R.id.iv_si_mi, R.id.cl_si_mi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_look_user_details://查看好友信息
                // Opens user details in mode 2 for friends and 3 otherwise, with request code 24.
                // That is the same code the remark screens use, so onActivityResult treats any
                // result 24 that has a "remark" extra the same way.
                Intent intent = AddFriendActivity.newIntent(mActivity, isFriend ? 2 : 3, chatInfo.getId());
                startActivityForResult(intent, 24);
                break;
            case R.id.iv_top_chat://置顶聊天
            case R.id.cl_top_chat:
                // A tap before the delayed loadImVo has run is ignored, because there is no row to
                // update yet.
                if (imVo == null) {
                    break;
                }
                // Pinning is stored only in the local database; no server request is made.
                // ImEvent(12) is posted after the row is saved.
                isTopChat = !isTopChat;
                imVo.placedTop = isTopChat;
                ChatDbManager.updateIm(imVo);
                animateTopChatSwitch();
                EventBus.getDefault().post(new ImEvent(12));
                break;
            case R.id.iv_si_mi:
            case R.id.cl_si_mi:
                // No state changes here; isSimi flips and the switch moves only in the
                // post_set_simi response branch.
                toggleSimi();
                break;

            case R.id.cl_disturb_messages:
            case R.id.iv_disturb_messages://消息免打扰
                    // Only flips and redraws the local flag; nothing is saved, sent or posted.
                    isDisturbMessages = !isDisturbMessages;
                    animateDisturbSwitch();
                break;
            case R.id.ll_setting_remark://设置备注
                // Both remark rows open the editor with their own label's current text, which is
                // "*" when privacyFlag is 1.
                startActivityForResult(SettingRemarkActivity.createIntent(mActivity, chatInfo.getId(), tvChatD.getText().toString()), 24);
                break;
            case R.id.ll_message_setting_remark:
                startActivityForResult(SettingRemarkActivity.createIntent(mActivity, chatInfo.getId(), tvMessageSettingRemark.getText().toString()), 24);
                break;
            case R.id.ll_message_transfer_mode: {//消息传输方式
                showTransmissionDialog();
                break;
            }
            case R.id.ll_complaints://投诉
                startActivity(FeedBackActivityV2.getStartIntent(mActivity, chatInfo));
                break;
            case R.id.ll_automatically_destroyed: {
                //消息自动销毁
                showAutoDestroyDialog();
                break;
            }
            case R.id.tv_delete_cd://删除好友
                showDeleteFriendDialog();
                break;
            case R.id.ll_clear_records://清空消息.
                showClearRecordsDialog();
                break;
            case R.id.iv_join_blacklist://加入黑名单
            case R.id.cl_join_blacklist:
                toggleBlackList();
                break;
            case R.id.iv_add_group://添加到群聊
                // The contact selector is opened with arguments 1 and 0; this chat's id is not
                // passed.
                startActivity(SelectedContactActivity.newIntent(mActivity, 1, 0));
                break;

            default:
                break;
        }
    }

    /**
     * The action is chosen from the current isBlackList. The flag, switch, local row and event are
     * updated only in onSuccess, so after an error nothing changes.
     */
    private void toggleBlackList() {
        List<String> list = new ArrayList<>();
        list.add(chatInfo.getId());
        if (isBlackList) {
            WrapperApplication.getImManager().getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    // Removal posts ImEvent(10), while adding posts ImEvent(9).
                    isBlackList = false;
                    animateBlackListSwitch();
                    imVo.blackList = isBlackList;
                    ChatDbManager.updateIm(imVo);
                    EventBus.getDefault().post(new ImEvent(10));//黑名单.
                }

                @Override
                public void onError(int code, String desc) {
                    String error = "移出黑名单失败" + code + desc;
                }
            });
        } else {
            WrapperApplication.getImManager().getFriendshipManager().addToBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    isBlackList = true;
                    animateBlackListSwitch();
                    imVo.blackList = isBlackList;
                    ChatDbManager.updateIm(imVo);
                    EventBus.getDefault().post(new ImEvent(9));//黑名单.
                }

                @Override
                public void onError(int code, String desc) {
                    String error = "加入黑名单失败" + code + desc;
                }
            });
        }
    }

    /**
     * Sends the negated flag as an integer: with isSimi false it sends is_simi 1, and true sends
     * 0.
     */
    private void toggleSimi() {
        presenter.postData("api/im/post_set_simi.html", new RequestParams().getParams(),
                new BaseParams().put("from_user_id", WrapperApplication.getMemberInfo().user_id).
                        put("to_user_id", chatInfo.getId()).put("is_simi", !isSimi ? 1 : 0).getParams(), BaseVo.class);
    }

    /**
     * The row is keyed by the peer id. Only flags that are true are re-animated, because
     * initSwitches has already drawn every switch in the false position.
     */
    private void loadImVo() {
        imVo = ChatDbManager.getImById(chatInfo.getId());
        if (imVo != null) {
            isTopChat = imVo.placedTop;
            if (isTopChat) {
                animateTopChatSwitch();
            }
            isBlackList = imVo.blackList;
            if (isBlackList) {
                animateBlackListSwitch();
            }
        }
        // A missing row is created with type 1, not pinned, not saved, and stored at once, so
        // toggles always have a row to update.
        if (imVo == null) {
            imVo = new ImVo();
            imVo.placedTop = false;
            imVo.saveBook = false;
            imVo.type = 1;
            imVo.userId = chatInfo.getId();
            ChatDbManager.saveIm(imVo);
        }
    }

    /**
     * 显示删除好友对话框
     */
    private void showDeleteFriendDialog() {
        // Built once and reused; setCanceledOnTouchOutside(false) means it closes only through its
        // buttons or a successful or failed delete.
        if (this.deleteFriendDialog == null) {
            this.deleteFriendDialog = new BaseBottomDialog(mActivity) {

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_delete_friend;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHolder holder) {
                    // The name in the prompt comes from tvChatD, so under privacy it reads "*".
                    holder.setText(R.id.tv_del_friend, String.format(ChatDetailsActivity.this.getString(R.string.s_del_friend), tvChatD.getText().toString()));
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_delete:
                                    //删除
                                    deleteFriend();
                                    break;
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_delete, R.id.tv_cancel);
                }
            };
        }
        this.deleteFriendDialog.show();
    }

    /**
     * Both branches finish the same way after a successful friend-list removal: they remove the
     * local news entry, post ImEvent(7, id), dismiss the dialog, set result 3 and finish.
     */
    private void deleteFriend() {

        List<String> userIdList = new ArrayList<>();
        userIdList.add(chatInfo.getId());

        // For an existing friend, a custom "friend_list_delete" message is sent to the peer first,
        // and the friend-list removal runs only after that send succeeds. If the send fails, only
        // a toast is shown and the dialog stays open.
        if (isFriend) {
            DeleteChatRecordVo deleteChatRecordVo = new DeleteChatRecordVo();
            deleteChatRecordVo.businessID = "friend_list_delete";
            String message = new Gson().toJson(deleteChatRecordVo);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(message.getBytes());
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, chatInfo.getId(), null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    WrapperApplication.getImManager().getFriendshipManager().deleteFromFriendList(userIdList, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                            ChatDbManager.removeNewsByKey(chatInfo.getId());
                            EventBus.getDefault().post(new ImEvent(7, chatInfo.getId()));
                            deleteFriendDialog.dismiss();
                            ChatDbManager.existsByKey(chatInfo.getId());
                            setResult(3);
                            finish();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            String error = "UserInfoActivity deleteFriends err code = " + code + ", desc = " + desc;
                            deleteFriendDialog.dismiss();
                            showToast(getString(R.string.s_delete_failed));

                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    showToast(getString(R.string.s_delete_failed));
                }

                @Override
                public void onProgress(int i) {
                    String progress = "progress   " + i;
                }
            });
        } else {
            WrapperApplication.getImManager().getFriendshipManager().deleteFromFriendList(userIdList, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    ChatDbManager.removeNewsByKey(chatInfo.getId());
                    EventBus.getDefault().post(new ImEvent(7, chatInfo.getId()));
                    deleteFriendDialog.dismiss();
                    ChatDbManager.existsByKey(chatInfo.getId());
                    setResult(3);
                    finish();
                }

                @Override
                public void onError(int code, String desc) {
                    String error = "UserInfoActivity deleteFriends err code = " + code + ", desc = " + desc;
                    deleteFriendDialog.dismiss();
                    showToast(getString(R.string.s_delete_failed));

                }
            });
        }
    }

    /**
     * Mode 0 is plaintext and 1 is DES; the dialog stays open until the post_set_jiami response
     * dismisses it.
     */
    private void showTransmissionDialog() {
        if (this.transmissionDialog == null) {
            this.transmissionDialog = new BaseBottomDialog(mActivity) {

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_msg_transmission_way;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_plaintext_transmission:
                                    //明文传输
                                    setTransmissionMode(0);
                                    break;
                                case R.id.tv_des:
                                    //DES传输
                                    setTransmissionMode(1);
                                    break;
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_plaintext_transmission, R.id.tv_des, R.id.tv_cancel);
                }
            };
        }
        this.transmissionDialog.show();
    }

    /**
     * jiamiMode is assigned before the request, while the label changes only when the response
     * arrives.
     */
    private void setTransmissionMode(int mode) {
        jiamiMode = mode;
        presenter.postData("api/im/post_set_jiami.html", new RequestParams().getParams(),
                new BaseParams().put("from_user_id", WrapperApplication.getMemberInfo().user_id).
                        put("to_user_id", chatInfo.getId()).put("jiami_mode", mode).getParams(), BaseVo.class);

    }

    /**
     * The destroy dialog follows the same pattern; its options map to modes 4 (day) down to 1
     * (year), and 0 for permanent.
     */
    private void showAutoDestroyDialog() {
        if (this.overdueDialog == null) {
            this.overdueDialog = new BaseBottomDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_msg_overdue_destruction;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_permanent:
                                    //永久
                                    setAutoDestroyMode(0);
                                    break;
                                case R.id.tv_one_day:
                                    //1天
                                    setAutoDestroyMode(4);
                                    break;
                                case R.id.tv_one_week:
                                    //1周
                                    setAutoDestroyMode(3);
                                    break;
                                case R.id.tv_one_january:
                                    //1月
                                    setAutoDestroyMode(2);
                                    break;
                                case R.id.tv_one_year:
                                    //1年
                                    setAutoDestroyMode(1);
                                    break;
                                case R.id.tv_cancel:
                                    //取消
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_one_day, R.id.tv_one_week, R.id.tv_one_january, R.id.tv_one_year, R.id.tv_permanent,
                            R.id.tv_cancel);
                }
            };
        }
        this.overdueDialog.show();
    }

    /**
     * Stores the mode first so the response branch can pick the matching label from xiaohuiMode.
     */
    private void setAutoDestroyMode(int mode) {
        this.xiaohuiMode = mode;
        presenter.postData("api/im/post_set_xiaohui.html", new RequestParams().getParams(),
                new BaseParams().put("from_user_id", WrapperApplication.getMemberInfo().user_id).
                        put("to_user_id", chatInfo.getId()).put("xiaohui_mode", this.xiaohuiMode).getParams(), BaseVo.class);
    }

    /**
     * A new dialog is built on each call, so the visibility checks in help use whatever
     * enhanceConfig holds at that moment.
     */
    private void showClearRecordsDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_msg_del_record;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHolder holder) {
                // Until the config response arrives, enhanceConfig is null and both options stay
                // shown.
                if (enhanceConfig != null && enhanceConfig.im_clear_self_msg_open == 0) {
                    holder.setGone(R.id.tv_clear_records);
                }
                if (enhanceConfig != null && enhanceConfig.im_clear_mutual_msg_open == 0) {
                    holder.setGone(R.id.tv_two_parties);
                }
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_clear_records:
                                ChatDetailsActivity.this.showToast(ChatDetailsActivity.this.getString(R.string.s_delete_success));
                                dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatDetailsActivity.this.finish();
                                        // This local clear sends no server request. It only posts
                                        // event 19 as (login user, chat id) after the toast
                                        // delay, and the screen finishes just before the post.
                                        EventBus.getDefault().post(new ImEvent(WrapperApplication.getImManager().getLoginUser(), ChatDetailsActivity.this.chatInfo.getId(), 19));
                                    }
                                }, 1100L);
                                //删除
                                break;
                            case R.id.tv_two_parties:
                                // A two-sided clear only sends the server request here. Finishing
                                // the screen happens later, in sendDeleteRecordMessage, after the
                                // response arrives and the custom message is sent.
                                clearMessages();
                                dismiss();
                                // 删除聊天记录，双方都删除
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_clear_records, R.id.tv_two_parties, R.id.tv_cancel);
            }
        }.show();
    }

    private void clearMessages() {
        // Milliseconds are divided by 1000 with integer division, so 1234567890123 ms becomes
        // "1234567890".
        long timestamp = System.currentTimeMillis() / 1000L;
        clearTimestamp = String.valueOf(timestamp);
        // Sets the presenter's need-dialog flag back to true, which loadEnhanceConfig had set to
        // false.
        presenter.setNeedDialog(true);
        presenter.postData("api/im/post_clear_msg.html", new RequestParams().getParams(),
                new BaseParams().put("from_user_id", WrapperApplication.getMemberInfo().user_id).
                        put("to_user_id", chatInfo.getId()).put("timestamp", clearTimestamp).getParams(), BaseVo.class);
    }

    /**
     * Sends only to_user_id; the response sets the secret switch and the transmission and destroy
     * labels.
     */
    private void loadMutualConfig() {
        presenter.postData("api/im/get_im_mutual_config.html", new RequestParams().getParams(),
                new BaseParams().put("to_user_id", chatInfo.getId()).getParams(), ImMutualConfigVo.class);
    }
    private void loadEnhanceConfig() {
        // Sends no body params and turns the presenter's need-dialog flag off for this first
        // request.
        presenter.setNeedDialog(false);
        presenter.postData("api/im/get_enhance_config.html", new RequestParams().getParams(),
                null, EnhanceConfigVo.class);
    }

    @Override
    @RequiresApi(api = 26)
    public void showContentView(String url, BaseVo baseVo) {
        // Branches are chosen by a substring test on the URL, so each response reaches exactly one
        // branch.
        super.showContentView(url, baseVo);
        if (url.contains("api/im/get_enhance_config.html")) {
            enhanceConfig = (EnhanceConfigVo) baseVo;
            // The config is also stored application-wide, and it is stored even when it is null.
            WrapperApplication.setEnhanceConfig(enhanceConfig);
            if (enhanceConfig!=null) {
                llSimi.setVisibility(enhanceConfig.im_simi_open == 1 ? View.VISIBLE : View.GONE);
                llMessageTransferMode.setVisibility(enhanceConfig.im_jiami_open == 1 ? View.VISIBLE : View.GONE);
                llAutomaticallyDestroyed.setVisibility(enhanceConfig.im_xiaohui_open == 1 ? View.VISIBLE : View.GONE);
                // The clear row is hidden only when both clear options are off; the dialog hides
                // each option separately.
                if (enhanceConfig.im_clear_self_msg_open == 0 && enhanceConfig.im_clear_mutual_msg_open == 0) {
                    llClearRecords.setVisibility(View.GONE);
                } else {
                    llClearRecords.setVisibility(View.VISIBLE);
                }
            }
            // Friend loading starts whether or not the config was parsed.
            loadFriendInfo();
        } else if (url.contains("api/im/get_im_mutual_config.html")) {
            //互动开关
            ImMutualConfigVo configVo = (ImMutualConfigVo) baseVo;
            // Mode values outside 0–1 or 0–4 match no case and leave the current label text as it
            // is.
            isSimi = configVo.self_is_simi == 1;
            animateSimiSwitch();
            switch (configVo.self_jiami_mode) {//自己端加密传输方式 0 普通方式 1 DES加密
                case 0:
                    tv_message_transfer_mode.setText(getString(R.string.s_plaintext_transmission));//明文传输
                    break;
                case 1:
                    tv_message_transfer_mode.setText(getString(R.string.s_des));
                    break;
            }
            switch (configVo.self_xiaohui_mode) {//自己端消息销毁方式 0 永久不销毁  1 保留一年  2保留一月 3保留一周  4保留一天
                case 0:
                    tv_automatically_destroyed.setText(getString(R.string.s_permanent));
                    break;
                case 1:
                    tv_automatically_destroyed.setText(getString(R.string.s_one_year));
                    break;
                case 2:
                    tv_automatically_destroyed.setText(getString(R.string.s_one_january));
                    break;
                case 3:
                    tv_automatically_destroyed.setText(getString(R.string.s_one_week));
                    break;
                case 4:
                    tv_automatically_destroyed.setText(getString(R.string.s_one_day));
                    break;
            }
        } else if (url.contains("api/im/post_set_simi.html")) {
            //设置秘密频道
            isSimi = !isSimi;
            animateSimiSwitch();
            String simiIds = mmkv.decodeString("is_simi", "");
            // An empty cache splits into a single "" entry, so no id matches; that case is handled
            // by the else branch below.
            List<String> simiObject = new ArrayList<>(Arrays.asList(simiIds.split(",")));
            //判断数据缓存中是否包含id.
            boolean isInto = false;
            int index = 0;
            for (int i = 0; i < simiObject.size(); i++) {
                if (simiObject.get(i).equals(chatInfo.getId())) {
                    isInto = true;
                    index = i;
                    break;
                }
            }
            if (!TextUtils.isEmpty(simiIds)) {
                if (isSimi) {//增加缓存
                    if (!isInto) {
                        simiIds = String.format("%1$s,%2$s", simiIds, chatInfo.getId());
                    }
                } else {//去除缓存
                    if (isInto) {
                        simiObject.remove(index);
                        if (simiObject.size() != 0) {
                            simiIds = String.join(",", simiObject);
                        } else {
                            simiIds = "";
                        }
                    }
                }
            } else {
                if (isSimi) {//增加缓存
                    simiIds = chatInfo.getId();
                } else {//去除缓存
                    simiIds = "";
                }
            }
            // The cache is written back on every response, even when the list did not change.
            mmkv.encode("is_simi", simiIds);
        } else if (url.contains("api/im/post_set_jiami.html")) {
            //消息传输方式保存
            showToast(getString(R.string.s_set_success));
            // The label comes from the jiamiMode stored when the request was sent; the dialog is
            // dismissed here rather than on click.
            if (jiamiMode == 0) {
                tv_message_transfer_mode.setText(getString(R.string.s_plaintext_transmission));
            } else if (jiamiMode == 1) {
                tv_message_transfer_mode.setText(getString(R.string.s_des));
            }
            transmissionDialog.dismiss();
        } else if (url.contains("api/im/post_set_xiaohui.html")) {
            //消息超时销毁
            showToast(getString(R.string.s_set_success));
            // Uses the same mode-to-label mapping as the mutual-config branch, based on the
            // xiaohuiMode stored at request time.
            switch (xiaohuiMode) {
                case 0:
                    tv_automatically_destroyed.setText(getString(R.string.s_permanent));
                    break;
                case 1:
                    tv_automatically_destroyed.setText(getString(R.string.s_one_year));
                    break;
                case 2:
                    tv_automatically_destroyed.setText(getString(R.string.s_one_january));
                    break;
                case 3:
                    tv_automatically_destroyed.setText(getString(R.string.s_one_week));
                    break;
                case 4:
                    tv_automatically_destroyed.setText(getString(R.string.s_one_day));
                    break;
            }
            overdueDialog.dismiss();
        } else if (url.contains("api/im/post_clear_msg.html")) {
            //清空消息.
            DeleteChatRecordVo deleteChatRecordVo = new DeleteChatRecordVo();
            deleteChatRecordVo.to_user_id = chatInfo.getId();
            deleteChatRecordVo.from_user_id = WrapperApplication.getImManager().getLoginUser();
            deleteChatRecordVo.timestamp = clearTimestamp;
            String message = new Gson().toJson(deleteChatRecordVo);
            MessageFragmentV3.setNeedsRefresh(false);
            onLoading();
            sendDeleteRecordMessage(chatInfo.getId(), message, deleteChatRecordVo);
        }
    }

    /**
     * On a successful send it shows a toast, then 1100 ms later finishes and posts ImEvent 19
     * ordered as (login user, peer). The only caller sets from_user_id to the login user, so the
     * first branch is the one taken. A send error only shows a toast.
     */
    private void sendDeleteRecordMessage(String to_user_id, String message, DeleteChatRecordVo deleteChatRecordVo) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                .createCustomMessage(message.getBytes());
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, to_user_id, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                showToast(getString(R.string.s_delete_success));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        if (deleteChatRecordVo.from_user_id.equals(WrapperApplication.getImManager().getLoginUser())) {//自己发送
                            EventBus.getDefault().post(new ImEvent(deleteChatRecordVo.from_user_id, deleteChatRecordVo.to_user_id, 19));
                        } else {
                            EventBus.getDefault().post(new ImEvent(deleteChatRecordVo.to_user_id, deleteChatRecordVo.from_user_id, 19));
                        }
                    }
                }, 1100L);
            }

            @Override
            public void onError(int i, String s) {
                showToast(getString(R.string.s_delete_failed));
            }

            @Override
            public void onProgress(int i) {
                String progress = "progress   " + i;
            }
        });
    }

    /**
     * The only way shown to start this screen: the three extras it writes are the ones initView
     * reads, and yinSiHao 1 turns on masking.
     */
    public static Intent newIntent(Context context, ChatInfo chatInfo, int yinSiHao, boolean friend) {
        Intent intent = new Intent(context, ChatDetailsActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("isYinSi", yinSiHao);
        intent.putExtra("isFriend", friend);
        return intent;
    }

    @Override
    public void onBackPressedSupport() {
        // Returns result 24 with the title text as "remark" (which is "*" under privacy) and the
        // current jiamiMode.
        setResult(24, new Intent().putExtra("remark", tvChatD.getText().toString()).putExtra("jiami_mode", jiamiMode));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so results from both the remark editor and the user-details
        // screen are handled here; masking is applied again after the new remark.
        if (resultCode == 24 && data != null) {
            String remark = data.getStringExtra("remark");
            if (!TextUtils.isEmpty(remark)) {
                tvChatD.setText(remark);
                tvFriendRemark.setText(remark);
                tvMessageSettingRemark.setText(remark);
            }
            if (privacyFlag == 1) {
                tvChatD.setText("*");
                tvMessageSettingRemark.setText("*");
                ImageLoader.loadImage(mActivity, ivHead, "", TextData.getImageHead());
            }
        }
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        // State 7 is also the event deleteFriend posts after a successful delete.
        if (imEvent.im_State == 7) {
            finish();
        }
    }
}
