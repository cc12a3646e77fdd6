package com.example.chaoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.example.backend.OperatorSwitch;
import com.example.backend.TestBackend;
import com.example.chaoyun.module.live.LiveTestUsers;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.example.chaoyun.module.live.LookLiveActivityV2;
import com.example.chaoyun.module.live.ui.GiftFragment;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.ConfigCache;

/**
 * A viewer in an anchor's room (LookLiveActivityV2, as LookLiveJobTest opens it): the room list
 * pages on as the viewer nears its end, and the gift dialog lists the first eight gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

    private int liveId;

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void anchorIsLiveAndViewerSignedIn() throws Exception {
        TestBackend.start();
        com.tencent.imsdk.v2.IMService.restart();
        JsonObject anchor = LiveTestUsers.newUser();
        liveId = LiveTestUsers.post("api/v197.live/get_push_url.html", anchor.get("user_sign").getAsString())
                .getAsJsonObject("data").get("live_id").getAsInt();
        MemberVo viewer = LiveTestUsers.signIn();
        ConfigCache.putStoredValue("im_user_sig", "sig-" + viewer.user_id);
    }

    @After
    public void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private LookLiveActivityV2 openRoom() throws Exception {
        LookLiveActivityV2 look = Robolectric.buildActivity(LookLiveActivityV2.class,
                LookLiveActivity.createLiveIntent(RuntimeEnvironment.getApplication(), liveId, 1)).setup().get();
        LiveTestUsers.idleUntil(() -> look.currentHolder != null && look.christmasView.getWidth() > 0);
        return look;
    }

    /** With one room a page (the operator's page size 1) and three rooms live, the room list loads its second page. */
    @Test
    public void roomListLoadsItsNextPage() throws Exception {
        OperatorSwitch.set("page_size", 1);
        for (int i = 0; i < 2; i++) {
            LiveTestUsers.post("api/v197.live/get_push_url.html", LiveTestUsers.newUser().get("user_sign").getAsString());
        }
        LookLiveActivityV2 look = openRoom();
        LiveTestUsers.idleUntil(() -> look.liveAdapter.getData().size() >= 2);
        assertEquals(2, look.liveAdapter.getData().size());
        assertEquals(String.valueOf(liveId), look.liveAdapter.getItem(0).live_id);
        assertNotEquals(look.liveAdapter.getItem(0).live_id, look.liveAdapter.getItem(1).live_id);
    }

    /** With nine gifts on offer, the gift dialog lists the first eight. */
    @Test
    public void giftDialogListsTheFirstEightGifts() throws Exception {
        JsonArray gifts = new JsonArray();
        for (int i = 1; i <= 9; i++) {
            JsonObject gift = new JsonObject();
            gift.addProperty("gid", String.valueOf(i));
            gift.addProperty("name", "礼物" + i);
            gift.addProperty("picture", "");
            gift.addProperty("price", "1");
            gifts.add(gift);
        }
        OperatorSwitch.set("live_gifts", "gift_list", gifts);
        LookLiveActivityV2 look = openRoom();
        look.currentHolder.getView(R.id.tv_countdown).performClick();
        LiveTestUsers.idleUntil(() -> look.giftDialog.isAdded() && look.giftDialog.getChildFragmentManager().getFragments().size() > 0);
        GiftFragment page = (GiftFragment) look.giftDialog.getChildFragmentManager().getFragments().get(0);
        LiveTestUsers.idleUntil(() -> page.giftAdapter != null && page.giftAdapter.getData().size() > 0);
        assertEquals(8, page.giftAdapter.getData().size());
        assertEquals("礼物8", page.giftAdapter.getData().get(7).name);
    }
}
