/*
 * Runs the chat screen for one IM conversation, either a group or a one-to-one chat, and attaches
 * a ChatFragment once server settings are known. loadData posts the red-envelope config request,
 * and its response in showContentView sends the mutual-config request for the chat id. That second
 * response fills the mode fields, writes MMKV keys and adds the fragment, either at once or after
 * loadFriendProfile. initView() reads the intent extras and, for groups, pages group members into
 * the static groupFriendList, then caches in MMKV the member ids whose profile level is 1.
 * Activity results, permission results and restarts are passed on to the fragment.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.UiUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.cytetra.SoftInputResizer;
import app.cytetra.HeadLetterUtils;
import app.statusbar.core.StatusBarHelper;

import widget.style.auto.layout.util.AutoUtils;

import org.greenrobot.eventbus.EventBus;

import common.app.base.event.model.TextHolder;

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
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Static accessors near the bottom let anonymous SDK callbacks read and write this activity's
 * fields through an explicit instance.
 */
public class ChatActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.status_bar_view)
    public View statusBarView;

    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;

    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;

    /**
     * Static, so every ChatActivity instance and MessageInfoUtil share one list. It is cleared on
     * entry and in initView() for groups, and filled page by page in loadGroupMembers.
     */
    public static List<FriendVo> groupFriendList = new ArrayList<>();
    /**
     * chatType is set from chatInfo.getType() in initView(): 2 gives TYPE_GROUP and any other
     * value gives TYPE_PRIVATE, replacing the "type" extra.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_PRIVATE = 1;
    public int chatType;
    public ChatInfo chatInfo;
    /**
     * Holds the same user ids as groupFriendList, in the same order, and is passed in one batch to
     * filterSimiFriends after the last member page.
     */
    public List<String> groupMemberIds = new ArrayList<>();
    public MMKV mmkv;
    public EnhanceConfigVo enhanceConfig;
    /**
     * Copied from enhanceConfig.im_yinshen_open in initView() and passed to every ChatFragment
     * this activity creates.
     */
    public int yinshenOpen;
    public RedEnvelopeVo redEnvelopeVo;
    /**
     * 当前用户是否是隐身用户
     */
    public int userIsYinSi;
    /**
     * Set from the mutual-config response. When it is 1, a remark result (code 24) still leaves
     * the title as "*".
     */
    public int friendIsSimi;
    /**
     * 自己的加密模式
     */
    public int selfJiamiMode;
    /**
     * 好友的消回模式
     */
    public int friendXiaohuiMode;
    /**
     * Read from the "personal_letter" extra, defaulting to 0, and passed unchanged to the
     * fragment.
     */
    public int personalLetter;
    /**
     * Stays null until a config or profile callback creates it, so the forwarding methods and the
     * title-right click check for null first.
     */
    public ChatFragment chatFragment;

    @Override
    public int getViewLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // super.initView runs first so the bound views exist before the title and status bar are
        // configured below.
        super.initView(savedInstanceState, titleView, intent);
        //设置当前Activity
        TUIKit.setThisActivity(mActivity);
        if (groupFriendList != null) {
            groupFriendList.clear();
        }
        // mmkv and enhanceConfig must be assigned before initView() runs, because it reads
        // enhanceConfig.im_yinshen_open.
        mmkv = WrapperApplication.getDefaultMmkv();
        enhanceConfig = WrapperApplication.getEnhanceConfig();
        // Both group keys start empty for each new screen. They are written again only by
        // loadFriendProfile (level 1) or cacheGroupMemberIds.
        mmkv.encode("group_is_simi_id", "");
        mmkv.encode("group_is_simi", "");
        tvTitleCenter.setTextSize(AutoUtils.scaleSize(28));
        // The title stays hidden until the mutual-config response makes it visible in
        // showContentView.
        tvTitleCenter.setVisibility(View.GONE);
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .darkFont(false)
                .init();
        SoftInputResizer.attach(this);
        initView();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Starts the request chain without a loading dialog. showContentView recognises each
        // response by checking that its tag contains the request path.
        presenter.setNeedDialog(false);
        presenter.postData("api/v196.blockchain_red_envelope/get_config.html", new RequestParams().getParams(),
                new BaseParams().getParams(), RedEnvelopeVo.class);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == 2) {
            if (data != null) {
                String groupName = data.getStringExtra("groupName");
                String groupAnnouncement = data.getStringExtra("GroupAnnouncement");
                if (!TextUtils.isEmpty(groupName)) {
                    // Passes the same data on to this activity's own caller with code 2.
                    setResult(2, data);
                    tvTitleCenter.setText(groupName);
                    // The title shows the name plus the member count, e.g. "Team(12)" when
                    // groupFriendList holds 12 entries.
                    tvTitleCenter.setText(String.format("%1$s(%2$s)", groupName, groupFriendList.size()));
                }
                if (!TextUtils.isEmpty(groupAnnouncement)) {
                    String atAllText = "@" + getString(R.string.s_all_people) + "\n\n" + groupAnnouncement;
                }
            }
        } else if (resultCode == 3) {
            // Code 3 closes this screen and reports 1 to the caller, while code 1 only sets that
            // result and stays open.
            setResult(1);
            finish();
        } else if (resultCode == 1) {
            setResult(1);
        } else if (resultCode == 24) {//修改备注
            if (data != null) {
                String remark = data.getStringExtra("remark");
                // A missing "jiami_mode" extra resets selfJiamiMode to 0 before it is pushed to
                // the fragment.
                selfJiamiMode = data.getIntExtra("jiami_mode", 0);
                if (!TextUtils.isEmpty(remark)) {
                    tvTitleCenter.setText(remark);
                }
                // This check runs after the remark, so when friendIsSimi is 1 the title is "*"
                // whatever remark came back.
                if (friendIsSimi == 1) {
                    tvTitleCenter.setText("*");
                }
                chatFragment.updateJiamiMode(selfJiamiMode);
            }
        } else if (resultCode == 0) {
            if (data != null) {
                // Code 0 carries the mention texts and the mentioned member ids, which the
                // fragment inserts into its input.
                List<String> allAtMsg = (List<String>) data.getSerializableExtra("atmsg");
                List<String> atMembersId = (List<String>) data.getSerializableExtra("atMembersId");
                chatFragment.setAtMessage(allAtMsg, atMembersId);
            }
        } else if (resultCode == 50) {
            if (data != null) {
                // Codes 50 and 52 both replace the title with the "showGroupTitleName" extra.
                String groupName = data.getStringExtra("showGroupTitleName");
                tvTitleCenter.setText(groupName);
            }
        } else if (resultCode == 52) {
            if (data != null) {
                String groupName = data.getStringExtra("showGroupTitleName");
                tvTitleCenter.setText(groupName);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the value that showContentView stored from last_chat_time.
        mmkv.encode("clear_start_time", 0);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        switch (imEvent.im_State) {
            case 7:
                finish();
                break;
            case 17:
                break;
            case 19:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initView() so that it reads the new extras. An existing
        // fragment is then updated in place rather than recreated.
        setIntent(intent);
        initView();
    }

    /**
     * 权限回调转发到对应的fragment上
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (chatFragment != null) {
            chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                if (chatFragment == null) {
                    break;
                }
                if (chatType == TYPE_GROUP) {
                    // Group details use request code 2 and receive the current member count plus
                    // the fragment's add-friend and disable states.
                    startActivityForResult(ChatGroupDetailsActivity.createIntent(this, chatInfo, groupFriendList.size(), chatFragment.getAddFriendState(), chatFragment.disableState), 2);
                } else {
                    // The details screen gets flag 1 only when both userIsYinSi and
                    // im_yinshen_open are 1, and 0 in every other case.
                    if (userIsYinSi == 1 && enhanceConfig.im_yinshen_open == 1) {
                        startActivityForResult(ChatDetailsActivity.newIntent(this, chatInfo, 1, chatFragment.friendAddedFlag), 3);
                    } else {
                        startActivityForResult(ChatDetailsActivity.newIntent(this, chatInfo, 0, chatFragment.friendAddedFlag), 3);
                    }
                }
                break;
        }
    }

    /**
     * Static getter used by the profile callback to read userIsYinSi.
     */
    public static int getUserIsYinSi(ChatActivity chatActivity) {
        return chatActivity.userIsYinSi;
    }

    /**
     * Assigns the field and returns the assigned value.
     */
    public static int setUserIsYinSi(ChatActivity chatActivity, int userIsYinSi) {
        return chatActivity.userIsYinSi = userIsYinSi;
    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {
        super.showContentView(tag, baseVo);
        if (tag.contains("api/v196.blockchain_red_envelope/get_config.html")) {
            redEnvelopeVo = (RedEnvelopeVo) baseVo;
            // Publishes the config app-wide before the second request starts, so that request
            // always follows it.
            WrapperApplication.setRedEnvelope(redEnvelopeVo);
            requestMutualConfig();
        } else if (tag.contains("api/im/get_im_mutual_config.html")) {
            ImMutualConfigVo imMutualConfigVo = (ImMutualConfigVo) baseVo;
            // The mode fields are set before any ChatFragment.newInstance below, so the fragment
            // receives these values rather than zeros.
            friendIsSimi = imMutualConfigVo.friend_is_simi;
            selfJiamiMode = imMutualConfigVo.self_jiami_mode;
            friendXiaohuiMode = imMutualConfigVo.friend_xiaohui_mode;
            // "time_interval" stores the friend_xiaohui_mode value.
            mmkv.encode("time_interval", imMutualConfigVo.friend_xiaohui_mode);
            mmkv.encode("clear_start_time", imMutualConfigVo.last_chat_time);
            tvTitleCenter.setVisibility(View.VISIBLE);
            // For chat type 1 with im_yinshen_open set to 1, loadFriendProfile adds the fragment
            // itself. Otherwise it is added here, but only while the IM SDK reports a logged-in
            // status.
            if (chatInfo.getType() == 1) {
                if (enhanceConfig.im_yinshen_open == 1) {
                    loadFriendProfile(this.chatInfo.getId());
                } else {
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                        // Built from the just-updated mode fields. For groups, this replaces any
                        // instance initView() created before a transaction adds it.
                        chatFragment = ChatFragment.newInstance(chatInfo, yinshenOpen, friendXiaohuiMode, selfJiamiMode, personalLetter);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.empty_view, chatFragment);
                        // commitAllowingStateLoss lets the commit go ahead even if the activity
                        // state has already been saved, accepting that the addition may be lost.
                        transaction.commitAllowingStateLoss();
                    }
                }
            } else {
                if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                    chatFragment = ChatFragment.newInstance(chatInfo, yinshenOpen, friendXiaohuiMode, selfJiamiMode, personalLetter);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.empty_view, chatFragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    private void requestMutualConfig() {
        // Sends chatInfo.getId() as "to_user_id" for both private and group chats. The response
        // arrives in showContentView under this path.
        presenter.postData("api/im/get_im_mutual_config.html",
                new RequestParams().getParams(),
                new BaseParams().put("to_user_id", this.chatInfo.getId()).getParams(),
                ImMutualConfigVo.class);
    }

    private void initView() {
        // Runs on creation and on every new intent, so each field below is re-read from the
        // current intent.
        chatType = getIntent().getIntExtra("type", 0);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        userIsYinSi = getIntent().getIntExtra("thisUserIsYinSi", 0);
        personalLetter = getIntent().getIntExtra("personal_letter", 0);
        // Needs enhanceConfig to be assigned already, which initView(Bundle, ...) does before
        // calling this method.
        yinshenOpen = enhanceConfig.im_yinshen_open;
        if (chatInfo.getType() == 2) {
            chatType = TYPE_GROUP;
        } else {
            chatType = TYPE_PRIVATE;
        }
        tvTitleCenter.setText(chatInfo.getChatName());


        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));

        ivTitleRight.setVisibility(View.VISIBLE);

        // Turns on the read-status display in the TUIKit general config, but only when both config
        // objects exist.
        if (TUIKitConfigs.getConfigs() != null && TUIKitConfigs.getConfigs().getGeneralConfig() != null) {
            TUIKitConfigs.getConfigs().getGeneralConfig().setShowRead(true);
        }
        if (chatFragment != null) {
            // On the new-intent path the existing fragment receives the new chat arguments rather
            // than being replaced.
            chatFragment.updateChatArguments(chatInfo, yinshenOpen, personalLetter);
            if (yinshenOpen == 1) {
                if (userIsYinSi == 1) {
                    // The title is masked as "*" only when both yinshenOpen and userIsYinSi are 1.
                    tvTitleCenter.setText("*");
                }
            }
        }

        if (chatType == TYPE_GROUP) {
            //获取群成员信息
            groupFriendList.clear();
            groupMemberIds.clear();
            if (yinshenOpen == 1) {
                loadGroupMembers(0);
            } else {
                loadGroupMembers(0);
                // Without yinshen, a fragment instance is prepared here if none exists. It is not
                // added to the layout by this method.
                if (chatFragment == null) {
                    chatFragment = ChatFragment.newInstance(chatInfo, yinshenOpen, friendXiaohuiMode, selfJiamiMode, personalLetter);
                }
            }
        }
    }

    private String getMimeType(File file) {
        String extension = "";
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        extension = fileName.substring(index + 1, fileName.length()).toLowerCase(Locale.getDefault());
        // Audio, video and image extensions map to wildcard subtypes. Document and archive types
        // map to specific MIME strings.
        if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") ||
                extension.equals("xmf") || extension.equals("ogg") || extension.equals("wav") || extension.equals("mpga")) {
            return "audio/*";
        } else if (extension.equals("3gp") || extension.equals("mp4") || extension.equals("mpg4") || extension.equals("mov")) {
            return "video/*";
        } else if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp")) {
            return "image/*";
        } else if (extension.equals("txt") || extension.equals("log") || extension.equals("xml")) {
            return "text/plain";
        } else if (extension.equals("pdf")) {
            return "application/pdf";
        } else if (extension.equals("doc")) {
            return "application/msword";
        } else if (extension.equals("docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (extension.equals("xls")) {
            return "application/vnd.ms-excel";
        } else if (extension.equals("xlsx")) {
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if (extension.equals("exe")) {
            return "application/octet-stream";
        } else if (extension.equals("ppt")) {
            return "application/vnd.ms-powerpoint";
        } else if (extension.equals("pptx")) {
            return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        } else if (extension.equals("tar")) {
            return "application/x-tar";
        } else if (extension.equals("tgz")) {
            return "application/x-compressed";
        } else if (extension.equals("zip")) {
            return "application/x-zip-compressed";
        } else if (extension.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        // Returned for any extension not listed, including double extensions such as "a.tar.gz",
        // which yields "gz".
        return "*/*";
    }

    /**
     * 加载群成员信息
     */
    private void loadGroupMembers(long nextSeq) {
        WrapperApplication.getImManager();
        // Requests one page of all members, starting at nextSeq. The callback requests the next
        // page until the SDK returns sequence 0.
        V2TIMManager.getGroupManager().getGroupMemberList(chatInfo.getId(), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL,
                nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                        for (int i = 0; i < memberInfoList.size(); i++) {
                            V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = memberInfoList.get(i);
                            FriendVo friendVo = new FriendVo();
                            friendVo.identifier = v2TIMGroupMemberFullInfo.getUserID();
                            // A non-empty friend remark is preferred over the member's nickname,
                            // and the head letter is computed from whichever name is chosen.
                            if (!TextUtils.isEmpty(v2TIMGroupMemberFullInfo.getFriendRemark())) {
                                friendVo.nickName = v2TIMGroupMemberFullInfo.getFriendRemark();
                            } else {
                                friendVo.nickName = v2TIMGroupMemberFullInfo.getNickName();
                            }
                            friendVo.faceUrl = v2TIMGroupMemberFullInfo.getFaceUrl();
                            friendVo.role = v2TIMGroupMemberFullInfo.getRole();
                            friendVo.JoinTime = v2TIMGroupMemberFullInfo.getJoinTime();
                            friendVo.headLetter = HeadLetterUtils.getHeadLetter(friendVo.nickName);
                            friendVo.headLetterStr = String.valueOf(friendVo.headLetter);
                            groupFriendList.add(friendVo);
                            groupMemberIds.add(friendVo.identifier);
                        }
                        // A non-zero nextSeq means more pages remain, so each page appends to the
                        // shared lists before the next request.
                        if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                            loadGroupMembersFor(ChatActivity.this, v2TIMGroupMemberInfoResult.getNextSeq());
                        } else {
                            // Only after the last page does the title get the full count, the list
                            // get published to MessageInfoUtil and the profile lookup start.
                            tvTitleCenter.setText(String.format("%1$s(%2$s)", getChatInfo(ChatActivity.this).getChatName(), groupFriendList.size()));
                            MessageInfoUtil.setGroupFriendVoList(groupFriendList);
                            filterSimiFriendsFor(ChatActivity.this, groupMemberIds);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        String msg = "获取群成员失败" + i + "" + s;
                    }
                });
    }

    private void loadFriendProfile(String friendId) {
        // Looks up exactly one user, and only the first result is read.
        List<String> userIds = Collections.singletonList(friendId);
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIds,
                new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> result) {
                        String msg = "ChatActivity 搜索好友成功" + result.size();
                        // With an empty result, the fragment is added as on a failed lookup.
                        if (result.size() == 0) {
                            onError(0, "");
                            return;
                        }
                        V2TIMUserFullInfo profile = result.get(0).getFriendInfo().getUserProfile();
                        // 1隐身 0未隐身
                        setUserIsYinSi(ChatActivity.this, profile.getLevel());
                        // When the level is 1, the title is masked and both group MMKV keys are
                        // set to the chat id.
                        if (getUserIsYinSi(ChatActivity.this) == 1) {
                            tvTitleCenter.setText("*");
                            getMmkv(ChatActivity.this).encode("group_is_simi_id", getChatInfo(ChatActivity.this).getId());
                            getMmkv(ChatActivity.this).encode("group_is_simi", getChatInfo(ChatActivity.this).getId());
                        }

                        // The fragment transaction is posted to the UI thread and happens only
                        // while the SDK reports a logged-in status.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                                    setChatFragment(ChatActivity.this, ChatFragment.newInstance(getChatInfo(ChatActivity.this), getYinshenOpen(ChatActivity.this), getFriendXiaohuiMode(ChatActivity.this), getSelfJiamiMode(ChatActivity.this), getPersonalLetter(ChatActivity.this)));
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.add(R.id.empty_view, getChatFragment(ChatActivity.this));
                                    transaction.commitAllowingStateLoss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed lookup still adds the fragment, without a login check, using
                        // the current field values with userIsYinSi unchanged.
                        ChatActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setChatFragment(ChatActivity.this, ChatFragment.newInstance(getChatInfo(ChatActivity.this), getYinshenOpen(ChatActivity.this), getFriendXiaohuiMode(ChatActivity.this), getSelfJiamiMode(ChatActivity.this), getPersonalLetter(ChatActivity.this)));
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.add(R.id.empty_view, getChatFragment(ChatActivity.this));
                                transaction.commitAllowingStateLoss();
                            }
                        });
                    }
                });
    }

    /**
     * 群好友缓存起来
     */
    private void cacheGroupMemberIds(List<String> list) {
        // Joins the ids with commas, e.g. ["a","b","c"] becomes "a,b,c".
        StringBuffer sb = null;
        // "group_is_simi" is cleared first. With an empty list it stays "" and "group_is_simi_id"
        // is left unchanged.
        mmkv.encode("group_is_simi", "");
        for (int i = 0; i < list.size(); i++) {
            if (sb == null) {
                sb = new StringBuffer();
                sb.append(list.get(i));
            } else {
                sb.append(",");
                sb.append(list.get(i));
            }
        }
        // The keys are written only when at least one id was joined.
        if (sb != null) {
            mmkv.encode("group_is_simi_id", chatInfo.getId());
            mmkv.encode("group_is_simi", sb.toString());
        }
    }

    /**
     * 查询群成员的好友资料
     */
    private void filterSimiFriends(List<String> memberIds) {
        // Looks up friend profiles for all member ids in one call and collects the user ids whose
        // profile level is 1.
        V2TIMManager.getFriendshipManager()
                .getFriendsInfo(memberIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                        String msg = "AddFriendActivity 搜索好友成功" + v2TIMFriendInfoResults.size();
                        // An empty result returns before any MMKV write, so the cached keys keep
                        // their earlier values.
                        if (v2TIMFriendInfoResults.size() == 0) {
                            return;
                        }
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < v2TIMFriendInfoResults.size(); i++) {
                            V2TIMFriendInfoResult v2TIMFriendInfoResult = v2TIMFriendInfoResults.get(i);
                            V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMFriendInfoResult.getFriendInfo().getUserProfile();
                            if (v2TIMUserFullInfo.getLevel() == 1) {
                                ids.add(v2TIMUserFullInfo.getUserID());
                            }
                            // The cache is rewritten after each result with the ids gathered so
                            // far, so the last write holds every level-1 id.
                            cacheGroupMemberIdsFor(ChatActivity.this, ids);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
    }

    /**
     * The extra keys match the ones initView() reads. The "type" extra is later replaced by the
     * type taken from chatInfo.
     */
    public static Intent createIntent(Context context, ChatInfo chatInfo, int type, int thisUserIsYinSi, int personalLetter) {
        return new Intent(context, ChatActivity.class).putExtra("chatInfo", chatInfo).putExtra("type", type)
                .putExtra("thisUserIsYinSi", thisUserIsYinSi).putExtra("personal_letter", personalLetter);
    }

    public static int getPersonalLetter(ChatActivity chatActivity) {
        return chatActivity.personalLetter;
    }

    /**
     * Omits the yinsi and personal-letter extras, so initView() reads both as 0.
     */
    public static Intent createTypedIntent(Context context, ChatInfo chatInfo, int type) {
        return new Intent(context, ChatActivity.class).putExtra("chatInfo", chatInfo).putExtra("type",
                type);
    }

    public static List<FriendVo> getGroupFriendList() {
        return groupFriendList;
    }

    /**
     * Replaces the shared static list and publishes the same list to MessageInfoUtil.
     */
    public static void setGroupFriendList(List<FriendVo> list) {
        groupFriendList = list;
        MessageInfoUtil.setGroupFriendVoList(list);
    }

    public static MMKV getMmkv(ChatActivity chatActivity) {
        return chatActivity.mmkv;
    }

    public static int getYinshenOpen(ChatActivity chatActivity) {
        return chatActivity.yinshenOpen;
    }

    public static int getSelfJiamiMode(ChatActivity chatActivity) {
        return chatActivity.selfJiamiMode;
    }

    public static ChatInfo getChatInfo(ChatActivity chatActivity) {
        return chatActivity.chatInfo;
    }

    public static int getFriendXiaohuiMode(ChatActivity chatActivity) {
        return chatActivity.friendXiaohuiMode;
    }

    /**
     * Assigns the field and returns the same instance, so callers can pass the result straight
     * into a transaction.
     */
    public static ChatFragment setChatFragment(ChatActivity chatActivity, ChatFragment newInstance) {
        return chatActivity.chatFragment = newInstance;
    }

    public static ChatFragment getChatFragment(ChatActivity chatActivity) {
        return chatActivity.chatFragment;
    }

    /**
     * Static bridges that let the anonymous callbacks call the private paging, filtering and
     * caching methods.
     */
    public static void cacheGroupMemberIdsFor(ChatActivity chatActivity, List<String> list) {
        chatActivity.cacheGroupMemberIds(list);
    }

    public static void loadGroupMembersFor(ChatActivity chatActivity, long nextSeq) {
        chatActivity.loadGroupMembers(nextSeq);
    }

    public static void filterSimiFriendsFor(ChatActivity chatActivity, List<String> memberIds) {
        chatActivity.filterSimiFriends(memberIds);
    }

    @Subscribe
    public void onShowHiddenRightImageEvent(TextHolder textHolder) {
        switch (textHolder.text) {
            case "disabled_chat_group":
                ivTitleRight.setVisibility(View.GONE);
                break;
            default:
                ivTitleRight.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the activity restarts, onResume is called on the existing fragment directly.
        if (chatFragment != null) {
            chatFragment.onResume();
        }
    }
}
