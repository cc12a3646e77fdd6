/*
 * Runs a video ad (rewarded by default) through the base controller's container and forwards
 * container events to one VideoAdListener. loadInternal asks the container to show with a request
 * built from placement, type and screen size and a config built from the user fields plus any
 * merged extra config. A loaded response's first parsed ad is kept as adData, which feeds getAdId,
 * getAdSource and download reports. Setters only store values; they take effect at the next
 * request build.
 */
package ad.express.container;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import ad.splash.AdResponse;
import ad.splash.RewardVideoAd;
import ad.splash.VideoAdListener;

/**
 * 激励视频Ad的类
 */
public class VideoAd extends AdControllerBase {
    /**
     * Sent as apid; setPlacement replaces it.
     */
    public String appId;
    // 下载确认弹窗的策略
    public int downloadConfirmPolicy = 3;
    // 屏幕宽高
    public int width;
    public int height;
    public boolean useSurfaceView;
    public String userId;
    public String extra;
    public VideoAdListener listener;

    /**
     * Replaced only when a response parses to at least one ad, so an empty response keeps the
     * previous ad.
     */
    public AdInfo adData;
    /**
     * Sent as prod; only rvideo adds the msa key.
     */
    public final String adType;
    public String customData;
    public String extraData;
    public String scene;
    /**
     * Built up by setConfig and merged in after the fixed config keys are put.
     */
    public JSONObject extraConfig;

    public VideoAd(Context context, String appId, boolean useSurfaceView) {
        this(context, appId, useSurfaceView, "rvideo");
    }

    public VideoAd(Context context, String appId, boolean useSurfaceView, String adType) {
        super(context);
        this.appId = appId;
        this.useSurfaceView = useSurfaceView;
        this.adType = adType;
    }

    @Override
    public void onError(int errorCode, String message) {
        // The base handling runs first; the listener gets only the message, not the code.
        super.onError(errorCode, message);
        if (listener != null) {
            listener.onVideoError(message);
        }
    }

    @Override
    public void onAdLoaded(AdResponse adResponse) {
        // A null response skips parsing, yet the listener is still told the ad loaded.
        if (adResponse != null) {
            List<AdInfo> ads = AdListResponse.parse(adResponse.getMessage()).getAds();
            if (ads != null && ads.size() > 0) {
                adData = ads.get(0);
            }
        }

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void setDownloadConfirmPolicy(int downloadConfirmPolicy) {
        this.downloadConfirmPolicy = downloadConfirmPolicy;
    }

    @Override
    public void onAdAction(String s, int code) {
        super.onAdAction(s, code);
        if (listener != null) {
            listener.onVideoError(s);
        }
    }

    @Override
    public void loadInternal() {
        if (container == null) {
            started = false;
        } else {
            started = true;
            container.show(getRequestParams(), getConfigParams());
        }
    }


    @Override
    public void onRewardVerify(boolean success) {
        // Only a RewardVideoListener gets the verify result; other listeners never see it.
        if (listener != null && listener instanceof RewardVideoAd.RewardVideoListener) {
            ((RewardVideoAd.RewardVideoListener) listener).onRewardVerify(success);
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            // The close code passed on is always 0.
            listener.onAdClose(0);
        }
    }

    @Override
    public void onPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onProgress(String currentTime) {
        if (listener != null) {
            // The time string must parse as a float, for example "12.5" gives 12.5; a non-numeric
            // string throws NumberFormatException.
            listener.onVideoProgress(Float.parseFloat(currentTime));
        }
    }

    @Override
    public void onVolumeChange(AdResponse data_) {
        super.onVolumeChange(data_);
        // Volume stays 0 without data; a play_scale value that is not a Float makes the cast
        // throw.
        float volume = 0;
        if (data_ != null && data_.getData() != null) {
            volume = (float) data_.getData().get("play_scale");
        }

        if (listener != null) {
            listener.onVideoVolumeChange(volume);
        }
    }

    @Override
    public void onPlay(AdResponse data) {
        if (listener != null) {
            listener.onVideoPlay();
        }
    }

    /**
     * 广告配置参数
     */
    @Override
    public JSONObject getConfigParams() {
        JSONObject config = new JSONObject();

        try {
            config.put("timeout", 8000);
            config.put("useSurfaceView", useSurfaceView);
            config.put("downloadConfirmPolicy", downloadConfirmPolicy);
            config.put("userid", userId);
            config.put("extra", extra);
            config.put("customData", customData);
            config.put("extraData", extraData);
            config.put("scene", scene);
            // Any failure is printed and the config built so far is returned.
            config = JsonMerger.merge(config, extraConfig);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return config;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 上报广告的下载结果
     */
    public void reportDownloadStatus(boolean isSuccess, String message) {
        if (adData != null) {
            reportDownload(adData.getUniqueId(), isSuccess, message);
        }
    }

    /**
     * 广告请求参数
     */
    @Override
    public JSONObject getRequestParams() {
        JSONObject data = new JSONObject();

        try {
            JSONObject extra = new JSONObject();
            extra.put("prod", adType);
            // Needs a non-null container; otherwise the exception is caught below and an empty
            // object is returned.
            container.setExtraParams(extra);

            prepareRequest();

            data.put("prod", adType);
            data.put("apid", appId);
            data.put("fet", "ANTI,MSSP,VIDEO,NMON");
            data.put("n", "1");
            data.put("at", "" + 10);
            if (!TextUtils.isEmpty(baseAppId)) {
                data.put("appid", baseAppId);
            }
            // In landscape the sides are swapped, so a 2340 by 1080 rect is sent as w=1080,
            // h=2340.
            Rect rect = screenUtils.getScreenRect(context);
            width = rect.width();
            height = rect.height();

            boolean isLandscape = context.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                width = rect.height();
                height = rect.width();
            }
            data.put("w", width + "");
            data.put("h", height + "");


            // msa is added only for the rvideo type.
            if ("rvideo".equals(adType)) {
                data.put("msa", 0xa5);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 得到广告主来源渠道
     */
    public String getAdSource() {
        // Empty before any ad is parsed.
        if (adData != null) {
            return adData.getBidLayer();
        }
        return "";
    }

    /**
     * 给上层回调
     */
    public void setListener(VideoAdListener moadlistener) {
        this.listener = moadlistener;
    }

    public void loadAd() {
        // Only refreshes an existing container; the request itself is built by loadInternal.
        if (container != null) {
            container.refresh();
        }
    }

    /**
     * 广告是否准备好
     */
    public boolean isReady() {
        // False when there is no container.
        return container != null ? container.isReady() : false;
    }

    /**
     * Both this and setRequestData store the value as the user id.
     */
    public void setUserData(String userData) {
        setUserId(userData);
    }

    public void setRequestData(String userId) {
        setUserId(userId);
    }

    /**
     * Stores the value as customData in the config; apid still comes from appId.
     */
    public void setAppId(String customData) {
        this.customData = customData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * Each call lays its keys over the config set before.
     */
    public void setConfig(JSONObject config) {
        extraConfig = JsonMerger.merge(extraConfig, config);
    }

    public void setPlacement(String placement) {
        this.appId = placement;
    }

    public void setTag(String tag) {
        setAdSlotTag(tag);
    }

    public void reportResult(boolean success, String info) {
        reportDownloadStatus(success, info);
    }

    public String requestSync() {
        // Returns the base controller's ad result.
        return getAdResult();
    }

    /**
     * The unique id of the parsed ad; empty before one is parsed.
     */
    public String getAdId() {
        return adData != null ? adData.getUniqueId() : "";
    }

    /**
     * Shows the loaded ad.
     */
    public void synchronizeState() {
        // Sends a new show request to the container with freshly built params.
        loadInternal();
    }

    public void destroy() {
        // Delegates to the base release.
        release();
    }
}
