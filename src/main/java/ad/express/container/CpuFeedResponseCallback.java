/*
 * Feeds the data map of each non-null response to CpuFeedAd.applyConfigMap for its ad and ignores
 * null responses.
 */
package ad.express.container;

import ad.splash.AdResponse;
import ad.splash.ResponseCallback;

public class CpuFeedResponseCallback implements ResponseCallback {
    public final CpuFeedAd cpuFeedAd;

    public CpuFeedResponseCallback(CpuFeedAd ad) {
        this.cpuFeedAd = ad;
    }

    @Override
    public void onResponse(AdResponse adResponse) {
        if (adResponse != null) {
            CpuFeedAd.applyConfigMap(this.cpuFeedAd, adResponse.getData());
        }

    }
}
