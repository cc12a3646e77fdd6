package com.example.chaoyun.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.LiveApi;
import com.example.backend.LogApi;
import com.example.backend.OperatorSwitch;
import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.ui.AnchorAgreementActivity;
import com.example.chaoyun.module.live.ui.AuthorityDialog;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.live.ui.CabinetWindowDialog;
import com.example.chaoyun.module.live.ui.CreateTrailerDialog;
import com.example.chaoyun.module.live.ui.GoodsDialog;
import com.example.chaoyun.module.live.ui.LianMaiDialog;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.live.ui.LiveFinishActivity;
import com.example.chaoyun.module.live.vo.OtherVo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An anchor opens the live screen (LiveActivity.createIntent, as the main screen's "go live" does),
 * renames the room and begins: the backend opens the room with its push address; LiteAV's licence
 * is refused here, so the screen says so and stays on the prepare view, and closing it leaves
 * without the finish screen (nor can a trailer be made). The finish screen, which the app opens
 * after a push, ends the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorJobTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void freshBackend() throws Exception {
        TestBackend.start();
    }

    /** Runs what the screens posted (ButterKnife re-enables its debounced clicks by a post). */
    @After
    public void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorBeginsRoomThenFinishScreenEndsIt() throws Exception {
        LiveTestUsers.signIn();
        LiveActivityV2 live = (LiveActivityV2) Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText name = live.tvCoverName;
        LiveTestUsers.idleUntil(() -> name.getText().length() > 0);
        assertTrue(name.getText().toString().endsWith("的直播间"));

        name.setText("晚间带货");
        live.findViewById(R.id.tv_begin_live).performClick();
        LiveTestUsers.idleUntil(() -> !LiveApi.rooms().isEmpty() && ShadowToast.showedToast("startRTMPPush: license 校验失败"));
        List<JsonObject> rooms = LiveApi.rooms();
        assertEquals(1, rooms.size());
        assertEquals("晚间带货", rooms.get(0).get("room_name").getAsString());
        assertEquals(1, rooms.get(0).get("status").getAsInt());
        assertTrue(ShadowToast.showedToast("startRTMPPush: license 校验失败"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_live_prepare).getVisibility());
        // A trailer can only be made once the push is on.
        live.findViewById(R.id.ll_promote).performClick();
        PopupWindow promote = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        promote.getContentView().findViewById(R.id.ll_yu_gao).performClick();
        assertTrue(ShadowToast.showedToast("请先开启直播"));
        promote.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        live.findViewById(R.id.iv_common_arrow).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        close.findViewById(R.id.tv_determine).performClick();
        assertTrue(live.isFinishing());
        assertNull(shadowOf(live).getNextStartedActivity());

        LiveFinishActivity finish = Robolectric.buildActivity(LiveFinishActivity.class,
                LiveFinishActivity.createIntent(live)).setup().get();
        LiveTestUsers.idleUntil(() -> LiveApi.rooms().get(0).get("status").getAsInt() == 0);
        LiveTestUsers.idleUntil(() -> finish.tv_gzds_number.length() > 0);
        assertEquals(0, LiveApi.rooms().get(0).get("status").getAsInt());
        assertEquals("0", finish.tv_gzds_number.getText().toString());
    }

    /** The live screen once its ready info is in, with the pusher it set up. */
    private static com.tencent.live2.V2TXLivePusher readyPusher(LiveActivityV2 live) throws Exception {
        LiveTestUsers.idleUntil(() -> live.tvCoverName.getText().length() > 0);
        java.lang.reflect.Field pusher = LiveActivityV2.class.getDeclaredField("pusher");
        pusher.setAccessible(true);
        return (com.tencent.live2.V2TXLivePusher) pusher.get(live);
    }

    /** The beauty engine starts at the level the bar's starting 50 gives (50 / 10 = 5). */
    @Test
    public void beautyStartsAtTheLevelOfTheBarsFifty() throws Exception {
        LiveTestUsers.signIn();
        LiveActivityV2 live = Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertStartsAtTheBarsFifty(readyPusher(live).getBeautyManager());
    }

    /** The older live screen sets its beauty engine up the same way. */
    @Test
    public void olderLiveScreenBeautyStartsAtTheLevelOfTheBarsFifty() throws Exception {
        LiveTestUsers.signIn();
        addPhoneCamera();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertStartsAtTheBarsFifty(live.beautyManager);
    }

    /** The phone's camera, which the older live screen opens. */
    private static void addPhoneCamera() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("0",
                org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private static void assertStartsAtTheBarsFifty(Object beautyManager) {
        com.tencent.liteav.beauty.TXBeautyManager.Settings beauty = (com.tencent.liteav.beauty.TXBeautyManager.Settings) beautyManager;
        assertEquals(5f, beauty.beautyLevel, 0f);
        assertEquals(5f, beauty.whitenessLevel, 0f);
        assertEquals(5f, beauty.ruddyLevel, 0f);
    }

    /** A disconnect stamp left from an earlier session: once connected, a brief reconnect does not end the live. */
    @Test
    public void briefReconnectAfterConnectingKeepsTheLive() throws Exception {
        LiveTestUsers.signIn();
        LiveActivityV2 live = Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        com.tencent.live2.V2TXLivePusher pusher = readyPusher(live);
        com.example.chaoyun.WrapperApplication.getDefaultMmkv().encode("cl", System.currentTimeMillis() - 10 * 60 * 1000);
        java.lang.reflect.Field observer = pusher.getClass().getDeclaredField("observer");
        observer.setAccessible(true);
        com.tencent.live2.V2TXLivePusherObserver push = (com.tencent.live2.V2TXLivePusherObserver) observer.get(pusher);
        push.onPushStatusUpdate(com.tencent.live2.V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "", null);
        push.onPushStatusUpdate(com.tencent.live2.V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusReconnecting, "", null);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView prompt = shown.findViewById(R.id.dialog_prompt);
            assertFalse(prompt != null && live.getString(R.string.s_wlyc).contentEquals(prompt.getText()));
        }
    }

    /** On LiveActivity the anchor pauses the push, leaves the app and comes back: the push stays paused under the pause dialog. */
    @Test
    public void pausedPushStaysPausedWhenTheAnchorComesBack() throws Exception {
        LiveTestUsers.signIn();
        addPhoneCamera();
        ActivityController<LiveActivity> screen = Robolectric.buildActivity(LiveActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)).setup();
        LiveActivity live = screen.get();
        boolean[] resumed = {false};
        live.livePusher = new com.tencent.rtmp.TXLivePusher(live) {
            @Override
            public void resumePusher() {
                resumed[0] = true;
            }
        };
        live.findViewById(R.id.iv_sel_pay).performClick();
        assertEquals(View.VISIBLE, live.ivPause.getVisibility());
        screen.pause().stop().restart().resume();
        assertFalse("the push stays paused", resumed[0]);
    }

    /** Opening the live screen (twice) posts its error log to the log host, with no 服务器连接失败404 toast. */
    @Test
    public void openingTheLiveScreenLogsToTheLogHostWithoutAToast() throws Exception {
        LiveTestUsers.signIn();
        for (int open = 1; open <= 2; open++) {
            Robolectric.buildActivity(LiveActivityV2.class, LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
            int logs = open;
            LiveTestUsers.idleUntil(() -> LogApi.logs("post_errmsg").size() == logs);
        }
        assertEquals(2, LogApi.logs("post_errmsg").size());
        assertEquals("1000", LogApi.logs("post_errmsg").get(0).get("content").getAsString());
        assertEquals("live", LogApi.logs("post_errmsg").get(0).get("tag").getAsString());
        assertFalse(ShadowToast.showedToast("服务器连接失败404"));
    }

    /**
     * Becoming an anchor (the main screen opens the agreement while the user's live_agreement is
     * 0): the operator's agreement is shown; agreeing asks for the camera and microphone, and once
     * they are granted the live screen opens.
     */
    @Test
    public void agreeingToTheAnchorAgreementOpensTheLiveScreen() throws Exception {
        LiveTestUsers.signIn();
        AnchorAgreementActivity agreement = Robolectric.buildActivity(AnchorAgreementActivity.class,
                AnchorAgreementActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        LiveTestUsers.idleUntil(() -> shadowOf(agreement.mwebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(agreement.mwebView).getLastLoadDataWithBaseURL().data.contains("主播直播协议"));

        // Camera and microphone not yet granted, as on a new install (Robolectric grants what the manifest declares).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).requestedPermissions = new String[0];
        agreement.findViewById(R.id.tv_agree).performClick();
        String[] asked = shadowOf(agreement).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        agreement.onRequestPermissionsResult(32, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(LiveActivityV2.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On the prepare view the anchor limits who may watch (authority: some users, by sales level, from
     * the operator's levels) and promotes the room with a custom link, which the backend keeps; the
     * link dialog refuses an empty link first.
     */
    @Test
    public void anchorLimitsViewersAndPromotesACustomLink() throws Exception {
        MemberVo anchor = LiveTestUsers.signIn();
        LiveActivityV2 live = Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        LiveTestUsers.idleUntil(() -> live.tvCoverName.getText().length() > 0);

        live.findViewById(R.id.ll_quanxian).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AuthorityDialog authority = (AuthorityDialog) live.getSupportFragmentManager().findFragmentByTag("LiveActivity");
        authority.getView().findViewById(R.id.ll_sel_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bf_user).performClick();
        LiveTestUsers.idleUntil(() -> authority.adapter.getData().size() > 0);
        assertEquals(3, authority.adapter.getData().size());
        authority.getView().findViewById(R.id.tv_authority_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        live.findViewById(R.id.ll_promote).performClick();
        PopupWindow promote = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        promote.getContentView().findViewById(R.id.ll_link).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment promoteDialog = live.getSupportFragmentManager().findFragmentByTag("LiveActivity");
        promoteDialog.getView().findViewById(R.id.tv_custom_link).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        Dialog link = ShadowDialog.getLatestDialog();
        link.findViewById(R.id.tv_save_link_name).performClick();
        assertTrue(ShadowToast.showedToast(live.getString(R.string.s_linkss)));
        ((EditText) link.findViewById(R.id.et_input_link)).setText("https://shop.example/item/1");
        ((EditText) link.findViewById(R.id.et_input_link_name)).setText("店铺好物");
        link.findViewById(R.id.tv_save_link_name).performClick();
        LiveTestUsers.idleUntil(() -> {
            try {
                return "店铺好物".equals(LiveTestUsers.post("api/live/get_open_live_ready_info.html", anchor.user_sign)
                        .getAsJsonObject("data").get("extend_title").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject ready = LiveTestUsers.post("api/live/get_open_live_ready_info.html", anchor.user_sign).getAsJsonObject("data");
        assertEquals("店铺好物", ready.get("extend_title").getAsString());
        assertEquals("https://shop.example/item/1", ready.get("extend_url").getAsString());
        assertEquals("2", ready.get("extend_mode").getAsString());
    }

    /** Co-hosting: the anchor finds another live anchor by app number and invites it; the invitation waits. */
    @Test
    public void anchorInvitesAnotherLiveAnchorToCoHost() throws Exception {
        JsonObject other = LiveTestUsers.newUser();
        LiveTestUsers.post("api/v197.live/get_push_url.html", other.get("user_sign").getAsString());
        LiveTestUsers.signIn();
        LiveActivityV2 live = Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        live.findViewById(R.id.ll_lianmai).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LianMaiDialog lianMai = (LianMaiDialog) live.getSupportFragmentManager().findFragmentByTag("LiveActivity");
        lianMai.etInputSearch.setText(other.get("user_id").getAsString());
        lianMai.etInputSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        LiveTestUsers.idleUntil(() -> lianMai.lianMaiAdapter.getData().size() > 0);
        RecyclerView found = lianMai.mRecyclerView;
        found.measure(1080, 1920);
        found.layout(0, 0, 1080, 1920);
        found.getChildAt(0).findViewById(R.id.tv_lm_index).performClick();
        LiveTestUsers.idleUntil(() -> !LiveApi.records("pk").isEmpty() && lianMai.tv_lm_name.length() > 0);
        assertEquals(other.get("user_id").getAsString(), LiveApi.records("pk").get(0).get("t_user_id").getAsString());
        assertEquals(LianMaiDialog.PK_SEND_METHOD, LiveApi.records("pk").get(0).get("pk_method").getAsString());
        assertTrue(lianMai.tv_lm_name.getText().toString().contains(LiveApi.rooms().get(0).get("nick_name").getAsString()));
    }

    /** The member's live screen, opened as the login leaves it with the member signed in to IM, its cover read. */
    private static LiveActivityV2 liveScreenSignedInToIm(MemberVo member) throws Exception {
        ActivityController<FragmentActivity> login = LiveTestUsers.imSignIn(member);
        LiveActivityV2 live = Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.pause().stop();
        LiveTestUsers.idleUntil(() -> live.tvCoverName.getText().length() > 0);
        return live;
    }

    private static View laidOutRow(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /**
     * Goods: before going live the anchor picks a product to promote; the room opens with it in its
     * shop window, where the anchor sets it as the one being explained.
     */
    @Test
    public void anchorPromotesAProductAndExplainsItInTheShopWindow() throws Exception {
        LiveTestUsers.signIn();
        LiveActivityV2 live = Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        LiveTestUsers.idleUntil(() -> live.tvCoverName.getText().length() > 0);
        live.findViewById(R.id.ll_promote).performClick();
        PopupWindow promote = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        promote.getContentView().findViewById(R.id.ll_goods).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GoodsDialog goods = (GoodsDialog) live.getSupportFragmentManager().findFragmentByTag("LiveActivityV2");
        LiveTestUsers.idleUntil(() -> goods.adapter.getData().size() > 0);
        assertEquals(2, goods.adapter.getData().size());
        LiveTestUsers.assertShowsAPicture(laidOutRow(goods.mRecyclerView, 0).findViewById(R.id.iv_goods), 48);
        laidOutRow(goods.mRecyclerView, 0).findViewById(R.id.tv_join_tuiguang).performClick();
        goods.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        live.findViewById(R.id.tv_begin_live).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LiveTestUsers.idleUntil(() -> !LiveApi.rooms().isEmpty());
        String liveId = LiveApi.rooms().get(0).get("live_id").getAsString();
        assertEquals("1", LiveApi.window(liveId).get(0).get("pid").getAsString());

        live.findViewById(R.id.iv_show_window).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CabinetWindowDialog window = (CabinetWindowDialog) live.getSupportFragmentManager().findFragmentByTag("LiveActivityV2");
        LiveTestUsers.idleUntil(() -> window.adapter.getData().size() > 0);
        LiveTestUsers.assertShowsAPicture(laidOutRow(window.mRecyclerView, 0).findViewById(R.id.iv_cw_goods), 48);
        laidOutRow(window.mRecyclerView, 0).findViewById(R.id.tv_explanation).performClick();
        LiveTestUsers.idleUntil(() -> "1".equals(LiveApi.window(liveId).get(0).get("is_explain").getAsString()));
        assertEquals("1", LiveApi.window(liveId).get(0).get("is_explain").getAsString());
    }

    private static CreateTrailerDialog openTrailers(FragmentActivity host, String liveId) throws Exception {
        CreateTrailerDialog dialog = CreateTrailerDialog.newInstance(liveId, "");
        dialog.show(host.getSupportFragmentManager(), "LiveActivity");
        LiveTestUsers.idleUntil(() -> dialog.adapter != null && dialog.adapter.getData().size() == 2);
        return dialog;
    }

    /** Trailers: of the anchor's two trailers, the one pushed reads pushed once the list is opened again; the other does not. */
    @Test
    public void anchorPushesOneOfTwoTrailers() throws Exception {
        MemberVo anchor = LiveTestUsers.signIn();
        String liveId = LiveTestUsers.post("api/v197.live/get_push_url.html", anchor.user_sign).getAsJsonObject("data").get("live_id").getAsString();
        for (String title : new String[]{"周末带货", "新品首发"}) {
            LiveTestUsers.post("api/v198.live/create_live_yugao.html", anchor.user_sign, "title", title, "open_time", "2027-01-01 20:00");
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreateTrailerDialog trailers = openTrailers(host, liveId);
        laidOutRow(trailers.rc_create, 0).findViewById(R.id.tv_tui_song).performClick();
        LiveTestUsers.idleUntil(() -> LiveApi.records("trailer").get(0).get("is_tuisong").getAsInt() == 1);
        trailers.dismiss();
        CreateTrailerDialog reopened = openTrailers(host, liveId);
        assertEquals(View.VISIBLE, laidOutRow(reopened.rc_create, 0).findViewById(R.id.tv_close_tui_song).getVisibility());
        assertEquals(View.VISIBLE, laidOutRow(reopened.rc_create, 1).findViewById(R.id.tv_tui_song).getVisibility());
    }

    private static int replays(MemberVo anchor) throws Exception {
        return LiveTestUsers.post("api/v198.user/get_user_live_video_list.html", anchor.user_sign)
                .getAsJsonObject("data").getAsJsonArray("list").size();
    }

    /** With the operator's show_live_video on, the finish page offers the replay switch: on lists the room's replay on the anchor's home, off leaves it out. */
    @Test
    public void finishPageSwitchPutsTheReplayOnTheAnchorsHome() throws Exception {
        MemberVo anchor = LiveTestUsers.signIn();
        String liveId = LiveTestUsers.post("api/v197.live/get_push_url.html", anchor.user_sign).getAsJsonObject("data").get("live_id").getAsString();
        LiveFinishActivity finish = Robolectric.buildActivity(LiveFinishActivity.class,
                LiveFinishActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        LiveTestUsers.idleUntil(() -> finish.liveInfo != null);
        assertEquals(View.VISIBLE, finish.ll_grzphf.getVisibility());
        LiveTestUsers.post("live_cloud/record_report", null, "user_id", anchor.user_id, "title", "晚间直播",
                "video_url", "uploads/live/2.mp4", "duration", "60", "stream_id", liveId);
        assertEquals(0, replays(anchor));

        finish.findViewById(R.id.al_graphic).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("设置成功"));
        assertEquals(1, replays(anchor));
        finish.findViewById(R.id.al_graphic).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(0, replays(anchor));
    }

    /**
     * Co-hosting between two live anchors: A invites B; B, on its live screen, sees A in the anchor
     * requests and accepts; B reads 连麦中 with A and plays A's room, and A's room reads B and B's play address.
     */
    @Test
    public void invitedAnchorAcceptsAndBothRoomsCoHost() throws Exception {
        com.tencent.imsdk.v2.IMService.restart();
        MemberVo b = LiveTestUsers.signIn();
        LiveActivityV2 live = liveScreenSignedInToIm(b);
        live.findViewById(R.id.tv_begin_live).performClick();
        LiveTestUsers.idleUntil(() -> !LiveApi.rooms().isEmpty());
        JsonObject a = LiveTestUsers.newUser();
        String aSign = a.get("user_sign").getAsString();
        JsonObject aRoom = LiveTestUsers.post("api/v197.live/get_push_url.html", aSign).getAsJsonObject("data");
        LiveTestUsers.post("api/v197.live/zb_pk_customer_msg.html", aSign, "t_user_id", b.user_id, "pk_method", LianMaiDialog.PK_SEND_METHOD);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        live.findViewById(R.id.ll_lianmai).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LianMaiDialog lianMai = (LianMaiDialog) live.getSupportFragmentManager().findFragmentByTag("LiveActivity");
        assertEquals("主播申请(1)", lianMai.tv_sheng_qing.getText().toString());
        laidOutRow(lianMai.mRecyclerView_yao_qin, 0).findViewById(R.id.tv_lm_index).performClick();
        java.lang.reflect.Field pkInfo = LiveActivityV2.class.getDeclaredField("pkInfo");
        pkInfo.setAccessible(true);
        LiveTestUsers.idleUntil(() -> {
            try {
                return pkInfo.get(live) != null;
            } catch (IllegalAccessException e) {
                return false;
            }
        });
        String aName = a.get("nick_name").getAsString();
        assertEquals("与“" + aName + "”连麦中", lianMai.tv_lm_name.getText().toString());
        assertEquals(aRoom.get("play_url").getAsString(), ((OtherVo) pkInfo.get(live)).t_play_url);
        JsonObject atA = LiveTestUsers.post("api/v197.live/get_zb_pk_info.html", aSign, "to_user_id", b.user_id).getAsJsonObject("data");
        assertEquals(b.nick_name, atA.get("t_nick_name").getAsString());
        assertEquals(LiveApi.rooms().get(0).get("play_url").getAsString(), atA.get("t_play_url").getAsString());
    }

    /** Live, a tip from another IM group of the anchor's (a friend's new group) leaves the live screen as it is. */
    @Test
    public void anotherGroupsTipLeavesTheLiveScreenAsItIs() throws Exception {
        com.tencent.imsdk.v2.IMService.restart();
        MemberVo anchor = LiveTestUsers.signIn();
        LiveActivityV2 live = liveScreenSignedInToIm(anchor);
        com.tencent.imsdk.v2.V2TIMGroupInfo group = new com.tencent.imsdk.v2.V2TIMGroupInfo();
        group.setGroupID("friends");
        com.tencent.imsdk.v2.V2TIMManager.getGroupManager().createGroup(group, null, null);
        com.tencent.qcloud.tim.uikit.modules.message.MessageCustom tip = new com.tencent.qcloud.tim.uikit.modules.message.MessageCustom();
        tip.businessID = "group_create";
        tip.content = "好友群";
        com.tencent.imsdk.v2.IMService.sendCustomMessage(LiveTestUsers.newUser().get("user_id").getAsString(), null, "friends",
                new com.google.gson.Gson().toJson(tip).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(live.isFinishing());
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_live_prepare).getVisibility());
    }

    /** Before going live on the older screen, a friend's text in another IM group of the anchor's leaves the screen as it is. */
    @Test
    public void olderLiveScreenStaysAtAnotherGroupsText() throws Exception {
        String friend = LiveTestUsers.newUser().get("user_id").getAsString();
        LiveActivity live = olderLiveScreenInAGroupWith(friend, null);
        String anchor = com.tencent.imsdk.v2.V2TIMManager.getInstance().getLoginUser();
        com.tencent.imsdk.v2.V2TIMManager.getInstance().login(friend, "sig-" + friend, null);
        com.tencent.imsdk.v2.V2TIMManager.getInstance().sendGroupTextMessage("你好", "friends", 0, null);
        com.tencent.imsdk.v2.V2TIMManager.getInstance().login(anchor, "sig-" + anchor, null); // the friend's text reaches the anchor
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(live.isFinishing());
    }

    /** Opening the older screen, a tip from another IM group of the anchor's, there before the screen has read its room, leaves it as it is. */
    @Test
    public void olderLiveScreenStaysAtAnotherGroupsTipAsItOpens() throws Exception {
        LiveActivity live = olderLiveScreenInAGroupWith(LiveTestUsers.newUser().get("user_id").getAsString(), "{\"businessID\":\"group_create\",\"content\":\"好友群\"}");
        assertFalse(live.isFinishing());
    }

    /** The older live screen, not yet live, of an anchor signed in to IM who is in a group ("friends") with the user given, who may send a custom message as it opens. */
    private static LiveActivity olderLiveScreenInAGroupWith(String friend, String messageAsItOpens) throws Exception {
        com.tencent.imsdk.v2.IMService.restart();
        ActivityController<FragmentActivity> login = LiveTestUsers.imSignIn(LiveTestUsers.signIn());
        com.tencent.imsdk.v2.V2TIMGroupInfo group = new com.tencent.imsdk.v2.V2TIMGroupInfo();
        group.setGroupID("friends");
        com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo member = new com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo();
        member.setUserID(friend);
        com.tencent.imsdk.v2.V2TIMManager.getGroupManager().createGroup(group, java.util.Collections.singletonList(member), null);
        addPhoneCamera();
        if (messageAsItOpens != null) {
            com.tencent.imsdk.v2.IMService.sendCustomMessage(friend, null, "friends", messageAsItOpens.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        login.pause().stop();
        return live;
    }

    /** The live authority check (operator's live_agreement on): a user not verified is refused; a verified one goes live from 发布直播. */
    @Test
    public void liveAuthorityLetsOnlyAVerifiedUserGoLive() throws Exception {
        OperatorSwitch.set("user_defaults", "live_agreement", 1);
        JsonObject unverified = LiveTestUsers.newUser();
        assertEquals(0, LiveTestUsers.post("api/v197.live/get_user_open_live_authority.html", unverified.get("user_sign").getAsString())
                .getAsJsonObject("data").get("state").getAsInt());
        MemberVo anchor = LiveTestUsers.signIn();
        String certify = LiveTestUsers.post("api/v196.user_auth/get_ocr_token.html", anchor.user_sign,
                "idcard_name", "李四", "idcard_no", "11010519491231002X").getAsJsonObject("data").get("token").getAsString();
        LiveTestUsers.post("api/v196.user_auth/update_auth_result.html", anchor.user_sign, "certify_id", certify);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelLiveOrVideoDialog release = SelLiveOrVideoDialog.newInstance(2);
        release.show(home.getSupportFragmentManager(), "HomeFragment");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        release.tv_release_live.performClick();
        LiveTestUsers.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LiveActivityV2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
