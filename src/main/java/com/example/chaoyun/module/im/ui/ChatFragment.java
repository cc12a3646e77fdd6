package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BasePictureSelectFragment;
import app.ui.presenter.BasePresenter;
import app.net.request.ApiResult;
import app.cache.download.BitmapUtils;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.cytetra.HeadLetterUtils;
import common.app.base.event.model.TextHolder;
import org.greenrobot.eventbus.EventBus;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;
import common.kit.util.toast.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.dialog.RealNameAuthenticationDialog;
import com.example.chaoyun.module.im.vo.GroupBgDataVo;
import com.example.chaoyun.module.im.vo.GroupRedEnvelopeDetailsVo;
import com.example.chaoyun.module.im.vo.KeywordsVo;
import com.example.chaoyun.module.im.vo.MsgListVo;
import com.example.chaoyun.module.im.vo.MsgStatusVo;
import com.example.chaoyun.module.im.vo.RedEnvelopeDetailVo;
import com.example.chaoyun.module.im.vo.SingleRedVo;
import com.example.chaoyun.module.im.vo.UserDisableStateVo;
import com.example.chaoyun.module.me.ui.CollectActivity;
import com.example.chaoyun.module.me.ui.wallet.PrivateKeyBackupActivity;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV2;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.SelectContactActivity;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.ui.TRTCAudioCallActivity;
import com.tencent.liteav.ui.TRTCVideoCallActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.tuikit.live.TUIKitLive;
import com.tencent.qcloud.tim.uikit.base.AudioOpenEvent;
import com.tencent.qcloud.tim.uikit.base.DisableEvent;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.base.ImMessageEvent;
import com.tencent.qcloud.tim.uikit.base.PermissionApplyImi;
import com.tencent.qcloud.tim.uikit.base.SelComplaintEvent;
import com.tencent.qcloud.tim.uikit.base.SendMessageSuccessImi;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天面板界面
 */
public class ChatFragment extends BasePictureSelectFragment<CommonPresenter> implements PermissionApplyImi, PermissionHelper.PermissionCallback, InputLayout.ChatInput,
        MessageListAdapter.HandleDDataSource, SendMessageSuccessImi {
    /**
     * Bottom bar of the multi-select mode; onBackPressedSupport and ImEvent 17 hide it again when
     * that mode ends.
     */
    @BindView(R.id.ll_edit_cart)
    public LinearLayout ll_edit_cart;
    /**
     * The bound input bar is hidden in complaint mode; the inputLayout field used everywhere else
     * is taken separately from chatView in initView.
     */
    @BindView(R.id.chat_input_layout)
    public InputLayout chatInputLayout;
    @BindView(R.id.tv_sel_complaint)
    public TextView tv_sel_complaint;
    /**
     * chatLayout and chatView point to the same widget once initView has run; chatView stays null
     * until then, so every method that goes through chatView relies on initView having run first.
     */
    @BindView(R.id.chat_layout)
    public ChatLayout chatLayout;
    @BindView(R.id.iv_load_unread)
    public ImageView iv_load_unread;
    @BindView(R.id.ll_load_unread)
    public LinearLayout ll_load_unread;
    @BindView(R.id.tv_load_unread)
    public TextView tv_load_unread;
    /**
     * Complaint mode, read from the arguments. When true the fragment opens straight into message
     * selection, hides the input bar and shows the confirm button, whose tap hands the selection
     * back to the calling screen through returnMessageList.
     */
    public boolean isComplaint;
    public ChatInfo chatInfo;
    public InputLayout inputLayout;
    public ChatLayout chatView;
    public TitleBarLayout titleBar;
    /**
     * Handed to the input layout in initView and replaced later through updateJiamiMode, which
     * writes it through chatView.
     */
    public int jiamiMode;//加密模式
    public int xiaohuiMode;//销毁消息模式
    /**
     * Handed to the message adapter through setisSimi in initView.
     */
    public int yinsiMode;//隐私模式
    public UserInfoVo userInfo;
    public String videoUrl = "";//视频网络地址
    public String videoCoverUrl = "";//视频封面网络地址
    /**
     * Starts at -1 because getSingleRedEnvelopeStateNext increments before it reads, so the first
     * step reads index 0; onMDataSource puts it back to -1 for each new batch.
     */
    public int msgIndex = -1;//当前正在查询红包状态的消息下标
    /**
     * Lets permissionStatus re-ask for the microphone only once. It is cleared at that request, or
     * when the settings dialog is prepared for code 18, and set again when a code 18 result
     * arrives or the settings dialog is answered.
     */
    public boolean permissionPending = true;
    /**
     * 1 when the shooting action asked for permissions, 2 when a call was chosen from the dialog
     * or an ImEvent. The results for codes 18 and 32 start a call only when it is 2; otherwise
     * code 32 starts capture and code 18 does nothing further.
     */
    public int actionType;
    public int audioMsgIndex = -1;//需要自动播放的下一条语音消息下标
    /**
     * Call target handed to requestCallAction: 1 for a one-to-one chat, which looks up the peer's
     * profile first, 2 for a group, which goes to startGroupCallByType.
     */
    public int ACTION_SEND_PHOTO;
    /**
     * 1 for a voice call, 2 for a video call; passed on as the key of startCallSomeone or
     * startGroupCallByType, which use the same two values.
     */
    public int callRole;
    /**
     * Holds one of the ACTION_* constants. dispatchDetailByType and showRewardDialog both switch
     * on it, so it has to be set before dispatchRedEnvelopeAction runs.
     */
    public int redEnvelopeAction;
    /**
     * The envelope card being handled and the message that carries it. updateConfirmState and
     * handleSingleRedState serialise the card back into the message's custom element, so the two
     * must refer to the same message whenever either is written.
     */
    public CustomVo currentCustomVo;
    public MessageInfo currentMessage;
    /**
     * Last ImCustomEvent received; the transfer details branch of dispatchDetailByType reads its
     * type, sid, wallet id and isOneself, not redSid.
     */
    public ImCustomEvent customEvent;
    public UserDisableStateVo disableState;
    public MMKV kvStore;
    /**
     * Set while scanning a selection: true when any selected message is a voice message (type 48).
     * Such a selection goes through MessageSelectDialog instead of being forwarded or returned
     * directly.
     */
    public boolean hasForwardableRecord = false;
    public boolean editorMode;//是不是多选状态
    /**
     * Static so it is shared across instances; onDestroy sets it back to null.
     */
    public static AlertDialog permissionDialog;
    /**
     * forwardToFriend replaces its contents just before starting the friend picker; the selection
     * travels in this static list, not in the Intent.
     */
    public static List<MessageInfo> sForwardList = new ArrayList<>();
    public RedEnvelopeVo redEnvelopeVo;
    /**
     * Also switched to 1 at run time when the friend check finds the peer is not a friend, or on
     * ImEvent 29.
     */
    public int personalLetter;//是否私信模式 1为私信模式
    /**
     * Becomes true only when the friend check returns result type 3 for the peer; isSendAllowed
     * returns it while personalLetter is 1.
     */
    public boolean friendAddedFlag;
    /**
     * Explanation dialog shown shortly after a permission request goes out;
     * onRequestPermissionsResult dismisses it when the answer arrives.
     */
    public BaseBottomDialog authorityDialog;
    /**
     * True from applyPermission until a permission result arrives. The delayed show in
     * showAuthorityDialog checks it, so an answer that comes back within 480 ms keeps the
     * explanation from appearing at all.
     */
    public boolean hasPermissionRequest = true;
    /**
     * Wallet id taken from the last blockchain envelope event; the detail pages, the group details
     * page and the bc_open_wallet request are given it.
     */
    public String qianbaoId;
    /**
     * Empty until loadGroupInfo or loadGroupOwnerThenAddFriend fetches it; the mute prompt and
     * add-friend checks fetch it on first need and read the cached value afterwards.
     */
    public String groupOwnerId;//群的群主ID
    /**
     * Within this class these four views are read and written only through the static accessors at
     * the end.
     */
    public SelectableRoundedImageView avatarLeft;
    public SelectableRoundedImageView avatarRight;
    public TextView subtitleView;
    public TextView titleView;
    /**
     * Batch handed over by onMDataSource and the adapter operation code that came with it. When
     * the walk ends, code 11 refreshes the whole list; codes 7 and 8 make handleSingleRedState
     * search the adapter's own data by sid instead of writing to the queried message.
     */
    public List<MessageInfo> messageList;
    public int messageOp;
    /**
     * sid of the envelope being viewed, opened or confirmed; every detail, open and confirm
     * request sends it, so an event must set it before it triggers any of them.
     */
    public String redSid;
    /**
     * Registered once. A result with code 64 carries show_confirm and is_white back from the
     * one-to-one envelope detail page, which showContentView launches through it.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Set just before the picture selector opens so onPictureResult acts only on picks started
     * from the photo action.
     */
    public boolean awaitingMediaResult;
    /**
     * Ids of mentioned members; setAtMessage appends to it and onEmptyAt clears it together with
     * atText.
     */
    public List<String> atMemberIds = new ArrayList<>();
    public String atText = "";
    /**
     * Collects every picked item across picks; it is appended to, not replaced.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Filled page by page by loadGroupMembers and handed whole to the chat layout after each page.
     */
    public List<FriendVo> groupMembers = new ArrayList<>();

    /**
     * Packs the chat and its four mode values into the arguments under the keys initViews reads
     * back; isComplaint is not stored, so it reads as false.
     */
    public static ChatFragment newInstance(ChatInfo chatInfo, int yinsiMode, int xiaohuiMode, int jiamiMode, int personalLetter) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        bundle.putInt("isYinsi", yinsiMode);
        bundle.putInt("xiaohui_mode", xiaohuiMode);
        bundle.putInt("jiami_mode", jiamiMode);
        bundle.putInt("personal_letter", personalLetter);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    /**
     * Same as newInstance but stores isComplaint instead of personal_letter, so personalLetter
     * reads as 0 and the complaint setup in initViews applies.
     */
    public static ChatFragment newComplaintInstance(ChatInfo chatInfo, int yinsiMode, int xiaohuiMode, int jiamiMode, boolean isComplaint) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        bundle.putInt("isYinsi", yinsiMode);
        bundle.putInt("xiaohui_mode", xiaohuiMode);
        bundle.putInt("jiami_mode", jiamiMode);
        bundle.putBoolean("isComplaint", isComplaint);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_fragment;
    }

    /**
     * Fetches the filter keywords without a loading dialog; showContentView hands them to the
     * input layout when the reply arrives.
     */
    @Override
    public void loadData(Bundle bundle) {
        this.presenter.setNeedDialog(false);
        this.presenter.postData("api/common/get_filter_keywords.html", new RequestParams().getParams(), null, KeywordsVo.class);
    }

    /**
     * Also called by updateChatArguments with a null bundle, which is why everything here reads
     * getArguments() and ignores the bundle.
     */
    @Override
    public void initViews(Bundle bundle) {
        this.kvStore = WrapperApplication.getMmkv();
        this.redEnvelopeVo = WrapperApplication.getRedEnvelope();
        Bundle arguments = getArguments();
        this.chatInfo = (ChatInfo) arguments.getSerializable("chatInfo");
        this.yinsiMode = arguments.getInt("isYinsi");
        this.xiaohuiMode = arguments.getInt("xiaohui_mode");
        this.jiamiMode = arguments.getInt("jiami_mode");
        this.isComplaint = arguments.getBoolean("isComplaint");
        this.personalLetter = arguments.getInt("personal_letter");
        // Registered only on the first run, so re-running initViews keeps the first launcher and
        // its callback.
        if (this.resultLauncher == null) {
            this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Only result code 64 with data counts. Both extras default to 0 when
                            // absent and go to updateConfirmState, which changes the card held in
                            // currentCustomVo at that moment.
                            if (result != null && result.getResultCode() == 64 && result.getData() != null) {
                                int showConfirm = result.getData().getIntExtra("show_confirm", 0);
                                int isWhite = result.getData().getIntExtra("is_white", 0);
                                updateConfirmState(showConfirm, isWhite);
                            }
                        }
                    });
        }
        // Without a chat nothing below can be set up, and the fragment stays empty.
        if (this.chatInfo == null) {
            return;
        }
        // A group with no known member count reloads its members from the first page; the list is
        // cleared first so the paging does not append onto an earlier load.
        if (this.chatInfo.getType() == 2 && this.chatInfo.getGroupFriendNumber() == 0) {
            this.groupMembers.clear();
            // Paging starts at sequence 0 and continues in the callback.
            loadGroupMembers(0L);
        }
        initView();
        // The unread banner shows only above 8 unread: 12 unread gives "12条未读消息", exactly 8 gives
        // no banner.
        if (this.chatInfo.getUnreadCount() - 8 > 0) {
            this.iv_load_unread.setColorFilter(Color.parseColor(ThemeColors.getThemeColor()));
            this.ll_load_unread.setVisibility(View.VISIBLE);
            this.tv_load_unread.setText(this.chatInfo.getUnreadCount() + "条未读消息");
        }
        // Complaint mode starts in selection mode at once, with the input bar hidden and the
        // confirm button shown in its place.
        if (this.isComplaint) {
            this.editorMode = this.isComplaint;
            this.chatView.getMessageListAdapter().setEditorComplaint(this.isComplaint);
            this.chatInputLayout.setVisibility(View.GONE);
            this.tv_sel_complaint.setVisibility(View.VISIBLE);
        }
        if (this.chatInfo.getType() == 1) {
            // A chat already known to be 私信 hooks the send-success callback and loads its send
            // limits at once; otherwise the friend check below decides.
            if (this.personalLetter == 1) {
                this.chatView.setSendMessageSuccessImi(this);
                loadSixinMsgConfigRaw();
            } else {
                List<String> userIds = new ArrayList<>();
                userIds.add(this.chatInfo.getId());
                WrapperApplication.getImManager();
                // Asks the IM SDK whether the peer is a friend. The answer arrives later on the
                // callback, so personalLetter and friendAddedFlag keep their argument values until
                // then.
                V2TIMManager.getFriendshipManager().checkFriend(userIds, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendCheckResult> results) {
                        for (V2TIMFriendCheckResult result : results) {
                            // Any result type other than 3 puts the chat into 私信 mode, hooks the
                            // send-success callback and loads the 私信 config; type 3 only marks the
                            // peer as added.
                            if (result.getResultType() != 3) {
                                friendAddedFlag = false;
                                personalLetter = 1;
                                chatView.setSendMessageSuccessImi(ChatFragment.this);
                                loadSixinMsgConfigRaw();
                                continue;
                            }
                            friendAddedFlag = true;
                        }
                    }

                    // A failed check leaves the chat in the mode given by its arguments.
                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            }
        }
    }

    /**
     * Sends each picked item at once: images as image messages, anything else as a video with its
     * first frame saved as the cover. Failures are handled per item, so one bad video does not
     * stop the rest.
     */
    @Override
    public void onPictureResult(List<LocalMedia> list) {
        // Clearing the flag before anything else means a repeated callback for the same pick does
        // nothing.
        if (awaitingMediaResult) {
            this.awaitingMediaResult = false;
            if (list != null && list.size() != 0) {

                this.selectedMedia.addAll(list);
                for (int i = 0; i < list.size(); i++) {
                    LocalMedia localMedia = list.get(i);

                    String progressLog = "图片上传进度11111" + localMedia.getWidth() + "   " + localMedia.getHeight() + "时间" + localMedia.getDuration()
                            + "文件名" + localMedia.getFileName();

                    String mimeType = localMedia.getMimeType();
                    String path;
                    // Path choice: cut but not compressed takes the cut file, compressed (cut or
                    // not) takes the compressed file, and anything else the original path; for
                    // example a cut and compressed pick goes out from the compressed path.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        path = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getPath();
                    }
                    // A path with no '.' falls back to getRealPath().
                    if (!path.contains(".")) {
                        path = localMedia.getRealPath();
                    }
                    // The MIME type decides the branch: "image/jpeg" goes out as an image,
                    // "video/mp4" or any other type as a video.
                    if (mimeType.contains("image")) {
                        // The image sender takes a Uri built from the chosen path.
                        inputLayout.sendImage(FileUtil.getUriFromPath(path));
                    } else {
                        try {
                            // release runs in finally so the retriever is freed even when
                            // setDataSource throws. Any failure in this block, including saving
                            // the cover, skips this item and shows the retry toast.
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            Bitmap frameAtTime;
                            try {
                                mediaMetadataRetriever.setDataSource(path);
                                frameAtTime = mediaMetadataRetriever.getFrameAtTime();
                            } finally {
                                mediaMetadataRetriever.release();
                            }
                            String saveBitmapNamed = BitmapUtils.saveBitmapNamed(frameAtTime, localMedia.getFileName());
                            // The file extension is the MIME subtype: "video/mp4" gives "mp4";
                            // "video/" gives an empty string, which falls back to "mp4".
                            String substring = mimeType.substring(mimeType.indexOf("/") + 1);
                            if (TextUtils.isEmpty(substring)) substring = "mp4";
                            int width = localMedia.getWidth();
                            int height = localMedia.getHeight();
                            // Duration goes from milliseconds to whole seconds by truncation: 12
                            // 999 ms becomes 12.
                            int duration = (int) (localMedia.getDuration() / 1000L);
                            // The video message carries the cover path, file path, size in pixels,
                            // duration in seconds and extension, in that order.
                            inputLayout.sendVideoMessage(saveBitmapNamed, path, width, height, duration, substring);
                        } catch (Exception e) {
                            showToast(getString(R.string.s_video_again));
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the chat layout, input panel and message list for the current chatInfo. It runs from
     * initViews and again on ImEvent 17, after chatInfo is known.
     */
    private void initView() {
        this.chatView = this.chatLayout;
        this.chatView.initDefault();
        this.chatView.setChatInfo(this.chatInfo);
        this.chatView.getInputLayout().setInterface(this);
        TitleBarLayout titleBar = this.chatView.getTitleBar();
        this.titleBar = titleBar;
        // 8 is View.GONE; the layout's own title bar stays hidden here.
        titleBar.setVisibility(8);
        MessageLayoutUI messageLayout = this.chatView.getMessageLayout();
        this.chatView.getInputLayout().setChatInfo(this.chatInfo.getType(), this.chatInfo.getId());
        messageLayout.setAvatar(AutoUtils.scaleWidth(2));
        this.chatLayout.setFriendData(chatInfo.getChatName(), chatInfo.getId());
        loadGroupBackground();
        this.chatView.getMessageListAdapter().setisSimi(this.yinsiMode);
        // Only one-to-one chats register this fragment as the adapter's data source handler, so
        // only they start the envelope state walk through onMDataSource.
        if (chatInfo.getType() == 1) {//单聊时处理红包消息状态
            this.chatView.getMessageListAdapter().setHandleDDataSource(this);
        }
        this.chatView.getInputLayout().setJiamiMode(this.jiamiMode);
        messageLayout.setAvatarSize(new int[]{AutoUtils.scaleHeight(20), AutoUtils.scaleHeight(20)});
        messageLayout.setOnItemClickListener(new MessageItemClickListener(this));
        // inputLayout is the reference the rest of the class uses; it is assigned here.
        this.inputLayout = this.chatView.getInputLayout();
        this.inputLayout.setPermissionApplyImi(this);
        // The layout's built-in photo, capture, file and video actions are switched off;
        // showMoreActions adds the app's own versions with their permission handling.
        this.inputLayout.disableSendPhotoAction(true);//禁用发送图片
        this.inputLayout.disableCaptureAction(true);//禁用拍照
        this.inputLayout.disableSendFileAction(true);//禁用发送文件
        this.inputLayout.disableVideoRecordAction(true);//禁用录制视频
        // The group mute state and the extra actions load after inputLayout is set, because both
        // write to it.
        loadUserDisableState();
        showMoreActions();
    }

    /**
     * Applies a saved background to this group. The MMKV key holds a JSON array of entries, and
     * every entry whose group_id matches is applied in turn, so the last match wins. Type 1 uses a
     * bundled image id, any other type an image URL. One-to-one chats and an empty store do
     * nothing.
     */
    private void loadGroupBackground() {
        if (this.chatInfo.getType() == 2) {
            String decodeString = this.kvStore.decodeString("this_sel_group_bg", "");
            if (!TextUtils.isEmpty(decodeString)) {
                List<GroupBgDataVo> parseArray = JSON.parseArray(decodeString, GroupBgDataVo.class);
                for (int i = 0; i < parseArray.size(); i++) {
                    GroupBgDataVo groupBgDataVo = parseArray.get(i);
                    if (this.chatInfo.getId().equals(groupBgDataVo.group_id)) {
                        if (groupBgDataVo.type == 1) {
                            this.chatLayout.setBg(groupBgDataVo.mipmap_id, "");
                        } else {
                            this.chatLayout.setBg(0, groupBgDataVo.group_bg_img_url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the server whether the current user may post in this group; showContentView then sets
     * the input prompt and posts the group mute event. One-to-one chats skip it.
     */
    private void loadUserDisableState() {
        if (this.chatInfo.getType() == 2) {
            this.presenter.postData("api/im/get_user_disable_send_msg_state.html"
                    , new RequestParams().getParams()
                    , new BaseParams().put("group_id", this.chatInfo.getId()).put("user_id", WrapperApplication.getUserInfo().user_id).getParams()
                    , UserDisableStateVo.class);
        }
    }

    /**
     * Builds the input panel's extra actions. The panel shows them in the order addAction is
     * called, and which ones are added depends on whose chat it is, on 私信 mode and on the red
     * envelope config.
     */
    private void showMoreActions() {
        InputMoreActionUnit unit1 = new InputMoreActionUnit() {
            @Override
            public void onAction(String moreActionTitle, int moreActionTitleId) {
                // Code 34 asks for storage; once it is held, havePermission or
                // onRequestPermissionsResult opens the picture selector.
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 34, ChatFragment.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        };
        unit1.setIconResId(R.mipmap.thumb);
        unit1.setTitleId(R.string.s_photo);
        //------------------------------------------------------------------------------------------------------
        InputMoreActionUnit unit2 = new InputMoreActionUnit() {
            @Override
            public void onAction(String moreActionTitle, int moreActionTitleId) {
                // actionType 1 tells the result for code 32 to start capture rather than a call.
                actionType = 1;
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 32, ChatFragment.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        };
        unit2.setIconResId(R.mipmap.paizhao_copy);
        unit2.setTitleId(R.string.s_shooting);
        //------------------------------------------------------------------------------------------------------
        InputMoreActionUnit unit3 = new InputMoreActionUnit() {
            @Override
            public void onAction(String moreActionTitle, int moreActionTitleId) {
                showVideoVoiceDialog();
            }
        };
        unit3.setIconResId(R.mipmap.s_call);
        unit3.setTitleId(R.string.s_call);
        //------------------------------------------------------------------------------------------------------
        InputMoreActionUnit unit4 = new InputMoreActionUnit() {
            @Override
            public void onAction(String moreActionTitle, int moreActionTitleId) {
                // The red envelope and transfer actions share dispatchRedEnvelopeAction, so the
                // real-name check covers both.
                redEnvelopeAction = 0;
                dispatchRedEnvelopeAction();
            }
        };
        unit4.setIconResId(R.mipmap.redpackets);
        unit4.setTitleId(R.string.s_red_envelope);
        //------------------------------------------------------------------------------------------------------
        InputMoreActionUnit unit5 = new InputMoreActionUnit() {
            @Override
            public void onAction(String moreActionTitle, int moreActionTitleId) {
                redEnvelopeAction = 1;
                dispatchRedEnvelopeAction();
            }
        };
        unit5.setIconResId(R.mipmap.transfer);
        unit5.setTitleId(R.string.s_transfer);
        //------------------------------------------------------------------------------------------------------
        InputMoreActionUnit unit6 = new InputMoreActionUnit() {
            @Override
            public void onAction(String moreActionTitle, int moreActionTitleId) {
                inputLayout.startSendFile();
            }
        };
        unit6.setIconResId(R.mipmap.icon_wenjian);
        unit6.setTitleId(R.string.ssssssssssssssssssdddddddddddd);
        //------------------------------------------------------------------------------------------------------
        InputMoreActionUnit unit7 = new InputMoreActionUnit() {
            @Override
            public void onAction(String moreActionTitle, int moreActionTitleId) {
                startActivity(CollectActivity.newIntentWithChat(getContext(), chatInfo, 1));
                getActivity().overridePendingTransition(0, 0);
            }
        };
        unit7.setIconResId(R.mipmap.collection_ls);
        unit7.setTitleId(R.string.s_collection);
        //------------------------------------------------------------------------------------------------------
        InputMoreActionUnit unit8 = new InputMoreActionUnit() {
            @Override
            public void onAction(String moreActionTitle, int moreActionTitleId) {
                // Placeholder action used to pad the row.
                ToastUtil.toastShortMessage("自定义的更多功能4");
            }
        };

        inputLayout.addAction(unit1);
        inputLayout.addAction(unit2);
        // In the chat whose id equals the stored user_id_s, only photo and shooting are offered,
        // padded with two placeholders.
        if (this.chatInfo.getId().equals(WrapperApplication.getMmkv().decodeString("user_id_s"))) {
            inputLayout.addAction(unit8);
            inputLayout.addAction(unit8);
        } else {
            // 私信 mode offers photo, shooting and collection plus one placeholder.
            if (this.personalLetter == 1) {
                inputLayout.addAction(unit7);
                inputLayout.addAction(unit8);
            } else {
                RedEnvelopeVo.ConfigDTO config = redEnvelopeVo.config;
                // The call action appears in one-to-one chats when video or voice calling is on,
                // and in groups only when voice calling is on, since the call dialog hides its
                // video row in groups.
                if (config.im_video_open != 0 || config.im_voice_open != 0) {//视频通话 语音通话是否开启
                    if (this.chatInfo.getType() == 1) {
                        inputLayout.addAction(unit3);
                    } else if (redEnvelopeVo.config.im_voice_open != 0) {
                        inputLayout.addAction(unit3);
                    }
                }
                if (redEnvelopeVo.config.hb_state == 1) {//红包是否开启
                    inputLayout.addAction(unit4);
                }
                if (this.chatInfo.getType() == 1 && redEnvelopeVo.config.transfer_state == 1) {//转账是否开启
                    inputLayout.addAction(unit5);
                }
                inputLayout.addAction(unit7);
                inputLayout.addAction(unit6);
                // The count read back from the layout decides the padding: 2 actions get two
                // placeholders, 3 get one, and other counts get none.
                int inputMoreActionListNumber = inputLayout.getInputMoreActionListNumber();//获取当前已经添加了多少个按钮。如果过少，补充占位按钮
                if (inputMoreActionListNumber == 2) {
                    inputLayout.addAction(unit8);
                    inputLayout.addAction(unit8);
                } else if (inputMoreActionListNumber == 3) {
                    inputLayout.addAction(unit8);
                }
            }
        }
    }

    /**
     * Prepares a voice call (callRole 1) and asks for the microphone under code 18; the call
     * starts once the permission is held.
     */
    private void requestCallPermissions() {
        if (this.chatInfo.getType() == 1) {
            this.callRole = 1;
            this.ACTION_SEND_PHOTO = 1;
        } else {
            this.callRole = 1;
            this.ACTION_SEND_PHOTO = 2;
        }
        // On API 32 and above the request also asks for CALL_PHONE.
        if (Build.VERSION.SDK_INT >= 32) {
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 18, this, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        } else {
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 18, this, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Runs the action in redEnvelopeAction, first checking real-name status when the server config
     * demands it; an unverified user gets RealNameAuthenticationDialog instead.
     */
    private void dispatchRedEnvelopeAction() {
        if (WrapperApplication.getConfigs().system_auth_must == 1) {
            // The user info is read from the application on first use and kept.
            if (this.userInfo == null) {
                this.userInfo = WrapperApplication.getUserInfo();
            }
            if (this.userInfo.auth_status == 1) {
                dispatchDetailByType();
            } else {
                showRewardDialog();
            }
        } else {
            dispatchDetailByType();
        }
    }

    /**
     * Picks the reason text for the real-name dialog from redEnvelopeAction; the gouwubi and v196
     * actions fall to the default and show an empty reason.
     */
    private void showRewardDialog() {
        String string;
        switch (redEnvelopeAction) {
            case ACTION_RED_ENVELOPE:
                string = getString(R.string.s_red_envelope_function);
                break;
            case ACTION_TRANSFER:
                string = getString(R.string.s_transfer_function);
                break;
            case ACTION_SINGLE_SMALL_CHANGE:
            case ACTION_GROUP_SMALL_CHANGE:
            case ACTION_SINGLE_BLOCKCHAIN:
            case ACTION_GROUP_BLOCKCHAIN:
                string = getString(R.string.s_receive_red_envelope);
                break;
            case ACTION_TRANSFER_DETAILS:
                string = getString(R.string.s_receive_transfer);
                break;
            default:
                string = "";
                break;
        }
        DialogFragment newInstance = RealNameAuthenticationDialog.newInstance(string);
        newInstance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        newInstance.show(getFragmentManager(), "RewardDialog");
    }

    // 根据类型请求单聊或者群聊红包详情
    private void dispatchDetailByType() {
        // Each detail request sends redSid. The single and group replies are handled in
        // showContentView by URL, which then opens a page or a dialog according to next_page.
        switch (redEnvelopeAction) {
            case ACTION_RED_ENVELOPE://红包
                showRedEnvelopeDialog();
                break;
            case ACTION_TRANSFER://转账
                showTransferDialog();
                break;
            case ACTION_SINGLE_SMALL_CHANGE://小零钱单聊
                this.presenter.postData("api/red_envelope/get_single_red_envelope_detail.html"
                        , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                        , RedEnvelopeDetailVo.class);
                break;
            case ACTION_GROUP_SMALL_CHANGE:
                this.presenter.postData("api/red_envelope/get_group_red_envelope_click.html"
                        , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                        , GroupRedEnvelopeDetailsVo.class);
                break;
            case ACTION_SINGLE_BLOCKCHAIN://区块链单聊
                this.presenter.postData("api/blockchain_red_envelope/get_single_red_envelope_detail.html"
                        , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                        , RedEnvelopeDetailVo.class);
                break;
            case ACTION_GROUP_BLOCKCHAIN:
                this.presenter.postData("api/blockchain_red_envelope/get_group_red_envelope_click.html"
                        , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                        , GroupRedEnvelopeDetailsVo.class);
                break;
            case ACTION_TRANSFER_DETAILS://转账详情
                // Transfer details are built from the last ImCustomEvent rather than from redSid.
                startActivity(TransferDetailsActivity.newIntent(_mActivity, customEvent.type,
                        customEvent.sid, customEvent.qianbao_id, customEvent.isOneself, chatInfo.getChatName()));
                break;
            case ACTION_SINGLE_GOUWUBI://购物币单聊
                this.presenter.postData("api/gouwubi_red_envelope/get_single_red_envelope_detail.html"
                        , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                        , RedEnvelopeDetailVo.class);
                break;
            case ACTION_GROUP_GOUWUBI:
                this.presenter.postData("api/gouwubi_red_envelope/get_group_red_envelope_click.html"
                        , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                        , GroupRedEnvelopeDetailsVo.class);
                break;
            case ACTION_SINGLE_BLOCKCHAIN_196://区块链v196单聊
                this.presenter.postData("api/v196.blockchain_red_envelope/get_single_red_envelope_detail.html"
                        , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                        , RedEnvelopeDetailVo.class);
                break;
            case ACTION_GROUP_BLOCKCHAIN_196:
                this.presenter.postData("api/v196.blockchain_red_envelope/get_group_red_envelope_click.html"
                        , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                        , GroupRedEnvelopeDetailsVo.class);
                break;
            default:
                break;
        }
    }

    // 弹出转账的页面
    private void showTransferDialog() {
        // Offers the two transfer kinds; ChangeTransferActivity gets 0 for small change and 1 for
        // the other, and each row shows only when its config has open_hongbao set to 1.
        new BaseBottomDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_through_red_envelope;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_through_transfer, getString(R.string.s_through_transfer, WrapperApplication.getConfigs().tz_name));
                helper.setVisibleOrGone(R.id.tv_change_transfer, redEnvelopeVo.config.lq_config.open_hongbao == 1);
                helper.setVisibleOrGone(R.id.tv_through_transfer, redEnvelopeVo.config.tz_config.open_hongbao == 1);
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_change_transfer:
                                startActivity(ChangeTransferActivity.newIntent(getActivity(), chatInfo, 0));
                                dismiss();
                                break;
                            case R.id.tv_through_transfer:
                                startActivity(ChangeTransferActivity.newIntent(getActivity(), chatInfo, 1));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_change_transfer, R.id.tv_through_transfer, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }

    // 弹出红包的页面
    private void showRedEnvelopeDialog() {
        // Offers up to three envelope kinds, each shown only when its config has open_hongbao 1.
        // The kind code is 2 for gouwubi, 0 for small change and 1 for the other, and the single
        // or group page is picked by chat type. Tapping outside does not close this dialog.
        new BaseBottomDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_red_envelope;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_through_red_envelopes, getString(R.string.s_through_red_envelopes, WrapperApplication.getConfigs().tz_name));
                helper.setVisibleOrGone(R.id.tv_gwb_hb, redEnvelopeVo.config.gwb_config.open_hongbao == 1);
                helper.setVisibleOrGone(R.id.tv_red_bao, redEnvelopeVo.config.lq_config.open_hongbao == 1);
                helper.setVisibleOrGone(R.id.tv_through_red_envelopes, redEnvelopeVo.config.tz_config.open_hongbao == 1);
                // Gouwubi label: the configured name plus the envelope suffix, or the default
                // label when no name is set.
                helper.setText(R.id.tv_gwb_hb, !TextUtils.isEmpty(redEnvelopeVo.config.gwb_config.gwb_name) ? redEnvelopeVo.config.gwb_config.gwb_name + getString(R.string.s_red_bao) : getString(R.string.s_gwb_hb));
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_gwb_hb:
                                if (chatInfo.getType() == 1) {
                                    startActivity(SingleChatRedEnvelopeActivity.createIntent(getActivity(), chatInfo, 2));
                                } else {
                                    startActivity(GroupRedEnvelopeActivity.newIntent(getActivity(), chatInfo, 2));
                                }
                                dismiss();
                                break;
                            case R.id.tv_red_bao:
                                if (chatInfo.getType() == 1) {
                                    startActivity(SingleChatRedEnvelopeActivity.createIntent(getActivity(), chatInfo, 0));
                                } else {
                                    startActivity(GroupRedEnvelopeActivity.newIntent(getActivity(), chatInfo, 0));
                                }
                                dismiss();
                                break;
                            case R.id.tv_through_red_envelopes:
                                if (chatInfo.getType() == 1) {
                                    startActivity(SingleChatRedEnvelopeActivity.createIntent(getActivity(), chatInfo, 1));
                                } else {
                                    startActivity(GroupRedEnvelopeActivity.newIntent(getActivity(), chatInfo, 1));
                                }
                                dismiss();
                                break;

                        }
                    }
                }, R.id.tv_gwb_hb, R.id.tv_red_bao, R.id.tv_through_red_envelopes, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * actionType 2 is set before the dialog shows, so the permission result for either row starts
     * a call rather than capture.
     */
    private void showVideoVoiceDialog() {
        this.actionType = 2;
        new BaseBottomDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_video_voice;
            }

            @Override
            public void help(ViewHolder helper) {
                // The video row starts visible and is hidden in groups or when video calling is
                // off; the voice row is hidden when voice calling is off.
                helper.setVisibleOrGone(R.id.ll_video, true);
                if (chatInfo.getType() == 2) {
                    helper.setGone(R.id.ll_video);
                }
                if (redEnvelopeVo.config.im_video_open == 0) {
                    helper.setGone(R.id.ll_video);
                }
                if (redEnvelopeVo.config.im_voice_open == 0) {
                    helper.setGone(R.id.ll_voice);
                }
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ll_video:
                                requestCameraPermissions();
                                dismiss();
                                break;
                            case R.id.ll_voice:
                                requestCallPermissions();
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.ll_video, R.id.ll_voice, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * Prepares a video call (callRole 2) and asks for camera and microphone under code 32, plus
     * CALL_PHONE on API 32 and above.
     */
    private void requestCameraPermissions() {
        if (this.chatInfo.getType() == 1) {
            this.callRole = 2;
            this.ACTION_SEND_PHOTO = 1;
        } else {
            this.callRole = 2;
            this.ACTION_SEND_PHOTO = 2;
        }
        if (Build.VERSION.SDK_INT >= 32) {
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 32, this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        } else {
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 32, this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Each setter below stores an action and runs dispatchRedEnvelopeAction, so the real-name
     * check is repeated. They serve both first taps from events and the re-fetch of details after
     * an open request succeeds.
     */
    private void setActionTypeRedEnvelopeSingle() {
        this.redEnvelopeAction = ACTION_SINGLE_SMALL_CHANGE;
        dispatchRedEnvelopeAction();
    }

    private void setActionTypeSmallChangeGroup() {
        this.redEnvelopeAction = ACTION_GROUP_SMALL_CHANGE;
        dispatchRedEnvelopeAction();
    }

    private void setActionTypeBlockchainSingle() {
        this.redEnvelopeAction = ACTION_SINGLE_BLOCKCHAIN;
        dispatchRedEnvelopeAction();
    }

    private void setActionTypeBlockchainGroup() {
        this.redEnvelopeAction = ACTION_GROUP_BLOCKCHAIN;
        dispatchRedEnvelopeAction();
    }

    private void setActionTypeGouwubiSingle() {
        this.redEnvelopeAction = ACTION_SINGLE_GOUWUBI;
        dispatchRedEnvelopeAction();
    }

    private void setActionTypeGouwubiGroup() {
        this.redEnvelopeAction = ACTION_GROUP_GOUWUBI;
        dispatchRedEnvelopeAction();
    }

    private void setActionTypeBlockchainSingle196() {
        this.redEnvelopeAction = ACTION_SINGLE_BLOCKCHAIN_196;
        dispatchRedEnvelopeAction();
    }

    private void setActionTypeBlockchainGroup196() {
        this.redEnvelopeAction = ACTION_GROUP_BLOCKCHAIN_196;
        dispatchRedEnvelopeAction();
    }

    // 拨打电话的提示弹窗
    private void showCallPhoneDialog(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed for it.
        new BaseBottomDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_call_phone;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_hu_jiao, getString(R.string.s_calls) + phone);
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.ll_call_phone:
                                Intent dailIntent = new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + phone));
                                startActivity(dailIntent);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.ll_call_phone, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * Offers to save a number either as a new contact or into an existing one, with the number
     * prefilled.
     */
    private void showCreateContactDialog(String phone) {
        new BaseBottomDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_create_new_contact;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_create_news_phone_time, phone + getString(R.string.s_could_be_phone));
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_phone_cancel:
                                dismiss();
                                break;
                            case R.id.tv_create_news:
                                startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI).putExtra(ContactsContract.Intents.Insert.PHONE, phone));
                                dismiss();
                                break;
                            case R.id.tv_create_news_you:
                                // Each setType replaces the type set before it and, per
                                // Intent.setType, also clears the data URI given to the
                                // constructor, so the intent goes out with the raw_contact type
                                // and the phone extras.
                                final Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
                                intent.setType("vnd.android.cursor.item/person");
                                intent.setType("vnd.android.cursor.item/contact");
                                intent.setType("vnd.android.cursor.item/raw_contact");
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                                startActivity(intent);
                                dismiss();
                                break;

                        }
                    }
                }, R.id.tv_create_news, R.id.tv_create_news_you, R.id.tv_phone_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * Opens a gouwubi group envelope; the success reply re-runs the group detail request through
     * setActionTypeGouwubiGroup.
     */
    private void openGouwubiGroupRedEnvelope() {
        this.presenter.postData("api/gouwubi_red_envelope/open_group_red_envelope.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                , BaseVo.class);
    }

    /**
     * The selection is read once for all four buttons; the unread button ignores it.
     */
    @OnClick({R.id.tv_sel_complaint, R.id.ll_delete_cart, R.id.ll_zhuanfa_cart, R.id.ll_load_unread})
    public void onViewClicked(View view) {
        List<MessageInfo> selectedMsg = this.chatView.getMessageListAdapter().getSelectedMsg();
        switch (view.getId()) {
            //删除
            case R.id.ll_delete_cart:
                showDeleteMessageDialog(selectedMsg);
                break;
            //加载未读消息
            case R.id.ll_load_unread: {
                // Loads older messages from the adapter's item 1 with a count of unread minus 20,
                // floored at 0: 35 unread gives 15, 12 gives 0. The banner then hides.
                MessageListAdapter adapter = chatLayout.getMessageListAdapter();
                chatLayout.loadChatMessagesV2(adapter.getItem(1), chatInfo.getUnreadCount() - 20 > 0 ? chatInfo.getUnreadCount() - 20 : 0);
                ll_load_unread.setVisibility(View.GONE);
            }
            break;
            //转发
            case R.id.ll_zhuanfa_cart:
                // An empty selection only shows a toast. A selection containing a voice message
                // goes through MessageSelectDialog with type 0; any other selection is forwarded
                // at once.
                if (selectedMsg.size() == 0) {
                    showToast(getString(R.string.s_least_essage));
                } else {
                    hasForwardableRecord = false;
                    for (int i = 0; i < selectedMsg.size(); i++) {
                        //48为语音消息
                        if (selectedMsg.get(i).getMsgType() == 48) {
                            hasForwardableRecord = true;
                            break;
                        }
                    }
                    if (hasForwardableRecord) {
                        showForwardDialog(selectedMsg, 0);
                    } else {
                        forwardToFriend(selectedMsg);
                    }
                }
                break;
            case R.id.tv_sel_complaint:
                // Complaint confirm works the same way but opens the dialog with type 1, and a
                // selection without voice messages goes straight back to the complaint page.
                if (selectedMsg.size() == 0) {
                    showToast(getString(R.string.s_least_essage));
                } else {
                    hasForwardableRecord = false;
                    for (int i = 0; i < selectedMsg.size(); i++) {
                        //48为语音消息
                        if (selectedMsg.get(i).getMsgType() == 48) {
                            hasForwardableRecord = true;
                            break;
                        }
                    }
                    if (hasForwardableRecord) {
                        showForwardDialog(selectedMsg, 1);
                    } else {
                        sendMessageListBack(selectedMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback from the input layout's permission path. It re-asks for the microphone under code
     * 18 only while permissionPending is set, then clears the flag so repeated callbacks do not
     * stack requests.
     */
    @Override
    public void permissionStatus(boolean result) {
        if (this.permissionPending) {
            this.permissionPending = false;
            if (Build.VERSION.SDK_INT >= 32) {
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 18, this, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
            } else {
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 18, this, Manifest.permission.RECORD_AUDIO);
            }
        }
    }

    /**
     * The picker is started with send type 8 and reads the selection from sForwardList.
     */
    private void forwardToFriend(List<MessageInfo> messageInfos) {
        sForwardList.clear();
        sForwardList.addAll(messageInfos);
        startActivity(SendFriendActivity.buildSendType(_mActivity, 8));
    }

    // 刷新单个红包的确认状态后继续处理下一条消息
    private void handleSingleRedState(SingleRedVo vo1) {
        // show_confirm from the server goes into both is_confirm and show_confirm of the card.
        currentCustomVo.is_confirm = currentCustomVo.show_confirm = vo1.show_confirm;
        currentCustomVo.is_white = vo1.is_white;
        // For adapter ops 7 and 8 the adapter's data is searched by sid and the first matching
        // card is rewritten; for other ops the queried message is rewritten directly. Either way
        // the walk then moves to the next message.
        if (this.messageOp == 7 || this.messageOp == 8) {
            List<MessageInfo> mDataSource = chatView.getMessageListAdapter().mDataSource;
            if (mDataSource != null && mDataSource.size() != 0) {
                for (int i = 0; i < mDataSource.size(); i++) {
                    MessageInfo messageInfo = mDataSource.get(i);
                    CustomVo parsedVo = parseRedEnvelopeMessage(messageInfo);
                    if (currentCustomVo != null && parsedVo != null && (currentCustomVo.sid.equals(parsedVo.sid))) {
                        parsedVo.is_confirm = parsedVo.show_confirm = vo1.show_confirm;
                        parsedVo.is_white = vo1.is_white;
                        // The rewritten card replaces the message's custom data, so the adapter
                        // draws the new state when the walk ends and refreshes.
                        messageInfo.getTimMessage().getCustomElem().setData(new Gson().toJson(parsedVo).getBytes());
                        break;
                    }
                }
            }
        } else {
            String s = new Gson().toJson(currentCustomVo);
            currentMessage.getTimMessage().getCustomElem().setData(s.getBytes());
        }
        getSingleRedEnvelopeStateNext();
    }

    private void showAuthorityDialog(String role, String desc) {
        // The explanation fills the screen from the top and tapping outside does not close it;
        // onRequestPermissionsResult dismisses it.
        this.authorityDialog = new BaseBottomDialog(_mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_authority_title, getString(R.string.app_name) + role);
                helper.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + desc + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.TOP);
            }
        };

        // Shown after 480 ms and only while the permission request is still open, so a quick
        // answer to the system prompt keeps it from appearing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasPermissionRequest) {
                    if (authorityDialog != null) {
                        authorityDialog.show();
                    }
                }
            }
        }, 480L);
    }

    /**
     * Confirm prompt for an envelope: the confirm button first asks for the server time, and that
     * reply picks the confirm endpoint by the card's type.
     */
    private void showOkPromptDialog() {
        new BaseBottomDialog(_mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_prompt_title, getString(R.string.s_ok_jd));
                helper.setText(R.id.tv_prompt_content, getString(R.string.s_ok_jd_df));
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                requestServerTime();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * The details row opens the receipt list and leaves the dialog open; the close icon dismisses
     * it.
     */
    private void showOpenRedEnvelopeDialog() {
        new BaseBottomDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_red_envelope_v2;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.ll_collection_details:
                                startActivity(RedEnvelopeGetDetailsActivityV2.createIntent(getActivity()));
                                break;
                        }
                    }
                }, R.id.tv_open_red, R.id.ll_collection_details, R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(610), AutoUtils.scaleHeight(1090), Gravity.CENTER);
            }
        }.show();
    }

    private void showDeleteMessageDialog(List<MessageInfo> messageInfos) {
        // Deleting goes through the chat manager, then onBackPressedSupport leaves selection mode.
        new BaseBottomDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_delete_message;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_delete_msg:
                                chatView.getChatManager().deleteMessage(messageInfos);
                                onBackPressedSupport();
                                dismiss();
                                break;
                            case R.id.tv_del_msg_cancel:
                                dismiss();
                                break;

                        }
                    }
                }, R.id.tv_delete_msg, R.id.tv_del_msg_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * Reads one small change envelope's state without a loading dialog; the reply goes to
     * handleSingleRedState and a failure moves the walk on through onError.
     */
    private void getSingleRedEnvelopeStateRaw(String sid) {
        this.presenter.setNeedDialog(false);
        this.presenter.postData("api/red_envelope/get_single_red_envelope_state.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", sid).getParams()
                , SingleRedVo.class);
    }

    /**
     * 收藏信息
     *
     * @param type        1.图片 2.视频 3.文字
     * @param messageInfo 单条消息
     */
    private void favoriteMessage(int type, MessageInfo messageInfo) {
        // Video favourites need two async lookups, the video URL and then the cover URL, before
        // the post; a failure in either ends quietly with nothing posted. Both URLs are also kept
        // in videoUrl and videoCoverUrl. Types other than 1, 2 and 3 post nothing.
        if (type == 2) {
            messageInfo.getTimMessage().getVideoElem().getVideoUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    String str = "获取视频原地址成功" + url;
                    videoUrl = url;
                    messageInfo.getTimMessage().getVideoElem().getSnapshotUrl(new V2TIMValueCallback<String>() {
                        @Override
                        public void onSuccess(String coverUrl) {
                            String str2 = "获取视频缩列图地址成功" + coverUrl;
                            videoCoverUrl = coverUrl;

                            presenter.postData("api/v180.user_favorite/im_favorite.html"
                                    , new RequestParams().getParams()
                                    , new BaseParams().put("type", type).put("url", videoUrl).put("cover_image", videoCoverUrl).put("video_time", messageInfo.getTimMessage().getVideoElem().getDuration()).getParams(), BaseVo.class);
                        }

                        @Override
                        public void onError(int code, String error) {
                            String str2 = "获取视频缩列图地址失败" + error;
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    String str = "获取视频原地址失败" + error;
                }
            });
        } else if (type == 1) {//1.图片
            // Image favourites post URLs taken from the message's image list; an empty or missing
            // list posts nothing.
            List<V2TIMImageElem.V2TIMImage> imageList = messageInfo.getTimMessage().getImageElem().getImageList();
            if (imageList == null || imageList.size() == 0) return;
            presenter.postData("api/v180.user_favorite/im_favorite.html"
                    , new RequestParams().getParams()
                    , new BaseParams().put("type", type).put("url", imageList.get(0).getUrl()).put("cover_image", imageList.get(2).getUrl()).getParams(), BaseVo.class);
        } else if (type == 3) {//3.文字
            // say_time is the current time in whole seconds, so 1 234 567 ms becomes 1 234;
            // contents is the message's extra text.
            presenter.postData("api/v180.user_favorite/im_favorite.html"
                    , new RequestParams().getParams()
                    , new BaseParams().put("type", type).put("say_user_id", messageInfo.getTimMessage().getSender()).put("say_time", System.currentTimeMillis() / 1000L).put("contents", messageInfo.getExtra().toString()).getParams(), BaseVo.class);
        }
    }

    /**
     * The dialogs below live in their own classes and are constructed with this fragment and its
     * activity.
     */
    private void showSingleCallDialog(String content) {
        new PhoneDialog(this, getActivity(), content).show();
    }

    private void showForwardDialog(List<MessageInfo> messageInfos, int forwardType) {
        new MessageSelectDialog(this, getActivity(), messageInfos, forwardType).show();
    }

    private void showRedEnvelopeDetail(final RedEnvelopeDetailVo redEnvelopeDetail, int type) {
        new OpenRedEnvelopeDialog(this, getActivity(), redEnvelopeDetail, type).show();
    }

    private void showGroupRedEnvelopeDetail(GroupRedEnvelopeDetailsVo vo, int type) {
        new GroupRedEnvelopeDialog(this, getActivity(), vo, type).show();
    }

    /**
     * Each open request below sends redSid; its success reply sets the matching action and re-runs
     * the detail request, so the page or dialog that follows is built from fresh details.
     */
    private void openGroupRedEnvelope() {
        this.presenter.postData("api/red_envelope/open_group_red_envelope.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                , BaseVo.class);
    }

    private void openSingleRedEnvelope() {
        this.presenter.postData("api/red_envelope/open_single_red_envelope.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                , BaseVo.class);
    }

    private void openGouwubiSingleRedEnvelope() {
        this.presenter.postData("api/gouwubi_red_envelope/open_single_red_envelope.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                , BaseVo.class);
    }

    private void openBlockchainSingleRedEnvelope() {
        this.presenter.postData("api/blockchain_red_envelope/open_single_red_envelope.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                , BaseVo.class);
    }

    private void openBlockchainSingleRedEnvelope196() {
        this.presenter.postData("api/v196.blockchain_red_envelope/open_single_red_envelope.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                , BaseVo.class);
    }

    private void openBlockchainGroupRedEnvelope() {
        this.presenter.postData("api/blockchain_red_envelope/open_group_red_envelope.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                , BaseVo.class);
    }

    private void openBlockchainGroupRedEnvelope196() {
        this.presenter.postData("api/v196.blockchain_red_envelope/open_group_red_envelope.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", this.redSid).getParams()
                , BaseVo.class);
    }

    /**
     * Gouwubi state lookup; like the other two state lookups it feeds handleSingleRedState.
     */
    private void getSingleRedEnvelopeState(String sid) {
        this.presenter.setNeedDialog(false);
        this.presenter.postData("api/gouwubi_red_envelope/get_single_red_envelope_state.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", sid).getParams()
                , SingleRedVo.class);
    }

    private void requestServerTime() {
        // Shown with a loading dialog, unlike the state lookups.
        this.presenter.setNeedDialog(true);
        this.presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }

    /**
     * 私信 config for this peer; the reply sets the send-count banner and whether sending is
     * allowed.
     */
    private void loadSixinMsgConfigRaw() {
        this.presenter.setNeedDialog(false);
        this.presenter.postData("api/im/get_sixin_msg_config.html"
                , new RequestParams().getParams()
                , new BaseParams().put("user_id", WrapperApplication.getUserInfo().user_id).put("to_user_id", this.chatInfo.getId()).getParams()
                , MsgStatusVo.class);
    }

    /**
     * Returns the card only for the four one-to-one send methods; any other custom message, or a
     * message without custom data, gives null.
     */
    private CustomVo parseRedEnvelopeMessage(MessageInfo messageInfo) {
        if (messageInfo.getTimMessage().getCustomElem() != null && messageInfo.getTimMessage().getCustomElem().getData() != null) {
            String data = new String(messageInfo.getTimMessage().getCustomElem().getData());
            CustomVo customVo = new Gson().fromJson(data, CustomVo.class);
            if (customVo.method.equals("send_single_small_change_red_envelope")
                    || customVo.method.equals("send_single_block_chain_red_envelope")
                    || customVo.method.equals("send_single_block_chain_red_envelope_196")
                    || customVo.method.equals("send_single_gouwubi_red_envelope")) {
                return customVo;
            }
        }
        return null;
    }

    /**
     * Returns any custom card; the state walk filters on the method afterwards.
     */
    private CustomVo parseCustomMessage(MessageInfo messageInfo) {
        if (messageInfo.getTimMessage().getCustomElem() != null && messageInfo.getTimMessage().getCustomElem().getData() != null) {
            String data = new String(messageInfo.getTimMessage().getCustomElem().getData());
            return new Gson().fromJson(data, CustomVo.class);
        }
        return null;
    }

    // 领取失败时提示开通钱包
    private void showUnlockFailedDialog(String msg) {
        // Waits 200 ms before building the dialog. Back and outside taps do not close it; either
        // button dismisses it, and "立即开通" first asks for storage under code 40, whose grant opens
        // the wallet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new BaseBottomDialog(_mActivity) {
                    @Override
                    public int getLayoutRes() {
                        return R.layout.dialog_prompt_v5;
                    }

                    @Override
                    public void help(ViewHolder helper) {
                        helper.setText(R.id.tv_prompt_title, "领取失败");
                        helper.setText(R.id.tv_prompt_content, msg);
                        helper.setText(R.id.tv_cancel, "下次再说");
                        helper.setText(R.id.tv_determine, "立即开通");
                        helper.setOnClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_determine:
                                        kvStore = WrapperApplication.getMmkv();
                                        PermissionHelper.requestPermissions(ChatFragment.this.getContext().getPackageManager(),
                                                40,
                                                ChatFragment.this,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                        break;
                                }
                                dismiss();
                            }
                        }, R.id.tv_cancel, R.id.tv_determine);
                    }

                    @Override
                    public void setDialogParams(Dialog dialog) {
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        setDialogParams(dialog, AutoUtils.scaleWidth(620), -2, Gravity.CENTER);
                    }
                }.show();
            }
        }, 200L);
    }

    private void openPayWalletAction() {
        // Opens the blockchain wallet for qianbaoId with a loading dialog; success shows a toast
        // and the private key backup page, failure a toast from onError.
        this.presenter.setNeedDialog(true);
        this.presenter.postData("api/v196.blockchain/bc_open_wallet.html", new RequestParams().getParams(), new BaseParams().put("qianbao_id", qianbaoId).getParams(), BaseVo.class);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists from API 17, hence the version test; a null activity counts as
        // destroyed.
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

    // 权限被拒绝后引导去设置页
    private void showPermissionSettingDialog(Context context, int requestCode) {
        String message;
        // The message depends on the request code; code 18 also clears permissionPending so
        // permissionStatus does not ask again while this dialog is up.
        if (requestCode == 18) {
            this.permissionPending = false;
            if (Build.VERSION.SDK_INT >= 32) {
                message = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_microphone_permissionsss);
            } else {
                message = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_microphone_permission);
            }
        } else if (requestCode == 32) {
            if (Build.VERSION.SDK_INT >= 32) {
                message = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_shooting_audioss);
            } else {
                message = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_shooting_audio);
            }
        } else if (requestCode == 34) {
            message = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxccuqx);
        } else if (requestCode == 40) {
            message = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqx);
        } else {
            message = "";
        }
        // The dialog is static and built only once. Later calls only change its message, and the
        // buttons keep the Context of the call that built it. onDestroy sets it to null so the
        // next instance builds a new one.
        AlertDialog dialog = permissionDialog;
        if (dialog != null) {
            dialog.setMessage(message);
        } else {
            permissionDialog = new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            permissionDialog.cancel();
                            // The settings button opens this app's details page and lets
                            // permissionStatus ask again later; cancelling re-enables the same
                            // without leaving.
                            Uri uri = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                            context.startActivity(intent);
                            permissionPending = true;
                        }
                    }).setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            permissionDialog.cancel();
                            permissionPending = true;
                        }
                    }).create();
        }
        // Shown only while the activity is alive and not finishing.
        if (!isActivityDestroyed(getActivity()) && !getActivity().isFinishing()) {
            permissionDialog.show();
        }
    }

    // 权限相关
    @Override
    public void applyPermission(final String[] permissions, final int requestCode) {
        // Marks the request as open for the delayed explanation dialog.
        this.hasPermissionRequest = true;
        if (requestCode == 18) {//录音
            // With app_verify 0 the request always goes out and the explanation follows. Otherwise
            // a stored earlier denial holds further requests back until AppConfig.twoDaysMillis
            // has passed since it, and only a toast shows in the meantime.
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester();
                PermissionRequester.request(getActivity(), permissions, requestCode);
                // From API 32 the explanation uses different strings, as do the toasts further
                // down.
                if (Build.VERSION.SDK_INT >= 32) {
                    showAuthorityDialog(getString(R.string.s_sqmkf), getString(R.string.s_yyxx));
                } else {
                    showAuthorityDialog(getString(R.string.s_sqdumkf), getString(R.string.s_yyxx));
                }
            } else {
                // Example: never denied (false, 0) asks; denied with a stored time older than
                // twoDaysMillis asks again; denied more recently only shows the toast.
                boolean denied = this.kvStore.decodeBool("RECORDING_PERMISSIONS_STR", false);
                long deniedTime = this.kvStore.decodeLong("RECORDING_PERMISSIONS_STR_TIME", 0L);
                if (!denied) {
                    new PermissionRequester();
                    PermissionRequester.request(getActivity(), permissions, requestCode);
                    if (Build.VERSION.SDK_INT >= 32) {
                        showAuthorityDialog(getString(R.string.s_sqmkf), getString(R.string.s_yyxx));
                    } else {
                        showAuthorityDialog(getString(R.string.s_sqdumkf), getString(R.string.s_yyxx));
                    }
                } else if (System.currentTimeMillis() - deniedTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.request(getActivity(), permissions, requestCode);
                    if (Build.VERSION.SDK_INT >= 32) {
                        showAuthorityDialog(getString(R.string.s_sqmkf), getString(R.string.s_yyxx));
                    } else {
                        showAuthorityDialog(getString(R.string.s_sqdumkf), getString(R.string.s_yyxx));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 32) {
                        showToast(getString(R.string.s_microphone_permissionss));
                    } else {
                        showToast(getString(R.string.s_microphone_permissions));
                    }
                }
            }
        } else if (requestCode == 32) {//拍摄
            // Camera (code 32) follows the same rule with the CAMERA_STR keys.
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester();
                PermissionRequester.request(getActivity(), permissions, requestCode);
                if (Build.VERSION.SDK_INT >= 32) {
                    showAuthorityDialog(getString(R.string.s_s1pyd), getString(R.string.s_sq_pzvideos));
                } else {
                    showAuthorityDialog(getString(R.string.s_s1pydss), getString(R.string.s_sq_pzvideos));
                }
            } else {
                boolean cameraPermissions = this.kvStore.decodeBool("CAMERA_STR", false);
                long deniedTime = this.kvStore.decodeLong("CAMERA_STR_TIME", 0L);

                if (!cameraPermissions) {
                    new PermissionRequester();
                    PermissionRequester.request(getActivity(), permissions, requestCode);
                    if (Build.VERSION.SDK_INT >= 32) {
                        showAuthorityDialog(getString(R.string.s_s1pyd), getString(R.string.s_sq_pzvideos));
                    } else {
                        showAuthorityDialog(getString(R.string.s_s1pydss), getString(R.string.s_sq_pzvideos));
                    }
                } else if (System.currentTimeMillis() - deniedTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.request(getActivity(), permissions, requestCode);
                    if (Build.VERSION.SDK_INT >= 32) {
                        showAuthorityDialog(getString(R.string.s_s1pyd), getString(R.string.s_sq_pzvideos));
                    } else {
                        showAuthorityDialog(getString(R.string.s_s1pydss), getString(R.string.s_sq_pzvideos));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 32) {
                        showToast(getString(R.string.s_filming_audio_rightss));
                    } else {
                        showToast(getString(R.string.s_filming_audio_rightsss));
                    }
                }
            }
        } else if (requestCode == 34) {//读取存储卡权限
            // Read storage (code 34) follows the same rule with the READ_EXTERNAL_STORAGE_STR
            // keys.
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester();
                PermissionRequester.request(getActivity(), permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_sq_pzvideoqt));
            } else {
                boolean denied = this.kvStore.decodeBool("READ_EXTERNAL_STORAGE_STR", false);
                long deniedTime = this.kvStore.decodeLong("READ_EXTERNAL_STORAGE_STR_TIME", 0L);
                if (!denied) {
                    new PermissionRequester();
                    PermissionRequester.request(getActivity(), permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_sq_pzvideoqt));
                } else if (System.currentTimeMillis() - deniedTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.request(getActivity(), permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_sq_pzvideoqt));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            }
        } else if (requestCode == 40) {//存储卡权限
            // Write storage (code 40) follows the same rule with the WRITE_EXTERNAL_STORAGE_STR
            // keys, requesting through _mActivity.
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester();
                PermissionRequester.request(_mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            } else {
                boolean denied = this.kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
                long deniedTime = this.kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
                if (!denied) {
                    new PermissionRequester();
                    PermissionRequester.request(_mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else if (System.currentTimeMillis() - deniedTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.request(_mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            }
        }
    }

    /**
     * Runs when the permissions are already held, with the same effects as a granted result: a
     * call or capture, the picture selector, or the wallet opening.
     */
    @Override
    public void havePermission(int requestCode) {
        switch (requestCode) {
            case 18:
                if (this.actionType == 2) {
                    requestCallAction(this.callRole, this.chatInfo.getId(), this.ACTION_SEND_PHOTO);
                }
                break;
            case 32:
                if (this.actionType == 2) {
                    requestCallAction(this.callRole, this.chatInfo.getId(), this.ACTION_SEND_PHOTO);
                } else {
                    inputLayout.startCaptureAndVideoRecord();
                }
                break;
            case 34:
                this.awaitingMediaResult = true;
                openPictureSelector(30720L, false);
                break;
            case 40:
                openPayWalletAction();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the open-request flag and dismisses the explanation before anything else, so the
     * delayed dialog cannot appear after the answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.hasPermissionRequest = false;
        BaseBottomDialog dialog = this.authorityDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Granted only if no entry is -1 (PERMISSION_DENIED); an empty result array therefore
        // counts as granted.
        boolean granted = true;
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                granted = false;
                break;
            }
        }
        if (granted) {
            if (requestCode == 18) {
                this.permissionPending = true;
                if (this.actionType == 2) {
                    requestCallAction(this.callRole, this.chatInfo.getId(), this.ACTION_SEND_PHOTO);
                }
            } else if (requestCode == 32) {
                if (this.actionType == 2) {
                    requestCallAction(this.callRole, this.chatInfo.getId(), this.ACTION_SEND_PHOTO);
                } else {
                    inputLayout.startCaptureAndVideoRecord();
                }
            } else if (requestCode == 34) {
                // A granted storage request also wipes the stored denial, so later requests go
                // straight through.
                this.kvStore.encode("READ_EXTERNAL_STORAGE_STR", false);
                this.kvStore.encode("READ_EXTERNAL_STORAGE_STR_TIME", 0);
                this.awaitingMediaResult = true;
                openPictureSelector(30720L, false);
            } else if (requestCode == 40) {
                openPayWalletAction();
            }
        } else if (requestCode == 18) {
            // Denials: with app_verify 0 the settings dialog is offered each time. Otherwise the
            // earlier denial time is read before the new one is stored.
            this.permissionPending = true;
            if (WrapperApplication.getConfigs().app_verify == 0) {
                showPermissionSettingDialog(getActivity(), requestCode);
            } else {
                // Example: the first denial reads a stored time of 0, so now minus 0 exceeds the
                // window and the settings dialog shows; a second denial within twoDaysMillis reads
                // the time just stored and only toasts.
                if (System.currentTimeMillis() - this.kvStore.decodeLong("RECORDING_PERMISSIONS_STR_TIME", 0L) > AppConfig.twoDaysMillis) {
                    showPermissionSettingDialog(getActivity(), requestCode);
                } else if (Build.VERSION.SDK_INT >= 32) {
                    showToast(getString(R.string.s_microphone_permissionss));
                } else {
                    showToast(getString(R.string.s_microphone_permissions));
                }
                // Storing the flag and time after the check is what makes the next denial inside
                // the window toast only.
                this.kvStore.encode("RECORDING_PERMISSIONS_STR", true);
                this.kvStore.encode("RECORDING_PERMISSIONS_STR_TIME", System.currentTimeMillis());
            }
        } else if (requestCode == 32) {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                showPermissionSettingDialog(getActivity(), requestCode);
            } else {
                if (System.currentTimeMillis() - this.kvStore.decodeLong("CAMERA_STR_TIME", 0L) > AppConfig.twoDaysMillis) {
                    showPermissionSettingDialog(getActivity(), requestCode);
                } else if (Build.VERSION.SDK_INT >= 32) {
                    showToast(getString(R.string.s_filming_audio_rightss));
                } else {
                    showToast(getString(R.string.s_filming_audio_rights));
                }
                this.kvStore.encode("CAMERA_STR", true);
                this.kvStore.encode("CAMERA_STR_TIME", System.currentTimeMillis());
            }
        } else if (requestCode == 34) {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                showPermissionSettingDialog(getActivity(), requestCode);
            } else {
                if (System.currentTimeMillis() - this.kvStore.decodeLong("READ_EXTERNAL_STORAGE_STR_TIME", 0L) > AppConfig.twoDaysMillis) {
                    showPermissionSettingDialog(getActivity(), requestCode);
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
                this.kvStore.encode("READ_EXTERNAL_STORAGE_STR", true);
                this.kvStore.encode("READ_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
            }
        } else if (requestCode == 40) {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                showPermissionSettingDialog(getActivity(), requestCode);
            } else {
                if (System.currentTimeMillis() - this.kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L) > AppConfig.twoDaysMillis) {
                    showPermissionSettingDialog(getActivity(), requestCode);
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
                this.kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                this.kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
            }
        }
    }

    /**
     * target 1 looks up the peer's profile and starts a one-to-one call of kind key; a failed
     * lookup starts nothing. Any other target starts a group call.
     */
    private void requestCallAction(final int key, String id, int target) {
        if (target == 1) {
            ProfileManager.getInstance().getUserInfoByUserId(id, new ProfileManager.GetUserInfoCallback() {

                @Override
                public void onFailed(int code, String errorMsg) {
                    String str = "onInputMoreActionClick error " + errorMsg + " actionId : " + key;
                }

                @Override
                public void onSuccess(UserModel model) {
                    List<UserModel> arrayList = new ArrayList<>();
                    arrayList.add(model);
                    startCallSomeone(key, arrayList);
                }
            });
        } else {
            startGroupCallByType(key, id);
        }
    }

    // 接口请求成功的回调
    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Routes each reply by a fragment of its URL. The keys include the folder after "api/", so
        // "api/red_envelope/..." does not match inside "api/gouwubi_red_envelope/..." or the v196
        // paths, and each endpoint reaches its own branch.
        if (url.contains("api/common/get_filter_keywords.html")) {
            KeywordsVo vo = (KeywordsVo) baseVo;
            this.inputLayout.setKeyWords(vo.keywords);
        } else if (url.contains("api/red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo singleRedEnvelope = (RedEnvelopeDetailVo) baseVo;
            // next_page chooses the follow-up: "detail_page" opens the detail page through
            // resultLauncher so a confirm state can come back; "open_red_envelope" and "expired"
            // show the open dialog. Other values do nothing.
            switch (singleRedEnvelope.next_page) {
                case "detail_page":
                    // The last argument is the kind code: 0 small change, 1 blockchain, 3 v196, 2
                    // gouwubi, here and in the matching branches below.
                    resultLauncher.launch(SingleChatRedEnvelopeDetailsActivity.createIntent(_mActivity, singleRedEnvelope, qianbaoId, 0));
                    break;
                case "open_red_envelope":
                case "expired":
                    showRedEnvelopeDetail(singleRedEnvelope, 0);
                    break;
            }
        } else if (url.contains("api/red_envelope/open_single_red_envelope.html")) {
            // After opening, the detail is fetched again with the same sid.
            setActionTypeRedEnvelopeSingle();
        } else if (url.contains("api/red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupRedEnvelopeDetails = (GroupRedEnvelopeDetailsVo) baseVo;
            // Group detail replies: "fixed_info" shows the group dialog, "detail_info" opens the
            // details page for redSid.
            switch (groupRedEnvelopeDetails.next_page) {
                case "fixed_info":
                    showGroupRedEnvelopeDetail(groupRedEnvelopeDetails, 0);
                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.createIntent(_mActivity, redSid, qianbaoId, 0));
                    break;
            }
        } else if (url.contains("api/red_envelope/open_group_red_envelope.html")) {
            setActionTypeSmallChangeGroup();
        } else if (url.contains("api/blockchain_red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo singleRedEnvelope = (RedEnvelopeDetailVo) baseVo;
            switch (singleRedEnvelope.next_page) {
                case "detail_page":
                    resultLauncher.launch(SingleChatRedEnvelopeDetailsActivity.createIntent(_mActivity, singleRedEnvelope, qianbaoId, 1));
                    break;
                case "open_red_envelope":
                case "expired":
                    showRedEnvelopeDetail(singleRedEnvelope, 1);
                    break;
            }
        } else if (url.contains("api/v196.blockchain_red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo singleRedEnvelope = (RedEnvelopeDetailVo) baseVo;
            switch (singleRedEnvelope.next_page) {
                case "detail_page":
                    resultLauncher.launch(SingleChatRedEnvelopeDetailsActivity.createIntent(_mActivity, singleRedEnvelope, qianbaoId, 3));
                    break;
                case "open_red_envelope":
                case "expired":
                    showRedEnvelopeDetail(singleRedEnvelope, 3);
                    break;
            }
        } else if (url.contains("api/blockchain_red_envelope/open_single_red_envelope.html")) {
            setActionTypeBlockchainSingle();
        } else if (url.contains("api/v196.blockchain_red_envelope/open_single_red_envelope.html")) {
            setActionTypeBlockchainSingle196();
        } else if (url.contains("api/blockchain_red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupRedEnvelopeDetails = (GroupRedEnvelopeDetailsVo) baseVo;
            switch (groupRedEnvelopeDetails.next_page) {
                case "fixed_info":
                    showGroupRedEnvelopeDetail(groupRedEnvelopeDetails, 1);
                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.createIntent(_mActivity, redSid, qianbaoId, 1));
                    break;
            }
        } else if (url.contains("api/v196.blockchain_red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupRedEnvelopeDetails = (GroupRedEnvelopeDetailsVo) baseVo;
            switch (groupRedEnvelopeDetails.next_page) {
                case "fixed_info":
                    showGroupRedEnvelopeDetail(groupRedEnvelopeDetails, 3);
                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.createIntent(_mActivity, redSid, qianbaoId, 3));
                    break;
            }
        } else if (url.contains("api/blockchain_red_envelope/open_group_red_envelope.html")) {
            setActionTypeBlockchainGroup();
        } else if (url.contains("api/v196.blockchain_red_envelope/open_group_red_envelope.html")) {
            setActionTypeBlockchainGroup196();
        } else if (url.contains("api/v180.user_favorite/im_favorite.html")) {
            ToastUtils.showIconToast(_mActivity, getString(R.string.s_already_collected), R.mipmap.shoucang, 0);
        } else if (url.contains("api/gouwubi_red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo singleRedEnvelope = (RedEnvelopeDetailVo) baseVo;
            switch (singleRedEnvelope.next_page) {
                case "detail_page":
                    resultLauncher.launch(SingleChatRedEnvelopeDetailsActivity.createIntent(_mActivity, singleRedEnvelope, qianbaoId, 2));
                    break;
                case "open_red_envelope":
                case "expired":
                    showRedEnvelopeDetail(singleRedEnvelope, 2);
                    break;
            }
        } else if (url.contains("api/gouwubi_red_envelope/open_single_red_envelope.html")) {
            setActionTypeGouwubiSingle();
        } else if (url.contains("api/gouwubi_red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupRedEnvelopeDetails = (GroupRedEnvelopeDetailsVo) baseVo;
            switch (groupRedEnvelopeDetails.next_page) {
                case "fixed_info":
                    showGroupRedEnvelopeDetail(groupRedEnvelopeDetails, 2);
                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.createIntent(_mActivity, redSid, qianbaoId, 2));
                    break;
            }
        } else if (url.contains("api/gouwubi_red_envelope/open_group_red_envelope.html")) {
            setActionTypeGouwubiGroup();
        }
        // 获取群禁言状态
        else if (url.contains("api/im/get_user_disable_send_msg_state.html")) {
            // The mute reply is kept for later checks. While the owner is unknown, loadGroupInfo
            // fetches it and sets the prompt; otherwise the owner and managers get an empty prompt
            // and everyone else gets disable_txt.
            this.disableState = (UserDisableStateVo) baseVo;
            if (TextUtils.isEmpty(groupOwnerId)) {
                loadGroupInfo();
            } else {
                if (!groupOwnerId.equals(WrapperApplication.getUserInfo().user_id)) {
                    if (this.disableState.data.is_manager != 1) {
                        inputLayout.setInputText(this.disableState.data.disable_txt);
                    } else {
                        inputLayout.setInputText("");
                    }
                } else {
                    inputLayout.setInputText("");
                }
            }

            // fenjing_state goes out as a bus event, which onShowHiddenRightImageEvent turns into
            // the input layout's fengJin state.
            if (this.disableState.data.fenjing_state == 1) {
                EventBus.getDefault().post(new TextHolder("disabled_chat_group"));
            } else {
                EventBus.getDefault().post(new TextHolder("enabled_chat_group"));
            }
        }
        // 区块链开通钱包
        else if (url.contains("api/v196.blockchain/bc_open_wallet.html")) {
            showToast(getString(R.string.s_opened_successfully));
            startActivity(PrivateKeyBackupActivity.getIntent(_mActivity, qianbaoId));
        } else if (url.contains("api/red_envelope/get_single_red_envelope_state.html")) {
            // All three state endpoints feed the same handler, which continues the walk.
            handleSingleRedState((SingleRedVo) baseVo);
        } else if (url.contains("api/v196.blockchain_red_envelope/get_single_red_envelope_state.html")) {
            handleSingleRedState((SingleRedVo) baseVo);
        } else if (url.contains("api/gouwubi_red_envelope/get_single_red_envelope_state.html")) {
            handleSingleRedState((SingleRedVo) baseVo);
        } else if (url.contains("api/common/get_server_time.html")) {
            // The card's method, not the time, picks the confirm endpoint; an unknown method gives
            // a toast and no request.
            GetServerVo getServerVo = (GetServerVo) baseVo;
            switch (getRedEnvelopeType()) {
                case 1:
                    confirmSingleRedEnvelope(getServerVo.timestamp);
                    break;
                case 2:
                    confirmSingleRedEnvelopeBlockchain196(getServerVo.timestamp);
                    break;
                case 3:
                    confirmSingleRedEnvelopeGouwubi(getServerVo.timestamp);
                    break;
                default:
                    showToast("红包类型有误");
                    break;
            }
        } else if (url.contains("api/red_envelope/confirm_single_red_envelope.html")) {
            // Confirm replies refresh the card held in currentCustomVo through updateConfirmState.
            SingleRedVo singleRedVo = (SingleRedVo) baseVo;
            updateConfirmState(singleRedVo.show_confirm, singleRedVo.is_white);
        } else if (url.contains("api/v196.blockchain_red_envelope/confirm_single_red_envelope.html")) {
            SingleRedVo singleRedVo = (SingleRedVo) baseVo;
            updateConfirmState(singleRedVo.show_confirm, singleRedVo.is_white);
        } else if (url.contains("api/gouwubi_red_envelope/confirm_single_red_envelope.html")) {
            SingleRedVo singleRedVo = (SingleRedVo) baseVo;
            updateConfirmState(singleRedVo.show_confirm, singleRedVo.is_white);
        } else if (url.contains("api/im/get_sixin_msg_config.html")) {
            MsgStatusVo msgStatusVo = (MsgStatusVo) baseVo;
            // The banner and send permission change only when a tip is given; "0" in is_send_msg
            // turns sending off, any other value turns it on.
            if (!TextUtils.isEmpty(msgStatusVo.send_msg_count_tip)) {
                chatView.getMessageListAdapter().addTipsTop(msgStatusVo.send_msg_count_tip);
                if (msgStatusVo.is_send_msg.equals("0")) {
                    inputLayout.setSiXinSendMsg(false);
                } else {
                    inputLayout.setSiXinSendMsg(true);
                }
            }
        } else if (url.contains("api/im/post_sixin_msg_statistics.html")) {
            // After each send is_send_msg sets sending first, but an empty tip then removes the
            // banner and turns sending back on.
            MsgStatusVo msgStatusVo1 = (MsgStatusVo) baseVo;
            if (msgStatusVo1.is_send_msg.equals("0")) {
                inputLayout.setSiXinSendMsg(false);
            } else {
                inputLayout.setSiXinSendMsg(true);
            }

            if (TextUtils.isEmpty(msgStatusVo1.send_msg_count_tip)) {
                chatView.getMessageListAdapter().deleteTipsTop();
                inputLayout.setSiXinSendMsg(true);
            } else {
                chatView.getMessageListAdapter().addTipsTop(msgStatusVo1.send_msg_count_tip);
            }
        }
    }

    @Override
    public void onError(ApiResult result) {
        // Code 30007 adds nothing beyond the base handling; 30009 offers to open the wallet with
        // the server message; a failed wallet opening shows its own toast.
        super.onError(result);
        if (result == null || result.getCode() != 30007) {
            if (result != null && result.getCode() == 30009) {
                showUnlockFailedDialog(result.message);
            } else if (result != null && result.getUrl().contains("api/v196.blockchain/bc_open_wallet.html")) {
                showToast(getString(R.string.s_opened_error));
            }
        }
        if (result != null && result.getUrl() != null && result.getUrl().contains("get_single_red_envelope_state.html")) {
            // A state not read leaves that card as it came; the walk goes on (later batches wait for it).
            getSingleRedEnvelopeStateNext();
        }
    }

    // 获取群主后刷新禁言提示
    private void loadGroupInfo() {
        // Fetches this group's owner and sets the mute prompt with the same rule as
        // showContentView; disableState must already be set, as it is when called from there.
        List<String> groupIDList = new ArrayList<>();
        groupIDList.add(this.chatInfo.getId());
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> list) {
                if (list.size() != 0) {
                    V2TIMGroupInfo v2TIMGroupInfo = list.get(0).getGroupInfo();
                    groupOwnerId = v2TIMGroupInfo.getOwner();
                    if (!groupOwnerId.equals(WrapperApplication.getUserInfo().user_id) && disableState.data.is_manager != 1) {
                        inputLayout.setInputText(disableState.data.disable_txt);
                    } else {
                        inputLayout.setInputText("");
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                String str = "获取群资料失败" + code + desc;
            }
        });
    }

    // 获取群主后再去添加好友
    private void loadGroupOwnerThenAddFriend(int type, String userId, int source) {
        // Fetches the owner, then calls startAddFriend again, which now takes the owner-known
        // branch.
        List<String> groupIDList = new ArrayList<>();
        groupIDList.add(this.chatInfo.getId());
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> list) {
                if (list.size() != 0) {
                    V2TIMGroupInfo v2TIMGroupInfo = list.get(0).getGroupInfo();
                    groupOwnerId = v2TIMGroupInfo.getOwner();
                    startAddFriend(type, userId, source);
                }
            }

            @Override
            public void onError(int code, String desc) {
                String str = "获取群资料失败" + code + desc;
            }
        });
    }

    // 分页拉取群成员
    private void loadGroupMembers(long nextSeq) {
        // Pages through the members by recursion: each page is appended to groupMembers, the whole
        // list goes to the layout and to the chat's member count, and the next page is requested
        // while getNextSeq is non-zero. A failed page stops paging with what has loaded.
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getGroupMemberList(this.chatInfo.getId(), 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<V2TIMGroupMemberFullInfo> memberInfoList = result.getMemberInfoList();
                for (int i = 0; i < memberInfoList.size(); i++) {
                    V2TIMGroupMemberFullInfo memberInfo = memberInfoList.get(i);
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = memberInfo.getUserID();
                    // A friend remark, when present, replaces the nickname as the display name,
                    // and the head letter is taken from that name.
                    friendVo.nickName = !TextUtils.isEmpty(memberInfo.getFriendRemark()) ? memberInfo.getFriendRemark() : memberInfo.getNickName();
                    friendVo.faceUrl = memberInfo.getFaceUrl();
                    friendVo.role = memberInfo.getRole();
                    friendVo.JoinTime = memberInfo.getJoinTime();
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter = HeadLetterUtils.getHeadLetter(friendVo.nickName));
                    friendVo.nameCard = memberInfo.getNameCard();
                    groupMembers.add(friendVo);
                }
                if (groupMembers != null && groupMembers.size() != 0) {
                    // The list reaches the layout only while the activity is alive.
                    if (chatLayout != null && chatInfo != null && getActivity() != null && !getActivity().isFinishing()) {
                        chatLayout.setGroupFriendVo(groupMembers);
                        chatInfo.setGroupFriendNumber(groupMembers.size());
                    }
                }
                if (result.getNextSeq() != 0L) {
                    loadGroupMembers(result.getNextSeq());
                }
            }

            @Override
            public void onError(int code, String desc) {
                String str = "获取群成员失败" + code + desc;
            }
        });
    }

    private void startAddFriend(int type, String userId, int source) {
        // In groups the owner may add friends; other members need is_manager 1 or add_friend_state
        // 1, otherwise a toast stops them. One-to-one chats go straight to the add page.
        if (this.chatInfo.getType() == 2) {
            if (TextUtils.isEmpty(groupOwnerId)) {
                loadGroupOwnerThenAddFriend(type, userId, source);
            } else {
                if (!groupOwnerId.equals(WrapperApplication.getUserInfo().user_id)) {
                    UserDisableStateVo.DataDTO data = disableState.data;
                    if (data.is_manager != 1 && data.add_friend_state != 1) {
                        showToast(getString(R.string.s_glyszbntjhy));
                        return;
                    }
                }
                // The add page is started from the application context.
                startActivity(AddFriendActivity.newPrivacyIntent(WrapperApplication.getAppContext(), type, userId, source));
            }
        } else {
            startActivity(AddFriendActivity.newPrivacyIntent(WrapperApplication.getAppContext(), type, userId, source));
        }
    }

    /**
     * The action codes count up from 0: 0 red envelope, 1 transfer, 2 and 3 small change single
     * and group, 4 and 5 blockchain, 6 transfer details, 7 and 8 gouwubi, 9 and 10 v196
     * blockchain. Inserting one in the middle renumbers all that follow.
     */
    public static final int ACTION_RED_ENVELOPE = 0;/* 普通红包 */
    public static final int ACTION_TRANSFER = ACTION_RED_ENVELOPE + 1;/* 转账普通 */
    public static final int ACTION_SINGLE_SMALL_CHANGE = ACTION_TRANSFER + 1;/* 小零钱单聊 */
    public static final int ACTION_GROUP_SMALL_CHANGE = ACTION_SINGLE_SMALL_CHANGE + 1;/* 小零钱群聊 */
    public static final int ACTION_SINGLE_BLOCKCHAIN = ACTION_GROUP_SMALL_CHANGE + 1;/* 区块链单聊 */
    public static final int ACTION_GROUP_BLOCKCHAIN = ACTION_SINGLE_BLOCKCHAIN + 1;/* 区块链群聊 */
    public static final int ACTION_TRANSFER_DETAILS = ACTION_GROUP_BLOCKCHAIN + 1;/* 转账详情 */
    public static final int ACTION_SINGLE_GOUWUBI = ACTION_TRANSFER_DETAILS + 1;/* 购物币单聊 */
    public static final int ACTION_GROUP_GOUWUBI = ACTION_SINGLE_GOUWUBI + 1;/* 购物币群聊 */
    public static final int ACTION_SINGLE_BLOCKCHAIN_196 = ACTION_GROUP_GOUWUBI + 1;/* 区块链v196单聊 */
    public static final int ACTION_GROUP_BLOCKCHAIN_196 = ACTION_SINGLE_BLOCKCHAIN_196 + 1;/* 区块链v196群聊 */

    private void updateConfirmState(int showConfirm, int isWhite) {
        // Writes only when a value changed: the card takes the new state, is serialised back into
        // currentMessage, and the whole list is refreshed. A null card does nothing.
        if (currentCustomVo != null) {
            if ((currentCustomVo.show_confirm != showConfirm) || (currentCustomVo.is_white != isWhite)) {
                currentCustomVo.show_confirm = showConfirm;
                currentCustomVo.is_confirm = showConfirm;
                currentCustomVo.is_white = isWhite;
                currentMessage.getTimMessage().getCustomElem().setData(new Gson().toJson(currentCustomVo).getBytes());
                chatView.getMessageListAdapter().notifyDataSetChanged();
            }
        }
    }

    // 确认单个小零钱红包
    private void confirmSingleRedEnvelope(long timestamp) {
        // Confirm requests send the sid, the server timestamp and an encrypted rand_str built from
        // the user id, that sid and that timestamp; the three confirm methods differ only in
        // endpoint.
        this.presenter.setNeedDialog(true);
        this.presenter.postData("api/red_envelope/confirm_single_red_envelope.html"
                , new RequestParams().getParams()
                , new BaseParams()
                        .put("sid", redSid)
                        .put("timestamp", timestamp)
                        .put("rand_str", new EncryptedParams().putUserId().put("sid", redSid).put("timestamp", timestamp).toEncryptedJson())
                        .getParams()
                , SingleRedVo.class);
    }

    // 确认区块链的单个红包
    private void confirmSingleRedEnvelopeBlockchain196(long timestamp) {
        this.presenter.setNeedDialog(true);
        this.presenter.postData("api/v196.blockchain_red_envelope/confirm_single_red_envelope.html"
                , new RequestParams().getParams()
                , new BaseParams()
                        .put("sid", redSid)
                        .put("timestamp", timestamp)
                        .put("rand_str", new EncryptedParams().putUserId().put("sid", redSid).put("timestamp", timestamp).toEncryptedJson())
                        .getParams()
                , SingleRedVo.class);
    }

    // 确认购物币的单个红包
    private void confirmSingleRedEnvelopeGouwubi(long timestamp) {
        this.presenter.setNeedDialog(true);
        this.presenter.postData("api/gouwubi_red_envelope/confirm_single_red_envelope.html"
                , new RequestParams().getParams()
                , new BaseParams()
                        .put("sid", redSid)
                        .put("timestamp", timestamp)
                        .put("rand_str", new EncryptedParams().putUserId().put("sid", redSid).put("timestamp", timestamp).toEncryptedJson())
                        .getParams()
                , SingleRedVo.class);
    }

    // 获取红包类型 1小零钱 2区块链 3购物币
    private int getRedEnvelopeType() {
        // Maps the card's method, in its send or open form, to 1 small change, 2 blockchain or 3
        // gouwubi. The plain blockchain and v196 methods both give 2, so both go to the v196 state
        // and confirm endpoints. Unknown methods give 0.
        int type = 0;
        switch (currentCustomVo.method) {
            case "send_single_small_change_red_envelope":
            case "open_single_small_change_red_envelope":
                type = 1;
                break;
            case "send_single_block_chain_red_envelope":
            case "open_single_block_chain_red_envelope":
            case "send_single_block_chain_red_envelope_196":
            case "open_single_block_chain_red_envelope_196":
                type = 2;
                break;
            case "send_single_gouwubi_red_envelope":
            case "open_single_gouwubi_red_envelope":
                type = 3;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    // 逐条查询消息里单个红包的最新状态
    private void getSingleRedEnvelopeStateNext() {
        // One step of the state walk: the card is cleared, the index moves on, and past the end
        // the adapter is told to show the batch, with code 11 refreshing every item and other
        // codes going to addAdapterMsg. The reply or error of each state request calls back here,
        // so the walk keeps one request in flight at a time.
        this.currentCustomVo = null;
        if (++this.msgIndex >= this.messageList.size()) {
            if (this.messageOp == 11) {
                this.chatView.getMessageListAdapter().notifyDataSourceChanged(0, this.chatView.getMessageListAdapter().getItemCount());
            } else {
                this.chatView.getMessageListAdapter().addAdapterMsg(this.messageOp);
            }
            return;
        }

        // Example: batch [text, single envelope, text] with op 1. Index 0 is skipped, index 1
        // sends a state request, its reply moves to index 2, which is skipped, and index 3 ends
        // the walk with addAdapterMsg(1). Each skipped message adds one level of recursion.
        this.currentMessage = this.messageList.get(this.msgIndex);
        this.currentCustomVo = parseCustomMessage(this.currentMessage);
        // Cards whose method lacks "single", such as group envelopes, are skipped, as are plain
        // messages.
        if (this.currentCustomVo == null || this.currentCustomVo.method == null || !this.currentCustomVo.method.contains("single")) {
            getSingleRedEnvelopeStateNext();
            return;
        }
        switch (getRedEnvelopeType()) {
            case 1://小零钱
                getSingleRedEnvelopeStateRaw(this.currentCustomVo.sid);
                break;
            case 2://区块链
                getBlockchainSingleRedEnvelopeState196(this.currentCustomVo.sid);
                break;
            case 3://购物币
                getSingleRedEnvelopeState(this.currentCustomVo.sid);
                break;
            default:
                showToast("红包类型有误");
                // The walk goes on: the adapter's later batches wait for this one.
                getSingleRedEnvelopeStateNext();
                break;
        }
    }

    private void getBlockchainSingleRedEnvelopeState196(String sid) {
        // v196 state lookup, used for both blockchain methods.
        this.presenter.setNeedDialog(false);
        this.presenter.postData("api/v196.blockchain_red_envelope/get_single_red_envelope_state.html"
                , new RequestParams().getParams(), new BaseParams().put("sid", sid).getParams()
                , SingleRedVo.class);
    }

    @Subscribe
    public void onShowHiddenRightImageEvent(TextHolder holder) {
        // Every TextHolder on the bus lands here: "disabled_chat_group" turns fengJin on, any
        // other text turns it off.
        if (holder.text.equals("disabled_chat_group")) {
            this.inputLayout.fengJin(true);
        } else {
            this.inputLayout.fengJin(false);
        }
    }

    // 将选中的聊天内容回传给投诉页面
    private void sendMessageListBack(List<MessageInfo> messageInfos) {
        // Builds the complaint list: text (type 0) gives msg_type 1 with the text, image (32)
        // msg_type 2 with the original image URL, video (64) msg_type 3 with the video URL fetched
        // later. Other types go in with only the sender.
        if (messageInfos == null || messageInfos.size() == 0) {
            showToast("请选择聊天内容");
            return;
        }
        List<MsgListVo> list = new ArrayList<>();
        // One count per video address still awaited, plus one for the loop below.
        final int[] pending = {1};

        for (int i = 0; i < messageInfos.size(); i++) {
            MessageInfo messageInfo = messageInfos.get(i);
            MsgListVo msgListVo = new MsgListVo();
            msgListVo.user_id = messageInfo.getFromUser();

            switch (messageInfo.getMsgType()) {
                case 0:
                    msgListVo.msg_type = 1;
                    msgListVo.content = (String) messageInfo.getExtra();
                    break;
                case 32:
                    msgListVo.msg_type = 2;
                    List<V2TIMImageElem.V2TIMImage> imageList = messageInfo.getTimMessage().getImageElem().getImageList();
                    // Only the original-size image is taken; without one the content stays empty.
                    for (int j = 0; j < imageList.size(); j++) {
                        V2TIMImageElem.V2TIMImage v2TIMImage = imageList.get(j);
                        if (v2TIMImage.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                            msgListVo.content = v2TIMImage.getUrl();
                            break;
                        }
                    }
                    break;
                case 64:
                    msgListVo.msg_type = 3;
                    // Example with two videos: pending goes 1, 2, 3; after the loop it drops to 2,
                    // and the second callback to finish takes it to 0 and returns the list.
                    // Entries are added in order before their URLs arrive, and the callbacks fill
                    // them in place.
                    pending[0]++;
                    messageInfo.getTimMessage().getVideoElem().getVideoUrl(new V2TIMValueCallback<String>() {
                        @Override
                        public void onSuccess(String videoUrl) {
                            msgListVo.content = videoUrl;
                            if (--pending[0] == 0) returnMessageList(list, messageInfos.size());
                        }

                        @Override
                        public void onError(int code, String s) {
                            if (--pending[0] == 0) returnMessageList(list, messageInfos.size());
                        }
                    });
                    break;
                default:
                    break;
            }

            list.add(msgListVo);
        }

        // Without videos the count drops from 1 to 0 here and the list returns at once.
        if (--pending[0] == 0) {
            returnMessageList(list, messageInfos.size());
        }
    }

    private void returnMessageList(List<MsgListVo> list, int number) {
        // The list goes out as JSON with result code 1122 and the message count, and the hosting
        // activity then finishes.
        String s = new Gson().toJson(list);

        Intent intent = new Intent();
        intent.putExtra("msg_list", s);
        intent.putExtra("msg_list_number", number);
        _mActivity.setResult(1122, intent);
        _mActivity.finish();
    }

    @Override
    public void onMDataSource(int op, List<MessageInfo> msgList) {
        // Starts a new state walk over a batch from the adapter; resetting the index makes the
        // first step read item 0.
        this.msgIndex = -1;
        this.messageOp = op;
        this.messageList = msgList;
        this.getSingleRedEnvelopeStateNext();
    }

    public static void startGroupLive(String str) {
        // An implicit intent started from the application context; 268435456 is
        // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to start an activity.
        Intent intent = new Intent();
        intent.setAction("com.tencent.qcloud.tim.tuikit.live.grouplive.anchor");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(268435456);
        intent.putExtra("group_id", str);
        TUIKitLive.getAppContext().startActivity(intent);
    }

    private void startGroupCallByType(int actionId, String groupID) {
        // key 2 (video) opens SelectContactActivity for the group, key 1 (voice) opens the member
        // picker, key 3 starts the group live; anything else starts nothing.
        if (actionId == 2) {
            SelectContactActivity.start(TUIKitLive.getAppContext(), groupID, 2);
        } else if (actionId == 1) {
            // 开启隐身时剔除自己并标记隐身成员
            EnhanceConfigVo data = WrapperApplication.getEnhanceConfig();
            // When invisibility is on, the current user is dropped from the member list and
            // members listed in group_is_simi are marked isYinsi 1 before the picker opens.
            List<FriendVo> friendVos = ChatActivity.getGroupFriendList();
            String groupIsSimi = kvStore.decodeString("group_is_simi", "");
            // An empty stored value splits into one empty string, so the list holds one item and
            // the size test passes whenever im_yinshen_open is 1.
            List<String> simiIds = new ArrayList<>(Arrays.asList(groupIsSimi.split(",")));
            if (data.im_yinshen_open == 1 && simiIds.size() != 0) {
                // The loop runs backwards so removing an item does not shift the next one past the
                // index.
                for (int i = friendVos.size() - 1; i >= 0; i--) {
                    // The current user is matched by the IM login id.
                    if (friendVos.get(i).identifier.equals(WrapperApplication.getImManager().getLoginUser())) {
                        friendVos.remove(i);
                    } else {
                        if (simiIds.contains(friendVos.get(i).identifier)) {
                            friendVos.get(i).isYinsi = 1;
                        }
                    }
                }
            }
            startActivity(SelectedChatMembersActivity.newIntent(_mActivity, friendVos, this.chatInfo.getId()));
        } else if (actionId == 3) {
            startGroupLive(groupID);
        } else {
            String str = "startGroupCall failed unknown actionId : " + actionId;
        }
    }

    public static void startCallSomeone(int key, List<UserModel> list) {
        // key 2 starts a video call, 1 an audio call; other keys start nothing.
        if (key == 2) {
            TRTCVideoCallActivity.startCallSomeone(TUIKitLive.getAppContext(), list);
        } else if (key == 1) {
            TRTCAudioCallActivity.startCallSomeone(TUIKitLive.getAppContext(), list);
        } else {
            String str = "startC2CCall failed unknown actionId : " + key;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In selection mode the first back only leaves it and hides the bar; in complaint mode it
        // then also goes back as usual.
        if (editorMode) {
            editorMode = false;
            this.chatView.getMessageListAdapter().setEditor(editorMode);
            this.ll_edit_cart.setVisibility(View.GONE);
            if (isComplaint) {
                return super.onBackPressedSupport();
            }
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so the first test holds whenever the code is 56; only that code reloads
        // the group background.
        if (resultCode != Activity.RESULT_OK && resultCode == 56) {
            loadGroupBackground();
        }
    }

    public void updateChatArguments(ChatInfo chatInfo, int yinsiMode, int personalLetter) {
        // The new arguments leave out xiaohui_mode, jiami_mode and isComplaint, so initViews reads
        // them as 0 and false; the whole view setup then runs again for the new chat.
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        bundle.putInt("isYinsi", yinsiMode);
        bundle.putInt("personal_letter", personalLetter);
        setArguments(bundle);
        initViews(null);
    }

    public void updateJiamiMode(int jiamiMode) {
        // Needs initView to have run, since it writes through chatView.
        this.jiamiMode = jiamiMode;
        this.chatView.getInputLayout().setJiamiMode(this.jiamiMode);
    }

    public int getAddFriendState() {
        // Before the mute state arrives, adding friends counts as allowed (1).
        UserDisableStateVo state = this.disableState;
        if (state == null) {
            return 1;
        }
        return state.data.add_friend_state;
    }

    public boolean isSendAllowed() {
        // Outside 私信 mode sending is always allowed; inside it only after the peer is found to be
        // a friend.
        if (this.personalLetter == 1) {
            return this.friendAddedFlag;
        }
        return true;
    }

    public void sendMsg(String msg) {
        // Empty or null text, or an input layout not yet set, sends nothing.
        if (this.inputLayout != null && !TextUtils.isEmpty(msg)) {
            this.inputLayout.sendMsg(msg);
        }
    }

    public void setAtMessage(List<String> atNames, List<String> atIds) {
        // Ids build up over calls until onEmptyAt clears them; the layout always receives the full
        // list.
        this.atMemberIds.addAll(atIds);
        this.chatView.getInputLayout().setAtMsg(atNames, this.atMemberIds);
    }

    public void onAtSelected(String id, String name) {
    }

    // 查找下一条需要自动播放的语音消息
    private void locateAudioMessage(List<MessageInfo> list, String msgId) {
        // Finds the message after the one just played and marks it to auto-play if it is an
        // incoming voice message with custom int 0. Otherwise it recurses from that next message,
        // walking forward until one fits or the list ends, which leaves audioMsgIndex at -1.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(msgId)) {
                index = i;
                break;
            }
        }
        // Example: [A voice just played, B text, C incoming voice with custom int 0]. A is index
        // 0, B is not voice so the search restarts from B, and C gives audioMsgIndex 2. An unknown
        // msgId leaves the index unchanged.
        if (index != -1) {
            audioMsgIndex = index + 1;
            if (list.size() > audioMsgIndex) {
                MessageInfo messageInfo = list.get(audioMsgIndex);
                if (messageInfo.getMsgType() == 48) {
                    if (!messageInfo.isSelf()) {
                        if (messageInfo.getCustomInt() == 0) {
                            messageInfo.setOpenAudioPlayer(true);
                        } else {
                            audioMsgIndex = -1;
                            locateAudioMessage(list, messageInfo.getId());
                        }
                    } else {
                        audioMsgIndex = -1;
                        locateAudioMessage(list, messageInfo.getId());
                    }
                } else {
                    audioMsgIndex = -1;
                    locateAudioMessage(list, messageInfo.getId());
                }
            } else {
                audioMsgIndex = -1;
            }
        }
    }

    @Subscribe
    public void onAudioOpenEvent(AudioOpenEvent event) {
        //播放
        MessageListAdapter adapter = this.chatLayout.getMessageListAdapter();
        // The found index is refreshed with adapter op 4, then reset so the next event starts
        // clean.
        locateAudioMessage(adapter.mDataSource, event.msgId);
        if (audioMsgIndex != -1) {
            adapter.notifyDataSourceChanged(4, audioMsgIndex);
        }
        audioMsgIndex = -1;
    }

    @Override
    public void onEmptyAt() {
        // Called when the @ text is emptied; drops all collected mention ids.
        atMemberIds.clear();
        atText = "";
    }

    @Override
    public void onDestroy() {
        // Leaves the chat, stops the bus subscriptions and drops the static permission dialog so
        // the next instance builds one on its own activity.
        super.onDestroy();
        AbsChatLayout layout = this.chatView;
        if (layout != null) {
            layout.exitChat();
        }
        EventBus.getDefault().unregister(this);
        permissionDialog = null;
    }

    @Override
    public void onPause() {
        // Stops any voice playback when the screen leaves the foreground.
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onSendMessageSuccess() {
        // In 私信 mode each sent message is reported with an MD5 of the user id, "superapp" and the
        // peer id; for user "u1" and peer "u2" the hashed text is "u1superappu2". The reply
        // updates the banner and send state.
        String s = String.format("%1$ssuperapp%2$s", WrapperApplication.getUserInfo().user_id, this.chatInfo.getId());
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            ((CommonPresenter) basePresenter).postData("api/im/post_sixin_msg_statistics.html"
                    , new RequestParams().getParams()
                    , new BaseParams().put("user_id", WrapperApplication.getUserInfo().user_id).put("to_user_id", this.chatInfo.getId()).put("str", MD5Utils.getMD5String(s)).getParams()
                    , MsgStatusVo.class);
        }
    }

    @Subscribe
    public void onDisableEvent(DisableEvent event) {
        // Group-wide changes, single mutes and add-friend changes reload the state from the
        // server; lifting a single mute only clears the local flag and prompt.
        String type = event.type;
        switch (type) {
            case "disable_all_send_msg":
            case "allow_all_send_msg":
            case "disable_single_send_msg":
            case "update_add_friend_state":
                loadUserDisableState();
                break;
            case "allow_single_send_msg":
                //解除个人禁言
                disableState.data.disable_state = 0;
                inputLayout.setInputText("");
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onImGroupEvent(ImGroupEvent event) {
        // State 7 opens the layout's photo sender; other states are ignored.
        int state = event.imGroup_state;
        switch (state) {
            case 7:
                inputLayout.startSendPhoto();
                break;
        }
    }

    @Subscribe
    public void onSelComplaintEvent(SelComplaintEvent event) {
        // Shows the selected count on the confirm button, for example "确定(3)".
        tv_sel_complaint.setText("确定(" + event.selNumber + ")");
    }

    @Subscribe
    public void onImCustomEvent(ImCustomEvent customEvent) {
        // Each envelope event sets redSid, and the wallet id for blockchain kinds, before its
        // action runs, because the requests read those fields. One-to-one send events also keep
        // the message and its card so later state changes can be written back; group events keep
        // only the ids.
        this.customEvent = customEvent;
        String customState = customEvent.custom_state;
        if (customState == "send_single_small_change_red_envelope") {
            this.redSid = customEvent.sid;
            this.currentMessage = customEvent.messageInfo;
            this.currentCustomVo = parseRedEnvelopeMessage(this.currentMessage);
            setActionTypeRedEnvelopeSingle();
        } else if (customState == "send_group_small_change_red_envelope") {
            this.redSid = customEvent.sid;
            setActionTypeSmallChangeGroup();
        } else if (customState == "red_envelop") {
            // Generic envelope taps go to the detail flow in one-to-one chats and straight to the
            // group details page in groups, with kind 0, 1, 3 or 2 as for the other pages.
            this.redSid = customEvent.sid;
            if (this.chatInfo.getType() == 1) {
                setActionTypeRedEnvelopeSingle();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.createIntent(_mActivity, redSid, qianbaoId, 0));
            }
        } else if (customState == "transfer_details") {
            // Transfer details read the event itself, kept in customEvent above.
            this.redEnvelopeAction = ACTION_TRANSFER_DETAILS;
            dispatchRedEnvelopeAction();
        } else if (customState == "send_single_block_chain_red_envelope") {
            this.redSid = customEvent.sid;
            this.qianbaoId = customEvent.qianbao_id;
            this.currentMessage = customEvent.messageInfo;
            this.currentCustomVo = parseRedEnvelopeMessage(this.currentMessage);
            setActionTypeBlockchainSingle();
        } else if (customState == "send_group_block_chain_red_envelope") {
            this.redSid = customEvent.sid;
            this.qianbaoId = customEvent.qianbao_id;
            setActionTypeBlockchainGroup();
        } else if (customState == "send_single_block_chain_red_envelope_196") {
            this.redSid = customEvent.sid;
            this.qianbaoId = customEvent.qianbao_id;
            this.currentMessage = customEvent.messageInfo;
            this.currentCustomVo = parseRedEnvelopeMessage(this.currentMessage);
            setActionTypeBlockchainSingle196();
        } else if (customState == "send_group_block_chain_red_envelope_196") {
            this.redSid = customEvent.sid;
            this.qianbaoId = customEvent.qianbao_id;
            setActionTypeBlockchainGroup196();
        } else if (customState == "tx_red_envelop") {
            this.redSid = customEvent.sid;
            this.qianbaoId = customEvent.qianbao_id;
            if (this.chatInfo.getType() == 1) {
                setActionTypeBlockchainSingle();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.createIntent(_mActivity, redSid, qianbaoId, 1));
            }
        } else if (customState == "tx_red_envelop_196") {
            this.redSid = customEvent.sid;
            this.qianbaoId = customEvent.qianbao_id;
            if (this.chatInfo.getType() == 1) {
                setActionTypeBlockchainSingle196();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.createIntent(_mActivity, redSid, qianbaoId, 3));
            }
        } else if (customState == "send_single_gouwubi_red_envelope") {
            this.redSid = customEvent.sid;
            this.currentMessage = customEvent.messageInfo;
            this.currentCustomVo = parseRedEnvelopeMessage(this.currentMessage);
            setActionTypeGouwubiSingle();
        } else if (customState == "send_group_gouwubi_red_envelope") {
            this.redSid = customEvent.sid;
            setActionTypeGouwubiGroup();
        } else if (customState == "gwb_red_envelop") {
            this.redSid = customEvent.sid;
            if (this.chatInfo.getType() == 1) {
                setActionTypeGouwubiSingle();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.createIntent(_mActivity, redSid, qianbaoId, 2));
            }
        } else if (customState == "ok") {
            // "ok" keeps the card and its message and asks for confirmation; the confirm flow
            // continues from showOkPromptDialog.
            this.redSid = customEvent.sid;
            this.currentMessage = customEvent.messageInfo;
            this.currentCustomVo = parseRedEnvelopeMessage(this.currentMessage);
            showOkPromptDialog();
        }
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        // 14: when the peer is in the list and the chat is in 私信 mode, the banner goes and sending
        // is turned on. 17 leaves selection mode and re-runs initView. 18 sends the announcement
        // mentioning everyone. 27 starts a voice or video call. 29 switches to 私信 mode.
        switch (imEvent.im_State) {
            case 14://禁言个人
                for (String str : imEvent.userList) {
                    if (str.equals(this.chatInfo.getId())) {
                        if (personalLetter == 1) {
                            chatView.getMessageListAdapter().deleteTipsTop();
                            inputLayout.setSiXinSendMsg(true);
                        }
                        break;
                    }
                }
                break;
            case 17:
                if (this.editorMode) {
                    this.editorMode = false;
                    this.chatView.getMessageListAdapter().setEditor(editorMode);
                    this.ll_edit_cart.setVisibility(View.GONE);
                }
                initView();
                break;
            case 18://发送公告
                sendMsg("@" + getString(R.string.s_all_of_the) + "\n\n" + imEvent.group_Announcement);
                break;
            case 27:
                this.actionType = 2;
                if (imEvent.call_type == 1) {//语音通话
                    requestCallPermissions();
                } else {//视频通话
                    requestCameraPermissions();
                }
                break;
            case 29://私信状态改变
                this.personalLetter = 1;
                this.chatView.setSendMessageSuccessImi(this);
                loadSixinMsgConfigRaw();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onImMessageEvent(ImMessageEvent messageEvent) {
        // A text containing "www" or "http" opens in the web view, and any other text goes to the
        // phone dialog; "mp4" plays the video in a new task.
        if (messageEvent.state.equals("text")) {
            if (messageEvent.url.contains("www") || messageEvent.url.contains("http")) {
                WebParameterVo webParameterVo = new WebParameterVo();
                webParameterVo.title = "";
                webParameterVo.loadUrl = messageEvent.url;
                startActivity(WebViewActivity.createIntent(_mActivity, webParameterVo, 3));
            } else {
                showSingleCallDialog(messageEvent.url);
            }
        } else if (messageEvent.state.equals("mp4")) {
            Intent videoIntent = new Intent(this._mActivity, VideoViewActivityV2.class);
            videoIntent.putExtra("camera_image_path", "");
            videoIntent.putExtra("camera_video_path", messageEvent.url);
            videoIntent.setFlags(268435456);
            startActivity(videoIntent);
        }
    }

    // Accessors for the dialogs and listeners of this chat that live in their own classes.
    public static ChatLayout getChatView(ChatFragment fragment) {
        return fragment.chatView;
    }

    public static ChatInfo getChatInfo(ChatFragment fragment) {
        return fragment.chatInfo;
    }

    public static List<String> getAtMemberIds(ChatFragment fragment) {
        return fragment.atMemberIds;
    }

    public static void setEditorMode(ChatFragment fragment, boolean editorMode) {
        fragment.editorMode = editorMode;
    }

    public static SelectableRoundedImageView getAvatarLeft(ChatFragment fragment) {
        return fragment.avatarLeft;
    }

    public static void setAvatarLeft(ChatFragment fragment, SelectableRoundedImageView view) {
        fragment.avatarLeft = view;
    }

    public static SelectableRoundedImageView getAvatarRight(ChatFragment fragment) {
        return fragment.avatarRight;
    }

    public static void setAvatarRight(ChatFragment fragment, SelectableRoundedImageView view) {
        fragment.avatarRight = view;
    }

    public static TextView getTitleView(ChatFragment fragment) {
        return fragment.titleView;
    }

    public static void setTitleView(ChatFragment fragment, TextView view) {
        fragment.titleView = view;
    }

    public static TextView getSubtitleView(ChatFragment fragment) {
        return fragment.subtitleView;
    }

    public static void setSubtitleView(ChatFragment fragment, TextView view) {
        fragment.subtitleView = view;
    }

    /**
     * The four activity getters return the same getActivity() result.
     */
    public static Activity getSupportActivity(ChatFragment fragment) {
        return fragment.getActivity();
    }

    public static Activity getSupportActivityAlt(ChatFragment fragment) {
        return fragment.getActivity();
    }

    public static Activity getSupportActivity3(ChatFragment fragment) {
        return fragment.getActivity();
    }

    public static Activity getSupportActivity4(ChatFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * Same test as isActivityDestroyed.
     */
    public static boolean isActivityGone(Activity activity) {
        return isActivityDestroyed(activity);
    }

    /**
     * The three toast forwarders make the same call.
     */
    public static void showToast(ChatFragment fragment, String msg) {
        fragment.showToast(msg);
    }

    public static void showToastMessage(ChatFragment fragment, String msg) {
        fragment.showToast(msg);
    }

    public static void showToastMessage2(ChatFragment fragment, String msg) {
        fragment.showToast(msg);
    }

    /**
     * Forwards to favoriteMessage with its type codes: 1 image, 2 video, 3 text.
     */
    public static void collectMessage(ChatFragment fragment, int type, MessageInfo messageInfo) {
        fragment.favoriteMessage(type, messageInfo);
    }

    public static void forwardMessages(ChatFragment fragment, List<MessageInfo> messageInfos) {
        fragment.forwardToFriend(messageInfos);
    }

    public static void sendMessageListBack(ChatFragment fragment, List<MessageInfo> messageInfos) {
        fragment.sendMessageListBack(messageInfos);
    }

    /**
     * Runs the group owner and add-friend checks before the add page opens.
     */
    public static void addFriendOrSelectAction(ChatFragment fragment, int type, String userId, int source) {
        fragment.startAddFriend(type, userId, source);
    }

    public static void showCallPhoneDialog(ChatFragment fragment, String phone) {
        fragment.showCallPhoneDialog(phone);
    }

    public static void showCreateContactDialog(ChatFragment fragment, String phone) {
        fragment.showCreateContactDialog(phone);
    }

    // The red envelope dialogs open by their type: 0 small change, 1 blockchain, 2 gouwubi, 3
    // blockchain v196 (the same codes as the detail pages).
    public static void openSingleRedEnvelope(ChatFragment fragment) {
        fragment.openSingleRedEnvelope();
    }

    public static void openBlockchainSingleRedEnvelope(ChatFragment fragment) {
        fragment.openBlockchainSingleRedEnvelope();
    }

    public static void openGouwubiSingleRedEnvelope(ChatFragment fragment) {
        fragment.openGouwubiSingleRedEnvelope();
    }

    public static void openBlockchainSingleRedEnvelope196(ChatFragment fragment) {
        fragment.openBlockchainSingleRedEnvelope196();
    }

    /**
     * The group open methods post to the open_group endpoints; each success reply re-runs the
     * group detail request for redSid.
     */
    public static void openGroupRedEnvelope(ChatFragment fragment) {
        fragment.openGroupRedEnvelope();
    }

    public static void openBlockchainGroupRedEnvelope(ChatFragment fragment) {
        fragment.openBlockchainGroupRedEnvelope();
    }

    public static void openGouwubiGroupRedEnvelope(ChatFragment fragment) {
        fragment.openGouwubiGroupRedEnvelope();
    }

    public static void openBlockchainGroupRedEnvelope196(ChatFragment fragment) {
        fragment.openBlockchainGroupRedEnvelope196();
    }
}
