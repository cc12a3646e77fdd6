/*
 * Wraps a VideoAd loader that the constructor creates with the listener attached, and forwards
 * each public call to it. Every method checks loader for null first and then does nothing or
 * returns a fallback: null from getAdInfo, an empty string from getAdId, false from isReady. show
 * only calls loadAd on the loader. show and destroy are synchronized on this object.
 */
package ad.splash;

import android.content.Context;

import org.json.JSONObject;

public class RewardVideoAd {
    public final Context context;
    public ad.express.container.VideoAd loader;
    public static final String AD_NAME = "RewardVideoAd";

    public static final int TYPE_REWARD = 1;
    public static final int TYPE_VIDEO = 3;

    /**
     * Caching is off unless the four-argument constructor is used.
     */
    public RewardVideoAd(Context context, String adPlacementId, RewardVideoListener listener) {
        this(context, adPlacementId, listener, false);
    }

    public RewardVideoAd(Context context, String adPlacementId, RewardVideoListener listener, boolean enableCache) {
        this.context = context;
        this.loader = new ad.express.container.VideoAd(context, adPlacementId, enableCache);
        this.loader.setListener(listener);
    }

    public synchronized void show() {
        if (loader != null) {
            loader.loadAd();
        }
    }

    /**
     * Adds onRewardVerify to the inherited callbacks and redeclares the rest; onAdClose and
     * onAdSkip report progress as a float.
     */
    public interface RewardVideoListener extends VideoAdListener {
        void onRewardVerify(boolean isComplete);

        @Override
        void onAdClick();

        @Override
        void onAdLoaded();

        @Override
        void onVideoCached();

        @Override
        void onVideoCacheFailed();

        @Override
        void onAdClose(float progress);

        @Override
        void onAdFailed(String message);

        @Override
        void onAdSkip(float progress);

        @Override
        void onPlayCompletion();

        @Override
        void onAdShow();
    }

    @Deprecated
    public void setExtra(String extra) {
        if (loader != null) {
            loader.setExtra(extra);
        }
    }

    // Reports a negative result for this ad.
    public void reportFailure(String info) {
        if (loader != null) {
            loader.reportResult(false, info);
        }
    }

    // Reports a positive result for this ad.
    public void reportSuccess(String info) {
        if (loader != null) {
            loader.reportResult(true, info);
        }
    }

    /**
     * Performs a synchronous request on the loader and returns its string; returns null when there
     * is no loader.
     */
    public String getAdInfo() {
        return (loader != null) ? loader.requestSync() : null;
    }

    public String getAdId() {
        return (loader != null) ? loader.getAdSource() : "";
    }

    public synchronized void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }

    public boolean isReady() {
        return (loader != null) ? loader.isReady() : false;
    }

    public void setUserId(String userId) {
        if (loader != null) {
            loader.setRequestData(userId);
        }
    }

    public void setCustomData(String customData) {
        if (loader != null) {
            loader.setAppId(customData);
        }
    }

    public void setTimeout(int timeOut) {
        if (loader != null) {
            loader.setDownloadConfirmPolicy(timeOut);
        }
    }

    public void setExtraData(String extraData) {
        if (loader != null) {
            loader.setExtraData(extraData);
        }
    }

    /**
     * Each call builds a new JSON object holding only this key and passes it to setConfig. Any
     * error from building the JSON or from the loader is logged and not rethrown.
     */
    public void setShowDialogOnSkip(boolean showDialogOnSkip) {
        if (loader != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("showDialogOnSkip", showDialogOnSkip);
                loader.setConfig(obj);
            } catch (Throwable t) {
                ad.express.container.Logger.getInstance().error(t);
            }
        }
    }

    public void setScene(String scene) {
        if (loader != null) {
            loader.setScene(scene);
        }
    }

    /**
     * Same pattern as setShowDialogOnSkip, with the useRewardCountdown key.
     */
    public void setUseRewardCountdown(boolean useRewardCountdown) {
        if (loader != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("useRewardCountdown", useRewardCountdown);
                loader.setConfig(obj);
            } catch (Throwable t) {
                ad.express.container.Logger.getInstance().error(t);
            }
        }
    }

}
