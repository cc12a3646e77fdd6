/*
 * Callback that, on any non-null response, calls CpuFeedAd.resetAdsFor with the CpuFeedAd it was
 * built for; null responses are ignored.
 */
package ad.express.container;

import ad.splash.AdResponse;
import ad.splash.ResponseCallback;

public class DownloadEventForwarder implements ResponseCallback {

    public final CpuFeedAd owner;

    public DownloadEventForwarder(CpuFeedAd ad) {
        this.owner = ad;
    }

    @Override
    public void onResponse(AdResponse response) {
        if (null != response) {
            CpuFeedAd.resetAdsFor(owner);
        }
    }
}
