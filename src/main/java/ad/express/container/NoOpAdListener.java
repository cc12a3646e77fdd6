package ad.express.container;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * Response listener for loaders whose app listener gets everything it needs elsewhere.
 */
public class NoOpAdListener implements FeedAd.OnResponseListener {
    @Override
    public void onResponse(NativeResponse response) {
    }
}
