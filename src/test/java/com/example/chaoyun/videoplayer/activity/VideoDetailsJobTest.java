package com.example.chaoyun.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.TestBackend;
import com.example.backend.VideoApi;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.live.LiveTestUsers;
import com.example.chaoyun.module.me.vo.MemberVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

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
 * The video feed (VideoDetailsActivityV3, as the task centre's video tasks open it through
 * AppBridge.openVideoDetails): the short-video service's user comes first, then its feed; liking
 * the shown video is stored by the service and counted on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsJobTest {

    private MemberVo member;

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        member = LiveTestUsers.signIn();
    }

    /**
     * Runs what the screens posted (ButterKnife re-enables its debounced clicks by a post), their
     * late answers and layouts, while the app is up, not in the next test's start; then takes the
     * screens off the window, so that an answer later still lays none of them out there.
     */
    @After
    public void idleMainLooper() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        com.example.chaoyun.module.me.AppTestUsers.closeScreens();
    }

    @Test
    public void feedShowsTheFirstVideoAndALikeIsStored() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoDetailsActivityV3 screen = Robolectric.buildActivity(VideoDetailsActivityV3.class,
                VideoDetailsActivityV3.newIntent(RuntimeEnvironment.getApplication(), "", "", 6)).setup().get();
        Fragment feed = screen.getSupportFragmentManager().findFragmentById(R.id.rl_video_activity);
        RecyclerView videos = feed.getView().findViewById(R.id.rv_video_detail_frag);
        LiveTestUsers.idleUntil(() -> WrapperApplication.getSyUserInfo() != null && member.user_id.equals(WrapperApplication.getSyUserInfo().user_id));
        assertEquals(member.user_id, WrapperApplication.getSyUserInfo().user_id);
        LiveTestUsers.idleUntil(() -> videos.getAdapter() != null && videos.getChildCount() > 0);
        assertEquals(2, videos.getAdapter().getItemCount());
        View first = videos.getChildAt(0);
        TextView likes = first.findViewById(R.id.vp_tv_give_like);
        assertEquals("12", likes.getText().toString());
        // The seed's video is on the shelf and plays from a file the stand-in serves.
        assertEquals(View.GONE, first.findViewById(R.id.ll_video_xiajia).getVisibility());
        String url = com.example.backend.BackendServer.baseUrl() + "uploads/videos/1.mp4";
        assertEquals(app.video.download.CachingPlayer.CACHE_PREFIX + url, app.video.download.CachingPlayer.getInstance().sourceUrl);
        try (okhttp3.Response clip = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals("ftyp", new String(clip.body().bytes(), 4, 4, java.nio.charset.StandardCharsets.US_ASCII));
        }

        first.findViewById(R.id.vp_ll_give_like).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("点赞成功"));
        assertTrue(ShadowToast.showedToast("点赞成功"));
        assertTrue(VideoApi.likes(member.user_id, "1"));
        assertTrue(first.findViewById(R.id.vp_iv_give_like).isSelected());
    }

    /** The video feed (VideoDetailsActivityV3, type 6), with its rows drawn. */
    private Fragment openFeed() throws Exception {
        VideoDetailsActivityV3 screen = Robolectric.buildActivity(VideoDetailsActivityV3.class,
                VideoDetailsActivityV3.newIntent(RuntimeEnvironment.getApplication(), "", "", 6)).setup().get();
        Fragment feed = screen.getSupportFragmentManager().findFragmentById(R.id.rl_video_activity);
        RecyclerView videos = feed.getView().findViewById(R.id.rv_video_detail_frag);
        LiveTestUsers.idleUntil(() -> videos.getAdapter() != null && videos.getChildCount() > 0);
        return feed;
    }

    /**
     * A video tapped on a home page's tab (one's own 作品; another user's 喜欢) plays on its page, which
     * fetches the tab's list from it; a swipe plays the next one.
     */
    @Test
    public void homeTabVideoPlaysAndTheNextFollowsOnASwipe() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        String base = com.example.backend.BackendServer.baseUrl();
        for (String clip : new String[]{"first", "second"}) LiveTestUsers.post("api/o_s_s_config/submit_video.html",
                member.user_sign, "description", clip, "category_id", "1", "video_name", base + "works/" + clip + ".mp4");
        me.yokeyword.fragmentation.SupportActivity host = Robolectric.buildActivity(me.yokeyword.fragmentation.SupportActivity.class).setup().get();
        com.example.chaoyun.module.me.ui.MeWorksFragment works = com.example.chaoyun.module.me.ui.MeWorksFragment.newInstance(member.user_id);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, works).commitNow();
        LiveTestUsers.idleUntil(() -> works.adapter.getData().size() == 2);
        works.adapter.getOnItemClickListener().onItemClick(works.adapter, works.mRecyclerView, 0);
        VideoDetailsActivityV2 page = Robolectric.buildActivity(VideoDetailsActivityV2.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        String playing = app.video.download.CachingPlayer.CACHE_PREFIX + base + "works/";
        LiveTestUsers.idleUntil(() -> (playing + "second.mp4").equals(app.video.download.CachingPlayer.getInstance().sourceUrl));
        assertEquals(playing + "second.mp4", app.video.download.CachingPlayer.getInstance().sourceUrl);
        page.rvVideos.smoothScrollToPosition(1);
        LiveTestUsers.idleUntil(() -> page.currentPosition == 1);
        assertEquals(playing + "first.mp4", app.video.download.CachingPlayer.getInstance().sourceUrl);

        com.google.gson.JsonObject other = LiveTestUsers.newUser();
        LiveTestUsers.post("siyu_video/api/index.php?m=video&a=like", null, "user_id", other.get("user_id").getAsString(),
                "user_token", other.get("user_sign").getAsString(), "video_id", "1", "status", "1");
        com.example.chaoyun.module.me.ui.UserLikeFragment likes = com.example.chaoyun.module.me.ui.UserLikeFragment.newInstance(other.get("user_id").getAsString(), null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, likes).commitNow();
        LiveTestUsers.idleUntil(() -> likes.adapter.getData().size() == 1);
        likes.adapter.getOnItemClickListener().onItemClick(likes.adapter, likes.mRecyclerView, 0);
        Robolectric.buildActivity(VideoDetailsActivityV2.class, shadowOf(host).getNextStartedActivity()).setup();
        LiveTestUsers.idleUntil(() -> (app.video.download.CachingPlayer.CACHE_PREFIX + base + "uploads/videos/1.mp4").equals(app.video.download.CachingPlayer.getInstance().sourceUrl));
        assertEquals(app.video.download.CachingPlayer.CACHE_PREFIX + base + "uploads/videos/1.mp4", app.video.download.CachingPlayer.getInstance().sourceUrl);
    }

    /** A result of the short-video search (搜索, the words typed) opens its video's page, which shows that video with no pull-down. */
    @Test
    public void aSearchResultOpensOnItsVideo() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // As the short-video home, which opens 搜索, stored the service's user.
        com.example.chaoyun.module.me.AppTestUsers.signInShortVideo(member);
        com.example.chaoyun.module.home.SearchSYVideoActivity results = Robolectric.buildActivity(com.example.chaoyun.module.home.SearchSYVideoActivity.class,
                com.example.chaoyun.module.home.SearchSYVideoActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        results.findViewById(R.id.tv_sy_input_search).performClick();
        android.content.Intent asked = shadowOf(results).getNextStartedActivityForResult().intent;
        com.example.chaoyun.module.home.ui.SearchSYActivity search = Robolectric.buildActivity(com.example.chaoyun.module.home.ui.SearchSYActivity.class, asked).setup().get();
        search.etInputSearch.setText("夜景");
        idleMainLooper();
        search.findViewById(R.id.tv_sy_search).performClick();
        shadowOf(results).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        LiveTestUsers.idleUntil(() -> results.adapter.getData().size() > 0);
        results.adapter.getOnItemClickListener().onItemClick(results.adapter, results.mRecyclerView, 0);

        VideoDetailsActivityV3 screen = Robolectric.buildActivity(VideoDetailsActivityV3.class, shadowOf(results).getNextStartedActivity()).setup().get();
        RecyclerView videos = screen.findViewById(R.id.rv_video_detail_frag);
        LiveTestUsers.idleUntil(() -> videos.getChildCount() > 0);
        assertEquals("城市夜景", ((TextView) videos.getChildAt(0).findViewById(R.id.vp_tv_name)).getText().toString());
    }

    /**
     * Following a video's creator with its + (and unfollowing on the creator's page, which the
     * video's avatar opens): the feed read again shows the follow the service kept.
     */
    @Test
    public void followFromTheVideoIsReadBackByTheFeed() throws Exception {
        Fragment feed = openFeed();
        android.app.Activity screen = feed.requireActivity();
        RecyclerView videos = feed.getView().findViewById(R.id.rv_video_detail_frag);
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.vp_rl_sv_focus).getVisibility());
        videos.getChildAt(0).findViewById(R.id.vp_rl_sv_focus).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast(screen.getString(R.string.s_focus_success)));
        assertTrue(com.example.backend.AnchorApi.follows(member.user_id, "900001"));

        // A refresh puts the rows the service answers in place of the ones the tap marked.
        app.video.details.adapter.VideoDetailsAdapter2 rows = (app.video.details.adapter.VideoDetailsAdapter2) videos.getAdapter();
        Object tapped = rows.videos.get(0);
        ((NestedRefreshLayout.OnRefreshListener) feed).onRefresh();
        LiveTestUsers.idleUntil(() -> rows.videos.size() > 0 && rows.videos.get(0) != tapped);
        idleMainLooper();
        assertEquals("1", rows.getIsAttention(0));
        assertEquals(View.GONE, videos.getChildAt(0).findViewById(R.id.vp_rl_sv_focus).getVisibility());

        com.example.chaoyun.module.me.ui.AnchorHomeActivity creator = Robolectric.buildActivity(com.example.chaoyun.module.me.ui.AnchorHomeActivity.class,
                com.example.chaoyun.module.me.ui.AnchorHomeActivity.getIntent(RuntimeEnvironment.getApplication(), "900001")).setup().get();
        LiveTestUsers.idleUntil(() -> creator.tv_focused.getVisibility() == View.VISIBLE);
        creator.tv_focused.performClick();
        LiveTestUsers.idleUntil(() -> !com.example.backend.AnchorApi.follows(member.user_id, "900001"));
        Object followed = rows.videos.get(0);
        ((NestedRefreshLayout.OnRefreshListener) feed).onRefresh();
        LiveTestUsers.idleUntil(() -> rows.videos.size() > 0 && rows.videos.get(0) != followed);
        idleMainLooper();
        assertEquals("0", rows.getIsAttention(0));
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.vp_rl_sv_focus).getVisibility());
    }

    /** A like and a collect on one of two loaded videos by the same creator change that video alone. */
    @Test
    public void aLikeAndACollectChangeOnlyThatVideo() {
        java.util.ArrayList<com.example.chaoyun.videoplayer.vo.SyVideoVo.ListDTO> list = new java.util.ArrayList<>();
        for (String id : new String[] {"1", "2"}) {
            com.example.chaoyun.videoplayer.vo.SyVideoVo.ListDTO video = new com.example.chaoyun.videoplayer.vo.SyVideoVo.ListDTO();
            video.video_id = id;
            video.creator_id = "900001";
            video.is_like = video.is_collect = "0";
            video.dianzan_num = video.collect_num = "5";
            list.add(video);
        }
        app.video.details.adapter.VideoDetailsAdapter2 rows = new app.video.details.adapter.VideoDetailsAdapter2(RuntimeEnvironment.getApplication(), list, 0);
        rows.updateInteraction("1", "1", 1);
        rows.updateInteraction("1", "1", 2);
        assertEquals("1", list.get(0).is_like);
        assertEquals("1", list.get(0).is_collect);
        assertEquals("0", list.get(1).is_like);
        assertEquals("5", list.get(1).dianzan_num);
        assertEquals("0", list.get(1).is_collect);
        assertEquals("5", list.get(1).collect_num);
    }

    /** Comments: two posted from the comment bar are listed again by the service, newest first, with the count. */
    @Test
    public void twoPostedCommentsAreListedWithTheCount() throws Exception {
        Fragment feed = openFeed();
        RecyclerView videos = feed.getView().findViewById(R.id.rv_video_detail_frag);
        TextView count = feed.getView().findViewById(R.id.tv_comments_number);
        RecyclerView comments = feed.getView().findViewById(R.id.vp_rv_pingnun);
        for (String text : new String[]{"真好看", "再来一条"}) {
            feed.getView().findViewById(R.id.ll_input_comments).performClick();
            android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) input.findViewById(R.id.et_input_comments)).setText(text);
            input.findViewById(R.id.tv_send_s).performClick();
            LiveTestUsers.idleUntil(() -> comments.getAdapter().getItemCount() > 0
                    && text.equals(((com.example.chaoyun.videoplayer.adapter.CommentsSyAdapter) comments.getAdapter()).getItem(0).comment));
        }
        feed.getView().findViewById(R.id.iv_close_look_comments).performClick();
        videos.getChildAt(0).findViewById(R.id.vp_ll_comments).performClick();
        LiveTestUsers.idleUntil(() -> "2条评论".contentEquals(count.getText()));
        assertEquals("2条评论", count.getText().toString());
        com.example.chaoyun.videoplayer.adapter.CommentsSyAdapter listed = (com.example.chaoyun.videoplayer.adapter.CommentsSyAdapter) comments.getAdapter();
        assertEquals(2, listed.getData().size());
        assertEquals("再来一条", listed.getItem(0).comment);
        assertEquals(member.nick_name, listed.getItem(1).user_name);
    }

    /** A comment with 11 replies: opening them shows the first page of 10 and the bar that loads more. */
    @Test
    public void openedRepliesOfferMoreWhileSomeRemain() throws Exception {
        String path = "siyu_video/api/index.php?m=video&a=submit_comment";
        String id = LiveTestUsers.post(path, null, "user_id", member.user_id, "user_token", member.user_sign, "video_id", "1",
                "comment", "楼主").getAsJsonObject("data").get("comment_id").getAsString();
        for (int i = 0; i < 11; i++) LiveTestUsers.post(path, null, "user_id", member.user_id, "user_token", member.user_sign, "video_id", "1",
                "comment", "回复" + i, "comment_id", id);
        Fragment feed = openFeed();
        RecyclerView videos = feed.getView().findViewById(R.id.rv_video_detail_frag);
        RecyclerView comments = feed.getView().findViewById(R.id.vp_rv_pingnun);
        videos.getChildAt(0).findViewById(R.id.vp_ll_comments).performClick();
        LiveTestUsers.idleUntil(() -> comments.getChildCount() > 0);
        comments.getChildAt(0).findViewById(R.id.tv_open_hf).performClick();
        com.example.chaoyun.videoplayer.adapter.CommentsSyAdapter listed = (com.example.chaoyun.videoplayer.adapter.CommentsSyAdapter) comments.getAdapter();
        LiveTestUsers.idleUntil(() -> listed.hasReplies(0));
        idleMainLooper();
        assertEquals(10, listed.getItem(0).commentSyVo.list.size());
        assertEquals(View.VISIBLE, comments.getChildAt(0).findViewById(R.id.ll_open_hf_gd).getVisibility());
    }

    /** Sharing the shown video (the feed's creators are anchors): a channel shares it and the service counts the share. */
    @Test
    public void shareDialogSharesTheVideoAndTheServiceCountsIt() throws Exception {
        shareToWeixin();
        LiveTestUsers.idleUntil(() -> !VideoApi.shares().isEmpty());
        assertEquals(member.user_id + "/1/1", VideoApi.shares().get(0));
    }

    /** With WeChat installed, the share sent to it carries the video's title (the seed's 海边日落). */
    @Test
    public void shareToWeixinCarriesTheVideoTitle() throws Exception {
        android.content.pm.PackageInfo weixin = new android.content.pm.PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        Fragment feed = shareToWeixin();
        android.content.Intent sent = shadowOf(feed.requireActivity()).getNextStartedActivity();
        assertEquals("海边日落", sent.getStringExtra(android.content.Intent.EXTRA_SUBJECT));
    }

    /** The user, become an anchor, opens the feed, the shown video's share sheet and taps its WeChat channel. */
    private Fragment shareToWeixin() throws Exception {
        com.example.chaoyun.module.me.AppTestUsers.post("siyu_video/api/index.php?m=anchor&a=activation", null,
                "user_id", member.user_id, "user_token", member.user_sign, "activation_code", "ANCHOR2026");
        Fragment feed = openFeed();
        RecyclerView videos = feed.getView().findViewById(R.id.rv_video_detail_frag);
        videos.getChildAt(0).findViewById(R.id.vp_ll_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment share = (androidx.fragment.app.DialogFragment)
                feed.getChildFragmentManager().findFragmentByTag("ShareDialog");
        RecyclerView channels = share.getView().findViewById(R.id.vp_mRecyclerView);
        channels.measure(1080, 1920);
        channels.layout(0, 0, 1080, 1920);
        channels.getChildAt(1).performClick();
        return feed;
    }

    /**
     * A social-circle video (as the profile's video tab opens it): its counts show; its details page
     * opens for a result, and the counts it returns are shown and passed back to the list.
     */
    @Test
    public void circleVideoShowsCountsAndTakesThemBackFromItsDetails() throws Exception {
        com.example.chaoyun.module.me.vo.SocialCircleVideoListVo.ListDTO item = new com.example.chaoyun.module.me.vo.SocialCircleVideoListVo.ListDTO();
        item.scid = "7";
        item.agree_count = "3";
        item.reply_count = "1";
        // Storage not granted here (Robolectric grants what the manifest declares), so no video is fetched.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).requestedPermissions = new String[0];
        VideoViewActivityV4 player = Robolectric.buildActivity(VideoViewActivityV4.class,
                VideoViewActivityV4.createIntent(RuntimeEnvironment.getApplication(), item)).setup().get();
        assertEquals("3", player.tv_dianzan_number_s.getText().toString());
        player.ll_video_details.performClick();
        android.content.Intent details = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals("7", details.getStringExtra("scid"));
        shadowOf(player).receiveResult(details, 2, new android.content.Intent().putExtra("agree_count", "4").putExtra("reply_count", "2"));
        assertEquals("4", player.tv_dianzan_number_s.getText().toString());
        assertEquals("2", player.tv_pinglun_s.getText().toString());
        assertEquals(2, shadowOf(player).getResultCode());
    }

    /** A social-circle video whose file is gone (its download fails before any progress) says so and the page stays. */
    @Test
    public void circleVideoWhoseDownloadFailsSaysSo() throws Exception {
        com.example.chaoyun.module.me.vo.SocialCircleVideoListVo.ListDTO item = new com.example.chaoyun.module.me.vo.SocialCircleVideoListVo.ListDTO();
        item.scid = "7";
        item.detail_video_url = com.example.backend.BackendServer.baseUrl() + "files/gone.mp4";
        // Storage is asked for when the page opens; the user then allows it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).requestedPermissions = new String[0];
        VideoViewActivityV4 player = Robolectric.buildActivity(VideoViewActivityV4.class,
                VideoViewActivityV4.createIntent(RuntimeEnvironment.getApplication(), item)).setup().get();
        player.onRequestPermissionsResult(33, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("播放失败"));
        assertTrue(ShadowToast.showedToast("播放失败"));
        assertTrue(!player.isFinishing());
    }

    /** A neighbour video's download (as the feed starts it) whose connection is refused is reported failed. */
    @Test
    public void aVideoDownloadWhoseConnectionFailsIsReportedFailed() throws Exception {
        java.util.concurrent.CountDownLatch failed = new java.util.concurrent.CountDownLatch(1);
        new app.video.download.CacheMediaDataSource("http://127.0.0.1:1/v.mp4").downloadVideo("http://127.0.0.1:1/v.mp4",
                new app.video.download.CacheMediaDataSource.DownloadListener() {
                    public void onDownloadSuccess(String path) {}
                    public void onDownloading(int progress) {}
                    public void onDownloadFailed() { failed.countDown(); }
                });
        assertTrue(failed.await(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    /** A chat's video message opens the player (as ChatFragment does): a tap pauses, another plays on, back leaves. */
    @Test
    public void chatVideoPlaysPausesAndCloses() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoViewActivityV2.class)
                .putExtra("camera_image_path", "").putExtra("camera_video_path", com.example.backend.BackendServer.baseUrl() + "files/chat.mp4");
        VideoViewActivityV2 player = Robolectric.buildActivity(VideoViewActivityV2.class, open).setup().get();
        LiveTestUsers.idleUntil(() -> player.player.isPlaying());
        assertTrue(player.player.isPlaying());
        player.playTextureView.performClick();
        assertEquals(View.VISIBLE, player.iv_like_animation_zt.getVisibility());
        player.playTextureView.performClick();
        assertEquals(View.GONE, player.iv_like_animation_zt.getVisibility());
        player.findViewById(R.id.video_view_back).performClick();
        assertTrue(player.isFinishing());
    }

    /** A chat video whose first play fails (a dropped connection) is loaded again and plays. */
    @Test
    public void chatVideoPlaysAfterAFirstFailure() throws Exception {
        int[] loads = {0};
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0);
            if (loads[0]++ == 0) info.scheduleErrorAtOffset(100, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return info;
        });
        // The player is the app's one instance; the video before this one ended normally.
        app.video.download.CachingPlayer.getInstance().errorCount = 0;
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoViewActivityV2.class)
                .putExtra("camera_image_path", "").putExtra("camera_video_path", com.example.backend.BackendServer.baseUrl() + "files/chat.mp4");
        VideoViewActivityV2 player = Robolectric.buildActivity(VideoViewActivityV2.class, open).setup().get();
        LiveTestUsers.idleUntil(() -> player.player.isPlaying());
        // Plays on past the failure at 100 ms.
        for (int i = 0; i < 50 && !(loads[0] == 2 && player.player.isPlaying()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertEquals(2, loads[0]);
        assertTrue(player.player.isPlaying());
    }

    /** A web page's video ad (as WebViewActivity opens the downloaded video): once it plays, its bar returns the ad's page to open. */
    @Test
    public void webVideoAdBarReturnsTheAdPage() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        java.io.File video = java.io.File.createTempFile("webad", ".mp4");
        com.example.chaoyun.module.webview.vo.VideoLink link = new com.example.chaoyun.module.webview.vo.VideoLink();
        link.ad_time = 3;
        link.ad_out_title = "新品上市";
        link.ad_out_link = "https://ad.example/new";
        VideoViewActivityV3 ad = Robolectric.buildActivity(VideoViewActivityV3.class, VideoViewActivityV3.createIntent(
                RuntimeEnvironment.getApplication(), video.getPath(), link, null)).setup().get();
        LiveTestUsers.idleUntil(() -> ad.isVideoReady);
        ad.rl_vd_ad_bottom.performClick();
        assertEquals(53, shadowOf(ad).getResultCode());
        com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo page = (com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo)
                shadowOf(ad).getResultIntent().getSerializableExtra("webParameterVo");
        assertEquals("https://ad.example/new", page.loadUrl);
        assertEquals("新品上市", page.title);
        assertTrue(ad.isFinishing());
    }

    /**
     * Becoming an anchor: the feed shows its anchor entry when the service's switch is on; the
     * activation screen (which the entry opens for a user who is not yet an anchor) shows the anchor's
     * rights and asks for a code, then for the agreement, before it sends anything.
     */
    @Test
    public void anchorEntryShowsAndActivationNeedsACodeAndTheAgreement() throws Exception {
        VideoDetailsActivityV3 feed = Robolectric.buildActivity(VideoDetailsActivityV3.class,
                VideoDetailsActivityV3.newIntent(RuntimeEnvironment.getApplication(), "", "", 6)).setup().get();
        View entry = feed.getSupportFragmentManager().findFragmentById(R.id.rl_video_activity).getView().findViewById(R.id.iv_cheng_wei_zhu_bo);
        LiveTestUsers.idleUntil(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, entry.getVisibility());

        // The service's anchor_info (VideoApi) answers every user as an anchor, so the entry opens the
        // anchor centre; the activation screen is opened here with the intent the entry builds.
        BecomingAnchorActivity screen = Robolectric.buildActivity(BecomingAnchorActivity.class,
                BecomingAnchorActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        LiveTestUsers.idleUntil(() -> screen.agreementVo != null);
        assertTrue(shadowOf(screen.webView_anchor_qy).getLastLoadDataWithBaseURL().data.contains("主播可获得"));
        screen.findViewById(R.id.tv_anchor_jh).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.s_input_anchor_code)));
        screen.tvAnchorNumb.setText("ANCHOR2026");
        idleMainLooper();
        screen.findViewById(R.id.tv_anchor_jh).performClick();
        assertTrue(ShadowToast.showedToast("请阅读并同意主播协议"));
        assertTrue(!screen.isFinishing());
    }

    /**
     * A video's share sheet (VpShareDialog: nothing in the app opens it; shown here directly over the
     * video pager as the home lists open it): "copy link" puts the video's address on the clipboard.
     */
    @Test
    public void videoShareSheetCopiesTheVideoLink() throws Exception {
        com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo.ListBean video = new com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo.ListBean();
        video.vid = 1;
        video.video_url = "https://video.example/1.mp4";
        com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation videos = new com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation();
        videos.list = new java.util.ArrayList<>(java.util.Collections.singletonList(video));
        VideoDetailsActivityV2 pager = Robolectric.buildActivity(VideoDetailsActivityV2.class,
                VideoDetailsActivityV2.newIntent(RuntimeEnvironment.getApplication(), 6, videos)).setup().get();
        com.example.chaoyun.videoplayer.dialog.VpShareDialog.newInstance(video).show(pager.getSupportFragmentManager(), "VpShareDialog");
        idleMainLooper();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                pager.getSupportFragmentManager().findFragmentByTag("VpShareDialog");
        RecyclerView channels = sheet.getView().findViewById(R.id.vp_mRecyclerView);
        channels.measure(1080, 1920);
        channels.layout(0, 0, 1080, 1920);
        channels.getChildAt(5).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                pager.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://video.example/1.mp4", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
