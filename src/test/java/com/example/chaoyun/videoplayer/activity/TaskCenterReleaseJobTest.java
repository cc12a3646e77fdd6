package com.example.chaoyun.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.LiveTestUsers;
import com.example.chaoyun.videoplayer.vo.DailyTaskVo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The task centre (opened from a video or live room's reward badge) lists the day's open tasks from
 * the backend's reward settings; "post a video" reads the posting switches and opens the release
 * screen, which checks its fields in order before any upload: no video picked is the first refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterReleaseJobTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    private com.example.chaoyun.module.me.vo.MemberVo member;

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        member = LiveTestUsers.signIn();
        // The location stand-in (one per process) reads the fix of the app it was first given, and the kept
        // position outlives a test: each test's app gets its own stand-in, with no position kept.
        java.lang.reflect.Field location = com.tencent.map.geolocation.TencentLocationManager.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
        com.example.chaoyun.WrapperApplication.getDefaultMmkv().encode("positioning_city", (String) null);
    }

    /** Runs what the screens posted (ButterKnife re-enables its debounced clicks by a post). */
    @After
    public void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static org.robolectric.android.controller.ActivityController<ReleasedVideoActivity> openRelease() throws Exception {
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class,
                TaskCenterActivity.newIntent(RuntimeEnvironment.getApplication(), TaskCenterActivity.TYPE_VIDEO)).setup().get();
        LiveTestUsers.idleUntil(() -> tasks.dailyTaskAdapter.getData().size() > 0);
        // Seeded reward settings: share, like, post and reply are open; the live tasks are not.
        assertEquals(4, tasks.dailyTaskAdapter.getData().size());
        assertEquals("已连续完成0次", tasks.vpTvTaskReward.getText().toString());
        int post = -1;
        for (int i = 0; i < tasks.dailyTaskAdapter.getData().size(); i++) {
            if (((DailyTaskVo) tasks.dailyTaskAdapter.getItem(i)).type == 2) post = i;
        }
        RecyclerView list = tasks.vpTaskRecyclerview;
        list.measure(4000, 1920);
        list.layout(0, 0, 4000, 1920);
        list.getChildAt(post).findViewById(R.id.vp_tv_tp_complete).performClick();
        LiveTestUsers.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        Intent release = shadowOf(tasks).getNextStartedActivity();
        assertNotNull(release);
        assertEquals(ReleasedVideoActivity.class.getName(), release.getComponent().getClassName());
        return Robolectric.buildActivity(ReleasedVideoActivity.class, release).setup();
    }

    /** The system's last fix, and the province and city the system's geocoder (the location stand-in's) gives for it. */
    private static void fixAt(android.app.Application app, double latitude, double longitude, String province, String city) throws Exception {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        android.location.Address place = new android.location.Address(java.util.Locale.CHINA);
        place.setAdminArea(province);
        place.setLocality(city);
        java.lang.reflect.Field geocoder = com.tencent.map.geolocation.TencentLocationManager.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((android.location.Geocoder) geocoder.get(com.tencent.map.geolocation.TencentLocationManager.getInstance(app)))
                .setFromLocation(java.util.Collections.singletonList(place));
    }

    /** The daily tasks count what the user did: a like and two comments on short videos. */
    @Test
    public void dailyTasksCountTheUsersLikesAndComments() throws Exception {
        LiveTestUsers.post("siyu_video/api/index.php?m=video&a=like", null,
                "user_id", member.user_id, "user_token", member.user_sign, "video_id", "1", "status", "1");
        for (String text : new String[]{"好看", "再看一遍"}) {
            LiveTestUsers.post("siyu_video/api/index.php?m=video&a=submit_comment", null,
                    "user_id", member.user_id, "user_token", member.user_sign, "video_id", "1", "comment", text);
        }
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class,
                TaskCenterActivity.newIntent(RuntimeEnvironment.getApplication(), TaskCenterActivity.TYPE_VIDEO)).setup().get();
        LiveTestUsers.idleUntil(() -> tasks.dailyTaskAdapter.getData().size() > 0);
        for (Object item : tasks.dailyTaskAdapter.getData()) {
            DailyTaskVo task = (DailyTaskVo) item;
            assertEquals("type " + task.type, task.type == 1 ? 1 : task.type == 3 ? 2 : 0, task.finished_num);
        }
    }

    @Test
    public void postVideoTaskOpensTheReleaseScreenWhichAsksForAVideoFirst() throws Exception {
        ReleasedVideoActivity screen = openRelease().get();
        screen.vpEtInputVideoTitle.setText("我的第一条视频");
        screen.findViewById(R.id.tv_release).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("请选择视频"));
        assertTrue(ShadowToast.showedToast("请选择视频"));
    }

    /** A video picked and then removed (its close icon) is not released: the screen asks for a video again. */
    @Test
    public void aRemovedVideoIsNotReleased() throws Exception {
        ReleasedVideoActivity screen = openRelease().get();
        java.io.File file = java.io.File.createTempFile("clip", ".mp4");
        java.nio.file.Files.write(file.toPath(), "一段视频".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("video/mp4");
        screen.onMediaSelected(java.util.Collections.singletonList(media));
        screen.findViewById(R.id.vp_im_video_close).performClick();
        idleMainLooper();
        screen.vpEtInputVideoTitle.setText("我的第一条视频");
        screen.findViewById(R.id.tv_release).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("请选择视频"));
        assertTrue(ShadowToast.showedToast("请选择视频"));
    }

    /**
     * The release screen's red envelope (a "receive" envelope, as its envelope dialog opens it): the
     * viewing time is required; once given, the envelope goes back to the release screen.
     */
    @Test
    public void redEnvelopeNeedsAViewingTimeThenReturnsToTheRelease() throws Exception {
        com.example.chaoyun.videoplayer.vo.ReleasedVideoVo asked = new com.example.chaoyun.videoplayer.vo.ReleasedVideoVo();
        asked.hb_type = 1;
        asked.hb_mode = 1;
        SetVideoRedEnvelopeActivity screen = Robolectric.buildActivity(SetVideoRedEnvelopeActivity.class,
                SetVideoRedEnvelopeActivity.createIntent(RuntimeEnvironment.getApplication(), asked)).setup().get();
        screen.findViewById(R.id.tv_input_con_red_baoc).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.s_input_red_envelope)));
        screen.etInputConRedAmount.setText("1");
        screen.etInputConRedNumber.setText("2");
        idleMainLooper();
        screen.findViewById(R.id.tv_input_con_red_baoc).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.s_please_enter_viewing_duration)));
        screen.etInputConTime.setText("10");
        idleMainLooper();
        screen.findViewById(R.id.tv_input_con_red_baoc).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(2, shadowOf(screen).getResultCode());
        com.example.chaoyun.videoplayer.vo.ReleasedVideoVo back = (com.example.chaoyun.videoplayer.vo.ReleasedVideoVo)
                shadowOf(screen).getResultIntent().getSerializableExtra("releasedVideoVo");
        assertEquals(1, back.has_hb);
        assertEquals(2, back.hb_num);
        assertEquals(10, back.hb_time_len);
    }

    /**
     * A video released with a red envelope of 4 at 0.50 each: the pay dialog asks for the total, 2.00,
     * which the payment password takes from the wallet's change; the envelope is kept with the video,
     * which the feed plays from the file uploaded to the storage. Location is allowed and no position
     * is kept yet: a second after the screen opens, the map fragment's location source asks for the fix,
     * and the place row reads the province and city that the system's geocoder gives for it.
     */
    @Test
    public void videoWithARedEnvelopeIsPaidFromTheChange() throws Exception {
        com.example.backend.OperatorSwitch.set("video_post_config", "video_compression", 0);
        com.example.backend.WalletApi.setBalance(member.user_id, "10.00");
        com.example.chaoyun.module.im.TestUsers.setPayPassword(member, "123456");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ((com.example.chaoyun.WrapperApplication) app).setPrivacyAgreed(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        fixAt(app, 30.9, 103.57, "四川省", "成都市");
        ReleasedVideoActivity screen = openRelease().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!screen.isFinishing());
        com.tencent.mmkv.MMKV kv = com.example.chaoyun.WrapperApplication.getDefaultMmkv();
        assertEquals(30.9, kv.decodeDouble("latitude"), 1e-9);
        assertEquals(103.57, kv.decodeDouble("longitude"), 1e-9);
        assertEquals("四川省 成都市", screen.vpTvAddPosition.getText().toString());
        java.io.File file = java.io.File.createTempFile("clip", ".mp4");
        byte[] clip = "一段要发布的视频".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.nio.file.Files.write(file.toPath(), clip);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("video/mp4");
        screen.onMediaSelected(java.util.Collections.singletonList(media));
        screen.vpEtInputVideoTitle.setText("带红包的视频");
        screen.findViewById(R.id.vp_tv_video_classification).performClick();
        LiveTestUsers.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog categories = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView list = categories.findViewById(R.id.vp_mRecyclerView_cl);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        categories.findViewById(R.id.vp_tv_save).performClick();

        screen.findViewById(R.id.ll_video_red_set).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_bao).performClick();
        Intent setUp = shadowOf(screen).getNextStartedActivityForResult().intent;
        SetVideoRedEnvelopeActivity red = Robolectric.buildActivity(SetVideoRedEnvelopeActivity.class, setUp).setup().get();
        red.findViewById(R.id.tv_con_ordinary_hongbao).performClick();
        red.etInputConRedAmount.setText("0.5");
        red.etInputConRedNumber.setText("4");
        red.etInputConTime.setText("10");
        idleMainLooper();
        red.findViewById(R.id.tv_input_con_red_baoc).performClick();
        shadowOf(screen).receiveResult(setUp, 2, shadowOf(red).getResultIntent());
        idleMainLooper();

        screen.findViewById(R.id.tv_release).performClick();
        LiveTestUsers.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) != null);
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("2.0000", ((android.widget.TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        ((android.widget.EditText) pay.findViewById(R.id.etPassword)).setText("123456");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        LiveTestUsers.idleUntil(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        com.google.gson.JsonObject video = LiveTestUsers.post("api/video/get_recommend_video_list.html", member.user_sign)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("带红包的视频", video.get("description").getAsString());
        assertEquals("2.00", video.getAsJsonObject("red_envelope").get("total").getAsString());
        // The feed's address of the video is the storage's (COS) address of the upload, which serves its bytes.
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(video.get("video_url").getAsString()).build()).execute()) {
            org.junit.Assert.assertArrayEquals(clip, served.body().bytes());
        }
        assertEquals("8.00", LiveTestUsers.post("api/user_money/get_user_money_wallet_setting.html", member.user_sign)
                .getAsJsonObject("data").get("balance").getAsString());
    }

    /**
     * Location is allowed but the first answer has no fix. Back from 选择视频, a second later the screen
     * hands the map its location source again (the one the map holds), which asks for the fix that came
     * meanwhile: the place row reads its province and city.
     */
    @Test
    public void placeIsAskedAgainOnReturnFromChoosingAVideo() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ((com.example.chaoyun.WrapperApplication) app).setPrivacyAgreed(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.android.controller.ActivityController<ReleasedVideoActivity> release = openRelease();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ReleasedVideoActivity screen = release.get();
        screen.findViewById(R.id.vp_ll_video).performClick();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        release.pause().stop();
        fixAt(app, 25.6, 100.27, "云南省", "大理市");
        release.restart().start().resume();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!screen.isFinishing());
        assertEquals("云南省 大理市", screen.vpTvAddPosition.getText().toString());
    }

    /** After a release the success screen shows the server's message; its button returns with result 22. */
    @Test
    public void releaseSuccessShowsTheMessageAndReturns() throws Exception {
        ReleasedSuccessActivity done = Robolectric.buildActivity(ReleasedSuccessActivity.class,
                ReleasedSuccessActivity.getIntent(RuntimeEnvironment.getApplication(), "审核通过后展示")).setup().get();
        assertEquals("审核通过后展示", done.tvReleasedDes.getText().toString());
        assertEquals(done.getString(R.string.s_return_home), done.vp_tv_return.getText().toString());
        done.vp_tv_return.performClick();
        assertEquals(22, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());
    }

    /**
     * A video red envelope's details (nothing in the app opens this screen: it is opened here with its
     * own intent): who sent it, how many of how many are taken, and who took what.
     */
    @Test
    public void videoRedEnvelopeDetailsShowTheTakers() throws Exception {
        com.example.chaoyun.videoplayer.vo.ClickVideoRedVo red = new com.example.chaoyun.videoplayer.vo.ClickVideoRedVo();
        red.nick_name = "发红包的人";
        red.hb_remark = "看完视频领红包";
        red.hb_qty = "2";
        red.hb_open_qty = "2";
        red.hb_type2 = 1;
        red.open_list = new java.util.ArrayList<>();
        for (String name : new String[]{"甲", "乙"}) {
            com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo.OpenListDTO taker = new com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo.OpenListDTO();
            taker.nick_name = name;
            taker.amount = "0.50";
            red.open_list.add(taker);
        }
        VideoRedEnvelopeDetailsActivity screen = Robolectric.buildActivity(VideoRedEnvelopeDetailsActivity.class,
                VideoRedEnvelopeDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), red)).setup().get();
        assertEquals("发红包的人", screen.tvGredUser.getText().toString());
        assertTrue(screen.tvReceiveNumber.getText().toString().endsWith("已领完"));
        RecyclerView takers = screen.mRecyclerView;
        takers.measure(1080, 1920);
        takers.layout(0, 0, 1080, 1920);
        assertEquals(2, screen.redEnvelopeAdapter.getData().size());
        assertEquals("0.50", ((android.widget.TextView) takers.getChildAt(0).findViewById(R.id.tv_gred_amount)).getText().toString());
        screen.findViewById(R.id.iv_title_leftss).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The cover-frame screen and the short-video details shell have no work of their own (their hooks
     * are empty and nothing in the app opens them; opened here directly): each shows its layout.
     */
    @Test
    public void screensWithoutWorkOpen() {
        SelectedFrameActivity frame = Robolectric.buildActivity(SelectedFrameActivity.class).setup().get();
        assertTrue(((android.view.ViewGroup) frame.findViewById(android.R.id.content)).getChildCount() > 0);
        VideoDetailsActivityV3SY shell = Robolectric.buildActivity(VideoDetailsActivityV3SY.class,
                VideoDetailsActivityV3SY.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(((android.view.ViewGroup) shell.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
