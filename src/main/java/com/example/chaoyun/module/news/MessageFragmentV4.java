package com.example.chaoyun.module.news;

import org.greenrobot.eventbus.EventBus;

import app.network.endpoints.AppConfig;
import app.data.db.ChatDbManager;
import app.common.base.event.model.MessageRefreshEvent;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.scan.qrcode.launch.builder.ScanLauncher;
import app.statusbar.core.StatusBarHelper;
import app.util.common.thread.TaskExecutor;
import app.ui.base.BaseMvpFragment;
import app.net.request.ApiResult;
import app.common.PermissionRequester;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import com.example.chaoyun.LoginActivity;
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

public class MessageFragmentV4 extends BaseMvpFragment<CommonPresenter> implements
        NestedRefreshLayout.OnRefreshListener, PermissionHelper.PermissionCallback {
    public MMKV mmkv;

    public int screenWidth;

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public MessageAdapter messageAdapter;
    public List<MessageDataBean> messageDataBeans;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    public boolean clickEnabled = true;

    @BindView(R.id.tv_new_friend_numbers)
    public TextView tv_new_friend_numbers;
    @BindView(R.id.rl_iv_scan_book)
    public RelativeLayout RlivSanBook;
    @BindView(R.id.iv_scan_book)
    public ImageView ivSanBook;
    @BindView(R.id.iv_scan_code)
    public ImageView ivSanCode;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;

    /**
     * 最后一条消息的时间
     */
    public long lastMessageTime;
    /**
     * 最后打开的单聊会话id
     */
    public String currentConversationId;

    /**
     * 清空消息请求类型（1、2、3）
     */
    public int requestType;
    public EnhanceConfigVo enhanceConfig;
    /**
     * 好友关系配置模式（1：从本地消息，2：从会话列表）
     */
    public int friendConfigMode;
    public List<V2TIMConversation> conversations = new ArrayList<>();
    public List<DeleteChatVo> deleteChatList = new ArrayList<>();
    /**
     * 操作好友对象
     */
    public DeleteChatVo pendingDeleteChat;

    /***
     * 刷新状态
     */
    public static boolean canRefresh;

    public static MessageFragmentV4 newInstance() {
        MessageFragmentV4 fragment = new MessageFragmentV4();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    public boolean isLoadingMore() {
        return false;
    }

    /**
     * 平台消息置顶
     */
    private void togglePlacedTopPlatform(MessageDataBean messageDataBean) {
        /**
         * 查询数据库中是否有该数据，有数据直接更新置顶信息
         */
        currentImVo = ChatDbManager.getImByKey(messageDataBean.platform_num);
        if (currentImVo != null) {
            currentImVo.placedTop = !(messageDataBean.placedTop == 1);
            ChatDbManager.deleteIm(currentImVo);
        }

        /***
         * 如果没有数据就插入一条数据
         */
        if (currentImVo == null) {
            currentImVo = new ImVo();
            currentImVo.placedTop = true;
            currentImVo.saveBook = false;
            currentImVo.type = 1000;
            currentImVo.platform_num = messageDataBean.platform_num;

            ChatDbManager.saveIm(currentImVo);
        }

        messageDataBean.placedTop = !(messageDataBean.placedTop == 1) ? 1 : 0;
        sortMessages();

    }

    /**
     * 群组置顶
     */
    private void togglePlacedTopGroup(MessageDataBean messageDataBean) {
        currentImVo = ChatDbManager.getIm(messageDataBean.LastMessage.getGroupID());
        if (currentImVo != null) {
            currentImVo.placedTop = !(messageDataBean.placedTop == 1);
            ChatDbManager.updateImStatus(currentImVo);
        }
        if (currentImVo == null) {
            currentImVo = new ImVo();
            currentImVo.placedTop = true;
            currentImVo.saveBook = false;
            currentImVo.type = 2;//1单聊2群聊
            currentImVo.groupId = messageDataBean.LastMessage.getGroupID();

            ChatDbManager.saveIm(currentImVo);
        }

        messageDataBean.placedTop = !(messageDataBean.placedTop == 1) ? 1 : 0;
        sortMessages();
    }

    /**
     * 用户置顶
     */
    private void togglePlacedTopUser(MessageDataBean messageDataBean) {
        currentImVo = ChatDbManager.getImById(messageDataBean.LastMessage.getUserID());
        if (currentImVo != null) {
            currentImVo.placedTop = !(messageDataBean.placedTop == 1);
            ChatDbManager.removeIm(currentImVo);
        }

        if (currentImVo == null) {
            currentImVo = new ImVo();
            currentImVo.placedTop = true;
            currentImVo.saveBook = false;
            currentImVo.type = 1;//1单聊2群聊
            currentImVo.userId = messageDataBean.LastMessage.getUserID();

            ChatDbManager.saveIm(currentImVo);
        }


        messageDataBean.placedTop = !(messageDataBean.placedTop == 1) ? 1 : 0;
        sortMessages();
    }

    @Override
    public void applyPermission(String[] grantedPermissions, int requestCode) {

        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().request(getActivity(), grantedPermissions, requestCode);
        } else {
            boolean CAMERA_STR = mmkv.decodeBool("CAMERA_STR", false);
            long DateTime = mmkv.decodeLong("CAMERA_STR_TIME", 0L);

            if (CAMERA_STR) {
                if (System.currentTimeMillis() - DateTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester().request(getActivity(), grantedPermissions, requestCode);
                } else {
                    showToast(getString(R.string.s_camera_permissions));
                }
            } else {
                new PermissionRequester().request(getActivity(), grantedPermissions, requestCode);
            }

        }
    }

    @Override
    public void havePermission(int requestCode) {
        openScanPage();
    }

    public void openMessage(int position) {

        if (messageAdapter.getData().size() - 1 < position) {
            return;
        }


        MessageDataBean messageDataBean = messageAdapter.getItem(position);
        if (messageDataBean.msgType == 0) {// 0公告 1单聊

            //点击清空消息
            messageDataBean.isNewMeg = 0;

            startActivity(PlatformMessageActivity.createIntent(mActivity, messageAdapter.getItem(position)));

            messageAdapter.notifyItemChanged(position);
            ChatDbManager.updateImState(messageAdapter.getItem(position).platform_num, 0);
        } else {
            ChatInfo info = new ChatInfo();
            info.setType(messageDataBean.type);
            info.setChatName(messageDataBean.ShowName);
            messageDataBean.UnreadCount = 0;
            messageAdapter.notifyItemChanged(position);
            updateUnreadCount();
            if (messageDataBean.type == 2) {
                info.setId(messageDataBean.LastMessage.getGroupID());
                if (!TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                    info.setImgUrlList(new ArrayList<Object>(java.util.Arrays.asList(ChatDbManager.getImIds(messageDataBean.LastMessage.getGroupID()))));
                }
                startActivity(ChatActivity.createTypedIntent(mActivity, info, 0));
            } else {
                currentConversationId = messageDataBean.conversationID;
                if (messageDataBean.LastMessage == null) {
                    info.setId(messageDataBean.user_id);
                } else {
                    info.setId(messageDataBean.LastMessage.getUserID());
                }
                info.setImgUrl(messageDataBean.FaceUrl);

                startActivity(ChatActivity.createTypedIntent(mActivity, info, 1));
            }
        }
    }

    public void togglePlacedTop(MessageDataBean messageDataBean) {
        if (messageDataBean.msgType == 0) {
            togglePlacedTopPlatform(messageDataBean);
        } else {
            if (messageDataBean.type == 2) {
                togglePlacedTopGroup(messageDataBean);
            } else {
                togglePlacedTopUser(messageDataBean);
            }
        }
    }

    public ImVo currentImVo;

    public void deleteItem(int position) {

        /**
         * 删除消息
         */
        if (messageAdapter.getItem(position).msgType == 0) {
            ChatDbManager.deleteById(messageAdapter.getItem(position).id);
            messageAdapter.getData().remove(position);

            messageAdapter.notifyDataSetChanged();
        } else {
            MessageDataBean messageDataBean = messageAdapter.getItem(position);
            deleteConversation(position, messageDataBean.conversationID);

        }

    }

    /**
     * 删除会话，position 为 -1 时不改动列表
     */
    private void deleteConversation(int position, String deleteConversationID) {
        V2TIMManager im = WrapperApplication.getImManager();
        im.getConversationManager().deleteConversation(deleteConversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (position != -1 && messageAdapter.getData().size() - 1 >= position) {
                    messageAdapter.getData().remove(position);
                    messageAdapter.notifyDataSetChanged();
                }
                updateUnreadCount();

                if (pendingDeleteChat != null) {
                    /**
                     * 清除之前的聊天记录
                     */
                    requestClearMessages(pendingDeleteChat);
                }
            }

            @Override
            public void onError(int code, String desc) {
                String f = "删除会画 失败" + code + desc;
                if (position != -1 && messageAdapter.getData().size() - 1 >= position) {
                    messageAdapter.getData().remove(position);
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void clearChatHistory(DeleteChatVo vo) {
        loadHistoryAndRecord(vo, null);
    }


    public static class TimeDescComparator implements Comparator<MessageDataBean> {
        @Override
        public int compare(MessageDataBean o1, MessageDataBean o2) {
            long t1 = o1.getTime();
            long t2 = o2.getTime();
            if (t1 > t2) {
                return -1;
            } else if (t1 < t2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public static class ShortTimestampComparator implements Comparator<MessageDataBean> {
        @Override
        public int compare(MessageDataBean o1, MessageDataBean o2) {
            long t1, t2;

            String str1 = String.valueOf(o1.getTime());
            String str2 = String.valueOf(o2.getTime());

            if (str1.length() >= 10 ) {
                // 提取index=5-10的字符串
                t1 = Long.valueOf(str1.substring(5, 10));
                t2 = Long.valueOf(str2.substring(5, 10));
            } else {
                // 原始时间戳
                t1 = o1.getTime();
                t2 = o2.getTime();
            }

            // 降序排列
            return Float.compare(t2, t1);
        }
    }

    private void sortMessages() {
        if (messageDataBeans != null) {

            Collections.sort(messageDataBeans, new TimeDescComparator());//降序

            fetchFriendAsMyConfigFromMessages();
        }
    }


    private void openScanPage() {
        WrapperApplication.getDefaultMmkv().encode("QR_TYPE", 0);
        ScanLauncher scanLauncher = new ScanLauncher(mActivity);
        scanLauncher.setFlag(true);
        scanLauncher.setTarget(ScanActivity.class);
        scanLauncher.start();
    }


    private void fetchEnhanceConfig(boolean isDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(isDialog);
            presenter.postData("api/im/get_enhance_config.html", new RequestParams().getParams(), null, EnhanceConfigVo.class);
        }
    }

    private void fetchNewMessageRecord(boolean isDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(isDialog);
            presenter.postData("api/message/get_new_message_record.html", new RequestParams().getParams(), new BaseParams().putUserId().getParams(), MessageVo.class);
        }
    }

    private void loadConversationList() {
        V2TIMManager im = WrapperApplication.getImManager();
        im.getConversationManager().getConversationList(0L, 500, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                conversations = v2TIMConversationResult.getConversationList();
                fetchFriendAsMyConfig(conversations);
            }

            @Override
            public void onError(int code, String desc) {
                String f = "getConversationList  err code = " + code + ", desc = " + desc;
                if (messageDataBeans.size() != 0) {
                    Collections.sort(messageDataBeans, new TimeDescComparator());
                    messageAdapter.setNewInstance(messageDataBeans);
                } else {

                    messageAdapter.setNewInstance(null);
                    messageAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));


                }

            }
        });
    }

    private void buildMessageList(List<V2TIMConversation> conversationList, ImFriendAsMyConfigVo imFriendAsMyConfigVo) {
        List<ImVo> list = ChatDbManager.getImList();


        List<String> userIdList = new ArrayList<>();
        for (int i = conversationList.size() - 1; i >= 0; i--) {

            V2TIMConversation v2TIMConversation = conversationList.get(i);
            //这里隐藏直播聊天
            if (!TextUtils.isEmpty(v2TIMConversation.getGroupID()) && v2TIMConversation.getGroupID().startsWith("live_")) {
                continue;
            }
            MessageDataBean messageDataBean = new MessageDataBean();

            messageDataBean.conversationID = v2TIMConversation.getConversationID();
            messageDataBean.user_id = v2TIMConversation.getUserID();
            /**
             * 用户在会话列表中的名字
             */
            messageDataBean.ShowName = v2TIMConversation.getShowName();
            /**
             * 头像连接
             */
            messageDataBean.FaceUrl = v2TIMConversation.getFaceUrl();

            /**
             * 会话消息接收选项
             */
            messageDataBean.RecvOpt = v2TIMConversation.getRecvOpt();

            /**
             * 群组id
             */
            messageDataBean.groupUserId = v2TIMConversation.getGroupID();

            /**
             * 未读消息数量
             */
            messageDataBean.UnreadCount = v2TIMConversation.getUnreadCount();

            /**
             * 会话@消息信息
             */
            messageDataBean.atInfoList = v2TIMConversation.getGroupAtInfoList();


            /**
             * 单聊会话取好友关系配置
             */
            for (int j = 0; j < imFriendAsMyConfigVo.data.size(); j++) {
                ImFriendAsMyConfigVo.DataDTO data = imFriendAsMyConfigVo.data.get(j);
                if (v2TIMConversation.getType() == 1) {
                    if (v2TIMConversation.getUserID().equals(data.user_id)) {
                        messageDataBean.is_simi = data.is_simi;
                        messageDataBean.xiaohui_mode = data.xiaohui_mode;
                        messageDataBean.jiami_mode = data.jiami_mode;
                        break;
                    }
                }
            }
            userIdList.add(messageDataBean.user_id);
            if (v2TIMConversation.getLastMessage() == null) {


                messageDataBean.msgType = 1;
                messageDataBean.type = 1;
                String conversation_last_time = mmkv.decodeString("conversation_last_time", "");
                if (!TextUtils.isEmpty(conversation_last_time)) {
                    Gson gson = new Gson();
                    ConversationLastTime data = gson.fromJson(conversation_last_time, ConversationLastTime.class);
                    List<ConversationLastTime.DataBean> dataBeans = data.dataBeans;
                    if (dataBeans.size() != 0) {
                        for (ConversationLastTime.DataBean datasBean : dataBeans) {
                            if (!TextUtils.isEmpty(datasBean.conversationID)){
                                if (datasBean.conversationID.equals(messageDataBean.conversationID)) {
                                    /**
                                     * 将缓存时间字段赋值给时间属性
                                     */
                                    messageDataBean.time = datasBean.time;
                                    break;
                                }
                            }
                        }
                    }

                }

                messageDataBeans.add(messageDataBean);
            } else {
                if (v2TIMConversation.getLastMessage() != null) {
                    messageDataBean.time = v2TIMConversation.getLastMessage().getTimestamp();
                } else {
                    messageDataBean.time = System.currentTimeMillis() / 1000;
                }
                if (v2TIMConversation.getLastMessage().getTimestamp() == 0) {
                    deleteConversation(-1, v2TIMConversation.getConversationID());
                    conversationList.remove(i);
                    continue;
                }

                messageDataBean.LastMessage = v2TIMConversation.getLastMessage();
                /**
                 * 消息类型
                 */
                messageDataBean.LastMessage.getElemType();


                messageDataBean.msgType = 1;

                /**
                 * 群消息接收选项
                 */
                messageDataBean.groupRecvMsgOpt = v2TIMConversation.getRecvOpt();

                messageDataBean.type = v2TIMConversation.getType();
                if (messageDataBean.type == 2) {//1：表示单聊（C2C）；2：表示群聊（Group）

                    if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                        //刷新获取群聊资料
                        EventBus.getDefault().post(new ImGroupEvent(messageDataBean.LastMessage.getGroupID(), v2TIMConversation.getShowName(), 1));

                    }


                }

                /**
                 * list中存储了置顶信息，需要进行判断
                 */
                for (int j = 0; j < list.size(); j++) {
                    if (messageDataBean.type == 2) {//1：表示单聊（C2C）；2：表示群聊（Group）
                        if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                            if (messageDataBean.LastMessage.getGroupID().equals(list.get(j).groupId)) {
                                messageDataBean.placedTop = list.get(j).placedTop ? 1 : 0;
                                messageDataBean.placedTopTime = list.get(j).placedTopTime;
                                messageDataBean.messageNoDisturb = (list.get(j).messageNoDisturb);
                            }
                        }
                    } else {
                        if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getUserID())) {
                            if (messageDataBean.LastMessage.getUserID().equals(list.get(j).userId)) {
                                messageDataBean.placedTop = list.get(j).placedTop ? 1 : 0;
                                messageDataBean.placedTopTime = list.get(j).placedTopTime;
                                messageDataBean.messageNoDisturb = (list.get(j).messageNoDisturb);
                            }
                        }
                    }
                }

                messageDataBeans.add(messageDataBean);
            }
        }

        /**
         * 消息去重
         */
        List<MessageDataBean> messageDataBeansRemove = new ArrayList<>(new HashSet(messageDataBeans));
        messageDataBeans.clear();
        messageDataBeans.addAll(messageDataBeansRemove);

        /**
         * 获取好友资料，读取隐私等级
         */
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIdList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                String s = " 搜索好友成功" + v2TIMFriendInfoResults.size();
                if (v2TIMFriendInfoResults.size() != 0) {
                    for (int i = 0; i < messageDataBeans.size(); i++) {
                        MessageDataBean messageDataBean = messageDataBeans.get(i);
                        for (int j = 0; j < v2TIMFriendInfoResults.size(); j++) {
                            V2TIMUserFullInfo friendInfo = v2TIMFriendInfoResults.get(j).getFriendInfo().getUserProfile();
                            V2TIMMessage lastMessage = messageDataBean.LastMessage;

                            if (lastMessage != null && !TextUtils.isEmpty(lastMessage.getUserID())) {
                                if (messageDataBean.LastMessage.getUserID().equals(friendInfo.getUserID())) {
                                    messageDataBean.isYinsi = friendInfo.getLevel();
                                }
                            }
                        }
                    }
                }
                if (messageDataBeans.size() != 0) {
                    sortMessages();
                    messageAdapter.setNewInstance(messageDataBeans);
                    messageAdapter.notifyDataSetChanged();
                    updateUnreadCount();

                } else {
                    messageAdapter.setNewInstance(null);
                    messageAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
                }
            }

            @Override
            public void onError(int code, String desc) {

                if (messageDataBeans.size() != 0) {
                    sortMessages();
                    messageAdapter.setNewInstance(messageDataBeans);
                    messageAdapter.notifyDataSetChanged();
                    updateUnreadCount();
                } else {
                    messageAdapter.setNewInstance(null);
                    messageAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
                }

            }
        });
    }


    private void updateUnreadCount() {
        int unreadNum = 0;
        for (int i = 0; i < messageAdapter.getData().size(); i++) {
            MessageDataBean bean = messageAdapter.getItem(i);
            if (bean.getMsgType() == 0) {
                unreadNum += bean.isNewMeg;
            } else {
                if (bean.type == 2) {
                    /**
                     * 群不提示（本地）
                     */
                    if (bean.messageNoDisturb == -1) {
                        if (bean.groupRecvMsgOpt == 2) {

                        } else {
                            unreadNum += bean.UnreadCount;
                        }
                    } else if (bean.messageNoDisturb == 0) {
                        unreadNum += bean.UnreadCount;
                    }


                } else {// 隐身人排除未读计算
                    if (bean.is_simi == 1 && enhanceConfig.im_simi_open == 1) {

                    } else {
                        unreadNum += bean.UnreadCount;
                    }
                }
            }
        }
        int newFriendsNumber = WrapperApplication.getDefaultMmkv().decodeInt("new_friend_number", 0);
        String s = "未读1 消息" + unreadNum;
        //im页面 总未读数
        mmkv.encode("all_Unread_Number", unreadNum);
        if (tv_new_friend_numbers != null) {
            if (newFriendsNumber != 0) {
                tv_new_friend_numbers.setText(String.valueOf(newFriendsNumber));
                tv_new_friend_numbers.setVisibility(View.VISIBLE);
            } else {
                tv_new_friend_numbers.setVisibility(View.GONE);
            }
            String ssss = "未读2 新朋友" + newFriendsNumber;

        }

        String ss = "未读3 新朋友+消息" + (unreadNum + newFriendsNumber);
        EventBus.getDefault().post(new ImEvent(11, unreadNum + newFriendsNumber));
    }

    //刷新用户信息
    private void refreshFriendInfo(List<MessageDataBean> messageDataBeans, List<String> userIdList) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIdList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                String s = "AddFriendActivity 搜索好友成功" + v2TIMFriendInfoResults.size();
                if (v2TIMFriendInfoResults.size() != 0) {
                    for (int i = 0; i < messageDataBeans.size(); i++) {
                        MessageDataBean messageDataBean = messageDataBeans.get(i);
                        for (int j = 0; j < v2TIMFriendInfoResults.size(); j++) {
                            V2TIMUserFullInfo friendInfo = v2TIMFriendInfoResults.get(j).getFriendInfo().getUserProfile();

                            if (messageDataBean.LastMessage.getUserID().equals(friendInfo.getUserID())) {
                                messageDataBean.isYinsi = friendInfo.getLevel();
                            }
                        }
                    }
                }
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }


    /**
     * 好友关系配置
     */
    private void fetchFriendAsMyConfig(List<V2TIMConversation> mConversationList) {
        StringBuffer userIdStr = null;
        for (int i = 0; i < mConversationList.size(); i++) {
            V2TIMConversation v2TIMConversation = mConversationList.get(i);
            if (v2TIMConversation.getType() == 1) {
                if (userIdStr == null) {
                    userIdStr = new StringBuffer();
                    userIdStr.append(v2TIMConversation.getUserID());
                } else {
                    userIdStr.append(",");
                    userIdStr.append(v2TIMConversation.getUserID());
                }
            }
        }
        presenter.setNeedDialog(false);
        friendConfigMode = 2;
        presenter.postData("api/im/get_im_my_as_friends_config_list.html", new RequestParams().getParams(), new BaseParams().put("to_user_id", userIdStr != null ? userIdStr.toString() : "").getParams(), ImFriendAsMyConfigVo.class);
    }

    /**
     * 按本地消息列表获取好友关系配置
     */
    private void fetchFriendAsMyConfigFromMessages() {
        StringBuffer userIdStr = null;
        for (int i = 0; i < messageDataBeans.size(); i++) {
            if (messageDataBeans.get(i).type == 1) {
                if (userIdStr == null) {
                    userIdStr = new StringBuffer();
                    userIdStr.append(messageDataBeans.get(i).user_id);

                } else {
                    userIdStr.append(",");
                    userIdStr.append(messageDataBeans.get(i).user_id);
                }
            }
        }
        friendConfigMode = 1;
        presenter.setNeedDialog(false);
        presenter.postData("api/im/get_im_my_as_friends_config_list.html", new RequestParams().getParams(), new BaseParams().put("to_user_id", userIdStr == null ? "" : userIdStr.toString()).getParams(), ImFriendAsMyConfigVo.class);
    }

    public void loadHistoryAndRecord(DeleteChatVo chatVo, V2TIMMessage lastMessage) {
        lastMessageTime = 0L;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatVo.from_user_id, 20 , lastMessage,new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {

                String s = "222   " + v2TIMMessages.size();
                long lastMessageTime = 0L;

                deleteMessagesBatchRetry(v2TIMMessages, chatVo, v2TIMMessages.size() == 20);

                if (v2TIMMessages.size() > 1) {
                    if (v2TIMMessages.size() != 0 && lastMessageTime == 0) {
                        lastMessageTime = v2TIMMessages.get(v2TIMMessages.size() - 1).getTimestamp();
                    } else {
                        lastMessageTime = System.currentTimeMillis() / 1000;
                    }

                    /***
                     * 记录会话的最后时间
                     */
                    String conversation_last_time = mmkv.decodeString("conversation_last_time", "");
                    if (!TextUtils.isEmpty(conversation_last_time)) {
                        Gson gson = new Gson();
                        ConversationLastTime data = gson.fromJson(conversation_last_time, ConversationLastTime.class);
                        List<ConversationLastTime.DataBean> dataBeans = data.dataBeans;
                        if (dataBeans.size() == 0) return;
                        boolean found = false;
                        for (ConversationLastTime.DataBean datasBean : dataBeans) {
                            if (datasBean.conversationID.equals(chatVo.conversationID)){
                                datasBean.time = lastMessageTime;
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            //一条记录没有
                            ConversationLastTime.DataBean dataBean = new ConversationLastTime.DataBean();
                            dataBean.conversationID = chatVo.conversationID;
                            dataBean.time = lastMessageTime;
                            dataBeans.add(dataBean);
                        }
                        /**
                         * 更新保存数据
                         */
                        String data1 = gson.toJson(data);
                        mmkv.encode("conversation_last_time", data1);
                    } else {
                        ConversationLastTime data = new ConversationLastTime();
                        List<ConversationLastTime.DataBean> dataBeans = data.dataBeans;
                        ConversationLastTime.DataBean dataBean = new ConversationLastTime.DataBean();
                        dataBean.conversationID = chatVo.conversationID;
                        dataBean.time = lastMessageTime;
                        dataBeans.add(dataBean);
                        Gson gson = new Gson();
                        String data1 = gson.toJson(data);
                        String ies = "data1=" + data1;
                        mmkv.encode("conversation_last_time", data1);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                String s = "222   " + code + desc;
            }
        });
    }

    public void loadHistoryAndDelete(DeleteChatVo chatVo, V2TIMMessage lastMessage) {
        lastMessageTime = 0L;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatVo.from_user_id, 20, lastMessage,new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                String s = "222   " + v2TIMMessages.size();

                deleteMessagesBatch(v2TIMMessages, chatVo, v2TIMMessages.size() == 20);

                if (v2TIMMessages.size() > 1) {
                    if (v2TIMMessages.size() != 0 && lastMessageTime == 0) {
                        lastMessageTime = v2TIMMessages.get(v2TIMMessages.size() - 1).getTimestamp();
                    } else {
                        lastMessageTime = System.currentTimeMillis() / 1000;
                    }
                }

            }

            @Override
            public void onError(int code, String desc) {
                String s = "222   " + code + desc;
            }
        });
    }


    private void deleteMessagesBatch(List<V2TIMMessage> v2TIMMessages, DeleteChatVo chatVo, boolean hasMore) {
        String s = "4444   " + v2TIMMessages.size() + hasMore;

        V2TIMManager.getMessageManager().deleteMessages(v2TIMMessages, new DeleteMessagesCallback(v2TIMMessages, hasMore, chatVo));
    }

    private void deleteMessagesBatchRetry(List<V2TIMMessage> v2TIMMessages, DeleteChatVo chatVo, boolean hasMore) {
        String s = "4444   " + v2TIMMessages.size() + hasMore;

        V2TIMManager.getMessageManager().deleteMessages(v2TIMMessages, new DeleteMessagesRetryCallback(v2TIMMessages, hasMore, chatVo));
    }


    /**
     * 通知后台已清空消息
     */
    private void requestClearMessages(DeleteChatVo deleteChatVo) {
        requestType = 1;
        presenter.postData("api/im/receive_clear_msg.html", new RequestParams().getParams(), new BaseParams().put("from_user_id", deleteChatVo.from_user_id).put("to_user_id", deleteChatVo.to_user_id).getParams(), BaseVo.class);
    }

    private void requestClearMessagesByIds(String fromUserId, String toUserId) {
        requestType = 2;
        presenter.postData("api/im/receive_clear_msg.html", new RequestParams().getParams(), new BaseParams().put("from_user_id", fromUserId).put("to_user_id", toUserId).getParams(), BaseVo.class);
    }

    public static AlertDialog cameraPermissionDialog;

    private void showCameraPermissionDialog() {
        cameraPermissionDialog = new AlertDialog.Builder(mActivity).setMessage(getString(R.string.s_camera_permission)).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cameraPermissionDialog.cancel();
                // 创建一个打开当前app详情界面的Intent
                Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);

                // 跳转启动
                mActivity.startActivity(intent);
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

    @Override
    public void onDestroy() {
        if (cameraPermissionDialog != null) {
            cameraPermissionDialog.dismiss();
            cameraPermissionDialog = null;
        }
        super.onDestroy();
    }


    @Override
    public void loadData(Bundle savedInstanceState) {
        fetchEnhanceConfig(false);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mmkv = WrapperApplication.getDefaultMmkv();
        screenWidth =  getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mNestedRefreshLayout.setOnRefreshListener(this);
        messageAdapter = new MessageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (clickEnabled) {
                    openMessage(position);
                    clickEnabled = false;
                }

                // 250 毫秒内防止重复点击
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickEnabled = true;
                    }
                }, 250L);
            }
        });


        messageAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                   int showmnuX = mNestedRefreshLayout.getXx();
                    if (screenWidth -showmnuX<260){
                         showmnuX=screenWidth -310;
                    }else if (showmnuX<260){
                        showmnuX=80;
                    }else {
                        showmnuX=showmnuX - 150 ;
                    }
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                // 从布局文件中加载菜单资源到Menu对象中
                popupMenu.getMenuInflater().inflate(R.menu.adfds, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menu_del) {
                            deleteItem(position);
                        }
                        return false;
                    }
                });

                try {

                    Field field = popupMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    MenuPopupHelper helper = (MenuPopupHelper) field.get(popupMenu);
                    Class<?> popupClass = Class.forName("androidx.appcompat.view.menu.StandardMenuPopup");

                    Field field2 = popupClass.getDeclaredField("mHasContentWidth");
                    field2.setAccessible(true);
                    field2.setBoolean(helper.getPopup(), true);
                    field2 = popupClass.getDeclaredField("mContentWidth");
                    field2.setAccessible(true);
                    field2.setInt(helper.getPopup(), 260);

                    helper.show(showmnuX, 0);

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
                popupMenu.show();

                return true;
            }
        });

        if (WrapperApplication.getConfigs().shop_mode == 1) {
            RlivSanBook.setVisibility(View.VISIBLE);
        } else if (WrapperApplication.getConfigs().shop_mode == 0) {
            RlivSanBook.setVisibility(View.GONE);
        }
        /**
         * 是否显示扫一扫
         */
        if (WrapperApplication.getConfigs().im_open_status == 1) {
            ivSanCode.setVisibility(View.VISIBLE);
        } else {
            ivSanCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void showContentView(String urlBf, BaseVo baseVo) {
        if (urlBf.contains("api/message/get_new_message_record.html")) {
            MessageVo messageVo = (MessageVo) baseVo;
            handleNewMessageRecord(messageVo);
        } else if (urlBf.contains("api/im/get_im_my_as_friends_config_list.html")) {
            if (friendConfigMode == 1) {
                ImFriendAsMyConfigVo friendAsMyConfigVo = (ImFriendAsMyConfigVo) baseVo;
                for (int i = 0; i < messageDataBeans.size(); i++) {
                    MessageDataBean dataBean = messageDataBeans.get(i);
                    for (int j = 0; j < friendAsMyConfigVo.data.size(); j++) {
                        ImFriendAsMyConfigVo.DataDTO data = friendAsMyConfigVo.data.get(j);
                        if (!TextUtils.isEmpty(dataBean.user_id)) {
                            if (dataBean.user_id.equals(data.user_id)) {
                                dataBean.is_simi = data.is_simi;
                                dataBean.xiaohui_mode = data.xiaohui_mode;
                                dataBean.jiami_mode = data.jiami_mode;
                                break;
                            }
                        }
                    }
                }
                //清空数据
                String f1 = "删除会画 deleteConversationID  数组长度=" + deleteChatList.size();
                if (deleteChatList.size() != 0) {
                    for (int i = 0; i < deleteChatList.size(); i++) {
                        String f = "删除会画 deleteConversationID=" + i;
                        clearChatHistory(deleteChatList.get(i));
                    }
                }
                List<MessageDataBean> messageDataBeans = new ArrayList<>();
                List<String> userIdList = new ArrayList<>();
                for (int i = messageAdapter.getData().size() - 1; i >= 0; i--) {
                    MessageDataBean messageDataBean = messageAdapter.getItem(i);
                    if (messageDataBean.LastMessage != null) {
                        if (messageDataBean.msgType == 1) {
                            if (messageDataBean.type == 1) {
                                if (messageDataBean.is_simi == 1 && enhanceConfig.im_simi_open == 1) {

                                } else {
                                    messageDataBeans.add(messageDataBean);
                                    userIdList.add(messageDataBean.LastMessage.getUserID());
                                }
                            }
                        }
                    }
                }
                refreshFriendInfo(messageDataBeans, userIdList);

            } else if (friendConfigMode == 2) {
                ImFriendAsMyConfigVo friendAsMyConfigVo = (ImFriendAsMyConfigVo) baseVo;
                handleFriendAsMyConfig(friendAsMyConfigVo);
            }
        } else if (urlBf.contains("api/im/receive_clear_msg.html")) {
            if (requestType == 1) {
                messageDataBeans.clear();
                messageDataBeans = ChatDbManager.getMessages();
                /**
                 * 清空消息返回后必须重新请求会话列表
                 */
                loadConversationList();

            } else if (requestType == 3) {
                showToast("");
            }
        } else if (urlBf.contains("api/im/get_enhance_config.html")) {
            enhanceConfig = (EnhanceConfigVo) baseVo;
            WrapperApplication.setEnhanceConfig(enhanceConfig);
            messageAdapter.setPrivacyMode(enhanceConfig.im_yinshen_open);
            fetchNewMessageRecord(false);
        }
    }
    private void handleFriendAsMyConfig(ImFriendAsMyConfigVo friendAsMyConfigVo) {
        String s = "imFriendAsMyConfigVo.data===  " + friendAsMyConfigVo.data.size() + "messageDataBeans.size()=" + messageDataBeans.size();
        String s1 = "conversationList===   " + conversations.size() + "messageDataBeans.size()=" + messageDataBeans.size();

        //清空数据
        String f1 = "删除会画 deleteConversationID  数组长度=" + deleteChatList.size();

        if (deleteChatList.size() != 0) {
            for (int i = 0; i < deleteChatList.size(); i++) {
                String f = "删除会画 deleteConversationID=" + i;
                clearChatHistory(deleteChatList.get(i));
            }
            deleteChatList.clear();
        } else {
            String f = "2222222 conversationList.size()==" + conversations.size();
            buildMessageList(conversations, friendAsMyConfigVo);
        }

    }

    private void handleNewMessageRecord(MessageVo messageVo) {
        mNestedRefreshLayout.refreshComplete();

        messageDataBeans = ChatDbManager.getMessages();  // 缓存服务器消息

        if (messageVo != null && messageVo.data != null && messageVo.data.size() != 0) {

            if (messageDataBeans.size() != 0) {
                for (int i = messageVo.data.size() - 1; i >= 0; i--) {// 有以前数据 逐条插入数据库
                    ChatDbManager.saveMessage(messageVo.data.get(i));
                }
            } else {// 第一次储存
                ChatDbManager.saveMessages(messageVo.data);
            }

        }

        messageDataBeans.clear();
        messageDataBeans = ChatDbManager.getMessages();
        loadConversationList();
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        int imState = imEvent.im_State;
        if (imState == 8) {
            if (canRefresh) {
                deleteChatList.clear();//- 手动清空数组
                String s = "有新的列表-1==" + imEvent.conversationList.size();
                /**
                 * 刷新用户的置顶和免打扰信息
                 */
                List<ImVo> list = ChatDbManager.getImList();
                for (int i = imEvent.conversationList.size() - 1; i >= 0; i--) {
                    for (int j = 0; j < messageAdapter.getData().size(); j++) {
                        if (imEvent.conversationList.get(i).getConversationID().equals(messageAdapter.getData().get(j).conversationID)) {
                            V2TIMConversation conversation = imEvent.conversationList.get(i);
                            boolean b = conversation.getLastMessage() != null && conversation.getLastMessage().getCustomElem() != null && conversation.getLastMessage().getCustomElem().getData() != null;
                            if (b) {
                                /**
                                 * 自定义消息为清空消息时，记录需要清空的会话
                                 */
                                String deleteConversation = new String(conversation.getLastMessage().getCustomElem().getData());
                                String s1 = "onImEvent 单个" + j + "===" + deleteConversation;
                                DeleteChatRecordVo fromJson = new Gson().fromJson(deleteConversation, DeleteChatRecordVo.class);
                                if (fromJson != null && "clear_msg".equals(fromJson.businessID) && !TextUtils.isEmpty(fromJson.to_user_id) && !TextUtils.isEmpty(fromJson.from_user_id)
                                        && fromJson.from_user_id.equals(conversation.getUserID())) {
                                    DeleteChatVo deleteChatVo = new DeleteChatVo();
                                    deleteChatVo.to_user_id = fromJson.to_user_id;
                                    deleteChatVo.from_user_id = fromJson.from_user_id;
                                    deleteChatVo.conversationID = messageAdapter.getData().get(j).conversationID;
                                    deleteChatList.add(deleteChatVo);

                                    imEvent.conversationList.remove(i);
                                    break;
                                }
                            } else {
                                String fromId = mmkv.decodeString("from_user_id");
                                if (!TextUtils.isEmpty(fromId)) {
                                    if (fromId.equals(conversation.getUserID())) {

                                        DeleteChatVo deleteChatVo = new DeleteChatVo();
                                        deleteChatVo.to_user_id = mmkv.decodeString("to_user_id");
                                        deleteChatVo.from_user_id = mmkv.decodeString("from_user_id");
                                        deleteChatVo.conversationID = messageAdapter.getData().get(j).conversationID;
                                        deleteChatList.add(deleteChatVo);

                                        imEvent.conversationList.remove(i);

                                        mmkv.encode("from_user_id", "");
                                        mmkv.encode("to_user_id", "");
                                        mmkv.encode("businessID", "");
                                        break;
                                    }
                                }
                            }

                            /**
                             * 刷新会话列表中的字段属性
                             */
                            MessageDataBean messageDataBean = messageAdapter.getItem(j);

                            messageDataBean.conversationID = conversation.getConversationID();
                            /**
                             * 用户在会话列表中的名字
                             */
                            messageDataBean.ShowName = conversation.getShowName();

                            /**
                             * 头像连接
                             */
                            messageDataBean.FaceUrl = conversation.getFaceUrl();

                            /**
                             * 群组id
                             */
                            messageDataBean.groupUserId = conversation.getGroupID();
                            /**
                             * 会话消息接收选项
                             */
                            messageDataBean.RecvOpt = conversation.getRecvOpt();

                            /**
                             * 未读消息数量
                             */
                            messageDataBean.UnreadCount = conversation.getUnreadCount();
                            if (conversation.getLastMessage() == null) {


                                messageDataBean.msgType = 1;
                                messageDataBean.type = 1;
                                String conversation_last_time = mmkv.decodeString("conversation_last_time", "");
                                if (!TextUtils.isEmpty(conversation_last_time)) {
                                    Gson gson = new Gson();
                                    ConversationLastTime data = gson.fromJson(conversation_last_time, ConversationLastTime.class);
                                    List<ConversationLastTime.DataBean> dataBeans = data.dataBeans;
                                    if (dataBeans.size() == 0) continue;
                                    for (ConversationLastTime.DataBean datasBean : dataBeans) {
                                        if (datasBean.conversationID.equals(messageDataBean.conversationID)) {
                                            messageDataBean.time = datasBean.time;
                                            break;
                                        }
                                    }
                                }
                            } else {

                                if (conversation.getLastMessage() != null) {
                                    messageDataBean.time = conversation.getLastMessage().getTimestamp();
                                } else {
                                    messageDataBean.time = System.currentTimeMillis() / 1000;
                                }

                                messageDataBean.LastMessage = conversation.getLastMessage();
                                /**
                                 * @提醒
                                 */

                                messageDataBean.atInfoList = conversation.getGroupAtInfoList();

                                messageDataBean.msgType = 1;


                                /**
                                 * 群消息接收选项
                                 */
                                messageDataBean.groupRecvMsgOpt = conversation.getRecvOpt();

                                messageDataBean.type = conversation.getType();
                                if (messageDataBean.type == 2) {//1：表示单聊（C2C）；2：表示群聊（Group）
                                    V2TIMMessage lastMessage = messageDataBean.LastMessage;
                                    if (lastMessage != null) {
                                        TextUtils.isEmpty(lastMessage.getGroupID());
                                    }

                                }
                                /**
                                 * list中存储了群置顶信息，需要进行判断
                                 */
                                for (int k = 0; k < list.size(); k++) {
                                    if (messageDataBean.type == 2) {
                                        if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                                            if (messageDataBean.LastMessage.getGroupID().equals(list.get(k).groupId)) {
                                                messageDataBean.placedTop = list.get(k).placedTop ? 1 : 0;
                                                messageDataBean.placedTopTime = list.get(k).placedTopTime;
                                                messageDataBean.messageNoDisturb = list.get(k).messageNoDisturb;
                                            }
                                        }
                                    }
                                }

                                imEvent.conversationList.remove(i);

                                break;
                            }
                        }


                    }
                }
                sortMessages();
                String s1 = "有新的列表2==" + imEvent.conversationList.size();
                if (imEvent.conversationList.size() != 0) {
                    conversations.clear();
                    conversations.addAll(imEvent.conversationList);
                    /**
                     * 更新好友关系资源
                     */
                    fetchFriendAsMyConfig(conversations);
                }
                updateUnreadCount();
            }
            canRefresh = true;
        } else if (imState != 12 && imState != 13 && imState != 15) {
            if (imState == 7) {
                for (int i = 0; i < messageAdapter.getData().size(); i++) {
                    V2TIMMessage v2TIMMessage = messageAdapter.getItem(i).LastMessage;
                    if (v2TIMMessage != null && !TextUtils.isEmpty(v2TIMMessage.getUserID())) {
                        if (v2TIMMessage.getUserID().equals(imEvent.groupId)) {
                            deleteItem(i);
                            return;
                        }
                    }
                }
                return;
            }
            if (imState == 19) {
                canRefresh = false;
                pendingDeleteChat = null;
                if (!TextUtils.isEmpty(imEvent.to_user_id) && !TextUtils.isEmpty(imEvent.from_user_id)) {
                    pendingDeleteChat = new DeleteChatVo();
                    pendingDeleteChat.to_user_id = imEvent.to_user_id;
                    pendingDeleteChat.from_user_id = imEvent.from_user_id;
                    pendingDeleteChat.conversationID = currentConversationId;
                    clearChatHistory(pendingDeleteChat);
                }
            } else if (imState == 20) {
                requestClearMessagesByIds(imEvent.from_user_id, imEvent.to_user_id);
            } else if (imState != 21) {
                if (imState == 24) {
                    EventBus.getDefault().post(new ImEvent(11, 0));
                } else if (imState == 6) {
                    updateUnreadCount();
                } else if (imState == 25) {
                    for (int i = 0; i < messageAdapter.getData().size(); i++) {
                        MessageDataBean messageDataBean1 = messageAdapter.getItem(i);
                        if (messageDataBean1.msgType == 1 && messageDataBean1.type == 2) {
                            if (!TextUtils.isEmpty(messageDataBean1.group_id)) {
                                if (messageDataBean1.group_id.equals(imEvent.groupId)) {
                                    messageDataBean1.LastMessage = null;
                                    return;
                                }
                            }
                        }
                    }
                    return;
                }
            }
        } else {
            onRefresh();
        }

    }


    @Subscribe
    public void onImGroupEvent(ImGroupEvent imGroupEvent) {
        int state = imGroupEvent.imGroup_state;
        if (state == 2) {
            onRefresh();
        } else if (state == 4 || state == 5) {
            for (int i = 0; i < messageAdapter.getData().size(); i++) {
                MessageDataBean bean = messageAdapter.getItem(i);
                if (bean.type == 2) {
                    if (bean.LastMessage != null && bean.LastMessage.getGroupID().equals(imGroupEvent.groupID)) {
                        ToastUtil.toastLongMessage(getContext().getString(R.string.s_kicked_out_group) + bean.ShowName);
                        deleteItem(i);
                        break;
                    }
                }
            }
            sortMessages();
        } else if (state == 6) {
            for (int i = 0; i < messageAdapter.getData().size(); i++) {
                V2TIMMessage v2TIMMessage = messageAdapter.getItem(i).LastMessage;
                if (v2TIMMessage != null && !TextUtils.isEmpty(v2TIMMessage.getGroupID())) {
                    if (v2TIMMessage.getGroupID().equals(imGroupEvent.groupID)) {
                        deleteItem(i);
                        return;
                    }
                }
            }
        }

    }


    @OnClick({R.id.iv_scan_code, R.id.rl_iv_scan_book, R.id.tv_temperature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_code:
                requestCameraPermission();

                break;
            case R.id.rl_iv_scan_book:
                startActivity(ImActivity.getStartIntent(mActivity));
                break;
            case R.id.tv_temperature:
                ChatDbManager.clearMessages();
                break;
        }
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();

        try {
            StatusBarHelper.with(this)
                    .setStatusBarView(statusBarView)
                    .setDarkFont(false)
                    .init();
        } catch (Exception e) {
        }

    }

    /**
     * @param canRefresh 控制是否刷新
     */
    public static void setCanRefresh(boolean canRefresh) {
        MessageFragmentV4.canRefresh = canRefresh;
    }

    @Subscribe
    public void onMessageEvent(MessageRefreshEvent messageRefreshEvent) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        fetchEnhanceConfig(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && canRefresh) {
            fetchEnhanceConfig(false);
        } else {
            canRefresh = true;
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent.isLogin) {
            onRefresh();
        } else {
            startActivity(LoginActivity.createClearTaskIntent(mActivity));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (canRefresh) {
                fetchEnhanceConfig(false);
            } else {
                canRefresh = true;
            }
        } else {
            canRefresh = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean grantResult = true;
        if (grantResults != null) {
            for (int i : grantResults) {
                if (i == -1) {
                    grantResult = false;
                    break;
                }
            }
        }
        if (requestCode == 37) {
            if (grantResult) {
                mmkv.encode("CAMERA_STR", false);
                mmkv.encode("CAMERA_STR_TIME", 0);
                havePermission(37);
            } else {
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showCameraPermissionDialog();
                } else {
                    long DateTime = mmkv.decodeLong("CAMERA_STR_TIME", 0L);
                    if (System.currentTimeMillis() - DateTime > AppConfig.twoDaysMillis) {
                        showCameraPermissionDialog();
                    } else {
                        showToast(getString(R.string.s_camera_permissions));
                    }
                    mmkv.encode("CAMERA_STR", true);
                    mmkv.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void onError(ApiResult requestHolder) {
        super.onError(requestHolder);
        mNestedRefreshLayout.refreshComplete();
        if (requestHolder != null && !TextUtils.isEmpty(requestHolder.getUrl())) {
            if (requestHolder.getUrl().contains("api/message/get_new_message_record.html")) {
                if (messageAdapter.getData() == null || messageAdapter.getData().size() == 0) {
                    messageAdapter.setNewInstance(null);
                    messageAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
                }
            }
        }
    }


    public class DeleteMessagesCallback implements V2TIMCallback {
        private final List messages;
        private final boolean repingo;
        private final DeleteChatVo chatVo;

        DeleteMessagesCallback(List messages, boolean repingo, DeleteChatVo chatVo) {
            this.messages = messages;
            this.repingo = repingo;
            this.chatVo = chatVo;
        }

        @Override
        public void onError(int i, String s) {
            String f = "失败+分页页码=" + s + "==code=" + i;
            if (!repingo) {
                clearChatFromVo(chatVo);
            } else {
                new Handler().postDelayed(new RetryOnErrorRunnable(), 300L); //延迟300毫秒
            }
        }

        @Override
        public void onSuccess() {
            String f = "5555"+"成功" + "+分页页码=   " + messages.size() + repingo;

            if (!repingo) {
                clearChatFromVo(chatVo);
            } else {
                new Handler().postDelayed(new RetryOnSuccessRunnable(), 300L); //延迟300毫秒
            }
        }

        public class RetryOnErrorRunnable implements Runnable {
            @Override
            public void run() {
                loadHistoryAndDelete(chatVo, (V2TIMMessage) messages.get(0));
            }
        }

        public class RetryOnSuccessRunnable implements Runnable {
            @Override
            public void run() {
                loadHistoryAndDelete(chatVo, (V2TIMMessage) messages.get(0));
            }
        }
    }


    public class DeleteMessagesRetryCallback implements V2TIMCallback {
        private final List messages;
        private final boolean repingo;
        private final DeleteChatVo chatVo;

        DeleteMessagesRetryCallback(List messages, boolean repingo, DeleteChatVo chatVo) {
            this.messages = messages;
            this.repingo = repingo;
            this.chatVo = chatVo;
        }

        @Override
        public void onError(int i, String s) {
            String f = "失败+分页页码=" + s + "==code=" + i;
            if (!repingo) {
                requestClearMessages(chatVo);
            } else {
                new Handler().postDelayed(new RetryOnErrorRunnable(), 300L); //延迟300毫秒
            }
        }

        @Override
        public void onSuccess() {
            String f = "5555"+"成功" + "+分页页码=   " + messages.size() + repingo;

            if (!repingo) {
                requestClearMessages(chatVo);
            } else {
                new Handler().postDelayed(new RetryOnSuccessRunnable(), 300L); //延迟300毫秒
            }
        }

        public class RetryOnErrorRunnable implements Runnable {
            @Override
            public void run() {
                loadHistoryAndRecord(chatVo, (V2TIMMessage) messages.get(0));
            }
        }

        public class RetryOnSuccessRunnable implements Runnable {
            @Override
            public void run() {
                loadHistoryAndRecord(chatVo, (V2TIMMessage) messages.get(0));
            }
        }
    }

    private void clearChatFromVo(DeleteChatVo deleteChatVo) {
        requestType = 3;
        presenter.postData("api/im/receive_clear_msg.html", new RequestParams().getParams(), new BaseParams().put("from_user_id", deleteChatVo.from_user_id).put("to_user_id", deleteChatVo.to_user_id).getParams(), BaseVo.class);
        for (int i = 0; i < messageAdapter.getData().size(); i++) {
            MessageDataBean messageDataBean = messageAdapter.getData().get(i);
            if (messageDataBean.msgType == 1) {
                if (messageDataBean.type == 1) {
                    messageDataBean.user_id.equals(deleteChatVo.from_user_id);
                }

            }
        }
    }

    private void requestCameraPermission() {

        PermissionHelper.requestPermissions(getActivity().getPackageManager(), 37, this, "android.permission.CAMERA");
    }


}
