package com.example.chaoyun;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.backend.TestBackend;
import com.example.chaoyun.module.im.ImActivity;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.im.ui.ChatActivityV2;
import com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** IM group and chat jobs: a group red envelope's amount, a video picked as report evidence (backend + IM stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class ImGroupJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        com.tencent.imsdk.v2.IMService.restart();
    }

    private static MemberVo signInWithIm(String phone) throws Exception {
        MemberVo member = TestUsers.signIn(phone);
        TestUsers.imLogin(member);
        return member;
    }

    private static ChatInfo chatWith(int type, String id, String name) {
        ChatInfo chat = new ChatInfo();
        chat.setType(type);
        chat.setId(id);
        chat.setChatName(name);
        return chat;
    }

    /** The amount typed as 10 and then cut to 0 (its 1 deleted): 0 is what is paid, so sending is refused. */
    @Test
    public void groupRedEnvelopeAmountCutToZeroIsNotSentAsTheOldAmount() throws Exception {
        MemberVo a = signInWithIm(TestUsers.register());
        com.example.backend.WalletApi.setBalance(a.user_id, "20.00");
        TestUsers.setPayPassword(a, "246810");
        TestUsers.openMainScreen(a);
        GroupRedEnvelopeActivity send = Robolectric.buildActivity(GroupRedEnvelopeActivity.class,
                GroupRedEnvelopeActivity.newIntent(RuntimeEnvironment.getApplication(), chatWith(2, "group", "Team"), 0)).setup().get();
        TestUsers.settle();
        send.etInputRedNumber.setText("1");
        send.etInputRedAmount.setText("10");
        send.etInputRedAmount.setText("0");
        assertEquals("0.00", send.tvPayMoney.getText().toString());
        TestUsers.click(send.findViewById(R.id.tv_input_red_baoc));
        assertEquals(send.getString(R.string.s_less_than), ShadowToast.getTextOfLatestToast());
    }

    /** A video picked in the chat as report evidence comes back to the report with its address. */
    @Test
    public void videoPickedAsReportEvidenceKeepsItsAddress() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        MemberVo b = signInWithIm(TestUsers.register());
        java.io.File cover = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "evidence.png");
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "evidence.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.nio.file.Files.write(clip.toPath(), "a clip".getBytes());
        V2TIMMessageManager im = V2TIMManager.getMessageManager();
        V2TIMMessage video = im.createVideoMessage(clip.getPath(), "mp4", 1, cover.getPath());
        String address = TestUsers.<String>await(cb -> video.getVideoElem().getVideoUrl(cb));
        im.sendMessage(video, a.user_id, null, 0, false, null, null);

        signInWithIm(phoneA);
        TestUsers.openMainScreen(a);
        com.example.chaoyun.WrapperApplication.setEnhanceConfig(null);
        ImActivity imTab = Robolectric.buildActivity(ImActivity.class).setup().get();
        imTab.fragment.setUserVisibleHint(true);
        idleUntil(() -> com.example.chaoyun.WrapperApplication.getEnhanceConfig() != null);
        ChatActivityV2 evidence = Robolectric.buildActivity(ChatActivityV2.class,
                ChatActivityV2.newChatIntent(RuntimeEnvironment.getApplication(), chatWith(1, b.user_id, b.nick_name), 1)).setup().get();
        idleUntil(() -> evidence.chatFragment != null && evidence.chatFragment.chatLayout != null
                && evidence.chatFragment.chatLayout.getMessageListAdapter().mDataSource.size() > 0);
        androidx.recyclerview.widget.RecyclerView messages = evidence.chatFragment.chatLayout.getMessageLayout();
        messages.measure(1080, 1920);
        messages.layout(0, 0, 1080, 1920);
        TestUsers.click(((android.view.ViewGroup) messages.findViewHolderForAdapterPosition(1).itemView).getChildAt(1));
        assertEquals("确定(1)", evidence.chatFragment.tv_sel_complaint.getText().toString());
        TestUsers.click(evidence.chatFragment.tv_sel_complaint);
        idleUntil(evidence::isFinishing);
        assertTrue(evidence.isFinishing());
        JsonArray picked = JsonParser.parseString(Shadows.shadowOf(evidence).getResultIntent().getStringExtra("msg_list")).getAsJsonArray();
        assertEquals(1, picked.size());
        com.google.gson.JsonObject item = picked.get(0).getAsJsonObject();
        assertEquals(3, item.get("msg_type").getAsInt());
        assertEquals(address, item.has("content") ? item.get("content").getAsString() : null);
    }
}
