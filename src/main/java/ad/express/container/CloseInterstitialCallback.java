package ad.express.container;

import ad.splash.AdResponse;
import ad.splash.ResponseCallback;

/**
 * Handles the container's "closeInterstitialAd" call: the reader's ad counters start over.
 */
public class CloseInterstitialCallback implements ResponseCallback {
    public final CpuFeedAd feedAd;

    public CloseInterstitialCallback(CpuFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onResponse(AdResponse response) {
        CpuFeedAd.resetAdsFor(feedAd);
    }
}
