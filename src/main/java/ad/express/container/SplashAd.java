/*
 * Drives a splash ad through an ad container. It builds the request, turns container callbacks
 * into calls on three caller listeners, and hands off to the app's launch intent. startRequest
 * sends the request JSON and a params JSON built from this object's fields. The onError and
 * onClick callbacks record failure and click state, and showWithIntent reads that state to choose
 * between launching the intent at once and sending a focus-start event. In the focus-start case
 * the event is followed by a delayed show. showWithIntent also publishes this object in the static
 * instance so startFocusTransition can send one follow-up event, which clears the instance again.
 */
package ad.express.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ad.splash.AdContainer;
import ad.splash.AdResponse;
import ad.splash.RequestParameters;
import ad.splash.SplashAdListener;
import ad.splash.SplashEventAdapter;
import ad.splash.SplashAd.AdEventListener;
import ad.splash.SplashAd.CompleteCallback;
import ad.splash.SplashAd.DialogCallback;

public class SplashAd extends AdControllerBase {
    /**
     * Set by showWithIntent or setInstance and cleared by startFocusTransition, so at most one
     * transition uses it.
     */
    public static SplashAd instance;
    public RelativeLayout adContainer;
    public int width;
    public int height;
    public String adSlotId;
    public int splashTipStyle;
    public int timeout;
    public boolean displayDownInfo;
    public boolean popDialogIfDl;
    public boolean limitRegionClick;
    public boolean displayClickButton;
    public boolean onlyLoadAd;

    public int shakeLogoSize = 60;//摇一摇logo大小

    /**
     * Static, so one mode is shared by every splash and sent with each request.
     */
    public static int bitmapDisplayMode;

    public SplashAdListener eventCallback;
    public AdEventListener videoListener;
    public CompleteCallback startCallback;
    public DialogCallback splashListener;
    /**
     * First ad of the last successful load; reportSplashResult uses its unique id.
     */
    public AdInfo currentAd;
    /**
     * Set by onClick; together with loadFailed it makes showWithIntent launch the intent directly.
     */
    public boolean clicked = false;
    /**
     * Guards onClose so the base close handling and onAdClose run only once.
     */
    public boolean closeReported = false;
    public boolean loadFailed = false;
    public RequestParameters requestParams;
    public boolean showPending;

    public SplashAd(Context context, RelativeLayout adContainer, String adSlotId, int width, int height, int tipStyle, int timeout
            , boolean displayDownInfo, boolean popDialogIfDl, boolean displayClickButton, boolean limitRegionClick) {
        super(context);
        this.adContainer = adContainer;
        this.adSlotId = adSlotId;
        this.width = width;
        this.height = height;
        this.splashTipStyle = tipStyle;
        this.timeout = timeout;
        this.displayDownInfo = displayDownInfo;
        this.popDialogIfDl = popDialogIfDl;
        this.limitRegionClick = limitRegionClick;
        this.displayClickButton = displayClickButton;
    }

    public static SplashAd setInstance(SplashAd ins) {
        instance = ins;
        return instance;
    }

    private String getRequestParam(String key) {
        // Returns null when no parameters were set, when the key is empty, or when the extras map
        // is missing; lookup errors are logged rather than thrown.
        if (requestParams == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            Map<String, String> extras = requestParams.getExtras();
            if (extras != null) {
                return extras.get(key);
            }
        } catch (Throwable e) {
            Logger.getInstance().error("XAbstractProdTemplate", Log.getStackTraceString(e));
        }

        return null;
    }


    @Override
    public void onError(int errorCode, String message) {
        // Marks the load as failed before notifying, so a later showWithIntent takes the
        // direct-launch path. The listener receives a fixed message, not the given one.
        loadFailed = true;
        if (eventCallback != null) {
            eventCallback.onError("广告无填充");
        }
        super.onError(errorCode, message);
    }

    @Override
    public void onAdLoaded(AdResponse response) {
        if (response != null) {
            // Parses the message into an ad list and keeps the first ad. An empty or missing list
            // leaves currentAd unchanged.
            List<AdInfo> ads = AdListResponse.parse(response.getMessage()).getAds();
            if (ads != null && ads.size() > 0) {
                currentAd = ads.get(0);
            }
        }
        if (eventCallback != null) {
            eventCallback.onAdDismissed();
        }
    }

    @Override
    public void onClick(AdResponse response) {
        clicked = true;
        if (eventCallback != null && eventCallback instanceof SplashEventAdapter) {
            ((SplashEventAdapter) eventCallback).onAdClick();
        }
        if (splashListener != null) {
            splashListener.onStart();
        }
    }

    @Override
    public void onClose(AdResponse response) {
        Map<String, Object> data = response.getData();
        // A close carrying splash_close_reason goes only to the dialog listener and does not
        // consume the once-only close report.
        if (splashListener != null && data != null && data.containsKey("splash_close_reason")) {
            splashListener.onDialogClick();
        } else {
            if (!closeReported) {
                super.onClose(response);
                if (eventCallback != null && eventCallback instanceof SplashEventAdapter) {
                    ((SplashEventAdapter) eventCallback).onAdClose();
                }
                closeReported = true;
            }
        }
    }

    @Override
    public void onShow(AdResponse response) {
        Map<String, Object> data = response.getData();
        // Only shows that carry splash_show_reason notify the dialog listener; any other show is
        // ignored here.
        if (splashListener != null && data != null && data.containsKey("splash_show_reason")) {
            splashListener.onFinish();
        }
    }

    @Override
    public void onTouch(String data) {
        if (videoListener != null && videoListener instanceof AdEventListener) {
            videoListener.onAdFailed();
        }
    }

    @Override
    public void onVideoEnd() {
        if (videoListener != null && videoListener instanceof AdEventListener) {
            videoListener.onAdTimeout();
        }
    }

    @Override
    public void onAdAction(String data, int errorCode) {
        // Like onError, this marks the load failed, but it forwards the given data as the error
        // text.
        loadFailed = true;
        if (eventCallback != null) {
            eventCallback.onError(data);
        }
        super.onAdAction(data, errorCode);
    }

    @Override
    public void onSkip() {
        if (eventCallback != null && eventCallback instanceof SplashEventAdapter) {
            ((SplashEventAdapter) eventCallback).onAdSkip();
        }
    }

    @Override
    public void onVideoPlay(String data, boolean isClick) {
        if (videoListener != null && videoListener instanceof AdEventListener) {
            // isClick picks between the two video-listener calls.
            if (isClick) {
                videoListener.onAdSkipped();
            } else {
                videoListener.onAdShown();
            }
        }
    }

    @Override
    public void onVideoVolume(String data, boolean isShake) {
        if (videoListener != null && videoListener instanceof AdEventListener) {
            if (isShake) {
                videoListener.onAdDismissedByUser();
            } else {
                videoListener.onAdClicked();
            }
        }
    }

    @Override
    public void onResume() {
        if (eventCallback != null && eventCallback instanceof SplashEventAdapter) {
            ((SplashEventAdapter) eventCallback).onAdResume();
        }
        super.onResume();
    }

    @Override
    public void startRequest() {
        AdContainer container = adContainerManager;
        // Without a container nothing is sent and requestStarted stays false.
        if (container == null) {
            requestStarted = false;
            return;
        }
        requestStarted = true;
        // Java evaluates arguments left to right, so buildRequestJson runs first and sets the
        // container's prod info, view and prepareRequest before the params are built.
        container.requestAd(buildRequestJson(), buildRequestParams());
    }

    @Override
    public void onPause() {
        if (eventCallback != null && eventCallback instanceof SplashEventAdapter) {
            ((SplashEventAdapter) eventCallback).onAdPause();
        }
        if (splashListener != null) {
            // The dialog listener is told on every pause, as well as the event adapter.
            splashListener.onDialogError();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (eventCallback != null && eventCallback instanceof SplashEventAdapter) {
            ((SplashEventAdapter) eventCallback).onAdStop();
        }
        super.onStop();
    }

    @Override
    public void release() {
        // Hands control back through the pending start callback once and drops it. Without a
        // callback, it finishes the Activity. This check needs context, so it runs before context
        // is cleared.
        if (startCallback != null) {
            startCallback.onComplete();
            startCallback = null;
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        context = null;
        adContainer = null;
        super.release();
    }

    public static void startFocusTransition(Activity act, JSONObject jsonObject, DialogCallback callback) {
        // Does nothing unless showWithIntent has published an instance.
        if (instance == null) return;
        instance.setSplashListener(callback);

        Map<String, Object> data = new HashMap<>(); // 额外data
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("event_type", "splash_focus_register_transition");
            obj.putOpt("splash_focus_params", jsonObject);
            data.put("splash_focus_activity", act);
            // Sends the register-transition event with the caller's params, and passes the
            // activity through the extra data map.
            instance.sendEvent(obj, data);
        } catch (JSONException e) {
            Logger.getInstance().logException(e);
        } catch (Throwable e) {
            Logger.getInstance().logException(e);
        } finally {
            // Always clears the instance, even after an error, so a second call is a no-op until
            // showWithIntent runs again.
            instance = null;
        }
    }

    public static void setBitmapDisplayMode(int mode) {
        bitmapDisplayMode = mode;
    }

    public void setRequestParams(RequestParameters params) {
        requestParams = params;
    }

    public void setVideoListener(AdEventListener listener) {
        videoListener = listener;
    }

    public void setSplashListener(DialogCallback callback) {
        splashListener = callback;
    }

    public void setEventCallback(SplashAdListener eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void showIfReady() {
        // Unlike startShow, this skips showing when onlyLoadAd is set.
        if (!onlyLoadAd && adContainerManager != null) {
            adContainerManager.show();
        }
    }

    /**
     * Shows the loaded ad now that its view is in a window.
     */
    public void startShow() {
        if (adContainerManager != null) {
            adContainerManager.show();
        }
    }

    public void reportSplashResult(boolean success, String failReason) {
        if (currentAd != null) {
            reportResult(currentAd.getUniqueId(), success, failReason);
        }
    }

    public AdInfo getCurrentAd() {
        return currentAd;
    }

    public void showWithIntent(@NonNull Intent intent, @Nullable CompleteCallback callback) {
        try {
            // 如果用户点击或者广告加载错误，都直接跳转启动APP
            if (clicked || intent == null || adContainerManager == null || loadFailed || !(context instanceof Activity)) {
                launchIntent(intent, callback);
                return;
            }
            // Kept so release can hand control back to the caller after the ad ends.
            startCallback = callback;
            JSONObject obj = new JSONObject();
            Map<String, Object> data = new HashMap<>(); // 额外data
            try {
                obj.putOpt("event_type", "splash_focus_start_activity");
                data.put("splash_focus_user_intent", intent);
            } catch (JSONException e) {
                Logger.getInstance().logException(e);
            }
            // Replaces any earlier listeners so only the inherited eventListener receives these
            // five events.
            adContainerManager.removeAllListeners();
            adContainerManager.addEventListener(ConfigConstants.EVENT_AD_LOADED, eventListener);
            adContainerManager.addEventListener(ConfigConstants.EVENT_AD_STARTED, eventListener);
            adContainerManager.addEventListener(ConfigConstants.EVENT_AD_CLICK, eventListener);
            adContainerManager.addEventListener(ConfigConstants.EVENT_AD_STOPPED, eventListener);
            adContainerManager.addEventListener(ConfigConstants.EVENT_AD_USER_CLOSE, eventListener);
            sendEvent(obj, data);
            // Dropping eventCallback stops later splash events from reaching the original
            // listener. Publishing this object lets startFocusTransition find it. A
            // DelayedShowTask is then scheduled to run 3 seconds later.
            eventCallback = null;
            instance = this;
            TaskScheduler.getInstance().schedule(new DelayedShowTask(this), 3, TimeUnit.SECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
            launchIntent(intent, callback);
        }
    }

    private void launchIntent(Intent intent, CompleteCallback callback) {
        // Does nothing without a context or intent.
        if (context != null && intent != null) {
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // After launching, either the callback takes over or the splash Activity finishes
            // itself.
            if (callback != null) {
                callback.onComplete();
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void setShakeLogoSize(int size) {
        shakeLogoSize = size;
    }

    @Override
    public JSONObject buildRequestParams() {
        JSONObject object = new JSONObject();
        try {
            // Some flags go in as strings (for example "true"), while needCache, onlyLoadAd and
            // cacheVideoOnlyWifi go in as JSON booleans. needCache and cacheVideoOnlyWifi are
            // always true.
            object.put("timeout", timeout);
            object.put("splashTipStyle", splashTipStyle);
            object.put("bitmapDisplayMode", bitmapDisplayMode);
            object.put("countDownNew", "true");
            object.put("Display_Down_Info", displayDownInfo + "");
            object.put("popDialogIfDl", popDialogIfDl + "");
            object.put("limitRegionClick", limitRegionClick + "");
            object.put("displayClickButton", displayClickButton + "");
            object.put("needCache", true);
            object.put("onlyLoadAd", onlyLoadAd);
            object.put("cacheVideoOnlyWifi", true);
            object.put("shakeLogoSize", shakeLogoSize);
            if (requestParams != null) {
                // Copies the caller's extras into the inherited params, which are then converted
                // and merged into the object. On any exception, the partly filled object is
                // returned.
                setExtras(requestParams.getExtras());
            }
            JSONObject additional = toJsonObject(params);
            object = JsonMerger.merge(object, additional);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public JSONObject buildRequestJson() {
        JSONObject object = new JSONObject();
        try {
            JSONObject os = new JSONObject();
            os.put("prod", "rsplash");
            // Configures the container with the product info and the view before prepareRequest
            // runs and before the fields are written.
            adContainerManager.setProdInfo(os);
            adContainerManager.setContainerView(adContainer);
            prepareRequest();

            object.put("prod", "rsplash");
            object.put("apid", adSlotId);
            object.put("fet", "ANTI,HTML,MSSP,VIDEO,RSPLASHHTML");
            object.put("n", "1");
            object.put("at", 26 + "");
            object.put("mimetype", "video/mp4,image/jpg,image/gif,image/png");
            object.put("w", width + "");
            object.put("h", height + "");
            object.put("msa", 143);
            // appid is added only when the inherited appId is non-empty.
            if (!TextUtils.isEmpty(appId)) {
                object.put("appid", appId);
            }

            String adaptive_ad = getRequestParam("adaptive_ad");
            if (!TextUtils.isEmpty(adaptive_ad)) {
                // Boolean.parseBoolean is true only for "true" in any case, so "TRUE" gives adtv
                // "1" and "yes" gives "0". A missing or empty extra adds no adtv key.
                boolean isAdaptiveAd = Boolean.parseBoolean(adaptive_ad);
                object.put("adtv", isAdaptiveAd ? "1" : "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
