package ad.express.container;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.internal.AdRootView;

import java.util.List;

import org.json.JSONObject;

import ad.splash.AdLogger;
import ad.splash.AdResponse;
import ad.splash.ExpressInterstitial;

/**
 * Controller of one express interstitial request: it builds the "int" request for the container and
 * turns the container's answers into the callbacks of the interstitial's listeners.
 */
public class AdRequestController extends AdControllerBase {
    public final AdRootView adView;
    public final String placementId;
    public String adTag;
    public boolean cacheEnabled;
    public boolean landingPageEnabled;
    public String customData;
    public AdLogger adListener;
    public ExpressInterstitial.InteractionCallback interactionListener;
    public AdInfo adInfo;

    public AdRequestController(Context context, AdRootView adView, String placementId) {
        super(context);
        this.adView = adView;
        this.placementId = placementId;
        this.rootLayout = adView;
    }

    public void setAdListener(AdLogger adListener) {
        this.adListener = adListener;
    }

    public void setInteractionListener(ExpressInterstitial.InteractionCallback interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setLandingPageEnabled(boolean landingPageEnabled) {
        this.landingPageEnabled = landingPageEnabled;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void requestAd() {
        loadAd();
    }

    /**
     * The request token for server bidding; null until the container answers.
     */
    public String loadToken() {
        return getRequestToken();
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void startRequest() {
        if (adContainer == null) {
            requesting = false;
            return;
        }
        requesting = true;
        adContainer.setContainerView(adView);
        prepareRequest();
        adContainer.requestAd(buildRequest(), getConfigJson());
    }

    @Override
    public JSONObject buildRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("prod", "int");
            request.put("apid", placementId);
            request.put("fet", "ANTI,HTML,MSSP,VIDEO,NMON");
            request.put("n", "1");
            if (!TextUtils.isEmpty(appId)) {
                request.put("appid", appId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public JSONObject getConfigJson() {
        JSONObject config = new JSONObject();
        try {
            config.put("cacheVideo", cacheEnabled);
            config.put("useLandingPage", landingPageEnabled);
            config.put("adTag", adTag);
            config.put("customData", customData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonMerger.merge(config, toJsonObject(params));
    }

    public void showAd() {
        if (adContainer == null || adInfo == null) {
            notifyError("广告未加载成功，请先load", 0);
            return;
        }
        adContainer.show();
    }

    public void notifyResult(boolean success, String info) {
        if (adInfo != null) {
            reportResult(adInfo.getUniqueId(), success, info);
        }
    }

    public void reportEvent(String event) {
        sendEvent(event);
    }

    /**
     * A show that cannot happen.
     */
    public void notifyError(String message, int code) {
        logger.warn(message);
        if (adListener != null) {
            adListener.onADExposureFailed();
        }
    }

    public void destroy() {
        release();
    }

    @Override
    public void onAdLoaded(AdResponse response) {
        if (response != null) {
            List<AdInfo> ads = AdListResponse.parse(response.getMessage()).getAds();
            if (ads != null && ads.size() > 0) {
                adInfo = ads.get(0);
            }
        }
        if (adListener != null) {
            adListener.onADLoaded();
        }
        if (interactionListener != null) {
            interactionListener.onAdReady();
        }
    }

    /**
     * The container answered without an ad.
     */
    @Override
    public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        requesting = false;
        if (adListener != null) {
            adListener.onNoAd(errorCode, message);
        }
        if (interactionListener != null) {
            interactionListener.onAdFailed();
        }
    }

    /**
     * The request could not be made, e.g. the SDK's container is not loaded.
     */
    @Override
    public void onAdAction(String message, int errorCode) {
        super.onAdAction(message, errorCode);
        requesting = false;
        if (adListener != null) {
            adListener.onLoadFail(errorCode, message);
        }
        if (interactionListener != null) {
            interactionListener.onAdFailed();
        }
    }

    @Override
    public void onAdShow() {
        if (adListener != null) {
            adListener.onADExposed();
        }
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void onClick(AdResponse response) {
        if (adListener != null) {
            adListener.onAdClick();
        }
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    @Override
    public void onClose() {
        if (adListener != null) {
            adListener.onAdClose();
        }
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void onComplete() {
        if (interactionListener != null) {
            interactionListener.onAdVideoEnd();
        }
    }

    @Override
    public void onStop() {
        if (adListener != null) {
            adListener.onLpClosed();
        }
    }

    @Override
    public void onFlagChanged(String message, boolean success) {
        if (adListener != null) {
            if (success) {
                adListener.onVideoDownloadSuccess();
            } else {
                adListener.onVideoDownloadFailed();
            }
        }
    }
}
