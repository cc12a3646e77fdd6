/*
 * Keeps analytics state in one private SharedPreferences file. It has typed LongPref, BooleanPref
 * and StringPref fields bound to named keys, explicit getters and setters for collection settings
 * and app ids, and an in-memory advertising-id cache. initialize must run first, to open the file
 * and create the health monitor. Afterwards most accessors go through getPreferences, which
 * asserts the worker thread and the initialized state before returning the handle. Tri-state
 * getters return null for keys never written, so callers can tell unset from false.
 */
package app.analytics.tasks;

import app.ads.flags.AdIdClient;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class PreferenceStore extends BaseComponent {

  @VisibleForTesting
  public static final Pair<String, Long> defaultAdIdPair = new Pair<>("", 0L);

  /**
   * Assigned only in initialize and null before it; the typed pref fields and all getters depend
   * on it.
   */
  public SharedPreferences prefs;
  public SampleStore healthMonitor;
  /**
   * Clock time in millis until which cachedAdId is returned without a new lookup.
   */
  public long adIdExpiry;
  public String cachedAdId;
  /**
   * Limit-ad-tracking flag from the last successful lookup; kept unchanged when a lookup fails or
   * returns no info.
   */
  public boolean adId_isLAT;
  /**
   * Read before the marker is written, so it is false only on the run that first opens the file.
   */
  public boolean hasBeenOpened;
  public final LongPref lastUpload = new LongPref(this, "last_upload", 0L);
  public final LongPref lastUploadAttempt = new LongPref(this, "last_upload_attempt", 0L);
  public final LongPref backoff = new LongPref(this, "backoff", 0L);
  public final LongPref lastDeleteStale = new LongPref(this, "last_delete_stale", 0L);
  public final LongPref timeBeforeStart = new LongPref(this, "time_before_start", 10000L);
  /**
   * Session length limit in millis, 1800000 (30 minutes) unless overwritten; compared against
   * lastPauseTime in isSessionExpired.
   */
  public final LongPref sessionTimeout = new LongPref(this, "session_timeout", 1800000L);
  public final BooleanPref startNewSession = new BooleanPref(this, "start_new_session", true);
  public final LongPref lastPauseTime = new LongPref(this, "last_pause_time", 0L);
  public final LongPref timeActive = new LongPref(this, "time_active", 0L);
  public final StringPref nonPersonalizedAds = new StringPref(this, "non_personalized_ads", null);
  public final BooleanPref useDynamiteApi = new BooleanPref(this, "use_dynamite_api", false);
  public final BooleanPref allowRemoteDynamite = new BooleanPref(this, "allow_remote_dynamite", false);
  public final LongPref midnightOffset = new LongPref(this, "midnight_offset", 0L);
  public final LongPref firstOpenTime = new LongPref(this, "first_open_time", 0L);
  public final LongPref appInstallTime = new LongPref(this, "app_install_time", 0L);
  public final StringPref appInstanceId = new StringPref(this, "app_instance_id", null);
  public BooleanPref appBackgrounded = new BooleanPref(this, "app_backgrounded", false);
  public LongPref deepLinkLastRetrieved = new LongPref(this, "deep_link_last_retrieved", -1L);

  public PreferenceStore(RuntimeHost context) {
    super(context);
  }

  /**
   * Static route to the private getter, so callers outside the class get the same thread and
   * initialization checks.
   */
  public static SharedPreferences preferencesOf(PreferenceStore store) {
    return store.getPreferences();
  }

  @WorkerThread
  private final SharedPreferences getPreferences() {
    checkWorkerThread();
    checkInitialized();
    return this.prefs;
  }

  /**
   * Expired only when strictly more than the timeout has passed since the last pause. Example:
   * timeout 1800000, last pause 1000000, now 2900000 gives 1100000 > 1000000, so expired; at now
   * 2800000 it is not.
   */
  public final boolean isSessionExpired(long currentTime) {
    return currentTime - this.sessionTimeout.getValue() > this.lastPauseTime.getValue();
  }

  @WorkerThread
  public final String hashedAdvertisingId(String originId) {
    checkWorkerThread();
    // Goes through the cache, so repeated calls within the cache window hash the same id without a
    // new lookup.
    String advertisingId = getAdvertisingIdInfo(originId).first;
    MessageDigest digest = BundleConverter.getMd5Digest();
    // Returns null when no MD5 digest is available. BigInteger(1, …) treats the 16 digest bytes as
    // a positive number and %032X pads it to 32 uppercase hex digits, so leading zero bytes are
    // kept.
    return digest == null ? null
        : String.format(Locale.US, "%032X", new Object[]{new BigInteger(1, digest.digest(advertisingId.getBytes()))});
  }

  @WorkerThread
  public final void setMeasurementEnabled(boolean enabled) {
    checkWorkerThread();
    getLogger().getDebugLogger().log("Setting measurementEnabled", enabled);
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putBoolean("measurement_enabled", enabled);
    // apply updates the in-memory map at once and writes to disk asynchronously, as do the other
    // setters here.
    editor.apply();
  }

  @Override
  @WorkerThread
  public final void initialize() {
    // Mode 0 opens the file private to the app; the same file backs every pref field.
    this.prefs = getContext().getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    this.hasBeenOpened = this.prefs.getBoolean("has_been_opened", false);
    if (!this.hasBeenOpened) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putBoolean("has_been_opened", true);
      editor.apply();
    }

    // Negative sample periods from the flag are clamped to zero.
    this.healthMonitor = new SampleStore(this, "health_monitor",
        Math.max(0L, MeasurementFlags.monitoringSamplePeriodMillis.getValue(null)));
  }

  @WorkerThread
  @NonNull
  public final Pair<String, Boolean> getAdvertisingIdInfo(String originId) {
    checkWorkerThread();
    long now = getClock().currentTimeMillis();
    // Served from cache only while now is before the expiry; an empty cached id still counts as
    // cached.
    if (this.cachedAdId != null && now < this.adIdExpiry) {
      return new Pair<>(this.cachedAdId, this.adId_isLAT);
    }
    // Expiry is set before the lookup, so a failed or empty lookup is also cached for the full
    // window instead of retried on every call.
    this.adIdExpiry = now + getFlags().getLongFlag(originId, MeasurementFlags.adIdCacheTime);
    AdIdClient.setInProgress(true);
    try {
      AdIdClient.AdIdInfo adIdInfo = AdIdClient.getAdIdInfo(getContext());
      if (adIdInfo != null) {
        this.cachedAdId = adIdInfo.getId();
        this.adId_isLAT = adIdInfo.isLimitAdTrackingEnabled();
      }
      // A lookup that yields no id leaves the empty string, so callers always get a non-null first
      // element.
      if (this.cachedAdId == null) {
        this.cachedAdId = "";
      }
    } catch (Exception e) {
      getLogger().getErrorLogger().log("Unable to get advertising id", e);
      this.cachedAdId = "";
    }

    // Runs after both the success path and the caught exception.
    AdIdClient.setInProgress(false);
    return new Pair<>(this.cachedAdId, this.adId_isLAT);
  }

  @WorkerThread
  public final void setAdmobAppId(String appId) {
    checkWorkerThread();
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putString("admob_app_id", appId);
    editor.apply();
  }

  @WorkerThread
  public final void setGmpAppId(String appId) {
    checkWorkerThread();
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putString("gmp_app_id", appId);
    editor.apply();
  }

  @WorkerThread
  public final boolean isMeasurementEnabled(boolean defaultValue) {
    checkWorkerThread();
    return getPreferences().getBoolean("measurement_enabled", defaultValue);
  }

  @WorkerThread
  public final void setUseService(boolean useService) {
    checkWorkerThread();
    getLogger().getDebugLogger().log("Setting useService", useService);
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putBoolean("use_service", useService);
    editor.apply();
  }

  @WorkerThread
  public final void setDeferredAnalyticsCollection(boolean deferredAnalytics) {
    checkWorkerThread();
    getLogger().getDebugLogger().log("Updating deferred analytics collection", deferredAnalytics);
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putBoolean("deferred_analytics_collection", deferredAnalytics);
    editor.apply();
  }

  @WorkerThread
  public final String getGmpAppId() {
    checkWorkerThread();
    return getPreferences().getString("gmp_app_id", null);
  }

  @WorkerThread
  public final Boolean getMeasurementEnabled() {
    checkWorkerThread();
    // Null when the key was never written; otherwise the stored value, so the default passed to
    // getBoolean is never used.
    return !getPreferences().contains("measurement_enabled") ? null
        : getPreferences().getBoolean("measurement_enabled", true);
  }

  @WorkerThread
  public final String getAdmobAppId() {
    checkWorkerThread();
    return getPreferences().getString("admob_app_id", null);
  }

  @WorkerThread
  public final Boolean getUseService() {
    checkWorkerThread();
    return !getPreferences().contains("use_service") ? null
        : getPreferences().getBoolean("use_service", false);
  }

  @WorkerThread
  public final void clearCollectionPreferences() {
    checkWorkerThread();
    getLogger().getDebugLogger().logMessage("Clearing collection preferences.");
    // Both branches wipe every key in the file and then write measurement_enabled back only if it
    // had been set, so that one setting outlives the clear. The clear is applied before the
    // write-back, so the restored value is not erased.
    if (getFlags().getBooleanDefault(MeasurementFlags.initParamsControlEnabled)) {
      Boolean enabled = getMeasurementEnabled();
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.clear();
      editor.apply();
      if (enabled != null) {
        setMeasurementEnabled(enabled);
      }
    }
    else {
      boolean hadToSet = getPreferences().contains("measurement_enabled");
      boolean enabled = true;
      if (hadToSet) {
        enabled = isMeasurementEnabled(true);
      }
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.clear();
      editor.apply();
      if (hadToSet) {
        setMeasurementEnabled(enabled);
      }

    }
  }

  @WorkerThread
  public final String updatePreviousOsVersion() {
    checkWorkerThread();
    // Read before any update, so the caller receives the version recorded by an earlier run.
    String previousOsVersion = getPreferences().getString("previous_os_version", null);
    getEnvironmentInfo().ensureReady();
    String currentOsVersion = Build.VERSION.RELEASE;
    // Only a non-empty, changed release is stored. Example: stored "12", device "13" returns "12"
    // and stores "13"; a second call then returns "13" and writes nothing.
    if (!TextUtils.isEmpty(currentOsVersion) && !currentOsVersion.equals(previousOsVersion)) {
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.putString("previous_os_version", currentOsVersion);
      editor.apply();
    }

    return previousOsVersion;
  }

  @WorkerThread
  public final boolean isDeferredAnalyticsCollection() {
    checkWorkerThread();
    return getPreferences().getBoolean("deferred_analytics_collection", false);
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @WorkerThread
  public final boolean isDeferredAnalyticsCollectionSet() {
    // True when the key was ever written, whatever its value. Reads the prefs field directly, so
    // initialize must already have run.
    return this.prefs.contains("deferred_analytics_collection");
  }
}
