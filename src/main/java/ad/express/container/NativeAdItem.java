package ad.express.container;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import ad.splash.ExpressAd;

/**
 * One express (template) feed ad of a response. The container renders its view; this item holds the
 * view and tells the app's listeners what happens to it.
 */
public class NativeAdItem implements ExpressAd {
    public final Context context;
    public final ExpressAdController controller;
    public final AdInfo adInfo;
    public int state;
    public View adView;
    public String adSlot;
    public String eventListenerKey;
    public boolean rendered;
    public OnAdShowListener showListener;
    public OnAdInteractionListener interactionListener;
    public OnAdLifecycleListener lifecycleListener;

    public NativeAdItem(Context context, ExpressAdController controller, AdInfo adInfo) {
        this.context = context;
        this.controller = controller;
        this.adInfo = adInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUniqueId() {
        return adInfo != null ? adInfo.getUniqueId() : null;
    }

    @Override
    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void setShowListener(OnAdShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public String getECPMLevel() {
        return adInfo != null ? adInfo.getBidLayer() : "";
    }

    @Override
    public boolean isAdReady() {
        return rendered && adView != null;
    }

    @Override
    public int getStatus() {
        return state;
    }

    @Override
    public int getPrice() {
        try {
            return Integer.parseInt(getECPMLevel());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Asks the container to render this item's view; the size or the failure comes back later.
     */
    @Override
    public void render() {
        try {
            JSONObject event = new JSONObject();
            event.put("msg", "render");
            event.put("uniqueId", getUniqueId());
            controller.handleEvent(event);
        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
    }

    @Override
    public void setLifecycleListener(OnAdLifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    @Override
    public void show(Activity activity) {
        controller.setActivity(activity);
        render();
    }

    @Override
    public void setInteractionListener(OnAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setEventListenerKey(String key) {
        this.eventListenerKey = key;
    }

    // Events of the container for this item.
    public void renderSize(View view, int width, int height) {
        this.adView = view;
        this.rendered = true;
        if (lifecycleListener != null) {
            lifecycleListener.onAdReady();
        }
    }

    public void renderFailed(View view, String message, int code) {
        this.rendered = false;
        if (showListener != null) {
            showListener.onAdError(message);
        }
    }

    public void show() {
        if (showListener != null) {
            showListener.onAdShow();
        }
        if (lifecycleListener != null) {
            lifecycleListener.onAdStart();
        }
    }

    public void click(String reason) {
        if (showListener != null) {
            showListener.onAdClick();
        }
        if (interactionListener != null) {
            interactionListener.onAdClickView(adView, reason, state);
        }
    }

    public void performClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void close() {
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    public void dismiss() {
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
        }
    }

    public void finish() {
        if (lifecycleListener != null) {
            lifecycleListener.onAdDestroy();
        }
    }

    public void handled() {
        if (lifecycleListener != null) {
            lifecycleListener.onAdResume();
        }
    }

    public void setPaused(boolean paused) {
        if (lifecycleListener != null) {
            if (paused) {
                lifecycleListener.onAdPause();
            } else {
                lifecycleListener.onAdResume();
            }
        }
    }

    public void setMuted(boolean muted) {
        try {
            JSONObject event = new JSONObject();
            event.put("msg", "setMuted");
            event.put("uniqueId", getUniqueId());
            event.put("muted", muted);
            controller.handleEvent(event);
        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
    }
}
