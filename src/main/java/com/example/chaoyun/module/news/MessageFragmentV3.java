package com.example.chaoyun.module.news;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.net.request.ApiResult;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.data.db.ChatDbManager;
import app.common.base.event.model.MessageRefreshEvent;
import app.scan.qrcode.launch.builder.ScanLauncher;
import app.statusbar.core.StatusBarHelper;
import app.auth.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.ScanActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MessageVo;
import com.example.chaoyun.module.im.ImActivity;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.example.chaoyun.module.im.vo.ImFriendAsMyConfigVo;
import com.example.chaoyun.module.news.adapter.MessageAdapter;
import com.example.chaoyun.module.news.ui.PlatformMessageActivity;
import com.example.chaoyun.module.news.vo.ConversationLastTime;
import com.example.chaoyun.module.news.vo.DeleteChatVo;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class MessageFragmentV3 extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, PermissionHelper.PermissionCallback {

    public int requestType;
    public int friendConfigRequestType;

    public EnhanceConfigVo enhanceConfig;
    public MessageAdapter messageAdapter;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.iv_scan_code)
    public ImageView ivSanCode;

    @BindView(R.id.iv_scan_book)
    public ImageView ivSanBook;
    @BindView(R.id.rl_iv_scan_book)
    public RelativeLayout RlivSanBook;
    @BindView(R.id.tv_new_friend_numbers)
    public TextView tv_new_friend_numbers;

    public int screenWidth;

    public DeleteChatVo pendingDeleteChat;

    public static boolean needsRefresh;
    public long historyTimestamp;
    public MMKV kvStore;
    public static AlertDialog cameraPermissionDialog;
    public boolean clickEnabled = true;
    public List<DeleteChatVo> pendingDeleteChats = new ArrayList<>();
    public List<V2TIMConversation> conversationList = new ArrayList<>();
    public BaseBottomDialog permissionDialog;
    public boolean showPermissionDialog = true;

    private void requestFriendAsMyConfig() {
        StringBuffer userIds = null;
        for (int i = 0; i < messageDataBeans.size(); i++) {
            if (messageDataBeans.get(i).type == 1) {
                if (userIds == null) {
                    userIds = new StringBuffer();
                    userIds.append(messageDataBeans.get(i).user_id);
                } else {
                    userIds.append(",");
                    userIds.append(messageDataBeans.get(i).user_id);
                }
            }
        }
        friendConfigRequestType = 1;
        presenter.setNeedDialog(false);
        presenter.postData("api/im/get_im_my_as_friends_config_list.html", new RequestParams().getParams(), new BaseParams().put("to_user_id", userIds == null ? "" : userIds.toString()).getParams(), ImFriendAsMyConfigVo.class);
    }

    /**
     * 删除远程会话中的（聊天记录）消息
     */
    private void deleteChatMessages(List<V2TIMMessage> messageList, DeleteChatVo deleteChatVo, boolean hasMore) {
        StringBuilder text6 = new StringBuilder();
        text6.append("4444   ");
        text6.append(messageList.size());
        text6.append(hasMore);
        V2TIMManager.getMessageManager().deleteMessages(messageList, new ChatDeleteCallback(this, messageList, hasMore, deleteChatVo));
    }

    /**
     * 构建消息列表的核心方法
     */
    private void buildMessageList(List<V2TIMConversation> conversationList, ImFriendAsMyConfigVo imFriendAsMyConfigVo) {
        List<ImVo> imList = ChatDbManager.getImList();
        List<String> friendIds = new ArrayList<>();

        for (int j = conversationList.size() - 1; j >= 0; j--) {
            V2TIMConversation v2TIMConversation2 = conversationList.get(j);
            if (TextUtils.isEmpty(v2TIMConversation2.getGroupID()) || !v2TIMConversation2.getGroupID().startsWith("live_")) {
                MessageDataBean messageDataBean = new MessageDataBean();
                messageDataBean.conversationID = v2TIMConversation2.getConversationID();
                messageDataBean.user_id = v2TIMConversation2.getUserID();
                messageDataBean.ShowName = v2TIMConversation2.getShowName();
                messageDataBean.FaceUrl = v2TIMConversation2.getFaceUrl();
                messageDataBean.RecvOpt = v2TIMConversation2.getRecvOpt();
                messageDataBean.groupUserId = v2TIMConversation2.getGroupID();
                messageDataBean.UnreadCount = v2TIMConversation2.getUnreadCount();
                messageDataBean.atInfoList = v2TIMConversation2.getGroupAtInfoList();
                if (v2TIMConversation2.getLastMessage() != null && v2TIMConversation2.getLastMessage().getGroupTipsElem() != null && v2TIMConversation2.getLastMessage().getGroupTipsElem().getType() == 2 && v2TIMConversation2.getLastMessage().getGroupTipsElem().getOpMember().getUserID().equals("administrator")) {
                    int count33 = messageDataBean.UnreadCount;
                    if (count33 - 1 <= 0) {
                        count33 = 0;
                    } else {
                        count33--;
                    }
                    messageDataBean.UnreadCount = count33;
                }
                if (v2TIMConversation2.getLastMessage() != null && v2TIMConversation2.getLastMessage().getCustomElem() != null && v2TIMConversation2.getLastMessage().getCustomElem().getData() != null) {
                    String data = new String(v2TIMConversation2.getLastMessage().getCustomElem().getData());
                    if (!TextUtils.isEmpty(data) && new Gson().fromJson(data, DeleteChatRecordVo.class).businessID.equals("friend_list_delete")) {
                        int count44 = messageDataBean.UnreadCount;
                        if (count44 - 1 <= 0) {
                            count44 = 0;
                        } else {
                            count44--;
                        }
                        messageDataBean.UnreadCount = count44;
                    }
                }
                for (int i44 = 0; i44 < imFriendAsMyConfigVo.data.size(); i44++) {
                    ImFriendAsMyConfigVo.DataDTO dataDTO = imFriendAsMyConfigVo.data.get(i44);
                    if (v2TIMConversation2.getType() == 1 && v2TIMConversation2.getUserID().equals(dataDTO.user_id)) {
                        messageDataBean.is_simi = dataDTO.is_simi;
                        messageDataBean.xiaohui_mode = dataDTO.xiaohui_mode;
                        messageDataBean.jiami_mode = dataDTO.jiami_mode;
                        break;
                    }
                }
                friendIds.add(messageDataBean.user_id);
                if (v2TIMConversation2.getLastMessage() == null) {
                    messageDataBean.msgType = 1;
                    messageDataBean.type = 1;
                    String conversation_last_time = kvStore.decodeString("conversation_last_time", "");
                    if (!TextUtils.isEmpty(conversation_last_time)) {
                        ConversationLastTime conversationLastTime = new Gson().fromJson(conversation_last_time, ConversationLastTime.class);
                        List<ConversationLastTime.DataBean> dataBeans = conversationLastTime.dataBeans;
                        if (dataBeans.size() != 0) {
                            for (ConversationLastTime.DataBean dataBean : dataBeans) {
                                if (!TextUtils.isEmpty(dataBean.conversationID) && dataBean.conversationID.equals(messageDataBean.conversationID)) {
                                    messageDataBean.time = dataBean.time;
                                    break;
                                }
                            }
                        }
                    }
                    messageDataBeans.add(messageDataBean);
                } else {
                    if (v2TIMConversation2.getLastMessage() != null) {
                        messageDataBean.time = v2TIMConversation2.getLastMessage().getTimestamp();
                    } else {
                        messageDataBean.time = System.currentTimeMillis() / 1000;
                    }
                    if (v2TIMConversation2.getLastMessage().getTimestamp() == 0) {
                        deleteConversation(-1, v2TIMConversation2.getConversationID());
                        conversationList.remove(j);
                    } else {
                        messageDataBean.LastMessage = v2TIMConversation2.getLastMessage();
                        messageDataBean.LastMessage.getElemType();
                        messageDataBean.msgType = 1;
                        messageDataBean.groupRecvMsgOpt = v2TIMConversation2.getRecvOpt();
                        messageDataBean.type = v2TIMConversation2.getType();
                        if (messageDataBean.type == 2 && messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                            EventBus.getDefault().post(new ImGroupEvent(messageDataBean.LastMessage.getGroupID(), v2TIMConversation2.getShowName(), 1));
                        }
                        for (int i0 = 0; i0 < imList.size(); i0++) {
                            if (messageDataBean.type == 2) {
                                if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID()) && messageDataBean.LastMessage.getGroupID().equals(imList.get(i0).groupId)) {
                                    messageDataBean.placedTop = imList.get(i0).placedTop ? 1 : 0;
                                    messageDataBean.placedTopTime = imList.get(i0).placedTopTime;
                                    messageDataBean.messageNoDisturb = imList.get(i0).messageNoDisturb;
                                }
                            } else if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getUserID()) && messageDataBean.LastMessage.getUserID().equals(imList.get(i0).userId)) {
                                messageDataBean.placedTop = imList.get(i0).placedTop ? 1 : 0;
                                messageDataBean.placedTopTime = imList.get(i0).placedTopTime;
                                messageDataBean.messageNoDisturb = imList.get(i0).messageNoDisturb;
                            }
                        }
                        messageDataBeans.add(messageDataBean);
                    }
                }
            }
        }

        List<MessageDataBean> newMessageList = new ArrayList<>(new HashSet<>(messageDataBeans));
        messageDataBeans.clear();
        messageDataBeans.addAll(newMessageList);

        V2TIMManager.getFriendshipManager().getFriendsInfo(friendIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> resultList) {
                StringBuilder text184 = new StringBuilder();
                text184.append(" 搜索好友成功");
                text184.append(resultList.size());

                if (resultList.size() != 0) {
                    for (int i1 = 0; i1 < messageDataBeans.size(); i1++) {
                        MessageDataBean messageDataBean = messageDataBeans.get(i1);
                        for (int j1 = 0; j1 < resultList.size(); j1++) {
                            V2TIMFriendInfo imMyFollow = resultList.get(j1).getFriendInfo();
                            V2TIMUserFullInfo userFullInfo = imMyFollow.getUserProfile();
                            if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getUserID()) && messageDataBean.LastMessage.getUserID().equals(userFullInfo.getUserID())) {
                                messageDataBean.isYinsi = userFullInfo.getLevel();
                            }
                        }
                    }
                }
                if (messageDataBeans.size() != 0) {
                    sortMessages();
                    messageAdapter.setNewInstance(messageDataBeans);
                    messageAdapter.removeAdministratorItem();
                    updateUnreadCount();
                } else {
                    messageAdapter.setNewInstance(null);
                    messageAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
                }
            }

            @Override
            public void onError(int total, String errMsg) {
                if (messageDataBeans.size() != 0) {
                    sortMessages();
                    messageAdapter.setNewInstance(messageDataBeans);
                    messageAdapter.removeAdministratorItem();
                    updateUnreadCount();
                } else {
                    messageAdapter.setNewInstance(null);
                    messageAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
                }
            }
        });
    }

    public List<MessageDataBean> messageDataBeans;

    private void sortMessages() {
        if (messageDataBeans != null) {
            Collections.sort(messageDataBeans, new DescendingTimeComparator());
            requestFriendAsMyConfig();
        }
    }


    public static class DescendingTimeComparator implements Comparator<MessageDataBean> {
        @Override
        public int compare(MessageDataBean o1, MessageDataBean o2) {
            if (o1.placedTop != o2.placedTop) {
                return o2.placedTop - o1.placedTop;
            }
            if (o1.placedTop == 1 && o1.placedTopTime != o2.placedTopTime) {
                return Long.compare(o2.placedTopTime, o1.placedTopTime);
            }
            long time1 = o1.getTime();
            long time2 = o2.getTime();
            if (time1 > time2) {
                return -1;
            } else if (time1 < time2) {
                return 1;
            }
            return 0;
        }
    }

    private void deleteConversation(int position, String conversationID) {
        WrapperApplication.getInstance();
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                StringBuilder text1 = new StringBuilder();
                text1.append("删除会画 失败");
                text1.append(code);
                text1.append(desc);
                if (position != -1) {
                    if (messageAdapter.getData().size() - 1 < position) {
                        return;
                    }
                    messageAdapter.getData().remove(position);
                    messageAdapter.removeAdministratorItem();
                }
            }

            @Override
            public void onSuccess() {
                if (position != -1 && messageAdapter.getData().size() - 1 >= position) {
                    messageAdapter.getData().remove(position);
                    messageAdapter.removeAdministratorItem();
                }
                updateUnreadCount();
                if (pendingDeleteChat != null) {
                    sendClearMessage(pendingDeleteChat);
                    pendingDeleteChat = null;
                }
            }
        });
    }

    private void deleteChatHistory(DeleteChatVo deleteChatVo) {
        syncC2CHistory(deleteChatVo, null);
    }

    private void updateUnreadCount() {
        int CountNumber = 0;
        for (int i = 0; i < messageAdapter.getData().size(); i++) {
            MessageDataBean messageDataBean = messageAdapter.getItem(i);
            if (messageDataBean.getMsgType() != 0) {
                if (messageDataBean.type == 2) {
                    if (messageDataBean.messageNoDisturb != -1) {
                        if (messageDataBean.messageNoDisturb != 0) {
                        } else {
                            CountNumber = CountNumber + messageDataBean.UnreadCount;
                        }
                    } else if (messageDataBean.groupRecvMsgOpt == 2) {
                    } else {
                        CountNumber = CountNumber + messageDataBean.UnreadCount;
                    }
                } else {
                    if (messageDataBean.is_simi == 1 && enhanceConfig.im_simi_open == 1) {
                    } else {
                        CountNumber = CountNumber + messageDataBean.UnreadCount;
                    }
                }
            }
        }
        int friend_CountNumber = WrapperApplication.getDefaultMmkv().decodeInt("new_friend_number", 0);

        StringBuilder text312 = new StringBuilder();
        text312.append("未读1 消息");
        text312.append(CountNumber);
        kvStore.encode("all_Unread_Number", CountNumber);
        if (tv_new_friend_numbers != null) {
            if (friend_CountNumber != 0) {
                tv_new_friend_numbers.setText(String.valueOf(friend_CountNumber));
                tv_new_friend_numbers.setVisibility(View.VISIBLE);
            } else {
                tv_new_friend_numbers.setVisibility(View.GONE);
            }
            StringBuilder text331 = new StringBuilder();
            text331.append("未读2 新朋友");
            text331.append(friend_CountNumber);
        }
        int Total_number = CountNumber + friend_CountNumber;
        StringBuilder text344 = new StringBuilder();
        text344.append("未读3 新朋友+消息");
        text344.append(Total_number);
        EventBus.getDefault().post(new ImEvent(11, Total_number));
    }

    /**
     * 删除远程会话中的（聊天记录）消息
     */
    private void deleteChatMessagesAndRefresh(List<V2TIMMessage> messageList, DeleteChatVo deleteChatVo, boolean hasMore) {
        StringBuilder text194 = new StringBuilder();
        text194.append("4444   ");
        text194.append(messageList.size());
        text194.append(hasMore);
        V2TIMManager.getMessageManager().deleteMessages(messageList, new ChatDeleteRefreshCallback(this, messageList, hasMore, deleteChatVo));
    }

    public void syncC2CHistory(DeleteChatVo deleteChatVo, V2TIMMessage lastMessage) {
        historyTimestamp = 0;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(deleteChatVo.from_user_id, 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messageList) {
                StringBuilder text258 = new StringBuilder();
                text258.append("222   ");
                text258.append(messageList.size());
                long historyTimestamp = 0;

                deleteChatMessages(messageList, deleteChatVo, messageList.size() == 20);
                if (messageList.size() > 1) {
                    if (messageList.size() != 0 && historyTimestamp == 0) {
                        historyTimestamp = messageList.get(messageList.size() - 1).getTimestamp();
                    } else {
                        historyTimestamp = System.currentTimeMillis() / 1000;
                    }
                    String receive_data = kvStore.decodeString("conversation_last_time", "");
                    if (!TextUtils.isEmpty(receive_data)) {
                        ConversationLastTime conversationLastTime = new Gson().fromJson(receive_data, ConversationLastTime.class);
                        List<ConversationLastTime.DataBean> dataBeans = conversationLastTime.dataBeans;
                        if (dataBeans.size() != 0) {
                            boolean mTrue = true;
                            for (ConversationLastTime.DataBean conversationBean : dataBeans) {
                                if (deleteChatVo.conversationID.equals(conversationBean.conversationID)) {
                                    mTrue = false;
                                    conversationBean.time = historyTimestamp;
                                    break;
                                }
                            }
                            if (mTrue) {
                                ConversationLastTime.DataBean dataBean = new ConversationLastTime.DataBean();
                                dataBean.conversationID = deleteChatVo.conversationID;
                                dataBean.time = historyTimestamp;
                                dataBeans.add(dataBean);
                            }
                            String data = new Gson().toJson(conversationLastTime);
                            kvStore.encode("conversation_last_time", data);
                            return;
                        }
                    } else {
                        ConversationLastTime conversationLastTime = new ConversationLastTime();
                        ConversationLastTime.DataBean dataBean = new ConversationLastTime.DataBean();
                        dataBean.conversationID = deleteChatVo.conversationID;
                        dataBean.time = historyTimestamp;
                        conversationLastTime.dataBeans.add(dataBean);
                        String data1 = new Gson().toJson(conversationLastTime);
                        StringBuilder text243 = new StringBuilder();
                        text243.append("data1=");
                        text243.append(data1);
                        kvStore.encode("conversation_last_time", data1);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                StringBuilder text211 = new StringBuilder();
                text211.append("222   ");
                text211.append(code);
                text211.append(desc);
            }
        });
    }

    public void loadC2CHistoryAndDelete(DeleteChatVo deleteChatVo, V2TIMMessage lastMessage) {
        historyTimestamp = 0;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(deleteChatVo.from_user_id, 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messageList) {
                StringBuilder text152 = new StringBuilder();
                text152.append("222   ");
                text152.append(messageList.size());

                deleteChatMessagesAndRefresh(messageList, deleteChatVo, messageList.size() == 20);
                if (messageList.size() > 1) {
                    if (messageList.size() != 0 && historyTimestamp == 0) {
                        historyTimestamp = messageList.get(messageList.size() - 1).getTimestamp();
                    } else {
                        historyTimestamp = System.currentTimeMillis() / 1000;
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                StringBuilder text762 = new StringBuilder();
                text762.append("222   ");
                text762.append(code);
                text762.append(desc);
            }
        });
    }

    static class ChatDeleteRefreshCallback implements V2TIMCallback {

        private DeleteChatVo delectChat;
        private MessageFragmentV3 fragment;

        private ChatDeleteRefreshCallback(MessageFragmentV3 fragment, List<V2TIMMessage> list, boolean flag, DeleteChatVo message) {
            this.fragment = fragment;
            delectChat = message;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
        }

        @Override
        public void onSuccess() {
            fragment.sendClearMessageAndMark(delectChat);
        }

    }

    private void requestNewMessageRecord(boolean isShowLoading) {
        if (presenter != null) {
            presenter.setNeedDialog(isShowLoading);
            presenter.postData("api/message/get_new_message_record.html", new RequestParams().getParams(), new BaseParams().putUserId().getParams(), MessageVo.class);
        }
    }

    private void requestEnhanceConfig(boolean isShowLoading) {
        if (presenter != null) {
            presenter.setNeedDialog(isShowLoading);
            presenter.postData("api/im/get_enhance_config.html", new RequestParams().getParams(), null, EnhanceConfigVo.class);
        }
    }

    private void refreshFriendInfo(List<MessageDataBean> tempMessageDataBean, List<String> tempIds) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(tempIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> resultList) {
                StringBuilder text20 = new StringBuilder();
                text20.append("AddFriendActivity 搜索好友成功");
                text20.append(resultList.size());

                if (resultList.size() != 0) {
                    for (int i = 0; i < tempMessageDataBean.size(); i++) {
                        MessageDataBean messageDataBean = tempMessageDataBean.get(i);
                        for (int j = 0; j < resultList.size(); j++) {
                            V2TIMFriendInfo imMyFollow = resultList.get(j).getFriendInfo();
                            V2TIMUserFullInfo userFullInfo = imMyFollow.getUserProfile();
                            if (messageDataBean.LastMessage.getUserID().equals(userFullInfo.getUserID())) {
                                messageDataBean.isYinsi = userFullInfo.getLevel();
                            }
                        }
                    }
                }
                messageAdapter.removeAdministratorItem();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void sendClearMessageAndMark(DeleteChatVo clearMessage) {
        requestType = 3;
        presenter.postData("api/im/receive_clear_msg.html", new RequestParams().getParams(), new BaseParams().put("from_user_id", clearMessage.from_user_id).put("to_user_id", clearMessage.to_user_id).getParams(), BaseVo.class);
        for (int i0 = 0; i0 < messageAdapter.getData().size(); i0++) {
            MessageDataBean messageDataBean = messageAdapter.getData().get(i0);
            if (messageDataBean.msgType == 1 && messageDataBean.type == 1 && messageDataBean.user_id.equals(clearMessage.from_user_id)) {
            }
        }
    }

    private void processConversationList(List<V2TIMConversation> conversationList) {
        StringBuffer userIds = null;
        for (int i = 0; i < conversationList.size(); i++) {
            V2TIMConversation conversation = conversationList.get(i);
            if (conversation.getType() == 1) {
                if (userIds == null) {
                    userIds = new StringBuffer();
                    userIds.append(conversation.getUserID());
                } else {
                    userIds.append(",");
                    userIds.append(conversation.getUserID());
                }
            }
        }
        if (presenter != null) {
            presenter.setNeedDialog(false);
            friendConfigRequestType = 2;
            presenter.postData("api/im/get_im_my_as_friends_config_list.html", new RequestParams().getParams(), new BaseParams().put("to_user_id", userIds != null ? userIds.toString() : "").getParams(), ImFriendAsMyConfigVo.class);
        }
    }

    private void sendClearMessage(DeleteChatVo clearMessage) {
        requestType = 1;
        presenter.postData("api/im/receive_clear_msg.html", new RequestParams().getParams(), new BaseParams().put("from_user_id", clearMessage.from_user_id).put("to_user_id", clearMessage.to_user_id).getParams(), BaseVo.class);
    }

    /** For the delete callbacks of this package, which end a chat's deletion with these. */
    static void invokeClearMessage(MessageFragmentV3 fragment, DeleteChatVo clearMessage) {
        fragment.sendClearMessage(clearMessage);
    }

    static void invokeClearMessageAndMark(MessageFragmentV3 fragment, DeleteChatVo clearMessage) {
        fragment.sendClearMessageAndMark(clearMessage);
    }

    private void sendClearMessageByIds(String fromUserId, String toUserId) {
        requestType = 2;
        presenter.postData("api/im/receive_clear_msg.html", new RequestParams().getParams(), new BaseParams().put("from_user_id", fromUserId).put("to_user_id", toUserId).getParams(), BaseVo.class);
    }

    public ImVo currentImVo;

    private void toggleTopPlatform(MessageDataBean tempMessageDataBean) {
        currentImVo = ChatDbManager.getImByKey(tempMessageDataBean.platform_num);
        if (currentImVo != null) {
            currentImVo.placedTop = tempMessageDataBean.placedTop != 1;
            ChatDbManager.deleteIm(currentImVo);
        }
        if (currentImVo == null) {
            currentImVo = new ImVo();
            currentImVo.placedTop = true;
            currentImVo.saveBook = false;
            currentImVo.type = 1000;
            currentImVo.platform_num = tempMessageDataBean.platform_num;
            ChatDbManager.saveIm(currentImVo);
        }
        tempMessageDataBean.placedTop = tempMessageDataBean.placedTop == 1 ? 0 : 1;
        sortMessages();
    }

    private void toggleTopGroup(MessageDataBean tempMessageDataBean) {
        currentImVo = ChatDbManager.getIm(tempMessageDataBean.LastMessage.getGroupID());
        if (currentImVo != null) {
            currentImVo.placedTop = tempMessageDataBean.placedTop != 1;
            ChatDbManager.updateIm(currentImVo);
        }
        if (currentImVo == null) {
            currentImVo = new ImVo();
            currentImVo.placedTop = true;
            currentImVo.saveBook = false;
            currentImVo.type = 2;
            currentImVo.groupId = tempMessageDataBean.LastMessage.getGroupID();
            ChatDbManager.saveIm(currentImVo);
        }
        tempMessageDataBean.placedTop = tempMessageDataBean.placedTop == 1 ? 0 : 1;
        sortMessages();
    }

    private void toggleTopUser(MessageDataBean tempMessageDataBean) {
        currentImVo = ChatDbManager.getImById(tempMessageDataBean.LastMessage.getUserID());
        if (currentImVo != null) {
            currentImVo.placedTop = tempMessageDataBean.placedTop != 1;
            ChatDbManager.removeIm(currentImVo);
        }
        if (currentImVo == null) {
            currentImVo = new ImVo();
            currentImVo.placedTop = true;
            currentImVo.saveBook = false;
            currentImVo.type = 1;
            currentImVo.userId = tempMessageDataBean.LastMessage.getUserID();
            ChatDbManager.saveIm(currentImVo);
        }
        tempMessageDataBean.placedTop = tempMessageDataBean.placedTop == 1 ? 0 : 1;
        sortMessages();
    }

    /**
     * 切换会话置顶状态
     */
    public void toggleTop(MessageDataBean tempMessageDataBean) {
        if (tempMessageDataBean.msgType == 0) {
            toggleTopPlatform(tempMessageDataBean);
        } else if (tempMessageDataBean.type == 2) {
            toggleTopGroup(tempMessageDataBean);
        } else {
            toggleTopUser(tempMessageDataBean);
        }
    }

    /**
     * 处理新消息记录请求成功的回调
     */
    private void handleNewMessageRecord(MessageVo messageVo) {
        mNestedRefreshLayout.refreshComplete();
        messageDataBeans = ChatDbManager.getMessages();
        if (messageVo != null && messageVo.data != null && messageVo.data.size() != 0) {
            if (messageDataBeans.size() != 0) {
                for (int i0 = messageVo.data.size() - 1; i0 >= 0; i0--) {
                    ChatDbManager.saveMessage(messageVo.data.get(i0));
                }
            } else {
                ChatDbManager.saveMessages(messageVo.data);
            }
        }
        messageDataBeans.clear();
        messageDataBeans = ChatDbManager.getMessages();
        loadConversations();
    }

    /**
     * 处理好友配置请求成功的回调
     */
    private void handleFriendConfig(ImFriendAsMyConfigVo imFriendAsMyConfigVo) {
        StringBuilder text134 = new StringBuilder();
        text134.append("imFriendAsMyConfigVo.data===  ");
        text134.append(imFriendAsMyConfigVo.data.size());
        text134.append("messageDataBeans.size()=");
        text134.append(messageDataBeans.size());
        StringBuilder text142 = new StringBuilder();
        text142.append("conversationList===   ");
        text142.append(conversationList.size());
        text142.append("messageDataBeans.size()=");
        text142.append(messageDataBeans.size());
        StringBuilder text146 = new StringBuilder();
        text146.append("删除会画 deleteConversationID  数组长度=");
        text146.append(pendingDeleteChats.size());
        if (pendingDeleteChats.size() != 0) {
            for (int i = 0; i < pendingDeleteChats.size(); i++) {
                StringBuilder text157 = new StringBuilder();
                text157.append("删除会画 deleteConversationID=");
                text157.append(i);
                deleteChatHistory(pendingDeleteChats.get(i));
            }
            pendingDeleteChats.clear();
        } else {
            StringBuilder text26 = new StringBuilder();
            text26.append("2222222 conversationList.size()==");
            text26.append(conversationList.size());
            buildMessageList(conversationList, imFriendAsMyConfigVo);
        }
    }

    public static MessageFragmentV3 newInstance() {
        return new MessageFragmentV3();
    }

    private void loadConversations() {
        WrapperApplication.getInstance();
        V2TIMManager.getConversationManager().getConversationList(0, 500, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversationList = result.getConversationList();
                for (V2TIMConversation messageList : conversationList) {
                    if (messageList.getLastMessage() != null && messageList.getLastMessage().getCustomElem() != null && messageList.getLastMessage().getCustomElem().getData() != null) {
                        String data = new String(messageList.getLastMessage().getCustomElem().getData());
                        if (!TextUtils.isEmpty(data) && new Gson().fromJson(data, DeleteChatRecordVo.class).businessID.equals("friend_list_delete")) {
                        }
                    }
                }
                processConversationList(conversationList);
            }

            @Override
            public void onError(int code, String desc) {
                StringBuilder text326 = new StringBuilder();
                text326.append("getConversationList  err code = ");
                text326.append(code);
                text326.append(", desc = ");
                text326.append(desc);
                if (messageDataBeans.size() != 0) {
                    Collections.sort(messageDataBeans, new DescendingTimeComparator());
                    messageAdapter.setNewInstance(messageDataBeans);
                } else {
                    messageAdapter.setNewInstance(null);
                    messageAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
                }
            }
        });
    }

    private void showCameraPermissionDialog() {
        String data = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启相机权限,以正常使用拍照、扫一扫等功能";
        cameraPermissionDialog = new AlertDialog.Builder(activity).setMessage(data).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cameraPermissionDialog.cancel();
                // 根据包名打开对应的设置界面
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                activity.startActivity(intent);
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cameraPermissionDialog.cancel();
            }
        }).create();
        if (!getActivity().isFinishing()) {
            cameraPermissionDialog.show();
        }
    }

    private void showAuthorityDialog() {
        permissionDialog = new BaseBottomDialog(activity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, MessageFragmentV3.this.getString(R.string.app_name) + "申请获取相机、存储权限");
                holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用调用相机扫码功能、或选择本地图片识别二维码信息,您还可以拍摄照片或视频以发送给朋友、使用视频通话、群直播等功能。你还可以其他场景中访问摄像头进行拍摄照片和视频。");

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showPermissionDialog) {
                    if (permissionDialog != null) {
                        permissionDialog.show();
                    }
                }
            }
        }, 480);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (cameraPermissionDialog != null) {
            cameraPermissionDialog.dismiss();
            cameraPermissionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && needsRefresh) {
            requestEnhanceConfig(false);
        } else {
            needsRefresh = true;
        }
    }

    @Override
    public void onError(ApiResult errInfo) {
        super.onError(errInfo);
        mNestedRefreshLayout.refreshComplete();
        if (errInfo != null && !TextUtils.isEmpty(errInfo.getUrl()) && errInfo.getUrl().contains("api/message/get_new_message_record.html")) {
            if (messageAdapter.getData() == null || messageAdapter.getData().size() == 0) {
                messageAdapter.setNewInstance(null);
                messageAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
            }
        }
    }

    /**
     * 处理 IM 状态事件
     */
    @Subscribe
    public void onImEvent(ImEvent ephemeral) {
        if (ephemeral.im_State == 8) {
            if (needsRefresh) {
                pendingDeleteChats.clear();
                StringBuilder text971 = new StringBuilder();
                text971.append("有新的列表-1==");
                text971.append(ephemeral.conversationList.size());
                List<ImVo> imList = ChatDbManager.getImList();
                for (int i1 = ephemeral.conversationList.size() - 1; i1 >= 0; i1--) {

                    loopA:
                    for (int i = 0; i < messageAdapter.getData().size(); i++) {
                        if (ephemeral.conversationList.get(i1).getConversationID().equals(messageAdapter.getData().get(i).conversationID)) {
                            V2TIMConversation v2TIMConversation1 = ephemeral.conversationList.get(i1);
                            if (v2TIMConversation1.getLastMessage() != null && v2TIMConversation1.getLastMessage().getCustomElem() != null && v2TIMConversation1.getLastMessage().getCustomElem().getData() != null) {
                                String data1 = new String(v2TIMConversation1.getLastMessage().getCustomElem().getData());
                                StringBuilder text68 = new StringBuilder();
                                text68.append("onImEvent 单个");
                                text68.append(i);
                                text68.append("===");
                                text68.append(data1);
                                DeleteChatRecordVo chatMessageTypeVo = new Gson().fromJson(data1, DeleteChatRecordVo.class);
                                if (chatMessageTypeVo != null && chatMessageTypeVo.businessID.equals("clear_msg") && !TextUtils.isEmpty(chatMessageTypeVo.to_user_id) && !TextUtils.isEmpty(chatMessageTypeVo.from_user_id)
                                        && chatMessageTypeVo.from_user_id.equals(v2TIMConversation1.getUserID())) {
                                    DeleteChatVo clearMessage = new DeleteChatVo();
                                    clearMessage.to_user_id = chatMessageTypeVo.to_user_id;
                                    clearMessage.from_user_id = chatMessageTypeVo.from_user_id;
                                    clearMessage.conversationID = messageAdapter.getData().get(i).conversationID;
                                    pendingDeleteChats.add(clearMessage);
                                    ephemeral.conversationList.remove(i1);
                                    break;
                                }
                            } else {
                                String chatMessageTypeVo = kvStore.decodeString("from_user_id");
                                if (!TextUtils.isEmpty(chatMessageTypeVo)) {
                                    if (chatMessageTypeVo.equals(v2TIMConversation1.getUserID())) {
                                        DeleteChatVo clearMessage = new DeleteChatVo();
                                        clearMessage.to_user_id = kvStore.decodeString("to_user_id");
                                        clearMessage.from_user_id = kvStore.decodeString("from_user_id");
                                        clearMessage.conversationID = messageAdapter.getData().get(i).conversationID;
                                        pendingDeleteChats.add(clearMessage);
                                        ephemeral.conversationList.remove(i1);
                                        kvStore.encode("from_user_id", "");
                                        kvStore.encode("to_user_id", "");
                                        kvStore.encode("businessID", "");
                                        break;
                                    }
                                }
                            }
                            MessageDataBean messageDataBean = messageAdapter.getItem(i);
                            messageDataBean.conversationID = v2TIMConversation1.getConversationID();
                            messageDataBean.ShowName = v2TIMConversation1.getShowName();
                            messageDataBean.FaceUrl = v2TIMConversation1.getFaceUrl();
                            messageDataBean.groupUserId = v2TIMConversation1.getGroupID();
                            messageDataBean.RecvOpt = v2TIMConversation1.getRecvOpt();
                            messageDataBean.UnreadCount = v2TIMConversation1.getUnreadCount();
                            if (v2TIMConversation1.getLastMessage() != null && v2TIMConversation1.getLastMessage().getGroupTipsElem() != null && v2TIMConversation1.getLastMessage().getGroupTipsElem().getType() == 2 && v2TIMConversation1.getLastMessage().getGroupTipsElem().getOpMember().getUserID().equals("administrator")) {
                                int count2 = messageDataBean.UnreadCount;
                                if (count2 - 1 <= 0) {
                                    count2 = 0;
                                } else {
                                    count2 = count2 - 1;
                                }
                                messageDataBean.UnreadCount = count2;
                            }
                            if (v2TIMConversation1.getLastMessage() != null && v2TIMConversation1.getLastMessage().getCustomElem() != null && v2TIMConversation1.getLastMessage().getCustomElem().getData() != null) {
                                String data = new String(v2TIMConversation1.getLastMessage().getCustomElem().getData());
                                if (!TextUtils.isEmpty(data) && new Gson().fromJson(data, DeleteChatRecordVo.class).businessID.equals("friend_list_delete")) {
                                    int count4 = messageDataBean.UnreadCount;
                                    if (count4 - 1 <= 0) {
                                        count4 = 0;
                                    } else {
                                        count4 = count4 - 1;
                                    }
                                    messageDataBean.UnreadCount = count4;
                                }
                            }
                            if (v2TIMConversation1.getLastMessage() != null) {
                                if (v2TIMConversation1.getLastMessage() != null) {
                                    messageDataBean.time = v2TIMConversation1.getLastMessage().getTimestamp();
                                } else {
                                    messageDataBean.time = System.currentTimeMillis() / 1000;
                                }
                                messageDataBean.LastMessage = v2TIMConversation1.getLastMessage();
                                messageDataBean.atInfoList = v2TIMConversation1.getGroupAtInfoList();
                                messageDataBean.msgType = 1;
                                messageDataBean.type = v2TIMConversation1.getType();
                                messageDataBean.groupRecvMsgOpt = v2TIMConversation1.getRecvOpt();
                                if (messageDataBean.type == 2 && messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                                }
                                for (int i0 = 0; i0 < imList.size(); i0++) {
                                    if (messageDataBean.type == 2 && messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID()) && messageDataBean.LastMessage.getGroupID().equals(imList.get(i0).groupId)) {
                                        messageDataBean.placedTop = imList.get(i0).placedTop ? 1 : 0;
                                        messageDataBean.placedTopTime = imList.get(i0).placedTopTime;
                                        messageDataBean.messageNoDisturb = imList.get(i0).messageNoDisturb;
                                    }
                                }
                                if (ephemeral.conversationList != null) {
                                    ephemeral.conversationList.remove(i1);
                                }
                                break loopA;
                            } else {
                                messageDataBean.msgType = 1;
                                messageDataBean.type = 1;
                                String conversation_last_time1 = kvStore.decodeString("conversation_last_time", "");
                                if (!TextUtils.isEmpty(conversation_last_time1)) {
                                    ConversationLastTime conversationLastTime = new Gson().fromJson(conversation_last_time1, ConversationLastTime.class);
                                    List<ConversationLastTime.DataBean> dataBeans = conversationLastTime.dataBeans;
                                    if (dataBeans.size() != 0) {
                                        for (ConversationLastTime.DataBean dataBean : dataBeans) {
                                            if (dataBean.conversationID.equals(messageDataBean.conversationID)) {
                                                messageDataBean.time = dataBean.time;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                sortMessages();
                StringBuilder text148 = new StringBuilder();
                text148.append("有新的列表2==");
                text148.append(ephemeral.conversationList.size());
                if (ephemeral.conversationList.size() != 0) {
                    conversationList.clear();
                    conversationList.addAll(ephemeral.conversationList);
                    processConversationList(conversationList);
                }
                updateUnreadCount();
            }
            needsRefresh = true;
        } else if (ephemeral.im_State == 12 || ephemeral.im_State == 13 || ephemeral.im_State == 15) {
            onRefresh();
        } else if (ephemeral.im_State == 7) {
            for (int i0 = 0; i0 < messageAdapter.getData().size(); i0++) {
                V2TIMMessage message1 = messageAdapter.getItem(i0).LastMessage;
                if (message1 != null && !TextUtils.isEmpty(message1.getUserID()) && message1.getUserID().equals(ephemeral.groupId)) {
                    removeConversationAt(i0);
                    return;
                }
            }
        } else if (ephemeral.im_State == 19) {
            needsRefresh = false;
            pendingDeleteChat = null;
            if (!TextUtils.isEmpty(ephemeral.to_user_id) && !TextUtils.isEmpty(ephemeral.from_user_id)) {
                pendingDeleteChat = new DeleteChatVo();
                pendingDeleteChat.to_user_id = ephemeral.to_user_id;
                pendingDeleteChat.from_user_id = ephemeral.from_user_id;
                pendingDeleteChat.conversationID = "c2c_" + ephemeral.from_user_id;
                deleteChatHistory(pendingDeleteChat);
            }
        } else if (ephemeral.im_State == 20) {
            sendClearMessageByIds(ephemeral.from_user_id, ephemeral.to_user_id);
        } else if (ephemeral.im_State == 24) {
            EventBus.getDefault().post(new ImEvent(11, 0));
        } else if (ephemeral.im_State == 6) {
            updateUnreadCount();
        } else if (ephemeral.im_State == 25) {
            for (int i1 = 0; i1 < messageAdapter.getData().size(); i1++) {
                MessageDataBean messageDataBean = messageAdapter.getItem(i1);
                if (messageDataBean.msgType == 1 && messageDataBean.type == 2 && !TextUtils.isEmpty(messageDataBean.group_id) && messageDataBean.group_id.equals(ephemeral.groupId)) {
                    messageDataBean.LastMessage = null;
                    return;
                }
            }
        }
    }

    /**
     * 打开二维码
     */
    private void openScanner() {
        WrapperApplication.getDefaultMmkv().encode("QR_TYPE", 0);
        ScanLauncher launcher = new ScanLauncher(activity);
        launcher.setFlag(true);
        launcher.setTarget(ScanActivity.class);
        launcher.start();
    }

    private void requestCameraPermission() {
        PermissionHelper.checkPermission(getActivity().getPackageManager(), 37, this, "android.permission.CAMERA");
    }

    /**
     * 群组状态事件
     */
    @Subscribe
    public void onImGroupEvent(ImGroupEvent ephemeral) {
        if (ephemeral.imGroup_state == 2) {
            onRefresh();
        } else if (ephemeral.imGroup_state == 4 || ephemeral.imGroup_state == 5) {
            for (int i0 = 0; i0 < messageAdapter.getData().size(); i0++) {
                MessageDataBean messageDataBean = messageAdapter.getItem(i0);
                if (messageDataBean.type == 2 && messageDataBean.LastMessage != null && messageDataBean.LastMessage.getGroupID().equals(ephemeral.groupID)) {
                    ToastUtil.toastLongMessage(getContext().getString(R.string.s_kicked_out_group) + messageDataBean.ShowName);
                    removeConversationAt(i0);
                    break;
                }
            }
            sortMessages();
        } else if (ephemeral.imGroup_state == 6) {
            for (int i1 = 0; i1 < messageAdapter.getData().size(); i1++) {
                V2TIMMessage message1 = messageAdapter.getItem(i1).LastMessage;
                if (message1 != null && !TextUtils.isEmpty(message1.getGroupID()) && message1.getGroupID().equals(ephemeral.groupID)) {
                    removeConversationAt(i1);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent.isLogin) {
            onRefresh();
        }
    }

    @Subscribe
    public void onMessageEvent(MessageRefreshEvent event) {
        Preconditions.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    /**
     * 打开对应会话
     */
    public void openConversation(int position) {
        if (messageAdapter.getData().size() - 1 < position) {
            return;
        }
        MessageDataBean messageDataBean1 = messageAdapter.getItem(position);
        if (messageDataBean1.msgType == 0) {
            messageDataBean1.isNewMeg = 0;
            startActivity(PlatformMessageActivity.createIntent(activity, messageAdapter.getItem(position)));
            messageAdapter.notifyItemChanged(position);
            ChatDbManager.updateImState(messageAdapter.getItem(position).platform_num, 0);
        } else {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(messageDataBean1.type);
            chatInfo.setChatName(messageDataBean1.ShowName);
            chatInfo.setUnreadCount(messageDataBean1.UnreadCount);
            messageDataBean1.UnreadCount = 0;
            messageAdapter.notifyItemChanged(position);
            updateUnreadCount();
            if (messageDataBean1.type == 2) {
                chatInfo.setId(messageDataBean1.LastMessage.getGroupID());
                if (!TextUtils.isEmpty(messageDataBean1.LastMessage.getGroupID())) {
                    chatInfo.setImgUrlList(new java.util.ArrayList<Object>(java.util.Arrays.asList(ChatDbManager.getImIds(messageDataBean1.LastMessage.getGroupID()))));
                }
                startActivity(ChatActivity.createTypedIntent(activity, chatInfo, 0));
            } else {
                if (messageDataBean1.LastMessage == null) {
                    chatInfo.setId(messageDataBean1.user_id);
                } else {
                    chatInfo.setId(messageDataBean1.LastMessage.getUserID());
                }
                chatInfo.setImgUrl(messageDataBean1.FaceUrl);
                startActivity(ChatActivity.createTypedIntent(activity, chatInfo, 1));
            }
        }
    }

    /**
     * 删除对应的会话
     */
    public void removeConversationAt(int i) {
        if (messageAdapter.getItem(i).msgType == 0) {
            ChatDbManager.deleteById(messageAdapter.getItem(i).id);
            messageAdapter.getData().remove(i);
            messageAdapter.removeAdministratorItem();
        } else {
            MessageDataBean messageDataBean = messageAdapter.getItem(i);
            deleteConversation(i, messageAdapter.getItem(i).conversationID);
        }
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onRefresh() {
        requestEnhanceConfig(false);
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            PermissionRequester permissionRequester = new PermissionRequester();
            PermissionRequester.request(getActivity(), permissions, requestCode);
            showAuthorityDialog();
        } else {
            boolean CameraStatus = kvStore.decodeBool("CAMERA_STR", false);
            long mKey4 = kvStore.decodeLong("CAMERA_STR_TIME", 0);
            if (CameraStatus) {
                if (System.currentTimeMillis() - mKey4 > AppConfig.twoDaysMillis) {
                    PermissionRequester permissionRequester = new PermissionRequester();
                    PermissionRequester.request(getActivity(), permissions, requestCode);
                    showAuthorityDialog();
                } else {
                    showToast(getString(R.string.s_camera_permissions));
                }
            } else {
                PermissionRequester permissionRequester = new PermissionRequester();
                PermissionRequester.request(getActivity(), permissions, requestCode);
                showAuthorityDialog();
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        openScanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        showPermissionDialog = false;
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        boolean granted = true;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
        }
        if (requestCode == 37) {
            if (granted) {
                kvStore.encode("CAMERA_STR", false);
                kvStore.encode("CAMERA_STR_TIME", 0);
                havePermission(requestCode);
            } else if (WrapperApplication.getConfigs().app_verify == 0) {
                showCameraPermissionDialog();
            } else {
                long mKey4 = kvStore.decodeLong("CAMERA_STR_TIME", 0);
                if (System.currentTimeMillis() - mKey4 > AppConfig.twoDaysMillis) {
                    showCameraPermissionDialog();
                } else {
                    showToast(getString(R.string.s_camera_permissions));
                }
                kvStore.encode("CAMERA_STR", true);
                kvStore.encode("CAMERA_STR_TIME", System.currentTimeMillis());
            }
        }
    }

    @OnClick({R.id.iv_scan_code, R.id.rl_iv_scan_book, R.id.tv_temperature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_temperature:
                ChatDbManager.clearMessages();
                break;
            case R.id.iv_scan_code:
                requestCameraPermission();
                break;
            case R.id.rl_iv_scan_book:
                startActivity(ImActivity.getStartIntent(activity));
                break;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (WrapperApplication.getConfigs().shop_mode == 1) {
            tvTemperature.setText(getString(R.string.s_newsss));
        }
        kvStore = WrapperApplication.getDefaultMmkv();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mNestedRefreshLayout.setOnRefreshListener(this);
        messageAdapter = new MessageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (clickEnabled) {
                    openConversation(position);
                    clickEnabled = false;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickEnabled = true;
                    }
                }, 250);
            }
        });
        messageAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int x = mNestedRefreshLayout.getXx();
                if (screenWidth - x < 260) {
                    x = screenWidth - 310;
                } else if (x < 260) {
                    x = 80;
                } else {
                    x = x - 150;
                }
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.adfds, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_del:
                                removeConversationAt(position);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                try {
                    Field field = popupMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    MenuPopupHelper mPopup = (MenuPopupHelper) field.get(popupMenu);
                    Class<?> mPopupClass = Class.forName("androidx.appcompat.view.menu.StandardMenuPopup");
                    Field mHasContentWidthField = mPopupClass.getDeclaredField("mHasContentWidth");
                    mHasContentWidthField.setAccessible(true);
                    mHasContentWidthField.setBoolean(mPopup.getPopup(), true);
                    Field mContentWidthField = mPopupClass.getDeclaredField("mContentWidth");
                    mContentWidthField.setAccessible(true);
                    //设置大小
                    mContentWidthField.setInt(mPopup.getPopup(), 260);
                    mPopup.show(x, 0);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (Exception ignored) {
                }
                popupMenu.show();
                return true;
            }
        });
        if (WrapperApplication.getConfigs().im_open_status == 1) {
            RlivSanBook.setVisibility(View.VISIBLE);
            if (WrapperApplication.getConfigs().shop_mode == 1 || WrapperApplication.getConfigs().shop_mode == 2 || WrapperApplication.getConfigs().shop_mode == 3 || WrapperApplication.getConfigs().shop_mode == 4) {
                RlivSanBook.setVisibility(View.VISIBLE);
            } else if (WrapperApplication.getConfigs().shop_mode == 0) {
                RlivSanBook.setVisibility(View.GONE);
            } else {
                RlivSanBook.setVisibility(View.GONE);
            }
            ivSanCode.setVisibility(View.VISIBLE);
        } else {
            RlivSanBook.setVisibility(View.GONE);
            ivSanCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        try {
            StatusBarHelper.with(this).setStatusView(statusBarView).setLightMode(false).apply();
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        requestEnhanceConfig(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && needsRefresh) {
            requestEnhanceConfig(false);
        } else {
            needsRefresh = true;
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        if (url.contains("api/message/get_new_message_record.html")) {
            handleNewMessageRecord((MessageVo) result);
        } else if (url.contains("api/im/get_im_my_as_friends_config_list.html")) {
            if (friendConfigRequestType == 1) {
                ImFriendAsMyConfigVo imFriendAsMyConfigVo = (ImFriendAsMyConfigVo) result;
                for (int i = 0; i < messageDataBeans.size(); i++) {
                    MessageDataBean messageDataBean = messageDataBeans.get(i);
                    for (int j = 0; j < imFriendAsMyConfigVo.data.size(); j++) {
                        ImFriendAsMyConfigVo.DataDTO dataDTO = imFriendAsMyConfigVo.data.get(j);
                        if (!TextUtils.isEmpty(messageDataBean.user_id) && messageDataBean.user_id.equals(dataDTO.user_id)) {
                            messageDataBean.is_simi = dataDTO.is_simi;
                            messageDataBean.xiaohui_mode = dataDTO.xiaohui_mode;
                            messageDataBean.jiami_mode = dataDTO.jiami_mode;
                            break;
                        }
                    }
                }

                StringBuilder text1109 = new StringBuilder();
                text1109.append("删除会画 deleteConversationID  数组长度=");
                text1109.append(pendingDeleteChats.size());
                if (pendingDeleteChats.size() != 0) {
                    for (int i = 0; i < pendingDeleteChats.size(); i++) {
                        StringBuilder text1120 = new StringBuilder();
                        text1120.append("删除会画 deleteConversationID=");
                        text1120.append(i);
                        deleteChatHistory(pendingDeleteChats.get(i));
                    }
                }
                List<MessageDataBean> tempMessageDataBeans = new ArrayList<>();
                List<String> tempIds = new ArrayList<>();
                for (int i = messageAdapter.getData().size() - 1; i >= 0; i--) {
                    MessageDataBean messageDataBean = messageAdapter.getItem(i);
                    if (messageDataBean.LastMessage != null && messageDataBean.msgType == 1 && messageDataBean.type == 1) {
                        if (messageDataBean.is_simi == 1 && enhanceConfig.im_simi_open == 1) {
                        } else {
                            tempMessageDataBeans.add(messageDataBean);
                            tempIds.add(messageDataBean.LastMessage.getUserID());
                        }
                    }
                }
                refreshFriendInfo(tempMessageDataBeans, tempIds);
            } else if (friendConfigRequestType == 2) {
                ImFriendAsMyConfigVo imFriendAsMyConfigVo = (ImFriendAsMyConfigVo) result;
                handleFriendConfig(imFriendAsMyConfigVo);
            }
        } else if (url.contains("api/im/receive_clear_msg.html")) {
            if (requestType == 1) {
                messageDataBeans.clear();
                messageDataBeans = ChatDbManager.getMessages();
                loadConversations();
            } else if (requestType == 3) {
                showToast("123123123123123123123123");
            }
        } else if (url.contains("api/im/get_enhance_config.html")) {
            enhanceConfig = (EnhanceConfigVo) result;
            WrapperApplication.setEnhanceConfig(enhanceConfig);
            messageAdapter.setPrivacyMode(enhanceConfig.im_yinshen_open);
            requestNewMessageRecord(false);
        }
    }

    private static class ChatDeleteCallback implements V2TIMCallback {

        private DeleteChatVo delectChat;
        private MessageFragmentV3 fragment;
        private List<V2TIMMessage> list;
        private boolean hasMore;

        private ChatDeleteCallback(MessageFragmentV3 fragment, List<V2TIMMessage> list, boolean hasMore, DeleteChatVo message) {
            this.fragment = fragment;
            delectChat = message;
            this.list = list;
            this.hasMore = hasMore;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            ToastUtil.toastLongMessage(errorCode + " " + errorMsg);
            fragment.sendClearMessage(delectChat);
        }

        @Override
        public void onSuccess() {
            if (hasMore && list != null && !list.isEmpty()) {
                fragment.syncC2CHistory(delectChat, list.get(list.size() - 1));
            } else {
                fragment.sendClearMessage(delectChat);
            }
        }

    }

    public static class TimestampSuffixComparator implements Comparator<MessageDataBean> {
        @Override
        public int compare(MessageDataBean o1, MessageDataBean o2) {
            long time1;
            long time2;
            if (String.valueOf(o1.getTime()).length() >= 10) {
                time1 = Long.valueOf(String.valueOf(o1.getTime()).substring(5, 10));
                time2 = Long.valueOf(String.valueOf(o2.getTime()).substring(5, 10));
            } else {
                time1 = o1.getTime();
                time2 = o2.getTime();
            }
            return Float.compare(time2, time1);
        }
    }

    public static void setNeedsRefresh(boolean messageHasChanged) {
        needsRefresh = messageHasChanged;
    }
}
