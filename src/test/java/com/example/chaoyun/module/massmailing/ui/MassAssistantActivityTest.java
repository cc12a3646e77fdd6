package com.example.chaoyun.module.massmailing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.google.gson.Gson;
import com.example.chaoyun.module.webview.WebTestSupport;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mass-mailing assistant, as the me page opens it: nobody selected, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class MassAssistantActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void sendingWithNoFriendSelectedIsRefused() throws Exception {
        WebTestSupport.signIn();
        // The IM tab loads the IM settings before the me page can open the assistant.
        WrapperApplication.setEnhanceConfig(new Gson().fromJson(
                WebTestSupport.post("api/im/get_enhance_config.html", null).get("data"), EnhanceConfigVo.class));
        MassAssistantActivity assistant = Robolectric.buildActivity(MassAssistantActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestUsers.click(assistant.findViewById(R.id.tv_selected_number));
        assertEquals(assistant.getString(R.string.s_please_select_user), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(assistant).getNextStartedActivity());
    }

    private static MemberVo signInWithIm(String phone) throws Exception {
        MemberVo member = TestUsers.signIn(phone);
        TestUsers.imLogin(member);
        return member;
    }

    /** Friends loaded from IM, one picked, a text sent to the picked friends: it reaches them. */
    @Test
    public void textIsSentToThePickedFriends() throws Exception {
        String phoneA = TestUsers.register();
        String phoneB = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        MemberVo b = signInWithIm(phoneB);
        TestUsers.<V2TIMFriendOperationResult>await(cb -> V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(a.user_id), cb));
        signInWithIm(phoneA);
        V2TIMFriendApplicationResult inbox = TestUsers.await(cb -> V2TIMManager.getFriendshipManager().getFriendApplicationList(cb));
        TestUsers.<V2TIMFriendOperationResult>await(cb -> V2TIMManager.getFriendshipManager().acceptFriendApplication(inbox.getFriendApplicationList().get(0), 1, cb));
        WrapperApplication.setEnhanceConfig(new Gson().fromJson(
                WebTestSupport.post("api/im/get_enhance_config.html", null).get("data"), EnhanceConfigVo.class));

        MassAssistantActivity assistant = Robolectric.buildActivity(MassAssistantActivity.class).setup().get();
        TestUsers.idleUntil(() -> assistant.adapter.getData().size() > 0);
        assertEquals(1, assistant.adapter.getData().size());
        RecyclerView list = assistant.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TestUsers.click(list.findViewHolderForAdapterPosition(0).itemView);
        TestUsers.click(assistant.findViewById(R.id.tv_selected_number));
        Intent open = TestUsers.started(MassMailingActivity.class);

        MassMailingActivity mass = Robolectric.buildActivity(MassMailingActivity.class, open).setup().get();
        assertEquals(1, mass.friends.size());
        assertEquals(b.user_id, mass.friends.get(0).identifier);
        // Typed and sent from the input bar, which hands the text over in mass mode.
        mass.chatLayout.getInputLayout().getInputText().setText("周末一起爬山");
        mass.chatLayout.getInputLayout().sendMsg("周末一起爬山");
        TestUsers.idleUntil(mass::isFinishing);
        assertTrue(mass.isFinishing());

        signInWithIm(phoneB);
        List<V2TIMMessage> got = TestUsers.await(cb -> V2TIMManager.getMessageManager().getC2CHistoryMessageList(a.user_id, 10, null, cb));
        assertEquals("周末一起爬山", got.get(0).getTextElem().getText());
    }
}
