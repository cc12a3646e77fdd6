package com.example.chaoyun.module.me.ui.wallet;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.example.backend.TestBackend;
import com.example.backend.WalletApi;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The wallet against the backend stand-in: the balance and its change records, a top-up through
 * the cashier (the payment channel leaves the order unpaid; only the test's own markPaid settles
 * it), setting the payment password after an SMS check, and the withdrawal's own refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private MemberVo member;

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        // Before the app starts: it reads its base URLs once.
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        member = TestUsers.newSignedIn();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private WalletActivityV2 openWallet() throws Exception {
        WalletActivityV2 wallet = Robolectric.buildActivity(WalletActivityV2.class).setup().get();
        idleUntil(() -> wallet.changeMoney != null && wallet.wallet != null);
        return wallet;
    }

    @Test
    public void walletShowsTheBalanceAndTheChangeRecords() throws Exception {
        WalletApi.setBalance(member.user_id, "88.50");
        WalletActivityV2 wallet = openWallet();
        assertEquals("88.50", wallet.walletMoneyView.getText().toString());

        TestUsers.click(wallet.changeLayout);
        Intent open = TestUsers.started(ChangeDetailsActivity.class);
        assertEquals(ChangeDetailsActivity.class.getName(), open.getComponent().getClassName());
        ChangeDetailsActivity details = Robolectric.buildActivity(ChangeDetailsActivity.class, open).setup().get();
        TestUsers.settle();
        // No money moved yet: the record list is empty.
        assertEquals(0, details.changeAdapter.getData().size());
    }

    @Test
    public void topUpCreatesAnUnpaidOrderThatOnlyTheChannelsSettlementCredits() throws Exception {
        WalletActivityV2 wallet = openWallet();
        TestUsers.click(wallet.topUpView);
        Intent open = TestUsers.started(RechargeActivity.class);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, open).setup().get();

        TestUsers.click(recharge.findViewById(R.id.tv_save));
        assertEquals(string(R.string.s_enter_recharge_amount), ShadowToast.getTextOfLatestToast());

        recharge.etInpuRechargeMoney.setText("12.345");
        assertEquals("12.34", recharge.etInpuRechargeMoney.getText().toString());
        TestUsers.click(recharge.findViewById(R.id.tv_save));
        Intent cashierIntent = TestUsers.started(PayTypeActivityV2.class);
        PayTypeActivityV2 cashier = Robolectric.buildActivity(PayTypeActivityV2.class, cashierIntent).setup().get();
        idleUntil(() -> cashier.payTypeAdapter.getData().size() > 0);
        assertEquals("weipay", cashier.payTypeAdapter.getSelectedPayType());

        TestUsers.click(cashier.findViewById(R.id.tv_save));
        idleUntil(() -> !WalletApi.orders().isEmpty());
        TestUsers.settle();
        List<JsonObject> orders = WalletApi.orders();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("12.34", order.get("money").getAsString());
        assertFalse("the channel never reports paid here", order.get("paid").getAsBoolean());
        assertFalse(cashier.isFinishing());
        assertEquals("0.00", openWallet().walletMoneyView.getText().toString());

        assertTrue(WalletApi.markPaid(order.get("batchcode").getAsString()));
        assertEquals("12.34", openWallet().walletMoneyView.getText().toString());
    }

    @Test
    public void paymentPasswordIsSetAfterTheSmsCheckAndMustBeTypedTwiceAlike() throws Exception {
        InputVerificationCodeActivity verify = Robolectric.buildActivity(InputVerificationCodeActivity.class,
                InputVerificationCodeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        verify.etInputPhone.setText(member.phone);
        TestUsers.click(verify.findViewById(R.id.tv_get_code));
        idleUntil(() -> BackendServer.store().lastPhoneCode(member.phone) != null);
        TestUsers.settle();
        verify.etInputCode.setText(BackendServer.store().lastPhoneCode(member.phone));
        TestUsers.click(verify.findViewById(R.id.tv_submit));
        TestUsers.settle();
        Intent open = TestUsers.started(SettingPayPwdActivity.class);
        assertEquals(SettingPayPwdActivity.class.getName(), open.getComponent().getClassName());

        SettingPayPwdActivity setPwd = Robolectric.buildActivity(SettingPayPwdActivity.class, open).setup().get();
        setPwd.etPassword.setText("123456");
        wait(150);
        assertEquals("", setPwd.etPassword.getText().toString());
        setPwd.etPassword.setText("123450");
        wait(150);
        TestUsers.click(setPwd.tvCompletes);
        assertEquals(string(R.string.s_two_passwords_not_match), ShadowToast.getTextOfLatestToast());

        setPwd.etPassword.setText("123456");
        wait(150);
        TestUsers.click(setPwd.tvCompletes);
        idleUntil(() -> string(R.string.s_set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(string(R.string.s_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalRefusesAnEmptyOrTooSmallAmount() throws Exception {
        WalletApi.setBalance(member.user_id, "20.00");
        WalletActivityV2 wallet = openWallet();
        TestUsers.click(wallet.withdrawalView);
        Intent open = TestUsers.started(WithdrawalActivity.class);
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, open).setup().get();
        idleUntil(() -> withdrawal.withdrawalSetting != null);
        assertNotNull(withdrawal.withdrawalSetting.setting);

        TestUsers.click(withdrawal.findViewById(R.id.tv_withdrawal));
        assertEquals(string(R.string.s_input_withdrawal_amount), ShadowToast.getTextOfLatestToast());
        withdrawal.etWithdrawalMoney.setText("0.5");
        TestUsers.click(withdrawal.findViewById(R.id.tv_withdrawal));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(string(R.string.s_withdrawals_cannot)));
        assertTrue(WalletApi.withdrawals().isEmpty());
    }

    @Test
    public void invitationShowsTheCodeAndWhoRegisteredWithIt() throws Exception {
        com.tencent.imsdk.v2.IMService.restart();
        String inviter = member.phone;
        String invitee = TestUsers.register(inviter);
        TestUsers.imLogin(TestUsers.signIn(inviter));
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class,
                InvitationActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> invitation.adapter.getData().size() > 0);
        assertEquals(inviter, invitation.tvInvitationCode.getText().toString());
        assertEquals(1, invitation.adapter.getData().size());
        assertEquals("用户" + invitee.substring(7), invitation.adapter.getItem(0).nick_name);
    }

    @Test
    public void followsListShowsWhoIsFollowedAndUnfollowsFromTheRow() throws Exception {
        String followed = TestUsers.register();
        String followedId = String.valueOf(Long.parseLong(member.user_id) + 1);
        okhttp3.Request follow = new okhttp3.Request.Builder().url(BackendServer.baseUrl() + "api/user/attention_user.html")
                .header("usersign", member.user_sign)
                .post(new okhttp3.FormBody.Builder().add("f_user_id", followedId).build()).build();
        new okhttp3.OkHttpClient().newCall(follow).execute().close();

        com.example.chaoyun.module.me.vo.UserIndexVo me = new com.example.chaoyun.module.me.vo.UserIndexVo();
        me.user_id = member.user_id;
        com.example.chaoyun.module.me.ui.FansFocusOnActivity page = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.FansFocusOnActivity.class,
                com.example.chaoyun.module.me.ui.FansFocusOnActivity.newIntent(RuntimeEnvironment.getApplication(), 0, me)).setup().get();
        FansFocusFragment follows = (FansFocusFragment) page.fragments.get(0);
        idleUntil(() -> follows.adapter != null && follows.adapter.getData().size() > 0);
        assertEquals(1, follows.adapter.getData().size());
        com.example.chaoyun.module.me.vo.UserListVo.ListBean row = (com.example.chaoyun.module.me.vo.UserListVo.ListBean) follows.adapter.getItem(0);
        assertEquals(followedId, row.user_id);
        assertEquals("用户" + followed.substring(7), row.nick_name);
        assertEquals(1, row.is_attention);

        android.view.View unfollow = new android.view.View(page);
        unfollow.setId(R.id.tv_have_been_added);
        follows.adapter.getOnItemChildClickListener().onItemChildClick(follows.adapter, unfollow, 0);
        idleUntil(() -> row.is_attention == 0);
        assertEquals(0, row.is_attention);
    }

    @Test
    public void loginPasswordIsResetWithTheSmsCodeAndItsRules() throws Exception {
        TestUsers.openMainScreen(member);
        LoginPwdActivity reset = Robolectric.buildActivity(LoginPwdActivity.class,
                LoginPwdActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        assertEquals(member.phone, reset.etInputPhone.getText().toString());
        TestUsers.click(reset.findViewById(R.id.tv_get_code));
        idleUntil(() -> BackendServer.store().lastPhoneCode(member.phone) != null);
        TestUsers.settle();
        reset.etInputCode.setText(BackendServer.store().lastPhoneCode(member.phone));
        String[][] refused = {{"abc", "abc", "s_set_pwd"}, {"abcdef", "abcdef", "s_no_format"}, {"xyz789", "xyz780", "s_i_pwd"}};
        for (String[] r : refused) {
            reset.etInputPwd.setText(r[0]);
            reset.etReenterPassword.setText(r[1]);
            TestUsers.click(reset.findViewById(R.id.tv_submit));
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(r[2], "string", RuntimeEnvironment.getApplication().getPackageName());
            assertEquals(string(id), ShadowToast.getTextOfLatestToast());
        }
        reset.etInputPwd.setText("xyz789");
        reset.etReenterPassword.setText("xyz789");
        TestUsers.click(reset.findViewById(R.id.tv_submit));
        idleUntil(reset::isFinishing);
        assertTrue(reset.isFinishing());
        // The new password signs in.
        assertEquals(member.user_id, TestUsers.signIn(member.phone, "xyz789").user_id);
    }
}
