/*
 * Resolves measurement settings from three sources: defaults in MeasurementFlags, per-scope
 * strings from a replaceable ValueProvider, and boolean or string-array entries in the app's
 * manifest metadata. The typed getters look a value up by scope and flag name, parse it and pass
 * it to the flag. They fall back to the flag's default on a null scope, an empty lookup or a parse
 * failure. Single-flag getters only pick which flag to read. Metadata reads go through
 * loadMetaData, which logs and returns null on failure, and main-process and lite state are
 * computed once and cached in fields.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;
import com.google.android.gms.common.util.ProcessUtils;
import app.permission.CheckerProvider;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

public final class MetadataFlags extends DelegatingServiceContext {
    /**
     * Null until isLiteEnabled first runs; after that it holds the app_measurement_lite metadata
     * value, or FALSE when that key is absent.
     */
    public Boolean cachedLiteEnabled;
    /**
     * Null until isMainProcess resolves it under the instance lock; after that it is never reset.
     */
    public Boolean cachedMainProcess;
    @NonNull
    public ValueProvider valueSource = NullStringLookup.INSTANCE;

    /**
     * These static readers call getValue with null, so neither a scope nor the ValueProvider is
     * consulted.
     */
    public static String getDefaultAppId() {
        return MeasurementFlags.logTag.getValue(null);
    }

    public MetadataFlags(RuntimeHost appContext) {
        super(appContext);
        // Hands the host to MeasurementFlags during construction, before any flag is read through
        // this instance.
        MeasurementFlags.setContextHolder(appContext);
    }

    public static long getLongDefaultOne() {
        return MeasurementFlags.uploadMaxQueueTime.getValue(null).longValue();
    }

    public static long getLongDefaultTwo() {
        return MeasurementFlags.configCacheTime.getValue(null).longValue();
    }

    public static boolean getBooleanDefaultOne() {
        return MeasurementFlags.uploadDsidEnabled.getValue(null).booleanValue();
    }

    @WorkerThread
    public static boolean getBooleanDefaultTwo() {
        return MeasurementFlags.fetchConfigWithAdmobAppId.getValue(null).booleanValue();
    }

    /**
     * Fallback order: a null scope, then a null or empty lookup, then unparsable text all give
     * flag.getValue(null). Example: lookup "0.25" passes 0.25 to getValue, while "abc" throws
     * NumberFormatException and yields the default.
     */
    @WorkerThread
    public final double getDoubleFlag(String str, @NonNull Flag<Double> flag) {
        if (str == null) {
            return flag.getValue(null).doubleValue();
        }
        String lookup = this.valueSource.lookup(str, flag.getName());
        if (TextUtils.isEmpty(lookup)) {
            return flag.getValue(null).doubleValue();
        }
        try {
            return flag.getValue(Double.valueOf(Double.parseDouble(lookup))).doubleValue();
        } catch (NumberFormatException unused) {
            return flag.getValue(null).doubleValue();
        }
    }

    /**
     * Same fallback order as getDoubleFlag. Text beyond the long range, such as
     * "9223372036854775808", also fails to parse and yields the default.
     */
    @WorkerThread
    public final long getLongFlag(String str, @NonNull Flag<Long> flag) {
        if (str == null) {
            return flag.getValue(null).longValue();
        }
        String lookup = this.valueSource.lookup(str, flag.getName());
        if (TextUtils.isEmpty(lookup)) {
            return flag.getValue(null).longValue();
        }
        try {
            return flag.getValue(Long.valueOf(Long.parseLong(lookup))).longValue();
        } catch (NumberFormatException unused) {
            return flag.getValue(null).longValue();
        }
    }

    /**
     * Same pattern: "42" passes 42 to getValue, while "3000000000" overflows int, so parseInt
     * throws and the default is returned.
     */
    @WorkerThread
    public final int getIntFlag(String str, @NonNull Flag<Integer> flag) {
        if (str == null) {
            return flag.getValue(null).intValue();
        }
        String lookup = this.valueSource.lookup(str, flag.getName());
        if (TextUtils.isEmpty(lookup)) {
            return flag.getValue(null).intValue();
        }
        try {
            return flag.getValue(Integer.valueOf(Integer.parseInt(lookup))).intValue();
        } catch (NumberFormatException unused) {
            return flag.getValue(null).intValue();
        }
    }

    /**
     * No catch is needed because Boolean.parseBoolean never throws. Only "true", in any case,
     * gives true, so "1" or "yes" pass false to getValue rather than falling back to the default.
     */
    @WorkerThread
    public final boolean getBooleanFlag(String str, @NonNull Flag<Boolean> flag) {
        if (str == null) {
            return flag.getValue(null).booleanValue();
        }
        String lookup = this.valueSource.lookup(str, flag.getName());
        if (TextUtils.isEmpty(lookup)) {
            return flag.getValue(null).booleanValue();
        }
        return flag.getValue(Boolean.valueOf(Boolean.parseBoolean(lookup))).booleanValue();
    }

    public final void setValueSource(@NonNull ValueProvider valueProvider) {
        this.valueSource = valueProvider;
    }

    /**
     * Calls getConfig and discards its result, then returns a fixed constant that does not depend
     * on that call.
     */
    public final long getVersionCode() {
        getConfig();
        return 16250;
    }

    /**
     * Unlike the typed getters, this one passes the raw lookup to getValue without an emptiness
     * check, so an empty or null lookup reaches the flag as is.
     */
    @WorkerThread
    public final String getStringFlag(String str) {
        Flag<String> flag = MeasurementFlags.testStringFlag;
        if (str == null) {
            return flag.getValue(null);
        }
        return flag.getValue(this.valueSource.lookup(str, flag.getName()));
    }

    /**
     * This and the following single-flag getters each bind one MeasurementFlags entry to the
     * matching typed getter, using the caller's scope.
     */
    @WorkerThread
    public final boolean getBooleanFlagA(String str) {
        return getBooleanFlag(str, MeasurementFlags.internalLimitsInternalEventParams);
    }

    @WorkerThread
    public final int getIntValue(@Size(min = 1) String str) {
        return getIntFlag(str, MeasurementFlags.uploadMaxRealtimeEventsPerDay);
    }

    @WorkerThread
    public final boolean getBooleanFlagB(String str) {
        return getBooleanFlag(str, MeasurementFlags.testBooleanFlag);
    }

    @WorkerThread
    public final boolean getBooleanFlagC(String str) {
        return getBooleanFlag(str, MeasurementFlags.enableLoggingInstallReferrerCmpFromApk);
    }

    @WorkerThread
    public final boolean getBooleanFlagD(String str) {
        return getBooleanFlag(str, MeasurementFlags.resetAnalyticsPersistTime);
    }

    public final boolean getBooleanFlagE(String str) {
        return getBooleanFlag(str, MeasurementFlags.dynamicAudienceFilters);
    }

    @WorkerThread
    public final boolean getBooleanFlagF(String str) {
        return getBooleanFlag(str, MeasurementFlags.valueAndCurrencyParams);
    }

    @WorkerThread
    public final boolean getBooleanFlagG(String str) {
        return getBooleanFlag(str, MeasurementFlags.timeZoneOffsetEnabled);
    }

    @WorkerThread
    public final boolean getBooleanFlagH(String str) {
        return getBooleanFlag(str, MeasurementFlags.sessionNumberEnabled);
    }

    @WorkerThread
    public final boolean getBooleanFlagI(String str) {
        return getBooleanFlag(str, MeasurementFlags.immediateStartEnabledForeground);
    }

    @WorkerThread
    public final boolean getBooleanFlagJ(String str) {
        return getBooleanFlag(str, MeasurementFlags.backgroundSessionsEnabled);
    }

    @WorkerThread
    public final boolean getBooleanFlagK(String str) {
        return getBooleanFlag(str, MeasurementFlags.efficientEngagementReportingEnabled);
    }

    @WorkerThread
    public final boolean getBooleanFlagL(String str) {
        return getBooleanFlag(str, MeasurementFlags.sessionIdEnabled);
    }

    /**
     * Always reads with a null scope, so the ValueProvider is skipped and the flag's default
     * results.
     */
    public final boolean getBooleanDefault(Flag<Boolean> flag) {
        return getBooleanFlag(null, flag);
    }

    public final boolean getBooleanFlagValue(String key, Flag<Boolean> flag) {
        return getBooleanFlag(key, flag);
    }

    /**
     * Returns the raw metadata Boolean, keeping null for an absent key so callers can tell "unset"
     * from false.
     */
    public final Boolean getAnalyticsCollectionEnabled() {
        getConfig();
        return getMetaDataBoolean("firebase_analytics_collection_enabled");
    }

    /**
     * A missing key or a failed metadata load counts as not deactivated.
     */
    public final boolean isAnalyticsCollectionDeactivated() {
        getConfig();
        Boolean metaDataBoolean = getMetaDataBoolean("firebase_analytics_collection_deactivated");
        return metaDataBoolean != null && metaDataBoolean.booleanValue();
    }

    /**
     * Defaults to enabled: only an explicit false entry returns FALSE, while a missing key or a
     * failed load returns TRUE.
     */
    public final Boolean isAdIdCollectionEnabled() {
        release();
        Boolean metaDataBoolean = getMetaDataBoolean("google_analytics_adid_collection_enabled");
        if (metaDataBoolean == null || metaDataBoolean.booleanValue()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * The containsKey check matters because Bundle.getBoolean returns false for a missing key,
     * which would hide the difference between absent and false. An empty or null key is rejected
     * by Preconditions before any lookup.
     */
    @Nullable
    @VisibleForTesting
    public final Boolean getMetaDataBoolean(@Size(min = 1) String str) {
        Preconditions.checkNotEmpty(str);
        Bundle loadMetaData = loadMetaData();
        if (loadMetaData == null) {
            getLogger().getWarnLogger().logMessage("Failed to load metadata: Metadata bundle is null");
            return null;
        } else if (!loadMetaData.containsKey(str)) {
            return null;
        } else {
            return Boolean.valueOf(loadMetaData.getBoolean(str));
        }
    }

    /**
     * A missing PackageManager, a null ApplicationInfo or an unknown package each logs a warning
     * and returns null. A successful read can still return null when the app declares no metadata,
     * and callers treat that like a failure.
     */
    @Nullable
    @VisibleForTesting
    private final Bundle loadMetaData() {
        try {
            if (getContext().getPackageManager() == null) {
                getLogger().getWarnLogger().logMessage("Failed to load metadata: PackageManager is null");
                return null;
            }
            ApplicationInfo applicationInfo = CheckerProvider.getInstance(getContext()).getApplicationInfo(getContext().getPackageName(), 128);
            if (applicationInfo == null) {
                getLogger().getWarnLogger().logMessage("Failed to load metadata: ApplicationInfo is null");
                return null;
            }
            return applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            getLogger().getWarnLogger().log("Failed to load metadata: Package name not found", e);
            return null;
        }
    }

    @Nullable
    @VisibleForTesting
    public final List<String> getMetaDataStringList(@Size(min = 1) String str) {
        Preconditions.checkNotEmpty(str);
        Bundle loadMetaData = loadMetaData();
        Integer num = null;
        // num stays null when the load fails or the key is absent, and both cases return null
        // below.
        if (loadMetaData == null) {
            getLogger().getWarnLogger().logMessage("Failed to load metadata: Metadata bundle is null");
        } else if (loadMetaData.containsKey(str)) {
            num = Integer.valueOf(loadMetaData.getInt(str));
        }
        if (num == null) {
            return null;
        }
        try {
            // The metadata value is the id of a string-array resource
            String[] stringArray = getContext().getResources().getStringArray(num);
            if (stringArray == null) {
                return null;
            }
            // Arrays.asList gives a fixed-size list view of the array, so callers cannot add or
            // remove entries.
            return Arrays.asList(stringArray);
        } catch (Resources.NotFoundException e) {
            getLogger().getWarnLogger().log("Failed to load string array from metadata: resource not found", e);
            return null;
        }
    }

    /**
     * True only for the exact string "1". A null lookup or "true" gives false, because equals is
     * called on the literal.
     */
    public final boolean isEventSamplingEnabled(String str) {
        return "1".equals(this.valueSource.lookup(str, "measurement.event_sampling_enabled"));
    }

    /**
     * Double-checked: the field is tested again inside the lock so only one thread computes it.
     * The process counts as main when the declared processName equals the current process name,
     * and a null processName gives false.
     */
    public final boolean isMainProcess() {
        if (this.cachedMainProcess == null) {
            synchronized (this) {
                if (this.cachedMainProcess == null) {
                    ApplicationInfo applicationInfo = getContext().getApplicationInfo();
                    String currentProcessName = ProcessUtils.getMyProcessName();
                    if (applicationInfo != null) {
                        String processName = applicationInfo.processName;
                        boolean isMain = true;
                        if (processName == null || !processName.equals(currentProcessName)) {
                            isMain = false;
                        }
                        this.cachedMainProcess = Boolean.valueOf(isMain);
                    }
                    // Reached only when ApplicationInfo was null. The method then assumes the main
                    // process and logs a warning.
                    if (this.cachedMainProcess == null) {
                        this.cachedMainProcess = Boolean.TRUE;
                        getLogger().getWarnLogger().logMessage("My process not in the list of running processes");
                    }
                }
            }
        }
        return this.cachedMainProcess.booleanValue();
    }

    /**
     * Returns false only when the cached metadata value is false and delegate.isLite() is true.
     * For example, metadata true gives true whatever isLite returns.
     */
    @WorkerThread
    public final boolean isLiteEnabled() {
        boolean liteEnabled;
        // The metadata is read on the first call only; later calls reuse the cached Boolean.
        if (this.cachedLiteEnabled == null) {
            Boolean metaDataBoolean = getMetaDataBoolean("app_measurement_lite");
            this.cachedLiteEnabled = metaDataBoolean;
            if (metaDataBoolean == null) {
                this.cachedLiteEnabled = Boolean.FALSE;
            }
        }
        if (!this.cachedLiteEnabled.booleanValue() && delegate.isLite()) {
            liteEnabled = false;
        } else {
            liteEnabled = true;
        }
        return liteEnabled;
    }

    // Reads the debug app system property through reflection
    public final String getDebugAppProperty() {
        // Each of the four caught failures is logged and falls through to the final return, so the
        // caller gets "" instead of an exception.
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, "debug.firebase.analytics.app", "");
        } catch (ClassNotFoundException e) {
            getLogger().getWarnLogger().log("Could not find SystemProperties class", e);
        } catch (NoSuchMethodException e2) {
            getLogger().getWarnLogger().log("Could not find SystemProperties.get() method", e2);
        } catch (IllegalAccessException e3) {
            getLogger().getWarnLogger().log("Could not access SystemProperties.get()", e3);
        } catch (InvocationTargetException e4) {
            getLogger().getWarnLogger().log("SystemProperties.get() threw an exception", e4);
        }
        return "";
    }

    /**
     * Same rule as isEventSamplingEnabled: only the exact value "1" enables it.
     */
    public final boolean isGaiaCollectionEnabled(String key) {
        return "1".equals(this.valueSource.lookup(key,"gaia_collection_enabled"));
    }
}
