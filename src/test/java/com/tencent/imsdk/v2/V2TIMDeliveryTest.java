package com.tencent.imsdk.v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V2TIMDeliveryTest {
    private final V2TIMManager im = V2TIMManager.getInstance();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void init() {
        im.initSDK(RuntimeEnvironment.getApplication(), 1400000000, new V2TIMSDKConfig(), null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private V2TIMSendCallback<V2TIMMessage> sendCallback() {
        return new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String desc) {
                errors.add(code + " " + desc);
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
            }
        };
    }

    private static V2TIMCallback quiet() {
        return new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        };
    }

    @Test
    public void aMessageFromOneUserReachesTheOthersListenerAndConversation() {
        final List<String> received = new ArrayList<>();
        im.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                received.add(sender.getUserID() + ":" + new String(customData, StandardCharsets.UTF_8));
            }
        });
        im.login("alice", "sig-a", quiet());
        byte[] data = "{\"type\":\"gift\"}".getBytes(StandardCharsets.UTF_8);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data);
        V2TIMManager.getMessageManager().sendMessage(message, "bob", null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false, null, sendCallback());
        idle();
        assertEquals(Collections.emptyList(), received);

        im.logout(quiet());
        im.login("bob", "sig-b", quiet());
        idle();
        assertEquals(Collections.singletonList("alice:{\"type\":\"gift\"}"), received);

        final List<V2TIMConversation> conversations = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                errors.add(code + " " + desc);
            }

            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversations.addAll(result.getConversationList());
            }
        });
        idle();
        assertEquals(Collections.emptyList(), errors);
        assertEquals(1, conversations.size());
        V2TIMConversation conversation = conversations.get(0);
        assertEquals("c2c_alice", conversation.getConversationID());
        assertEquals(1, conversation.getUnreadCount());
        assertEquals("alice", conversation.getLastMessage().getSender());
        assertArrayEquals(data, conversation.getLastMessage().getCustomElem().getData());
    }

    @Test
    public void aBlockedSenderIsRefusedAndNothingIsDelivered() {
        im.login("carol", "sig-c", quiet());
        V2TIMManager.getFriendshipManager().addToBlackList(Collections.singletonList("dave"), null);
        im.logout(quiet());
        im.login("dave", "sig-d", quiet());
        String id = V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createTextMessage("hi"), "carol", null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, sendCallback());
        idle();
        assertNull(id);
        assertEquals(Collections.singletonList("20007 in the receiver's black list"), errors);
    }
}
