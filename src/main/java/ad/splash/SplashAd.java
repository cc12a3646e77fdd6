/*
 * Wraps a splash ad core and the views that host it. The constructor reads display options from
 * the request parameters' string extras. renderAd or showAd builds a full-screen root view and a
 * new core sized from the screen, then showInContainer attaches that root view to the caller's
 * container. Each renderAd or showAd call releases the previous core first, so only the latest one
 * stays live, and each method that forwards to the core does nothing while it is null. Errors go
 * to the listener's onError, and static show methods start a focus transition without any
 * instance.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.internal.ErrorCode;
import com.baidu.mobads.sdk.internal.AdRootView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ad.express.container.AdErrorFactory;
import ad.express.container.AdInfo;
import ad.express.container.Logger;
import ad.express.container.ScreenUtils;

public class SplashAd {
    /**
     * Id given to the caller's bottom view before attachToContainer adds it to the root view.
     */
    public static final int AD_VIEW_ID = 0x1001;
    /**
     * String keys of the request extras; the constructor reads the ones for fetch, download info,
     * timeout, dialog frame, shake logo size, display region, region click and adaptive ad.
     */
    public static final String REGION_CLICK_KEY = "region_click";
    public static final String FETCH_AD = "fetchAd";
    public static final String DISPLAY_DOWNLOAD_INFO = "displayDownloadInfo";
    public static final String TIMEOUT = "timeout";
    public static final String USE_DIALOG_FRAME = "use_dialog_frame";
    public static final String SHAKE_LOGO_SIZE = "shake_logo_size";
    public static final String DISPLAY_REGION = "display_region";
    public static final String ADAPTIVE_AD = "adaptive_ad";
    public static final String PREFER_FULLSCREEN = "prefer_fullscreen";
    public static final String LOAD_AFTER_CACHE_END =  "loadAfterCacheEnd";
    public ViewGroup container;              // 保存container
    /**
     * Timeout handed to every new core unless the timeout extra replaces it.
     */
    public static final int DEFAULT_TIMEOUT = 4200;
    public Context context;
    public ad.express.container.SplashAd adCore;
    public int displayStyle = 4;
    public int timeout = DEFAULT_TIMEOUT;
    public String adSlotId;
    public RequestParameters adParams;
    public SplashAdListener listener;
    public AdEventListener eventListener;
    public Boolean useDialogFrame = false;
    public Boolean regionClick = false;
    public Boolean displayRegion = false;
    public int shakeLogoSize = 60;
    /**
     * Built by renderAd or showAd and attached later by attachToContainer; null until one of those
     * runs.
     */
    public AdRootView adRootView;
    public boolean fetchAd = true;
    /**
     * renderAd and showAd set this true when they create a core; setShowing changes it afterwards.
     */
    public boolean isShowing = false;
    public boolean displayDownloadInfo = true;
    public String adSlotTag;
    public boolean adaptiveAd = false;

    /**
     * Passes null parameters, so no extras are read and every option keeps its field default.
     */
    public SplashAd(Context context, String adSlotId, SplashAdListener listener) {
        this(context, adSlotId, null, listener);
    }

    public SplashAd(Context context, String adSlotId, RequestParameters adParams, SplashAdListener listener) {
        this.context = context;
        this.adSlotId = adSlotId;
        // Default adapter, so that onError always has a target even when the caller passes a null
        // listener; a non-null listener replaces it.
        this.listener = new AdEventAdapter(this);
        if (listener != null) {
            this.listener = listener;
        }
        // A null or empty slot id reports an error at once and skips the extras, leaving adParams
        // null and every option at its default.
        if (TextUtils.isEmpty(adSlotId)) {
            this.listener.onError("请您输入正确的广告位ID");
        } else {
            this.adParams = adParams;
            if (adParams != null && adParams.getExtras() != null) {
                // Each extra is applied only when present and non-empty; parseBoolean gives true
                // only for "true" in any letter case, so "yes" becomes false.
                String fetchAd = adParams.getExtras().get(FETCH_AD);
                if (!TextUtils.isEmpty(fetchAd)) {
                    this.fetchAd = Boolean.parseBoolean(fetchAd);
                }

                String showInfo = adParams.getExtras().get(DISPLAY_DOWNLOAD_INFO);
                if (!TextUtils.isEmpty(showInfo)) {
                    this.displayDownloadInfo = Boolean.parseBoolean(showInfo);
                }

                String useDialogFrame = adParams.getExtras().get(USE_DIALOG_FRAME);
                if (!TextUtils.isEmpty(useDialogFrame)) {
                    this.useDialogFrame = Boolean.valueOf(useDialogFrame);
                }

                String shouldClickRegion = adParams.getExtras().get(REGION_CLICK_KEY);
                if (!TextUtils.isEmpty(shouldClickRegion)) {
                    this.regionClick = Boolean.valueOf(shouldClickRegion);
                }

                String shakeLogoSize = adParams.getExtras().get(SHAKE_LOGO_SIZE);
                if (!TextUtils.isEmpty(shakeLogoSize)) {
                    // A non-numeric value makes Integer.parseInt throw NumberFormatException out
                    // of the constructor; the timeout extra below behaves the same.
                    this.shakeLogoSize = Integer.parseInt(shakeLogoSize);
                }

                String displayRegion = adParams.getExtras().get(DISPLAY_REGION);
                if (!TextUtils.isEmpty(displayRegion)) {
                    this.displayRegion = Boolean.valueOf(displayRegion);
                }

                String timeout = adParams.getExtras().get(TIMEOUT);
                if (!TextUtils.isEmpty(timeout)) {
                    this.timeout = Integer.parseInt(timeout);
                }

                String adaptiveAd = adParams.getExtras().get(ADAPTIVE_AD);
                if (!TextUtils.isEmpty(adaptiveAd)) {
                    this.adaptiveAd = Boolean.parseBoolean(adaptiveAd);
                }
            }
        }
    }

    /**
     * Same as dispatchIntent with no completion callback.
     */
    public void handleIntent(Intent intent) {
        dispatchIntent(intent, null);
    }

    public void dispatchIntent(Intent intent, CompleteCallback callback) {
        if (adCore != null) {
            adCore.showWithIntent(intent, callback);
        }
    }

    /**
     * reportClick passes true and reportSkip passes false, both with the sponsor string, to the
     * same core report method.
     */
    public void reportClick(String sponsor) {
        if (adCore != null) {
            adCore.reportSplashResult(true, sponsor);
        }
    }

    public void reportSkip(String sponsor) {
        if (adCore != null) {
            adCore.reportSplashResult(false, sponsor);
        }
    }

    /**
     * After destroy the listener is null, so later errors are not delivered, while adCore still
     * refers to the disposed core.
     */
    public void destroy() {
        if (adCore != null) {
            adCore.dispose();
        }
        listener = null;
    }

    /**
     * True only when a core exists and its container manager exists and reports ready; false in
     * every other case.
     */
    public boolean isAdReady() {
        boolean result = false;
        if (adCore != null) {
            AdContainer adContainer = adCore.adContainerManager;
            if (adContainer != null) {
                result = adContainer.isReady();
            }
        }
        return result;
    }

    /**
     * Separate path from showInContainer: it adds a zero-size SurfaceView, then a fresh AdRootView
     * with its own window listener, and neither reads nor sets the adRootView field. Adaptive ads
     * are refused here because they need a bottom view.
     */
    public void showWithBottomLogo(ViewGroup container) {
        if (container == null) {
            if (listener != null) {
                listener.onError("传入容器不可以为空");
            }
            return;
        }

        if (adaptiveAd) {
            if (listener != null) {
                listener.onError("使用自适应开屏广告能力, 需要使用showWithBottomView方法并传入合适尺寸的底部logo");
            }
            return;
        }

        addSurfaceView(container, context);
        AdRootView adView = new AdRootView(context);
        adView.setWindowListener(new CpuViewWindowListener(this, adView));
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(adView);
    }

    /**
     * Checks run in order: null container, then an adaptive ad without a bottom view, then whether
     * renderAd or showAd has built the root view and core. The container is saved before the null
     * check, so a null container is stored too.
     */
    private final void attachToContainer(ViewGroup container, View xAdResult) {
        this.container = container;
        if (container == null) {
            if (listener != null) {
                listener.onError("传入容器不可以为空");
            }
            return;
        }

        if (adaptiveAd && xAdResult == null) {
            if (listener != null) {
                listener.onError("使用自适应开屏广告能力, 需要使用showWithBottomView方法并传入合适尺寸的底部logo");
            }
            return;
        }

        if (adRootView != null && adCore != null) {
            // 广告视图已被添加过，不能重复展示
            if (adRootView.getParent() != null) {
                // The core is released before the error, so the caller must run renderAd or showAd
                // again before showing.
                adCore.release();
                reportError("展现失败，请重新load");
                return;
            }
            if (xAdResult != null) {
                // The bottom view spans the full width and is pinned to the bottom edge.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                xAdResult.setId(AD_VIEW_ID);
                adRootView.addView(xAdResult, params);
            }

            // The window handler is set before the view enters the container, so it is in place
            // for the attach.
            adRootView.setWindowListener(new WindowEventHandler(this));
            container.addView(adRootView);
        } else {
            // Reached when neither renderAd nor showAd has run, or when the size check left the
            // core null.
            if (adCore != null) {
                adCore.release();
            }
            reportError("展现失败，请检查splashAd参数是否正确");
        }
    }

    // 向容器中添加一个0尺寸的SurfaceView
    private void addSurfaceView(ViewGroup container, Context context) {
        // A failure is logged and not thrown, and the ad view is still added afterwards.
        try {
            container.addView(new SurfaceView(context),
                    new RelativeLayout.LayoutParams(0, 0));
        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
    }

    public void sendAdEvent(String data) {
        if (adCore != null) {
            adCore.sendEvent(data);
        }
    }

    /**
     * Static: needs no loaded instance. A null config sends null JSON to the core.
     */
    public static void show(Activity activity, IconStyleConfig iconStyleConfig, DialogCallback callback) {
        JSONObject adInfo = null;
        if (iconStyleConfig != null) {
            adInfo = iconStyleConfig.toJson();
        }
        ad.express.container.SplashAd.startFocusTransition(activity,
                adInfo, callback);
    }

    public static void show(Activity activity, DialogCallback callback) {
        ad.express.container.SplashAd.startFocusTransition(activity,
                null, callback);
    }

    @Deprecated
    public static void showWithMarginsAndOffset(Activity activity, int rightMargin, int bottomMargin,
                                                int offset, DialogCallback callback) {
        // A failing put is logged and the partly filled object is still passed on.
        JSONObject adInfo = new JSONObject();
        try {
            adInfo.put("right_margin", rightMargin);
            adInfo.put("bottom_margin", bottomMargin);
            adInfo.put("anim_offset_y", offset);
        } catch (JSONException e) {
            Logger.getInstance().logException(e);
        }

        ad.express.container.SplashAd.startFocusTransition(activity,
                adInfo, callback);
    }

    public static void showWithMargins(Activity activity, int rightMargin, int bottomMargin,
                                       DialogCallback callback) {
        JSONObject adInfo = new JSONObject();
        try {
            adInfo.put("right_margin", rightMargin);
            adInfo.put("bottom_margin", bottomMargin);
        } catch (JSONException e) {
            Logger.getInstance().logException(e);
        }

        ad.express.container.SplashAd.startFocusTransition(activity,
                adInfo, callback);
    }

    /**
     * Wraps the logo under "appLogo" in a "splash_logo" event; any throwable from the core is
     * logged and swallowed.
     */
    private void sendLogoEvent(Object logo) {
        if (adCore != null) {
            try {
                JSONObject eventData = new JSONObject();
                eventData.put("event_type", "splash_logo");
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("appLogo", logo);
                adCore.sendEventWithParams(eventData, params);
            } catch (Throwable e) {
                Logger.getInstance().logThrowable(e);
            }
        }
    }

    /**
     * The int is boxed to Integer before it goes into the params map.
     */
    private final void applyLogoResId(int resId) {
        sendLogoEvent(resId);
    }

    private final void applyLogoBytes(byte[] logo) {
        sendLogoEvent(logo);
    }

    /**
     * Does nothing when no listener is set, for example after destroy.
     */
    private void reportError(String message) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    public interface AdEventListener {
        public void onAdShown();
        public void onAdClicked();
        public void onAdSkipped();
        public void onAdDismissedByUser();
        public void onAdTimeout();
        public void onAdFailed();
    }

    public interface CompleteCallback {
        public void onComplete();
    }

    public interface DialogCallback {
        public void onStart();
        public void onFinish();
        public void onDialogError();
        public void onDialogClick();
    }

    /**
     * Stored so the next renderAd or showAd passes it to the new core, and also handed to the
     * current core if there is one.
     */
    public void setEventListener(AdEventListener listener) {
        this.eventListener = listener;
        if (adCore != null) {
            adCore.setVideoListener(listener);
        }
    }

    @Deprecated
    public void setAdExtra(String extra) {
        if (adCore != null) {
            adCore.setExtra(extra);
        }
    }

    /**
     * Builds a new root view and core and returns the core's ad result without calling loadAd;
     * returns null when the display area is too small.
     */
    public String renderAd() {
        adRootView = new AdRootView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adRootView.setLayoutParams(params);

        // The previous core is released and cleared first, so if the size check fails, adCore is
        // left null.
        if (adCore != null) {
            adCore.release();
            adCore = null;
        }

        float density = ScreenUtils.getDensity(context);
        Rect rect = ScreenUtils.getScreenRect(context);
        int width = rect.width();
        int height = rect.height();
        // In full-screen mode the width and height parameters are taken as dp and scaled. For
        // example, a density of 2.0 with a width of 400 gives 800 px; zero or negative values keep
        // the screen size.
        if (adParams != null && adParams.isFullScreen()) {
            if (adParams.getWidth() > 0) {
                width = (int) (density * adParams.getWidth());
            }

            if (adParams.getHeight() > 0) {
                height = (int) (density * adParams.getHeight());
            }
        }

        // 展示区域至少200dp x 150dp
        if (width < density * 200 || height < density * 150) {
            // Example: at density 3.0 the minimum is 600 x 450 px, so a 1080 x 2340 screen passes,
            // while a full-screen width of 150 at density 2.0 gives 300 px, which is below 400 and
            // fails.
            String errorInfo = AdErrorFactory.getInstance().format(ErrorCode.SHOW_STANDARD_UNFIT,
                    "开屏显示区域太小,宽度至少200dp,高度至少150dp");
            Logger.getInstance().logMessage(errorInfo);
            // Only a SplashAdEventListener receives onAdFailed; a plain SplashAdListener gets no
            // notification of this failure.
            if (listener != null && listener instanceof SplashAdEventListener) {
                ((SplashAdEventListener) listener).onAdFailed();
            }
            return null;
        } else {
            adCore = new ad.express.container.SplashAd(context,
                    adRootView,
                    adSlotId, width, height, displayStyle, timeout,
                    displayDownloadInfo, useDialogFrame, displayRegion, regionClick);
        }

        adCore.setShakeLogoSize(shakeLogoSize);
        // 打标tag
        adCore.setAdSlotTag(adSlotTag);

        // Set the same way in renderAd and showAd, before the request parameters and callbacks are
        // applied.
        adCore.onlyLoadAd = true;
        if (adParams != null){
            adCore.setRequestParams(adParams);
        }
        adCore.setEventCallback(listener);
        // Marked as showing once the core is configured, before any result or load.
        isShowing = true;
        adCore.setVideoListener(eventListener);
        return adCore.getAdResult();
    }

    /**
     * Same build steps as renderAd, but it starts loading through loadAd and returns nothing.
     */
    public final void showAd() {
        adRootView = new AdRootView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adRootView.setLayoutParams(params);

        if (adCore != null) {
            adCore.release();
            adCore = null;
        }

        float density = ScreenUtils.getDensity(context);
        Rect rect = ScreenUtils.getScreenRect(context);
        int width = rect.width();
        int height = rect.height();
        if (adParams != null && adParams.isFullScreen()) {
            if (adParams.getWidth() > 0) {
                width = (int) (density * adParams.getWidth());
            }

            if (adParams.getHeight() > 0) {
                height = (int) (density * adParams.getHeight());
            }
        }

        // 展示区域至少200dp x 150dp
        if (width < density * 200 || height < density * 150) {

            String errorInfo = AdErrorFactory.getInstance().format(ErrorCode.SHOW_STANDARD_UNFIT,
                    "开屏显示区域太小,宽度至少200dp,高度至少150dp");
            Logger.getInstance().logMessage(errorInfo);
            if (listener != null && listener instanceof SplashAdEventListener) {
                ((SplashAdEventListener) listener).onAdFailed();
            }
            return;
        } else {
            adCore = new ad.express.container.SplashAd(context,
                    adRootView,
                    adSlotId, width, height, displayStyle, timeout,
                    displayDownloadInfo, useDialogFrame, displayRegion, regionClick);
        }

        adCore.setShakeLogoSize(shakeLogoSize);
        // 打标tag
        adCore.setAdSlotTag(adSlotTag);

        adCore.onlyLoadAd = true;
        if (adParams != null){
            adCore.setRequestParams(adParams);
        }
        adCore.setEventCallback(listener);
        isShowing = true;
        adCore.setVideoListener(eventListener);
        // Loading starts only after the tag, parameters and both listeners are set on the core.
        adCore.loadAd();
    }

    /**
     * Without a bottom view, this fails for adaptive ads; it requires a prior renderAd or showAd.
     */
    public final void showInContainer(ViewGroup container) {
        attachToContainer(container, null);
    }

    /**
     * Unlike the constructor, this accepts null with no fallback adapter, which makes later errors
     * silent.
     */
    public void setListener(SplashAdListener listener) {
        this.listener = listener;
        if (adCore != null) {
            adCore.setEventCallback(listener);
        }
    }

    /**
     * Only stored; it reaches a core at the next renderAd or showAd.
     */
    public void setAdSlotTag(String adSlotTag) {
        this.adSlotTag = adSlotTag;
    }

    /**
     * Returns the current ad's bid layer, or an empty string when there is no core or no current
     * ad.
     */
    public String getAdInfo() {
        String result = "";
        if (adCore != null) {
            AdInfo info = adCore.getCurrentAd();
            if (info != null) {
                result = info.getBidLayer();
            }
        }
        return result;
    }

    // Static accessors for the window listeners of this ad.
    public static ad.express.container.SplashAd getAdCore(SplashAd ad) {
        // These read the instance fields directly with no null check, so a null ad throws
        // NullPointerException.
        return ad.adCore;
    }

    /**
     * Returns the core it was given, so callers can assign and use it in one step.
     */
    public static ad.express.container.SplashAd setAdCore(SplashAd ad, ad.express.container.SplashAd adCore) {
        ad.adCore = adCore;
        return adCore;
    }

    public static Context getContext(SplashAd ad) {
        return ad.context;
    }

    public static RequestParameters getAdParams(SplashAd ad) {
        return ad.adParams;
    }

    public static SplashAdListener getListener(SplashAd ad) {
        return ad.listener;
    }

    public static String getAdSlotId(SplashAd ad) {
        return ad.adSlotId;
    }

    public static int getDisplayStyle(SplashAd ad) {
        return ad.displayStyle;
    }

    public static int getTimeout(SplashAd ad) {
        return ad.timeout;
    }

    public static boolean getDisplayDownloadInfo(SplashAd ad) {
        return ad.displayDownloadInfo;
    }

    public static boolean getUseDialogFrame(SplashAd ad) {
        return ad.useDialogFrame;
    }

    public static boolean getDisplayRegion(SplashAd ad) {
        return ad.displayRegion;
    }

    public static boolean getRegionClick(SplashAd ad) {
        return ad.regionClick;
    }

    public static int getShakeLogoSize(SplashAd ad) {
        return ad.shakeLogoSize;
    }

    public static String getAdSlotTag(SplashAd ad) {
        return ad.adSlotTag;
    }

    public static AdEventListener getEventListener(SplashAd ad) {
        return ad.eventListener;
    }

    public static boolean isShowing(SplashAd ad) {
        return ad.isShowing;
    }

    /**
     * Changes the flag that renderAd and showAd set true.
     */
    public static void setShowing(SplashAd ad, boolean showing) {
        ad.isShowing = showing;
    }

    /**
     * Delivers through reportError, so it is silent when the listener is null.
     */
    public static void notifyError(SplashAd ad, String message) {
        ad.reportError(message);
    }
}
