package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.express.container.CpuFeedAd;
import ad.express.container.RemoteDexLoader;
import app.network.endpoints.SdkInitializer;

/**
 * Each job of the Baidu ad SDK from its public entry point. The SDK's remote container is not served,
 * so the container load fails and every request ends on the listener's error / no-ad callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdSdkJobsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initBuildsParamsAndEndsTheContainerLoad() {
        SdkInitializer.init(activity, "app-4");
        AdConfig config = new AdConfig.AdConfigBuilder().setAppsid("app-4").setAppName("chaoyun")
                .build(activity);
        config.buildParams();
        JSONObject params = AdConfig.getParams(config);
        assertEquals("app-4", params.optString("appsid"));
        assertEquals("true", params.optString("https"));
        // The load was tried and has ended without a container, so a later request tries again.
        RemoteDexLoader loader = RemoteDexLoader.getInstance();
        assertFalse(loader.loading.get());
        assertNull(loader.adInvoker);
    }

    @Test
    public void splashRequestEndsOnTheErrorCallback() {
        SplashAd splashAd = new SplashAd(activity, "splash-slot",
                new RequestParameters.RequestParametersBuilder().putExtra("timeout", "3000").build(),
                new AdEventAdapter(null) {
                    @Override
                    public void onError(String s) {
                        events.add("error:" + s);
                    }
                });
        splashAd.showAd();
        idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("error:"));
        assertFalse(splashAd.isAdReady());
    }

    @Test
    public void expressFeedRequestEndsOnNoAd() {
        new FeedAdLoader(activity, "feed-slot").loadSlotAd(
                new RequestParameters.RequestParametersBuilder().build(), new FeedAdLoader.FeedListener() {
                    @Override
                    public void onAdLoaded(List<ExpressAd> feedAds) {
                        events.add("loaded");
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        events.add("error");
                    }

                    @Override
                    public void onNoAd(int code, String message) {
                        events.add("noAd");
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdDismiss() {
                    }
                });
        idle();
        assertEquals(List.of("noAd"), events);
    }

    @Test
    public void interstitialLoadEndsOnLoadFail() {
        ExpressInterstitial interstitial = new ExpressInterstitial(activity, "int-slot");
        interstitial.setAdListener(new RecordingAdLogger(events));
        interstitial.load();
        idle();
        assertEquals(List.of("loadFail"), events);
        assertFalse(interstitial.isReady());
        // Nothing was loaded, so showing fails instead of showing.
        interstitial.showAd();
        assertEquals(List.of("loadFail", "exposureFailed"), events);
    }

    @Test
    public void fullScreenVideoRequestEndsOnVideoError() {
        new FullScreenVideoAd(activity, "fvideo-slot", new RecordingVideoListener(events));
        idle();
        assertEquals(List.of("videoError"), events);
    }

    @Test
    public void rewardVideoShowEndsOnVideoError() {
        RewardVideoAd rewardVideoAd = new RewardVideoAd(activity, "rvideo-slot", new RecordingVideoListener(events));
        rewardVideoAd.show();
        idle();
        assertEquals(List.of("videoError"), events);
        assertFalse(rewardVideoAd.isReady());
    }

    @Test
    public void rewardVideoLoadedEventReachesOnAdLoaded() {
        RewardVideoAd rewardVideoAd = new RewardVideoAd(activity, "rvideo-slot", new RecordingVideoListener(events));
        rewardVideoAd.loader.callback.onResponse(event("AdLoaded"));
        assertEquals(List.of("adLoaded"), events);
    }

    @Test
    public void rewardVideoCloseEventReachesOnAdClose() {
        RewardVideoAd rewardVideoAd = new RewardVideoAd(activity, "rvideo-slot", new RecordingVideoListener(events));
        rewardVideoAd.loader.callback.onResponse(event("AdUserClose"));
        assertEquals(List.of("adClose"), events);
    }

    @Test
    public void contentFeedDataChangeReachesItsObservers() {
        CpuFeedAd feed = new CpuFeedAd(activity, "cpu-apid", null);
        feed.addObserver((observable, data) -> events.add("changed"));
        feed.handleDeliveryInfo(event("AdDeliveryInfo"));
        assertEquals(List.of("changed"), events);
    }

    private static AdResponse event(String type) {
        return new AdResponse() {
            public String getType() { return type; }
            public int getCode() { return 0; }
            public String getMessage() { return null; }
            public Object getPayload() { return null; }
            public void setPayload(Object payload) { }
            public java.util.Map<String, Object> getData() { return null; }
        };
    }

    @Test
    public void contentFeedRequestEndsOnFailed() {
        new CpuAdLoader(activity, "cpu-apid", new CpuAdLoader.AdLoadListener() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onAdsLoaded(List<NativeAdInfo> ads) {
                events.add("loaded");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                events.add("error");
            }

            @Override
            public void onLoadFinish() {
            }

            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onExtraParams(java.util.HashMap<String, Object> params) {
            }

            @Override
            public void onFailed(String errorMessage, int status) {
                events.add("failed");
            }
        }).loadAd(1, 1, false);
        idle();
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void splashWithoutSlotIdFailsAtOnceAndLoadsNothing() {
        SplashAd splashAd = new SplashAd(activity, "", new AdEventAdapter(null) {
            @Override
            public void onError(String s) {
                events.add("error");
            }
        });
        assertEquals(List.of("error"), events);
        assertNull(splashAd.adParams);
    }

    @Test
    public void contentFeedWithBadParamsFailsWithoutARequest() {
        CpuAdLoader loader = new CpuAdLoader(activity, "", new CpuAdLoader.AdLoadListener() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onAdsLoaded(List<NativeAdInfo> ads) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onLoadFinish() {
            }

            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onExtraParams(java.util.HashMap<String, Object> params) {
            }

            @Override
            public void onFailed(String errorMessage, int status) {
                events.add(errorMessage + ":" + status);
            }
        });
        assertNull(loader.cpuRequest);
        assertEquals(List.of("Input params error.:1010001"), events);
    }

    static class RecordingAdLogger implements AdLogger {
        final List<String> events;

        RecordingAdLogger(List<String> events) {
            this.events = events;
        }

        @Override
        public void onADLoaded() {
            events.add("loaded");
        }

        @Override
        public void onADExposed() {
        }

        @Override
        public void onADExposureFailed() {
            events.add("exposureFailed");
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onLpClosed() {
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onNoAd(int errorCode, String message) {
            events.add("noAd");
        }

        @Override
        public void onLoadFail(int errorCode, String message) {
            events.add("loadFail");
        }
    }

    static class RecordingVideoListener implements RewardVideoAd.RewardVideoListener,
            FullScreenVideoAd.FullScreenVideoAdListener {
        final List<String> events;

        RecordingVideoListener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onVideoError(String errorMsg) {
            events.add("videoError");
        }

        @Override
        public void onAdFailed(String message) {
            events.add("adFailed");
        }

        @Override
        public void onRewardVerify(boolean isComplete) {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoReplay() {
        }

        @Override
        public void onVideoProgress(float percent) {
        }

        @Override
        public void onVideoVolumeChange(float volume) {
        }

        @Override
        public void onVideoSkip() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdLoaded() {
            events.add("adLoaded");
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onVideoCacheFailed() {
        }

        @Override
        public void onAdClose(float progress) {
            events.add("adClose");
        }

        @Override
        public void onAdSkip(float progress) {
        }

        @Override
        public void onPlayCompletion() {
        }
    }
}
