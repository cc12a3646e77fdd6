/*
 * Routes one AdResponse to the matching handler on listener.controller by comparing its type
 * string with the ConfigConstants event names. Events whose type is null, empty or matches no
 * branch are ignored. Some branches pass the whole event and some pass only its message or code.
 * The error branches first unpack a map from the event data.
 */
package ad.express.container;

import android.text.TextUtils;

import java.util.HashMap;

import ad.splash.AdResponse;

/*************
 * 事件分发任务，辅助事件分发者
 */
public class EventDispatchTask implements Runnable {

    public final AdControllerBase.DispatcherListener listener;
    public final AdResponse event;

    public EventDispatchTask(AdControllerBase.DispatcherListener l, AdResponse e) {
        this.listener = l;
        this.event = e;
    }

    @Override
    public void run() {
        // listener must be non-null for any recognized type, since every branch reaches through it
        // to the controller.
        if (event != null && !TextUtils.isEmpty(event.getType())) {
            String eventType = event.getType();
            if (ConfigConstants.EVENT_DELIVERY_INFO.equals(eventType)) {
                listener.controller.handleDeliveryInfo(event);
            } else if (ConfigConstants.EVENT_PACKAGE_CHANGED.equals(eventType)) {
                // packageName is assigned before handlePackageChanged so that the handler reads
                // the new name from the controller.
                listener.controller.packageName = event.getMessage();
                listener.controller.handlePackageChanged();
            } else if (ConfigConstants.EVENT_AD_PAGE_CLICK.equals(eventType)) {
                listener.controller.handleAdPageClick(event);
            } else if (ConfigConstants.EVENT_LANDING_PAGE_INFO.equals(eventType)) {
                listener.controller.handleLandingPageInfo(event);
            } else if (ConfigConstants.EVENT_OPEN_ERROR_PAGE.equals(eventType)) {
                listener.controller.handleOpenErrorPage(event);
            } else if (ConfigConstants.EVENT_ERROR.equals(eventType)) { // 错误事件
                // The data must be a HashMap or null, or this cast throws ClassCastException. A
                // missing "error_message" makes message null rather than "", and a missing
                // "error_code" becomes 0. A present code must be an Integer for the int cast to
                // unbox.
                HashMap<String, Object> hashMapData = (HashMap<String, Object>) event.getData();
                String message = "";
                int errorCode = 0;
                if (hashMapData != null) {
                    message = (String) hashMapData.get("error_message");
                    Object obj = hashMapData.get("error_code");
                    if (null == obj) {
                        obj = 0;
                    }
                    errorCode = (int) obj;
                }
                // handleError takes the message first, while handleLoadError below takes the code
                // first.
                listener.controller.handleError(message, errorCode);
            } else if (ConfigConstants.EVENT_LOAD_ERROR.equals(eventType)) {
                HashMap<String, Object> hashMapData = (HashMap<String, Object>) event.getData();
                String message = "";
                int errorCode = 0;
                if (hashMapData != null) {
                    message = (String) hashMapData.get("error_message");
                    Object obj = hashMapData.get("error_code");
                    if (null == obj) {
                        obj = 0;
                    }
                    errorCode = (int) obj;
                }
                listener.controller.handleLoadError(errorCode, message);
            } else if (ConfigConstants.EVENT_AD_LOADED.equals(eventType)) {
                // handleAdLoaded, handleAdClick, handleImpression and similar handlers receive the
                // full event, while lifecycle handlers such as handleAdStarted and handleAdClose
                // take no arguments.
                listener.controller.handleAdLoaded(event);
            } else if (ConfigConstants.EVENT_AD_STARTED.equals(eventType)) {
                listener.controller.handleAdStarted();
            } else if (ConfigConstants.EVENT_AD_CLICK.equals(eventType)) {
                listener.controller.handleAdClick(event);
            } else if (ConfigConstants.EVENT_AD_CLOSE.equals(eventType)) {
                listener.controller.handleAdClose();
            } else if (ConfigConstants.EVENT_REWARD_VERIFY.equals(eventType)) {
                boolean isServerVerify = false;
                if (event != null) {
                    HashMap<String, Object> hashMapData = (HashMap<String, Object>) event.getData();
                    if (hashMapData != null) {
                        // Only the exact String "1" counts as server verified, and any other
                        // value, a missing key or null data gives false. A non-String value throws
                        // ClassCastException.
                        isServerVerify = "1".equals((String) hashMapData.get("serverVerify")) ? true : false;
                    }
                }
                listener.controller.handleRewardVerify(isServerVerify);
            } else if (ConfigConstants.EVENT_PLAY_COMPLETE.equals(eventType)) {
                listener.controller.handlePlayComplete();
            } else if (ConfigConstants.EVENT_SKIP.equals(eventType)) {
                listener.controller.handleSkip();
            } else if (ConfigConstants.EVENT_IMPRESSION.equals(eventType)) {
                listener.controller.handleImpression(event);
            } else if (ConfigConstants.EVENT_VIDEO_CACHE.equals(eventType)) {
                // A code of exactly 1 gives true; every other code, such as 0 or 2, gives false.
                listener.controller.handleVideoCache(event.getMessage(), 1 == event.getCode() ? true : false);
            } else if (ConfigConstants.EVENT_DOWNLOAD_START.equals(eventType)) {
                listener.controller.handleDownloadStart(event.getMessage());
            } else if (ConfigConstants.EVENT_DOWNLOAD_FINISH.equals(eventType)) {
                listener.controller.handleDownloadFinish(event.getMessage());
            } else if (ConfigConstants.EVENT_INSTALL_FINISH.equals(eventType)) {
                listener.controller.handleInstallFinish(event.getMessage());
            } else if (ConfigConstants.EVENT_VIDEO_ERROR.equals(eventType)) {
                listener.controller.handleVideoError();
            } else if (ConfigConstants.EVENT_MATERIAL_CACHE.equals(eventType)) {
                // Same rule as the video cache branch: code 1 gives true, and anything else gives
                // false.
                listener.controller.handleMaterialCache(event.getMessage(), 1 == event.getCode() ? true : false);
            } else if (ConfigConstants.EVENT_CUSTOM_ACTION.equals(eventType)) {
                listener.controller.handleCustomAction(event);
            } else if (ConfigConstants.EVENT_LANDING_PAGE_CLOSE.equals(eventType)) {
                listener.controller.handleLandingPageClose();
            }

            else if (ConfigConstants.EVENT_PANEL.equals(eventType)) {
                // Panel and stats-fallback events are passed whole, leaving their handlers to read
                // the event.
                listener.controller.handlePanelEvent(event);
            }

            else if (ConfigConstants.EVENT_STATS_FALLBACK.equals(eventType)) {
                listener.controller.handleStatsFallback(event);
            }

        }
    }
}
