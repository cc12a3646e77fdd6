package ad.express.container;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ad.splash.AdInvoker;
import ad.splash.AdResponse;
import ad.splash.CpuAdLoader;
import ad.splash.CpuAdLoader.AdLoadListener;
import ad.splash.CpuAdWrapper;
import ad.splash.NativeAdInfo;

/**
 * Feed ad controller. Paging and channel params go to the web bridge in loadAd, and bridge events
 * are mapped onto AdLoadListener callbacks.
 */
public class CpuFeedAd extends AdControllerBase {
    public int pageIndex;// 分页索引
    public int pageSize;// 每页广告的条数
    public int[] channels;// 广告通道
    public AdLoadListener callback;// 回调函数
    public boolean showAd;// 是否展示广告
    /**
     * Defaults pushed by initSettings until a config map from applyConfig overrides them.
     */
    public int innerPageInterval = 5;// 列表中广告的间隔
    public int bottomRefreshInterval = 60;// 底部刷新的时间间隔
    public int timeout;// 超时时间
    public CpuAdLoader adListener;
    public boolean initNovelSdk;

    public HashMap<String, Object> extras;

    public CpuFeedAd(Context context, String appsid, CpuAdLoader adListener) {
        super(context);

        this.appId = appsid;
        this.adListener = adListener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void initSettings() {
        AdSdkInternal.setInnerPageInterval(this.innerPageInterval);
        AdSdkInternal.setBottomRefreshInterval(this.bottomRefreshInterval);
        AdSdkInternal.setLoadCallback(new AdLoadCallback(this));
    }

    public Activity getActivity() {
        return AdSdkInternal.getActivity();
    }

    public void setListener(AdLoadListener listener) {
        this.callback = listener;
    }

    public boolean isReady() {
        return AdSdkInternal.isReady();
    }

    /**
     * initNovelSdk is sampled here, so loadAd reports the SDK state as of the last setParams call.
     */
    public void setParams(int pageIndex, int pageSize, int[] channels, boolean showAd, HashMap<String, Object> extras) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.channels = channels;
        this.showAd = showAd;
        this.extras = extras;
        this.initNovelSdk = AdSdkInternal.isNovelSdkInit();
    }

    private void applyConfig(Map<String, Object> map) {
        if (map != null) {
            Object innerPageInterval = map.get("adInnerPageInterval");
            Object bottomRefreshInterval = map.get("adBottomRefreshInterval");
            Object frontChapterInterval = map.get("adFrontChapterInterval");// 阅读页插入的间隔
            Object isShowFeeds = map.get("isShowFeeds");
            Object adSwitch = map.get("isAdSwitch");// 广告功能开关
            Object showCount = map.get("showCount");// 展示条数
            Object clickCount = map.get("clickCount");// 点击条数

            // Both intervals must be present. They are cast without a type check, so a non-Integer
            // value throws ClassCastException.
            if (innerPageInterval != null && bottomRefreshInterval != null) {
                AdSdkInternal.setInnerPageInterval((Integer) innerPageInterval);
                AdSdkInternal.setBottomRefreshInterval((Integer) bottomRefreshInterval);
            }

            if (frontChapterInterval instanceof Integer && isShowFeeds instanceof Boolean) {
                AdSdkInternal.setChapterInterval((Integer) frontChapterInterval, (Boolean) isShowFeeds);
            }

            // Any non-zero integer turns the switch on.
            if (adSwitch instanceof Integer) {
                AdSdkInternal.setAdSwitch((Integer) adSwitch != 0);
            }

            if (showCount instanceof Integer && clickCount instanceof Integer) {
                AdSdkInternal.setShowClickCount((Integer) showCount, (Integer) clickCount);
            }
        }
    }

    private void resetAds() {
        AdSdkInternal.resetAds();
    }

    /**
     * Returns null when there is no cache or invoker, or when the result is not a String.
     */
    private String readCachedString(String key) {
        RemoteDexLoader cache = RemoteDexLoader.getInstance();
        if (cache != null) {
            AdInvoker invoker = cache.getAdInvoker();
            if (invoker != null) {
                Object obj = invoker.invoke(key);
                if (obj instanceof String) {
                    return (String) obj;
                }
            }
        }

        return null;
    }

    @Override
    public void onDataChanged(AdResponse response) {
        setChanged();
        notifyObservers(response);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if (callback != null) {
            callback.onFailed(msg, code);
        }
    }

    @Override
    public void loadAd() {
        // Without a bridge nothing loads and started stays false.
        if (this.webBridge == null) {
            this.started = false;
            return;
        } else {
            this.started = true;
        }

        JSONObject data = new JSONObject();
        JSONObject settings = new JSONObject();

        try {
            JSONObject config = new JSONObject();
            config.put("prod", "cpu");
            this.webBridge.setProdConfig(config);

            this.registerListeners();
            this.webBridge.register("Update_fbReader_Setting", new UpdateSettingCallback(this));
            this.webBridge.register("closeInterstitialAd", new CloseInterstitialCallback(this));
            data.put("prod", "cpu");
            data.put("appsid", appId);
            data.put("pageIndex", pageIndex);
            data.put("pageSize", pageSize);
            data.put("channels", channels);
            data.put("showAd", showAd);

            if (!TextUtils.isEmpty(appId)) {
                data.put("appid", appId);
            }

            settings.put("timeout", timeout);
            // settings becomes the merged extras, and isInitNovelSDK is added only when the merge
            // returns non-null.
            settings = JsonMerger.merge(settings, this.extras == null ? null : new JSONObject(this.extras));
            if (settings != null) {
                settings.put("isInitNovelSDK", this.initNovelSdk);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs even if building the JSON failed partway, sending whatever fields were already set.
        webBridge.loadAd(data, settings);
    }

    @Override
    public void onRefresh() {
        if (callback != null) {
            callback.onLoadSuccess();
        }
    }

    @Override
    public void onAdAction(String url, int id) {
        super.onAdAction(url, id);
        if (callback != null) {
            callback.onFailed(url, id);
        }
    }

    @Override
    public void onExposure() {
        if (callback != null) {
            callback.onLoadFinish();
        }
    }

    @Override
    public void updateSettings(AdResponse response) {
        if (callback != null && response != null) {
            // Unchecked cast, so the response data must be a HashMap.
            HashMap<String, Object> map = (HashMap) response.getData();
            callback.onExtraParams(map);
        }
    }

    @Override
    public void onClose() {
        if (callback != null) {
            callback.onRequestStart();
        }
    }

    @Override
    public void onDislike(AdResponse response) {
        if (response == null) {
            return;
        }
        Map<String, Object> data = response.getData();
        // position and mislikereason must be an Integer and a String. The callback fires only when
        // both are present.
        Integer position = (Integer) data.get("position");
        String msg = (String) data.get("mislikereason");
        if (callback != null && position != null && msg != null) {
            callback.onError(position, msg);
        }
    }

    @Override
    public void onAdLoaded(AdResponse response) {
        if (callback != null) {
            List<NativeAdInfo> nativeAdInfos = new ArrayList<NativeAdInfo>();
            Map data = response.getData();
            // When a callback is set, "cpuAdList" must exist. Each wrapper is registered as an
            // observer so that later onDataChanged updates reach it.
            for (Object wrappedAd : (List) data.get("cpuAdList")) {
                CpuAdWrapper ad = new CpuAdWrapper(this.context, wrappedAd, this.extras);
                nativeAdInfos.add(ad);
                this.addObserver(ad);
            }

            callback.onAdsLoaded(nativeAdInfos);
        }
    }

    /**
     * Static accessors that give other classes access to this instance's fields and private
     * methods.
     */
    public static int[] getChannels(CpuFeedAd proxy) {
        return proxy.channels;
    }

    public static void applyConfigMap(CpuFeedAd proxy, Map map) {
        proxy.applyConfig(map);
    }

    public static void resetAdsFor(CpuFeedAd proxy) {
        proxy.resetAds();
    }

}
