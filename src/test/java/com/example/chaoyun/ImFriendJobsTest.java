package com.example.chaoyun;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;

import com.example.backend.TestBackend;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity;
import com.example.chaoyun.module.im.ui.TransferDetailsActivity;
import com.example.chaoyun.module.me.ui.wallet.PassCardActivity;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IM money screens reached from a chat with a friend: a transfer's details and a red envelope's amount. */
@RunWith(RobolectricTestRunner.class)
public class ImFriendJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        com.tencent.imsdk.v2.IMService.restart();
    }

    @Test
    public void confirmedChainTransferLinksToThePassCard() throws Exception {
        MemberVo a = TestUsers.signIn(TestUsers.register());
        MemberVo b = TestUsers.signIn(TestUsers.register());
        String tid = com.example.backend.EnvelopeApi.transferSent("tz", "1", a.user_id, b.user_id, "2", "");
        TransferDetailsActivity details = Robolectric.buildActivity(TransferDetailsActivity.class,
                TransferDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), 2, tid, "1", false, a.nick_name)).setup().get();
        idleUntil(() -> details.tvTdOk.getVisibility() == android.view.View.VISIBLE);
        TestUsers.click(details.tvTdOk);
        idleUntil(() -> details.llCollectionDetails.getVisibility() == android.view.View.VISIBLE);
        TestUsers.click(details.llCollectionDetails);
        TestUsers.settle();
        assertEquals("1", TestUsers.started(PassCardActivity.class).getStringExtra("qianbao_id"));
    }

    @Test
    public void amountCutDownToZeroShowsAZeroTotal() throws Exception {
        MemberVo b = TestUsers.signIn(TestUsers.register());
        TestUsers.signIn(TestUsers.register());
        ChatInfo chat = new ChatInfo();
        chat.setType(1);
        chat.setId(b.user_id);
        chat.setChatName(b.nick_name);
        SingleChatRedEnvelopeActivity send = Robolectric.buildActivity(SingleChatRedEnvelopeActivity.class,
                SingleChatRedEnvelopeActivity.createIntent(RuntimeEnvironment.getApplication(), chat, SingleChatRedEnvelopeActivity.TYPE_SMALL_CHANGE)).setup().get();
        send.etInputAmount.setText("50");
        assertEquals("50.00", send.tvAllAmount.getText().toString());
        // The leading 5 deleted: the field holds "0".
        send.etInputAmount.getText().delete(0, 1);
        assertEquals("0", send.etInputAmount.getText().toString());
        assertEquals("0.00", send.tvAllAmount.getText().toString());
    }
}
