/*
 * Callback for ad results delivered as JSON (ad data, config, events), plus error, close and
 * view-ready notifications.
 */
package ad.splash;

import com.baidu.mobads.sdk.api.AdView;

import org.json.JSONObject;

public interface JsonAdCallback {
    void onDataReady(JSONObject ad);

    void onConfigReady(JSONObject config);

    void onError(String reason);

    void onClosed();

    void onAdViewReady(AdView view);

    void onEventReady(JSONObject event);
}
