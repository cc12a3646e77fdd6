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
import com.example.backend.OperatorSwitch;
import com.example.backend.TestBackend;
import com.example.backend.WalletApi;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.me.ui.RealActivity;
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
    /** The real-name fee's screen and the cashier it opened (realNameCashier). */
    private RealActivity real;
    private Intent cashierIntent;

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

    /** Lays the screen out as on a phone (1080 x 1920) and returns the first view with the id. */
    public static <T extends android.view.View> T laidOut(android.app.Activity screen, int id) {
        android.view.View root = screen.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root.findViewById(id);
    }

    /** Saves the laid-out screen to target/screens/NAME.png, to be looked at. */
    public static void screenshot(android.app.Activity screen, String name) throws Exception {
        android.view.View root = screen.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theWalletShowsItsEntriesAndTheChainCardAndEachBillHasOneSign() throws Exception {
        WalletApi.setBalance(member.user_id, "30.00");
        TestUsers.setPayPassword(member, "123456");
        post(member, "api/user_money/user_money_withdraw", "withdraw_money", "5", "withdraw_account", "card-1", "pay_pass", "123456");
        WalletActivityV2 wallet = openWallet();
        idleUntil(() -> wallet.adapter.getData().size() > 0);
        TextView chain = laidOut(wallet, R.id.iv_chain_balance);
        assertEquals(wallet.getString(R.string.s_chain_balance, "YUN"), chain.getText().toString());
        assertTrue(laidOut(wallet, R.id.tv_go_open).getHeight() > 0);
        assertEquals(string(R.string.s_top_up), wallet.topUpView.getText().toString());
        assertTrue(wallet.topUpView.getHeight() > 0 && wallet.withdrawalView.getHeight() > 0 && wallet.changeLayout.getHeight() > 0);
        screenshot(wallet, "wallet");

        TestUsers.click(wallet.changeLayout);
        ChangeDetailsActivity bills = Robolectric.buildActivity(ChangeDetailsActivity.class, TestUsers.started(ChangeDetailsActivity.class)).setup().get();
        idleUntil(() -> bills.changeAdapter.getData().size() > 0);
        assertEquals("-5.00", ((TextView) laidOut(bills, R.id.tv_change_num)).getText().toString());
        screenshot(bills, "wallet-bills");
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

    /** Who registered with the inviter's phone is listed, each row with the time they registered (the seed's form). */
    @Test
    public void invitationShowsTheCodeAndWhoRegisteredWithIt() throws Exception {
        com.tencent.imsdk.v2.IMService.restart();
        String inviter = member.phone;
        String invitee = TestUsers.register(inviter);
        String second = TestUsers.register(inviter);
        TestUsers.imLogin(TestUsers.signIn(inviter));
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class,
                InvitationActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> invitation.adapter.getData().size() > 0);
        assertEquals(inviter, invitation.tvInvitationCode.getText().toString());
        assertEquals(2, invitation.adapter.getData().size());
        assertEquals("用户" + invitee.substring(7), invitation.adapter.getItem(0).nick_name);
        assertEquals("用户" + second.substring(7), invitation.adapter.getItem(1).nick_name);
        assertEquals("2", invitation.tvInviteNumber.getText().toString());
        invitation.mRecyclerView.measure(1080, 1920);
        invitation.mRecyclerView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 2; i++) {
            TextView time = invitation.mRecyclerView.findViewHolderForAdapterPosition(invitation.adapter.getHeaderLayoutCount() + i)
                    .itemView.findViewById(R.id.tv_inv_user_time);
            assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        }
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

    /** Draws the list and taps the middle of its sticky month header at the top, as the video tab's test does. */
    private static void tapHeader(androidx.recyclerview.widget.RecyclerView list, int headerHeight) {
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, 540, headerHeight / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live income's month header shows the month's income and, apart from it, its real income (the stand-in's 0). */
    @Test
    public void theLiveIncomeMonthHeaderShowsTheRealIncomeApartFromTheIncome() throws Exception {
        MemberVo viewer = TestUsers.signIn(TestUsers.register());
        member = TestUsers.signIn(member.phone);
        post(member, "api/v197.live/get_push_url.html");
        com.example.backend.LiveApi.setBalance(viewer.user_id, 10);
        post(viewer, "api/live/send_gift.html", "live_id", com.example.backend.LiveApi.rooms().get(0).get("live_id").getAsString(), "gid", "2", "qty", "1");

        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class,
                MyIncomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> income.incomeVo != null && income.adapter.getData().size() > 0);
        com.example.chaoyun.module.me.vo.MyIncomeVo.ListDTO row = income.adapter.getItem(0);
        assertFalse(row.month_total_inner.equals(row.month_total_out));
        laidOut(income, R.id.mRecyclerView);
        tapHeader(income.mRecyclerView, widget.style.auto.layout.util.AutoUtils.scaleSize(88));
        assertEquals(string(R.string.s_exceptionals_) + row.month_total_inner, income.tvIncome.getText().toString());
        assertEquals(string(R.string.s_real_income_) + row.month_total_out, income.tvSpending.getText().toString());

        MyIncomeActivityV2 pages = Robolectric.buildActivity(MyIncomeActivityV2.class,
                MyIncomeActivityV2.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        MyLiveIncomeFragment live = (MyLiveIncomeFragment) pages.fragments.get(1);
        idleUntil(() -> live.incomeData != null && live.adapter.getData().size() > 0);
        laidOut(pages, R.id.mRecyclerView);
        tapHeader(live.mRecyclerView, live.billDecoration.headerHeight);
        assertEquals(string(R.string.s_real_income_) + row.month_total_out, live.tvSpending.getText().toString());
    }

    /** The area-code row opens the wheel of the server's codes. */
    @Test
    public void theLoginPasswordAreaCodeRowOpensTheServersCodes() throws Exception {
        TestUsers.openMainScreen(member);
        LoginPwdActivity reset = Robolectric.buildActivity(LoginPwdActivity.class,
                LoginPwdActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        // Tapped twice before the answer comes.
        TestUsers.click(reset.findViewById(R.id.ll_area_code));
        TestUsers.click(reset.findViewById(R.id.ll_area_code));
        idleUntil(() -> reset.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity") != null);
        TestUsers.settle();
        assertNotNull(reset.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity"));
        assertEquals(java.util.Arrays.asList("+86", "+852", "+65"), reset.areaCodes);
    }

    private static void post(MemberVo user, String path, String... kv) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        okhttp3.Request request = new okhttp3.Request.Builder().url(BackendServer.baseUrl() + path)
                .header("usersign", user.user_sign).post(form.build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertTrue(path, response.body().string().contains("\"errcode\":0"));
        }
    }

    @Test
    public void incomePagesShowTheBalanceAndLeadToTheWithdrawalDetails() throws Exception {
        WalletApi.setBalance(member.user_id, "30.00");
        TestUsers.setPayPassword(member, "123456");
        post(member, "api/user_money/user_money_withdraw", "withdraw_money", "5", "withdraw_account", "card-1", "pay_pass", "123456");
        // The member goes live and a viewer gives a rose there.
        MemberVo viewer = TestUsers.signIn(TestUsers.register());
        member = TestUsers.signIn(member.phone);
        post(member, "api/v197.live/get_push_url.html");
        com.example.backend.LiveApi.setBalance(viewer.user_id, 10);
        post(viewer, "api/live/send_gift.html", "live_id", com.example.backend.LiveApi.rooms().get(0).get("live_id").getAsString(), "gid", "2", "qty", "1");

        // From one's own home (the me tab's works entry), whose income row shows.
        com.example.chaoyun.module.me.ui.UserHomeActivity.start(RuntimeEnvironment.getApplication(), member.user_id);
        com.example.chaoyun.module.me.ui.UserHomeActivity home = Robolectric.buildActivity(com.example.chaoyun.module.me.ui.UserHomeActivity.class,
                TestUsers.started(com.example.chaoyun.module.me.ui.UserHomeActivity.class)).setup().get();
        idleUntil(() -> home.meFragment != null && home.meFragment.userIndex != null);
        assertEquals(android.view.View.VISIBLE, home.meFragment.llMyIncome.getVisibility());
        TestUsers.click(home.meFragment.llMyIncome);
        MyIncomeActivityV2 income = Robolectric.buildActivity(MyIncomeActivityV2.class,
                TestUsers.started(MyIncomeActivityV2.class)).setup().get();
        MyVideoIncomeFragment video = (MyVideoIncomeFragment) income.fragments.get(0);
        MyLiveIncomeFragment live = (MyLiveIncomeFragment) income.fragments.get(1);
        idleUntil(() -> video.incomeVo != null && live.incomeData != null);
        assertEquals("0", video.tvRemaining.getText().toString());
        assertEquals("25.00", live.tvRemaining.getText().toString());
        assertEquals(1, live.adapter.getData().size());
        assertEquals("玫瑰", live.adapter.getItem(0).title);

        TestUsers.click(live.getView().findViewById(R.id.tv_withdrawal_subsidiary));
        WithdrawalDetailsActivity details = Robolectric.buildActivity(WithdrawalDetailsActivity.class,
                TestUsers.started(WithdrawalDetailsActivity.class)).setup().get();
        idleUntil(() -> details.adapter.getData().size() > 0);
        assertEquals(1, details.adapter.getData().size());
        assertEquals("5.00", ((com.example.chaoyun.module.me.vo.VirtualAAWithdrawListVo.ListDTO) details.adapter.getData().get(0)).money);
        // Drawn with its month header.
        laidOut(details, R.id.mRecyclerView);
        screenshot(details, "withdrawal-details");
    }

    /**
     * Short-video likes and comments credit the 视频收益 tab up to their daily numbers (seed: 5 comments),
     * a re-like not again; its month header filters the list.
     */
    @Test
    public void videoTasksAddTheirRewardsToTheVideoIncomeUpToTheDailyNumbers() throws Exception {
        for (String status : new String[]{"1", "0", "1"}) {
            post(member, "siyu_video/api/index.php?m=video&a=like", "user_id", member.user_id, "user_token", member.user_sign, "video_id", "1", "status", status);
        }
        for (int i = 0; i < 6; i++) {
            post(member, "siyu_video/api/index.php?m=video&a=submit_comment", "user_id", member.user_id, "user_token", member.user_sign, "video_id", "1", "comment", "好看" + i);
        }
        MyIncomeActivityV2 income = Robolectric.buildActivity(MyIncomeActivityV2.class,
                MyIncomeActivityV2.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        MyVideoIncomeFragment video = (MyVideoIncomeFragment) income.fragments.get(0);
        idleUntil(() -> video.incomeVo != null);
        assertEquals(6, video.adapter.getData().size());
        assertEquals("6", video.tvRemaining.getText().toString());
        assertEquals("评论视频", video.adapter.getItem(0).brief);
        assertEquals("点赞视频", video.adapter.getItem(5).brief);

        // With the list at its top the month header lies over no row; a tap on it opens the month
        // picker, and a month of last year leaves no rows.
        laidOut(income, R.id.mRecyclerView);
        video.mRecyclerView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(video.headerDecoration.headerHeight, video.mRecyclerView.getChildAt(0).getTop());
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            video.mRecyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, 540, video.headerDecoration.headerHeight / 2f, 0));
        }
        idleUntil(() -> video.getChildFragmentManager().findFragmentByTag("MyIncomeActivity") != null);
        WheelViewDateDialog picker = (WheelViewDateDialog) video.getChildFragmentManager().findFragmentByTag("MyIncomeActivity");
        assertNotNull(picker);
        picker.WheelPickerYears.setSelectedItemPosition(1);
        TestUsers.click(picker.getDialog().findViewById(R.id.tv_w_determine));
        idleUntil(() -> video.adapter.getData().isEmpty());
        assertEquals(0, video.adapter.getData().size());
        assertEquals(java.time.YearMonth.now().minusYears(1).toString(), video.month);
    }

    @Test
    public void aChangeRecordOpensItsBillingDetails() throws Exception {
        MemberVo payee = TestUsers.signIn(TestUsers.register());
        member = TestUsers.signIn(member.phone);
        WalletApi.setBalance(member.user_id, "10.00");
        TestUsers.setPayPassword(member, "123456");
        post(member, "api/transfer_accounts/create_small_change.html", "to_user_id", payee.user_id, "amount", "3", "payment_pwd", "123456");

        ChangeDetailsActivity changes = Robolectric.buildActivity(ChangeDetailsActivity.class).setup().get();
        idleUntil(() -> changes.changeAdapter.getData().size() > 0);
        changes.changeAdapter.getOnItemClickListener().onItemClick(changes.changeAdapter, changes.mRecyclerView, 0);
        BillingDetailsActivity bill = Robolectric.buildActivity(BillingDetailsActivity.class,
                TestUsers.started(BillingDetailsActivity.class)).setup().get();
        idleUntil(() -> bill.adapter.getData().size() > 0);
        assertEquals("转账", bill.tvBdName.getText().toString());
        assertEquals("¥-3.00", bill.tvBdMoney.getText().toString());
        assertEquals(3, bill.adapter.getData().size());
    }

    @Test
    public void invitationRulesAndPosterShowTheOperatorsContentAndTheCode() throws Exception {
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class,
                InvitationActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestUsers.click(invitation.findViewById(R.id.tv_title_right));
        GeneralAgreementActivity rules = Robolectric.buildActivity(GeneralAgreementActivity.class,
                TestUsers.started(GeneralAgreementActivity.class)).setup().get();
        idleUntil(() -> shadowOf(rules.mWebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(rules.mWebView).getLastLoadDataWithBaseURL().data.contains("邀请规则"));

        InvitationPosterActivityV2 poster = Robolectric.buildActivity(InvitationPosterActivityV2.class,
                InvitationPosterActivityV2.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> poster.inviteData != null);
        assertEquals(member.phone, poster.tvMyCode.getText().toString());
        assertEquals(2, poster.llPageBto.getChildCount());
        assertNotNull(poster.qrBitmap);
    }

    @Test
    public void aChainWalletsPassCardShowsTheIssueData() throws Exception {
        WalletActivityV2 wallet = openWallet();
        idleUntil(() -> wallet.adapter.getData().size() > 0);
        android.view.View card = new android.view.View(wallet);
        card.setId(R.id.rl_pass_card);
        wallet.adapter.getOnItemChildClickListener().onItemChildClick(wallet.adapter, card, 0);
        PassCardActivity passCard = Robolectric.buildActivity(PassCardActivity.class, TestUsers.started(PassCardActivity.class)).setup().get();
        idleUntil(() -> passCard.blockChainVo != null);
        assertEquals("1,000,000.00", passCard.tvYunCoin.getText().toString());
        assertEquals("1,200.50", passCard.tvDestructionAmount.getText().toString());
        assertEquals(2, passCard.adapter.getData().size());
    }

    private static void childClick(WalletActivityV2 wallet, int id) throws Exception {
        android.view.View view = new android.view.View(wallet);
        view.setId(id);
        wallet.adapter.getOnItemChildClickListener().onItemChildClick(wallet.adapter, view, 0);
        TestUsers.settle();
    }

    @Test
    public void openingAChainWalletBacksUpItsPrivateKeyUnderTheAgreement() throws Exception {
        // Storage already granted (the manifest declares it, and Robolectric grants what it declares).
        WalletActivityV2 wallet = openWallet();
        idleUntil(() -> wallet.adapter.getData().size() > 0);
        assertEquals(0, wallet.adapter.getItem(0).is_open_bc_wallet);
        childClick(wallet, R.id.tv_go_open);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PrivateKeyBackupActivity backup = Robolectric.buildActivity(PrivateKeyBackupActivity.class,
                TestUsers.started(PrivateKeyBackupActivity.class)).setup().get();
        idleUntil(() -> backup.tvKey.getText().length() > 0);

        TestUsers.click(backup.findViewById(R.id.tv_agreement));
        GeneralAgreementActivity agreement = Robolectric.buildActivity(GeneralAgreementActivity.class,
                TestUsers.started(GeneralAgreementActivity.class)).setup().get();
        assertTrue(shadowOf(agreement.mWebView).getLastLoadDataWithBaseURL().data.contains("私钥备份协议"));

        backup.etInputPwd.setText("abcdef");
        backup.etInputRPwd.setText("abcdef");
        TestUsers.click(backup.findViewById(R.id.tv_save));
        assertEquals(string(R.string.s_c_pwd), ShadowToast.getTextOfLatestToast());
        backup.etInputPwd.setText("abc123");
        backup.etInputRPwd.setText("abc123");
        TestUsers.click(backup.findViewById(R.id.tv_save));
        assertEquals(string(R.string.s_read_and_agree_qukuail), ShadowToast.getTextOfLatestToast());
        TestUsers.click(backup.findViewById(R.id.iv_open_agree));
        TestUsers.click(backup.findViewById(R.id.tv_save));
        idleUntil(backup::isFinishing);
        OpenSuccessActivity opened = Robolectric.buildActivity(OpenSuccessActivity.class,
                TestUsers.started(OpenSuccessActivity.class)).setup().get();
        assertTrue(opened.tv_open_success.getText().toString().contains(com.example.chaoyun.WrapperApplication.getConfigs().tz_name));

        WalletActivityV2 again = openWallet();
        idleUntil(() -> again.adapter.getData().size() > 0);
        assertEquals(1, again.adapter.getItem(0).is_open_bc_wallet);
    }

    /** Opens chain wallet 1 for the member and backs its key up with the password abc123, as the wallet's screens do (tested on their own). */
    private void openChainWallet() throws Exception {
        post(member, "api/v196.blockchain/bc_open_wallet.html", "qianbao_id", "1");
        okhttp3.Request create = new okhttp3.Request.Builder().url(BackendServer.baseUrl() + "api/v196.blockchain/bc_create_origin_wallet.html")
                .header("usersign", member.user_sign).post(new okhttp3.FormBody.Builder().add("qianbao_id", "1").build()).build();
        String key;
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(create).execute()) {
            key = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("private_key").getAsString();
        }
        post(member, "api/v196.blockchain/bc_backup_privatekey.html", "qianbao_id", "1", "private_key", key, "help_word", "abc123");
    }

    @Test
    public void hostedCoinsGoInWithTheKeyPasswordAndOutWithTheFee() throws Exception {
        openChainWallet();
        WalletApi.setChainBalance(member.user_id, "1", "100");
        TestUsers.setPayPassword(member, "123456");

        WalletActivityV2 wallet = openWallet();
        idleUntil(() -> wallet.adapter.getData().size() > 0);
        childClick(wallet, R.id.ll_hosting);
        Intent hostingIntent = TestUsers.started(HostingActivity.class);
        HostingActivity hosting = Robolectric.buildActivity(HostingActivity.class, hostingIntent).setup().get();
        idleUntil(() -> hosting.tvHostingAmount.getText().length() > 0);
        TestUsers.click(hosting.findViewById(R.id.tv_into));
        HostingIntoActivity into = Robolectric.buildActivity(HostingIntoActivity.class, TestUsers.started(HostingIntoActivity.class)).setup().get();
        into.etInputNumber.setText("40");
        TestUsers.click(into.findViewById(R.id.tv_save));
        assertEquals(string(R.string.s_a_can), ShadowToast.getTextOfLatestToast());
        TestUsers.click(into.ivSelectedKeyPassword);
        into.etInputKeyPwd.setText("abc123");
        TestUsers.click(into.findViewById(R.id.tv_save));
        idleUntil(into::isFinishing);
        assertTrue(into.isFinishing());

        HostingActivity hosted = Robolectric.buildActivity(HostingActivity.class, hostingIntent).setup().get();
        idleUntil(() -> "40.0000".equals(hosted.tvHostingAmount.getText().toString()));
        assertEquals("40.0000", hosted.tvHostingAmount.getText().toString());
        TestUsers.click(hosted.findViewById(R.id.tv_roll_out));
        HostingRollOutActivity out = Robolectric.buildActivity(HostingRollOutActivity.class, TestUsers.started(HostingRollOutActivity.class)).setup().get();
        TestUsers.settle();
        out.etInputNumber.setText("10");
        TestUsers.click(out.findViewById(R.id.tv_confirm_transfer));
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pay.findViewById(R.id.etPassword)).setText("123456");
        wait(250);
        idleUntil(out::isFinishing);
        assertEquals(HostingRollOutSuccessActivity.class.getName(),
                TestUsers.started(HostingRollOutSuccessActivity.class).getComponent().getClassName());

        // 10 back on the chain; 10 and the 1% fee left hosting.
        WalletActivityV2 after = openWallet();
        idleUntil(() -> after.adapter.getData().size() > 0 && after.adapter.getItem(0).origin_wallet == 70);
        assertEquals(70, after.adapter.getItem(0).origin_wallet, 0.00001);
        assertEquals(29.9, after.adapter.getItem(0).sys_wallet, 0.00001);
        childClick(after, R.id.ll_original);
        OriginalActivity chain = Robolectric.buildActivity(OriginalActivity.class, TestUsers.started(OriginalActivity.class)).setup().get();
        idleUntil(() -> chain.originalAdapter.getData().size() >= 2);
        assertEquals("70.0000", chain.tvOriginalAmount.getText().toString());
        assertEquals(2, chain.originalAdapter.getData().size());
        // The 40 moved into hosting and the 10 back, each signed once (bills minutes apart may list in either order).
        List<String> amounts = amounts(chain);
        assertTrue(amounts.toString(), amounts.contains("-40.0000"));
        assertTrue(amounts.toString(), amounts.contains("+10.0000"));
    }

    /** The amount text of each laid-out bill row of the chain wallet, in list order. */
    private static List<String> amounts(OriginalActivity chain) {
        laidOut(chain, R.id.mRecyclerView);
        List<String> amounts = new java.util.ArrayList<>();
        for (int i = 0; i < chain.mRecyclerView.getChildCount(); i++) {
            TextView amount = chain.mRecyclerView.getChildAt(i).findViewById(R.id.tv_change_num);
            if (amount != null) amounts.add(amount.getText().toString());
        }
        return amounts;
    }

    @Test
    public void aScannedCollectionCodeIsPaidFromTheChangeWallet() throws Exception {
        TestUsers.register();
        String payeeId = String.valueOf(Long.parseLong(member.user_id) + 1);
        WalletApi.setBalance(member.user_id, "20.00");
        TestUsers.setPayPassword(member, "123456");
        TestUsers.openMainScreen(member);
        com.example.chaoyun.module.im.vo.QrVo code = new com.example.chaoyun.module.im.vo.QrVo();
        code.user_id = payeeId;
        CollectionActivity pay = Robolectric.buildActivity(CollectionActivity.class,
                CollectionActivity.newIntent(RuntimeEnvironment.getApplication(), code)).setup().get();
        idleUntil(() -> pay.et_input_mgc_name.getText().length() > 0);
        TestUsers.click(pay.findViewById(R.id.tv_transfers));
        assertEquals(string(R.string.s_p_input_transfer_amount), ShadowToast.getTextOfLatestToast());
        pay.et_input_transfer_amounts.setText("5");
        TestUsers.click(pay.findViewById(R.id.tv_transfers));
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) instanceof android.widget.EditText);
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("123456");
        wait(250);
        idleUntil(pay::isFinishing);
        assertEquals(string(R.string.s_transfer_success), ShadowToast.getTextOfLatestToast());
        assertEquals("15.00", openWallet().walletMoneyView.getText().toString());
    }

    @Test
    public void aScannedChainWalletCodeIsPaidFromHostedCoins() throws Exception {
        TestUsers.register();
        String payeeId = String.valueOf(Long.parseLong(member.user_id) + 1);
        WalletApi.setHostedBalance(member.user_id, "1", "30");
        TestUsers.setPayPassword(member, "123456");
        TestUsers.openMainScreen(member);
        com.example.chaoyun.module.im.vo.QrVo code = new com.example.chaoyun.module.im.vo.QrVo();
        code.user_id = payeeId;
        code.qianbao_id = "1";
        QrTransferActivity pay = Robolectric.buildActivity(QrTransferActivity.class,
                QrTransferActivity.newIntent(RuntimeEnvironment.getApplication(), code)).setup().get();
        idleUntil(() -> pay.tv_transfer_symbol.getText().length() > 0);
        assertEquals("YUN", pay.tv_transfer_symbol.getText().toString());
        pay.et_input_transfer_amounts.setText("12.5");
        TestUsers.click(pay.findViewById(R.id.tv_transfers));
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) instanceof android.widget.EditText);
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("123456");
        wait(250);
        idleUntil(pay::isFinishing);
        assertEquals(string(R.string.s_transfer_success), ShadowToast.getTextOfLatestToast());
        WalletActivityV2 wallet = openWallet();
        idleUntil(() -> wallet.adapter.getData().size() > 0);
        assertEquals(17.5, wallet.adapter.getItem(0).sys_wallet, 0.00001);
    }

    @Test
    public void aBankCardIsBoundWithTheSigningSmsCode() throws Exception {
        BillingBankCardActivity bind = Robolectric.buildActivity(BillingBankCardActivity.class,
                BillingBankCardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestUsers.click(bind.findViewById(R.id.tv_get_code));
        assertEquals(string(R.string.s_please_enter_cardholder_name), ShadowToast.getTextOfLatestToast());
        bind.etInputCardholder.setText("张三");
        bind.etInputBankCardNumber.setText("6222020200001234");
        bind.etCarId.setText("110101199001011234");
        bind.etInputPhoneNumber.setText("13900001111");
        TestUsers.click(bind.findViewById(R.id.tv_agree_verify));
        assertEquals(string(R.string.s_verification_code_ples), ShadowToast.getTextOfLatestToast());
        TestUsers.click(bind.findViewById(R.id.tv_get_code));
        idleUntil(() -> BackendServer.store().lastPhoneCode("13900001111") != null && bind.signSmsVo != null);
        bind.etInputVerificationCode.setText(BackendServer.store().lastPhoneCode("13900001111"));
        TestUsers.click(bind.findViewById(R.id.tv_agree_verify));
        idleUntil(bind::isFinishing);
        assertEquals(string(R.string.s_binding_success), ShadowToast.getTextOfLatestToast());
        okhttp3.Request cards = new okhttp3.Request.Builder().url(BackendServer.baseUrl() + "api/user_bankcard/get_user_bankcard_list")
                .header("usersign", member.user_sign).post(new okhttp3.FormBody.Builder().build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(cards).execute()) {
            assertTrue(response.body().string().contains("**** **** **** 1234"));
        }
    }

    /** Binds a bank card for the member as BillingBankCardActivity does (tested on its own). */
    private void bindCard(String cardNo) throws Exception {
        okhttp3.Request sms = new okhttp3.Request.Builder().url(BackendServer.baseUrl() + "api/user_bankcard/get_bankcard_sign_sms")
                .header("usersign", member.user_sign).post(new okhttp3.FormBody.Builder().add("bank_card_username", "张三")
                        .add("bank_card_no", cardNo).add("bank_card_userphone", member.phone).add("id_card_no", "110101199001011234").build()).build();
        String order;
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(sms).execute()) {
            order = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data").get("order_no").getAsString();
        }
        post(member, "api/user_bankcard/user_bind_bankcard", "bank_card_no", cardNo, "order_no", order,
                "verify_code", BackendServer.store().lastPhoneCode(member.phone));
    }

    @Test
    public void aWithdrawalToABoundCardEndsOnTheSuccessPage() throws Exception {
        WalletApi.setBalance(member.user_id, "20.00");
        TestUsers.setPayPassword(member, "123456");
        bindCard("6222020200005678");
        TestUsers.openMainScreen(member);

        WalletActivityV2 wallet = openWallet();
        TestUsers.click(wallet.withdrawalView);
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, TestUsers.started(WithdrawalActivity.class)).setup().get();
        idleUntil(() -> withdrawal.withdrawalSetting != null);
        withdrawal.etWithdrawalMoney.setText("5");
        TestUsers.click(withdrawal.findViewById(R.id.tv_withdrawal));
        idleUntil(() -> withdrawal.accountAdapter != null && withdrawal.accountAdapter.getData().size() > 0);
        withdrawal.accountAdapter.getOnItemClickListener().onItemClick(withdrawal.accountAdapter, withdrawal.etWithdrawalMoney, 0);
        wait(250);
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) instanceof android.widget.EditText);
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("123456");
        wait(350);
        idleUntil(withdrawal::isFinishing);
        WithdrawalSuccessActivity done = Robolectric.buildActivity(WithdrawalSuccessActivity.class,
                TestUsers.started(WithdrawalSuccessActivity.class)).setup().get();
        TestUsers.click(done.findViewById(R.id.tv_return_wallet));
        assertTrue(done.isFinishing());
        assertEquals(1, WalletApi.withdrawals().size());
        assertEquals("6222020200005678", WalletApi.withdrawals().get(0).get("withdraw_account").getAsString());
        assertEquals("15.00", openWallet().walletMoneyView.getText().toString());
    }

    @Test
    public void theLiveIncomeIsWithdrawnToABoundCardWithTheServersTip() throws Exception {
        WalletApi.setBalance(member.user_id, "50.00");
        TestUsers.setPayPassword(member, "123456");
        bindCard("6222020200009999");
        TestUsers.openMainScreen(member);
        MyIncomeActivityV2 income = Robolectric.buildActivity(MyIncomeActivityV2.class,
                MyIncomeActivityV2.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        MyLiveIncomeFragment live = (MyLiveIncomeFragment) income.fragments.get(1);
        idleUntil(() -> live.incomeData != null);
        TestUsers.click(live.getView().findViewById(R.id.tv_withdrawal));
        WithdrawalActivityV2 withdrawal = Robolectric.buildActivity(WithdrawalActivityV2.class,
                TestUsers.started(WithdrawalActivityV2.class)).setup().get();
        wait(500);
        idleUntil(() -> withdrawal.configVo != null);
        withdrawal.etWithdrawalMoney.setText("20");
        TestUsers.click(withdrawal.findViewById(R.id.tv_withdrawal));
        idleUntil(() -> withdrawal.accountAdapter != null && withdrawal.accountAdapter.getData().size() > 0);
        withdrawal.accountAdapter.getOnItemClickListener().onItemClick(withdrawal.accountAdapter, withdrawal.etWithdrawalMoney, 0);
        wait(250);
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) instanceof android.widget.EditText);
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("123456");
        wait(350);
        Intent success = null;
        for (int i = 0; i < 100 && success == null; i++) {
            TestUsers.settle();
            success = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        WithdrawalSuccessActivityV2 done = Robolectric.buildActivity(WithdrawalSuccessActivityV2.class,
                TestUsers.started(WithdrawalSuccessActivityV2.class)).setup().get();
        assertTrue(done.tvWithdrawal.getText().toString(), done.tvWithdrawal.getText().toString().contains("20.00"));
        assertEquals("30.00", openWallet().walletMoneyView.getText().toString());
    }

    @Test
    public void fansListShowsWhoFollowsAndFollowsBackFromTheRow() throws Exception {
        MemberVo fan = TestUsers.signIn(TestUsers.register());
        post(fan, "api/user/attention_user.html", "f_user_id", member.user_id);
        member = TestUsers.signIn(member.phone);

        com.example.chaoyun.module.me.vo.UserIndexVo me = new com.example.chaoyun.module.me.vo.UserIndexVo();
        me.user_id = member.user_id;
        com.example.chaoyun.module.me.ui.FansFocusOnActivity page = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.FansFocusOnActivity.class,
                com.example.chaoyun.module.me.ui.FansFocusOnActivity.newIntent(RuntimeEnvironment.getApplication(), 1, me)).setup().get();
        FansFocusFragment fans = (FansFocusFragment) page.fragments.get(1);
        idleUntil(() -> fans.adapter != null && fans.adapter.getData().size() > 0);
        com.example.chaoyun.module.me.vo.UserListVo.ListBean row = (com.example.chaoyun.module.me.vo.UserListVo.ListBean) fans.adapter.getItem(0);
        assertEquals(fan.user_id, row.user_id);
        assertEquals(0, row.is_attention);

        android.view.View follow = new android.view.View(page);
        follow.setId(R.id.tv_add_buddy);
        fans.adapter.getOnItemChildClickListener().onItemChildClick(fans.adapter, follow, 0);
        idleUntil(() -> row.is_attention == 1);
        assertEquals(1, row.is_attention);
    }
    @Test
    public void theFirstIncomePageShowsTheLiveIncomeAndLeadsToWithdrawing() throws Exception {
        // Nothing in the app opens this page (the me tab opens MyIncomeActivityV2): opened directly.
        WalletApi.setBalance(member.user_id, "12.00");
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class,
                MyIncomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> income.incomeVo != null);
        assertEquals("12.00", income.tvRemaining.getText().toString());
        assertEquals(0, income.adapter.getData().size());
        TestUsers.click(income.findViewById(R.id.tv_title_right));
        assertNotNull(TestUsers.started(WithdrawalDetailsActivity.class));
        TestUsers.click(income.findViewById(R.id.tv_save));
        assertNotNull(TestUsers.started(WithdrawalActivityV2.class));
    }

    /** A new member at auth_status 2, the real-name fee the operator's 2.00, with the payment password 123456. */
    private void realNameFeeDue() throws Exception {
        OperatorSwitch.set("auth_pay_money", 2);
        OperatorSwitch.set("user_defaults", "auth_status", 2);
        member = TestUsers.newSignedIn();
        TestUsers.setPayPassword(member, "123456");
    }

    /** The cashier that the real-name fee's pay button opens. */
    private PayTypeActivityV2 realNameCashier() throws Exception {
        TestUsers.openMainScreen(member);
        real = Robolectric.buildActivity(RealActivity.class,
                RealActivity.createIntentForStatus(RuntimeEnvironment.getApplication(), 2)).setup().get();
        idleUntil(() -> real.authPayInfo != null);
        TestUsers.click(real.tvStartPay);
        cashierIntent = TestUsers.started(PayTypeActivityV2.class);
        PayTypeActivityV2 cashier = Robolectric.buildActivity(PayTypeActivityV2.class, cashierIntent).setup().get();
        idleUntil(() -> cashier.payTypeAdapter.getData().size() > 0);
        return cashier;
    }

    /** Taps the row of that pay type in a pay type list (typeOf: a row's pay_type). */
    private static void pick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> list, android.view.View in, java.util.function.IntFunction<String> typeOf, String type) {
        for (int i = 0; i < list.getData().size(); i++) {
            if (type.equals(typeOf.apply(i))) list.getOnItemClickListener().onItemClick(list, in, i);
        }
    }

    /** The password dialog showing now. */
    private static android.app.Dialog passwordDialog() throws Exception {
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) instanceof android.widget.EditText);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static void typePassword(String password) throws Exception {
        ((android.widget.EditText) passwordDialog().findViewById(R.id.etPassword)).setText(password);
        wait(250);
    }

    /** After the fee is paid: the waiting page sees the check follow, and the fee's entry leads on to it. */
    private void leadsOnToTheCheck(PayTypeActivityV2 cashier) throws Exception {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RealPaySuccessActivity waiting = Robolectric.buildActivity(RealPaySuccessActivity.class,
                TestUsers.started(RealPaySuccessActivity.class)).setup().get();
        // Its poll at 85 s left reads auth_status 3: the page closes then, not at the countdown's end.
        wait(4000);
        idleUntil(waiting::isFinishing);
        assertTrue(waiting.isFinishing());
        assertEquals(21, shadowOf(waiting).getResultCode());
        shadowOf(cashier).receiveResult(RealPaySuccessActivity.getIntent(cashier, null), 21, null);
        assertTrue(cashier.isFinishing());
        shadowOf(real).receiveResult(cashierIntent, shadowOf(cashier).getResultCode(), null);
        wait(3000);
        idleUntil(() -> string(R.string.s_to_certification).contentEquals(real.tvStartPay.getText()));
        TestUsers.click(real.tvStartPay);
        assertNotNull(TestUsers.started(com.example.chaoyun.module.me.ui.RealInputDataActivity.class));
    }

    /** A user at auth_status 2 pays the real-name fee (operator's 2.00) with 零钱: the pay page sees the check follow, and the entry leads on to it. */
    @Test
    public void theRealNameFeePaidFromTheChangeWalletLeadsOnToTheCheck() throws Exception {
        realNameFeeDue();
        WalletApi.setBalance(member.user_id, "20.00");
        PayTypeActivityV2 cashier = realNameCashier();
        pick(cashier.payTypeAdapter, cashier.mRecyclerView, i -> cashier.payTypeAdapter.getItem(i).pay_type, "smallchange");
        TestUsers.click(cashier.findViewById(R.id.tv_save));
        typePassword("123456");
        leadsOnToTheCheck(cashier);
        assertEquals("18.00", openWallet().walletMoneyView.getText().toString());
    }

    /** The member's hosting screen (chain wallet 1), its bills loaded. */
    private HostingActivity hosting() throws Exception {
        WalletActivityV2 wallet = openWallet();
        idleUntil(() -> wallet.adapter.getData().size() > 0);
        childClick(wallet, R.id.ll_hosting);
        HostingActivity hosting = Robolectric.buildActivity(HostingActivity.class, TestUsers.started(HostingActivity.class)).setup().get();
        idleUntil(() -> hosting.tvHostingAmount.getText().length() > 0);
        return hosting;
    }

    private static int bills(HostingActivity hosting) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) hosting.mRecyclerView.getAdapter()).getData().size();
    }

    /**
     * The real-name fee and a 广告主会员 plan paid from the hosted coins of the opened chain wallet
     * (the seed's 2 coins a yuan): the dialog shows the coins, a wrong password and too few coins
     * are refused and take nothing, each payment takes its coins with one hosting bill.
     */
    @Test
    public void theRealNameFeeAndAnAdvertiserPlanArePaidFromHostedChainCoins() throws Exception {
        realNameFeeDue();
        openChainWallet();
        WalletApi.setHostedBalance(member.user_id, "1", "64");
        PayTypeActivityV2 cashier = realNameCashier();
        pick(cashier.payTypeAdapter, cashier.mRecyclerView, i -> cashier.payTypeAdapter.getItem(i).pay_type, "blockchainpay");
        assertEquals("云链", cashier.tvSave.getText().toString());
        TestUsers.click(cashier.findViewById(R.id.tv_save));
        assertEquals("4.0000", ((TextView) passwordDialog().findViewById(R.id.tv_recharge_amount)).getText().toString());
        typePassword("654321");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        TestUsers.click(cashier.findViewById(R.id.tv_save));
        typePassword("123456");
        leadsOnToTheCheck(cashier);
        HostingActivity hosting = hosting();
        assertEquals("60.0000", hosting.tvHostingAmount.getText().toString());
        assertEquals(1, bills(hosting));

        com.example.chaoyun.module.home.ui.AdvertiserMemberActivity screen = Robolectric.buildActivity(com.example.chaoyun.module.home.ui.AdvertiserMemberActivity.class,
                com.example.chaoyun.module.home.ui.AdvertiserMemberActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> screen.setMealAdapter.getData().size() > 1 && screen.payTypeAdapter.getData().size() > 0);
        pick(screen.payTypeAdapter, screen.rcvPayType, i -> screen.payTypeAdapter.getItem(i).pay_type, "blockchainpay");
        // The year (300.00, 600 coins) is more than the 60 hosted: refused.
        screen.setMealAdapter.getOnItemClickListener().onItemClick(screen.setMealAdapter, screen.rcvAmount, 1);
        TestUsers.click(screen.findViewById(R.id.tv_ad_pay));
        assertEquals("600.0000", ((TextView) passwordDialog().findViewById(R.id.tv_recharge_amount)).getText().toString());
        typePassword("123456");
        idleUntil(() -> "托管余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("托管余额不足", ShadowToast.getTextOfLatestToast());
        screen.setMealAdapter.getOnItemClickListener().onItemClick(screen.setMealAdapter, screen.rcvAmount, 0);
        TestUsers.click(screen.findViewById(R.id.tv_ad_pay));
        typePassword("123456");
        idleUntil(screen::isFinishing);
        com.example.chaoyun.module.home.ui.AdvertiserMemberActivity again = Robolectric.buildActivity(com.example.chaoyun.module.home.ui.AdvertiserMemberActivity.class,
                com.example.chaoyun.module.home.ui.AdvertiserMemberActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> again.tvISggs.getText().toString().endsWith("到期"));
        assertEquals(java.time.LocalDate.now().plusMonths(1) + "到期", again.tvISggs.getText().toString());
        HostingActivity after = hosting();
        assertEquals("0.0000", after.tvHostingAmount.getText().toString());
        assertEquals(2, bills(after));
    }
    /** A 广告主会员 plan (the first, 1 month) bought: once its channel settles the order, the screen shows the membership's end. */
    @Test
    public void aSettledAdvertiserMembershipShowsItsEnd() throws Exception {
        com.example.chaoyun.module.home.ui.AdvertiserMemberActivity screen = Robolectric.buildActivity(com.example.chaoyun.module.home.ui.AdvertiserMemberActivity.class,
                com.example.chaoyun.module.home.ui.AdvertiserMemberActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> screen.setMealAdapter.getData().size() > 0 && screen.payTypeAdapter.getData().size() > 0);
        assertEquals("未开通", screen.tvISggs.getText().toString());
        TestUsers.click(screen.findViewById(R.id.tv_ad_pay));
        idleUntil(() -> !WalletApi.orders().isEmpty());
        assertTrue(WalletApi.markPaid(WalletApi.orders().get(0).get("batchcode").getAsString()));
        com.example.chaoyun.module.home.ui.AdvertiserMemberActivity again = Robolectric.buildActivity(com.example.chaoyun.module.home.ui.AdvertiserMemberActivity.class,
                com.example.chaoyun.module.home.ui.AdvertiserMemberActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> again.tvISggs.getText().toString().endsWith("到期"));
        assertEquals(java.time.LocalDate.now().plusMonths(1) + "到期", again.tvISggs.getText().toString());
    }

    @Test
    public void theFirstCashierTopsUpOnlyByBankCardAndLeavesTheOrderUnpaid() throws Exception {
        // Nothing in the app opens this cashier (the top-up and the real-name fee open
        // PayTypeActivityV2): opened directly.
        TestUsers.setPayPassword(member, "123456");
        bindCard("6222020200004321");
        TestUsers.openMainScreen(member);
        PayTypeActivity cashier = Robolectric.buildActivity(PayTypeActivity.class, PayTypeActivity.createIntent(
                RuntimeEnvironment.getApplication(), 8.0, PayTypeActivity.TYPE_RECHARGE)).setup().get();
        idleUntil(() -> cashier.payTypeAdapter.getData().size() > 0);
        assertEquals("alipay", cashier.payTypeAdapter.getSelectedPayType());
        TestUsers.click(cashier.findViewById(R.id.tv_save));
        assertEquals(string(R.string.s_zwz), ShadowToast.getTextOfLatestToast());

        int card = -1;
        for (int i = 0; i < cashier.payTypeAdapter.getData().size(); i++) {
            if ("joinpay".equals(cashier.payTypeAdapter.getItem(i).pay_type)) card = i;
        }
        cashier.payTypeAdapter.getOnItemClickListener().onItemClick(cashier.payTypeAdapter, cashier.mRecyclerView, card);
        TestUsers.click(cashier.findViewById(R.id.tv_save));
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_new_card_pay) != null);
        androidx.recyclerview.widget.RecyclerView cards = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> list = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) cards.getAdapter();
        assertEquals(1, list.getData().size());
        list.getOnItemClickListener().onItemClick(list, cards, 0);
        wait(250);
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) instanceof android.widget.EditText);
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("123456");
        idleUntil(cashier::isFinishing);
        assertEquals(1, shadowOf(cashier).getResultCode());
        List<JsonObject> orders = WalletApi.orders();
        assertEquals(1, orders.size());
        assertEquals("joinpay", orders.get(0).get("pay_type").getAsString());
        assertEquals("8.00", new java.math.BigDecimal(orders.get(0).get("money").getAsString()).setScale(2).toPlainString());
        assertFalse(orders.get(0).get("paid").getAsBoolean());
    }
}
