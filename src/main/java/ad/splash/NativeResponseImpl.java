/*
 * Adapts one ad record from the ad bridge to the NativeResponse interface that host apps call.
 * Getters read fields from the AdInfo and fall back to empty strings, zero, null or fixed defaults
 * when it is null. User actions such as clicks, dislikes, privacy and permission taps, and
 * download pause or resume become JSON messages sent through the ExpressAdController. Each message
 * is the ad's own JSON plus a "msg" key. Listeners set by the host are kept in fields and invoked
 * later by the notify methods, while download status comes from DownloadManagerProxy keyed by the
 * app package.
 */
package ad.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.express.container.AdInfo;
import ad.express.container.ConfigManager;
import ad.express.container.DownloadManagerProxy;
import ad.express.container.ExpressAdController;
import ad.express.container.Logger;

/**
 * Most methods tolerate a null adData or webBridge by returning a default or sending nothing. The
 * class uses no locks, so listener and flag fields are plain reads and writes.
 */
public class NativeResponseImpl implements NativeResponse {

    public static final String TAG = "NativeResponse";
    /**
     * The ad record behind every getter; the getters that check it for null return defaults
     * instead of reading it.
     */
    public AdInfo adData;
    /**
     * Taken from the ConfigManager singleton in the constructor and read only by unionLogoClick to
     * look up the union link.
     */
    public ConfigManager unionHelper;
    /**
     * Channel for every outgoing event and for the slot id, app id and WebView; when null, action
     * methods send nothing.
     */
    public ExpressAdController webBridge;
    public Context context;
    public NativeResponse.AdActionListener adActionListener;
    public NativeResponse.DislikeListener dislikeListener;
    public NativeResponse.AdStateListener adStateListener;
    /**
     * Set from the action type in the constructor and changeable through setDownloadApp; it gates
     * download status, pause and resume, and is sent as isDownloadApp with clicks and view
     * registration.
     */
    public boolean downloadApp = false;
    /**
     * Starts at 1 and changes only through setDisplayType; it is separate from the record's string
     * display type that drives the material type.
     */
    public int displayType = 1;

    /** A dislike reason as reported by the ad bridge: its text and type code. */
    public static class DislikeItem implements DislikeOption {
        public String dislikeText;
        public int dislikeType;

        @Override
        public int getDislikeType() {
            return this.dislikeType;
        }

        @Override
        public String getDislikeText() {
            return this.dislikeText;
        }
    }

    /**
     * adData is dereferenced here, so it must be non-null when the object is built. Action type 2
     * marks a download ad: actType 2 sets downloadApp true, while actType 1 leaves it false.
     */
    public NativeResponseImpl(Context context, ExpressAdController webBridge, AdInfo adData) {
        this.context = context;
        this.adData = adData;
        this.webBridge = webBridge;

        if (adData.getActType() == 2) {
            this.downloadApp = true;
        }

        this.unionHelper = ConfigManager.getInstance();
    }

    private int getAdType() {
        return this.adData.getActType();
    }

    private String getAdSlotId() {
        // Returns an empty string when there is no bridge.
        if (this.webBridge != null) {
            return this.webBridge.getSlotId();
        }
        return "";
    }

    private AdContainer getAdCallback() {
        if (this.webBridge != null) {
            return this.webBridge.adContainer;
        }
        return null;
    }

    /**
     * The ad content is the record's guide text.
     */
    public String getAdContent() {
        if (this.adData != null) {
            return this.adData.getGuideText();
        }
        return "";
    }

    @Override
    public String getAppVersion() {
        if (this.adData != null) {
            return this.adData.getAppVersion();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (this.adData != null) {
            return this.adData.getDescription();
        }
        return "";
    }

    @Override
    public int getDuration() {
        if (this.adData != null) {
            return this.adData.getDuration();
        }
        return 0;
    }

    @Override
    public String getImageUrl() {
        if (this.adData != null) {
            return this.adData.getWideImageUrl();
        }
        return "";
    }

    /**
     * Reads the same publisher field as getPublisher.
     */
    public String getAdCoInfo() {
        if (this.adData != null) {
            return this.adData.getPublisher();
        }
        return "";
    }

    /**
     * Returns the same list as getMoreImageUrls, or null without an ad record.
     */
    public List<String> getMultiPicUrls() {
        if (this.adData != null) {
            return this.adData.getMoreImages();
        }
        return null;
    }

    /**
     * The source type is read from the record's button style type.
     */
    public int getAdSourceType() {
        if (this.adData != null) {
            return this.adData.getButtonStyleType();
        }
        return 0;
    }

    /**
     * Returns the record's remote params object, or null without an ad record.
     */
    public JSONObject getAdJsonData() {
        if (this.adData != null) {
            return this.adData.getRemoteParams();
        }
        return null;
    }

    /**
     * Collects the strings stored under key in the record's monitors object. For example, monitors
     * {"show":["a","b"]} with key "show" gives ["a","b"]. An unknown key or missing monitors gives
     * an empty list, and any exception is printed and turns into null.
     */
    public List<String> getJsonArrayValues(String key) {
        if (this.adData == null) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            JSONObject monitors = this.adData.getMonitors();
            if (monitors != null) {
                Iterator keys = monitors.keys();
                while (keys.hasNext()) {
                    String name = (String) keys.next();
                    // The loop checks every key rather than stopping at the first match, so a null
                    // key matches nothing and gives an empty list.
                    if (name.equals(key)) {
                        JSONArray jSONArray = monitors.optJSONArray(name);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            // optString turns each element into text, so a number element comes
                            // back in its string form.
                            arrayList.add(jSONArray.optString(i));
                        }
                    }
                }
            }
            return arrayList;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public String getUniqueId() {
        if (this.adData != null) {
            return this.adData.getUniqueId();
        }
        return "";
    }

    public int getAdActionType() {
        if (this.adData != null) {
            return this.adData.getRegionClick();
        }
        // Without an ad record the action type defaults to 2.
        return 2;
    }

    /**
     * Returns -1 unless this is a download ad with a context. The status lookup uses the
     * application context and the package key from getAppPackage.
     */
    @Override
    public int getDownloadStatus() {
        if (this.downloadApp && this.context != null) {
            return DownloadManagerProxy.getInstance(this.context.getApplicationContext()).getDownloadStatus(context.getApplicationContext(), getAppPackage());
        }
        return -1;
    }

    @Override
    public String getBaiduLogoUrl() {
        if (this.adData != null) {
            return this.adData.getBaiduLogo();
        }
        // Without an ad record this and getAdLogoUrl return a fixed logo address instead of an
        // empty string, unlike the other string getters.
        return "https://cpro.baidustatic.com/cpro/logo/sdk/new-bg-logo.png";
    }

    @Override
    public String getAdLogoUrl() {
        if (this.adData != null) {
            return this.adData.getAdLogo();
        }
        return "https://cpro.baidustatic.com/cpro/logo/sdk/mob-adIcon_2x.png";
    }

    @Override
    public int getStyleType() {
        if (this.adData != null) {
            return this.adData.getStyleType();
        }
        return 0;
    }

    @Override
    public int getDisplayType() {
        return this.displayType;
    }

    /**
     * Passes -1 as the progress value, the same default handleClick(View, boolean) uses.
     */
    @Override
    public void handleClick(View view) {
        handleClick(view, -1);
    }

    /**
     * Uses the same bridge call as biddingSuccess, with the flag false instead of true.
     */
    @Override
    public void biddingFail(String reason) {
        if (!(this.adData == null || this.webBridge == null)) {
            this.webBridge.setItemStatus(this.adData.getUniqueId(), false, reason);
        }
    }

    @Override
    public void handleClick(View view, int progress) {
        handleClick(view, progress, false);
    }

    @Override
    public boolean isDownloadApp() {
        return this.downloadApp;
    }

    @Override
    public String getAppName() {
        if (this.adData != null) {
            return this.adData.getAppName();
        }
        return "";
    }

    /**
     * Hands the view and the ad's JSON to the bridge, which performs the impression binding;
     * nothing happens unless both bridge and adData exist.
     */
    @Override
    public void recordImpression(View view) {
        if (this.webBridge != null) {
                if (this.adData != null) {
                this.webBridge.bindView(view, this.adData.toJson());
            }
        }
    }

    @Override
    public void biddingSuccess(String reason) {
        // Reports a won bid for this ad's unique id along with the reason; nothing is sent if
        // adData or the bridge is null.
        if (!(this.adData == null || this.webBridge == null)) {
            this.webBridge.setItemStatus(this.adData.getUniqueId(), true, reason);
        }
    }

    @Override
    public String getPublisher() {
        if (this.adData != null) {
            return this.adData.getPublisher();
        }
        return "";
    }

    @Override
    public int getContainerWidth() {
        if (this.adData != null) {
            return this.adData.getContainerWidth();
        }
        return 0;
    }

    @Override
    public int getContainerHeight() {
        if (this.adData != null) {
            return this.adData.getContainerHeight();
        }
        return 0;
    }

    @Override
    public String getPermissionLink() {
        if (this.adData != null) {
            return this.adData.getPermissionLink();
        }
        return "";
    }

    @Override
    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, NativeResponse.AdActionListener listener) {
        // The listener is kept even when there is no bridge, so later notify calls still reach it.
        this.adActionListener = listener;
        if (this.webBridge != null) {
            try {
                // The views travel in the extras map beside the JSON message, keyed adView,
                // clickViews and creativeViews. A failure while building or sending is logged, not
                // thrown.
                HashMap hashMap = new HashMap();
                hashMap.put("adView", view);
                hashMap.put("clickViews", clickViews);
                hashMap.put("creativeViews", creativeViews);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("msg", "registerViewForInteraction");
                jSONObject.put("uniqueId", getUniqueId());
                jSONObject.put("isDownloadApp", this.downloadApp);
                this.webBridge.sendEventWithExtras(jSONObject, hashMap);
            } catch (Throwable th) {
                Logger.getInstance().e("NativeResponse", "registerViewForInteraction failed: " + th.getMessage());
            }
        }
    }

    /**
     * A missing adData counts as true here, while isAutoPlay treats a missing adData as false.
     */
    @Override
    public boolean isAutoPlayNonWifi() {
        return this.adData == null || this.adData.getAutoPlayNonWifi() == 1;
    }

    @Override
    public String getPrivacyLink() {
        if (this.adData != null) {
            return this.adData.getPrivacyLink();
        }
        return "";
    }

    @Override
    public void dislikeClick(DislikeOption dislikeOption) {
        // Only DislikeItem options, as built by getDislikeList, are forwarded; any other
        // DislikeOption implementation is ignored.
        if (this.adData != null && this.webBridge != null && (dislikeOption instanceof DislikeItem)) {
            JSONObject jSONObject = this.adData.toJson();
            try {
                jSONObject.put("dislike_type", dislikeOption.getDislikeType());
                jSONObject.put("msg", "dislike_click");
            } catch (Exception unused) {
            }
            // A failure while adding the keys is swallowed, so the event still goes out with
            // whatever was put.
            this.webBridge.sendEvent(jSONObject);
        }
    }

    @Override
    public List<DislikeOption> getDislikeList() {
        HashMap hashMap;
        Object obj;
        // The result is never null: it stays empty without adData or bridge, or when the bridge
        // puts no map under dislike_data.
        ArrayList arrayList = new ArrayList();
        if (!(this.adData == null || this.webBridge == null)) {
            try {
                hashMap = new HashMap();
                JSONObject json = this.adData.toJson();
                json.put("msg", "dislike_mapping");
                // the bridge fills "dislike_data" with a map of dislike text to type code
                this.webBridge.sendEventWithExtras(json, hashMap);
                if (hashMap != null && (obj = hashMap.get("dislike_data")) != null) {
                    if (obj instanceof Map) {
                        Map map = (Map) obj;
                        for (Object key : map.keySet()) {
                            DislikeItem dislikeItem = new DislikeItem();
                            dislikeItem.dislikeText = (String) key;
                            // Each value must be an Integer; a failure here leaves the loop
                            // through the catch, and the items built so far are returned.
                            dislikeItem.dislikeType = ((Integer) map.get(key)).intValue();
                            arrayList.add(dislikeItem);
                        }
                    }
                }
            } catch (Throwable unused) {
            }
        }
        return arrayList;
    }

    @Override
    public void handleClick(View view, boolean useDialogFrame) {
        handleClick(view, -1, useDialogFrame);
    }

    @Override
    public void recordImpression(View view, NativeResponse.AdActionListener listener) {
        // The listener is stored only after bindView returns, so it receives only callbacks that
        // arrive after that.
        recordImpression(view);
        this.adActionListener = listener;
    }

    @Override
    public boolean isAdAvailable(Context context) {
        // Compares the time since creation with the expiry window using the current milliseconds.
        // With createTime 1000 and expireTime 5000, the ad is available until the clock reads 6000
        // and not at 6001. The context argument is not read.
        return this.adData != null && System.currentTimeMillis() - this.adData.getCreateTime() <= this.adData.getExpireTime();
    }

    @Override
    public String getHtmlSnippet() {
        if (this.adData != null) {
            return this.adData.getHtml();
        }
        return "";
    }

    @Override
    public int getMainPicHeight() {
        if (this.adData != null) {
            return this.adData.getHeight();
        }
        return 0;
    }

    @Override
    public List<String> getMoreImageUrls() {
        if (this.adData != null) {
            return this.adData.getMoreImages();
        }
        return null;
    }

    @Override
    public String getAppPackage() {
        if (this.adData != null) {
            return this.adData.getProductKey();
        }
        return "";
    }

    @Override
    public void destroy() {
        // Releases the bridge but keeps adData and the webBridge reference, so getters still
        // return ad fields after this call.
        if (this.webBridge != null) {
            this.webBridge.release();
        }
    }

    @Override
    public void privacyClick() {
        if (!(this.adData == null || this.webBridge == null)) {
            // The link is copied into the message under privacy_link; a JSON failure is swallowed
            // and the event is still sent.
            String privacyLink = this.adData.getPrivacyLink();
            JSONObject jSONObject = this.adData.toJson();
            try {
                jSONObject.put("privacy_link", privacyLink);
                jSONObject.put("msg", "privacyClick");
            } catch (JSONException unused) {
            }
            this.webBridge.sendEvent(jSONObject);
        }
    }

    @Override
    public void handleClick(View view, int progress, boolean useDialogFrame) {
        // Every click overload ends here, and a click is dropped without bridge or adData. Clicks
        // go through reportViewEvent with the view rather than sendEvent. For example,
        // handleClick(v) sends progress -1 and use_dialog_frame false.
        if (this.webBridge != null && this.adData != null) {
            JSONObject jSONObject = this.adData.toJson();
            try {
                jSONObject.put("progress", progress);
                jSONObject.put("use_dialog_frame", useDialogFrame);
                jSONObject.put("isDownloadApp", this.downloadApp);
            } catch (Throwable unused) {
            }
            this.webBridge.reportViewEvent(view, jSONObject);
        }
    }

    @Override
    public String getButtonText() {
        if (this.adData != null) {
            return this.adData.getButtonText();
        }
        return "";
    }

    @Override
    public void unionLogoClick() {
        if (this.webBridge != null) {
            if (this.unionHelper != null) {
                // Asks ConfigManager for the union link, passing a fixed default address, and
                // sends it under unionUrl.
                String unionUrl = this.unionHelper.getUrl("http://union.baidu.com/");
                JSONObject jSONObject = this.adData.toJson();
                try {
                    jSONObject.put("unionUrl", unionUrl);
                    jSONObject.put("msg", "unionLogoClick");
                } catch (Throwable unused) {
                }
                this.webBridge.sendEvent(jSONObject);
            }
        }
    }

    @Override
    public long getAppSize() {
        if (this.adData != null) {
            return this.adData.getSize();
        }
        return 0;
    }

    @Override
    public int getSizeType() {
        if (this.adData != null) {
            return this.adData.getSizeType();
        }
        return 0;
    }

    @Override
    public void permissionClick() {
        if (this.adData != null && this.webBridge != null) {
            // The link goes out under permissionUrl, the same value getPermissionLink returns
            // directly.
            String permissionLink = this.adData.getPermissionLink();
            JSONObject jSONObject = this.adData.toJson();
            try {
                jSONObject.put("permissionUrl", permissionLink);
                jSONObject.put("msg", "permissionClick");
            } catch (JSONException unused) {
            }
            this.webBridge.sendEvent(jSONObject);
        }
    }

    @Override
    public int getMainPicWidth() {
        if (this.adData != null) {
            return this.adData.getWidth();
        }
        return 0;
    }

    @Override
    public void setAdStateListener(NativeResponse.AdStateListener listener) {
        this.adStateListener = listener;
    }

    @Override
    public String getMaterialTypeValue() {
        if (this.adData == null) {
            return MaterialType.NORMAL.getValue();
        }
        // Comparisons start from the literal, so a null display type falls through to NORMAL.
        if ("video".equals(this.adData.getDisplayType())) {
            return MaterialType.VIDEO.getValue();
        }
        return "html".equals(this.adData.getDisplayType()) ? MaterialType.HTML.getValue() : MaterialType.NORMAL.getValue();
    }

    @Override
    public String getGuideUrl() {
        if (this.adData != null) {
            return this.adData.getGuideUrl();
        }
        return "";
    }

    @Override
    public boolean isAutoPlay() {
        // Only the value 1 counts as enabled.
        return this.adData != null && this.adData.getAutoPlay() == 1;
    }

    @Override
    public void pauseAppDownload() {
        // Needs a context, the download flag and a bridge. The local download is paused by package
        // through DownloadManagerProxy before the bridge is told, and the message carries the
        // package under pk.
        if (this.context != null && this.downloadApp && this.webBridge != null) {
            JSONObject jSONObject = this.adData.toJson();
            try {
                jSONObject.put("pk", getAppPackage());
                jSONObject.put("msg", "pauseDownload");
            } catch (JSONException unused) {
            }
            DownloadManagerProxy.getInstance(this.context.getApplicationContext()).pauseDownloadByPackage(getAppPackage());
            this.webBridge.sendEvent(jSONObject);
        }
    }

    @Override
    public void resumeAppDownload() {
        // Resume only messages the bridge; unlike pause it does not call DownloadManagerProxy and
        // needs no context.
        if (this.downloadApp && this.webBridge != null) {
                if (this.adData != null) {
                JSONObject jSONObject = this.adData.toJson();
                try {
                    jSONObject.put("msg", "resumeDownload");
                } catch (JSONException unused) {
                }
                this.webBridge.sendEvent(jSONObject);
            }
        }
    }

    @Override
    public String getECPMLevel() {
        if (this.adData != null) {
            return this.adData.getBidLayer();
        }
        return "";
    }

    @Override
    public Map<String, String> getExtras() {
        // A new map on each call: empty without a bridge, otherwise holding the bridge's appId
        // under appsid.
        HashMap hashMap = new HashMap();
        if (this.webBridge != null) {
            hashMap.put("appsid", this.webBridge.appId);
        }
        return hashMap;
    }

    @Override
    public String getIconUrl() {
        if (this.adData == null) {
            return "";
        }
        // A null or empty icon falls back to the wide image URL.
        String icon = this.adData.getIcon();
        return TextUtils.isEmpty(icon) ? this.adData.getWideImageUrl() : icon;
    }

    /**
     * If this mapping changes, getMaterialTypeValue must change with it.
     */
    @Override
    public NativeResponse.MaterialType getMaterialType() {
        if (this.adData == null) {
            return MaterialType.NORMAL;
        }
        if ("video".equals(this.adData.getDisplayType())) {
            return MaterialType.VIDEO;
        }
        return "html".equals(this.adData.getDisplayType()) ? MaterialType.HTML : MaterialType.NORMAL;
    }

    @Override
    public String getTitle() {
        if (this.adData != null) {
            return this.adData.getTitle();
        }
        return "";
    }

    @Override
    public String getVideoUrl() {
        if (this.adData != null) {
            return this.adData.getVideoUrl();
        }
        return "";
    }

    @Override
    public WebView getWebView() {
        if (this.webBridge != null) {
            // The bridge's stored reference is cast to WebView before it is returned.
            return (WebView) this.webBridge.getWebViewRef();
        }
        return null;
    }

    public void notifyAdClicked() {
        // Each notify method copies the listener field to a local first, so the null check and the
        // call use the same reference even if the field is replaced in between.
        NativeResponse.AdActionListener listener = this.adActionListener;
        if (listener != null) {
            listener.onADClicked();
        }
    }

    public void notifyAdDisplayed() {
        NativeResponse.AdStateListener listener = this.adStateListener;
        if (listener != null) {
            listener.onADDisplayed();
        }
    }

    public void notifyAdExposed() {
        NativeResponse.AdActionListener listener = this.adActionListener;
        if (listener != null) {
            listener.onADExposed();
        }
    }

    public void notifyAdFailed() {
        NativeResponse.AdActionListener listener = this.adActionListener;
        if (listener != null) {
            listener.onADFailed();
        }
    }

    public void notifyAdStatusChanged() {
        NativeResponse.AdActionListener listener = this.adActionListener;
        if (listener != null) {
            listener.onADStatusChanged();
        }
    }

    public void notifyDownloadProgress(int progress) {
        NativeResponse.AdActionListener listener = this.adActionListener;
        if (listener != null) {
            listener.onADDownloadProgress(progress);
        }
    }

    /**
     * true calls OooO0OO and false calls OooO00o on the state listener; nothing happens without
     * one.
     */
    public void notifyDownloadState(boolean state) {
        NativeResponse.AdStateListener listener = this.adStateListener;
        if (listener != null) {
            if (state) {
                listener.OooO0OO();
            } else {
                listener.OooO00o();
            }
        }
    }

    /**
     * Only a state listener that also implements NativeResponse.VideoStateListener receives this. Others are
     * skipped without notice.
     */
    public void notifyVideoPlayState(boolean state) {
        NativeResponse.AdStateListener listener = this.adStateListener;
        if (listener != null && (listener instanceof NativeResponse.VideoStateListener)) {
            if (state) {
                ((NativeResponse.VideoStateListener) listener).OooO0Oo();
            } else {
                ((NativeResponse.VideoStateListener) listener).OooO0O0();
            }
        }
    }

    public void preloadVideo() {
        // Asks the bridge to preload the video material; nothing is sent without both bridge and
        // adData.
        if (!(this.webBridge == null || this.adData == null)) {
            JSONObject jSONObject = this.adData.toJson();
            try {
                jSONObject.put("msg", "preloadVideoMaterial");
            } catch (JSONException unused) {
            }
            this.webBridge.sendEvent(jSONObject);
        }
    }

    public void setDislikeListener(NativeResponse.DislikeListener listener) {
        this.dislikeListener = listener;
    }

    public NativeResponse.DislikeListener getDislikeListener() {
        return this.dislikeListener;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setDownloadApp(boolean downloadApp) {
        this.downloadApp = downloadApp;
    }

    public int getAdDisplayMode() {
        if (this.adData != null) {
            // Reads the record's download dialog value, defaulting to 2 without an ad record.
            return this.adData.getDownloadDialog();
        }
        return 2;
    }
}
