/*
 * Runs measurement operations through a process-wide service that packages each call as a
 * ServiceCall task on a single-threaded executor, so the calls run one at a time in submission
 * order off the caller's thread. Getters that need an answer hand the task a BundleWaiter and
 * block up to a fixed timeout, and some fall back to a default when no reply arrives. getOrCreate
 * builds the instance lazily; its constructor picks appId, queues an InitTask and registers
 * lifecycle callbacks that forward activity events as tasks. Static helpers read startup flags
 * from the manifest, shared preferences and a system property, and load the remote module through
 * DynamiteModule.
 */
package phenotype.flags;

import app.analytics.tasks.AnalyticsEventListener;
import app.analytics.tasks.EventCallbackBase;
import com.google.android.gms.common.api.internal.GoogleServices;
import app.auth.internal.Preconditions;
import app.permission.CheckerProvider;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import measurement.api.MeasurementSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.measurement.api.internal.AppMeasurementDynamiteServiceStandIn;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MeasurementService {
  /**
   * Volatile so the unsynchronized first check in getOrCreate sees a fully built instance
   * published inside the synchronized block.
   */
  public static volatile MeasurementService instance;
  @VisibleForTesting public static String USE_DYNAMITE_API = "use_dynamite_api";
  @VisibleForTesting public static String ALLOW_REMOTE_DYNAMITE = "allow_remote_dynamite";
  /**
   * Both stay null until loadFlags sets them. Once both are non-null, later loadFlags calls return
   * without reading again.
   */
  public static Boolean dynamiteApiFlag = null;
  public static Boolean remoteDynamiteFlag = null;
  /**
   * Tri-state value of the measurement.dynamite.enabled system property: TRUE, FALSE, or null when
   * it is unset, unrecognised or unreadable.
   */
  public static Boolean dynamiteSystemProperty = null;
  public static boolean systemPropertyRead = false;
  public static boolean flagOverride;
  public static boolean flagOverrideSet;

  /**
   * Set once in the constructor: the supplied id when it is non-null and isValidConfig accepts the
   * other two arguments, otherwise "FA".
   */
  public final String appId;

  public final Clock clock;

  public final ExecutorService executor;
  public final MeasurementSdk eventDispatcher;
  public List<Pair<AnalyticsEventListener, EventListenerProxy>> eventListeners;
  /**
   * The shown code only ever sets this to true. Once it is set, every ServiceCall.run skips
   * execute and calls onFailure.
   */
  public boolean initializationFailed;

  public String currentScreenName;
  public int eventCounter;

  public DynamiteService measurementService;

  public static final class EventListenerProxy extends EventHandlerStub {
    public final AnalyticsEventListener listener;

    public EventListenerProxy(AnalyticsEventListener listener) {
      this.listener = listener;
    }

    @Override
    public final int id() {
      // The identity hash of the wrapped listener, so two proxies around the same listener report
      // the same id.
      return System.identityHashCode(this.listener);
    }

    @Override
    public final void onEvent(String appId, String eventIntent, Bundle event, long timeMillis) {
      this.listener.onEvent(appId, eventIntent, event, timeMillis);
    }
  }

  /**
   * The constructor registers this on the Application. Each lifecycle callback becomes a task on
   * the service executor, so the work runs in order with the other calls.
   */
  public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final MeasurementService service = MeasurementService.this;


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      MeasurementService.dispatchStatic(MeasurementService.this, new ActivityCreatedTask(this, activity, savedInstanceState));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
      MeasurementService.dispatchStatic(MeasurementService.this, new ActivityDestroyedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
      MeasurementService.dispatchStatic(MeasurementService.this, new ActivityPausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
      MeasurementService.dispatchStatic(MeasurementService.this, new ActivityResumedTask(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      BundleWaiter bundleWaiter = new BundleWaiter();
      MeasurementService.dispatchStatic(MeasurementService.this, new ActivitySaveStateTask(this, activity, bundleWaiter));
      // Unlike the other callbacks, this one waits for the task's reply, bounded by a timeout of
      // 50, because outState must be filled before the method returns. A null result leaves
      // outState untouched.
      Bundle savedState = bundleWaiter.awaitBundle(50);
      if (savedState != null) {
        outState.putAll(savedState);
      }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
      MeasurementService.dispatchStatic(MeasurementService.this, new ActivityStartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
      MeasurementService.dispatchStatic(MeasurementService.this, new ActivityStoppedTask(this, activity));
    }
  }

  public static final class ListenerAdapter extends EventHandlerStub {
    public final EventCallbackBase callback;

    public ListenerAdapter(EventCallbackBase callback) {
      this.callback = callback;
    }

    @Override
    public final int id() {
      return System.identityHashCode(this.callback);
    }

    @Override
    public final void onEvent(String appId, String eventIntent, Bundle event, long timeMillis) {
      this.callback.onEvent(appId, eventIntent, event, timeMillis);
    }
  }

  /**
   * Base for queued operations. Subclasses put the work in execute and may override onFailure,
   * which runs when the service has already failed or when execute throws.
   */
  public abstract class ServiceCall implements Runnable {
    /**
     * Both timestamps are taken when the task object is constructed on the caller's thread, not
     * when it runs, so they record the time of the request.
     */
    public final long createdAt = MeasurementService.this.clock.currentTimeMillis();
    public final long activityTimestamp = MeasurementService.this.clock.elapsedRealtime();
    /**
     * When true, an exception from execute is logged as data loss; the no-argument constructor
     * sets it to true.
     */
    public final boolean reportFailures;

    public ServiceCall() {
      this(true);
    }

    public ServiceCall(boolean reportFailures) {
      this.reportFailures = reportFailures;
    }

    public abstract void execute()
        throws RemoteException;

    public void onFailure() {}

    @Override
    public void run() {
      // This is checked before each task, so a failure recorded by an earlier task stops every
      // later one from executing.
      if (MeasurementService.isInitializationFailed(MeasurementService.this)) {
        onFailure();
        return;
      }
      try {
        execute();
      } catch (Exception e) {
        // enabled is passed as false, so an exception here never marks the service failed. It only
        // produces a log entry when reportFailures is true.
        MeasurementService.handleFailureStatic(MeasurementService.this, e, false, reportFailures);
        onFailure();
      }
    }
  }

  /**
   * Example: ("id", "x", "y") with FirebaseAnalytics absent and no Google app id gives appId "id"
   * and currentScreenName "x". With FirebaseAnalytics present, the same call gives "FA" and "fa"
   * and marks the service failed.
   */
  public MeasurementService(Context context, String str, String str2, String str3, Bundle bundle) {
    if (str != null && isValidConfig(str2, str3)) {
      this.appId = str;
    } else {
      this.appId = "FA";
    }
    clock = DefaultClock.getInstance();
    // At most one worker with an unbounded queue, so tasks run strictly one after another in
    // submission order. An idle worker ends after 30 seconds.
    this.executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue());
    this.eventDispatcher = new MeasurementSdk(this);

    // A configured app id without Firebase Analytics present disables collection
    if (isAppIdConfigured(context) && !isFirebaseAnalyticsPresent()) {
      this.currentScreenName = null;
      this.initializationFailed = true;
    } else {
      if (isValidConfig(str2, str3)) {
        this.currentScreenName = str2;
      } else {
        this.currentScreenName = "fa";
        // Both values given but rejected can only mean FirebaseAnalytics is present. The
        // constructor then stops before queuing init or registering callbacks.
        if (str2 != null && str3 != null) {
          this.initializationFailed = true;
          return;
        }
        boolean onlyOneGiven = (str2 == null) ^ (str3 == null);
      }
      // This is queued before any other task, and the executor keeps order, so initialization
      // precedes every later call.
      dispatch(new InitTask(this, str2, str3, context, bundle));
      Application application = (Application) context.getApplicationContext();
      if (application != null) {
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks());
      }
    }
  }

  /**
   * Passes nulls, so when this call creates the instance, appId becomes "FA". Later calls return
   * the existing instance, whatever arguments built it.
   */
  public static MeasurementService getInstance(@NonNull Context context) {
    return getOrCreate(context, null, null, null, null);
  }

  public static DynamiteService setRemoteService(MeasurementService service, DynamiteService dynamiteService) {
    service.measurementService = dynamiteService;
    return dynamiteService;
  }

  /**
   * Double-checked locking: only the first caller that finds instance null builds it, and later
   * callers' arguments are ignored. context must be non-null even when an instance already exists.
   */
  public static MeasurementService getOrCreate(
      Context context,
      String str,
      String str2,
      String str3,
      Bundle bundle) {
    Preconditions.checkNotNull(context);
    if (instance == null) {
      synchronized (MeasurementService.class) {
        if (instance == null) {
          instance = new MeasurementService(context, str, str2, str3, bundle);
        }
      }
    }
    return instance;
  }

  public static List resetPendingCallbacks(MeasurementService service, List list) {
    service.eventListeners = list;
    return list;
  }

  public static boolean isInitializationFailed(MeasurementService service) {
    return service.initializationFailed;
  }

  public static void logException(MeasurementService service, Exception exception, boolean enabled, boolean offline) {
    service.handleFailure(exception, enabled, offline);
  }

  public static void handleFailureStatic(MeasurementService service, Exception exception, boolean enabled, boolean offline) {
    service.handleFailure(exception, enabled, offline);
  }

  private final void dispatch(ServiceCall task) {
    executor.execute(task);
  }

  public static void dispatchStatic(MeasurementService service, ServiceCall task) {
    service.dispatch(task);
  }

  private final void queueLogEvent(
      String origin,
      String name,
      Bundle params,
      boolean addDefaultParams,
      boolean countEvent,
      Long timestamp) {
    dispatch(
        new LogEventTask(
            this, timestamp, origin, name, params, addDefaultParams, countEvent));
  }

  /**
   * enabled=true marks the service failed for good, since the flag is only ever ORed.
   * enabled=false leaves the flag alone and logs data loss only when offline is true. Example:
   * loadRemoteService passes (true, false), which sets the flag without logging.
   */
  private final void handleFailure(Exception exception, boolean enabled, boolean offline) {
    initializationFailed |= enabled;
    if (!enabled) {
      if (offline) {
        logInternal(5, "Error with data collection. Data lost.", exception, null, null);
      }
    }
  }

  private final void dispatchUserProperty(
      String origin, String name, Object value, boolean requiresInit) {
    dispatch(new SetUserPropertyTask(this, origin, name, value, requiresInit));
  }

  /**
   * 128 is PackageManager.GET_META_DATA, which metaData needs in order to be filled. A missing
   * package, missing metadata or absent key all read as false.
   */
  public static boolean readManifestFlag(Context context, @Size(min = 1) String flagName) {
    Preconditions.checkNotEmpty(flagName);
    try {
      ApplicationInfo appInfo =
          CheckerProvider.getInstance(context).getApplicationInfo(context.getPackageName(), 128);
      if (appInfo == null || appInfo.metaData == null) {
        return false;
      }
      return appInfo.metaData.getBoolean(flagName);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static String getAppIdField(MeasurementService service) {
    return service.appId;
  }

  /**
   * True only when both arguments are non-null and the FirebaseAnalytics class cannot be loaded,
   * so it is always false in an app that bundles that class.
   */
  public static boolean isValidConfig(String appId, String appInstanceId) {
    return appInstanceId != null && appId != null && !isFirebaseAnalyticsPresent();
  }

  public static boolean isConfigured(MeasurementService service, String appId, String appInstanceId) {
    return isValidConfig(appId, appInstanceId);
  }

  public static int getDynamiteRemoteVersion(Context context) {
    return DynamiteModule.getRemoteVersion(context, "com.google.android.gms.measurement.dynamite");
  }

  public static DynamiteService getRemoteService(MeasurementService service) {
    return service.measurementService;
  }

  public static int getDynamiteLocalVersion(Context context) {
    return DynamiteModule.getLocalVersion(context, "com.google.android.gms.measurement.dynamite");
  }

  public static List<Pair<AnalyticsEventListener, EventListenerProxy>> getEventListeners(MeasurementService service) {
    return service.eventListeners;
  }

  public static void loadFlags(Context context) {
    synchronized (MeasurementService.class) {
      RuntimeException e;
      try {
        if (dynamiteApiFlag != null && remoteDynamiteFlag != null) {
          return;
        }
        if (readManifestFlag(context, "app_measurement_internal_disable_startup_flags")) {
          dynamiteApiFlag = Boolean.FALSE;
          remoteDynamiteFlag = Boolean.FALSE;
          return;
        }

        SharedPreferences sharedPreferences =
            context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        dynamiteApiFlag = sharedPreferences.getBoolean(USE_DYNAMITE_API, false);
        remoteDynamiteFlag = sharedPreferences.getBoolean(ALLOW_REMOTE_DYNAMITE, false);
        // The keys are removed after reading, so each stored value is consumed once. Example:
        // use_dynamite_api=true gives dynamiteApiFlag TRUE in this process, but a later process
        // reads false unless the key is written again.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(USE_DYNAMITE_API);
        edit.remove(ALLOW_REMOTE_DYNAMITE);
        edit.apply();
        return;
      } catch (NullPointerException e2) {
        e = e2;
      } catch (ClassCastException e3) {
        e = e3;
      } catch (IllegalStateException e4) {
        e = e4;
      }
      // Any of the three caught exceptions falls back to both flags false, so the fields are
      // non-null whenever the method completes.
      Log.e("FA", "Exception reading flag from SharedPreferences.", e);
      dynamiteApiFlag = Boolean.FALSE;
      remoteDynamiteFlag = Boolean.FALSE;
    }
  }

  public static boolean isDynamiteEnabled(Context context) {
    loadFlags(context);
    synchronized (MeasurementService.class) {
      // The property is looked up once per process. finally marks it read even when reflection
      // fails, so a failed lookup is not retried.
      if (!systemPropertyRead) {
        try {
          String value = (String) Class.forName("android.os.SystemProperties")
              .getMethod("get", String.class, String.class)
              .invoke(null, "measurement.dynamite.enabled", "");
          if ("true".equals(value)) {
            dynamiteSystemProperty = Boolean.TRUE;
          } else if ("false".equals(value)) {
            dynamiteSystemProperty = Boolean.FALSE;
          } else {
            dynamiteSystemProperty = null;
          }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | InvocationTargetException e) {
          Log.e("FA", "Unable to call SystemProperties.get()", e);
          dynamiteSystemProperty = null;
        } finally {
          systemPropertyRead = true;
        }
      }
    }
    // The system property, when set, takes precedence over the stored flag
    Boolean systemValue = dynamiteSystemProperty;
    // Example: a property value of "" leaves dynamiteSystemProperty null, so the result is
    // dynamiteApiFlag as set by loadFlags.
    return systemValue == null ? dynamiteApiFlag : systemValue;
  }

  public static void setDataCollectionEnabled(Context context) {
    loadFlags(context);
  }

  public static int getModuleLocalVersion(Context context) {
    return getDynamiteLocalVersion(context);
  }

  public static boolean isFirebaseAnalyticsPresent() {
    try {
      Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  public static int getAppInstanceIdAlt(Context context) {
    return getDynamiteRemoteVersion(context);
  }

  /**
   * Reads remoteDynamiteFlag without calling loadFlags. The field starts null and is unboxed here,
   * so loadFlags must have run first.
   */
  public static boolean getFlagBoolean() {
    return remoteDynamiteFlag;
  }

  public static boolean isAppIdConfigured(Context context) {
    try {
      GoogleServices.initialize(context);
      if (GoogleServices.getGoogleAppId() != null) {
        return true;
      }
    } catch (IllegalStateException e) {
    }
    return false;
  }

  public final String getAppInstanceId() {
    // The blocking pattern used by the getters below: queue a task holding a BundleWaiter, then
    // wait up to a timeout. Because the executor is serial, that wait also covers every task
    // queued ahead.
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new AppInstanceIdTask(this, bundleWaiter));
    return bundleWaiter.getStringValue(500);
  }

  public final void setSessionTimeout(String value) {
    dispatch(new SetSessionTimeoutTask(this, value));
  }

  public final void clearConditionalProperty(String origin, String name, Bundle params) {
    dispatch(new ClearConditionalPropertyTask(this, origin, name, params));
  }

  public final void setCurrentScreenName(String screenName) {
    dispatch(new SetCurrentScreenNameTask(this, screenName));
  }

  public final long getTimestamp() {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new GenerateEventIdTask(this, bundleWaiter));
    Long eventId = BundleWaiter.getBundleValue(bundleWaiter.awaitBundle(500), Long.class);
    // Without a reply, a random value is used instead. Example: if nextLong gives 10 and
    // eventCounter was 0, the method returns 11 and leaves the counter at 1. The long sum wraps on
    // overflow.
    if (eventId == null) {
      return new Random(System.nanoTime() ^ this.clock.currentTimeMillis()).nextLong() + ++this.eventCounter;
    }
    return eventId.longValue();
  }

  @WorkerThread
  public final String getCurrentScreenClass() {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new CurrentScreenClassTask(this, bundleWaiter));
    return bundleWaiter.getStringValue(120000);
  }

  public final String getCachedScreenName() {
    return this.currentScreenName;
  }

  public final List<Bundle> getConditionalUserProperties(String origin, String name) {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new GetConditionalUserPropertiesTask(this, origin, name, bundleWaiter));
    List<Bundle> list = BundleWaiter.getBundleValue(bundleWaiter.awaitBundle(5000), List.class);
    if (list == null) {
      return Collections.emptyList();
    }
    return list;
  }

  public final String getCurrentScreenName() {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new CurrentScreenNameTask(this, bundleWaiter));
    return bundleWaiter.getStringValue(500);
  }

  public final String getGmpAppId() {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new GetGmpAppIdTask(this, bundleWaiter));
    return bundleWaiter.getStringValue(500);
  }

  public final int getMaxUserProperties(String origin) {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new MaxUserPropertiesTask(this, origin, bundleWaiter));
    Integer num = BundleWaiter.getBundleValue(bundleWaiter.awaitBundle(10000), Integer.class);
    if (num == null) {
      return 25;
    }
    return num.intValue();
  }

  public final Map<String, Object> getUserProperties(String origin, String name, boolean requiresInit) {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new GetUserPropertiesTask(this, origin, name, requiresInit, bundleWaiter));
    Bundle awaitBundle = bundleWaiter.awaitBundle(5000);
    // A null or empty reply yields an empty immutable map. Example: the bundle {a: 3L, b: true, c:
    // "x"} returns {a: 3L, c: "x"}.
    if (awaitBundle != null) {
      if (awaitBundle.size() != 0) {
        Map<String, Object> hashMap = new HashMap(awaitBundle.size());
        for (String str : awaitBundle.keySet()) {
          Object obj = awaitBundle.get(str);
          // Only double, long and string values are returned
          if (!(obj instanceof Double) && !(obj instanceof Long) && !(obj instanceof String)) {
            continue;
          }
          hashMap.put(str, obj);
        }
        return hashMap;
      }
    }
    return Collections.emptyMap();
  }

  /**
   * The logEvent variants differ only in the flags they pass. This one adds default parameters and
   * counts the event, with no explicit timestamp.
   */
  public final void logEvent(String origin, String name, Bundle params) {
    queueLogEvent(origin, name, params, true, true, null);
  }

  /**
   * No origin and no default parameters; the event is still counted.
   */
  public final void logEventNoTimestamp(@NonNull String name, Bundle params) {
    queueLogEvent(null, name, params, false, true, null);
  }

  /**
   * Passes an explicit timestamp and sets countEvent to false.
   */
  public final void logEventWithTimestamp(String origin, String name, Bundle params, long timestamp) {
    queueLogEvent(origin, name, params, true, false, timestamp);
  }

  public final void resetAnalyticsData() {
    dispatch(new ResetAnalyticsDataTask(this));
  }

  public final void setCurrentScreen(Activity activity, String screenClass, String screenName) {
    dispatch(
        new ScreenNameTask(
            this, activity, screenClass, screenName));
  }

  public final void setDefaultEventParameters(Bundle params) {
    dispatch(new SetConditionalPropertyTask(this, params));
  }

  public final void setMeasurementEnabled(boolean enabled) {
    dispatch(new SetMeasurementEnabledTask(this, enabled));
  }

  /**
   * Origin null and requiresInit false; setUserPropertyWithOrigin passes true.
   */
  public final void setUserProperty(String name, String value) {
    dispatchUserProperty(null, name, value, false);
  }

  public final void setMinimumSessionDuration(long duration) {
    dispatch(new SetMinimumSessionDurationTask(this, duration));
  }

  public final void setDataCollectionEnabled(boolean enabled) {
    dispatch(new DataCollectionTask(this, enabled));
  }

  public final void setSessionTimeoutDuration(long duration) {
    dispatch(new SetSessionTimeoutDurationTask(this, duration));
  }

  public final void setUserId(String name) {
    dispatch(new SetUserIdTask(this, name));
  }

  /**
   * The task is always queued. With waitForResult false, its reply is never read and null returns
   * at once.
   */
  public final Bundle sendBundle(Bundle bundle, boolean waitForResult) {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new PerformActionTask(this, bundle, bundleWaiter));
    if (waitForResult) {
      return bundleWaiter.awaitBundle(5000);
    }
    return null;
  }

  public final void setUserPropertyWithOrigin(String origin, String name, Object value) {
    dispatchUserProperty(origin, name, value, true);
  }

  public final DynamiteService loadRemoteService(Context context, boolean preferRemote) {
    // Without Google Play services no module is handed over, and the served local module turns
    // itself off (the library's receiver and services are not in this app): take the stand-in.
    if (getDynamiteRemoteVersion(context) == 0) {
      return new AppMeasurementDynamiteServiceStandIn();
    }
    // preferRemote selects PREFER_HIGHEST_OR_REMOTE_VERSION, otherwise PREFER_LOCAL. asInterface
    // adapts the binder that the module instantiates by class name.
    try {
      return DynamiteServiceStub.asInterface(DynamiteModule.load(context,
          preferRemote ? DynamiteModule.PREFER_HIGHEST_OR_REMOTE_VERSION : DynamiteModule.PREFER_LOCAL,
          "com.google.android.gms.measurement.dynamite")
          .instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
    } catch (DynamiteModule.LoadingException e) {
      // A load failure marks the whole service failed and returns null, so every later ServiceCall
      // skips execute.
      handleFailure(e, true, false);
      return null;
    }
  }

  public final void logInternal(int level, String message, Object arg1, Object arg2, Object arg3) {
    dispatch(new HealthDataTask(this, false, 5, message, arg1, null, null));
  }

  public final void registerCallback(EventCallbackBase callback) {
    dispatch(new EventInterceptorTask(this, callback));
  }

  public final void unregisterEventListener(AnalyticsEventListener proxy) {
    // Null is rejected on the caller's thread before dispatch, so the error reaches the caller
    // instead of surfacing inside the executor.
    Preconditions.checkNotNull(proxy);
    dispatch(new UnregisterListenerTask(this, proxy));
  }

  public final Object getTestFlag(int type) {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new GetTestFlagTask(this, bundleWaiter, type));
    return BundleWaiter.getBundleValue(bundleWaiter.awaitBundle(15000), Object.class);
  }

  public final void registerEventListener(AnalyticsEventListener listener) {
    Preconditions.checkNotNull(listener);
    dispatch(new RegisterListenerTask(this, listener));
  }

  public final MeasurementSdk getEventDispatcher() {
    return this.eventDispatcher;
  }

  public final String getSessionId() {
    BundleWaiter bundleWaiter = new BundleWaiter();
    dispatch(new CachedAppInstanceIdTask(this, bundleWaiter));
    return bundleWaiter.getStringValue(50);
  }
}
