package com.example.chaoyun.module.home;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.backend.TestBackend;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.home.ui.NewsFragmentV2;
import com.example.chaoyun.module.me.AppTestUsers;
import com.google.gson.Gson;
import com.valrabex.wrapper.vo.ConfigsVo;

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

    @Test
    public void homeTabListsTheNewsOfItsChannels() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        AppTestUsers.signIn();
        // The configs, as the start stores them from the backend (SplashActivity).
        WrapperApplication.setConfigs(new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class));
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Fragment home = HomeFragment.createHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idleUntil(() -> newsShown(host.getSupportFragmentManager()) > 0);
        assertTrue("a channel lists the news", newsShown(host.getSupportFragmentManager()) > 0);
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
        AppTestUsers.enableClicks();
        TestBackend.start();
        AppTestUsers.signIn();
        ConfigsVo configs = new Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), ConfigsVo.class);
        configs.app_customer_home = 1;
        WrapperApplication.setConfigs(configs);
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Fragment home = HomeFragment.createHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idleUntil(() -> child(home, VideoFragment.class) != null && child(home, VideoFragment.class).videoAdapter.getData().size() > 0
                && child(home, ConsultingFragment.class).adapter.getData().size() > 0);
        assertEquals(2, child(home, BannerFragment.class).banner.getRealCount());
        assertEquals(1, child(home, DisplayWindowFragment.class).rcvPayType.getAdapter().getItemCount());
        assertTrue(child(home, ConsultingFragment.class).adapter.getData().size() > 0);
        assertEquals(1, child(home, VideoFragment.class).videoAdapter.getData().size());
        assertEquals(1, child(home, LiveFragment.class).mRecyclerView.getAdapter().getItemCount());
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
