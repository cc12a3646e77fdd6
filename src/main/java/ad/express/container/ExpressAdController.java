/*
 * Bridges an ad container to app listeners for feed-style ads. It builds a request JSON and a
 * config JSON from its fields and hands both to adContainer, then turns the container's callbacks
 * into calls on whichever listener is set. The loaded event stores the ads' JSON in adData, and
 * loadItems parses it into NativeResponseImpl objects when listener is set, or NativeAdItem
 * objects otherwise, keeping them in nativeResponses or wrappers. Later events carry a uniqueId
 * that is matched against those kept lists to reach the right item. applyConfig and setExtras
 * should run before startRequest, because buildRequest reads the size and extras they set.
 */
package ad.express.container;

import ad.splash.AdResponse;
import ad.splash.AdSettings;
import ad.splash.ExpressAd;
import ad.splash.FeedAdLoader;
import ad.splash.NativeResponseImpl;
import ad.splash.PageStatKeys;
import ad.splash.RequestParameters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressAdController extends AdControllerBase {

    /**
     * Notified only from onItemDismissed, with each NativeResponseImpl whose unique id matches the
     * event message.
     */
    public FeedAd.OnResponseListener expressListener;

    /**
     * Sent as "timeout" in getConfigJson; the constructor always overwrites this 8000 default with
     * its own argument.
     */
    public int timeout = 8000;

    public String adPlaceId;
    public String prod;
    public boolean cacheVideo;
    /**
     * Sent as "cacheVideoOnlyWifi" in the config JSON; it stays false unless setCacheVideoOnlyWifi
     * is called.
     */
    public boolean cacheVideoOnlyWifi = false;
    /**
     * When set, loadItems builds NativeResponseImpl items, and the callbacks written as if/else-if
     * reach only this listener, skipping nativeListener.
     */
    public FeedAd.AdCallback listener;
    /**
     * Used to build NativeAdItem items only while listener is null; with both listeners null,
     * loadItems returns without parsing anything.
     */
    public FeedAdLoader.FeedListener nativeListener;
    /**
     * Null until applyConfig runs; while it is null, getConfigJson sends appConfirmPolicy 1.
     */
    public RequestParameters config;

    /**
     * Filled only by loadItems on the listener path; entries are NativeResponseImpl, and the
     * lookup methods cast them back to that type.
     */
    public List<NativeResponse> nativeResponses;
    /**
     * Filled only by loadItems when listener is null and nativeListener is set; entries are
     * NativeAdItem and are cast back on lookup.
     */
    public List<ExpressAd> wrappers;

    /**
     * Request size, sent as "w" and "h"; the constructor sets 600 by 500, and applyConfig replaces
     * both only when both configured values are positive.
     */
    public int width;
    public int height;
    /**
     * Filtered map built by setExtras and merged over the request params at the end of
     * buildRequest.
     */
    public Map<String, String> extras;
    /**
     * The ads' JSON of the last loaded event, parsed by loadItems.
     */
    public String adData;
    /**
     * Set by setSlotId and passed to adContainer.setSlot; it is a different value from adPlaceId,
     * which is sent as "apid".
     */
    public String placement;
    public String query;
    public String requestData;

    public ExpressAdController(Context context, String adPlaceId, String prod,
                               boolean cacheVideo, int timeout) {
        super(context);
        this.adPlaceId = adPlaceId;
        this.prod = prod;
        this.cacheVideo = cacheVideo;
        this.timeout = timeout;
        width = 600;
        height = 500;
    }

    /**
     * 开始请求
     */
    @Override
    public void startRequest() {
        // Without a container no request can be sent, so the call returns with requesting cleared.
        if (adContainer == null) {
            requesting = false;
            return;
        }
        requesting = true;
        // buildRequest runs before loadAd, and it also pushes the prod config and slot into the
        // container before loadAd receives both JSON objects.
        adContainer.loadAd(buildRequest(), getConfigJson());
    }

    @Override
    public JSONObject getConfigJson() {
        JSONObject params = new JSONObject();
        // Any throw is printed and the partly filled object is still returned.
        try {
            params.put("timeout", timeout);
            params.put("isCacheVideo", cacheVideo);
            params.put("cacheVideoOnlyWifi", cacheVideoOnlyWifi);
            // Falls back to 1 when applyConfig has not supplied a config; otherwise the config's
            // display mode is sent.
            params.put("appConfirmPolicy", config == null ? 1 : config.getDisplayMode());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 设置广告结果监听器
     *
     * @param nativeListener 广告监听器
     */
    public void setNativeListener(FeedAdLoader.FeedListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    /**
     * 设置广告尺寸参数
     *
     * @param config 广告尺寸参数
     */
    public void applyConfig(RequestParameters config) {
        // config must not be null.
        int width = config.getWidth();
        int height = config.getHeight();
        // A zero or negative width or height keeps both current values; for example, 0 by 300
        // keeps 600 by 500, while 720 by 400 replaces both.
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
        // The config is stored even when its size was rejected, so getConfigJson and getConfig
        // still see it.
        this.config = config;
        // Extras are filtered again on each call; a null or empty map returns early in setExtras
        // and leaves the previous extras in place.
        setExtras(config.getExtras());
    }

    @Override
    public JSONObject buildRequest() {
        JSONObject params = new JSONObject();
        try {
            // The container is configured here, before any request field: the prod config and slot
            // are set on adContainer, then initRequest runs.
            JSONObject anProdConfig = new JSONObject();
            anProdConfig.put("prod", prod);
            adContainer.setProdConfig(anProdConfig);
            adContainer.setSlot(placement);
            initRequest();
            params.put("prod", prod);
            params.put("apid", adPlaceId);
            // Simple mode drops CLICK2VIDEO from the feature list.
            if (AdSettings.getInstance().isSimpleMode()) {

                params.put("fet", "ANTI,MSSP,VIDEO,NMON,HTML");
            } else {
                params.put("fet", "ANTI,MSSP,VIDEO,NMON,HTML,CLICK2VIDEO");
            }
            params.put("n", "1");

            if (!TextUtils.isEmpty(bdAppId)) {
                params.put("appid", bdAppId);
            }

            // A video prod overwrites the fet chosen above and adds a mimetype list, so the
            // simple-mode choice matters only for other prods.
            if ("video".equals(prod)) {
                params.put("at", "" + 10);
                params.put("mimetype", "video/mp4,image/jpg,image/gif,image/png");
                params.put("fet", "ANTI,HTML,MSSP,VIDEO,NMON");
            } else {
                params.put("at", "" + 2);
            }

            // Sizes are sent as strings, while msa is put as a number.
            params.put("w", "" + width);
            params.put("h", "" + height);
            params.put("msa", 143);

            // Extras are merged in after every built-in field; if toJsonObject or merge throws,
            // the catch keeps params as built so far.
            params = JsonMerger.merge(params, toJsonObject(extras));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 设置广告结果监听器
     *
     * @param listener 广告监听器
     */
    public void setListener(FeedAd.AdCallback listener) {
        this.listener = listener;
    }

    public void setExpressListener(FeedAd.OnResponseListener expressListener) {
        this.expressListener = expressListener;
    }

    @Override
    public void setExtras(Map<String, String> extras) {
        // Null or empty input keeps the current extras untouched rather than clearing them.
        if (extras == null || extras.isEmpty()) {
            return;
        }
        // Works on a copy, so the removals below do not change the caller's map.
        Map<String, String> backup = new HashMap<String, String>(extras);
        Map<String, String> dest = new HashMap<String, String>();
        int totalLength = 0;
        // 先遍历预定义的统计键，放入到dest中
        for (String key : PageStatKeys.ALL_KEYS) {
            if (backup.containsKey(key)) {
                String value = backup.remove(key);
                // A known key keeps its name, and only its value length counts toward the
                // 150-character budget; a value that would reach 150 is skipped, but later known
                // keys may still fit because the loop does not stop.
                if (!TextUtils.isEmpty(value)) {

                    // 如果 >= 150， 则丢弃这个参数
                    if (value.length() + totalLength < 150) {
                        dest.put(key, value);
                        totalLength = totalLength + value.length();
                    }
                }
            }
        }
        // Each remaining key is charged key plus value length, and 2 more for the c_ prefix once
        // it is accepted; the first key that would reach 150 ends the loop. For example, with 100
        // used, key "ab" and a 10-character value give 112, stored as c_ab, bringing the total to
        // 114. Because backup is a HashMap, which custom keys survive the cut does not follow
        // insertion order.
        if (!backup.isEmpty()) {
            String key, value;
            for (Iterator<String> iterator = backup.keySet().iterator(); iterator.hasNext(); ) {
                key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    value = backup.get(key);
                    // Empty keys and empty values are skipped without being charged to the budget.
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    totalLength = totalLength + key.length() + value.length();
                    if (totalLength < 150) {
                        dest.put("c_" + key, value);
                        totalLength = totalLength + 2;
                    } else {
                        break;
                    }
                }
            }
        }
        // Replaces the previous extras entirely instead of adding to them.
        this.extras = dest;
    }

    @Override
    public void loadItems() {
        // With no listener there is nothing to deliver, so adData is not parsed.
        if (listener == null && nativeListener == null) {
            return;
        }
        List<NativeResponse> nativeAdList = new ArrayList<NativeResponse>();
        List<ExpressAd> adItemList = new ArrayList<ExpressAd>();
        AdListResponse listResponse = AdListResponse.parse(adData);
        // Holds the packages of download ads already taken in this batch, so a second ad for the
        // same package is dropped.
        Set<String> activatePkgs = new HashSet<String>();
        for (int i = 0; i < listResponse.getAds().size(); i++) {
            AdInfo adInfo = listResponse.getAds().get(i);
            String pkg = adInfo.getProductKey();
            int actType = adInfo.getActType();
            // 按广告类型决定展示状态，无效或重复包名的下载广告被丢弃
            int state = 3;
            boolean discard = false;
            // Type 1 gets state 1. Type 2 gets 2 for a new, valid package not yet in
            // ExposureHistory, stays 3 if that package was already exposed, and is discarded if
            // the package is missing or repeated. Any type other than 1, 2 and 512 gets 1.
            if (actType == 1) {
                state = 1;
            } else if (adInfo.getActType() == 2) {
                // The literal string "null" counts as a missing package, just like null or empty.
                if (pkg == null || pkg.equals("") || pkg.equals("null") || activatePkgs.contains(pkg)) {
                    discard = true;
                    state = 1;
                } else {
                    activatePkgs.add(pkg);
                    if (!ExposureHistory.isExposed(context, pkg)) {
                        state = 2;
                    }
                }
            } else if (adInfo.getActType() != 512) {
                state = 1;
            } else {
                // Type 512 reads fb_act and page from the app-origin JSON. If the page was
                // exposed, the state stays 3. Otherwise fb_act 2 gives 2 when the package is empty
                // or never exposed, and any other fb_act gives 1. If the JSON cannot be parsed,
                // fbAct stays 0 and pageHit is false, so the state is 1. For example, fb_act 2
                // with an unseen page and an unexposed package gives 2.
                int fbAct = 0;
                boolean pageHit;
                try {
                    JSONObject appOriginJson = new JSONObject(adInfo.getAppOrigin());
                    fbAct = appOriginJson.optInt("fb_act", 0);
                    String pageKey = appOriginJson.optString("page", "");
                    pageHit = ExposureHistory.isPageExposed(context, pageKey);
                } catch (Throwable e) {
                    pageHit = false;
                }
                if (!pageHit) {
                    if (fbAct == 1 || fbAct != 2) {
                        state = 1;
                    } else if (TextUtils.isEmpty(pkg) || !ExposureHistory.isExposed(context, pkg)) {
                        state = 2;
                    }
                }
            }
            if (!discard) {
                // Only one list is built per load; on the listener path, state 2 also marks the
                // response as a download app.
                if (listener != null) {
                    NativeResponseImpl nativeResponse = new NativeResponseImpl(context, this, adInfo);
                    nativeResponse.setDownloadApp(state == 2);
                    nativeResponse.setDisplayType(state);
                    nativeAdList.add(nativeResponse);
                } else if (nativeListener != null) {
                    NativeAdItem nativeAdItem = new NativeAdItem(context, this, adInfo);
                    nativeAdItem.setState(state);
                    adItemList.add(nativeAdItem);
                }
            }
        }
        // The new list replaces the kept one before the listener sees it, so later uniqueId
        // lookups search only this batch.
        if (listener != null) {
            this.nativeResponses = nativeAdList;
            listener.onAdListLoaded(nativeAdList);
        } else if (nativeListener != null) {
            this.wrappers = adItemList;
            nativeListener.onAdLoaded(adItemList);
        }
    }

    /**
     * Both listeners are told when both are set, each with the same code and id.
     */
    @Override
    public void onAdEvent(final String uniqueId, final int eventCode) {
        if (listener != null) {
            listener.onRequestFailed(eventCode, uniqueId);
        }
        if (nativeListener != null) {
            nativeListener.onAdError(eventCode, uniqueId);
        }
    }

    /**
     * Only one listener is told, and listener takes priority over nativeListener.
     */
    @Override
    public void onAdExposed() {
        if (listener != null) {
            listener.onDownloadStart();
        } else if (nativeListener != null) {
            nativeListener.onAdDismiss();
        }
    }

    /**
     * Both listeners are told when both are set, each with the code and message.
     */
    @Override
    public void onAdAction(String msg, int code) {
        if (listener != null) {
            listener.onLoadFailed(code, msg);
        }
        if (nativeListener != null) {
            nativeListener.onNoAd(code, msg);
        }
    }

    /**
     * As with onAdExposed, nativeListener is reached only when listener is null.
     */
    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdClosed();
        } else if (nativeListener != null) {
            nativeListener.onAdShow();
        }
    }

    @Override
    public void onAdClick(final AdResponse adResponse) {
        // The event message carries the unique id, and an empty id does nothing. Every item with a
        // matching id is reported, not just the first.
        String uniqueId = adResponse.getMessage();
        if (listener != null && !TextUtils.isEmpty(uniqueId) && nativeResponses != null) {
            NativeResponseImpl nativeResponse;
            for (int i = 0; i < nativeResponses.size(); i++) {
                nativeResponse = (NativeResponseImpl) nativeResponses.get(i);
                if (nativeResponse.getUniqueId().equals(uniqueId)) {
                    listener.onAdClicked(nativeResponse);
                }
            }
        } else if (nativeListener != null && !TextUtils.isEmpty(uniqueId) && wrappers != null) {
            NativeAdItem nativeAdItem;
            for (int i = 0; i < wrappers.size(); i++) {
                nativeAdItem = (NativeAdItem) wrappers.get(i);
                if (TextUtils.equals(uniqueId, nativeAdItem.getUniqueId())) {
                    nativeAdItem.performClick();
                }
            }
        }
    }


    /**
     * Unlike the click path, both kept lists are searched, whichever listener is set.
     */
    @Override
    public void onItemClose(final String uniqueId) {
        if (!TextUtils.isEmpty(uniqueId) && nativeResponses != null) {
            NativeResponseImpl nativeResponse;
            for (int i = 0; i < nativeResponses.size(); i++) {
                nativeResponse = (NativeResponseImpl) nativeResponses.get(i);
                if (nativeResponse.getUniqueId().equals(uniqueId)) {
                    nativeResponse.notifyAdClicked();
                }
            }
        }
        if (!TextUtils.isEmpty(uniqueId) && wrappers != null) {
            NativeAdItem nativeAdItem;
            for (int i = 0; i < wrappers.size(); i++) {
                nativeAdItem = (NativeAdItem) wrappers.get(i);
                if (TextUtils.equals(uniqueId, nativeAdItem.getUniqueId())) {
                    nativeAdItem.dismiss();
                }
            }
        }
    }

    @Override
    public void onItemFinished(final String uniqueId) {
        if (!TextUtils.isEmpty(uniqueId) && nativeResponses != null) {
            NativeResponseImpl nativeResponse;
            for (int i = 0; i < nativeResponses.size(); i++) {
                nativeResponse = (NativeResponseImpl) nativeResponses.get(i);
                if (nativeResponse.getUniqueId().equals(uniqueId)) {
                    nativeResponse.notifyAdDisplayed();
                }
            }
        }
        if (!TextUtils.isEmpty(uniqueId) && wrappers != null) {
            NativeAdItem nativeAdItem;
            for (int i = 0; i < wrappers.size(); i++) {
                nativeAdItem = (NativeAdItem) wrappers.get(i);
                if (TextUtils.equals(uniqueId, nativeAdItem.getUniqueId())) {
                    nativeAdItem.finish();
                }
            }
        }
    }

    /**
     * Only one listener is told, and listener takes priority.
     */
    @Override
    public void onAdDestroyed() {
        if (listener != null) {
            listener.onCancel();
        } else if (nativeListener != null) {
            nativeListener.onAdClick();
        }
    }

    /**
     * Only the NativeAdItem path reacts; the data map supplies uniqueId, type and reason, and a
     * type other than show, click or close changes nothing.
     */
    @Override
    public void onItemEvent(AdResponse adResponse) {
        if (nativeListener == null) {
            return;
        }
        if (adResponse == null || wrappers == null) {
            return;
        }
        Map<String, Object> params = adResponse.getData();
        if (params == null) {
            return;
        }
        // These casts expect string values; a value of another type in the data map throws
        // ClassCastException.
        String uniqueId = (String) params.get("uniqueId");
        String type = (String) params.get("type");
        String reason = (String) params.get("reason");
        NativeAdItem nativeAdItem;
        for (int i = 0; i < wrappers.size(); i++) {
            nativeAdItem = (NativeAdItem) wrappers.get(i);
            if (TextUtils.equals(nativeAdItem.getUniqueId(), uniqueId)) {
                if (TextUtils.equals("show", type)) {
                    nativeAdItem.show();
                } else if (TextUtils.equals("click", type)) {
                    nativeAdItem.click(reason);
                } else if (TextUtils.equals("close", type)) {
                    nativeAdItem.close();
                }
            }
        }
    }

    @Override
    public void onRenderSize(AdResponse adResponse) {
        if (nativeListener == null) {
            return;
        }
        if (adResponse == null || wrappers == null) {
            return;
        }
        java.util.Map<String, Object> params = adResponse.getData();
        if (params == null) {
            return;
        }
        String uniqueId = (String) params.get("uniqueId");
        View expressView = (View) params.get("expressView");
        // These are unboxing casts, so a missing viewWidth or viewHeight throws
        // NullPointerException; the container must send both.
        int viewWidth = (int) params.get("viewWidth");
        int viewHeight = (int) params.get("viewHeight");
        NativeAdItem nativeAdItem;
        for (int i = 0; i < wrappers.size(); i++) {
            nativeAdItem = (NativeAdItem) wrappers.get(i);
            if (TextUtils.equals(nativeAdItem.getUniqueId(), uniqueId)) {
                nativeAdItem.renderSize(expressView, viewWidth, viewHeight);
            }
        }
    }

    /**
     * Reports only to expressListener but searches nativeResponses, so items must have been loaded
     * on the listener path first.
     */
    @Override
    public void onItemDismissed(AdResponse adResponse) {
        if (expressListener == null) {
            return;
        }
        if (adResponse == null || nativeResponses == null) {
            return;
        }
        String uniqueId = adResponse.getMessage();
        NativeResponseImpl nativeResponse;
        for (int i = 0; i < nativeResponses.size(); i++) {
            nativeResponse = (NativeResponseImpl) nativeResponses.get(i);
            if (nativeResponse.getUniqueId().equals(uniqueId)) {
                expressListener.onResponse(nativeResponse);
            }
        }
    }

    @Override
    public void onShowStateChanged(AdResponse adResponse) {
        if (adResponse == null) {
            return;
        }
        java.util.Map<String, Object> params = adResponse.getData();
        if (listener == null || params == null || nativeResponses == null) {
            return;
        }
        // Here the id is read from "instanceInfo" in the data map rather than from the message,
        // and showState must be a decimal integer string, such as "2" becoming 2, or parseInt
        // throws.
        String uniqueId = (String) params.get("instanceInfo");
        NativeResponseImpl nativeResponse = null;
        for (int i = 0; i < nativeResponses.size(); i++) {
            nativeResponse = (NativeResponseImpl) nativeResponses.get(i);
            if (nativeResponse != null && nativeResponse.getUniqueId().equals(uniqueId)) {
                String showState = (String) params.get("showState");
                listener.onAdStateChanged(nativeResponse, Integer.parseInt(showState));
            }
        }
    }

    /**
     * Chooses between the two paths the same way onAdClick does, using the message as the unique
     * id.
     */
    @Override
    public void onItemHandled(AdResponse adResponse) {
        String uniqueId = adResponse.getMessage();
        if (listener != null && !TextUtils.isEmpty(uniqueId) && nativeResponses != null) {
            NativeResponseImpl nativeResponse;
            for (int i = 0; i < nativeResponses.size(); i++) {
                nativeResponse = (NativeResponseImpl) nativeResponses.get(i);
                if (nativeResponse.getUniqueId().equals(uniqueId)) {
                    listener.onAdLoaded(nativeResponse);
                }
            }
        } else if (nativeListener != null && !TextUtils.isEmpty(uniqueId) && wrappers != null) {
            NativeAdItem nativeAdItem;
            for (int i = 0; i < wrappers.size(); i++) {
                nativeAdItem = (NativeAdItem) wrappers.get(i);
                if (TextUtils.equals(uniqueId, nativeAdItem.getUniqueId())) {
                    nativeAdItem.handled();
                }
            }
        }
    }

    @Override
    public void onRenderFailed(AdResponse adResponse) {
        if (nativeListener == null) {
            return;
        }
        if (adResponse == null || wrappers == null) {
            return;
        }
        java.util.Map<String, Object> params = adResponse.getData();
        if (params == null) {
            return;
        }
        String uniqueId = (String) params.get("uniqueId");
        View expressView = (View) params.get("expressView");
        // error_code is unboxed, so a missing entry throws NullPointerException.
        int errorCode = (int) params.get("error_code");
        String errorMsg = (String) params.get("error_message");
        NativeAdItem nativeAdItem;
        for (int i = 0; i < wrappers.size(); i++) {
            nativeAdItem = (NativeAdItem) wrappers.get(i);
            if (TextUtils.equals(nativeAdItem.getUniqueId(), uniqueId)) {
                nativeAdItem.renderFailed(expressView, errorMsg, errorCode);
            }
        }
    }

    /**
     * Forwards the paused flag to matching entries in both lists, so items of either kind are
     * reached.
     */
    @Override
    public void setItemPaused(String uniqueId, boolean state) {
        if (!TextUtils.isEmpty(uniqueId) && nativeResponses != null) {
            NativeResponseImpl nativeResponse;
            for (int i = 0; i < nativeResponses.size(); i++) {
                nativeResponse = (NativeResponseImpl) nativeResponses.get(i);
                if (nativeResponse.getUniqueId().equals(uniqueId)) {
                    nativeResponse.notifyDownloadState(state);
                }
            }
        }
        if (!TextUtils.isEmpty(uniqueId) && wrappers != null) {
            NativeAdItem nativeAdItem;
            for (int i = 0; i < wrappers.size(); i++) {
                nativeAdItem = (NativeAdItem) wrappers.get(i);
                if (TextUtils.equals(uniqueId, nativeAdItem.getUniqueId())) {
                    nativeAdItem.setPaused(state);
                }
            }
        }
    }

    /**
     * Forwards the mute flag to matching entries in both lists, in the same way as setItemPaused.
     */
    @Override
    public void setItemMuted(String uniqueId, boolean state) {
        if (!TextUtils.isEmpty(uniqueId) && nativeResponses != null) {
            NativeResponseImpl nativeResponse;
            for (int i = 0; i < nativeResponses.size(); i++) {
                nativeResponse = (NativeResponseImpl) nativeResponses.get(i);
                if (nativeResponse.getUniqueId().equals(uniqueId)) {
                    nativeResponse.notifyVideoPlayState(state);
                }
            }
        }
        if (!TextUtils.isEmpty(uniqueId) && wrappers != null) {
            NativeAdItem nativeAdItem;
            for (int i = 0; i < wrappers.size(); i++) {
                nativeAdItem = (NativeAdItem) wrappers.get(i);
                if (TextUtils.equals(uniqueId, nativeAdItem.getUniqueId())) {
                    nativeAdItem.setMuted(state);
                }
            }
        }
    }

    /**
     * Sends a command through dispatch in which the Activity travels in the side map, not in the
     * JSON.
     */
    public void bindActivity(Activity activity) {
        JSONObject data = new JSONObject();
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            data.put("msg", "bindExpressActivity");
            params.put("activity", activity);
        } catch (JSONException e) {
            Logger.getInstance().logError(e);
        }
        dispatch(data, params);
    }

    /**
     * Reads "container" from params after dispatch returns, so the dispatch handler is expected to
     * put it there; anything that is not a ViewGroup, including nothing, gives null.
     */
    public ViewGroup initContainer(AdInfo adInfo) {
        JSONObject data = new JSONObject();
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            data.put("msg", "initExpressContainer");
            data.put("uniqueId", adInfo.getUniqueId());
        } catch (JSONException e) {
            Logger.getInstance().logError(e);
        }
        dispatch(data, params);
        Object container = params.get("container");
        if (container instanceof ViewGroup) {
            return (ViewGroup) container;
        }
        return null;
    }

    /**
     * Hands the caller's view to the dispatch handler in params, along with the ad's uniqueId, as
     * the counterpart of initContainer.
     */
    public void renderView(ViewGroup view, AdInfo adInfo) {
        JSONObject data = new JSONObject();
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            data.put("msg", "renderExpressView");
            data.put("uniqueId", adInfo.getUniqueId());
            params.put("container", view);
        } catch (JSONException e) {
            Logger.getInstance().logError(e);
        }
        dispatch(data, params);
    }

    public void setCacheVideoOnlyWifi(boolean cacheVideoOnlyWifi) {
        this.cacheVideoOnlyWifi = cacheVideoOnlyWifi;
    }

    public String getProd() {
        return prod;
    }

    public RequestParameters getConfig() {
        return config;
    }

    /**
     * The ads' JSON arrives with the loaded event; the items are built from it.
     */
    @Override
    public void onAdLoaded(AdResponse response) {
        // A null response clears adData, and loadItems still runs.
        adData = response != null ? response.getMessage() : null;
        loadItems();
    }

    public String getSlotId() {
        return adPlaceId;
    }

    /**
     * Sets placement, which is used for the container slot; getSlotId returns adPlaceId, a
     * different field.
     */
    public void setSlotId(String slotId) {
        this.placement = slotId;
    }

    /**
     * bdAppId is sent as "appid" only when it is non-empty.
     */
    public void setAppId(String appId) {
        this.bdAppId = appId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    /**
     * Starts the request and returns the ads' JSON already loaded, null until the container answers.
     */
    public String requestSync() {
        // Returns whatever adData holds once loadAd returns, which may still be from an earlier
        // load.
        loadAd();
        return adData;
    }

    /**
     * Not a plain getter: each call starts a new request through requestSync.
     */
    public String getAdData() {
        return requestSync();
    }

    public void destroy() {
        release();
    }
}
