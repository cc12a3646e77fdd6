/*
 * Tracks which screen each activity shows and which screen is current, keeping one ScreenInfo per
 * Activity in screensByActivity. Main-thread lifecycle calls update that map and the
 * currentScreen/previousScreen pair, then schedule a runnable on the event sink, so event work
 * runs off the main thread. writeScreenState and restoreScreen carry an activity's screen through
 * a saved-state Bundle. persistScreen, reached through persistScreenStatic on the worker thread,
 * ends ad exposures and sends engagement. The pending screen fields are changed only under the
 * instance lock.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Map;

public final class ScreenTracker extends BaseMeasurementComponent {

  /**
   * Volatile because it is written on the main thread and read by getCurrentScreen, which is not
   * thread-bound.
   */
  public volatile ScreenInfo currentScreen;

  @VisibleForTesting
  public ScreenInfo loadedScreen;

  public ScreenInfo previousScreen;

  public String pendingScreenName;

  public ScreenInfo pendingScreen;

  /**
   * One entry per tracked activity; entries are added on start, on setCurrentScreen or on restore,
   * and dropped only by removeScreen.
   */
  public final Map<Activity, ScreenInfo> screensByActivity = new ArrayMap<>();

  public ScreenTracker(RuntimeHost appController) {
    super(appController);
  }

  @MainThread
  private final void updateScreen(Activity activity, ScreenInfo screen, boolean dispatch) {
    // The outgoing screen is the current one, or the one before it when no screen is current, as
    // after clearCurrentScreen.
    ScreenInfo previous = this.currentScreen == null ? this.previousScreen : this.currentScreen;
    if (screen.className == null) {
      // A screen without a class name gets the activity's simplified class name, keeping its name
      // and id.
      screen = new ScreenInfo(screen.name, simplifyClassName(activity.getClass().getCanonicalName()), screen.id);
    }

    this.previousScreen = this.currentScreen;
    this.currentScreen = screen;
    TaskScheduler mgr = getEventSink();
    // dispatch is false for lifecycle starts and true for explicit setCurrentScreen calls.
    mgr.schedule(new ScreenSendRunnable(this, dispatch, previous, screen));
  }

  /**
   * Gets or creates a screen for the activity
   *
   * @param activity The activity to create the screen for
   * @return A screen for the activity
   */
  @MainThread
  private final ScreenInfo getOrCreateScreen(@NonNull Activity activity) {
    Preconditions.checkNotNull(activity);
    ScreenInfo screen = this.screensByActivity.get(activity);
    if (screen == null) {
      String screenClassSimpleName = simplifyClassName(activity.getClass().getCanonicalName());
      // New screens have no name and a random id, so each activity gets a distinct id on first
      // sight.
      screen = new ScreenInfo(null, screenClassSimpleName, getExecutor().getRandom().nextLong());
      this.screensByActivity.put(activity, screen);
    }

    return screen;
  }

  public static void persistScreenStatic(ScreenTracker tracker, ScreenInfo screen, boolean dispatchBuiltInEvents) {
    tracker.persistScreen(screen, dispatchBuiltInEvents);
  }

  public static void saveScreenToBundle(ScreenInfo screen, Bundle bundle, boolean forceSet) {
    // Writes only when the bundle has no "_sc" yet or forceSet is true. A null screen name removes
    // "_sn" rather than storing null. A null screen clears all three keys only when forced.
    if (bundle != null && screen != null && (!bundle.containsKey("_sc") || forceSet)) {
      if (screen.name != null) {
        bundle.putString("_sn", screen.name);
      } else {
        bundle.remove("_sn");
      }

      bundle.putString("_sc", screen.className);
      bundle.putLong("_si", screen.id);
    } else if (bundle != null && screen == null && forceSet) {
      bundle.remove("_sn");
      bundle.remove("_sc");
      bundle.remove("_si");
    }
  }

  @WorkerThread
  private final void persistScreen(@NonNull ScreenInfo screen, boolean dispatchBuiltInEvents) {
    // Current clock time, used as the end time for every open ad exposure.
    long durationMillis = getClock().currentTimeMillis();
    getAdExposureTracker().endAllAdExposures(durationMillis);
    // The dirty flag is cleared only when the engagement event was actually sent, so a failed send
    // is tried again next time.
    if (getEngagementTracker().sendEngagementEvent(screen.dirty, dispatchBuiltInEvents)) {
      screen.dirty = false;
    }
  }

  @VisibleForTesting
  public static String simplifyClassName(String name) {
    // Keeps the last dot-separated segment and caps it at 100 characters. Example:
    // "a.b.MainActivity" gives "MainActivity"; a name of only dots splits to an empty array and
    // yields "".
    String[] components = name.split("\\.");
    String className = components.length > 0 ? components[components.length - 1] : "";
    return className.length() > 100 ? className.substring(0, 100) : className;
  }

  @MainThread
  public final void removeScreen(Activity activity) {
    this.screensByActivity.remove(activity);
  }

  @MainThread
  public final void restoreScreen(Activity activity, Bundle bundle) {
    if (bundle == null) {
      return;
    }

    Bundle screenState = bundle.getBundle("com.google.app_measurement.screen_service");
    if (screenState == null) {
      return;
    }

    // The class name was saved under "referrer_name" by writeScreenState, so it is read back from
    // that key as the class.
    ScreenInfo screen = new ScreenInfo(screenState.getString("name"), screenState.getString("referrer_name"), screenState.getLong("id"));
    this.screensByActivity.put(activity, screen);
  }

  @MainThread
  public final void clearCurrentScreen(Activity activity) {
    // Created if missing so the scheduled reset always has a screen to work on.
    ScreenInfo screen = getOrCreateScreen(activity);
    this.previousScreen = this.currentScreen;
    this.currentScreen = null;
    TaskScheduler mgr = getEventSink();
    mgr.schedule(new ResetAndClearRunnable(this, screen));
  }

  @MainThread
  public final void onScreenStarted(Activity activity) {
    ScreenInfo screen = getOrCreateScreen(activity);
    updateScreen(activity, screen, false);
    AdExposureTracker adTracker = getAdExposureTracker();
    long timeMs = adTracker.getStorage().currentTimeMillis();
    TaskScheduler mgr = adTracker.getEventSink();
    // After the screen update, schedules an ad-tracker task stamped with the storage clock's time.
    mgr.schedule(new TimedTask(adTracker, timeMs));
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  public final ScreenInfo getCurrentScreen() {
    checkInitialized();
    return this.currentScreen;
  }

  @MainThread
  public final void writeScreenState(Activity activity, Bundle bundleToSave) {
    if (bundleToSave == null) {
      return;
    }

    ScreenInfo screen = this.screensByActivity.get(activity);
    if (screen == null) {
      return;
    }

    Bundle state = new Bundle();
    state.putLong("id", screen.id);
    state.putString("name", screen.name);
    state.putString("referrer_name", screen.className);
    bundleToSave.putBundle("com.google.app_measurement.screen_service", state);
  }

  /**
   * Rejected with a warning, in order, when no screen is current, the activity is untracked, class
   * and name both equal the current screen, or a non-null name or class is outside 1 to 100
   * characters. A missing class name defaults to the activity's simplified class.
   */
  public final void setCurrentScreen(
      @NonNull Activity activity,
      @Nullable @Size(max = 36, min = 1) String screenName,
      @Nullable @Size(max = 36, min = 1) String simpleClassName) {
    if (this.currentScreen == null) {
      getLogger()
          .getWarnLogger()
          .logMessage("setCurrentScreen cannot be called while no activity active");
      return;
    }

    if (this.screensByActivity.get(activity) == null) {
      getLogger()
          .getWarnLogger()
          .logMessage("setCurrentScreen must be called with an activity in the activity lifecycle");
      return;
    }

    if (simpleClassName == null) {
      String activityClassName = activity.getClass().getCanonicalName();
      simpleClassName = simplifyClassName(activityClassName);
    }

    boolean sameClass = this.currentScreen.className.equals(simpleClassName);
    boolean sameName = BundleConverter.areEqual(this.currentScreen.name, screenName);
    if (sameClass && sameName) {
      getLogger()
          .getWarnLogger()
          .logMessage("setCurrentScreen cannot be called with the same class and name");
      return;
    }

    if (screenName != null && (screenName.length() <= 0 || screenName.length() > 100)) {
      getLogger()
          .getWarnLogger()
          .log("Invalid screen name length in setCurrentScreen. Length", screenName.length());
      return;
    }

    if (simpleClassName != null && (simpleClassName.length() <= 0 || simpleClassName.length() > 100)) {
      getLogger()
          .getWarnLogger()
          .log("Invalid class name length in setCurrentScreen. Length", simpleClassName.length());
      return;
    }

    getLogger()
        .getDebugLogger()
        .logValue("Setting current screen to name, class", screenName == null ? "null" : screenName,
            simpleClassName);

    // A fresh random id marks this as a new screen, and it replaces the activity's map entry.
    ScreenInfo screen = new ScreenInfo(screenName, simpleClassName, getExecutor().getRandom().nextLong());
    this.screensByActivity.put(activity, screen);
    updateScreen(activity, screen, true);
  }

  @WorkerThread
  public final void setPendingScreen(String currentScreenName, ScreenInfo pendingScreen) {
    checkWorkerThread();
    synchronized (this) {
      // Updates when no name is pending, when the name matches, or when a screen is supplied.
      // Example: pending "A" then ("B", null) changes nothing, while ("A", null) clears the
      // pending screen.
      if (this.pendingScreenName == null || this.pendingScreenName.equals(currentScreenName) || pendingScreen != null) {
        this.pendingScreenName = currentScreenName;
        this.pendingScreen = pendingScreen;
      }
    }
  }

  @WorkerThread
  public final ScreenInfo getLoadedScreen() {
    checkInitialized();
    checkWorkerThread();
    return this.loadedScreen;
  }
}
