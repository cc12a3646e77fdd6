package ad.express.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

import dalvik.system.DexClassLoader;

/**
 * SDK-wide state behind the static facades: the app's ids, whether the container is loaded from the
 * remote apk, and the settings of the content (novel) feed that its reader pages read.
 */
public class AdSdkInternal {
    public static String appId;
    public static String appKey;
    public static boolean initialized;
    public static boolean remoteLoadEnabled = true;

    public static int innerPageInterval;
    public static int bottomRefreshInterval;
    public static int chapterInterval;
    public static boolean showFeeds;
    public static boolean adSwitch = true;
    public static int showCount;
    public static int clickCount;
    public static Object loadCallback;
    public static WeakReference<Activity> activityRef;
    public static boolean novelSdkInit;

    /**
     * Stores the ids and starts the shared container load.
     */
    public static void init(Application application, String appId, String appKey) {
        AdSdkInternal.appId = appId;
        AdSdkInternal.appKey = appKey;
        initialized = application != null;
        if (application != null) {
            RemoteDexLoader.getInstance().init(application, null);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isRemoteLoadEnabled() {
        return remoteLoadEnabled;
    }

    public static ClassLoader create(String dexPath, String optimizedDirectory, String librarySearchPath,
                                     ClassLoader parent) {
        return new DexClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public static void setInnerPageInterval(int interval) {
        innerPageInterval = interval;
    }

    public static void setBottomRefreshInterval(int interval) {
        bottomRefreshInterval = interval;
    }

    public static void setChapterInterval(int interval, boolean show) {
        chapterInterval = interval;
        showFeeds = show;
    }

    public static void setAdSwitch(boolean on) {
        adSwitch = on;
    }

    public static void setShowClickCount(int shows, int clicks) {
        showCount = shows;
        clickCount = clicks;
    }

    public static void setLoadCallback(Object callback) {
        loadCallback = callback;
    }

    public static void setActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public static Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * The reader is ready once the content SDK is set up and an activity hosts it.
     */
    public static boolean isReady() {
        return novelSdkInit && getActivity() != null;
    }

    public static boolean isNovelSdkInit() {
        return novelSdkInit;
    }

    /**
     * Clears the counters of shown and clicked ads.
     */
    public static void resetAds() {
        showCount = 0;
        clickCount = 0;
    }
}
