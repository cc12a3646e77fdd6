package com.example.chaoyun.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.LiveApi;
import com.example.backend.OperatorSwitch;
import com.example.backend.TestBackend;
import com.example.backend.WalletApi;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.dialog.RewardDialog;
import com.example.chaoyun.module.live.vo.MessageVo;
import com.example.chaoyun.module.live.ui.CabinetWindowShoppingDialog;
import com.example.chaoyun.module.live.ui.ContributionFragment;
import com.example.chaoyun.module.live.ui.OnlineFragment;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.example.chaoyun.module.live.ui.GiftDialog;
import com.example.chaoyun.module.live.ui.LiveUserDetailsDialog;
import com.example.chaoyun.module.live.ui.OnLineDialog;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.ui.wallet.PayTypeActivityV2;
import com.example.chaoyun.module.live.ui.LiveChangeDetailActivity;
import com.example.chaoyun.module.live.ui.LiveChangeDetailActivityV2;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.ConfigCache;

/**
 * A viewer opens an anchor's room (LookLiveActivity.createLiveIntent, as the home screen's live
 * entries do): the room list comes from the backend, a like is counted, and a gift is sent from
 * the gift dialog, paid from the viewer's gift balance, and shows in the room (the server's gift message) and in the balance's change details.
 */
@RunWith(RobolectricTestRunner.class)
public class LookLiveJobTest {

    private int liveId;
    private MemberVo viewer;
    private JsonObject anchor;

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void anchorIsLiveAndViewerSignedIn() throws Exception {
        TestBackend.start();
        com.tencent.imsdk.v2.IMService.restart();
        anchor = LiveTestUsers.newUser();
        JsonObject room = LiveTestUsers.post("api/v197.live/get_push_url.html", anchor.get("user_sign").getAsString())
                .getAsJsonObject("data");
        liveId = room.get("live_id").getAsInt();
        viewer = LiveTestUsers.signIn();
        // The state the app's IM sign-in leaves.
        ConfigCache.putStoredValue("im_user_sig", "sig-" + viewer.user_id);
    }

    private LookLiveActivityV2 openRoom() throws Exception {
        LookLiveActivityV2 look = Robolectric.buildActivity(LookLiveActivityV2.class,
                LookLiveActivity.createLiveIntent(RuntimeEnvironment.getApplication(), liveId, 1)).setup().get();
        LiveTestUsers.idleUntil(() -> look.currentHolder != null && look.christmasView.getWidth() > 0);
        return look;
    }

    private static View sendButtonOfFirstGift(GiftDialog dialog) {
        Fragment page = dialog.getChildFragmentManager().getFragments().get(0);
        RecyclerView gifts = page.getView().findViewById(R.id.mRecyclerView);
        gifts.measure(1080, 1920);
        gifts.layout(0, 0, 1080, 1920);
        return gifts.getChildAt(0).findViewById(R.id.tv_send);
    }

    /** Runs what the screens posted (ButterKnife re-enables its debounced clicks by a post). */
    @After
    public void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static MessageVo lastBarrage(LookLiveActivityV2 look) {
        return (MessageVo) look.barrageAdapter.getItem(look.barrageAdapter.getCount() - 1);
    }

    @Test
    public void viewerLikesTheRoomAndSendsAGift() throws Exception {
        LiveApi.setBalance(viewer.user_id, 5);
        WrapperApplication.getImManager().initSDK(RuntimeEnvironment.getApplication(), 1400000000, new V2TIMSDKConfig(), null);
        imSignIn(viewer.user_id);
        LookLiveActivityV2 look = openRoom();
        LiveTestUsers.idleUntil(() -> look.groupId != null);
        assertEquals(1, look.liveAdapter.getData().size());

        look.currentHolder.getView(R.id.rl_lik_number).performClick();
        LiveTestUsers.idleUntil(() -> "1".equals(LiveApi.rooms().get(0).get("agree_count").getAsString()));
        assertEquals("1", LiveApi.rooms().get(0).get("agree_count").getAsString());

        look.currentHolder.getView(R.id.tv_countdown).performClick();
        LiveTestUsers.idleUntil(() -> look.giftDialog.isAdded() && look.giftDialog.getChildFragmentManager().getFragments().size() > 0);
        View send = sendButtonOfFirstGift(look.giftDialog);
        // The gift cell and the gift flying in the room show the gift's picture.
        LiveTestUsers.assertShowsAPicture(((View) send.getParent()).findViewById(R.id.iv_gift), 48);
        send.performClick();
        LiveTestUsers.idleUntil(() -> !LiveApi.records("gift").isEmpty());
        assertEquals(1, LiveApi.records("gift").size());
        assertEquals("小心心", LiveApi.records("gift").get(0).get("name").getAsString());
        assertEquals("1", LiveApi.rooms().get(0).get("gift_count").getAsString());
        // The server's gift message in the room's group shows the gift.
        LiveTestUsers.idleUntil(() -> "小心心".contentEquals(look.giftShowFragment.tvGiftName.getText()));
        assertEquals(viewer.nick_name, look.giftShowFragment.tvSendGiftUserName.getText().toString());
        LiveTestUsers.assertShowsAPicture(look.giftShowFragment.ivGiftImg, 36);
        TextView balance = look.giftDialog.getView().findViewById(R.id.tv_balance);
        LiveTestUsers.idleUntil(() -> balance.getText().toString().contains("4"));
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("4"));

        // The gift dialog's change details: the gift sent, money out.
        look.giftDialog.getView().findViewById(R.id.ll_change_details).performClick();
        Intent details = shadowOf(look).getNextStartedActivity();
        assertEquals(LiveChangeDetailActivity.class.getName(), details.getComponent().getClassName());
        LiveChangeDetailActivity changes = Robolectric.buildActivity(LiveChangeDetailActivity.class, details).setup().get();
        LiveTestUsers.idleUntil(() -> changes.adapter.getData().size() > 0);
        assertEquals(1, changes.adapter.getData().size());
        assertEquals("送出礼物-小心心", changes.adapter.getData().get(0).title);
        assertEquals("1.00", changes.adapter.getData().get(0).amount);
        assertEquals("1.00", changes.adapter.getData().get(0).month_total_out);
    }

    /** Gone live, the signed-in user's 收到的礼物 (its online count's second page) lists a gift sent to its room, with the gift's picture. */
    @Test
    public void anchorsReceivedGiftsShowTheGiftsPicture() throws Exception {
        LiveActivityV2 live = Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        LiveTestUsers.idleUntil(() -> live.tvCoverName.getText().length() > 0);
        live.findViewById(R.id.tv_begin_live).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("startRTMPPush: license 校验失败"));
        String ownLive = LiveApi.rooms().stream().filter(r -> viewer.user_id.equals(r.get("user_id").getAsString()))
                .findFirst().get().get("live_id").getAsString();
        LiveApi.setBalance(anchor.get("user_id").getAsString(), 5);
        LiveTestUsers.post("api/live/send_gift.html", anchor.get("user_sign").getAsString(), "live_id", ownLive, "gid", "1", "qty", "1");
        live.findViewById(R.id.ll_online).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        OnLineDialog online = (OnLineDialog) live.getSupportFragmentManager().findFragmentByTag("LiveActivity");
        online.mViewPager.setCurrentItem(1);
        com.example.chaoyun.module.live.ui.ReceiveGiftsFragment received =
                (com.example.chaoyun.module.live.ui.ReceiveGiftsFragment) online.getChildFragmentManager().getFragments().get(1);
        LiveTestUsers.idleUntil(() -> received.adapter.getData().size() == 1);
        received.mRecyclerView.measure(1080, 1920);
        received.mRecyclerView.layout(0, 0, 1080, 1920);
        View row = received.mRecyclerView.getChildAt(0);
        assertEquals("小心心", ((TextView) row.findViewById(R.id.tv_rg_name)).getText().toString());
        assertEquals("1 金币", ((TextView) row.findViewById(R.id.tv_rg_zs)).getText().toString());
        LiveTestUsers.assertShowsAPicture(row.findViewById(R.id.iv_receive_gifts), 48);
    }

    /** Signed out, the room signs in to IM as a guest (the backend's guest account), then lists the open room and opens it. */
    @Test
    public void signedOutViewerWatchesAsAnImGuest() throws Exception {
        WrapperApplication.setMemberInfo(null);
        ConfigCache.putStoredValue("im_user_sig", "");
        WrapperApplication.getImManager().initSDK(RuntimeEnvironment.getApplication(), 1400000000, new V2TIMSDKConfig(), null);
        LookLiveActivityV2 look = openRoom();
        assertEquals(String.valueOf(liveId), look.liveAdapter.getItem(0).live_id);
        assertTrue(look.tempUser.im_id.equals(WrapperApplication.getImManager().getLoginUser()));
    }

    @Test
    public void giftBeyondTheBalanceIsRefused() throws Exception {
        LookLiveActivityV2 look = openRoom();
        look.currentHolder.getView(R.id.tv_countdown).performClick();
        LiveTestUsers.idleUntil(() -> look.giftDialog.isAdded() && look.giftDialog.getChildFragmentManager().getFragments().size() > 0);
        sendButtonOfFirstGift(look.giftDialog).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("余额不足"));
        assertTrue(ShadowToast.showedToast("余额不足"));
        assertTrue(LiveApi.records("gift").isEmpty());
    }

    /** A comment needs text; sent, it goes to the room's IM group and shows in the barrage. */
    @Test
    public void emptyCommentIsRefusedAndASentOneShowsInTheBarrage() throws Exception {
        // The IM set-up and sign-in that the start makes (WrapperApplication.initImSdk, then
        // SplashActivity.loginIm with the stored sig).
        WrapperApplication.getImManager().initSDK(RuntimeEnvironment.getApplication(), 1400000000, new V2TIMSDKConfig(), null);
        WrapperApplication.getImManager().login(viewer.user_id, "sig-" + viewer.user_id, new V2TIMCallback() {
            public void onSuccess() { }
            public void onError(int code, String desc) { }
        });
        LookLiveActivityV2 look = openRoom();
        // The viewer joins the room's group once the room's details have come.
        LiveTestUsers.idleUntil(() -> look.groupId != null);
        look.currentHolder.getView(R.id.tv_comments).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.tv_send_code).performClick();
        assertTrue(ShadowToast.showedToast(look.getString(R.string.s_input_pl)));

        ((EditText) input.findViewById(R.id.et_input_comments)).setText("主播好");
        input.findViewById(R.id.tv_send_code).performClick();
        LiveTestUsers.idleUntil(() -> "主播好".equals(lastBarrage(look).text));
        assertEquals("IM " + WrapperApplication.getImManager().getLoginUser() + " group " + look.groupId,
                "主播好", lastBarrage(look).text);
    }

    /**
     * Topping up from the gift dialog lists the packages; a package tapped shows selected and opens
     * payment, whose password dialog reads 零钱's amount with two decimals, and paid with 零钱
     * its coins (6) come to the gift balance with one change row.
     */
    @Test
    public void topUpListsPackagesAndPaidWithSmallChangeAddsTheCoins() throws Exception {
        WalletApi.setBalance(viewer.user_id, "100.00");
        LiveTestUsers.post("api/user/set_payment_password.html", viewer.user_sign, "pwd", "123456", "confirm_pwd", "123456");
        WrapperApplication.setUserInfo(new com.google.gson.Gson().fromJson(LiveTestUsers.post("api/user/get_user_info.html",
                viewer.user_sign).getAsJsonObject("data"), com.valrabex.wrapper.vo.UserInfoVo.class));
        LookLiveActivityV2 look = openRoom();
        look.currentHolder.getView(R.id.tv_countdown).performClick();
        LiveTestUsers.idleUntil(() -> look.giftDialog.isAdded() && look.giftDialog.getView() != null);
        look.giftDialog.getView().findViewById(R.id.tv_top_up).performClick();
        LiveTestUsers.idleUntil(() -> look.rechargeDialog.adapter != null && look.rechargeDialog.adapter.getData().size() > 0);
        assertEquals(2, look.rechargeDialog.adapter.getData().size());
        RecyclerView packages = look.rechargeDialog.mRecyclerView;
        packages.measure(1080, 1920);
        packages.layout(0, 0, 1080, 1920);
        packages.getChildAt(0).performClick();
        packages.measure(1080, 1920);
        packages.layout(0, 0, 1080, 1920);
        // The package tapped shows selected, the other not.
        assertTrue(packages.getChildAt(0).findViewById(R.id.ll_re_sel).isSelected());
        assertFalse(packages.getChildAt(1).findViewById(R.id.ll_re_sel).isSelected());
        Intent pay = shadowOf(look).getNextStartedActivity();
        assertEquals(PayTypeActivityV2.class.getName(), pay.getComponent().getClassName());
        PayTypeActivityV2 cashier = Robolectric.buildActivity(PayTypeActivityV2.class, pay).setup().get();
        LiveTestUsers.idleUntil(() -> cashier.payTypeAdapter.getData().size() > 0);
        for (int i = 0; i < cashier.payTypeAdapter.getData().size(); i++) {
            if ("smallchange".equals(cashier.payTypeAdapter.getItem(i).pay_type)) cashier.payTypeAdapter.setSelectedPosition(i);
        }
        cashier.findViewById(R.id.tv_save).performClick();
        LiveTestUsers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) != null);
        // 零钱's amount (the package's price, 60) reads with two decimals.
        assertEquals("60.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge_amount)).getText().toString());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("123456");
        LiveTestUsers.idleUntil(cashier::isFinishing);
        assertEquals(1, shadowOf(cashier).getResultCode());
        assertEquals(6, LiveTestUsers.post("api/live/get_gift_list.html", viewer.user_sign)
                .getAsJsonObject("data").get("balance_gift").getAsInt());
        com.google.gson.JsonArray rows = LiveTestUsers.post("api/small_change/get_virtual_list.html", viewer.user_sign)
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, rows.size());
        assertEquals("充值-6金币", rows.get(0).getAsJsonObject().get("title").getAsString());
    }

    /** The recharge sheet's agreement link, tapped before its packages have come, does nothing; once they have, it opens the recharge agreement. */
    @Test
    public void rechargeAgreementLinkOpensTheAgreementOnceTheSheetHasLoaded() throws Exception {
        LookLiveActivityV2 look = openRoom();
        com.example.chaoyun.module.live.ui.RechargeDialog recharge = com.example.chaoyun.module.live.ui.RechargeDialog.createInstance(look);
        recharge.showNow(look.getSupportFragmentManager(), "LookLiveActivity");
        recharge.getView().findViewById(R.id.tv_agreement).performClick();
        LiveTestUsers.idleUntil(() -> recharge.giftVo != null);
        recharge.getView().findViewById(R.id.tv_agreement).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mWebView) instanceof android.webkit.WebView);
    }

    /** The audience count opens the contribution list (givers ranked); the anchor's head opens its card. */
    @Test
    public void contributionListRanksGiversAndAnchorCardShows() throws Exception {
        LiveTestUsers.post("api/user/attention_user.html", viewer.user_sign, "f_user_id", anchor.get("user_id").getAsString());
        LiveApi.setBalance(viewer.user_id, 20);
        LiveTestUsers.post("api/live/send_gift.html", viewer.user_sign, "live_id", String.valueOf(liveId), "gid", "2", "qty", "1");
        LookLiveActivityV2 look = openRoom();
        look.currentHolder.getView(R.id.tv_audience).performClick();
        LiveTestUsers.idleUntil(() -> look.onLineDialog != null && look.onLineDialog.isAdded()
                && !look.onLineDialog.getChildFragmentManager().getFragments().isEmpty());
        ContributionFragment ranking = (ContributionFragment) look.onLineDialog.getChildFragmentManager().getFragments().get(0);
        LiveTestUsers.idleUntil(() -> ranking.adapter.getData().size() > 0);
        assertEquals(viewer.user_id, ranking.adapter.getData().get(0).user_id);
        assertEquals("10", ranking.adapter.getData().get(0).total_coin);
        assertEquals("1", ranking.tvRanking.getText().toString());
        look.onLineDialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        look.currentHolder.getView(R.id.iv_host_head).performClick();
        LiveTestUsers.idleUntil(() -> look.userDetailsDialog.tvLiveUserName != null
                && look.userDetailsDialog.tvLiveUserName.length() > 0);
        assertEquals(LiveApi.rooms().get(0).get("nick_name").getAsString(),
                look.userDetailsDialog.tvLiveUserName.getText().toString());
        // The card counts the anchor's fans: the viewer follows it.
        assertEquals("1", look.userDetailsDialog.tvFans.getText().toString());
    }

    /**
     * Once the player reports that playing began, the room asks for its watch reward and shows the
     * reward ring; with a minute watched, a tap credits the config's reward to the gift balance, once.
     */
    @Test
    public void watchRewardStartsWhenPlayingBeginsAndIsCreditedOnce() throws Exception {
        WrapperApplication.getDefaultMmkv().encode("THIS_LOOK_live_TIME", 60000L);
        LookLiveActivityV2 look = openRoom();
        LiveTestUsers.idleUntil(() -> look.rewardInfo != null);
        assertEquals(View.VISIBLE, look.rlRewardPro.getVisibility());
        look.rlRewardPro.performClick();
        LiveTestUsers.idleUntil(() -> look.rewardInfo.live_see_reward_list.get(0).is_finished == 1);
        assertEquals(1, LiveTestUsers.post("api/live/get_gift_list.html", viewer.user_sign)
                .getAsJsonObject("data").get("balance_gift").getAsInt());
        assertEquals(1, LiveTestUsers.post("api/v160.video/get_reward.html", viewer.user_sign).getAsJsonObject("data")
                .getAsJsonArray("live_see_reward_list").get(0).getAsJsonObject().get("is_finished").getAsInt());
        assertTrue(LiveTestUsers.post("api/v160.live/post_see_reward.html", viewer.user_sign,
                "live_id", String.valueOf(liveId), "seconds", "60").get("errcode").getAsInt() != 0);
    }

    /** With the room-like task switched on (daily number 1), a like shows its reward and credits it; the next one does not. */
    @Test
    public void likeTaskRewardIsShownAndCreditedWithinItsDailyNumber() throws Exception {
        OperatorSwitch.set("video_reward", "live_agree_reward_open", 1);
        OperatorSwitch.set("video_reward", "live_agree_day_reward_num", 1);
        LookLiveActivityV2 look = openRoom();
        look.currentHolder.getView(R.id.rl_lik_number).performClick();
        LiveTestUsers.idleUntil(() -> look.getSupportFragmentManager().findFragmentByTag("RewardDialog") != null);
        RewardDialog shown = (RewardDialog) look.getSupportFragmentManager().findFragmentByTag("RewardDialog");
        assertEquals("+1金币", ((TextView) ((android.view.ViewGroup) shown.getView()).getChildAt(1)).getText().toString());
        look.currentHolder.getView(R.id.rl_lik_number).performClick();
        LiveTestUsers.idleUntil(() -> "2".equals(LiveApi.rooms().get(0).get("agree_count").getAsString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, look.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RewardDialog).count());
        assertEquals(1, LiveTestUsers.post("api/live/get_gift_list.html", viewer.user_sign)
                .getAsJsonObject("data").get("balance_gift").getAsInt());
    }

    private static final V2TIMCallback NONE = new V2TIMCallback() {
        public void onSuccess() { }
        public void onError(int code, String desc) { }
    };

    private void imSignIn(String userId) {
        WrapperApplication.getImManager().login(userId, "sig-" + userId, NONE);
    }

    /**
     * The online list (the audience count's last page) shows the room's IM group members with whether
     * the viewer follows each (not oneself); tapping "followed" on the anchor takes the follow back.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void onlineUsersShowWhomTheViewerFollows() throws Exception {
        LiveTestUsers.post("api/user/attention_user.html", viewer.user_sign, "f_user_id", anchor.get("user_id").getAsString());
        WrapperApplication.getImManager().initSDK(RuntimeEnvironment.getApplication(), 1400000000, new V2TIMSDKConfig(), null);
        imSignIn(viewer.user_id);
        LookLiveActivityV2 look = openRoom();
        LiveTestUsers.idleUntil(() -> look.groupId != null && look.currentHolder.getView(R.id.tv_focus_on).getVisibility() == View.GONE);
        // The room's details say the viewer follows the anchor: "follow" is not offered. The room draws
        // (its reward ring paints a decoded bitmap art in its centre: native graphics decode as a device does).
        assertEquals(View.GONE, look.currentHolder.getView(R.id.tv_focus_on).getVisibility());
        View room = look.getWindow().getDecorView();
        room.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(room.getWidth(), room.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // The anchor is in its room's group too.
        imSignIn(anchor.get("user_id").getAsString());
        WrapperApplication.getImManager().joinGroup(look.groupId, "", NONE);
        imSignIn(viewer.user_id);

        look.currentHolder.getView(R.id.tv_audience).performClick();
        LiveTestUsers.idleUntil(() -> look.onLineDialog != null && look.onLineDialog.isAdded()
                && look.onLineDialog.getChildFragmentManager().getFragments().size() == 2);
        OnlineFragment online = (OnlineFragment) look.onLineDialog.getChildFragmentManager().getFragments().get(1);
        LiveTestUsers.idleUntil(() -> online.adapter.getData().size() == 2);
        FriendVo me = online.adapter.getData().get(0), host = online.adapter.getData().get(1);
        if (!viewer.user_id.equals(me.identifier)) { FriendVo t = me; me = host; host = t; }
        assertEquals(0, me.show_btn);
        assertEquals(1, host.show_btn);
        assertEquals(1, host.is_attention);
        assertEquals(LiveApi.rooms().get(0).get("nick_name").getAsString(), host.nickName);

        RecyclerView list = online.mRecyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(online.adapter.getData().indexOf(host)).findViewById(R.id.tv_c_have_been_added).performClick();
        FriendVo followed = host;
        LiveTestUsers.idleUntil(() -> followed.is_attention == 0);
        assertEquals(0, host.is_attention);
    }

    /** The shop-window icon lists the products the anchor put in the room's window; a product can be bought. */
    @Test
    public void shopWindowListsTheRoomsProducts() throws Exception {
        LiveTestUsers.post("api/v206.live_product/add_recommend.html", anchor.get("user_sign").getAsString(),
                "live_id", String.valueOf(liveId), "pid", "1");
        LookLiveActivityV2 look = openRoom();
        assertEquals(View.VISIBLE, look.currentHolder.getView(R.id.iv_look_show_window).getVisibility());
        look.currentHolder.getView(R.id.iv_look_show_window).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CabinetWindowShoppingDialog shop = (CabinetWindowShoppingDialog) look.getSupportFragmentManager().findFragmentByTag("LookLiveActivity");
        LiveTestUsers.idleUntil(() -> shop.adapter != null && shop.adapter.getData().size() > 0);
        assertEquals(1, shop.adapter.getData().size());
        assertEquals("1", shop.adapter.getData().get(0).pid);
        RecyclerView list = shop.mRecyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        LiveTestUsers.assertShowsAPicture(list.getChildAt(0).findViewById(R.id.iv_cw_shopping_goods), 48);
        list.getChildAt(0).findViewById(R.id.tv_shopping_explanation).performClick();
        assertTrue(ShadowToast.showedToast("抢购"));
    }

    /**
     * A room opened from the search's live results (by position) shows "more live": its drawer lists
     * the rooms now live, and picking another room switches the player to it.
     */
    @Test
    public void moreLiveListsTheRoomsAndSwitchesToThePickedOne() throws Exception {
        JsonObject other = LiveTestUsers.newUser();
        String otherLive = LiveTestUsers.post("api/v197.live/get_push_url.html", other.get("user_sign").getAsString())
                .getAsJsonObject("data").get("live_id").getAsString();
        // The other anchor's room group is open in IM (as its live screen opens it); the viewer is signed in there.
        WrapperApplication.getImManager().initSDK(RuntimeEnvironment.getApplication(), 1400000000, new V2TIMSDKConfig(), null);
        imSignIn(other.get("user_id").getAsString());
        WrapperApplication.getImManager().joinGroup("live_" + otherLive, "", NONE);
        imSignIn(viewer.user_id);
        LookLiveActivityV2 look = Robolectric.buildActivity(LookLiveActivityV2.class,
                LookLiveActivity.createSelPositionIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        LiveTestUsers.idleUntil(() -> look.currentHolder != null && look.christmasView.getWidth() > 0);
        assertEquals(String.valueOf(liveId), look.liveAdapter.getItem(look.selectedPosition).live_id);

        look.currentHolder.getView(R.id.ll_more_live).performClick();
        LiveTestUsers.idleUntil(() -> look.moreLiveFragment != null && look.moreLiveFragment.adapter != null
                && look.moreLiveFragment.adapter.getData().size() == 2);
        RecyclerView rooms = look.moreLiveFragment.mRecyclerView;
        rooms.measure(1080, 1920);
        rooms.layout(0, 0, 1080, 1920);
        int pick = otherLive.equals(look.moreLiveFragment.adapter.getItem(0).live_id) ? 0 : 1;
        rooms.getChildAt(pick).performClick();
        LiveTestUsers.idleUntil(() -> look.selectedPosition == pick);
        assertEquals(otherLive, look.liveAdapter.getItem(look.selectedPosition).live_id);
    }

    /** The balance's page details (a second change-details screen that nothing in the app opens; opened here directly) list the gift sent. */
    @Test
    public void pageDetailsListTheGiftSent() throws Exception {
        LiveApi.setBalance(viewer.user_id, 5);
        LiveTestUsers.post("api/live/send_gift.html", viewer.user_sign, "live_id", String.valueOf(liveId), "gid", "1", "qty", "1");
        LiveChangeDetailActivityV2 details = Robolectric.buildActivity(LiveChangeDetailActivityV2.class,
                LiveChangeDetailActivityV2.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        LiveTestUsers.idleUntil(() -> details.adapter.getData().size() > 0);
        assertEquals("送出礼物-小心心", details.adapter.getData().get(0).title);
    }

    /** The anchor's home page, seen by the viewer, shows it live; its live area opens the anchor's room. */
    @Test
    public void anchorsHomePageShowsItLiveAndOpensTheRoom() throws Exception {
        UserHomeActivity.start(RuntimeEnvironment.getApplication(), anchor.get("user_id").getAsString());
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LiveTestUsers.idleUntil(() -> home.othersFragment != null && home.othersFragment.llLives != null
                && home.othersFragment.llLives.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.othersFragment.llLives.getVisibility());
        home.othersFragment.getView().findViewById(R.id.rl_look_live).performClick();
        Intent look = shadowOf(home).getNextStartedActivity();
        assertEquals(LookLiveActivityV2.class.getName(), look.getComponent().getClassName());
        assertEquals(liveId, look.getIntExtra("live_id", 0));
    }

    /** Sharing the room: copying the link puts the room's share address on the clipboard. */
    @Test
    public void shareCopiesTheRoomLink() throws Exception {
        LookLiveActivityV2 look = openRoom();
        LiveTestUsers.idleUntil(() -> look.groupId != null);
        look.currentHolder.getView(R.id.tv_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment share = (androidx.fragment.app.DialogFragment)
                look.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        RecyclerView targets = share.getView().findViewById(R.id.mRecyclerView);
        targets.measure(1080, 1920);
        targets.layout(0, 0, 1080, 1920);
        targets.getChildAt(4).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                look.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("live/" + liveId));
    }
}
