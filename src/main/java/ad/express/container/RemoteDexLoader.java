/*
 * Holds, as a process-wide singleton, the AdInvoker that controllers use to reach loaded ad code.
 * It gets the invoker by starting an ApkLoader when remote loading is enabled, or by reflectively
 * loading a bundled class through ContainerLoader otherwise. init records the application context,
 * adds a listener to ListenerHub and starts a load. Each outcome is broadcast through
 * ListenerHub.notifyResult as RESULT_SUCCESS or RESULT_FAILED. The loading flag keeps a second
 * load from starting while one runs, and the APK path arms a main-thread timeout that success or
 * failure cancels.
 */
package ad.express.container;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.internal.ApkLoader;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.splash.AdInvoker;

public class RemoteDexLoader {

    public interface AdLoadCallback {
        /**
         * These are the two codes that onLoadSuccess and onLoadFailed pass to
         * ListenerHub.notifyResult.
         */
        public static final int RESULT_SUCCESS = 1;
        public static final int RESULT_FAILED = 2;

        void onFailure();

        void onSuccess();
    }

    public static final String TAG = "LoadRemoteDex";
    public static RemoteDexLoader instance;
    public AdInvoker adInvoker;
    public boolean loaded;
    /**
     * The delay in milliseconds before timeoutTask runs on the main handler; it applies only to
     * the APK path.
     */
    public int timeoutMillis = 5000;
    public Runnable timeoutTask;
    public Handler handler = new Handler(Looper.getMainLooper());
    public ContainerLoader containerLoader;
    public Context appContext;
    public Logger logger = Logger.getInstance();
    /**
     * Set at the start of a load and cleared on success or failure; init and getAdInvoker do not
     * start a load while it is true.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Clearing loading here lets a later init or getAdInvoker retry, and cancelling stops a
     * pending timeout from firing after the failure.
     */
    private void onLoadFailed(final String reason) {
        this.logger.w("LoadRemoteDex", "加载dex失败原因=" + reason);
        this.loading.set(false);
        this.cancelTimeout();
        ListenerHub.getInstance().notifyResult(RemoteDexLoader.AdLoadCallback.RESULT_FAILED);
    }

    private void startLoad() {
        this.loading.set(true);
        if (AdSdkInternal.isRemoteLoadEnabled()) {
            this.loadApk();
        } else {
            this.loadRemoteClass();
        }

    }

    /**
     * The timeout is armed before loading starts. The ApkLoader is created once per process under
     * a lock and kept in SdkState.instance. An invoker that is already present counts as success
     * without loading again.
     */
    private void loadApk() {
        this.timeoutTask = new LoadTimeoutTask(this);
        this.scheduleTimeout();
        if (SdkState.instance == null) {
            synchronized (ApkLoader.class) {
                if (SdkState.instance == null) {
                    SdkState.instance = new ApkLoader(appContext);
                }
            }
        }

        if (this.adInvoker != null) {
            this.onLoadSuccess();
        } else if (SdkState.instance != null) {
            this.logger.w("LoadRemoteDex", "start load apk");
            SdkState.instance.startLoad(new DexLoadCallback(this));
        } else {
            this.logger.w("LoadRemoteDex", "BaiduXAdSDKContext.mApkLoader == null,not load apk");
        }

    }

    /**
     * Runs synchronously on the calling thread under the class lock, so a caller can see the
     * invoker as soon as this returns. Any Exception during lookup or construction becomes a
     * failure.
     */
    private void loadRemoteClass() {
        synchronized (RemoteDexLoader.class) {
            ClassLoader loader = this.getClass().getClassLoader();

            try {
                String className = ConfigConstants.remoteClassName;
                Class<?> clazz = Class.forName(className, true, loader);
                this.containerLoader = new ContainerLoader(clazz, this.appContext);
                this.adInvoker = this.containerLoader.getContainer();
                this.onLoadSuccess();
            } catch (Exception e) {
                this.onLoadFailed("反射调用remote失败");
            }

        }
    }

    /**
     * The field is also nulled, so a later scheduleTimeout posts nothing until a new task is
     * assigned.
     */
    private void cancelTimeout() {
        if (this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }

        this.timeoutTask = null;
    }

    private void scheduleTimeout() {
        if (this.timeoutTask != null) {
            this.handler.postDelayed(this.timeoutTask, (long) this.timeoutMillis);
        }

    }

    /**
     * Listeners are notified before ModuleReporter is initialized and refreshed.
     */
    private void onLoadSuccess() {
        this.loading.set(false);
        DeviceInfoCache.getInstance(this.appContext);
        this.cancelTimeout();
        ListenerHub.getInstance().notifyResult(RemoteDexLoader.AdLoadCallback.RESULT_SUCCESS);
        ModuleReporter.getInstance(this.appContext).init();
        ModuleReporter.getInstance(this.appContext).refresh();
    }

    public static RemoteDexLoader getInstance() {
        if (instance == null) {
            synchronized (RemoteDexLoader.class) {
                if (instance == null) {
                    instance = new RemoteDexLoader();
                }
            }
        }

        return instance;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Returns null until init has stored a context. It starts a load lazily when no invoker exists
     * and none is running; the reflection path can fill the invoker within this same call, while
     * the APK path returns null until its callback sets it.
     */
    public AdInvoker getAdInvoker() {
        if (this.appContext == null) {
            return null;
        } else {
            if (this.adInvoker == null && !this.loading.get()) {
                this.startLoad();
            }

            return this.adInvoker;
        }
    }

    /**
     * With an invoker whose getPrice gives 3, the result is "_3"; without an invoker it is "".
     */
    public String getPriceSuffix() {
        return this.adInvoker != null ? "_" + this.adInvoker.getPrice() : "";
    }

    public Context getAppContext() {
        return this.appContext;
    }

    /**
     * A null context logs and returns without adding the listener, so that listener never hears a
     * result. When the invoker is already loaded, each call repeats the success broadcast and the
     * reporter init and refresh.
     */
    public void init(Context context, AdLoadCallback listener) {
        if (context == null) {
            this.logger.error("LoadRemoteDex", "init Context is null,error");
        } else {
            this.appContext = context.getApplicationContext();
            ListenerHub.getInstance().addListener(listener);
            if (this.adInvoker != null) {
                this.onLoadSuccess();
            } else if (!this.loading.get()) {
                this.startLoad();
            }

        }
    }

    // Static accessors used by the load and timeout callbacks.
    public static AdInvoker peekAdInvoker(RemoteDexLoader loader) {
        return loader.adInvoker;
    }

    public static AdInvoker setAdInvoker(RemoteDexLoader loader, AdInvoker adInvoker) {
        loader.adInvoker = adInvoker;
        return adInvoker;
    }

    public static void dispatchLoadFailed(RemoteDexLoader loader, String reason) {
        loader.onLoadFailed(reason);
    }

    public static void dispatchLoadSuccess(RemoteDexLoader loader) {
        loader.onLoadSuccess();
    }

}
