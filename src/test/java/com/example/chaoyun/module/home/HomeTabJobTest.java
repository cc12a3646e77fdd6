package com.example.chaoyun.module.home;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.home.ui.SearchSYActivity;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;
import com.example.chaoyun.module.home.ui.NewsFragmentV2;
import com.example.chaoyun.module.home.vo.HomeCustomVo;
import com.example.chaoyun.module.me.AppTestUsers;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.valrabex.wrapper.vo.ConfigsVo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.fragmentation.SupportActivity;

/** The home tab as the main screen makes it from the configs: its channel tabs and a channel's news list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    /** A short video page left open would lay out in the next test's start, before that test's app is made. */
    @After
    public void closeScreens() {
        AppTestUsers.closeScreens();
    }

    /** From the main screen: the home tab's feed draws its rows, and a row opens the news item's own page. */
    @Test
    public void homeTabListsTheNewsOfItsChannels() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        AppTestUsers.signIn();
        // The configs, as the start stores them from the backend (SplashActivity).
        WrapperApplication.setConfigs(new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class));
        com.example.chaoyun.MainActivity main = Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup().get();
        idleUntil(() -> feed(main.getSupportFragmentManager()) != null
                && feed(main.getSupportFragmentManager()).mRecyclerView.getChildCount() > 0);
        NewsFragmentV2 feed = feed(main.getSupportFragmentManager());
        assertTrue("the feed draws its rows", feed.mRecyclerView.getChildCount() > 0);

        feed.newsAdapter.getOnItemClickListener().onItemClick(feed.newsAdapter, feed.mRecyclerView, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        WebParameterVo page = (WebParameterVo) open.getSerializableExtra("webParameterVo");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        idleUntil(() -> web.agentWeb != null);
        assertEquals(page.loadUrl, shadowOf(web.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        try (java.io.InputStream in = new java.net.URL(page.loadUrl).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<h1>" + page.title + "</h1>"));
        }
    }

    /** Signed out, the main screen's request 5 s after resume (the red envelope limits) is answered: the user stays on 首页, not sent to the login page. */
    @Test
    public void signedOutUserStaysOnTheHomeAfterFiveSeconds() throws Exception {
        TestBackend.start();
        WrapperApplication.setMemberInfo(null);
        WrapperApplication.redEnvelope = null;
        WrapperApplication.setConfigs(new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class));
        com.example.chaoyun.MainActivity main = Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        idleUntil(() -> WrapperApplication.redEnvelope != null);
        assertTrue("the limits were answered", WrapperApplication.redEnvelope != null);
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(started.toString(), started.getComponent() == null
                    || !started.getComponent().getClassName().equals(com.example.chaoyun.LoginActivity.class.getName()));
        }
        assertTrue(!main.isFinishing() && !WrapperApplication.hasMemberInfo());
    }

    /** The channel page of the feed that lists news, or null. */
    private static NewsFragmentV2 feed(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NewsFragmentV2 && ((NewsFragmentV2) f).newsAdapter != null
                    && ((NewsFragmentV2) f).newsAdapter.getData().size() > 0) return (NewsFragmentV2) f;
            NewsFragmentV2 child = f.isAdded() ? feed(f.getChildFragmentManager()) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The most news items any channel's list shows. */
    private static int newsShown(FragmentManager fm) {
        int most = 0;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NewsFragmentV2 && ((NewsFragmentV2) f).newsAdapter != null) {
                most = Math.max(most, ((NewsFragmentV2) f).newsAdapter.getData().size());
            }
            if (f.isAdded()) most = Math.max(most, newsShown(f.getChildFragmentManager()));
        }
        return most;
    }

    /** The short-video list: its category tabs from the server, and a category's videos. */
    @Test
    public void shortVideoListShowsVideos() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        AppTestUsers.signIn();
        WrapperApplication.setConfigs(new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class));
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Fragment videos = com.example.chaoyun.module.home.ui.SmallVideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        idleUntil(() -> videosShown(host.getSupportFragmentManager()) > 0);
        assertTrue("a category lists its videos", videosShown(host.getSupportFragmentManager()) > 0);
    }

    private static int videosShown(FragmentManager fm) {
        int most = 0;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof com.example.chaoyun.module.home.ui.SmallVideoChildFragment
                    && ((com.example.chaoyun.module.home.ui.SmallVideoChildFragment) f).videoAdapter != null) {
                most = Math.max(most, ((com.example.chaoyun.module.home.ui.SmallVideoChildFragment) f).videoAdapter.getData().size());
            }
            if (f.isAdded()) most = Math.max(most, videosShown(f.getChildFragmentManager()));
        }
        return most;
    }

    /** The operator's custom home: banner, display window, news, video and live components, each showing its content. */
    @Test
    public void customHomeShowsItsComponents() throws Exception {
        Fragment home = customHome();
        idleUntil(() -> child(home, VideoFragment.class) != null && child(home, VideoFragment.class).videoAdapter.getData().size() > 0
                && child(home, ConsultingFragment.class).adapter.getData().size() > 0);
        assertEquals(2, child(home, BannerFragment.class).banner.getRealCount());
        assertEquals(1, child(home, DisplayWindowFragment.class).rcvPayType.getAdapter().getItemCount());
        assertTrue(child(home, ConsultingFragment.class).adapter.getData().size() > 0);
        assertEquals(1, child(home, VideoFragment.class).videoAdapter.getData().size());
        assertEquals(1, child(home, LiveFragment.class).mRecyclerView.getAdapter().getItemCount());
    }

    /** The custom home's platform component: a CPS platform tapped opens its page with the user's token. */
    @Test
    public void customHomePlatformOpensWithItsToken() throws Exception {
        Fragment home = customHome();
        android.app.Activity host = home.requireActivity();
        idleUntil(() -> child(home, PlatformFragment.class) != null && child(home, PlatformFragment.class).recyclerView != null);
        androidx.recyclerview.widget.RecyclerView platforms = child(home, PlatformFragment.class).recyclerView;
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) platforms.getAdapter();
        assertEquals(1, adapter.getData().size());
        adapter.getOnItemClickListener().onItemClick(adapter, platforms, 0);
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo page = (com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo)
                shadowOf(host).getNextStartedActivity().getSerializableExtra("webParameterVo");
        assertTrue(page.loadUrl, page.loadUrl.startsWith("https://mall.example.com/index.html?token="));
    }

    /** The custom home's platform row reads the seed's platform: its name and its description. */
    @Test
    public void customHomePlatformRowReadsThePlatformsName() throws Exception {
        Fragment home = customHome();
        idleUntil(() -> child(home, PlatformFragment.class) != null && child(home, PlatformFragment.class).recyclerView.getChildCount() > 0);
        android.view.View row = child(home, PlatformFragment.class).recyclerView.getChildAt(0);
        assertEquals("云购商城", ((android.widget.TextView) row.findViewById(R.id.tv_platform_name)).getText().toString());
        assertEquals("会员专享好物", ((android.widget.TextView) row.findViewById(R.id.tv_platform_det)).getText().toString());
    }

    /** The custom home's banner and window load their pictures from the seed's addresses. */
    @Test
    public void customHomeBannerAndWindowShowTheirPictures() throws Exception {
        Fragment home = customHome();
        idleUntil(() -> child(home, DisplayWindowFragment.class) != null && pictured(child(home, BannerFragment.class).banner)
                && pictured(child(home, DisplayWindowFragment.class).getView().findViewById(R.id.iv_dw_imge2_1))
                && pictured(child(home, DisplayWindowFragment.class).getView().findViewById(R.id.iv_dw_imge2_2)));
        assertTrue("the banner shows a picture", pictured(child(home, BannerFragment.class).banner));
        assertTrue("the window shows its pictures", pictured(child(home, DisplayWindowFragment.class).getView().findViewById(R.id.iv_dw_imge2_2)));
    }

    /** The custom home's display window, recreated by the system (as on a rotation), shows its pictures again. */
    @Test
    public void displayWindowShowsItsPicturesWhenRecreated() throws Exception {
        TestBackend.start();
        HomeCustomVo template = new Gson().fromJson(AppTestUsers.post("api/v197.common/get_home_template.html", null)
                .getAsJsonObject("data"), HomeCustomVo.class);
        org.robolectric.android.controller.ActivityController<SupportActivity> host = Robolectric.buildActivity(SupportActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new DisplayWindowFragment(2, template.page_config.page_component.get(1).content)).commitNow();
        host.recreate();
        Fragment window = host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        idleUntil(() -> pictured(window.getView().findViewById(R.id.iv_dw_imge2_2)));
        assertTrue("the window shows its pictures", pictured(window.getView().findViewById(R.id.iv_dw_imge2_2)));
    }

    /** The operator's custom home (app_customer_home 1), signed in. */
    private static Fragment customHome() throws Exception {
        return homeWith(configs -> configs.app_customer_home = 1);
    }

    /** The home that the operator's configs, as set by operator, give a signed-in user. */
    private static Fragment homeWith(java.util.function.Consumer<ConfigsVo> operator) throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        AppTestUsers.signIn();
        ConfigsVo configs = new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class);
        operator.accept(configs);
        WrapperApplication.setConfigs(configs);
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Fragment home = HomeFragment.createHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** Whether the view, or an image view inside it, shows a loaded picture. */
    private static boolean pictured(android.view.View view) {
        if (view instanceof android.widget.ImageView) return ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (pictured(((android.view.ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The other home modes the configs choose: the news home (4), the short-video home (2) and the video home (3) show their lists. */
    @Test
    public void otherHomeModesShowTheirLists() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        AppTestUsers.signIn();
        ConfigsVo configs = new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class);
        for (int mode : new int[]{4, 2, 3}) {
            configs.app_home_mode = mode;
            WrapperApplication.setConfigs(configs);
            SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
            Fragment home = HomeFragment.createHomeFragment();
            // As the main screen's tab pager shows its first tab, the home.
            WrapperApplication.getDefaultMmkv().encode("is_main_activity_tab_item_one_is_home", true);
            home.setUserVisibleHint(true);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            FragmentManager fm = host.getSupportFragmentManager();
            idleUntil(() -> newsShown(fm) + videosShown(fm) + cityVideosShown(fm) > 0);
            assertTrue("mode " + mode + " shows its list", mode == 4 ? newsShown(fm) > 0 : mode == 2 ? videosShown(fm) > 0 : cityVideosShown(fm) > 0);
        }
    }

    /** The home of mode 1: a tap on its search bar opens the search. */
    @Test
    public void homeModeOneSearchBarOpensTheSearch() throws Exception {
        Fragment home = homeWith(configs -> configs.app_home_mode = 1);
        click(home.getView().findViewById(R.id.ll_search_title));
        Intent search = shadowOf(home.getActivity()).getNextStartedActivity();
        assertTrue("the tap opens a screen", search != null);
        assertEquals(com.example.chaoyun.module.home.ui.SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    private static int cityVideosShown(FragmentManager fm) {
        int most = 0;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof com.example.chaoyun.module.home.ui.CityFragment && ((com.example.chaoyun.module.home.ui.CityFragment) f).videoAdapter != null) {
                most = Math.max(most, ((com.example.chaoyun.module.home.ui.CityFragment) f).videoAdapter.getData().size());
            }
            if (f.isAdded()) most = Math.max(most, cityVideosShown(f.getChildFragmentManager()));
        }
        return most;
    }

    /** The short-video home (mode 5) on the main screen: a tap on the first video's creator avatar, clear of the top bar's search, opens the creator's page; a tap on 搜索 opens the search; the search: the words typed on the search screen come back and list the matching videos, with two users' comments counted. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as on the device
    public void shortVideoHomeSearch() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 2; i++) {
            com.example.chaoyun.module.me.vo.MemberVo member = AppTestUsers.signIn();
            AppTestUsers.post("siyu_video/api/index.php?m=video&a=submit_comment", null, "user_id", member.user_id,
                    "user_token", member.user_sign, "video_id", "2", "comment", "好看");
        }
        AppTestUsers.signInShortVideo(AppTestUsers.signIn());
        com.example.chaoyun.MainActivity host = shortVideoHome();
        HomeFragmentV4SY home = (HomeFragmentV4SY) host.tabVos.get(0).fragment;
        idleUntil(() -> home.recommendFragment != null && home.recommendFragment.rv_video_detail != null
                && home.recommendFragment.rv_video_detail.getChildCount() > 0 && host.findViewById(R.id.vp_iv_sv_head).hasOnClickListeners());
        android.view.View avatar = host.findViewById(R.id.vp_iv_sv_head);
        assertTrue("the avatar lies clear of the search", !screenRect(avatar).intersect(screenRect(home.getView().findViewById(R.id.iv_search))));
        tap(host, avatar);
        Intent creator = shadowOf(host).getNextStartedActivity();
        assertEquals(com.example.chaoyun.module.me.ui.AnchorHomeActivity.class.getName(), creator.getComponent().getClassName());
        assertEquals("900001", creator.getStringExtra("creator_id"));
        tap(host, home.getView().findViewById(R.id.iv_search));
        SearchSYVideoActivity results = Robolectric.buildActivity(SearchSYVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        click(results.findViewById(R.id.tv_sy_input_search));
        Intent asked = shadowOf(results).getNextStartedActivityForResult().intent;
        SearchSYActivity search = Robolectric.buildActivity(SearchSYActivity.class, asked).setup().get();
        click(search.findViewById(R.id.tv_sy_search));
        assertEquals(search.getString(R.string.s_enter_search), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        search.etInputSearch.setText("夜景");
        click(search.findViewById(R.id.tv_sy_search));
        assertTrue(search.isFinishing());
        shadowOf(results).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idleUntil(() -> results.adapter.getData().size() > 0);
        assertEquals(1, results.adapter.getData().size());
        assertEquals("城市夜景", ((SyVideoVo.ListDTO) results.adapter.getData().get(0)).video_title);
        assertEquals("2", ((SyVideoVo.ListDTO) results.adapter.getData().get(0)).commit_num);
    }

    /** The short-video search lists a match per page (the operator's page size 1): scrolled to its end, the list loads the next page. */
    @Test
    public void shortVideoSearchLoadsItsNextPage() throws Exception {
        TestBackend.start();
        AppTestUsers.signInShortVideo(AppTestUsers.signIn());
        com.example.backend.OperatorSwitch.set("page_size", 1);
        com.example.backend.OperatorSwitch.set("sy_videos", 1, "video_title", new com.google.gson.JsonPrimitive("城市日落"));
        SearchSYVideoActivity results = Robolectric.buildActivity(SearchSYVideoActivity.class,
                SearchSYVideoActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        // As the words typed on the search screen come back.
        results.keyword = "日落";
        results.onRefresh();
        idleUntil(() -> results.adapter.getData().size() == 2);
        assertEquals(2, results.adapter.getData().size());
        assertEquals("城市日落", ((SyVideoVo.ListDTO) results.adapter.getData().get(1)).video_title);
    }

    /** The short-video home (the operator's home mode 5) as the app opens it: 推荐 shows a video with no pull-down, and 关注 the video of the one creator followed. */
    @Test
    public void shortVideoHomeOpensOnAVideoAndFollowShowsTheFollowedCreators() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        com.example.chaoyun.module.me.vo.MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=attention", null, "user_id", member.user_id,
                "user_token", member.user_sign, "attention_user", "900002", "status", "1");
        com.example.chaoyun.MainActivity main = shortVideoHome();
        HomeFragmentV4SY home = (HomeFragmentV4SY) main.pagerAdapter.getItem(0);
        idleUntil(() -> home.recommendFragment != null && home.recommendFragment.rv_video_detail.getChildCount() > 0);
        assertEquals("海边日落", ((android.widget.TextView) home.recommendFragment.rv_video_detail.getChildAt(0).findViewById(R.id.vp_tv_name)).getText().toString());

        click(home.getView().findViewById(R.id.ll_focus_onss));
        idleUntil(() -> home.focusFragment != null && home.focusFragment.getView() != null && home.focusFragment.rv_video_detail.getChildCount() > 0);
        androidx.recyclerview.widget.RecyclerView followed = home.focusFragment.rv_video_detail;
        assertEquals(1, followed.getAdapter().getItemCount());
        assertEquals("城市夜景", ((android.widget.TextView) followed.getChildAt(0).findViewById(R.id.vp_tv_name)).getText().toString());
    }

    /** Home mode 5: once the system answers that storage is allowed (all-files access held, as on SDK 30 and above), 推荐 is built and shows a video with no tap. (Robolectric's package manager holds the app's own permissions from the start, so the first build is already there; the answer builds it anew.) */
    @Test
    public void shortVideoHomeShowsAVideoOnceStorageIsAllowed() throws Exception {
        TestBackend.start();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        AppTestUsers.signIn();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // the phone's storage, with all-files access allowed in the settings
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        HomeFragmentV4SY home = (HomeFragmentV4SY) shortVideoHome().pagerAdapter.getItem(0);
        idleUntil(() -> home.recommendFragment != null);
        Fragment before = home.recommendFragment;
        home.onRequestPermissionsResult(33, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the home reads the answer a second later
        java.util.function.BooleanSupplier rebuilt = () -> home.recommendFragment != before
                && home.recommendFragment.rv_video_detail != null && home.recommendFragment.rv_video_detail.getChildCount() > 0;
        idleUntil(rebuilt);
        assertTrue(rebuilt.getAsBoolean());
    }

    /** Home mode 5: the home left within the second after storage is allowed builds no page on the home left. */
    @Test
    public void shortVideoHomeLeftRightAfterStorageIsAllowedBuildsNothing() throws Exception {
        AppTestUsers.signIn();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // the phone's storage
        HomeFragmentV4SY home = (HomeFragmentV4SY) shortVideoHome().pagerAdapter.getItem(0);
        Fragment before = home.recommendFragment;
        home.onRequestPermissionsResult(33, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(before, home.recommendFragment);
    }

    /** Home mode 5: the short-video home, once its view is gone, leaves no network receiver of its own behind. */
    @Test
    public void shortVideoHomeViewGoneLeavesNoNetworkReceiver() throws Exception {
        AppTestUsers.signIn();
        com.example.chaoyun.MainActivity main = shortVideoHome();
        HomeFragmentV4SY home = (HomeFragmentV4SY) main.pagerAdapter.getItem(0);
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        // Left are the main screen's own and the manifest's (no listener).
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertTrue(!(receiver.getBroadcastReceiver() instanceof com.example.chaoyun.NetBroadcastReceiver)
                    || ((com.example.chaoyun.NetBroadcastReceiver) receiver.getBroadcastReceiver()).listener == null
                    || ((com.example.chaoyun.NetBroadcastReceiver) receiver.getBroadcastReceiver()).listener == main);
        }
    }

    /** Home mode 5: switching 关注 and 推荐 back and forth leaves only the tab shown in the video area, not every page built before; the home shown again after that asks nothing of the pages removed. */
    @Test
    public void shortVideoHomeKeepsOnePageWhenSwitchingTabs() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        AppTestUsers.signIn();
        HomeFragmentV4SY home = (HomeFragmentV4SY) shortVideoHome().pagerAdapter.getItem(0);
        idleUntil(() -> home.recommendFragment != null);
        click(home.getView().findViewById(R.id.ll_focus_onss));
        click(home.getView().findViewById(R.id.ll_recommended));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((android.view.ViewGroup) home.getView().findViewById(R.id.fl_fragment_v4)).getChildCount());
        click(home.getView().findViewById(R.id.ll_focus_onss));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.setUserVisibleHint(false);
        home.setUserVisibleHint(true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The main screen's tab bar: show leaves the shown bar in place, hide moves it down out of sight by its height. */
    @Test
    public void tabBarShowKeepsItAndHideMovesItDown() throws Exception {
        TestBackend.start();
        AppTestUsers.signIn();
        me.winds.widget.cluster.tabbar.TabBar bar = shortVideoHome().mTabBar;
        idleUntil(() -> bar.getHeight() > 0);
        bar.showAnimate(false);
        assertTrue(bar.isVisible());
        assertEquals(0f, bar.getTranslationY(), 0f);
        bar.hideAnimate(false);
        assertTrue(!bar.isVisible());
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0f);
    }

    /** The main screen as the app opens it with the operator's home mode 5, the short-video home. */
    private static com.example.chaoyun.MainActivity shortVideoHome() throws Exception {
        com.example.backend.OperatorSwitch.set("app_configs", "app_home_mode", 5);
        WrapperApplication.setConfigs(new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class));
        return Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup().get();
    }

    /** A finger's tap at the view's centre, given to the window, so whatever lies on top there takes it; taps come over 500 ms apart, as the screens drop quicker ones. */
    private static void tap(android.app.Activity screen, android.view.View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.graphics.Rect at = screenRect(view);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The short-video tab's follow page lists the videos posted by the users one follows. */
    @Test
    public void followPageListsFollowedUsersVideos() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        com.example.chaoyun.module.me.vo.MemberVo poster = AppTestUsers.signIn();
        AppTestUsers.post("api/o_s_s_config/submit_video.html", poster.user_sign, "description", "关注的人的新视频",
                "category_id", "1", "video_name", "https://videos.example/new.mp4");
        com.example.chaoyun.module.me.vo.MemberVo viewer = AppTestUsers.signIn();
        AppTestUsers.post("api/user/attention_user.html", viewer.user_sign, "f_user_id", poster.user_id);
        WrapperApplication.setConfigs(new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class));
        WrapperApplication.getDefaultMmkv().encode("small_video", "");
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        com.example.chaoyun.module.home.ui.SmallVideoFragment videos =
                (com.example.chaoyun.module.home.ui.SmallVideoFragment) com.example.chaoyun.module.home.ui.SmallVideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        idleUntil(() -> focusPage(videos) >= 0);
        com.example.chaoyun.module.home.ui.FocusFragment follow =
                (com.example.chaoyun.module.home.ui.FocusFragment) videos.pageFragments.get(focusPage(videos));
        videos.mViewPager.setCurrentItem(focusPage(videos));
        idleUntil(() -> follow.smallVideoAdapter != null && follow.smallVideoAdapter.getData().size() > 0);
        assertEquals(1, follow.smallVideoAdapter.getData().size());
        assertEquals("关注的人的新视频", follow.smallVideoAdapter.getData().get(0).description);
    }

    /** A short video's counts are every user's: after two users like, collect and share it, the feed reads the seed's 12 and 3 and both users', and 已收藏 for the viewer, who collected it. */
    @Test
    public void shortVideoCountsCountEveryUsersLikeCollectAndShare() throws Exception {
        TestBackend.start();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        for (int i = 0; i < 2; i++) {
            com.example.chaoyun.module.me.vo.MemberVo member = AppTestUsers.signIn();
            for (String action : new String[]{"like", "collect", "share"}) {
                AppTestUsers.post("siyu_video/api/index.php?m=video&a=" + action, null, "user_id", member.user_id,
                        "user_token", member.user_sign, "video_id", "1", "status", "1", "share_type", "1");
            }
        }
        com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3 screen = Robolectric.buildActivity(com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3.class,
                com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "1", "", 6)).setup().get();
        Fragment feed = screen.getSupportFragmentManager().findFragmentById(R.id.rl_video_activity);
        androidx.recyclerview.widget.RecyclerView videos = feed.getView().findViewById(R.id.rv_video_detail_frag);
        idleUntil(() -> videos.getChildCount() > 0);
        assertEquals("14", ((android.widget.TextView) videos.getChildAt(0).findViewById(R.id.vp_tv_give_like)).getText().toString());
        assertEquals("the viewer's own collect", "已收藏", ((android.widget.TextView) videos.getChildAt(0).findViewById(R.id.vp_tv_collect)).getText().toString());
        assertTrue(videos.getChildAt(0).findViewById(R.id.vp_iv_collect).isSelected());
        assertEquals("5", ((android.widget.TextView) videos.getChildAt(0).findViewById(R.id.vp_tv_share)).getText().toString());
    }

    private static int focusPage(com.example.chaoyun.module.home.ui.SmallVideoFragment videos) {
        for (int i = 0; i < videos.pageFragments.size(); i++) {
            if (videos.pageFragments.get(i) instanceof com.example.chaoyun.module.home.ui.FocusFragment) return i;
        }
        return -1;
    }

    private static android.graphics.Rect screenRect(android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void click(android.view.View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
