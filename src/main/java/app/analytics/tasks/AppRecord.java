/*
 * Holds the stored measurement state of one app, keyed by a non-empty appId, as public fields with
 * paired getters and setters. Each accessor first runs the RuntimeHost scheduler's worker-thread
 * check, so reads and writes all pass through that one thread's check. Setters compare the old and
 * new value and OR the difference into changed, so the flag records whether anything moved since
 * the last clearChanged, however many writes came between. A few setters add rules: two turn empty
 * strings into null, the event-name list is copied, and the bundle index wraps to 0 past
 * Integer.MAX_VALUE.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

public final class AppRecord {
    /**
     * Supplies the scheduler whose checkOnWorkerThread guards every accessor, and the logger that
     * receives the bundle index overflow warning.
     */
    public final RuntimeHost appMeasurement;
    /**
     * Checked non-empty in the constructor and never reassigned; it has no setter and labels the
     * overflow warning.
     */
    public final String appId;
    // set whenever a field changes value; cleared by clearChanged()
    public boolean changed;
    /**
     * The fields are public, so assigning one directly skips both the worker-thread check and the
     * changed flag; going through the setters keeps the flag accurate.
     */
    public String appInstanceId;
    public String firebaseInstanceId;
    /**
     * Holds a private copy made by setEnabledEventNames, but getEnabledEventNames returns this
     * same list, so edits to the returned list change the record without setting changed.
     */
    public List<String> enabledEventNames;
    /**
     * Boxed, so it can hold null as well as true and false.
     */
    public Boolean adPersonalization;
    public String gmpVersion;
    public String appName;
    public String appVersion;
    public String deepLink;
    public String gmpAppId;
    public boolean adsEnabled;
    public boolean analyticsEnabled;
    public boolean measurementEnabled;
    public long engagementTime;
    public long firstOpenCount;
    public long sessionCount;
    /**
     * incrementBundleIndex wraps it to 0 once it would pass Integer.MAX_VALUE, and setBundleIndex
     * refuses negatives.
     */
    public long bundleIndex;
    public long referrerTime;
    public long sessionTime;
    public long createdTime;
    public long lastUpdateTime;
    public long lastHandled;
    public long lastOpenTime;
    public long lastActiveTime;
    public long startTime;
    public long installTimestamp;
    public long eventCount;
    public long lastEventTime;
    public long retryCount;
    public String packageName;

    /**
     * Both arguments are validated before anything is stored, and the worker-thread check comes
     * after the assignments. changed starts at its default false, so a new record is not dirty
     * until a setter moves a value.
     */
    @WorkerThread
    public AppRecord(RuntimeHost appMeasurement, String str) {
        Preconditions.checkNotNull(appMeasurement);
        Preconditions.checkNotEmpty(str);
        this.appMeasurement = appMeasurement;
        this.appId = str;
        appMeasurement.getScheduler().checkOnWorkerThread();
    }

    /**
     * Only the flag is reset; field values are untouched. Because setters OR into the flag, a
     * value changed and then changed back still leaves it set: from 0, setSessionCount(5) then
     * setSessionCount(0) keeps changed true until this runs.
     */
    @WorkerThread
    public final void clearChanged() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed = false;
    }

    /**
     * Each getter runs the same worker-thread check as the setters and then returns the field as
     * stored, with no defaulting or copying.
     */
    @WorkerThread
    public final String getAppInstanceId() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.appInstanceId;
    }

    @WorkerThread
    public final String getAppVersion() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.appVersion;
    }

    @WorkerThread
    public final String getFirebaseInstanceId() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.firebaseInstanceId;
    }

    @WorkerThread
    public final boolean isMeasurementEnabled() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.measurementEnabled;
    }

    @WorkerThread
    public final void setAdPersonalization(Boolean bool) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // The |= keeps any earlier pending change: writing a value equal to the current one leaves
        // the flag as it was rather than clearing it. Most setters below follow this same pattern.
        this.changed |= !BundleConverter.areEqual(this.adPersonalization, bool);
        this.adPersonalization = bool;
    }

    @WorkerThread
    public final void setMeasurementEnabled(boolean measurementEnabled) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // Primitive fields compare with !=, while object fields go through
        // BundleConverter.areEqual instead.
        this.changed |= this.measurementEnabled != measurementEnabled;
        this.measurementEnabled = measurementEnabled;
    }

    @WorkerThread
    public final void setAppInstanceId(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= !BundleConverter.areEqual(this.appInstanceId, str);
        this.appInstanceId = str;
    }

    @WorkerThread
    public final void setEnabledEventNames(@Nullable List<String> list) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // When the new list equals the stored one the method returns early, so neither the flag
        // nor the stored list is replaced.
        if (BundleConverter.areEqual(this.enabledEventNames, list)) {
            return;
        }
        this.changed = true;
        // Copying the argument means later edits to the caller's list cannot alter the record
        // behind the changed flag; a null argument is stored as null.
        this.enabledEventNames = list != null ? new ArrayList<>(list) : null;
    }

    @WorkerThread
    public final String getAppId() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.appId;
    }

    @WorkerThread
    public final String getGmpVersion() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.gmpVersion;
    }

    @WorkerThread
    public final String getAppName() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.appName;
    }

    @WorkerThread
    public final long getInstallTimestamp() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.installTimestamp;
    }

    @WorkerThread
    public final long getStartTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.startTime;
    }

    @WorkerThread
    public final String getGmpAppId() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.gmpAppId;
    }

    @WorkerThread
    public final long getLastActiveTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.lastActiveTime;
    }

    @WorkerThread
    public final long getLastOpenTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.lastOpenTime;
    }

    @WorkerThread
    public final String getPackageNameValue() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.packageName;
    }

    @WorkerThread
    public final long getLastHandled() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.lastHandled;
    }

    /**
     * Advances the index by one without comparing, so it always sets changed, and resets it to 0
     * with a warning when the step would pass the int range.
     */
    @WorkerThread
    public final void incrementBundleIndex() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // Works in long, so adding one to Integer.MAX_VALUE does not wrap negative before the
        // comparison.
        long nextIndex = this.bundleIndex + 1;
        long newIndex = nextIndex;
        // Example: with bundleIndex at 2147483647 the next value is 2147483648, which exceeds
        // Integer.MAX_VALUE, so the warning is logged and the index becomes 0; from 41 it simply
        // becomes 42.
        if (nextIndex > Integer.MAX_VALUE) {
            this.appMeasurement.getLogger().getWarnLogger().log("Bundle index overflow. appId", RemoteLogger.wrapString(this.appId));
            newIndex = 0;
        }
        this.changed = true;
        this.bundleIndex = newIndex;
    }

    @WorkerThread
    public final long getBundleIndex() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.bundleIndex;
    }

    @WorkerThread
    public final long getSessionCount() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.sessionCount;
    }

    @WorkerThread
    public final long getLastUpdateTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.lastUpdateTime;
    }

    @WorkerThread
    public final long getReferrerTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.referrerTime;
    }

    @WorkerThread
    public final long getEventCount() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.eventCount;
    }

    @WorkerThread
    public final long getLastEventTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.lastEventTime;
    }

    @WorkerThread
    public final long getEngagementTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.engagementTime;
    }

    @WorkerThread
    public final long getRetryCount() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.retryCount;
    }

    @WorkerThread
    public final long getFirstOpenCount() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.firstOpenCount;
    }

    @WorkerThread
    public final void setFirebaseInstanceId(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // TextUtils.isEmpty is true for null and for "", so both are stored as null and an empty
        // id is kept the same way as an absent one.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.changed |= !BundleConverter.areEqual(this.firebaseInstanceId, str);
        this.firebaseInstanceId = str;
    }

    @WorkerThread
    public final void setAnalyticsEnabled(boolean analyticsEnabled) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.analyticsEnabled != analyticsEnabled;
        this.analyticsEnabled = analyticsEnabled;
    }

    @WorkerThread
    public final void setAppName(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= !BundleConverter.areEqual(this.appName, str);
        this.appName = str;
    }

    @WorkerThread
    public final long getCreatedTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.createdTime;
    }

    @WorkerThread
    public final long getSessionTime() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.sessionTime;
    }

    @WorkerThread
    public final String getDeepLink() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.deepLink;
    }

    /**
     * Returns the current link and clears it through setDeepLink, so the removal passes through
     * the same change tracking; a second call right after returns null.
     */
    @WorkerThread
    public final String takeDeepLink() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        String str = this.deepLink;
        setDeepLink(null);
        return str;
    }

    @WorkerThread
    public final boolean isAnalyticsEnabled() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.analyticsEnabled;
    }

    @WorkerThread
    public final boolean isAdsEnabled() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.adsEnabled;
    }

    @Nullable
    @WorkerThread
    public final List<String> getEnabledEventNames() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.enabledEventNames;
    }

    @WorkerThread
    public final Boolean getAdPersonalization() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        return this.adPersonalization;
    }

    @WorkerThread
    public final void setGmpVersion(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // Same rule as setFirebaseInstanceId: null and "" both become null before the compare.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.changed |= !BundleConverter.areEqual(this.gmpVersion, str);
        this.gmpVersion = str;
    }

    @WorkerThread
    public final void setAdsEnabled(boolean adsEnabled) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.adsEnabled != adsEnabled;
        this.adsEnabled = adsEnabled;
    }

    @WorkerThread
    public final void setGmpAppId(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= !BundleConverter.areEqual(this.gmpAppId, str);
        this.gmpAppId = str;
    }

    @WorkerThread
    public final void setAppVersion(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= !BundleConverter.areEqual(this.appVersion, str);
        this.appVersion = str;
    }

    /**
     * Timestamp and counter setters store any long as given, including 0 and negatives; only
     * setBundleIndex checks its range.
     */
    @WorkerThread
    public final void setStartTime(long startTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.startTime != startTime;
        this.startTime = startTime;
    }

    @WorkerThread
    public final void setInstallTimestamp(long installTimestamp) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.installTimestamp != installTimestamp;
        this.installTimestamp = installTimestamp;
    }

    @WorkerThread
    public final void setLastActiveTime(long lastActiveTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastActiveTime != lastActiveTime;
        this.lastActiveTime = lastActiveTime;
    }

    @WorkerThread
    public final void setLastOpenTime(long lastOpenTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastOpenTime != lastOpenTime;
        this.lastOpenTime = lastOpenTime;
    }

    @WorkerThread
    public final void setDeepLink(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= !BundleConverter.areEqual(this.deepLink, str);
        this.deepLink = str;
    }

    @WorkerThread
    public final void setLastHandled(long lastHandled) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastHandled != lastHandled;
        this.lastHandled = lastHandled;
    }

    @WorkerThread
    public final void setSessionCount(long sessionCount) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.sessionCount != sessionCount;
        this.sessionCount = sessionCount;
    }

    @WorkerThread
    public final void setBundleIndex(long bundleIndex) {
        // checkArgument runs before the thread check, so a negative index is refused on any
        // thread; a value above Integer.MAX_VALUE is accepted here, and the next
        // incrementBundleIndex resets it to 0.
        Preconditions.checkArgument(bundleIndex >= 0L);
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.bundleIndex != bundleIndex;
        this.bundleIndex = bundleIndex;
    }

    @WorkerThread
    public final void setLastUpdateTime(long lastUpdateTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastUpdateTime != lastUpdateTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    @WorkerThread
    public final void setReferrerTime(long referrerTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.referrerTime != referrerTime;
        this.referrerTime = referrerTime;
    }

    @WorkerThread
    public final void setLastEventTime(long lastEventTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastEventTime != lastEventTime;
        this.lastEventTime = lastEventTime;
    }

    @WorkerThread
    public final void setEventCount(long eventCount) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.eventCount != eventCount;
        this.eventCount = eventCount;
    }

    /**
     * These count setters replace the stored value; incrementBundleIndex is the only method here
     * that adds to a field itself.
     */
    @WorkerThread
    public final void setEngagementTime(long engagementTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.engagementTime != engagementTime;
        this.engagementTime = engagementTime;
    }

    @WorkerThread
    public final void setRetryCount(long retryCount) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.retryCount != retryCount;
        this.retryCount = retryCount;
    }

    @WorkerThread
    public final void setFirstOpenCount(long firstOpenCount) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.firstOpenCount != firstOpenCount;
        this.firstOpenCount = firstOpenCount;
    }

    @WorkerThread
    public final void setSessionTime(long sessionTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.sessionTime != sessionTime;
        this.sessionTime = sessionTime;
    }

    @WorkerThread
    public final void setCreatedTime(long createdTime) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.createdTime != createdTime;
        this.createdTime = createdTime;
    }

    /**
     * Unlike setFirebaseInstanceId and setGmpVersion, this and the other plain string setters keep
     * an empty string as given rather than turning it into null; the value is read back through
     * getPackageNameValue.
     */
    @WorkerThread
    public final void setPackageName(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= !BundleConverter.areEqual(this.packageName, str);
        this.packageName = str;
    }
}
