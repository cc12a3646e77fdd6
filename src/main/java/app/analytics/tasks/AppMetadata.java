/*
 * Collects the host app's identity and analytics settings, then packs them into a parcelable
 * app-info object for the measurement service. initialize() reads the package name, installer,
 * version and label from PackageManager, works out whether collection is enabled from the
 * GoogleServices status and flags, loads the Google app id and AdMob id, validates a
 * safelisted-event list from metadata and records whether the app is an instant app. The getters
 * call ensureInitialized before reading these fields. buildParams must run on a worker thread
 * after initialization; it merges the fields with current flags and delegate state, and newAppInfo
 * writes everything into a Parcel and reads it back through the target type's CREATOR.
 */
package app.analytics.tasks;

import com.google.android.gms.common.api.internal.GoogleServices;
import app.auth.internal.ResourceLookup;
import app.permission.InstantAppCheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.measurement.internal.zzn;

import java.util.Iterator;
import java.util.List;

public final class AppMetadata extends BaseMeasurementComponent {
    /**
     * Set to "" in initialize. It then takes the delegate's app instance id when the delegate's
     * origin is "am", and is replaced by the "admob_app_id" string resource whenever a non-empty
     * Google app id is found.
     */
    public String admobAppId;
    /**
     * Install time from the executor. initialize resets it to 0; buildParams fetches it on first
     * use and keeps it for later calls.
     */
    public long appStartupTime;
    /**
     * Holds PackageInfo.versionCode, or Integer.MIN_VALUE when the package info couldn't be read.
     */
    public int appVersionHash;
    public String appVersionString;
    /**
     * Null unless the safelist flag is on for this app and the metadata list passed validation.
     */
    public List<String> safelistedEventList;
    public String appPackageId;
    /**
     * 1 for an instant app, otherwise 0. It is also 0 when PackageManager is null or the SDK is
     * below 16.
     */
    public int restrictedType;
    /**
     * Holds GoogleServices.getGoogleAppId(), or "" when that id is empty or the call throws.
     */
    public String firebaseInstanceId;
    /**
     * Given by the constructor and never recomputed; buildParams sends it as the clientVersion
     * field (22).
     */
    public long instrumentationId;
    /**
     * This is the installer package reported by PackageManager, "manual_install" when none is
     * reported, or "" for com.android.vending. It stays "unknown" if PackageManager is null or the
     * lookup throws.
     */
    public String installerPackageName;
    public String appName;
    /**
     * Set to 0 by initialize; buildParams sends it as field 13.
     */
    public long timestamp;

    public AppMetadata(RuntimeHost host, long startupTime) {
        super(host);
        this.instrumentationId = startupTime;
    }

    /**
     * Reaches the analytics library only by reflection. It loads the class by name through the
     * app's class loader, calls its static getInstance(Context), then calls
     * getFirebaseInstanceId() on the result. Every failure path returns null, and the two failing
     * reflective calls also log a warning.
     */
    @WorkerThread
    @VisibleForTesting
    private final String fetchFirebaseInstanceId() {
        Class<?> firebaseAnalytics;
        
        try {
            firebaseAnalytics = getContext().getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics");

        } catch (ClassNotFoundException e) {
            // Firebase Analytics is not available.
            return null;
        }
        
        if (firebaseAnalytics == null){
            return null;
        }
        
        Object fa;
        
        try {
            // getInstance is static, so invoke gets null as its receiver.
            fa = firebaseAnalytics.getDeclaredMethod("getInstance", new Class[]{Context.class}).invoke(null, new Object[]{getContext()});
        }catch (Exception ex){
            getLogger().getWarnLoggerDirect().logMessage("Failed to obtain Firebase Analytics instance");
            return null;
        }
        
        if (fa == null){
            return null;
        }
        
        try {
            // The cast raises ClassCastException if the method returns something other than a
            // String, and the catch below handles it like any other failure.
            return (String) firebaseAnalytics.getDeclaredMethod("getFirebaseInstanceId", new Class[0]).invoke(fa, new Object[0]);
            
        }catch (Exception ex){
            getLogger().getWarnLoggerCompact().logMessage("Failed to retrieve Firebase Instance Id");
            return null;
        }   
    }

    /**
     * Fills all public fields from PackageManager, GoogleServices, the flags and the delegate. The
     * getters and buildParams read these fields only after ensureInitialized or checkInitialized.
     */
    @Override
    public final void initialize() {
        String packageName = getContext().getPackageName();
        PackageManager packageManager = getContext().getPackageManager();
        // These defaults are what gets stored when PackageManager is null or its lookups fail.
        String unknownValue = "Unknown";
        int versionCode = Integer.MIN_VALUE;
        String installer = "unknown";
        String versionName = unknownValue;
        String appLabel = versionName;

        if (packageManager == null) {
            getLogger().getErrorLogger().log("PackageManager is null, app identity information might be inaccurate. appId", RemoteLogger.wrapString(packageName));
        } else {
            try {
                // The platform throws IllegalArgumentException for a package it doesn't know.
                // installer then stays "unknown" rather than null, so the branch below leaves it
                // alone.
                installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                getLogger().getErrorLogger().log("Error retrieving app installer package name. appId", RemoteLogger.wrapString(packageName));
            }

            // A null installer means the platform recorded none, and it is reported as
            // "manual_install".
            if (installer == null) {
                installer = "manual_install";

            } else if ("com.android.vending".equals(installer)) {
                // Play Store installs are reported with an empty installer name.
                installer = "";
            }

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    // An empty or null label is stored as "Unknown", so appName is never empty
                    // when package info was found.
                    appLabel = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                }

            } catch (PackageManager.NameNotFoundException e) {
                    // appLabel still holds the "Unknown" default here, because getPackageInfo
                    // throws before the label is read.
                    getLogger().getErrorLogger().logValue("Error retrieving package info. appId, appName", RemoteLogger.wrapString(packageName), appLabel);
            }
        }

        this.appPackageId = packageName;
        this.installerPackageName = installer;
        this.appVersionString = versionName;
        this.appVersionHash = versionCode;
        this.appName = appLabel;
        // Cleared so that buildParams looks up the install time again after each initialize.
        this.appStartupTime = 0;
        
        getConfig();

        // serviceInitialized is also true when the delegate already has an app instance id with
        // origin "am". The non-short-circuit | evaluates both sides every time.
        Status status = GoogleServices.initialize(getContext());
        boolean collectionEnabled = true;
        boolean serviceInitialized = (status != null && status.isSuccess())
                | (!TextUtils.isEmpty(delegate.getAppInstanceId()) && "am".equals(delegate.getOrigin()));
        
        if (!serviceInitialized) {
            if (status == null) {
                getLogger().getErrorLogger().logMessage("GoogleService failed to initialize (no status)");
            } else {
                getLogger().getErrorLogger().logValue("GoogleService failed to initialize, status", status.getStatusCode(), status.getStatusMessage());
            }
        }

        boolean measurementEnabled = false;
        
        if (serviceInitialized) {
            // Precedence: the deactivated flag wins first, then an explicit
            // collection_enabled=false. Collection is enabled when the flag was given (so true) or
            // measurement isn't explicitly disabled; otherwise it is disabled. Example: flag unset
            // and google_app_measurement_enable=0 reaches the last branch. The result only feeds
            // measurementEnabled, which gates the verbose log further down.
            Boolean collectionFlag = getFlags().getAnalyticsCollectionEnabled();

            if (getFlags().isAnalyticsCollectionDeactivated()) {
                collectionEnabled = false;
                if (delegate.isVerboseLogging()) {
                    getLogger().getInfoLogger().logMessage("Collection disabled with firebase_analytics_collection_deactivated=1");
                }
                
            } else if (collectionFlag != null && !collectionFlag) {
                collectionEnabled = false;
                if (delegate.isVerboseLogging()) {
                    getLogger().getInfoLogger().logMessage("Collection disabled with firebase_analytics_collection_enabled=0");
                }
                
            } else if (collectionFlag != null || !GoogleServices.isMeasurementExplicitlyDisabled()) {
                getLogger().getVerboseLogger().logMessage("Collection enabled");
                
            } else {
                collectionEnabled = false;
                getLogger().getInfoLogger().logMessage("Collection disabled with google_app_measurement_enable=0");
            }
            
            measurementEnabled = collectionEnabled;
        }

        // Both ids start empty, so a failing lookup below leaves "" rather than an earlier value.
        this.firebaseInstanceId = "";
        this.admobAppId = "";

        this.timestamp = 0L;
        
        getConfig();

        // This is the same test as the second half of serviceInitialized; here it seeds
        // admobAppId.
        if (!TextUtils.isEmpty(delegate.getAppInstanceId()) && "am".equals(delegate.getOrigin())) {
            this.admobAppId = delegate.getAppInstanceId();
        }

        try {
            // A non-empty Google app id also replaces admobAppId with the "admob_app_id" string
            // resource, overriding the delegate value set above.
            String googleAppId = GoogleServices.getGoogleAppId();
            this.firebaseInstanceId = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
            
            if (!TextUtils.isEmpty(googleAppId)) {
                this.admobAppId = new ResourceLookup(getContext()).getStringByName("admob_app_id");
            }
            
            if (measurementEnabled) {
                getLogger().getVerboseLogger().logValue("App package, google app id", this.appPackageId, this.firebaseInstanceId);
            }
        } catch (IllegalStateException e) {
                // On IllegalStateException each id keeps whatever was assigned before the throw.
                getLogger().getErrorLogger().logValue("getGoogleAppId or isMeasurementEnabled failed with exception. appId", RemoteLogger.wrapString(packageName), e);
        }

        // Cleared first, so a disabled flag or a rejected list leaves null rather than an earlier
        // list.
        this.safelistedEventList = null;
        
        if (getFlags().getBooleanFlagValue(this.appPackageId, MeasurementFlags.collectionEventSafelist)) {  
            getConfig();
            List<String> metaDataStringList = getFlags().getMetaDataStringList("analytics.safelisted_events");
            // A missing list is accepted; an empty list or any invalid event name rejects it.
            boolean safelistValid = true;
            
            // A null list keeps safelistValid true and stores null. If validateEventName rejects,
            // say, the second entry, the loop stops there and the whole list is dropped, not only
            // that entry.
            if (metaDataStringList != null){
                if (metaDataStringList.size() == 0) {
                    getLogger().getWarnLogger().logMessage("Safelisted event list cannot be empty. Ignoring");
                    safelistValid = false;
                    
                } else {
                    Iterator<String> it = metaDataStringList.iterator();
                    
                    while (true) {
                        if (it.hasNext()) {
                            String eventName = it.next();
                            
                            if (!getExecutor().validateEventName("safelisted event", eventName)) {
                                safelistValid = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }

            }

            if (safelistValid) {
                this.safelistedEventList = metaDataStringList;
            } 
        }


        // Instant-app status is checked only on SDK 16 and above with a PackageManager available;
        // every other case records 0.
        if (Build.VERSION.SDK_INT >= 16) {
            if (packageManager != null) {
                this.restrictedType = InstantAppCheck.isInstantApp(getContext()) ? 1 : 0;
            } else {
                this.restrictedType = 0;
            }
        } else {
            this.restrictedType = 0;
        }
    }

    /**
     * This getter and the next two call ensureInitialized before reading their field.
     */
    public final String getAppId() {
        ensureInitialized();
        return this.appPackageId;
    }

    public final String getGoogleAppId() {
        ensureInitialized();
        return this.firebaseInstanceId;
    }

    public final String getAdmobAppId() {
        ensureInitialized();
        return this.admobAppId;
    }

    /**
     * Guarded by checkWorkerThread and checkInitialized. str is passed through unchanged as the
     * healthMonitor argument (field 8).
     */
    @WorkerThread
    public final zzn buildParams(String str) {
        boolean adTrackingAllowed;

        checkWorkerThread();
        checkInitialized();

        String appId = getAppId();
        String googleAppId = getGoogleAppId();

        ensureInitialized();
        String versionName = this.appVersionString;

        long appVersion = getVersionCode();
        ensureInitialized();
        String installer = this.installerPackageName;

        long configVersion = getFlags().getVersionCode();

        ensureInitialized();

        checkWorkerThread();

        // The install time is fetched lazily and cached in the field; a later initialize resets it
        // to 0, which forces another lookup.
        if (this.appStartupTime == 0) {
            this.appStartupTime = this.delegate.getExecutor().getInstallTime(getContext(), getContext().getPackageName());
        }

        long appStartupTime = this.appStartupTime;
        boolean isCollectionEnabled = this.delegate.isCollectionEnabled();

        // adTrackingAllowed is the inverse of the dispatcher's adId_isLAT.
        if (getDispatcher().adId_isLAT) {
            adTrackingAllowed = false;
        } else {
            adTrackingAllowed = true;
        }

        checkWorkerThread();
        checkInitialized();

        String appInstanceId = null;
        
        // The reflective instance-id lookup runs only while collection is enabled; otherwise null
        // is sent.
        if (this.delegate.isCollectionEnabled()) {
            appInstanceId = fetchFirebaseInstanceId();
        }

        ensureInitialized();

        long timestamp = this.timestamp;
        long creationTimestamp = this.delegate.getCreationTimestamp();
        int restrictedFlag = getRestrictedFlag();

        boolean isAdIdCollectionEnabled = getFlags().isAdIdCollectionEnabled();

        MetadataFlags metadataFlags = getFlags();
        metadataFlags.getConfig();

        Boolean metaDataBoolean = metadataFlags.getMetaDataBoolean("google_analytics_ssaid_collection_enabled");
        // Missing metadata counts as enabled: null gives true, true gives true, and false gives
        // false.
        boolean ssaidCollectionEnabled = Boolean.valueOf(metaDataBoolean == null || metaDataBoolean.booleanValue()).booleanValue();

        boolean restrictedDevice = getEnvironmentInfo().checkManagedAccount();
         
        String admobAppId = getAdmobAppId();

        Boolean metaDataBoolean2;
        // The metadata is read only when the personalized-ads-signals flag is on, because &&
        // short-circuits. If present, its value is inverted (true is sent as false). Otherwise
        // null is sent.
        if (getFlags().getBooleanFlagValue(getAppId(), MeasurementFlags.personalizedAdsSignalsCollectionEnabled) && (metaDataBoolean2 = getFlags().getMetaDataBoolean("google_analytics_default_allow_ad_personalization_signals")) != null) {
            metaDataBoolean2 = !metaDataBoolean2;
        } else {
            metaDataBoolean2 = null;
        }

        long instrumentation = this.instrumentationId;
        List list = null;
        // The safelist is sent only while the flag is on for this app id, even if initialize
        // stored one.
        if (getFlags().getBooleanFlagValue(getAppId(), MeasurementFlags.collectionEventSafelist)) {
            list = this.safelistedEventList;
        }

        // Arguments follow newAppInfo's parameter order, not the field numbers; for example,
        // appVersion becomes field 11 and configVersion becomes field 6.
        return newAppInfo(appId, googleAppId, versionName, appVersion, installer, configVersion, appStartupTime, str, isCollectionEnabled, adTrackingAllowed, appInstanceId, timestamp, creationTimestamp, restrictedFlag, isAdIdCollectionEnabled, ssaidCollectionEnabled, restrictedDevice, admobAppId, metaDataBoolean2, instrumentation, list);
    }

    public final int getRestrictedFlag() {
        ensureInitialized();
        return this.restrictedType;
    }

    @Nullable
    public final List<String> getSafelistedEvents() {
        // Returns the field directly. It is null before initialize and whenever the list was not
        // accepted.
        return this.safelistedEventList;
    }

    public final int getVersionCode() {
        ensureInitialized();
        return this.appVersionHash;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * The app info parcel with these values (its constructor isn't public: the values are written
     * in its parcel layout and read back through its CREATOR).
     */
    private static zzn newAppInfo(String appId, String gmpAppId, String appVersion, long appVersionInt,
            String installerPackageName, long gmpVersion, long devCertHash, String healthMonitor,
            boolean measurementEnabled, boolean firstOpen, String firebaseInstanceId, long dynamiteVersion,
            long installTime, int appType, boolean adIdReportingEnabled, boolean ssaidCollectionEnabled,
            boolean deferredAnalyticsCollection, String admobAppId, Boolean allowAdPersonalization,
            long clientVersion, List<String> safelistedEvents) {
        // The Parcel serves only as scratch space: values are written in the layout the CREATOR
        // reads and then read straight back.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            int header = SafeParcelWriter.beginObjectHeader(parcel);
            // Passing false for writeNull omits the entry for a null value, so the reader keeps
            // that property's default.
            SafeParcelWriter.writeString(parcel, 2, appId, false);
            SafeParcelWriter.writeString(parcel, 3, gmpAppId, false);
            SafeParcelWriter.writeString(parcel, 4, appVersion, false);
            SafeParcelWriter.writeString(parcel, 5, installerPackageName, false);
            SafeParcelWriter.writeLong(parcel, 6, gmpVersion);
            SafeParcelWriter.writeLong(parcel, 7, devCertHash);
            SafeParcelWriter.writeString(parcel, 8, healthMonitor, false);
            SafeParcelWriter.writeBoolean(parcel, 9, measurementEnabled);
            SafeParcelWriter.writeBoolean(parcel, 10, firstOpen);
            SafeParcelWriter.writeLong(parcel, 11, appVersionInt);
            SafeParcelWriter.writeString(parcel, 12, firebaseInstanceId, false);
            SafeParcelWriter.writeLong(parcel, 13, dynamiteVersion);
            SafeParcelWriter.writeLong(parcel, 14, installTime);
            SafeParcelWriter.writeInt(parcel, 15, appType);
            SafeParcelWriter.writeBoolean(parcel, 16, adIdReportingEnabled);
            SafeParcelWriter.writeBoolean(parcel, 17, ssaidCollectionEnabled);
            SafeParcelWriter.writeBoolean(parcel, 18, deferredAnalyticsCollection);
            SafeParcelWriter.writeString(parcel, 19, admobAppId, false);
            SafeParcelWriter.writeBooleanObject(parcel, 21, allowAdPersonalization, false);
            SafeParcelWriter.writeLong(parcel, 22, clientVersion);
            SafeParcelWriter.writeStringList(parcel, 23, safelistedEvents, false);
            // finishObjectHeader fills in the total size reserved by beginObjectHeader; without it
            // the reader can't find where the object ends.
            SafeParcelWriter.finishObjectHeader(parcel, header);
            // Rewinds to the start so createFromParcel reads from the header just written.
            parcel.setDataPosition(0);
            return zzn.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally whether or not createFromParcel succeeds; the returned object
            // has already read its values out.
            parcel.recycle();
        }
    }
}
