package ad.express.container;

/**
 * Lets the content reader ask its feed for more ads, on the channels the feed was set up with.
 */
public class AdLoadCallback {
    public final CpuFeedAd feedAd;

    public AdLoadCallback(CpuFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    public int[] getChannels() {
        return CpuFeedAd.getChannels(feedAd);
    }

    public void requestAds() {
        feedAd.loadAd();
    }
}
