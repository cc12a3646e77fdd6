/*
 * Runs a two-phase interstitial ad on the base controller's container. loadInternal builds request
 * and display JSON and asks the container to show with onlyLoadAd set. A loaded response whose
 * message is preload_end marks the ad preloaded and calls the listener's onStart. show() then
 * needs preloaded and not showing, flips both flags and refreshes the container. The preloaded and
 * showing flags are shared by every method; onVolumeChange and reset are the only calls that clear
 * showing.
 */
package ad.express.container;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdSize;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ad.splash.AdActionListener;
import ad.splash.AdResponse;

/**
 * 插屏广告Ad类
 *
 */
public class InterstitialAd extends AdControllerBase implements VideoPlayer {
    /**
     * Handed to the container as parent view on each load.
     */
    public RelativeLayout layout;
    /**
     * Passed to the listener's setCallback when onPlay fires.
     */
    public ad.splash.InterstitialAd callback;
    public AdSize adSize;
    public String adId;
    public AdActionListener listener;
    /**
     * Set by show() and cleared only by onVolumeChange or reset; while true, show() and setSize do
     * nothing.
     */
    public boolean showing = false;
    /**
     * Set only by a preload_end load message; show() and reset clear it.
     */
    public boolean preloaded = false;
    public static final String PRELOAD_END_MESSAGE = "preload_end";

    public InterstitialAd(Context context, RelativeLayout layout, ad.splash.InterstitialAd callback, String adId) {
        // Without an explicit size the InterstitialGame size is used, which also adds the PAUSE
        // ability to the display config.
        this(context, layout, callback, AdSize.InterstitialGame, adId);
    }

    public InterstitialAd(Context context, RelativeLayout layout, ad.splash.InterstitialAd callback, AdSize adSize, String adId) {
        super(context);
        this.callback = callback;
        this.layout = layout;
        this.adSize = adSize;
        this.adId = adId;
    }

    @Override
    public void loadInternal() {
        // With no container nothing is requested and started stays false.
        if (container == null) {
            started = false;
        } else {
            started = true;
            JSONObject requestParams = new JSONObject();
            JSONObject configParams = new JSONObject();

            try {
                JSONObject extra = new JSONObject();
                extra.put("prod", "int");
                // The container gets the same prod value and the layout as parent view before the
                // request is built.
                container.setExtraParams(extra);
                container.setParentView(layout);

                prepareRequest();

                // 设置视频请求的参数
                requestParams.put("prod", "int");
                requestParams.put("apid", adId);
                requestParams.put("at", "2");
                requestParams.put("w", "0");
                requestParams.put("h", "0");
                // appid is added only when baseAppId is non-empty, so a null or empty id leaves
                // the key out.
                if (!TextUtils.isEmpty(baseAppId)) {
                    requestParams.put("appid", baseAppId);
                }
                // 设置广告容器展示的参数
                if (AdSize.InterstitialGame.equals(adSize)) {
                    configParams.put("ABILITY", "PAUSE,");
                }
                configParams.put("APT", adSize.getValue());
                // The ad is only loaded here; displaying it later goes through show().
                configParams.put("onlyLoadAd", true);
            } catch (JSONException e) {
                // A JSON failure is only printed; the container is still asked to show with
                // whatever keys were put.
                e.printStackTrace();
            }
            container.show(requestParams, configParams);
        }
    }

    @Override
    public boolean isPlaying() {
        // True once a preload has finished and before show() uses it up.
        return preloaded;
    }

    @Override
    public void onAdLoaded(final AdResponse adResponse) {
        String message = adResponse.getMessage();
        // Any other loaded message leaves the flags and listener untouched.
        if (PRELOAD_END_MESSAGE.equals(message)) {
            preloaded = true;
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    @Override
    public void start() {
        loadInternal();
    }

    @Override
    public void onAdAction(String message, int code) {
        if (listener != null) {
            listener.showMessage(message);
        }
    }

    @Override
    public void attach(RelativeLayout layout) {
        // 把视频的父容器传递过去
        JSONObject params = new JSONObject();
        Map<String, Object> data = new HashMap<>();

        try {
            // The given layout goes to the container through an event as the video parent; show()
            // then displays only if a preload has finished.
            params.putOpt("event_type", "interstitial_set_video_parent");
            data.put("interstitial_video_parent", layout);
        } catch (JSONException e) {
            Logger.getInstance().logError(e);
        }

        sendEvent(params, data);
        show();
    }

    @Override
    public void show() {
        // Example: preloaded true and showing false sets showing, clears preloaded and refreshes;
        // a second call then only warns that the ad is showing.
        if (preloaded && !showing) {
            showing = true;
            preloaded = false;
            if (container != null) {
                container.refresh();
            }
        } else if (showing) {
            logger.warn("interstitial ad is showing now");
        } else if (!preloaded) {
            logger.warn("interstitial ad is not ready");
        }
    }

    @Override
    public void setListener(final AdActionListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public void showOnActivity(Activity activity) {
        show();
    }

    @Override
    public void setSize(int width, int height) {
        // Size changes apply only while idle, neither preloaded nor showing; the new size is sent
        // and the container refreshed.
        if (container != null && !preloaded && !showing) {
            JSONObject params = new JSONObject();
            try {
                params.put("w", width);
                params.put("h", height);
            } catch (JSONException e) {
            }
            sendSize(params);
            container.refresh();
        }
    }

    @Override
    public void setSource(String source) {
        super.setSourceInternal(source);
    }

    @Override
    public void release() {
        if (container != null) {
            container.refresh();
        }
    }

    @Override
    public void onVolumeChange(AdResponse data) {
        // Ends the showing state, so the next finished preload can be shown again.
        showing = false;
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onPlay(final AdResponse data) {
        if (listener != null) {
            listener.setCallback(callback);
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public void stop() {
        // Stopping drops the container's listeners; a new load registers them again.
        removeAllListeners();
    }

    @Override
    public void reset() {
        // Clears both flags, so show() reports not ready until the next preload_end.
        preloaded = false;
        showing = false;
    }

    public void destroy() {
    }

}
