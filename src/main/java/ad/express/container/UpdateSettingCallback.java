package ad.express.container;

import ad.splash.AdResponse;
import ad.splash.ResponseCallback;

/**
 * Handles the container's "Update_fbReader_Setting" call: the new reader settings are applied and
 * handed on to the feed's listener.
 */
public class UpdateSettingCallback implements ResponseCallback {
    public final CpuFeedAd feedAd;

    public UpdateSettingCallback(CpuFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onResponse(AdResponse response) {
        if (response != null) {
            CpuFeedAd.applyConfigMap(feedAd, response.getData());
        }
        feedAd.updateSettings(response);
    }
}
