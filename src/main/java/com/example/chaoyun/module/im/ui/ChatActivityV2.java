/*
 * Hosts one IM conversation screen. It reads a ChatInfo from the intent, then fetches a
 * red-envelope config and a per-peer mutual chat config through the presenter. Only after the
 * second reply does it add a ChatFragment to R.id.empty_view, and only when the SDK reports a
 * logged-in state. For group chats it pages the member list into the static groupMemberInfo and
 * shows the count in the title. It also saves the ids of members whose profile level is 1 to MMKV
 * as a comma-joined string, and passes activity and permission results on to the fragment.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.UiUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.cytetra.SoftInputResizer;
import app.cytetra.HeadLetterUtils;

import com.gyf.immersionbar.ImmersionBar;

import widget.style.auto.layout.util.AutoUtils;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.ImMutualConfigVo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

public class ChatActivityV2 extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    public ChatInfo chatInfo;
    /**
     * Default value for the "type" extra; private initView overwrites type from the conversation
     * kind, so the extra never survives it.
     */
    public static final int OPEN_ATTENTION_FLOAT_MENU = 0;
    public static final int OPEN_ALL_REPORTS_FLOAT_MENU = 1;
    /**
     * 0 for a group conversation, 1 otherwise; set in initView and used to decide whether group
     * members are loaded.
     */
    public int type;
    public ChatFragment chatFragment;
    /**
     * Static, so it is shared by every instance and outlives this activity; it is cleared on each
     * start and refilled page by page in loadGroupMembers.
     */
    public static List<FriendVo> groupMemberInfo = new ArrayList<>();
    /**
     * Encryption mode handed to ChatFragment; first taken from self_jiami_mode in the mutual
     * config, later replaced by result code 24's jiami_mode.
     */
    public int type2;
    public EnhanceConfigVo enhanceConfigVo;
    /**
     * User ids collected in the same order as groupMemberInfo, then sent in one batch to
     * loadPrivateMembers.
     */
    public List<String> groupMemberInfoIds = new ArrayList<>();
    public MMKV mmkv;
    public RedEnvelopeVo redEnvelopeVo;

    public int thisUserIsYinSi;//当前群成员是否是隐私用户 1隐私
    public int im_yinshen_open;//隐身模式 1开启 0关闭
    /**
     * Copied from friend_is_simi in the mutual config; when 1, a result code 24 title change is
     * masked with "*".
     */
    public int friendIsSimi;
    /**
     * Copied from friend_xiaohui_mode in the mutual config, also stored in MMKV as time_interval
     * and passed to each new ChatFragment.
     */
    public int friendXiaohuiMode;

    @Override
    public int getViewLayout() {
        return R.layout.activity_chat;
    }

    private void initView() {
        // Reads intent extras, so onNewIntent must call setIntent first or stale extras would be
        // used here.
        type = getIntent().getIntExtra("type", OPEN_ATTENTION_FLOAT_MENU);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        thisUserIsYinSi = getIntent().getIntExtra("thisUserIsYinSi", 0);
        // enhanceConfigVo must already be loaded, which the public initView does before calling
        // this method.
        im_yinshen_open = enhanceConfigVo.im_yinshen_open;
        if (chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {//群聊
            type = 0;
        } else {
            type = 1;
        }
        tvTitleCenter.setText(chatInfo.getChatName());
        //菜单按钮
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));
        ivTitleRight.setVisibility(View.GONE);


        if (TUIKitConfigs.getConfigs() != null &&
                TUIKitConfigs.getConfigs().getGeneralConfig() != null) {
            //是否显示消息的已读.
            TUIKitConfigs.getConfigs().getGeneralConfig().setShowRead(true);
        }

        // chatFragment is still null on the first call, so this refresh only takes effect when the
        // screen is re-entered through onNewIntent.
        if (chatFragment != null) {
            chatFragment.updateChatArguments(chatInfo, im_yinshen_open, 0);

            // Both the global hidden mode and the per-user private flag must be 1 before the title
            // is masked.
            if (im_yinshen_open == 1 && thisUserIsYinSi == 1) {
                //隐身后标题显示“*“
                tvTitleCenter.setText("*");
            }
        }

        // Member lists are emptied before reloading so a second pass from onNewIntent does not
        // append duplicates.
        if (type == 0) {
            groupMemberInfo.clear();
            groupMemberInfoIds.clear();
            if (im_yinshen_open == 1) {
                loadGroupMembers(0L);
            } else {
                loadGroupMembers(0L);
                if (chatFragment == null) {
                    chatFragment = ChatFragment.newComplaintInstance(chatInfo, im_yinshen_open, friendXiaohuiMode, type2, true);
                }
            }

        }

    }

    /**
     * 以逗号分隔保存隐私成员id
     *
     * @param group_is_simi
     */
    private void saveSimiMembers(List<String> group_is_simi) {
        // The stored list is reset first, so an empty input leaves no stale ids under
        // "group_is_simi" and does not write "group_is_simi_id".
        mmkv.encode("group_is_simi", "");
        StringBuffer buffer = null;
        // The first id starts the buffer and every later id is preceded by a comma, e.g.
        // ["a","b","c"] gives "a,b,c".
        for (int i = 0; i < group_is_simi.size(); i++) {
            if (buffer == null) {
                buffer = new StringBuffer();
                buffer.append(group_is_simi.get(i));
            } else {
                buffer.append(",");
                buffer.append(group_is_simi.get(i));
            }
        }
        if (buffer != null) {
            // The group id is stored next to the list so readers can tell which group the ids
            // belong to.
            mmkv.encode("group_is_simi_id", chatInfo.getId());
            mmkv.encode("group_is_simi", buffer.toString());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        // Clears the static list left over from an earlier chat before any new member pages
        // arrive.
        if (groupMemberInfo != null) {
            groupMemberInfo.clear();
        }
        mmkv = WrapperApplication.getMmkv();
        enhanceConfigVo = WrapperApplication.getEnhanceConfig();
        // Resets both private-member keys so nothing from a previous group is read while this
        // group's members are loading.
        mmkv.encode("group_is_simi_id", "");
        mmkv.encode("group_is_simi", "");
        tvTitleCenter.setTextSize(AutoUtils.scaleSize(28));
        // The title stays hidden until the mutual config reply arrives in showContentView.
        tvTitleCenter.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false).init();//沉浸式状态栏
        //键盘调用
        SoftInputResizer.attach(this);
        initView();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // First request of the start-up chain; its reply in showContentView triggers
        // requestMutualConfig.
        presenter.setNeedDialog(false);
        presenter.postData("api/v196.blockchain_red_envelope/get_config.html",
                new RequestParams().getParams(),
                new BaseParams().getParams(),
                RedEnvelopeVo.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, request 188 included, is forwarded to the fragment once.
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Result code 2 carries a new group name, which is passed back to the caller and shown
        // together with the current member count.
        if (resultCode == 2) {
            if (data != null) {
                String groupName = data.getStringExtra("groupName");
                String group_announcement = data.getStringExtra("GroupAnnouncement");
                if (!TextUtils.isEmpty(groupName)) {
                    setResult(2, data);
                    tvTitleCenter.setText(groupName);
                    tvTitleCenter.setText(String.format("%1$s(%2$s)", groupName, groupMemberInfo.size()));
                }
                if (!TextUtils.isEmpty(group_announcement)) {
                    String mNeedAtMsg = "@" + getString(R.string.s_all_people) + "\n\n" + group_announcement;
                }
            }
        } else if (resultCode == 3) {
            setResult(1);
            finish();
        } else if (resultCode == 1) {
            setResult(1);
        } else if (resultCode == 24) {
            if (data != null) {
                String group_desc = data.getStringExtra("remark");
                int jiami_mode = data.getIntExtra("jiami_mode", 0);
                this.type2 = jiami_mode;
                if (!TextUtils.isEmpty(group_desc)) {
                    tvTitleCenter.setText(group_desc);
                }
                if (friendIsSimi == 1) {
                    tvTitleCenter.setText("*");
                }
                chatFragment.updateJiamiMode(this.type2);
            }
        } else if (resultCode == 0) {   //@消息处理
            if (data != null) {
                List atmsg = (List) data.getSerializableExtra("atmsg");
                List atMembersId = (List) data.getSerializableExtra("atMembersId");
                //如果这里有初始的@信息，需要进行处理
                chatFragment.setAtMessage(atmsg, atMembersId);
            }
        } else if (resultCode == 50) {
            if (data != null) {
                String showGroupTitleName = data.getStringExtra("showGroupTitleName");
                tvTitleCenter.setText(showGroupTitleName);
            }
        } else if (resultCode == 52) {
            if (data != null) {
                String showGroupTitleName = data.getStringExtra("showGroupTitleName");
                tvTitleCenter.setText(showGroupTitleName);
            }
        }
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        // Only the left icon has an action; the right icon shares this handler but is hidden in
        // initView.
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so initView reads the new chat's extras.
        setIntent(intent);
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (chatFragment != null) {
            chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出页面时清空清空记录的时间
        mmkv.encode("clear_start_time", 0);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        int im_state = imEvent.im_State;
        // IM states 7 and 19 close the chat; state 17 and any other value are ignored.
        if (im_state == 7) {
            finish();//退出聊天页面
        } else if (im_state == 17) {
        } else if (im_state == 19) {
            finish();
        }
    }

    public static List<FriendVo> getGroupMemberInfo() {
        return groupMemberInfo;
    }

    /**
     * Replaces the static list and also hands it to MessageInfoUtil so message rendering sees the
     * same members.
     */
    public static void setGroupMemberInfo(List<FriendVo> groupFriendVoList) {
        groupMemberInfo = groupFriendVoList;
        MessageInfoUtil.setGroupFriendVoList(groupFriendVoList);
    }


    //查询群成员
    private void loadGroupMembers(long nextSeq) {
        WrapperApplication.getInstance();
        // Fetches one page of all members starting at nextSeq; 0 requests the first page.
        V2TIMManager.getGroupManager().getGroupMemberList(chatInfo.getId(),
                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult data) {
                        //获取群成员列表成功
                        List<V2TIMGroupMemberFullInfo> memberInfoList = data.getMemberInfoList();
                        for (int i = 0; i < memberInfoList.size(); i++) {
                            V2TIMGroupMemberFullInfo fullInfo = memberInfoList.get(i);
                            FriendVo friendVo = new FriendVo();
                            friendVo.identifier = fullInfo.getUserID();
                            // A friend remark, when present, is preferred over the member's
                            // nickname for display and for the index letter.
                            String nickName = TextUtils.isEmpty(fullInfo.getFriendRemark()) ? fullInfo.getNickName() : fullInfo.getFriendRemark();
                            friendVo.nickName = nickName;
                            friendVo.faceUrl = fullInfo.getFaceUrl();
                            friendVo.role = fullInfo.getRole();
                            friendVo.JoinTime = fullInfo.getJoinTime();
                            // The first letter is saved both as headLetter and as its string form
                            // in headLetterStr.
                            friendVo.headLetterStr = String.valueOf(friendVo.headLetter = HeadLetterUtils.getFirstLetter(nickName));
                            groupMemberInfo.add(friendVo);
                            groupMemberInfoIds.add(friendVo.identifier);
                        }
                        long nextSeq1 = data.getNextSeq();
                        // A non-zero next sequence means more pages remain, so the method calls
                        // itself with it; e.g. pages ending in 100 then 0 make two calls before
                        // the final step.
                        if (nextSeq1 != 0) {
                            loadGroupMembers(nextSeq1);
                        } else {
                            // Runs once, after the last page, so the count shown and the list
                            // published are complete.
                            tvTitleCenter.setText(String.format("%1$s(%2$s)", chatInfo.getChatName(), groupMemberInfo.size()));
                            //保存数据
                            MessageInfoUtil.setGroupFriendVoList(groupMemberInfo);
                            //根据所有群成员id获取用户信息
                            loadPrivateMembers(groupMemberInfoIds);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        String s = "获取群成员失败" + code + desc;
                    }
                });
    }

    /**
     * 获取好友信息
     *
     * @param userID
     */
    private void loadFriendInfo(String userID) {
        // Looks up one peer's profile; a level of 1 marks that peer as a private user.
        V2TIMManager.getFriendshipManager().getFriendsInfo(Collections.singletonList(userID), new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> resultList) {
                String s = "ChatActivity 搜索好友成功" + resultList.size();
                if (resultList.size() != 0) {
                    V2TIMFriendInfo v2TIMFriendInfo = resultList.get(0).getFriendInfo();
                    V2TIMUserFullInfo userFullInfo = v2TIMFriendInfo.getUserProfile();
                    int level = userFullInfo.getLevel();
                    thisUserIsYinSi = level;
                    if (thisUserIsYinSi == 1) {
                        tvTitleCenter.setText("*");
                        // For a one-to-one chat the peer id is stored as both the group id key and
                        // the private-member list.
                        mmkv.encode("group_is_simi_id", chatInfo.getId());
                        mmkv.encode("group_is_simi", chatInfo.getId());
                    }
                }
                // The fragment is created and added whether or not a profile came back, but only
                // while logged in.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                            chatFragment = ChatFragment.newComplaintInstance(chatInfo, im_yinshen_open, friendXiaohuiMode, type2, true);
                            final FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(R.id.empty_view, chatFragment);
                            transaction.commitAllowingStateLoss();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                // On lookup failure the chat still opens, here without checking login status.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatFragment = ChatFragment.newComplaintInstance(chatInfo, im_yinshen_open, friendXiaohuiMode, type2, true);
                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.empty_view, chatFragment);
                        transaction.commitAllowingStateLoss();
                    }
                });
            }
        });
    }

    /**
     * 批量获取群成员信息，保存隐私用户id
     *
     * @param groupMemberInfoIds
     */
    private void loadPrivateMembers(List<String> groupMemberInfoIds) {
        // One batched lookup for every member id gathered by loadGroupMembers.
        V2TIMManager.getFriendshipManager().getFriendsInfo(groupMemberInfoIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> resultList) {
                String s = "AddFriendActivity 搜索好友成功" + resultList.size();
                if (resultList.size() != 0) {
                    List<String> group_is_simi = new ArrayList<>();
                    for (int i = 0; i < resultList.size(); i++) {
                        V2TIMFriendInfo v2TIMFriendInfo = resultList.get(i).getFriendInfo();
                        V2TIMUserFullInfo userFullInfo = v2TIMFriendInfo.getUserProfile();
                        int level = userFullInfo.getLevel();
                        // Only members whose profile level is 1 are kept as private members.
                        if (level == 1) {
                            group_is_simi.add(userFullInfo.getUserID());
                        }
                        saveSimiMembers(group_is_simi);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Requests are told apart by URL, so the red-envelope reply must arrive before the mutual
        // config is requested.
        if (url.contains("api/v196.blockchain_red_envelope/get_config.html")) {
            redEnvelopeVo = (RedEnvelopeVo) baseVo;
            WrapperApplication.setRedEnvelope(redEnvelopeVo);
            requestMutualConfig();
        } else if (url.contains("api/im/get_im_mutual_config.html")) {
            ImMutualConfigVo imMutualConfigVo = (ImMutualConfigVo) baseVo;
            friendIsSimi = imMutualConfigVo.friend_is_simi;
            type2 = imMutualConfigVo.self_jiami_mode;
            int friend_xiaohui_mode = friendXiaohuiMode = imMutualConfigVo.friend_xiaohui_mode;
            mmkv.encode("time_interval", friend_xiaohui_mode);//销毁时间
            // last_chat_time is kept as the clear-record start time until onDestroy zeroes it.
            mmkv.encode("clear_start_time", imMutualConfigVo.last_chat_time);//清除记录时间

            tvTitleCenter.setVisibility(View.VISIBLE);
            // Conversations of type 1 in hidden mode check the peer's privacy first through
            // loadFriendInfo, which then adds the fragment; every other case adds it here.
            if (chatInfo.getType() == 1) {
                if (enhanceConfigVo.im_yinshen_open == 1) {
                    loadFriendInfo(chatInfo.getId());
                } else {
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {

                        chatFragment = ChatFragment.newComplaintInstance(chatInfo, im_yinshen_open, friendXiaohuiMode, type2, true);
                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.empty_view, chatFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
            } else {
                if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                    chatFragment = ChatFragment.newComplaintInstance(chatInfo, im_yinshen_open, friendXiaohuiMode, type2, true);
                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.empty_view, chatFragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 获取当前聊天设置
     */
    private void requestMutualConfig() {
        // Asks the server for chat settings between the current user and the peer given by
        // chatInfo's id.
        presenter.postData("api/im/get_im_mutual_config.html",
                new RequestParams().getParams(),
                new BaseParams()
                        //好友id
                        .put("to_user_id", chatInfo.getId())
                        .getParams(),
                ImMutualConfigVo.class);
    }

    /**
     * @param mContext
     * @param chatInfo
     * @param type
     * @return
     */
    public static Intent newChatIntent(Context mContext, ChatInfo chatInfo, int type) {

        // Omits thisUserIsYinSi, so initView reads it as 0.
        return new Intent(mContext, ChatActivityV2.class)
                .putExtra("chatInfo", chatInfo)
                .putExtra("type", type);
    }

    /**
     * @param type
     * @param chatInfo
     * @param thisUserIsYinSi       是否是隐私用户：1是 0否
     * @return
     */
    public static Intent newIntent(Context context, ChatInfo chatInfo, int type, int thisUserIsYinSi) {
        return new Intent(context, ChatActivityV2.class)
                .putExtra("chatInfo", chatInfo)
                .putExtra("type", type)
                .putExtra("thisUserIsYinSi", thisUserIsYinSi);
    }
}
