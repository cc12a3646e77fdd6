/*
 * Wraps an AdRequestController for one express interstitial ad. Tag, cache flag, listeners and
 * landing-page setting wait in fields and are copied into a new controller each time load or
 * loadForToken runs, so setters take effect only on the next load. Those two methods also set
 * readyToShow, and show or showAd use it up, so each load allows one showing. Most other methods
 * forward to the controller and do nothing before the first load has created it.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.internal.AdRootView;

import ad.express.container.AdInfo;
import ad.express.container.AdRequestController;

public class ExpressInterstitial {
    public Context context;
    public AdRequestController adRequest;
    public String placementId;
    public String adTag;
    public boolean cacheEnabled;
    public AdLogger adListener;
    public InteractionCallback interactionListener;
    public boolean readyToShow;
    public boolean landingPageEnabled = false;
    public int width;
    public int height;

    public ExpressInterstitial(Context context, String placementId) {
        // Falls back to a width of 500 and a height of 600.
        this(context, placementId, 500, 600);
    }

    public ExpressInterstitial(Context context, String placementId, int width, int height) {
        this.context = context;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    /**
     * Builds a fresh root view, with window events routed to a WindowEventListener for this
     * object, plus a controller around it; each call replaces adRequest.
     */
    private void initAdRequest() {
        AdRootView rootView = new AdRootView(this.context);
        rootView.setWindowListener(new WindowEventListener(this));
        this.adRequest = new AdRequestController(this.context, rootView, this.placementId);
        // A null or empty tag leaves the controller's own tag in place.
        if (!TextUtils.isEmpty(this.adTag)) {
            this.adRequest.adTag = this.adTag;
        }
        this.adRequest.cacheEnabled = this.cacheEnabled;
        this.adRequest.setAdListener(this.adListener);
        this.adRequest.setInteractionListener(this.interactionListener);
        this.adRequest.setLandingPageEnabled(this.landingPageEnabled);
    }

    private void startLoad() {
        initAdRequest();
        this.adRequest.requestAd();
    }

    public void load() {
        if (this.context == null) {
            Log.e("ExpressInterstitialAd", "请传一个非空的context再进行load");
        } else {
            // Load turns caching on whatever cacheEnabled held before.
            this.cacheEnabled = true;
            this.readyToShow = true;
            startLoad();
        }
    }

    public void notifyFailure(String info) {
        if (this.adRequest != null) {
            this.adRequest.notifyResult(false, info);
        }
    }

    public void notifySuccess(String info) {
        if (this.adRequest != null) {
            this.adRequest.notifyResult(true, info);
        }
    }

    public void destroy() {
        if (this.adRequest != null) {
            this.adRequest.destroy();
        }
    }

    public String getAdInfo() {
        AdInfo adInfo;
        // Returns an empty string while no request exists or it has no ad info yet.
        if (this.adRequest == null || (adInfo = this.adRequest.getAdInfo()) == null) {
            return "";
        }
        return adInfo.getBidLayer();
    }

    /**
     * Sets the same flags as load and returns the controller's token instead of requesting an ad;
     * the context is not checked for null here.
     */
    public String loadForToken() {
        this.cacheEnabled = true;
        this.readyToShow = true;
        initAdRequest();
        return this.adRequest.loadToken();
    }

    public boolean isReady() {
        // Ready needs a controller, its container and a load not yet consumed by showAd; only then
        // is the container asked.
        if (this.adRequest == null || this.adRequest.adContainer == null || !this.readyToShow) {
            return false;
        }
        return this.adRequest.adContainer.isReady();
    }

    public void reportEvent(String event) {
        if (this.adRequest != null) {
            this.adRequest.reportEvent(event);
        }
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setLandingPageEnabled(boolean enabled) {
        this.landingPageEnabled = enabled;
    }

    /**
     * Reaches only a controller that already exists, and the next load replaces it with one built
     * without this data.
     */
    @Deprecated
    public void setCustomData(String customData) {
        if (this.adRequest != null) {
            this.adRequest.setCustomData(customData);
        }
    }

    public void setInteractionListener(InteractionCallback interactionCallback) {
        this.interactionListener = interactionCallback;
    }

    public void setAdListener(AdLogger adLogger) {
        this.adListener = adLogger;
    }

    /**
     * Without a prior load nothing happens and no error is reported.
     */
    public void show(Activity activity) {
        if (this.adRequest != null) {
            this.adRequest.setActivity(activity);
            showAd();
        }
    }

    public void showAd() {
        if (this.adRequest != null) {
            if (this.readyToShow) {
                this.adRequest.showAd();
            } else {
                this.adRequest.notifyError("上一次已经show过,请重新load", 0);
            }
            // Cleared in both branches, so load, showAd, showAd shows once and then reports the
            // error with code 0.
            this.readyToShow = false;
        }
    }

    public interface InteractionCallback {
        void onAdClick();

        void onAdClose();

        void onAdFailed();

        void onAdReady();

        void onAdShow();

        void onAdVideoEnd();
    }

    public static AdRequestController getAdRequest(ExpressInterstitial expressInterstitialAd) {
        return expressInterstitialAd.adRequest;
    }
}
