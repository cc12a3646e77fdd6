/*
 * Lets the user choose one or more group chats from the local database and sends a prepared
 * payload to each, where the integer sendType in the launch Intent picks the kind of payload. A
 * static factory fills the Intent extras and initView reads them back. A tap on a row, or on the
 * selected-count button in multi-select mode, stores the chosen groups in selectedGroups and opens
 * a SendFriendDialog preview. The dialog answers through onCommit or onCancel; onCommit sends
 * through the IM SDK, and each send callback goes to onSendResult, which closes the page once the
 * callback count equals expectedSendCount. A search box filters the list by group name and leaves
 * multi-select mode.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.DownloadCache;
import app.data.db.ChatDbManager;

import org.greenrobot.eventbus.EventBus;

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
import androidx.fragment.app.DialogFragment;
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
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.im.adapter.GroupChatAdapter;
import com.example.chaoyun.module.im.vo.MessageInfoV2;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.LiveVideoDetailVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Acts as the SendFriendDialog listener, so the dialogs opened below call back into onCommit and
 * onCancel here; in this class, sends start only from onCommit.
 */
public class PickGroupActivity extends WrapperStatusActivity<CommonPresenter> implements SendFriendDialog.SendFriendListener
{
    // 按钮状态常量
    public static final int MODE_MULTI_SELECT_OFF = 0;
    /**
     * Values held by multiSelectMode: with OFF, a row tap opens the send dialog for that one
     * group; with ON, a row tap only toggles its checkbox, and the dialog waits for the
     * selected-count button.
     */
    public static final int MODE_MULTI_SELECT_ON = 1;

    /**
     * Search box; a search action makes it unfocusable, and a tap on it, handled in onViewClicked,
     * makes it focusable again.
     */
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    /**
     * Select-all icon; its selected state is set from the value toggleItemSelected returns and is
     * flipped on each tap in onViewClicked.
     */
    @BindView(R.id.iv_all_selected)
    public ImageView ivAllSelected;
    /**
     * Bar made visible on entering multi-select mode and hidden on leaving it, either by the title
     * button or by editing the search text.
     */
    @BindView(R.id.ll_multi_select)
    public LinearLayout llMultiSelect;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Shows either groupList or filteredGroups and keeps the per-row selection that
     * getSelectedItems reads.
     */
    public GroupChatAdapter adapter;
    public String filePath;
    /**
     * Payload for sendType 1, serialized whole to JSON and sent as one custom message per selected
     * group.
     */
    public ShareFriendVo shareData;
    /**
     * Picks both the preview dialog and the send branch, and defaults to 1 when the extra is
     * absent; the handled values are 1, 5, 6, 7, 8, 9, 10, 12 and 13, and any other value opens no
     * dialog.
     */
    public int sendType = 1;
    /**
     * Replaced on every pick; onCommit and expectedSendCount both read it, so it has to stay the
     * same from the dialog opening until the last send callback arrives.
     */
    public List<GroupInfoVo> selectedGroups = new ArrayList<>();

    /**
     * Sets only sendType, so the payload fields read in initView stay null; sendType 8 needs no
     * extra because its messages come from ChatFragment.sForwardList.
     */
    public static Intent createIntent(Context context, int sendType) {
        return new Intent(context, PickGroupActivity.class)
                .putExtra("sendType", sendType);
    }

    /**
     * The list is cast to Serializable for putExtra, so its runtime class must implement that
     * interface (ArrayList does), or the cast throws before the Intent is built.
     */
    public static Intent createFavoriteIntent(Context context, List<ImFavoriteVo.ListDTO> list, int sendType, String title, String content) {
        return new Intent(context, PickGroupActivity.class)
                .putExtra("ListDTO", (Serializable) list)
                .putExtra("sendType", sendType);
    }

    /**
     * Carries one video bean under "mainVideoBean", read back into videoBean for sendType 9.
     */
    public static Intent createVideoIntent(Context context, VideoListVo.ListBean bean, int sendType) {
        return new Intent(context, PickGroupActivity.class)
                .putExtra("mainVideoBean", bean)
                .putExtra("sendType", sendType);
    }

    /**
     * Carries one item under "sy_mainVideoBean", read back into syVideoDto for sendType 13.
     */
    public static Intent createSyVideoIntent(Context context, SyVideoVo.ListDTO dto, int sendType) {
        return new Intent(context, PickGroupActivity.class)
                .putExtra("sy_mainVideoBean", dto)
                .putExtra("sendType", sendType);
    }

    /**
     * Consulting items for sendType 5; each item later becomes its own custom message in every
     * selected group.
     */
    public static Intent createConsultingIntent(Context context, List<ConsultingVo> list, int sendType) {
        return new Intent(context, PickGroupActivity.class)
                .putExtra("consultingVoList", (Serializable) list)
                .putExtra("sendType", sendType);
    }

    /**
     * Text favorites for sendType 10; each item's contents later becomes one text message per
     * selected group.
     */
    public static Intent createTextFavoriteIntent(Context context, List<TextFavoriteListVo.ListDTO> list, int sendType, String title, String content, String remark) {
        return new Intent(context, PickGroupActivity.class)
                .putExtra("textFavoriteList", (Serializable) list)
                .putExtra("sendType", sendType);
    }

    public static Intent createShareIntent(Context context, ShareFriendVo vo, int sendType) {
        // FLAG_ACTIVITY_NEW_TASK lets this Intent start the page from a Context that is not an
        // Activity, which Android requires for such a start.
        return new Intent(context, PickGroupActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("shareDataVo", vo)
                .putExtra("sendType", sendType);
    }

    /**
     * Live video detail for sendType 12, sent as JSON after its messageType is set in
     * sendVideoMessageAll.
     */
    public static Intent createLiveVideoIntent(Context context, LiveVideoDetailVo vo, int sendType) {
        return new Intent(context, PickGroupActivity.class)
                .putExtra("liveVideoDetailVo", vo)
                .putExtra("sendType", sendType);
    }

    /**
     * Shared-friend items for sendType 6; like type 5, each item becomes one custom message per
     * group.
     */
    public static Intent createShareListIntent(Context context, List<ShareFriendVo> list, int sendType, String title) {
        return new Intent(context, PickGroupActivity.class)
                .putExtra("shareFriendVoList", (Serializable) list)
                .putExtra("sendType", sendType);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_pick_group;
    }

    /**
     * Payload fields filled from the Intent in initView; each stays null unless the matching
     * factory put it, and the branch for the current sendType reads only its own field.
     */
    public List<ConsultingVo> consultingList;
    public List<ShareFriendVo> shareFriendList;
    public List<ImFavoriteVo.ListDTO> imFavoriteList;
    public List<MessageInfo> forwardMessages; // 待转发的消息列表
    public VideoListVo.ListBean videoBean; //视频数据
    public List<TextFavoriteListVo.ListDTO> textFavoriteList; //文字收藏数据
    public LiveVideoDetailVo liveVideoDetail; //直播视频详情数据
    public SyVideoVo.ListDTO syVideoDto;

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_select_group_chat));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(getString(R.string.s_multi_select));
        filePath = getIntent().getStringExtra("path");

        shareData = (ShareFriendVo) getIntent().getSerializableExtra("shareDataVo");
        // The default of 1 means an Intent without this extra is handled as a share of shareData.
        sendType = getIntent().getIntExtra("sendType", 1);
        consultingList = (List<ConsultingVo>) getIntent().getSerializableExtra("consultingVoList");
        shareFriendList = (List<ShareFriendVo>) getIntent().getSerializableExtra("shareFriendVoList");
        imFavoriteList = (List<ImFavoriteVo.ListDTO>) getIntent().getSerializableExtra("ListDTO");
        videoBean = (VideoListVo.ListBean) getIntent().getSerializableExtra("mainVideoBean");
        textFavoriteList = (List<TextFavoriteListVo.ListDTO>) getIntent().getSerializableExtra("textFavoriteList");
        liveVideoDetail = (LiveVideoDetailVo) getIntent().getSerializableExtra("liveVideoDetailVo");
        syVideoDto = (SyVideoVo.ListDTO) getIntent().getSerializableExtra("sy_mainVideoBean");

        // Keeps a reference to the static forward list rather than a copy, so that list must
        // already be filled when this page opens and must hold the same items while the sends run.
        if (sendType == 8) {
            // 获取待转发消息列表
            forwardMessages = ChatFragment.sForwardList;
        }

        adapter = new GroupChatAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The meaning of a row tap depends on multiSelectMode at the moment of the tap.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (multiSelectMode == MODE_MULTI_SELECT_ON) {
                    // In multi-select mode the tap only toggles that row; the select-all icon
                    // takes the boolean that toggleItemSelected returns, and no dialog opens.
                    ivAllSelected.setSelected(adapter.toggleItemSelected(i));
                } else {
                    // Passing position i selects just that row's group, while the multi-send path
                    // passes -1; resetting sentCount restarts the count that onSendResult compares
                    // against expectedSendCount.
                    selectedGroups = adapter.getSelectedItems(i);
                    sentCount = 0;
                    // Loading starts before the dialog opens; onCancel, a failed favorite
                    // download, or the final callback in onSendResult stops it.
                    onLoading();
                    switch (sendType) {
                        case 1:
                            showShareDataDialog();
                            break;
                        case 5: {
                            // Types 5 and 6 preview only the first item's title, so their lists
                            // must hold at least one item.
                            showTextSendDialog(consultingList.get(0).title);
                            break;
                        }
                        case 6: {
                            showTextSendDialog(shareFriendList.get(0).title);
                            break;
                        }
                        case 7: {//IM收藏 单选-多选传递
                            showImFavoriteDialog(imFavoriteList);
                            break;
                        }
                        case 8: {//聊天记录转发 多选-多选传递
                            // The preview text is the s_total_messages format filled with
                            // forwardMessages.size(), so three forwarded messages give 3.
                            showTextSendDialog(String.format(getString(R.string.s_total_messages), forwardMessages.size()));
                            break;
                        }
                        case 9: {//视频分享  单选-多选传递
                            showVideoDialog(videoBean);
                            break;
                        }
                        case 10: {//文字收藏  单选-多选传递
                            // Previews the first text favorite's contents; onCommit still sends
                            // every item in the list.
                            showTextFavoriteDialog(textFavoriteList, "");
                            break;
                        }
                        case 12: {//直播视频分享  单选-多选传递
                            showLiveVideoDialog(liveVideoDetail);
                            break;
                        }
                        case 13: {
                            showSyVideoDialog(syVideoDto);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
        // Loads all groups from the local database once; groupList is the source that the search
        // filter copies from.
        groupList = ChatDbManager.getGroupInfos();
        // With no groups, the adapter data is cleared, footers are removed, and an empty view with
        // the join-group text is shown instead.
        if (groupList.size() != 0) {
            adapter.setNewInstance(groupList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setNewInstance(null);
            adapter.removeAllFooterView();
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou_g, getString(R.string.s_go_join_group)));
        }
        setupSearchView();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * Sends the JSON payload for the current sendType to one group as custom messages. Types 1, 9,
     * 12 and 13 send one message, while types 5 and 6 send one per list item, so three consulting
     * items give three messages for this group. Other types send nothing here.
     */
    public void sendVideoMessageAll(GroupInfoVo groupInfoVo) {
        String sendId = groupInfoVo.groupId;
        if (sendType == 1) {
            String jsonString = new Gson().toJson(shareData);
            sendCustomMessage(null, sendId, jsonString);
        } else if (sendType == 5) {
            for (int j = 0; j < consultingList.size(); j++) {
                String jsonString1 = new Gson().toJson(consultingList.get(j));
                sendCustomMessage(null, sendId, jsonString1);
            }
        } else if (sendType == 6) {
            for (int j = 0; j < shareFriendList.size(); j++) {
                String jsonString2 = new Gson().toJson(shareFriendList.get(j));
                sendCustomMessage(null, sendId, jsonString2);
            }
        } else if (sendType == 9) {
            String jsonString3 = new Gson().toJson(videoBean);
            sendCustomMessage(null, sendId, jsonString3);
        } else if (sendType == 12) {
            // Sets messageType on the shared object before serializing so that the JSON carries
            // "shareLiveVideo"; with several groups it is set again each time, to the same value.
            liveVideoDetail.messageType = "shareLiveVideo";
            String jsonString4 = new Gson().toJson(liveVideoDetail);
            sendCustomMessage(null, sendId, jsonString4);
        } else if (sendType == 13) {
            String jsonString5 = new Gson().toJson(syVideoDto);
            sendCustomMessage(null, sendId, jsonString5);
        }
    }

    @Override
    public void showContentView(String type, BaseVo data) {

    }

    /**
     * The dialog closed without sending, so only the loading indicator stops; selectedGroups and
     * sentCount stay as they are until the next pick resets them.
     */
    @Override
    public void onCancel() {
        onStopLoading();
    }

    /**
     * Runs the sends after the dialog is confirmed, and each result comes back asynchronously
     * through onSendResult. For types 8 and 10, the item-by-group loops make exactly the list size
     * times selectedGroups.size() sends, which is the number expectedSendCount returns.
     */
    @Override
    public void onCommit() {
        if (sendType == 8) {
            // 聊天记录转发 多选-多选传递
            for (int j = 0; j < forwardMessages.size(); j++) {
                // Each forward message is built once, outside the group loop, and the same
                // MessageInfo is then sent to every selected group.
                MessageInfo messageInfo = MessageInfoUtil.buildForwardMessage(forwardMessages.get(j).getTimMessage());
                messageInfo.setSelf(true);
                messageInfo.setRead(true);
                for (int i = 0; i < selectedGroups.size(); i++) {
                    sendForwardMessage(selectedGroups.get(i), messageInfo);
                }
            }
        } else if (sendType == 7) {
            // IM收藏 单选-多选传递
            for (int j = 0; j < imFavoriteList.size(); j++) {
                // Video favorites need two downloads, first the video and then its cover, before a
                // video message can be built; any other type is downloaded and sent as an image.
                if (imFavoriteList.get(j).type.equals("video")) {
                    // Copies j into an effectively final local so the nested listeners can read
                    // the right item after the loop has moved on.
                    int index = j;
                    DownloadCache.getInstance().downloadToCache(imFavoriteList.get(j).url, new DownloadCache.DownloadListener() {
                        @Override
                        public void onDownloading(int progress) {
                            String progressText = "进度=" + progress;
                        }

                        @Override
                        public void onDownloadSuccess(String s) {
                            String md5Text = "mMd5=" + s;
                            // The cover is fetched only after the video download succeeds, so s,
                            // the string that the first download reports, is in scope when the
                            // message is built.
                            DownloadCache.getInstance().downloadImage(imFavoriteList.get(index).cover_image, new DownloadCache.DownloadListener() {
                                @Override
                                public void onDownloadSuccess(String path) {
                                    // Sends one video message per selected group, each built from
                                    // the same two downloaded files.
                                    for (int i = 0; i < selectedGroups.size(); i++) {
                                        MessageInfoV2 messageData = new MessageInfoV2();
                                        messageData.dataurl = s;//视频地址原文件
                                        messageData.datapath = path; //封面地址原文件
                                        messageData.videoType = "mp4";
                                        messageData.duration = imFavoriteList.get(index).video_time;
                                        sendVideoMessage(selectedGroups.get(i), messageData);
                                    }
                                }

                                @Override
                                public void onDownloading(int progress) {
                                    String progressText = "进度=" + progress;
                                }

                                @Override
                                public void onDownloadFailed() {
                                    // The retry toast appears only when a single favorite was
                                    // chosen, and runOnUiThread puts it on the main thread
                                    // whatever thread calls the listener. Nothing is sent for this
                                    // item, so onSendResult is not called for it.
                                    if (imFavoriteList.size() == 1) {
                                        runOnUiThread(() -> {
                                            showToast(getString(R.string.s_please_select_again));
                                        });
                                    }
                                    onStopLoading();
                                }
                            });
                        }

                        @Override
                        public void onDownloadFailed() {
                            if (imFavoriteList.size() == 1) {
                                runOnUiThread(() -> {
                                    showToast(getString(R.string.s_please_select_again));
                                });
                            }
                            // A failed video download likewise sends nothing for this item and
                            // only stops loading, with the toast limited to a single-favorite
                            // selection.
                            onStopLoading();
                        }
                    });

                } else {
                    // Non-video favorites download their url as an image and send one image
                    // message per group using the local path.
                    DownloadCache.getInstance().downloadImage(imFavoriteList.get(j).url, new DownloadCache.DownloadListener() {
                        @Override
                        public void onDownloading(int i) {
                            String progressText = "进度=" + i;
                        }

                        @Override
                        public void onDownloadSuccess(String path) {
                            for (int i = 0; i < selectedGroups.size(); i++) {
                                sendImageMessage(selectedGroups.get(i), path);
                            }
                        }

                        @Override
                        public void onDownloadFailed() {
                            if (imFavoriteList.size() == 1) {
                                runOnUiThread(() -> {
                                    showToast(getString(R.string.s_selection_contains));
                                });
                            }
                            onStopLoading();
                        }
                    });

                }
            }
        } else if (sendType == 10) {
            //文字收藏
            for (int j = 0; j < textFavoriteList.size(); j++) {
                // Each text favorite becomes one text message per group, so 2 items and 3 groups
                // give 6 sends, the count expectedSendCount returns for type 10.
                String contents = textFavoriteList.get(j).contents;
                for (int i = 0; i < selectedGroups.size(); i++) {
                    sendTextMessage(selectedGroups.get(i), contents);
                }
            }
        } else {
            // Types 1, 5, 6, 9, 12 and 13 go through sendVideoMessageAll, once per selected group.
            for (int j = 0; j < selectedGroups.size(); j++) {
                sendVideoMessageAll(selectedGroups.get(j));
            }
        }
    }

    /**
     * 发送视频消息
     *
     * @param groupInfoVo 聊天群信息
     * @param messageData 视频消息数据
     */
    public void sendVideoMessage(GroupInfoVo groupInfoVo, MessageInfoV2 messageData) {
        String sendId = groupInfoVo.groupId;
        // createVideoMessage takes the local video file, its format, its duration and the local
        // cover image; here those are the two downloaded paths.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createVideoMessage(messageData.dataurl, messageData.videoType, messageData.duration, messageData.datapath);
        String localUrl = messageData.dataurl;
        // A null receiver with a group ID makes this a group message with no offline push info.
        // Success and error both report to onSendResult, so the count advances either way.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, sendId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int code, String desc) {
                onSendResult(getString(R.string.s_send_failure));
            }

            @Override
            public void onProgress(int progress) {
                String progressText = "视频上传进度" + progress;
            }
        });
    }

    /**
     * Sends an already-built forward message to one group with offline push info attached. The
     * push extension holds a JSON container with the message content, the sender ID, and the
     * current user's nickname and avatar URL.
     */
    private void sendForwardMessage(GroupInfoVo groupInfoVo, MessageInfo messageInfo) {
        String sendId = groupInfoVo.groupId;
        OfflineMessageContainerBean offlineMessageContainerBean = new OfflineMessageContainerBean();
        OfflineMessageBean messageBean = new OfflineMessageBean();
        messageBean.content = messageInfo.getExtra().toString();
        messageBean.sender = messageInfo.getFromUser();//发送方id
        messageBean.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        messageBean.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        offlineMessageContainerBean.entity = messageBean;
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        info.setExt(new Gson().toJson(offlineMessageContainerBean).getBytes());
        info.setAndroidOPPOChannelID("tuikit");
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
        // Both outcomes count toward onSendResult, so one failed group still moves the page toward
        // closing.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, sendId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int code, String desc) {
                onSendResult(getString(R.string.s_send_failure));
                String errorText = "转发失败" + code + "=desc=" + desc;
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Each show*Dialog method builds a SendFriendDialog bound to this listener and to the current
     * selectedGroups, styles it as a bottom dialog without a title, and shows it under a fragment
     * tag; the listener then receives onCommit or onCancel.
     */
    private void showLiveVideoDialog(LiveVideoDetailVo liveVideoDetail) {
        DialogFragment sendFriendDialog = SendFriendDialog.newGroupLiveVideoInstance(this, selectedGroups, liveVideoDetail, 2, sendType);
        sendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        sendFriendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showSyVideoDialog(SyVideoVo.ListDTO listDTO) {
        DialogFragment sendFriendDialog = SendFriendDialog.newGroupSyVideoInstance(this, selectedGroups, listDTO, 2, sendType);
        sendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        sendFriendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showVideoDialog(VideoListVo.ListBean videoBean) {
        DialogFragment sendFriendDialog = SendFriendDialog.newGroupVideoInstance(this, selectedGroups, videoBean, 2, sendType);
        sendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        sendFriendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showImFavoriteDialog(List<ImFavoriteVo.ListDTO> imFavoriteList) {
        // The preview uses only the first favorite, so the list must be non-empty; onCommit still
        // sends all of them.
        DialogFragment sendFriendDialog = SendFriendDialog.newGroupFavoriteInstance(this, selectedGroups, imFavoriteList.get(0), 2, sendType);
        sendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        sendFriendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showTextFavoriteDialog(List<TextFavoriteListVo.ListDTO> textFavoriteList, String text) {
        DialogFragment sendFriendDialog = SendFriendDialog.newGroupTitleInstance(this, selectedGroups, textFavoriteList.get(0).contents, 2, sendType);
        sendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        sendFriendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    /**
     * A title-only preview without sendType, used for types 5, 6 and 8; showShareDataDialog uses
     * the same factory for type 1.
     */
    private void showTextSendDialog(String title) {
        DialogFragment sendFriendDialog = SendFriendDialog.newGroupTitleTypeInstance(this, selectedGroups, title, 2);
        sendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        sendFriendDialog.show(getSupportFragmentManager(), "HomeFragment");
    }

    /**
     * Wraps the JSON bytes in an SDK custom message; callers pass a null receiver and a group ID,
     * so the message goes to the group.
     */
    private void sendCustomMessage(String receiver, String groupId, String json) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiver, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int code, String desc) {
                onSendResult(getString(R.string.s_send_failure));
            }

            @Override
            public void onProgress(int progress) {
                String progressText = "progress   " + progress;
            }
        });
    }

    /**
     * Builds an image message from a local file path. On error it shows the failure toast at once
     * and also counts the callback, so if that was the last callback, onSendResult shows a second
     * toast.
     */
    public void sendImageMessage(GroupInfoVo groupInfoVo, String path) {
        String sendId = groupInfoVo.groupId;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, sendId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int code, String desc) {
                showToast(getString(R.string.s_send_failure));
                onSendResult(getString(R.string.s_send_failure));
            }

            @Override
            public void onProgress(int progress) {
                String progressText = "progress   " + progress;
            }
        });
    }

    /**
     * Sends plain text to one group; like the other senders, both outcomes feed onSendResult.
     */
    public void sendTextMessage(GroupInfoVo groupInfoVo, String text) {
        String sendId = groupInfoVo.groupId;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, sendId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int code, String desc) {
                onSendResult(getString(R.string.s_send_failure));
            }

            @Override
            public void onProgress(int progress) {
                String progressText = "progress   " + progress;
            }
        });
    }

    /**
     * 所有选中的群都返回结果后结束页面
     */
    public void onSendResult(String message) {
        // Every send callback, success or error, counts once here. The page closes when the count
        // equals the number of sends (list items times selected groups), so the toast shows the
        // text of whichever callback reached that count, and the page finishes with result code 23.
        // The check is equality, so callbacks that arrive after that point do nothing more.
        sentCount += 1;
        if (sentCount == expectedSendCount()) {
            setResult(23);
            showToast(message, R.mipmap.chenggon);
            onStopLoading();
            //发送分享完成的通知
            EventBus.getDefault().post(new ImEvent(17));
            finish();
        }
    }

    /**
     * Number of send callbacks that onSendResult waits for: items per group times selected groups.
     * Types 8, 10, 6 and 5 use their list sizes as items per group; every other type counts one
     * per group. For example, sendType 6 with 4 shared friends and 2 groups gives 4 * 2 = 8, so
     * the page closes on the eighth callback.
     */
    private int expectedSendCount() {
        int perGroup = 1;
        if (sendType == 8) {
            perGroup = forwardMessages.size();
        } else if (sendType == 10) {
            perGroup = textFavoriteList.size();
        } else if (sendType == 6) {
            perGroup = shareFriendList.size();
        } else if (sendType == 5) {
            perGroup = consultingList.size();
        }
        return perGroup * selectedGroups.size();
    }

    /**
     * Type 1 preview titled from shareData, which therefore must be non-null for this sendType.
     */
    private void showShareDataDialog() {
        DialogFragment sendFriendDialog = SendFriendDialog.newGroupTitleTypeInstance(this, selectedGroups, shareData.title, 2);
        sendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        sendFriendDialog.show(getSupportFragmentManager(), "HomeFragment");
    }

    /**
     * Wires the search box: gaining focus shows the keyboard, each edit refilters groupList, and
     * the keyboard action hides the keyboard and drops focus.
     */
    private void setupSearchView() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit leaves multi-select mode first, resetting the title button text, the
                // adapter edit mode, the bottom bar and the select-all icon.
                if (multiSelectMode == MODE_MULTI_SELECT_ON) {
                    tvTitleRight.setText(getString(R.string.s_multi_select));
                    multiSelectMode = MODE_MULTI_SELECT_OFF;
                    adapter.setEditMode(false);
                    llMultiSelect.setVisibility(View.GONE);
                    ivAllSelected.setSelected(false);
                }
                searchKeyword = etSearch.getText().toString();
                // With no groups at all there is nothing to filter, and the empty view set in
                // initView stays.
                if (groupList.size() == 0) return;
                // filteredGroups is reused: it is cleared and refilled on every text change.
                filteredGroups.clear();
                // An empty keyword restores the whole group list.
                if (TextUtils.isEmpty(searchKeyword)) {
                    filteredGroups.addAll(groupList);
                } else {
                    for (int i = 0; i < groupList.size(); i++) {
                        GroupInfoVo group = groupList.get(i);
                        // The match is a case-sensitive substring test on groupName, so the
                        // keyword "Be" keeps "Beta team" but not "beta" or "Alpha".
                        if (group.groupName.contains(searchKeyword)) {
                            filteredGroups.add(group);
                        }
                    }
                }
                if (filteredGroups.size() != 0) {
                    tvTitleRight.setVisibility(View.VISIBLE);
                    // Highlights the keyword in the app theme color before the filtered rows are
                    // set.
                    adapter.setHighlight(searchKeyword, WrapperApplication.getConfigs().app_theme_color);
                    adapter.setNewInstance(filteredGroups);
                    adapter.notifyDataSetChanged();
                } else {
                    // With no match, the multi-select button is hidden and the empty view is
                    // shown.
                    tvTitleRight.setVisibility(View.GONE);
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou_g, getString(R.string.s_go_join_group)));
                }
            }
        });
        etSearch.setHint(getString(R.string.f_search));
        etSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        // Handles every editor action, because actionId is not checked; returning true consumes
        // the action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索按钮触发逻辑
                etSearch.setFocusable(false);
                // Once the box is unfocusable, the next tap on it reaches the et_search click
                // handler in onViewClicked, which turns focus back on.
                etSearch.setFocusableInTouchMode(false);
                etSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                return true;
            }
        });
    }

    /**
     * Send callbacks counted since the last pick; it is reset to 0 whenever a dialog is opened.
     */
    public int sentCount;
    /**
     * 标记当前是否为多选
     */
    public int multiSelectMode = MODE_MULTI_SELECT_OFF;
    /**
     * Last text read from the search box, used both for matching and for highlighting.
     */
    public String searchKeyword;
    /**
     * Full group list from the database, loaded once in initView and never changed by searching.
     */
    public List<GroupInfoVo> groupList = new ArrayList<>();
    /**
     * Current search result; the adapter shows this list instead of groupList after any edit that
     * finds a match.
     */
    public List<GroupInfoVo> filteredGroups = new ArrayList<>();

    /**
     * ButterKnife routes taps on these four views to this method.
     */
    @OnClick({R.id.et_search, R.id.tv_title_right, R.id.iv_all_selected, R.id.tv_selected_number})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_all_selected) {// 全选
            // The adapter gets the opposite of the icon's current state and then the icon flips to
            // match, so taps alternate between selectAll(true) and selectAll(false).
            adapter.selectAll(!ivAllSelected.isSelected());
            ivAllSelected.setSelected(!ivAllSelected.isSelected());
        } else if (id == R.id.et_search) {//搜索
            // 当EditText获取焦点时强制开启输入状态
            etSearch.setFocusable(true);
            // Turns focus back on after the search action removed it; requestFocus then fires the
            // focus listener, which opens the keyboard.
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
        } else if (id == R.id.tv_title_right) {// 多选
            if (multiSelectMode == MODE_MULTI_SELECT_OFF) {
                multiSelectMode = MODE_MULTI_SELECT_ON;
                tvTitleRight.setText(getString(R.string.s_cancel));
                adapter.setEditMode(true);
                llMultiSelect.setVisibility(View.VISIBLE);
                // Entering the mode clears the select-all icon; leaving it through this button
                // leaves the icon as it is.
                ivAllSelected.setSelected(false);
            } else {
                tvTitleRight.setText(getString(R.string.s_multi_select));
                multiSelectMode = MODE_MULTI_SELECT_OFF;
                adapter.setEditMode(false);
                llMultiSelect.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_selected_number) {//多选转发
            // Multi-select send: it picks the dialog by sendType just as a single-row tap does,
            // but the groups come from getSelectedItems(-1), and sentCount is reset before any
            // callback can arrive.
            onLoading();
            selectedGroups = adapter.getSelectedItems(-1);
            sentCount = 0;

            if (sendType == 1) {
                showShareDataDialog();
            } else if (sendType == 5) {
                //分享资讯
                showTextSendDialog(consultingList.get(0).title);
            } else if (sendType == 6) {
                //分享好友
                showTextSendDialog(shareFriendList.get(0).title);
            } else if (sendType == 7) {
                //IM收藏
                showImFavoriteDialog(imFavoriteList);
            } else if (sendType == 8) {
                //消息转发
                showTextSendDialog(String.format(getString(R.string.s_total_messages), forwardMessages.size()));
            } else if (sendType == 9) {
                //分享视频
                showVideoDialog(videoBean);
            } else if (sendType == 10) {
                //文字收藏
                showTextFavoriteDialog(textFavoriteList, "");
            } else if (sendType == 12) {
                //直播视频分享
                showLiveVideoDialog(liveVideoDetail);
            } else if (sendType == 13) {
                showSyVideoDialog(syVideoDto);
            }
        }
    }
}
