/*
 * Wraps an ExpressAdController so callers can set up and start ad requests for feed-like
 * placements. Each constructor builds or receives the controller and attaches one kind of
 * listener, choosing the controller's product name from a source label. Before a load or a data
 * fetch, the wrapper pushes its slotId field and a RequestParameters into the controller. When no
 * parameters are passed, it uses an empty-built RequestParameters. The remaining methods forward
 * settings only when a controller exists.
 */
package ad.express.container;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

import ad.splash.FeedAdLoader.FeedListener;
import ad.splash.RequestParameters;

public class FeedAd {
    public String slotId;
    public ExpressAdController adLoader;

    public FeedAd(Context context, String slotId, FeedAd.AdCallback callback, boolean needCache, int timeout) {
        // Builds a feed controller and hands it to the three-argument constructor, which attaches
        // the callback.
        this(context, callback, new ExpressAdController(context, slotId, "feed", needCache, timeout));
    }

    public FeedAd(Context context, String slotId, FeedListener listener, boolean needCache, int timeout) {
        // This path registers only the FeedListener; the controller gets no AdCallback.
        adLoader = new ExpressAdController(context, slotId, "feed", needCache, timeout);
        adLoader.setNativeListener(listener);
    }

    /**
     * @param from      feed,insite,sug,preroll
     */
    public FeedAd(Context context, String apid, AdCallback callback, boolean needCache, int timeout, String from) {
        // Maps the source label to a controller product: insite and sug keep their names and
        // preroll becomes video. An empty label or any other label, for example "banner", falls
        // back to feed.
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("insite")) {
                adLoader = new ExpressAdController(context, apid, "insite", needCache, timeout);
            } else if (from.equals("sug")) {
                adLoader = new ExpressAdController(context, apid, "sug", needCache, timeout);
            } else if (from.equals("preroll")) {
                adLoader = new ExpressAdController(context, apid, "video", needCache, timeout);
            } else {
                adLoader = new ExpressAdController(context, apid, "feed", needCache, timeout);
            }
        } else {
            adLoader = new ExpressAdController(context, apid, "feed", needCache, timeout);
        }
        adLoader.setListener(callback);
    }

    public FeedAd(Context context, AdCallback callback, ExpressAdController adLoader) {
        this.adLoader = adLoader;
        adLoader.setListener(callback);
    }

    public String getAdData(RequestParameters requestParameters) {
        if (null != adLoader) {
            if (requestParameters == null) {
                requestParameters = new RequestParameters.RequestParametersBuilder().build();
            }
            // Pushes the slotId field, which only setSlotId fills, and then the config, so the
            // controller holds both before getAdData reads from it.
            adLoader.setSlotId(slotId);
            adLoader.applyConfig(requestParameters);
            return adLoader.getAdData();
        }
        return null;
    }

    public void destroy() {
        if (null != adLoader) {
            adLoader.destroy();
        }
    }

    public void load() {
        loadWithParams(null);
    }

    public void setCacheOnlyWifi(boolean onlyWifi) {
        if (adLoader != null) {
            adLoader.setCacheVideoOnlyWifi(onlyWifi);
        }
    }

    /**
     * A null argument becomes an empty-built RequestParameters. The steps then run in order (slot
     * id, config, startRequest), so the request is built from the latest values.
     */
    public void loadWithParams(RequestParameters requestParameters) {
        if (requestParameters == null) {
            requestParameters = new RequestParameters.RequestParametersBuilder().build();
        }
        if (adLoader != null) {
            adLoader.setSlotId(slotId);
        }
        adLoader.applyConfig(requestParameters);
        adLoader.startRequest();
    }

    public void setOnResponseListener(FeedAd.OnResponseListener listener) {
        if (adLoader != null) {
            adLoader.setExpressListener(listener);
        }
    }

    public void setQuery(String query) {
        if (adLoader != null) {
            adLoader.setQuery(query);
        }
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public interface OnResponseListener {
        void onResponse(NativeResponse response);
    }

    public static interface AdCallback {
        void onAdListLoaded(List<NativeResponse> list);

        void onLoadFailed(int errorCode, String message);

        void onAdLoaded(NativeResponse response);

        void onAdStateChanged(NativeResponse response, int status);

        void onAdClosed();

        void onAdClicked(NativeResponse response);

        void onCancel();

        void onRequestFailed(int errorCode, String message);

        void onDownloadStart();
    }
}
