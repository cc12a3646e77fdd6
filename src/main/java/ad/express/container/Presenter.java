package ad.express.container;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import org.json.JSONObject;

import ad.splash.ContentParameters;
import ad.splash.SplashAdWrapper;

/**
 * Controller of a content splash: it requests the "content" product for one slot and turns the
 * container's show, countdown and dismiss events into the calls of the app's splash listener.
 */
public class Presenter extends AdControllerBase {
    public final String slotId;
    public final ContentParameters contentParams;
    public SplashAdWrapper.SplashListener listener;

    public Presenter(Context context, String slotId, ContentParameters params) {
        super(context);
        this.slotId = slotId;
        this.contentParams = params;
    }

    public void setListener(SplashAdWrapper.SplashListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadAd();
    }

    public View getView() {
        return getAdView();
    }

    public void destroy() {
        release();
    }

    @Override
    public void startRequest() {
        if (adContainer == null) {
            requestStarted = false;
            return;
        }
        requestStarted = true;
        prepareRequest();
        adContainer.register(ConfigConstants.EVENT_AD_LOADED, new PresenterLoadCallback(this));
        adContainer.register(ConfigConstants.EVENT_CUSTOM_ACTION, new EventDispatchAdapter(this));
        adContainer.requestAd(buildRequest(), getConfigJson());
    }

    @Override
    public JSONObject buildRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("prod", "content");
            request.put("apid", slotId);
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
        if (contentParams == null || contentParams.getParams() == null) {
            return new JSONObject();
        }
        return new JSONObject(contentParams.getParams());
    }

    /**
     * Nothing to show: the splash ends.
     */
    @Override
    public void onAdAction(String message, int errorCode) {
        super.onAdAction(message, errorCode);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    public static void handleAdLoaded(Presenter presenter) {
        if (presenter.listener != null) {
            presenter.listener.onAdShow();
        }
    }

    /**
     * "countdown" carries the milliseconds left; "dismiss" ends the splash.
     */
    public static void handleEventData(Presenter presenter, Map<String, Object> data) {
        if (presenter.listener == null || data == null) {
            return;
        }
        Object countdown = data.get("countdown");
        if (countdown instanceof Number) {
            presenter.listener.onCountdown(((Number) countdown).longValue());
        }
        if (Boolean.TRUE.equals(data.get("dismiss"))) {
            presenter.listener.onAdDismissed();
        }
    }
}
