package com.tencent.qcloud.tim.uikit.modules.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatLayoutTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        TUIKit.init(activity.getApplication(), 1400000001, configs);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login(String user) {
        V2TIMManager.getInstance().login(user, "sig-" + user, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
    }

    private ChatLayout openChat(String peer) {
        ChatLayout layout = new ChatLayout(activity);
        activity.setContentView(layout);
        layout.initDefault();
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(peer);
        info.setChatName(peer);
        layout.setChatInfo(info);
        idle();
        return layout;
    }

    private static List<V2TIMMessage> history(String peer) {
        final List<V2TIMMessage> out = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                out.addAll(list);
            }
        });
        idle();
        return out;
    }

    @Test
    public void typedMessageReachesTheOtherUsersConversation() {
        login("alice1");
        ChatLayout layout = openChat("bob1");
        layout.getInputLayout().getInputText().setText("hello bob");
        layout.getInputLayout().sendMsg(layout.getInputLayout().getInputText().getText().toString());
        idle();

        MessageInfo shown = layout.getMessageListAdapter().getItem(1);
        assertEquals("hello bob", shown.getExtra());
        assertEquals(MessageInfo.MSG_STATUS_SEND_SUCCESS, shown.getStatus());
        assertEquals("", layout.getInputLayout().getInputText().getText().toString());

        login("bob1");
        List<V2TIMMessage> bobs = history("alice1");
        assertEquals(1, bobs.size());
        assertEquals("hello bob", bobs.get(0).getTextElem().getText());
        assertEquals("alice1", bobs.get(0).getSender());
    }

    @Test
    public void openChatShowsHistoryAndNewMessagesFromThePeer() {
        login("carol1");
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("first"),
                "dave1", null, 0, false, null, null);
        idle();
        login("dave1");
        ChatLayout layout = openChat("carol1");
        assertEquals(1, layout.getMessageListAdapter().mDataSource.size());
        assertEquals("first", layout.getMessageListAdapter().getItem(1).getExtra());

        // The peer writes again while the chat is open; the message reaches this chat's list.
        login("carol1");
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("second"),
                "dave1", null, 0, false, null, null);
        idle();
        login("dave1");
        assertEquals(2, layout.getMessageListAdapter().mDataSource.size());
        assertEquals("second", layout.getMessageListAdapter().getItem(2).getExtra());
    }

    @Test
    public void filteredWordsAndBansStopSending() {
        login("erin1");
        ChatLayout layout = openChat("frank1");
        List<String> words = new ArrayList<>();
        words.add("spam");
        layout.getInputLayout().setKeyWords(words);
        layout.getInputLayout().sendMsg("buy spam now");
        layout.getInputLayout().fengJin(true);
        layout.getInputLayout().sendMsg("hello");
        idle();
        assertTrue(layout.getMessageListAdapter().mDataSource.isEmpty());
        assertTrue(history("frank1").isEmpty());
    }
}
