// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a manual AAR that is not served): no ad service is reached,
// so init reports success and every load answers no fill: each load calls its listener's onError.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    /** The SDK's "no ad" error (no fill). */
    public static final int ERROR_CODE_NO_AD = 40003;
    public static final String ERROR_MSG_NO_AD = "no ad";

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
    }
}
