/*
 * Tracks whether the app is in the background through one shared instance that init registers once
 * for activity and memory callbacks. A created or resumed activity switches the state to
 * foreground, a trim at the hidden level switches it to background, and each change notifies the
 * listeners. Before any callback, checkInBackground may seed the state once from the process
 * importance.
 */
package analytics.conversion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

import internal.helpers.VersionChecks;

@KeepForSdk
public final class ForegroundDetector implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public static final ForegroundDetector INSTANCE = new ForegroundDetector();

    /**
     * 是否在后台
     */
    public final AtomicBoolean inBackground = new AtomicBoolean();

    /**
     * 是否有检查
     */
    public final AtomicBoolean hasChecked = new AtomicBoolean();

    /**
     * 监听器
     */
    @GuardedBy("sInstance")
    public final ArrayList<ForegroundDetector.ForegroundListener> listeners = new ArrayList();

    /**
     * 是否初始化
     */
    @GuardedBy("sInstance")
    public boolean initialized = false;

    @KeepForSdk
    public ForegroundDetector() {
    }

    /**
     * 返回前台检查器单例
     */
    @KeepForSdk
    public static ForegroundDetector getInstance() {
        return INSTANCE;
    }

    /**
     * 传入一个应用对象来初始化
     */
    @KeepForSdk
    public static void init(Application application) {
        synchronized (INSTANCE) {
            // The guard makes repeated init calls harmless; without it the instance would be
            // registered again and get each callback twice.
            if (!INSTANCE.initialized) {
                // 先注册
                application.registerActivityLifecycleCallbacks(INSTANCE);
                application.registerComponentCallbacks(INSTANCE);
                INSTANCE.initialized = true;
            }

        }
    }

    /**
     * 分发其当前是在前台还是后台
     */
    private final void notifyListeners(boolean inBackground) {
        // Listeners run while the shared lock is held; size is read once, so a listener added
        // during a callback is skipped this round.
        synchronized (INSTANCE) {
            ArrayList<ForegroundListener> list = this.listeners;
            int size = list.size();
            int i = 0;

            while (i < size) {
                ForegroundListener listener = list.get(i);
                i++;
                listener.onForegroundChanged(inBackground);
            }

        }
    }

    @KeepForSdk
    public final void addListener(ForegroundListener listener) {
        synchronized (INSTANCE) {
            this.listeners.add(listener);
        }
    }

    /**
     * Returns the tracked state, seeding it once from the process importance if nothing has set it
     * yet; when VersionChecks.isAtLeastFifthLegacyLevel is false and no check has happened, it
     * returns defaultVal.
     */
    @TargetApi(16)
    @KeepForSdk
    public final boolean checkInBackground(boolean defaultVal) {
        if (!this.hasChecked.get()) {
            if (!VersionChecks.isAtLeastFifthLegacyLevel()) {
                return defaultVal;
            }

            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
            // getAndSet lets only the first caller apply the importance result, and it marks the
            // state checked even for a foreground process, so later calls skip this query.
            ActivityManager.getMyMemoryState(myProcess);
            // 重要性高于 100（前台进程）即视为后台
            if (!this.hasChecked.getAndSet(true) && myProcess.importance > 100) {
                this.inBackground.set(true);
            }
        }

        return this.isInBackground();
    }

    @KeepForSdk
    public final boolean isInBackground() {
        return this.inBackground.get();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // compareAndSet reports the true-to-false change once, so many created activities give a
        // single foreground event; hasChecked is set so a later importance query cannot override
        // it.
        boolean wasBackground = this.inBackground.compareAndSet(true, false);
        this.hasChecked.set(true);
        if (wasBackground) {
            this.notifyListeners(false);
        }

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Same as creation: with the state true, a resume sets it false and notifies false once; a
        // second resume notifies nobody.
        boolean wasBackground = this.inBackground.compareAndSet(true, false);
        this.hasChecked.set(true);
        if (wasBackground) {
            this.notifyListeners(false);
        }

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onTrimMemory(int level) {
        // 20 表示界面已隐藏
        if (level == 20 && this.inBackground.compareAndSet(false, true)) {
            // Only the false-to-true change notifies, so repeated hidden-level trims report
            // background once until an activity resets it.
            this.hasChecked.set(true);
            this.notifyListeners(true);
        }

    }

    @KeepForSdk
    public interface ForegroundListener {
        @KeepForSdk
        void onForegroundChanged(boolean inBackground);
    }
}
