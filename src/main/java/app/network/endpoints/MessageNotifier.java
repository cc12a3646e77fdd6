/*
 * Turns incoming IM SDK messages into Android status-bar notifications, with a separate
 * high-importance channel and an insistent ringtone for call invitations. handleMessage is the
 * entry point: group messages first go through an asynchronous group-info lookup that drops groups
 * whose ID starts with "live_" and groups muted locally or on the server, and the rest reach
 * showNotification, while one-to-one messages go straight there. showNotification picks the title
 * and body from the offline push info when present; otherwise it parses the custom element's JSON
 * into several value classes, or reads group tips or cloud custom data. It then builds a
 * PendingIntent to MainActivity for calls or ChatActivity for chats. The static ringPlayer and
 * MainActivity.sCurrentCallModel carry call state from one message to the next, and the handler
 * holds the pre-O ring timeout, which each new message or cancelPending clears.
 */
package app.network.endpoints;

import org.greenrobot.eventbus.EventBus;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;

import com.example.chaoyun.MainActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.model.CallModel;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TuikitAppConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.AudioVideoVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupKickingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustom;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustomV2;
import com.tencent.qcloud.tim.uikit.modules.vo.LiveVideoDetailVo;
import com.tencent.qcloud.tim.uikit.modules.vo.NoticeVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.TabooVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils;
import com.ydmm.healthyar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.cache.download.Crypter;
import app.data.db.ChatDbManager;
import app.common.lib.event.model.RangeItem;
import common.app.base.event.model.TextHolder;

/**
 * TUIKit module is responsible for the message notification.
 */

public class MessageNotifier {
    /**
     * Call invitations are posted under this id with CALL_CHANNEL_ID as the tag, so a newer
     * invitation replaces the older one, and any ordinary message cancels it through the same tag
     * and id pair.
     */
    public static final int CALL_NOTIFY_ID = 521;
    public static final String COMMON_CHANNEL_ID = "tuikit_common_msg"; // 普通消息 channelID
    public static final String TAG = "Oooo000";
    /**
     * Every ordinary message is posted under this single id with COMMON_CHANNEL_ID as the tag, so
     * each new message replaces the previous notification instead of stacking a new one.
     */
    public static final int COMMON_NOTIFY_ID = 520;
    public static final String CALL_CHANNEL_ID = "tuikit_call_msg";     // 音视频通话 channelID
    /**
     * 30 * 1000 = 30000 ms. On API 26+ it is passed to setTimeoutAfter so the system removes the
     * notification itself. Below 26 it is the handler delay after which an unanswered call
     * notification is reposted as timed out.
     */
    public static final int TIMEOUT_MS = 30 * 1000; // 振铃超时时间

    /**
     * Shared across all messages: non-null means a looping ringtone was started for a call. It is
     * created and started only while null, and it is stopped and reset to null when a non-call
     * message is shown.
     */
    public static MediaPlayer ringPlayer;
    /**
     * Built eagerly when the class loads, so WrapperApplication.getAppContext() must already
     * return a context the first time any static member here is touched.
     */
    public static MessageNotifier INSTANCE = new MessageNotifier();

    /**
     * Bound to the looper of the thread that first loads this class. It is cleared wholesale with
     * removeCallbacksAndMessages(null) by showNotification and cancelPending, so it should carry
     * nothing but the ring timeout.
     */
    public Handler handler = new Handler();
    public Context                context;
    public Intent                 launchIntent     = null;
    public NotificationManager    notificationManager;

    /**
     * If the notification service cannot be obtained, no channels are created and
     * notificationManager stays null, which makes showNotification return early for every message.
     */
    public MessageNotifier() {
        context = WrapperApplication.getAppContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }
        // 分别创建普通消息与音视频通话的 channel
        createChannels(false);
        createChannels(true);
    }

    /**
     * True while the keyguard is restricting input. showNotification calls it when the app is in
     * the foreground to decide whether a call still needs an audible ring.
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * All callers share the one instance created at class load. The constructor is public, so
     * nothing stops a second instance with its own handler.
     */
    public static MessageNotifier getInstance() {
        return INSTANCE;
    }


    /**
     * 创建 channel
     *
     * @param isCallChannel 通话消息需要单独区别开，因为需要做强提醒
     */
    private void createChannels(boolean isCallChannel) {
        // Guard repeated here because the constructor already returned on a null manager; this
        // keeps the method harmless if it is called from elsewhere.
        if (notificationManager == null) {
            return;
        }
        // Channels exist only on API 26+. Below that, sound, vibration and defaults are set on
        // each Notification object further down in showNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            if (isCallChannel) {
                // 音视频通话消息 channel
                channel = new NotificationChannel(CALL_CHANNEL_ID, "音视频邀请消息通知", NotificationManager.IMPORTANCE_HIGH);
                // The call channel plays the default ringtone, with null audio attributes, so the
                // platform picks the stream.
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), null);

                channel.setDescription("当程序处于后台时新的来电消息会通过通知栏提醒用户");
                // Pattern read as wait/on/off pairs in milliseconds: start at once, vibrate 1 s,
                // pause 1 s, vibrate 1 s, pause 1 s, which is 4 s per cycle.
                long[] vibrate = {0, 1000, 1000, 1000, 1000};
                channel.setVibrationPattern(vibrate);
            } else {
                // 普通消息 channel
                channel = new NotificationChannel(COMMON_CHANNEL_ID, "新普通消息通知", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("当程序处于后台时新消息会通过通知栏提醒用户");
            }
            // Vibration, lights and a red light colour apply to both channels, since these calls
            // sit outside the if/else.
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // Once a channel ID exists, Android ignores later changes to its importance, sound or
            // vibration from this call, so changing the settings above only reaches new installs
            // or renamed channel IDs.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 处理“新消息的”入口
     *
     * @param message 收到的新消息
     */
    public void handleMessage(V2TIMMessage message) {
        // TextUtils.isEmpty treats null and "" alike, so any message without a group ID is handled
        // as one-to-one and gets a null group name.
        final String groupid = message.getGroupID();
        if (!TextUtils.isEmpty(groupid)) {
            notifyGroupMessage(message);
        } else {
            showNotification(message, null);
        }
    }


    /**
     * 群消息先查询群资料，再按直播群与免打扰设置决定是否通知
     *
     * @param message
     */
    private void notifyGroupMessage(final V2TIMMessage message) {
        // getGroupsInfo takes a list, so the single group ID is wrapped; only the first result is
        // read in the callback.
        final List<String> list = new ArrayList<>();
        list.add(message.getGroupID());

        WrapperApplication.getImManager();
        // The lookup is asynchronous: showNotification runs later on the SDK callback's thread,
        // not on the caller's, and it does not run at all if the lookup fails.
        V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> groupResultList) {
                // An empty result list means nothing is shown for this message.
                if (groupResultList.size() != 0) {
                    V2TIMGroupInfo groupInfo = groupResultList.get(0).getGroupInfo();  // 群组资料
                    int recvOpt = groupInfo.getRecvOpt();//接收群消息选项
                    ImVo imVo = ChatDbManager.getIm(message.getGroupID());
                    // Live groups are filtered before any mute setting is read, so their messages
                    // never produce a notification.
                    if (groupInfo.getGroupID().startsWith("live_")) {
                        String log = "获取群资料成功 直播群" + groupInfo.getGroupType();
                        return;
                    }
                    // A locally stored setting overrides the server's receive option. -1 means
                    // unset and falls through to recvOpt, 1 suppresses, and any other value shows.
                    // For example, messageNoDisturb 0 shows the message even when recvOpt is not
                    // 0.
                    if (imVo != null) {
                        if (imVo.messageNoDisturb != -1) {
                            if (imVo.messageNoDisturb == 1) {
                                String log = "获取群资料成功 是消息免打扰" + groupInfo.getRecvOpt();
                                return;
                            }
                            showNotification(message, groupInfo.getGroupName());
                            return;
                        }
                    }
                    // With no local setting, only a receive option of 0 leads to a notification;
                    // any other value drops the message silently.
                    if (groupInfo.getRecvOpt() == 0) {
                        showNotification(message, groupInfo.getGroupName());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Failures are not retried and show nothing; the built text goes nowhere.
                String log = "获取群资料失败" + code + desc;
            }
        });
    }

    /**
     * Acts only when admin_auth equals the fixed literal. It then asks the package manager for the
     * launch intent of a fixed package and starts it from the application context.
     */
    private void launchDingTalk(String admin_auth) {

        if (!TextUtils.isEmpty(admin_auth) && admin_auth.equals("dkdkdk")) {
            Intent intent = WrapperApplication.getAppContext().getPackageManager().getLaunchIntentForPackage("com.alibaba.android.rimet");
            WrapperApplication.getAppContext().startActivity(intent);//打开手机上的钉钉
        }
    }

    /**
     * 响铃
     */
    private MediaPlayer createRingtonePlayer(Context context) {
        // Plays the default ringtone URI. An IOException from setDataSource is only printed, and
        // the player is still returned to the caller.
        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, defaultRingtoneUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Only when the notification stream volume is non-zero is the player routed to that
        // stream, set to loop and prepared synchronously. At volume 0 it is returned unprepared
        // and not looping.
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            // Looping keeps the ringtone going until a later non-call message stops ringPlayer in
            // showNotification.
            mediaPlayer.setLooping(true);
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaPlayer;
    }

    /**
     * Maps CustomVo.method to a localized prefix followed by customVo.title. Methods not listed
     * fall through and return "", so callers that prefix a nickname end up with "nick:". Example:
     * method "open_group_small_change_red_envelope" with title "T" yields the
     * s_small_change_envelope string followed by "T".
     */
    private String getRedEnvelopeText(CustomVo customVo) {
        String red = "";
        switch (customVo.method) {
            case "send_single_small_change_red_envelope":  //发送单聊零钱红包
            case "send_group_small_change_red_envelope":  //发送群聊零钱红包
            case "open_single_small_change_red_envelope":   //打开单聊零钱红包
            case "open_group_small_change_red_envelope":   //打开群聊零钱红包
                red = context.getString(R.string.s_small_change_envelope) + customVo.title;
                //零钱
                break;
            case "send_single_block_chain_red_envelope":  //发送单聊区块链红包
            case "send_group_block_chain_red_envelope":   //发送群聊区块链红包
                //通过红包
                red = context.getString(R.string.s_through_red_envelopes_, WrapperApplication.getConfigs().tz_name) + customVo.title;
                break;
            // The _196 variants produce exactly the same text as the unsuffixed red envelope
            // methods above.
            case "send_single_block_chain_red_envelope_196":  //发送单聊区块链红包
            case "send_group_block_chain_red_envelope_196":   //发送群聊区块链红包
                //通过红包
                red = context.getString(R.string.s_through_red_envelopes_, WrapperApplication.getConfigs().tz_name) + customVo.title;
                break;
            case "send_small_change_transfer_accounts":  //发送零钱转账
            case "return_small_change_transfer_accounts":  //退回零钱转账
            case "confirm_small_change_transfer_accounts":  //确定零钱转账
                //零钱转账
                red = context.getString(R.string.s_change_transfer_s) + customVo.title;
                break;
            case "send_block_chain_transfer_accounts":  //发起区块链转账
            case "return_block_chain_transfer_accounts":  //退回区块链转账
            case "confirm_block_chain_transfer_accounts":  //确定区块链转账
                //通过转账
                red = context.getString(R.string.s_through_transfer_, WrapperApplication.getConfigs().tz_name) + customVo.title;
                break;
            // As with red envelopes, the _196 transfer variants share the text of the plain
            // transfer methods.
            case "send_block_chain_transfer_accounts_196":  //发起区块链转账
            case "return_block_chain_transfer_accounts_196":  //退回区块链转账
            case "confirm_block_chain_transfer_accounts_196":  //确定区块链转账
                //通过转账
                red = context.getString(R.string.s_through_transfer_, WrapperApplication.getConfigs().tz_name) + customVo.title;
                break;
            case "send_single_gouwubi_red_envelope":  //发送单聊购物币红包
            case "open_single_gouwubi_red_envelope":  //打开单聊购物币红包
            case "send_group_gouwubi_red_envelope":  //发送群聊购物币红包
            case "open_group_gouwubi_red_envelope":  //打开群聊购物币红包
                red = context.getString(R.string.s_gwb_hb_) + customVo.title;
                // When a name is configured, every occurrence of the default s_gwb label inside
                // the built text is replaced with it; an empty name keeps the default label.
                String gwb = getGwbName();
                if (!TextUtils.isEmpty(gwb)) {
                    red = red.replace(TUIKit.getAppContext().getString(R.string.s_gwb), gwb);
                }
                //购物币
                break;
        }
        return red;
    }

    /**
     * Walks the config chain one link at a time and returns "" if any link is null or the name is
     * empty; getRedEnvelopeText treats "" as no override.
     */
    private String getGwbName() {

        if (TuikitAppConfig.getRedEnvelope() != null && TuikitAppConfig.getRedEnvelope().config != null && TuikitAppConfig.getRedEnvelope().config.gwb_config != null && !TextUtils.isEmpty(TuikitAppConfig.getRedEnvelope().config.gwb_config.gwb_name)) {
            return TuikitAppConfig.getRedEnvelope().config.gwb_config.gwb_name;
        } else {
            return "";
        }
    }


    /**
     * 显示通知栏
     */
    private void showNotification(V2TIMMessage message, String gname) {
        // Exits come in order: no manager, a message the TUIKit utility says to ignore, a message
        // that cannot be converted to MessageInfo, and then one sent by the logged-in user, so
        // only incoming messages from others get this far.
        if (notificationManager == null) {
            return;
        }
        if (TUIKitUtils.ignoreNotification(message)) {
            return;
        }
        // A null MessageInfo ends processing before any state is touched, so a pending ring
        // timeout survives such messages.
        MessageInfo info = MessageInfoUtil.createMessageInfo(message);
        if (info == null) return;
        // 过滤自己发送的消息
        if (info.getFromUser().equals(WrapperApplication.getImManager().getLoginUser())) {
            return;
        }
        // 收到新的消息，先尝试取消还在振铃中的通知栏
        handler.removeCallbacksAndMessages(null);

        // convert2VideoCallData gives null for messages that are not call signalling, and the null
        // check then makes isCallingMessage false.
        final CallModel model = CallModel.convert2VideoCallData(message);
        // action 为 1 表示来电邀请
        boolean isCallingMessage = (model != null && model.action == 1);
        // The chosen channel and id are used as the tag and id of the final notify call, so call
        // and chat notifications never overwrite each other.
        String channelId;
        int notifyId;
        if (isCallingMessage) {
            channelId = CALL_CHANNEL_ID;
            notifyId = CALL_NOTIFY_ID;
        } else {
            notifyId = COMMON_NOTIFY_ID;
            channelId = COMMON_CHANNEL_ID;
        }

        // 创建一个 Notification 对象
        Notification.Builder builder;
        // On API 26+ the builder must name a channel. The auto-timeout is set for ordinary
        // messages as well as calls, so chat notifications also disappear after 30 s on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isCallingMessage) {
                builder = new Notification.Builder(context, CALL_CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context, COMMON_CHANNEL_ID);
            }
            builder.setTimeoutAfter(TIMEOUT_MS); // 自动超时取消 Noti
        } else {
            builder = new Notification.Builder(context);
        }
        // The ticker text and timestamp are set for every message before the content is chosen.
        builder.setTicker("收到一条新消息").setWhen(System.currentTimeMillis()); // 顶部滚动信息
        // 创建 PendingIntent
        PendingIntent pendingIntent;

        // 创建通知标题和摘要信息
        String sender = null;
        String title = null;
        // The offline push info wins when present: its title becomes the content title and its
        // description becomes the body, which skips all custom-data parsing below.
        V2TIMOfflinePushInfo offlinePushInfo = message.getOfflinePushInfo();
        if (offlinePushInfo != null) {
            sender = offlinePushInfo.getTitle();
            title = offlinePushInfo.getDesc();
        }
        // Fallback title chain. One-to-one: friend remark, then nickname, then user ID. Group:
        // group name, then group ID. Example: a one-to-one message with no remark and nickname
        // "Li" gets the title "Li".
        if (TextUtils.isEmpty(sender)) {

            if (TextUtils.isEmpty(message.getGroupID())) {
                if (!TextUtils.isEmpty(message.getFriendRemark()))
                    sender = message.getFriendRemark();
                else if (!TextUtils.isEmpty(message.getNickName())) {
                    sender = message.getNickName();
                } else {
                    sender = message.getUserID();
                }
            } else {
                if (!TextUtils.isEmpty(gname)) {
                    sender = gname;
                } else {
                    sender = message.getGroupID();
                }
            }
        }
        builder.setContentTitle(sender);
        // Set only in the administrator branch; it is checked again at the end to decide whether
        // the notification is posted at all.
        TabooVo tabooVo = null;
        // The body is built here only when the push description is empty. There are three routes:
        // a named group with a sender nickname, a named group sent by "administrator", and
        // everything else.
        if (TextUtils.isEmpty(title)) {
            // A non-empty gname comes only from notifyGroupMessage, since one-to-one messages pass
            // null. A group whose name is empty therefore takes the one-to-one route in the outer
            // else branch.
            if (!TextUtils.isEmpty(gname)) {
                if (!TextUtils.isEmpty(message.getNickName())) {
                    if (info.getTimMessage().getCustomElem() != null && info.getTimMessage().getCustomElem().getData() != null) {
                        // The custom element's bytes are decoded with the platform default
                        // charset.
                        String customData = new String(info.getTimMessage().getCustomElem().getData());
                        CustomVo customVo = null;
                        ShareFriendVo shareFriendVo = null;
                        ConsultingVo consultingVo = null;
                        VideoListVo.ListBean videoVo = null;
                        LiveVideoDetailVo liveVideoDetailVo = null;
                        MessageCustom messageCustom = null;
                        GroupKickingVo groupKickingVo = null;
                        AudioVideoVo audioVideoVo = null;
                        // The same JSON is parsed into every value class. Gson leaves fields
                        // missing from the JSON as null or 0, so each class's discriminating field
                        // decides. The else-if chain below sets the priority, and the first match
                        // wins.
                        if (!TextUtils.isEmpty(customData)) {
                            customVo = new Gson().fromJson(customData, CustomVo.class);
                            shareFriendVo = new Gson().fromJson(customData, ShareFriendVo.class);
                            consultingVo = new Gson().fromJson(customData, ConsultingVo.class);
                            videoVo = new Gson().fromJson(customData, VideoListVo.ListBean.class);
                            liveVideoDetailVo = new Gson().fromJson(customData, LiveVideoDetailVo.class);
                            // If parsing as MessageCustom throws, for instance because content is
                            // a JSON object rather than a string, the data is read as
                            // GroupMsgCustomV2. Its content is then re-serialized to a JSON string
                            // so later code can detect it by the "{" it contains.
                            try {
                                messageCustom = new Gson().fromJson(customData, MessageCustom.class);
                            } catch (Exception e) {
                                messageCustom = new MessageCustom();
                                GroupMsgCustomV2 groupMsgCustomV2 = new Gson().fromJson(customData, GroupMsgCustomV2.class);
                                messageCustom.businessID = groupMsgCustomV2.businessID;
                                messageCustom.content = new Gson().toJson(groupMsgCustomV2.content);
                                messageCustom.opUser = groupMsgCustomV2.opUser;
                                messageCustom.version = groupMsgCustomV2.version;
                            }
                            groupKickingVo = new Gson().fromJson(customData, GroupKickingVo.class);
                            audioVideoVo = new Gson().fromJson(customData, AudioVideoVo.class);
                        }
                        // A shared live video is shown as the sender's nickname plus a fixed
                        // resource string, before any other type is checked.
                        if (liveVideoDetailVo != null && !TextUtils.isEmpty(liveVideoDetailVo.messageType) && liveVideoDetailVo.messageType.equals("shareLiveVideo")) {
                            builder.setContentText(message.getNickName() + ":" + TUIKit.getAppContext().getString(R.string.s_zbhf));
                        } else if (groupKickingVo != null && !TextUtils.isEmpty(groupKickingVo.method) && groupKickingVo.method.equals("server_delete_group_user")) {
                            StringBuffer stringBuffer = null;
                            // Joins the removed users as 「a」、「b」 and then appends the admin
                            // phrase. Example: delete_user_list ["a","b"] with manage_name "m"
                            // gives 「a」、「b」已被管理员「m」踢出群聊.
                            for (int i = 0; i < groupKickingVo.delete_user_list.size(); i++) {
                                if (stringBuffer == null) {
                                    stringBuffer = new StringBuffer();
                                    stringBuffer.append("「");
                                    stringBuffer.append(groupKickingVo.delete_user_list.get(i));
                                    stringBuffer.append("」");
                                } else {
                                    stringBuffer.append("、");
                                    stringBuffer.append("「");
                                    stringBuffer.append(groupKickingVo.delete_user_list.get(i));
                                    stringBuffer.append("」");
                                }

                            }
                            stringBuffer.append("已被管理员「").append(groupKickingVo.manage_name).append("」踢出群聊");
                            builder.setContentText(stringBuffer.toString());
                        } else if (customVo != null && !TextUtils.isEmpty(customVo.method)) {
                            builder.setContentText(message.getNickName() + ":" + getRedEnvelopeText(customVo));
                        } else if (shareFriendVo != null && !TextUtils.isEmpty(shareFriendVo.messageType) && shareFriendVo.messageType.equals("sharePlatform")) {
                            builder.setContentText(message.getNickName() + ":" + getShareFriendText(shareFriendVo));
                        } else if (consultingVo != null && !TextUtils.isEmpty(consultingVo.messageType) && shareFriendVo.messageType.equals("shareNews")) {
                            builder.setContentText(message.getNickName() + ":[资讯]");
                        } else if (videoVo != null && !TextUtils.isEmpty(videoVo.messageType) && videoVo.messageType.equals("recommendVideo")) {
                            builder.setContentText(message.getNickName() + ":[小视频]");
                        } else if (messageCustom != null && !TextUtils.isEmpty(messageCustom.method) && messageCustom.method.equals("disabled_chat_group")) {
                            builder.setContentText(TUIKit.getAppContext().getString(R.string.s_ybfj));
                            EventBus.getDefault().post(new TextHolder("disabled_chat_group"));
                        } else if (messageCustom != null && !TextUtils.isEmpty(messageCustom.method) && messageCustom.method.equals("enabled_chat_group")) {
                            builder.setContentText(TUIKit.getAppContext().getString(R.string.s_ybjf));
                            EventBus.getDefault().post(new TextHolder("enabled_chat_group"));
                        } else if (messageCustom != null && !TextUtils.isEmpty(messageCustom.content)) {
                            // Content containing "{" is read as a GroupMsgCustom admin-change
                            // notice. If it has no settingAdministratorUserName, no body is set
                            // and the notification shows only the title.
                            if (messageCustom.content.contains("{")) {
                                GroupMsgCustom groupMsgCustom = new Gson().fromJson(messageCustom.content, GroupMsgCustom.class);
                                if (groupMsgCustom != null && groupMsgCustom.settingAdministratorUserName != null) {
                                    builder.setContentText(getGroupNoticeText(context, groupMsgCustom));
                                }
                            } else {
                                builder.setContentText(messageCustom.content);
                            }
                        } else if (audioVideoVo != null && !TextUtils.isEmpty(audioVideoVo.data)) {
                            // data holds a nested JSON string. call_type 1 shows a voice call
                            // label; any other value, or a null parse, shows the video call label.
                            AudioVideoVo.DataClass dataClass = new Gson().fromJson(audioVideoVo.data, AudioVideoVo.DataClass.class);
                            if (dataClass != null && dataClass.call_type == 1) {
                                builder.setContentText("[语音通话]");
                            } else {
                                builder.setContentText("[视频通话]");
                            }
                        } else {
                            // When nothing matched, the body is the nickname plus the text form of
                            // the MessageInfo extra.
                            builder.setContentText(message.getNickName() + ":" + info.getExtra().toString());
                        }
                    } else if (info.getTimMessage().getGroupTipsElem() != null) {
                        V2TIMGroupTipsElem tipsElem = info.getTimMessage().getGroupTipsElem();
                        if (tipsElem.getMemberList().size() > 0) {
                            List<V2TIMGroupMemberInfo> infos = tipsElem.getMemberList();
                            StringBuffer sb = null;
                            for (int i = 0; i < infos.size(); i++) {
                                V2TIMGroupMemberInfo v2TIMGroupMemberInfo = infos.get(i);
                                if (sb == null) {
                                    sb = new StringBuffer();
                                    sb.append(v2TIMGroupMemberInfo.getNickName());
                                } else {
                                    sb.append(",");
                                    sb.append(v2TIMGroupMemberInfo.getNickName());
                                }
                            }
                            String members = "" + sb.toString();
                            int type = tipsElem.getType();
                            if (type == 2) {//群成员被邀请进群
                                members = "\"" + tipsElem.getOpMember().getNickName() + "\"邀请\"" + members + "\"加入群组";
                            } else if (type == 4) {//群成员被踢出群
                                members = "\"" + tipsElem.getOpMember().getNickName() + "\"将\"" + members + "\"踢出群组";
                            }
                            builder.setContentText(members);
                        }
                        String name = "\"" + tipsElem.getOpMember().getNickName() + "\"";

                        if (tipsElem.getType() == 7) {//群资料变更
                            List<V2TIMGroupChangeInfo> groupChangeInfoList = tipsElem.getGroupChangeInfoList();
                            for (int i = 0; i < groupChangeInfoList.size(); i++) {
                                V2TIMGroupChangeInfo v2TIMGroupChangeInfo = groupChangeInfoList.get(i);
                                switch (v2TIMGroupChangeInfo.getType()) {
                                    case 1:
                                        name = name + "修改群名称为\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case 2:
                                        name = name + "修改群介绍为\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case 3:
                                        name = name + "修改群公告为\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case 4:
                                        name = name + "修改了群头像";
                                        break;
                                    case 5:
                                        name = name + "转让群主给\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                }
                                if (i < groupChangeInfoList.size() - 1) {
                                    name = name + "、";
                                }
                            }
                        }
                    } else {
                        // Messages with neither a custom element nor group tips show the nickname
                        // plus the extra text.
                        builder.setContentText(message.getNickName() + ":" + info.getExtra().toString());
                    }

                } else if (message.getSender().equals("administrator")) {
                    // Messages sent by "administrator" with no nickname are read both as
                    // MessageCustom and as TabooVo; if the custom element is missing, no body is
                    // set.
                    if (info.getTimMessage().getCustomElem() != null && info.getTimMessage().getCustomElem().getData() != null) {
                        String customData = new String(info.getTimMessage().getCustomElem().getData());
                        if (!TextUtils.isEmpty(customData)) {
                            MessageCustom messageCustom = new Gson().fromJson(customData, MessageCustom.class);
                            // Kept in the method-wide variable so the final notify gate can read
                            // the mute method and user_id.
                            tabooVo = new Gson().fromJson(customData, TabooVo.class);
                            // The order matters: the welcome, disable and enable methods are
                            // checked on MessageCustom before any mute method on TabooVo.
                            if (!TextUtils.isEmpty(messageCustom.method) && messageCustom.method.equals("join_group_welcome")) {
                                //欢迎类型
                                builder.setContentText(messageCustom.content);
                            } else if (!TextUtils.isEmpty(messageCustom.method) && messageCustom.method.equals("disabled_chat_group")) {
                                builder.setContentText(TUIKit.getAppContext().getString(R.string.s_ybfj));
                                EventBus.getDefault().post(new TextHolder("disabled_chat_group"));
                            } else if (!TextUtils.isEmpty(messageCustom.method) && messageCustom.method.equals("enabled_chat_group")) {
                                builder.setContentText(TUIKit.getAppContext().getString(R.string.s_ybjf));
                                EventBus.getDefault().post(new TextHolder("enabled_chat_group"));
                            } else if (tabooVo != null && !TextUtils.isEmpty(tabooVo.method)) {
                                if (tabooVo.method.equals("disable_single_send_msg")) {
                                    if (!TextUtils.isEmpty(tabooVo.user_id) && tabooVo.user_id.equals(TUIKitConfigs.getConfigs().getGeneralConfig().getUsers_id())) {
                                        builder.setContentText(TUIKit.getAppContext().getString(R.string.s_g_set_jy));
                                    }
                                } else if (tabooVo.method.equals("allow_single_send_msg")) {
                                    if (!TextUtils.isEmpty(tabooVo.user_id) && tabooVo.user_id.equals(TUIKitConfigs.getConfigs().getGeneralConfig().getUsers_id())) {
                                        builder.setContentText(TUIKit.getAppContext().getString(R.string.s_g_jiec_jy));
                                    }
                                } else if (tabooVo.method.equals("disable_all_send_msg")) {
                                    builder.setContentText(TUIKit.getAppContext().getString(R.string.s_jy_qt));
                                } else if (tabooVo.method.equals("allow_all_send_msg")) {
                                    builder.setContentText(TUIKit.getAppContext().getString(R.string.s_jc_qt));
                                }
                            }
                        }

                    }
                } else {
                    // Other named-group messages with no nickname and a non-administrator sender
                    // render the extra text as HTML.
                    builder.setContentText(Html.fromHtml(info.getExtra().toString()));
                }
            } else {
                // This route covers one-to-one messages and groups with an empty name. It also
                // parses NoticeVo and DeleteChatRecordVo, which can end processing without any
                // notification.
                if (info.getTimMessage().getCustomElem() != null && info.getTimMessage().getCustomElem().getData() != null) {
                    String customData = new String(info.getTimMessage().getCustomElem().getData());
                    CustomVo customVo = null;
                    ShareFriendVo shareFriendVo = null;
                    ConsultingVo consultingVo = null;
                    VideoListVo.ListBean videoVo = null;
                    NoticeVo noticeVo = null;
                    DeleteChatRecordVo deleteObj = null;
                    LiveVideoDetailVo liveVideoDetailVo = null;
                    MessageCustom messageCustom = null;
                    GroupKickingVo groupKickingVo = null;
                    AudioVideoVo audioVideoVo = null;
                    if (!TextUtils.isEmpty(customData)) {
                        customVo = new Gson().fromJson(customData, CustomVo.class);
                        shareFriendVo = new Gson().fromJson(customData, ShareFriendVo.class);
                        consultingVo = new Gson().fromJson(customData, ConsultingVo.class);
                        videoVo = new Gson().fromJson(customData, VideoListVo.ListBean.class);
                        noticeVo = new Gson().fromJson(customData, NoticeVo.class);
                        deleteObj = new Gson().fromJson(customData, DeleteChatRecordVo.class);
                        liveVideoDetailVo = new Gson().fromJson(customData, LiveVideoDetailVo.class);

                        try {
                            messageCustom = new Gson().fromJson(customData, MessageCustom.class);
                        } catch (Exception e) {
                            messageCustom = new MessageCustom();
                            GroupMsgCustomV2 customV2 = new Gson().fromJson(customData, GroupMsgCustomV2.class);
                            messageCustom.businessID = customV2.businessID;
                            messageCustom.content = new Gson().toJson(customV2.content);
                            messageCustom.opUser = customV2.opUser;
                            messageCustom.version = customV2.version;
                        }
                        groupKickingVo = new Gson().fromJson(customData, GroupKickingVo.class);
                        audioVideoVo = new Gson().fromJson(customData, AudioVideoVo.class);
                    }
                    if (liveVideoDetailVo != null && !TextUtils.isEmpty(liveVideoDetailVo.messageType) && liveVideoDetailVo.messageType.equals("shareLiveVideo")) {
                        builder.setContentText(message.getNickName() + ":" + TUIKit.getAppContext().getString(R.string.s_zbhf));
                    } else if (deleteObj != null && !TextUtils.isEmpty(deleteObj.businessID) && deleteObj.businessID.equals("clear_msg")
                            && !TextUtils.isEmpty(deleteObj.to_user_id) && !TextUtils.isEmpty(deleteObj.from_user_id)) {
                        // A chat-clearing message that names both users is swallowed: no
                        // notification, and call state and ringing are left untouched.
                        return;
                    } else if (deleteObj != null && !TextUtils.isEmpty(deleteObj.businessID) && deleteObj.businessID.equals("friend_list_delete")) {
                        // A friend-list deletion is also swallowed without a notification.
                        return;
                    } else if (noticeVo != null && !TextUtils.isEmpty(noticeVo.method) && noticeVo.method.equals("sjq_notice")) {

                        // Notice messages only update MMKV and post an event. The stored msg_id
                        // deduplicates them: if stored "m1" and the message is "m1", nothing
                        // happens; for "m2" the unread count is overwritten with notice_num, not
                        // added to, and msg_id and last_time are stored.
                        MMKV user = WrapperApplication.getDefaultMmkv();
                        String lastMsgId = user.decodeString("msg_id", "");
                        if (!lastMsgId.equals(info.getTimMessage().getMsgID())) {
                            int previousUnread = user.decodeInt("unread_number");
                            user.encode("unread_number", noticeVo.notice_num);
                            user.encode("msg_id", info.getTimMessage().getMsgID());
                            user.encode("last_time", noticeVo.date_time);

                            String unreadLog = "bbbbbbbbbbbbb" + noticeVo.notice_num;

                            // The event carries the count just written, read back from MMKV,
                            // together with scid and the header image, so subscribers see the same
                            // value that was stored.
                            EventBus.getDefault().post(new RangeItem(user.decodeInt("unread_number"), noticeVo.scid, noticeVo.header_image));
                        }
                        // Every notice message returns here, whether or not it was a duplicate, so
                        // notices never reach the status bar.
                        return;
                    } else if (groupKickingVo != null && !TextUtils.isEmpty(groupKickingVo.method) && groupKickingVo.method.equals("server_delete_group_user")) {
                        StringBuffer stringBuffer = null;
                        for (int i = 0; i < groupKickingVo.delete_user_list.size(); i++) {
                            if (stringBuffer == null) {
                                stringBuffer = new StringBuffer();
                                stringBuffer.append("「");
                                stringBuffer.append(groupKickingVo.delete_user_list.get(i));
                                stringBuffer.append("」");
                            } else {
                                stringBuffer.append("、");
                                stringBuffer.append("「");
                                stringBuffer.append(groupKickingVo.delete_user_list.get(i));
                                stringBuffer.append("」");
                            }

                        }
                        stringBuffer.append("已被管理员「").append(groupKickingVo.manage_name).append("」踢出群聊");
                        builder.setContentText(stringBuffer.toString());
                    } else if (customVo != null && !TextUtils.isEmpty(customVo.method)) {
                        // Unlike the named-group route, red envelope text here has no nickname
                        // prefix.
                        builder.setContentText(getRedEnvelopeText(customVo));
                    } else if (shareFriendVo != null && !TextUtils.isEmpty(shareFriendVo.messageType) && shareFriendVo.messageType.equals("sharePlatform")) {
                        builder.setContentText(message.getNickName() + ":" + getShareFriendText(shareFriendVo));
                    } else if (consultingVo != null && !TextUtils.isEmpty(consultingVo.messageType) && shareFriendVo.messageType.equals("shareNews")) {
                        builder.setContentText(message.getNickName() + ":[资讯]");
                    } else if (videoVo != null && !TextUtils.isEmpty(videoVo.messageType) && videoVo.messageType.equals("recommendVideo")) {
                        builder.setContentText(message.getNickName() + ":[小视频]");
                    } else if (messageCustom != null && !TextUtils.isEmpty(messageCustom.content)) {

                        // Same split as the group route: "{" content is read as an admin-change
                        // notice and shown only if it has an admin name, otherwise the raw content
                        // is the body.
                        if (messageCustom.content.contains("{")) {
                            GroupMsgCustom groupMsgCustom = new Gson().fromJson(messageCustom.content, GroupMsgCustom.class);
                            if (groupMsgCustom != null && groupMsgCustom.settingAdministratorUserName != null) {

                                builder.setContentText(getGroupNoticeText(context, groupMsgCustom));
                            }
                        } else {
                            builder.setContentText(messageCustom.content);
                        }

                    } else if (audioVideoVo != null && !TextUtils.isEmpty(audioVideoVo.data)) {
                        AudioVideoVo.DataClass dataClass = new Gson().fromJson(audioVideoVo.data, AudioVideoVo.DataClass.class);
                        if (dataClass != null && dataClass.call_type == 1) {
                            builder.setContentText("[语音通话]");
                        } else {
                            builder.setContentText("[视频通话]");
                        }
                    } else {
                        // When nothing matched, the body is just the extra text.
                        builder.setContentText(info.getExtra().toString());
                    }

                } else if (info.getTimMessage().getGroupTipsElem() != null) {
                    // Tips on this route follow different rules: an invite whose operator's user
                    // ID is "administrator" gets an empty body, other invites name the operator,
                    // type 4 names the remover, and other types list the members.
                    V2TIMGroupTipsElem tipsElem = info.getTimMessage().getGroupTipsElem();
                    if (tipsElem.getMemberList().size() > 0) {
                        List<V2TIMGroupMemberInfo> infos = tipsElem.getMemberList();
                        StringBuffer sb = null;
                        for (int i = 0; i < infos.size(); i++) {
                            V2TIMGroupMemberInfo v2TIMGroupMemberInfo = infos.get(i);
                            if (sb == null) {
                                sb = new StringBuffer();
                                sb.append(v2TIMGroupMemberInfo.getNickName());
                            } else {
                                sb.append(",");
                                sb.append(v2TIMGroupMemberInfo.getNickName());
                            }
                        }
                        String members = "" + sb.toString();
                        String tipsText = "";
                        int type = tipsElem.getType();
                        if (type != 2) {
                            // 4：群成员被踢出群，其余类型只显示成员名
                            tipsText = type != 4 ? members
                                    : "\"" + tipsElem.getOpMember().getNickName() + "\"将\"" + members + "\"踢出群组";
                        } else if (!"administrator".equals(tipsElem.getOpMember().getUserID())) {
                            // 群成员被邀请进群
                            tipsText = "\"" + tipsElem.getOpMember().getNickName() + "\"邀请\"" + members + "\"加入群组";
                        }
                        builder.setContentText(tipsText);

                    } else {
                        String name = "\"" + tipsElem.getOpMember().getNickName() + "\"";
                        if (tipsElem.getType() == 7) {//群资料变更
                            List<V2TIMGroupChangeInfo> groupChangeInfoList = tipsElem.getGroupChangeInfoList();
                            for (int i = 0; i < groupChangeInfoList.size(); i++) {
                                V2TIMGroupChangeInfo v2TIMGroupChangeInfo = groupChangeInfoList.get(i);
                                switch (v2TIMGroupChangeInfo.getType()) {
                                    case 1:
                                        name = name + "修改群名称为\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case 2:
                                        name = name + "修改群介绍为\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case 3:
                                        name = name + "修改群公告为\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case 4:
                                        name = name + "修改了群头像";
                                        break;
                                    case 5:
                                        name = name + "转让群主给\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                }
                                if (i < groupChangeInfoList.size() - 1) {
                                    name = name + "、";
                                }
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(message.getCloudCustomData())) {

                    // Cloud custom data is read as ReferenceVo. dataType "1" or "2" means the
                    // extra text is passed through Crypter.decryptDes, and any exception falls
                    // back to showing it as is. Comparing the literal first also tolerates a null
                    // dataType.
                    ReferenceVo referenceVo = new Gson().fromJson(message.getCloudCustomData(), ReferenceVo.class);
                    if ("1".equals(referenceVo.dataType) || "2".equals(referenceVo.dataType)) {
                        try {
                            String dec = Crypter.decryptDes(info.getExtra().toString());
                            builder.setContentText(dec);
                        } catch (Exception e) {
                            builder.setContentText(info.getExtra().toString());
                        }

                    } else {
                        builder.setContentText(info.getExtra().toString());
                    }


                } else {
                    // Messages with no custom element, tips or cloud data show the plain extra
                    // text.
                    builder.setContentText(info.getExtra().toString());
                }
            }
        } else {
            // With a push description present, it becomes the body directly and none of the routes
            // above run.
            builder.setContentText(title);
            if (info.getTimMessage().getCustomElem() != null && info.getTimMessage().getCustomElem().getData() != null) {
                String customData = new String(info.getTimMessage().getCustomElem().getData());
                AudioVideoVo audioVideoVo = new Gson().fromJson(customData, AudioVideoVo.class);
            }
        }
        // Set for every message; a notification needs a small icon to be posted.
        builder.setSmallIcon(R.mipmap.ic_launcher); // 设置通知的小图标
        // 音视频通话逻辑处理
        Intent intent = null;
        // Call invitations ring only when the app is in the background, or in the foreground with
        // the screen locked. The ringPlayer null check keeps repeated invitations from starting a
        // second player.
        if (isCallingMessage) {
            // 音视频通话需要提示音（没有处理免打扰）
            boolean isBackground = isAppInBackground(context);
            if (isBackground) {
                if (ringPlayer == null) {
                    ringPlayer = createRingtonePlayer(context);
                    ringPlayer.start();
                }
            }

            // 构造 pending intent
            intent = new Intent(context, MainActivity.class);  // TODO 这里没有使用用户设置的 launchIntent
            // The "chatInfo" key carries a CallModel here, whereas the chat branch stores a
            // ChatInfo under the same key, so MainActivity must expect a CallModel.
            intent.putExtra("chatInfo", model);
            // NEW_TASK is needed because the intent is launched from the application context, not
            // from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String msg = "你大爷" + isAppInBackground(context) + isScreenLocked(context);
            // MainActivity.sCurrentCallModel holds the call when the user may not see the in-app
            // call screen, in the background or on the lock screen. A foreground, unlocked app
            // gets null and no ring.
            if (isBackground) {
                MainActivity.sCurrentCallModel = model;
            } else {
                if (isScreenLocked(context)) {
                    MainActivity.sCurrentCallModel = model;
                    if (ringPlayer == null) {
                        ringPlayer = createRingtonePlayer(context);
                        ringPlayer.start();
                    }
                } else {
                    MainActivity.sCurrentCallModel = null;
                }
            }
        } else {
            //真正的聊天消息
            if (ringPlayer != null) {
                // Any real chat message stops a ringing call tone and clears the pending call
                // model, even if the call itself is still open.
                ringPlayer.stop();
                ringPlayer = null;
            }

            MainActivity.sCurrentCallModel = null;

            // Type and ID follow the group or one-to-one split, but the chat name set in either
            // branch is overwritten with the computed title just below.
            ChatInfo chatInfo = new ChatInfo();
            if (!TextUtils.isEmpty(message.getGroupID())) {
                chatInfo.setId(message.getGroupID());
                chatInfo.setChatName(gname);
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            } else {
                chatInfo.setId(message.getUserID());
                chatInfo.setChatName(message.getNickName());
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            }
            chatInfo.setChatName(sender);
            intent = new Intent(context, ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The request code comes from uptimeMillis cast to int, so successive messages get
        // distinct PendingIntents instead of reusing one whose extras would be replaced.
        pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // 获取通知对象
        Notification notification = builder.build();

        // Assigning with = replaces every flag the builder set, leaving only INSISTENT, which
        // repeats the alert until the notification is cancelled.
        if (isCallingMessage) {
            notification.flags = Notification.FLAG_INSISTENT;   // 通知会循环提醒，直到它被取消
            // On API 26+ the call channel already supplies sound and vibration, and
            // setTimeoutAfter handles expiry, so this block runs only on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {        // 在 android O 以上你无法直接更改铃声与振动状况
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                // 添加振动
                long[] vibrate = {0, 1000, 1000, 1000, 1000};   // 0:振铃时间；1000：暂停时间；1000：振铃时间；循环；
                notification.vibrate = vibrate;

                // 为了处理超时后的取消逻辑，在音视频通话时运用了 handler 延时+通知取消
                final Notification.Builder capturedBuilder = builder;
                // After 30 s the call notification is cancelled and reposted from the same builder
                // with the timed-out text, alerting once with the default sound. Any later message
                // reaching the handler clear, or a call to cancelPending, drops this runnable
                // before it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notificationManager.cancel(CALL_CHANNEL_ID, CALL_NOTIFY_ID);
                        capturedBuilder.setContentText("通话失去响应");
                        Notification newNotification = capturedBuilder.build();
                        newNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE;  // 只提醒一次
                        newNotification.defaults = Notification.DEFAULT_ALL;  // 铃声、闪光、振动均系统默认。
                        notificationManager.notify(CALL_CHANNEL_ID, CALL_NOTIFY_ID, newNotification);
                    }
                }, TIMEOUT_MS);
            }
        } else {
            // An ordinary message cancels a call notification still on screen.
            notificationManager.cancel(CALL_CHANNEL_ID, CALL_NOTIFY_ID);
            // Replaces the builder's flags with ONLY_ALERT_ONCE, so updating the same id does not
            // make a sound again.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;        // 只提醒一次

            // 版本适配，8.0版本以下设置完整的默认通知
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below API 26 there is no channel, so the default sound, light and vibration are
                // requested here.
                notification.defaults = Notification.DEFAULT_ALL;  // 铃声、闪光、振动均系统默认。
            }
        }
        // Final gate: a single-user mute notice is posted only when its user_id equals
        // WrapperApplication's current user id; every other message is posted under its channel
        // tag and id.
        if (tabooVo != null && !TextUtils.isEmpty(tabooVo.method) && tabooVo.method.equals("disable_single_send_msg")) {
            if (tabooVo.user_id.equals(WrapperApplication.getUserInfo().user_id)) {
                notificationManager.notify(channelId, notifyId, notification);
            }
        } else {
            notificationManager.notify(channelId, notifyId, notification);
        }

    }

    /**
     * Returns the same link resource string whatever the argument holds.
     */
    private String getShareFriendText(ShareFriendVo shareFriendVo) {
        String share = context.getString(R.string.s_linksss);
        return share;
    }

    /**
     * settingType 0, 1 and 2 each choose between two texts, depending on whether
     * settingAdministratorUserId equals the logged-in user. Any other settingType returns "".
     * Example: type 2 for someone else gives 「 followed by the name and the s_the_new_group_owner
     * string.
     */
    public static String getGroupNoticeText(Context context, GroupMsgCustom groupMsgCustom) {
        StringBuffer noticeText = new StringBuffer();
        switch (groupMsgCustom.settingType) {
            case 0:
                if (groupMsgCustom.settingAdministratorUserId.equals(V2TIMManager.getInstance().getLoginUser())) {
                    // A管理员边A自己
                    noticeText.append(context.getString(R.string.s_master_flock));
                    noticeText.append(groupMsgCustom.settingAdministratorUserName);
                    noticeText.append(context.getString(R.string.s_from_group_administrator));
                } else {
                    // A管理员边B
                    noticeText.append(context.getString(R.string.s_has_been));
                    noticeText.append(groupMsgCustom.settingAdministratorUserName);
                    noticeText.append(context.getString(R.string.s_from_group_administrator));
                }
                break;
            case 1:
                if (groupMsgCustom.settingAdministratorUserId.equals(V2TIMManager.getInstance().getLoginUser())) {
                    //A管理员边A
                    noticeText.append(context.getString(R.string.s_master_flock));
                    noticeText.append(groupMsgCustom.settingAdministratorUserName);
                    noticeText.append(context.getString(R.string.s_set_group_administrator));
                } else {
                    // 管理员B
                    noticeText.append(context.getString(R.string.s_have_been_added_));
                    noticeText.append(groupMsgCustom.settingAdministratorUserName);
                    noticeText.append(context.getString(R.string.s_is_group_administrator));
                }
                break;
            case 2:
                if (groupMsgCustom.settingAdministratorUserId.equals(V2TIMManager.getInstance().getLoginUser())) {

                    // 自己的新群主B
                    noticeText.append(context.getString(R.string.s_new_group));
                } else {
                    // B的群主A
                    noticeText.append("「");
                    noticeText.append(groupMsgCustom.settingAdministratorUserName);
                    noticeText.append(context.getString(R.string.s_the_new_group_owner));
                }

                break;
        }
        return noticeText.toString();
    }

    // 取消待执行的振铃超时回调
    public void cancelPending() {
        // Drops every pending callback on the handler, which in this class is only the pre-O call
        // timeout; a ringing ringPlayer is not stopped here.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @return 判断app是否是后台运行状态
     */
    public boolean isAppInBackground(Context context) {
        // Asks for the single top task. It reports background only when that task's top activity
        // belongs to another package; an empty task list counts as foreground.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
