package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-app record whose accessors all assert they run on the scheduler's worker thread. Setters
 * raise changed only when the new value differs from the stored one.
 */
public final class AppRecord {
    public final RuntimeHost appMeasurement;
    public final String appId;
    // set whenever a field changes value; cleared by clearChanged()
    public boolean changed;
    /**
     * Fields are public, but writing them directly skips both the thread check and the changed
     * flag. Go through the setters.
     */
    public String appInstanceId;
    public String firebaseInstanceId;
    public List<String> enabledEventNames;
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

    @WorkerThread
    public AppRecord(RuntimeHost appMeasurement, String str) {
        // A null host or an empty appId fails here, before anything is stored.
        Preconditions.checkNotNull(appMeasurement);
        Preconditions.checkNotEmpty(str);
        this.appMeasurement = appMeasurement;
        this.appId = str;
        appMeasurement.getScheduler().checkOnWorkerThread();
    }

    @WorkerThread
    public final void clearChanged() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // This is the only place changed returns to false. Setters OR into it, so restoring an old
        // value after a real change leaves it true.
        this.changed = false;
    }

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
        // adPersonalization is a Boolean and may be set to null.
        this.changed |= !BundleConverter.areEqual(this.adPersonalization, bool);
        this.adPersonalization = bool;
    }

    @WorkerThread
    public final void setMeasurementEnabled(boolean z) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.measurementEnabled != z;
        this.measurementEnabled = z;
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
        // Equal lists return before changed is touched.
        if (BundleConverter.areEqual(this.enabledEventNames, list)) {
            return;
        }
        this.changed = true;
        // A copy is stored, so later edits to the caller's list neither reach this record nor slip
        // past changed.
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

    @WorkerThread
    public final void incrementBundleIndex() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // Wraps past the int range. For example, 2147483647 increments to 2147483648, which is
        // reset to 0 with a warning.
        long j = this.bundleIndex + 1;
        long j2 = j;
        if (j > 2147483647L) {
            this.appMeasurement.getLogger().getWarnLogger().log("Bundle index overflow. appId", RemoteLogger.wrapString(this.appId));
            j2 = 0;
        }
        // Set unconditionally because the new value differs from the old in every case: one
        // higher, or wrapped to 0.
        this.changed = true;
        this.bundleIndex = j2;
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
        // An empty string is stored as null, so "" and null count as the same value and never
        // raise changed against each other.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.changed |= !BundleConverter.areEqual(this.firebaseInstanceId, str);
        this.firebaseInstanceId = str;
    }

    @WorkerThread
    public final void setAnalyticsEnabled(boolean z) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.analyticsEnabled != z;
        this.analyticsEnabled = z;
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

    @WorkerThread
    public final String takeDeepLink() {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        // Read-and-clear returns the link once. Clearing through the setter raises changed when a
        // link was present.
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
        // Returns the stored list, not a copy, so edits made through it do not raise changed.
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
        // Same empty-to-null rule as setFirebaseInstanceId.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.changed |= !BundleConverter.areEqual(this.gmpVersion, str);
        this.gmpVersion = str;
    }

    @WorkerThread
    public final void setAdsEnabled(boolean z) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.adsEnabled != z;
        this.adsEnabled = z;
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

    @WorkerThread
    public final void setStartTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.startTime != j;
        this.startTime = j;
    }

    @WorkerThread
    public final void setInstallTimestamp(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.installTimestamp != j;
        this.installTimestamp = j;
    }

    @WorkerThread
    public final void setLastActiveTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastActiveTime != j;
        this.lastActiveTime = j;
    }

    @WorkerThread
    public final void setLastOpenTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastOpenTime != j;
        this.lastOpenTime = j;
    }

    @WorkerThread
    public final void setDeepLink(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= !BundleConverter.areEqual(this.deepLink, str);
        this.deepLink = str;
    }

    @WorkerThread
    public final void setLastHandled(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastHandled != j;
        this.lastHandled = j;
    }

    @WorkerThread
    public final void setSessionCount(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.sessionCount != j;
        this.sessionCount = j;
    }

    @WorkerThread
    public final void setBundleIndex(long j) {
        // Negative indexes are rejected before the thread check. From a non-negative start,
        // incrementBundleIndex keeps the value within 0..2147483647.
        Preconditions.checkArgument(j >= 0L);
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.bundleIndex != j;
        this.bundleIndex = j;
    }

    @WorkerThread
    public final void setLastUpdateTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastUpdateTime != j;
        this.lastUpdateTime = j;
    }

    @WorkerThread
    public final void setReferrerTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.referrerTime != j;
        this.referrerTime = j;
    }

    @WorkerThread
    public final void setLastEventTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastEventTime != j;
        this.lastEventTime = j;
    }

    @WorkerThread
    public final void setEventCount(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.eventCount != j;
        this.eventCount = j;
    }

    @WorkerThread
    public final void setEngagementTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.engagementTime != j;
        this.engagementTime = j;
    }

    @WorkerThread
    public final void setRetryCount(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.retryCount != j;
        this.retryCount = j;
    }

    @WorkerThread
    public final void setFirstOpenCount(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.firstOpenCount != j;
        this.firstOpenCount = j;
    }

    @WorkerThread
    public final void setSessionTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.sessionTime != j;
        this.sessionTime = j;
    }

    @WorkerThread
    public final void setCreatedTime(long j) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= this.createdTime != j;
        this.createdTime = j;
    }

    @WorkerThread
    public final void setPackageName(String str) {
        this.appMeasurement.getScheduler().checkOnWorkerThread();
        this.changed |= !BundleConverter.areEqual(this.packageName, str);
        this.packageName = str;
    }
}
