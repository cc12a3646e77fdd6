/*
 * Builds one-shot ad requests for a single slot. Each load method creates a fresh FeedAd or
 * ExpressAdController from the shared context, slot id, cache flag and timeout, copies the
 * optional appId and muted settings into it, attaches the caller's listener and starts the
 * request. Most listeners are wrapped in NativeAdEventForwarder, and NoOpAdListener fills the
 * response or express listener slot. Each request reads appId and muted once when it is built, so
 * setAppId and setMuted must be called before the load call they should affect. The synchronous
 * request methods also store their parameters in requestConfig, which later loadFeed,
 * loadFeedNative and loadVideo calls reuse.
 */
package ad.splash;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

public class FeedAdLoader {

    public static final String TAG = "o00O0O";
    /**
     * Timeout passed to each request unless a constructor sets another; loadPrerollAd always uses
     * this value, whatever the instance timeout is.
     */
    public static final int DEFAULT_TIMEOUT = 8000;

    public final String adSlotId;
    public final Context context;

    public boolean allowCache = true;
    public int timeout = DEFAULT_TIMEOUT;
    /**
     * Set through setMuted and passed to setCacheOnlyWifi or setCacheVideoOnlyWifi on each request
     * except loadPrerollAd.
     */
    public boolean muted = false;
    /**
     * Copied into a request only when TextUtils.isEmpty reports false, so null or an empty string
     * leaves the request's own value untouched.
     */
    public String appId;
    /**
     * Parameters of the last requestFeedSync or requestVideoSync call. While it is still null,
     * requestAd builds default parameters instead.
     */
    public RequestParameters requestConfig;

    /**
     * Delegates with caching enabled and DEFAULT_TIMEOUT.
     */
    public FeedAdLoader(Context context, String adSlotId) {
        this(context, adSlotId, DEFAULT_TIMEOUT);
    }

    /**
     * Caching stays enabled; only the timeout differs from the default.
     */
    public FeedAdLoader(Context context, String adSlotId, int timeout) {
        this(context, adSlotId, true, timeout);
    }

    /**
     * Keeps DEFAULT_TIMEOUT and lets the caller choose caching.
     */
    public FeedAdLoader(Context context, String adSlotId, boolean allowCache) {
        this(context, adSlotId, allowCache, DEFAULT_TIMEOUT);
    }

    /**
     * Every other constructor funnels into this one, so field setup lives only here.
     */
    public FeedAdLoader(Context context, String adSlotId, boolean allowCache, int timeout) {
        this.context = context;
        this.adSlotId = adSlotId;
        this.allowCache = allowCache;
        this.timeout = timeout;
    }

    /**
     * Differs from loadVideoAd in two ways: from is passed through setQuery, and the request
     * starts with getAdData instead of loadWithParams.
     */
    @Deprecated
    public void loadAdLegacy(RequestParameters requestParams, String from, NativeListener nativeListener) {
        ad.express.container.FeedAd feedAd = new ad.express.container.FeedAd(context, adSlotId,
                new ad.express.container.NativeAdEventForwarder(nativeListener), allowCache, timeout);

        if (!TextUtils.isEmpty(appId)) {
            feedAd.setSlotId(appId);
        }
        feedAd.setCacheOnlyWifi(muted);
        feedAd.setOnResponseListener(new ad.express.container.NoOpAdListener());
        // setQuery(from) runs before the request is issued.
        feedAd.setQuery(from);
        feedAd.getAdData(requestParams);
    }

    /**
     * Video form of loadAdLegacy. The FeedAd wraps a controller fixed to the "pvideo" type instead
     * of being built from the slot id directly.
     */
    @Deprecated
    public void loadVideoLegacy(RequestParameters requestParams, String from, VideoListener videoListener) {
        ad.express.container.ExpressAdController controller = new ad.express.container.ExpressAdController(context, adSlotId,
                "pvideo", allowCache, timeout);
        ad.express.container.FeedAd feedAd = new ad.express.container.FeedAd(context,
                new ad.express.container.NativeAdEventForwarder(videoListener), controller);

        if (!TextUtils.isEmpty(appId)) {
            feedAd.setSlotId(appId);
        }
        feedAd.setCacheOnlyWifi(muted);
        feedAd.setOnResponseListener(new ad.express.container.NoOpAdListener());
        feedAd.setQuery(from);
        feedAd.getAdData(requestParams);
    }

    /**
     * Builds the FeedAd from the slot id with no type string, the same way loadAdLegacy does, and
     * starts it with loadWithParams. No from value is passed.
     */
    public void loadVideoAd(RequestParameters requestParams, NativeListener nativeListener) {
        ad.express.container.FeedAd feedAd = new ad.express.container.FeedAd(context, adSlotId,
                new ad.express.container.NativeAdEventForwarder(nativeListener), allowCache, timeout);

        if (!TextUtils.isEmpty(appId)) {
            feedAd.setSlotId(appId);
        }
        feedAd.setCacheOnlyWifi(muted);
        feedAd.setOnResponseListener(new ad.express.container.NoOpAdListener());
        feedAd.loadWithParams(requestParams);
    }

    /**
     * Runs a blocking "feed" request and returns the controller's string result. Null parameters
     * are replaced by builder defaults first, so requestConfig is never set to null here.
     */
    public String requestFeedSync(RequestParameters requestParams) {
        ad.express.container.ExpressAdController controller = new ad.express.container.ExpressAdController(context, adSlotId,
                "feed", allowCache, timeout);

        if (requestParams == null) {
            requestParams = new RequestParameters.RequestParametersBuilder().build();
        }

        if (!TextUtils.isEmpty(appId)) {
            controller.setAppId(appId);
        }

        // setAppId runs before applyConfig. The parameters are then kept so that later requestAd
        // calls reuse them.
        controller.applyConfig(requestParams);
        this.requestConfig = requestParams;
        return controller.requestSync();
    }

    /**
     * Same as requestFeedSync but with the "pvideo" type. Both methods write the same
     * requestConfig field, so whichever ran last supplies the defaults for requestAd.
     */
    public String requestVideoSync(RequestParameters requestParams) {
        ad.express.container.ExpressAdController controller = new ad.express.container.ExpressAdController(context, adSlotId,
                "pvideo", allowCache, timeout);

        if (requestParams == null) {
            requestParams = new RequestParameters.RequestParametersBuilder().build();
        }

        if (!TextUtils.isEmpty(appId)) {
            controller.setAppId(appId);
        }

        controller.applyConfig(requestParams);
        this.requestConfig = requestParams;
        return controller.requestSync();
    }


    /**
     * loadFeedNative and loadFeed both use the "feed" type and differ only in which listener
     * argument of requestAd they fill.
     */
    public void loadFeedNative(String from, NativeListener nativeListener) {
        requestAd("feed", from, nativeListener, null);
    }

    public void loadFeed(String from, FeedListener feedListener) {
        requestAd("feed", from, null, feedListener);
    }

    /**
     * VideoListener extends NativeListener, so it takes the native slot and is wrapped in
     * NativeAdEventForwarder inside requestAd.
     */
    public void loadVideo(String from, VideoListener videoListener) {
        requestAd("pvideo", from, videoListener, null);
    }

    /**
     * Content, insite and pvideo loads use the controller-backed FeedAd constructor, and the type
     * string is fixed by the controller.
     */
    public void loadContent(RequestParameters requestParams, NativeListener nativeListener) {
        ad.express.container.FeedAd feedAd = new ad.express.container.FeedAd(context,
                new ad.express.container.NativeAdEventForwarder(nativeListener),
                new ad.express.container.ExpressAdController(context, adSlotId, "content", allowCache, timeout));

        if (!TextUtils.isEmpty(appId)) {
            feedAd.setSlotId(appId);
        }
        feedAd.setCacheOnlyWifi(muted);
        feedAd.setOnResponseListener(new ad.express.container.NoOpAdListener());
        feedAd.loadWithParams(requestParams);
    }

    /**
     * The only FeedAd load here that passes its listener straight to FeedAd, without a
     * NativeAdEventForwarder.
     */
    public void loadSlotAd(RequestParameters requestParams, FeedListener feedListener) {
        ad.express.container.FeedAd feedAd = new ad.express.container.FeedAd(context, adSlotId,
                feedListener, allowCache, timeout);

        if (!TextUtils.isEmpty(appId)) {
            feedAd.setSlotId(appId);
        }
        feedAd.setCacheOnlyWifi(muted);
        feedAd.setOnResponseListener(new ad.express.container.NoOpAdListener());
        feedAd.loadWithParams(requestParams);
    }

    public void loadInsiteAd(RequestParameters requestParams, NativeListener nativeListener) {
        ad.express.container.FeedAd feedAd = new ad.express.container.FeedAd(context,
                new ad.express.container.NativeAdEventForwarder(nativeListener),
                new ad.express.container.ExpressAdController(context, adSlotId, "insite", allowCache, timeout));

        if (!TextUtils.isEmpty(appId)) {
            feedAd.setSlotId(appId);
        }
        feedAd.setCacheOnlyWifi(muted);
        feedAd.setOnResponseListener(new ad.express.container.NoOpAdListener());
        feedAd.loadWithParams(requestParams);
    }

    public void loadPvideoAd(RequestParameters requestParams, VideoListener videoListener) {
        ad.express.container.ExpressAdController controller = new ad.express.container.ExpressAdController(context, adSlotId,
                "pvideo", allowCache, timeout);
        ad.express.container.FeedAd feedAd = new ad.express.container.FeedAd(context,
                new ad.express.container.NativeAdEventForwarder(videoListener), controller);

        if (!TextUtils.isEmpty(appId)) {
            feedAd.setSlotId(appId);
        }
        feedAd.setCacheOnlyWifi(muted);
        feedAd.setOnResponseListener(new ad.express.container.NoOpAdListener());
        feedAd.loadWithParams(requestParams);
    }

    /**
     * Sets neither setCacheOnlyWifi nor NoOpAdListener, and passes DEFAULT_TIMEOUT with the
     * "preroll" type, ignoring the instance timeout.
     */
    public void loadPrerollAd(RequestParameters requestParams, NativeListener nativeListener) {
        ad.express.container.FeedAd feedAd = new ad.express.container.FeedAd(context, adSlotId,
                new ad.express.container.NativeAdEventForwarder(nativeListener), allowCache,
                DEFAULT_TIMEOUT, "preroll");

        if (!TextUtils.isEmpty(appId)) {
            feedAd.setSlotId(appId);
        }
        feedAd.loadWithParams(requestParams);
    }


    /**
     * Affects only requests built after this call.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Affects only requests built after this call; null or empty values are skipped when a request
     * is built.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Shared path for loadFeed, loadFeedNative and loadVideo. If both listeners are non-null, only
     * nativeListener is used; if both are null, no result listener is set. Example: loadFeed("x",
     * l) arrives with adType "feed" and a null nativeListener, so l goes to setNativeListener.
     */
    private void requestAd(String adType, String from, NativeListener nativeListener, FeedListener feedListener) {
        ad.express.container.ExpressAdController controller = new ad.express.container.ExpressAdController(context, adSlotId,
                adType, allowCache, timeout);

        if (!TextUtils.isEmpty(appId)) {
            controller.setAppId(appId);
        }

        controller.setCacheVideoOnlyWifi(muted);

        if (nativeListener != null) {
            controller.setListener(new ad.express.container.NativeAdEventForwarder(nativeListener));
        } else if (feedListener != null) {
            controller.setNativeListener(feedListener);
        }

        controller.setExpressListener(new ad.express.container.NoOpAdListener());

        // Reuse the parameters of the last synchronous request, if any.
        RequestParameters defaultParams = requestConfig != null ? requestConfig :
                new RequestParameters.RequestParametersBuilder().build();

        controller.applyConfig(defaultParams);
        // The string from requestSync is discarded. from is handed over before the request.
        controller.setRequestData(from);
        controller.requestSync();
    }

    /**
     * Callbacks for loads that deliver ExpressAd items. onAdError and onNoAd each carry a code and
     * a message.
     */
    public interface FeedListener {
        void onAdLoaded(List<ExpressAd> feedAds);
        void onAdError(int code, String message);
        void onNoAd(int code, String message);
        void onAdShow();
        void onAdClick();
        void onAdDismiss();
    }

    /**
     * Same callbacks as FeedListener, but the loaded items are NativeResponse objects from the
     * Baidu mobads SDK.
     */
    public interface NativeListener {
        void onAdLoaded(List<NativeResponse> adResponse);
        void onAdError(int code, String message);
        void onNoAd(int code, String message);
        void onAdShow();
        void onAdClick();
        void onAdDismiss();
    }

    /**
     * Adds a video-start event and is accepted wherever a NativeListener is expected.
     */
    public interface VideoListener extends NativeListener {
        void onVideoStart();
    }
}
