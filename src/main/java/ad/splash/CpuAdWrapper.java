/*
 * Adapts an ad object from the ad SDK to NativeAdInfo by passing method names, and the target, to
 * a ReflectInvoker built for SERVICE_KEY. Most getters check the type of the result and fall back
 * to an empty string, 0, false or null when it does not match. Click entry points first push
 * configParams, then tell the target whether a video or a text view was hit, then forward the
 * view. registerViews installs a status listener proxy and click listeners. update passes download
 * progress from CpuFeedAd notifications to that listener when the ad id matches.
 */
package ad.splash;

import ad.express.container.CpuFeedAd;
import ad.express.container.ConfigConstants;
import ad.express.container.DownloadManagerProxy;
import ad.express.container.ReflectInvoker;
import ad.express.container.ReflectUtils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CpuVideoView;
import com.baidu.mobads.sdk.internal.ClassLoaderProvider;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包装获取到的信息流广告对象，通过反射调用其方法
 */
public class CpuAdWrapper implements NativeAdInfo, Observer {

    public final Context context;
    /**
     * Every reflective call in this class is made against this object.
     */
    public Object adTarget;// 实际的广告对象
    public NativeAdListener statusListener; // 状态监听器

    /**
     * Passed to ReflectInvoker.create when each wrapper builds its adInvoker.
     */
    public static final String SERVICE_KEY  = ConfigConstants.NATIVE_CPU_AD_CLASS;
    /**
     * May be null; when set, it is pushed to the target through setConfigParams before each click,
     * creative click and package-level click is handled.
     */
    public final HashMap<String, Object> configParams;
    /**
     * Taken from ClassLoaderProvider; setStatusListener uses it to load the listener interface and
     * to define the proxy.
     */
    public final ClassLoader classLoader;
    public ReflectInvoker adInvoker;

    /**
     * The ad instance and configParams are stored as given, while adInvoker and classLoader are
     * derived from the context.
     */
    public CpuAdWrapper(Context context, Object adInstance, HashMap<String, Object> configParams) {
        super();
        this.context = context;
        this.adTarget = adInstance;
        this.configParams = configParams;
        this.adInvoker = ReflectInvoker.create(context, SERVICE_KEY);
        this.classLoader = ClassLoaderProvider.getClassLoader(context);
    }

    /**
     * Reached through performViewClick. It pushes configParams, sends 1 for a video view or 2 for
     * a text view (other views skip that call), then hands the view to handleCanClickView.
     */
    private void clickAdView(View view) {
        if (configParams != null) {
            this.adInvoker.callVoid(this.adTarget, "setConfigParams", configParams);
        }

        // Always 0 here; unlike handleClick, no id is taken from the caller.
        Integer videoId = 0;
        if (view instanceof CpuVideoView) { // 视频控件被点击
            this.adInvoker.callVoid(this.adTarget, "handClickVideo", 1, videoId);
        } else if (view instanceof TextView) {
            this.adInvoker.callVoid(this.adTarget, "handClickVideo", 2, videoId);
        }

        this.adInvoker.callVoid(this.adTarget, "handleCanClickView", view);
    }

    /**
     * update compares notification data against this id.
     */
    private String getAdId() {
        return this.adInvoker.callString(this.adTarget, "getAdid");
    }

    // 供点击监听器调用
    public static void performViewClick(CpuAdWrapper wrapper, View view) {
        wrapper.clickAdView(view);
    }

    @Override
    public int getDownloadStatus() {
        // Anything other than an Integer, including null, gives 0; update passes this value as the
        // status argument of onAdError.
        Object result = this.adInvoker.callObject(this.adTarget, "getDownloadStatus");
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return 0;
    }

    @Override
    public boolean isTop() {
        Object result = this.adInvoker.callObject(this.adTarget, "isTop");
        return result instanceof Boolean ? (Boolean) result : false;
    }

    @Override
    public String getBaiduLogoUrl() {
        Object result = this.adInvoker.callObject(this.adTarget, "getBaiduLogoUrl");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public String getAdLogoUrl() {
        Object result = this.adInvoker.callObject(this.adTarget, "getAdLogoUrl");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public boolean isDownloadApp() {
        return (Boolean) this.adInvoker.callObject(this.adTarget, "isDownloadApp");
    }

    @Override
    public String getBrandName() {
        Object result = this.adInvoker.callObject(this.adTarget, "getBrandName");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public String getContentClickUrl() {
        Object result = this.adInvoker.callObject(this.adTarget, "getContentClickUrl");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public int getPlayCounts() {
        Object result = this.adInvoker.callObject(this.adTarget, "getPlayCounts");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public void handleClick(View view, Object... args) {
        if (configParams != null) {
            this.adInvoker.callVoid(this.adTarget, "setConfigParams", configParams);
        }

        long videoId = 0;
        // The optional first extra argument is used as the video id only when it is a Long. For
        // example, handleClick(v, 42L) sends 42, but handleClick(v, 42) sends 0 because 42 boxes
        // to Integer.
        if (args != null && args.length > 0 && args[0] instanceof Long) {
            videoId = (Long) args[0];
        }

        // CpuVideoView is checked before TextView; a view of neither type skips handClickVideo and
        // goes straight to handleClick.
        if (view instanceof CpuVideoView) { // 视频控件被点击
            this.adInvoker.callVoid(this.adTarget, "handClickVideo", 1, videoId);
        } else if (view instanceof TextView) { // 文本控件被点击
            this.adInvoker.callVoid(this.adTarget, "handClickVideo", 2, videoId);
        }

        this.adInvoker.callVoid(this.adTarget, "handleClick", view);
    }

    @Override
    public void onImpression(View view) {
        this.adInvoker.callVoid(this.adTarget, "onImpression", view);
    }

    @Override
    public String getLabel() {
        // Goes through callString, so no type check is done here, unlike the getters that use
        // callObject.
        return this.adInvoker.callString(this.adTarget, "getLabel");
    }

    @Override
    public int getThumbHeight() {
        Object result = this.adInvoker.callObject(this.adTarget, "getThumbHeight");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public String getAuthor() {
        Object result = this.adInvoker.callObject(this.adTarget, "getAuthor");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public String getVUrl() {
        Object result = this.adInvoker.callObject(this.adTarget, "getVUrl");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public int getAttribute() {
        Object result = this.adInvoker.callObject(this.adTarget, "getAttribute");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public String getAppPermissionUrl() {
        return this.adInvoker.callString(this.adTarget, "getAppPermissionUrl");
    }

    @Override
    public double getScore() {
        Object result = this.adInvoker.callObject(this.adTarget, "getScore");
        // Only a Double is returned as is; a Float or Integer result also falls back to 0.0
        // instead of being converted.
        return result instanceof Double ? (Double) result : 0.0f;
    }

    @Override
    public int getAdHeight() {
        Object result = this.adInvoker.callObject(this.adTarget, "getAdHeight");
        return result instanceof Integer ? (Integer) result : 0;
    }

    /**
     * Same preamble as clickAdView, with a video id of 0; the view then goes to the target's
     * handleCreativeView.
     */
    @Override
    public void handleCreativeView(View view) {
        if (configParams != null) {
            this.adInvoker.callVoid(this.adTarget, "setConfigParams", configParams);
        }

        Integer videoId = 0;
        if (view instanceof CpuVideoView) { // 视频控件被点击
            this.adInvoker.callVoid(this.adTarget, "handClickVideo", 1, videoId);
        } else if (view instanceof TextView) {
            this.adInvoker.callVoid(this.adTarget, "handClickVideo", 2, videoId);
        }

        this.adInvoker.callVoid(this.adTarget, "handleCreativeView", view);
    }

    @Override
    public int getCommentCounts() {
        Object result = this.adInvoker.callObject(this.adTarget, "getCommentCounts");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public int getActionType() {
        Object result = this.adInvoker.callObject(this.adTarget, "getActionType");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public long getHotId() {
        Object result = this.adInvoker.callObject(this.adTarget, "getHotId");
        // Only a Long counts; an Integer id from the target gives 0.
        return result instanceof Long ? (Long) result : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getImageList() {
        Object result = this.adInvoker.callObject(this.adTarget, "getImageList");
        // Unlike the string getters, a non-List result gives null, so callers must check for null.
        return result instanceof List ? (List<String>) result : null;
    }

    @Override
    public String getCatName() {
        Object result = this.adInvoker.callObject(this.adTarget, "getCatName");
        return result instanceof String ? (String) result : "";
    }

    /**
     * The listener is installed and the impression is reported on container before any click
     * listener is set, so the impression fires on registration even when both lists are null or
     * empty.
     */
    @Override
    public void registerViews(View container, List<View> clickComponents, List<View> creativeComponents,
            NativeAdListener listener) {
        // 1.监听广告状态
        setStatusListener(listener);

        // 2.0 广告曝光回调
        onImpression(container);

        // 2.1 为可点击控件设置点击监听
        if (clickComponents != null && clickComponents.size() > 0) {
            // Each non-null view gets its own ViewClickListener holding this wrapper; null entries
            // are skipped.
            for (View clickView : clickComponents) {
                if (clickView != null) {
                    clickView.setOnClickListener(new ViewClickListener(this));
                }
            }
        }

        // 2.2 为创意控件设置点击监听
        if (creativeComponents != null && creativeComponents.size() > 0) {
            // Each non-null creative view gets a ViewClickForwarder. A view present in both lists
            // ends up with the forwarder, because setOnClickListener replaces the listener set in
            // the earlier loop.
            for (View creativeView : creativeComponents) {
                if (creativeView != null) {
                    creativeView.setOnClickListener(new ViewClickForwarder(this));
                }
            }
        }
    }

    @Override
    public void setStatusListener(NativeAdListener listener) {
        // statusListener is stored before the reflective work, so update can still report progress
        // even if building the proxy fails.
        statusListener = listener;

        Class<?> giveClass;
        try {
            // The listener interface is loaded through the SDK class loader. A dynamic proxy of
            // it, backed by a StatusListenerHandler holding this wrapper and the listener, is
            // handed to the target. Any exception is printed, and the proxy is then not installed.
            giveClass = ReflectUtils.loadClass(ConfigConstants.CPU_STATUS_LISTENER_CLASS, this.classLoader);
            Object proxy = Proxy.newProxyInstance(this.classLoader, new Class[] { giveClass },
                    new StatusListenerHandler(this, listener));
            this.adInvoker.callVoid(this.adTarget, "setStatusListener", proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONArray getDislikeReasons() {
        return (JSONArray) this.adInvoker.callObject(this.adTarget, "getDislikeReasons");
    }

    @Override
    public void clickHotItem(View view) {
        this.adInvoker.callVoid(this.adTarget, "clickHotItem", view);
    }

    @Override
    public long getCtime() {
        Object result = this.adInvoker.callObject(this.adTarget, "getCtime");
        return result instanceof Long ? (Long) result : 0;
    }

    @Override
    public int getThumbWidth() {
        Object result = this.adInvoker.callObject(this.adTarget, "getThumbWidth");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public String getCatId() {
        Object result = this.adInvoker.callObject(this.adTarget, "getCatId");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public int getStyleTypeCpu() {
        Object result = this.adInvoker.callObject(this.adTarget, "getStyleTypeCpu");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getSmallImageList() {
        Object result = this.adInvoker.callObject(this.adTarget, "getSmallImageList");
        return result instanceof List ? (List<String>) result : null;
    }

    // 获取app的包名
    @Override
    public String getAppPackageName() {
        // Reads getPackageName on the target; pauseAppDownload uses this name to find the download
        // to pause.
        Object result = this.adInvoker.callObject(this.adTarget, "getPackageName");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public String getAppPrivacyUrl() {
        return this.adInvoker.callString(this.adTarget, "getAppPrivacyUrl");
    }

    @Override
    public String getAppVersion() {
        return this.adInvoker.callString(this.adTarget, "getAppVersion");
    }

    @Override
    public String getDesc() {
        // The description text comes from the target's getContent.
        Object result = this.adInvoker.callObject(this.adTarget, "getContent");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public int getDuration() {
        Object result = this.adInvoker.callObject(this.adTarget, "getDuration");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public JSONObject getExtra() {
        return (JSONObject) this.adInvoker.callObject(this.adTarget, "getExtra");
    }

    @Override
    public String getIconUrl() {
        // The icon url comes from the target's getAvatar.
        Object result = this.adInvoker.callObject(this.adTarget, "getAvatar");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public String getTitle() {
        Object result = this.adInvoker.callObject(this.adTarget, "getTitle");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public String getType() {
        Object result = this.adInvoker.callObject(this.adTarget, "getType");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public String getUpdateTime() {
        Object result = this.adInvoker.callObject(this.adTarget, "getUpdateTime");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public int getAdWidth() {
        Object result = this.adInvoker.callObject(this.adTarget, "getAdWidth");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public void markDislike(String[] dislikeIds) {
        // The cast to Object makes the array go as a single argument instead of being spread into
        // the varargs.
        this.adInvoker.callVoid(this.adTarget, "markDislike", (Object) dislikeIds);
    }

    @Override
    public boolean isAutoplay() {
        Object result = this.adInvoker.callObject(this.adTarget, "isAutoplay");
        return result instanceof Boolean ? (Boolean) result : false;
    }

    @Override
    public String getAppPublisher() {
        return this.adInvoker.callString(this.adTarget, "getAppPublisher");
    }

    @Override
    public void handleDislikeClick(View view, int pos) {
        this.adInvoker.callVoid(this.adTarget, "handleDislikeClick", view, pos);
    }

    @Override
    public int getPresentationType() {
        Object result = this.adInvoker.callObject(this.adTarget, "getPresentationType");
        return result instanceof Integer ? (Integer) result : 0;
    }

    @Override
    public String getHotWord() {
        return this.adInvoker.callString(this.adTarget, "getHotWord");
    }

    @Override
    public String getImage() {
        return this.adInvoker.callString(this.adTarget, "getImage");
    }

    @Override
    public boolean isCanGoLp() {
        Object result = this.adInvoker.callObject(this.adTarget, "isCanGoLp");
        return result instanceof Boolean ? (Boolean) result : false;
    }

    @Override
    public String getThumbUrl() {
        Object result = this.adInvoker.callObject(this.adTarget, "getThumbUrl");
        return result instanceof String ? (String) result : "";
    }

    @Override
    public void pauseAppDownload() {
        // Does nothing without a context or when the ad is not an app download. Otherwise it
        // pauses by package name through the DownloadManagerProxy tied to the application context.
        if (this.context != null && this.isDownloadApp()) {
            DownloadManagerProxy.getInstance(this.context.getApplicationContext())
                    .pauseDownloadByPackage(this.getAppPackageName());
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Acts only on notifications from a CpuFeedAd that carry an AdResponse, and only once a
        // status listener is set and the ad is an app download; other notifications are ignored.
        if (observable instanceof CpuFeedAd && statusListener != null && isDownloadApp()
                && data instanceof AdResponse) {
            AdResponse response = (AdResponse) data;
            String message = response.getMessage();
            Map<String, Object> adData = response.getData();
            if (adData != null) { // 校验是否是同一条广告
                // The adid in the response data must equal this ad's id. For example, a
                // notification with adid "a1" that reaches wrappers for "a1" and "b2" is passed on
                // only by the first.
                Object currentId = adData.get("adid");
                if (currentId instanceof String && ((String) currentId).equals(this.getAdId())) { // 同一条广告
                    // The listener gets the response message and the current download status, read
                    // fresh from the target, through onAdError.
                    int progress = this.getDownloadStatus();
                    this.statusListener.onAdError(message, progress); // 反馈广告状态
                }
            }
        }
    }

}
