/*
 * Declares the measurement module's feature flags as static fields. Each flag is built by
 * defineFlag from a key, two default values and a getter that reads from one of the phenotype flag
 * classes, and is added to the shared allFlags list while the class initializes. Two setters put a
 * RuntimeHost and a ConfigProvider into static state. logFlagException needs that host to reach a
 * Context and a logger, and it reports errors only after a one-time availability check.
 * loadConfigMap reads the raw key-to-value map for the measurement namespace through the content
 * resolver, and getAllFlags returns the list of flags.
 */
package app.analytics.tasks;

import app.ads.context.ApiAvailability;

import phenotype.flags.AnalyticsConfigProvider;
import phenotype.flags.AnalyticsFlagsProvider;
import phenotype.flags.AnalyticsProvider;
import phenotype.flags.BooleanFlagProvider;
import phenotype.flags.BundleLogFlags;
import phenotype.flags.EngagementFlags;
import phenotype.flags.CollectionFlagsProvider;
import phenotype.flags.ConditionalFlags;
import phenotype.flags.DeepLinkReferrerFlags;
import phenotype.flags.DeeplinkFlags;
import phenotype.flags.ExperimentFlags;
import phenotype.flags.FileLockFlags;
import phenotype.flags.FilterFlagProvider;
import phenotype.flags.FirebaseCollectionFlags;
import phenotype.flags.FlagConfig;
import phenotype.flags.FlagHolder;
import phenotype.flags.FlagHolderC;
import phenotype.flags.ConditionalAdmobFlagProvider;
import phenotype.flags.FlagPairProvider;
import phenotype.flags.FlagRefresher;
import phenotype.flags.FlagSupplier;
import phenotype.flags.GroupFlagsProvider;
import phenotype.flags.LongFlags;
import phenotype.flags.NullEventFlagProvider;
import phenotype.flags.NumericConfigProvider;
import phenotype.flags.PhenotypeUris;
import phenotype.flags.ReferrerFlags;
import phenotype.flags.ResetAnalyticsFlags;
import phenotype.flags.ScopedFlags;
import phenotype.flags.SdkFlags;
import phenotype.flags.SettingFlagsProvider;
import phenotype.flags.TimeZoneFlags;
import phenotype.flags.UploaderFlags;
import phenotype.flags.ValueCurrencyFlags;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@VisibleForTesting
public final class MeasurementFlags {
    /**
     * defineFlag fills this list during static initialization, so it must stay declared above
     * every flag field. Field initializers run in source order, and a flag defined before this
     * field would call add on a null list. synchronizedList serializes single calls such as add,
     * but iteration still needs a lock on the list itself.
     */
    public static List<Flag<?>> allFlags = Collections.synchronizedList(new ArrayList<>());
    public static Set<Flag<?>> allFlagSet = Collections.synchronizedSet(new HashSet<>());
    /**
     * volatile, so a host set by setContextHolder on one thread is seen by logFlagException on
     * another. While this is null, logFlagException returns at once.
     */
    public static volatile RuntimeHost contextHolder;
    /**
     * Set by setConfigProvider. Unlike contextHolder it is not volatile.
     */
    public static ConfigProvider configProvider;
    @VisibleForTesting
    public static Boolean isPlayDevice;
    /**
     * Built from the same namespace string that loadConfigMap passes to buildPhenotypeUri.
     */
    public static final FlagConfig measurementConfig = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
    /**
     * Every flag gets a key, a default, a second default and a getter. For this flag both defaults
     * are false, so which default Flag picks cannot change the fallback.
     */
    public static Flag<Boolean> logThirdPartyStoreEventsEnabled = defineFlag("measurement.log_third_party_store_events_enabled", false, false, () -> ConditionalFlags.isCollectionEnabled());
    public static Flag<Boolean> logInstallsEnabled = defineFlag("measurement.log_installs_enabled", false, false, ()-> ConditionalFlags.isAdmobAppIdOmitted());
    public static Flag<Boolean> logUpgradesEnabled = defineFlag("measurement.log_upgrades_enabled", false, false, ()-> ConditionalFlags.isSecondaryEnabled());
    public static Flag<Boolean> logAndroidIdEnabled = defineFlag("measurement.log_androidId_enabled", false, false, ()-> ScopedFlags.isEnabled());
    public static Flag<Boolean> uploadDsidEnabled = defineFlag("measurement.upload_dsid_enabled", false, false, ()->BooleanFlagProvider.isEnabled());
    /**
     * One of only two flags whose defaults differ: "FA" against "FA-SVC". Because
     * hasConfigProvider returns false, this getter always takes getStringFlag01 and never reaches
     * getStringFlag04.
     */
    public static Flag<String> logTag = defineFlag("measurement.log_tag", "FA", "FA-SVC", ()-> {
        if(MeasurementFlags.hasConfigProvider()) {
            return LongFlags.getStringFlag04();
        }
        return LongFlags.getStringFlag01();
    });
    /**
     * 10000 ms is 10 seconds.
     */
    public static Flag<Long> adIdCacheTime = defineFlag("measurement.ad_id_cache_time", 10000L, 10000L, () -> LongFlags.getLongFlag02() );
    
    /**
     * 86400000 ms is 24 hours (1000 × 60 × 60 × 24).
     */
    public static Flag<Long> monitoringSamplePeriodMillis = defineFlag("measurement.monitoring.sample_period_millis", 86400000L, 86400000L, ()-> LongFlags.getLongFlag11());
    
    /**
     * The other flag with differing defaults: 86400000 ms (24 hours) against 3600000 ms (one
     * hour). With hasConfigProvider false, the getter always returns getLongFlag03.
     */
    public static Flag<Long> configCacheTime = defineFlag("measurement.config.cache_time", 86400000L, 3600000L, () -> { 
        if (MeasurementFlags.hasConfigProvider()) {
            return LongFlags.getLongFlag13();
        }
        return LongFlags.getLongFlag03();
    });
    
    public static Flag<String> configUrlScheme = defineFlag("measurement.config.url_scheme", "https", "https", ()-> LongFlags.getStringFlag03());
    
    public static Flag<String> configUrlAuthority = defineFlag("measurement.config.url_authority", "app-measurement.com", "app-measurement.com", ()-> LongFlags.getStringFlag02());
    
    /**
     * Integer flags narrow a long reading with an (int) cast, which keeps only the low 32 bits. A
     * source value of 2147483648 would come out as -2147483648.
     */
    public static Flag<Integer> uploadMaxBundles = defineFlag("measurement.upload.max_bundles", 100, 100, ()-> (int)LongFlags.getLongFlag16());
    
    public static Flag<Integer> uploadMaxBatchSize = defineFlag("measurement.upload.max_batch_size", 65536, 65536, ()-> (int)LongFlags.getLongFlag28());
    
    public static Flag<Integer> uploadMaxBundleSize = defineFlag("measurement.upload.max_bundle_size", 65536, 65536, ()-> (int)LongFlags.getLongFlag20());
    
    public static Flag<Integer> uploadMaxEventsPerBundle = defineFlag("measurement.upload.max_events_per_bundle", 1000, 1000, ()-> (int)LongFlags.getLongFlag23());
    
    public static Flag<Integer> uploadMaxEventsPerDay = defineFlag("measurement.upload.max_events_per_day", 100000, 100000, ()-> (int)LongFlags.getLongFlag25());
    
    public static Flag<Integer> uploadMaxErrorEventsPerDay = defineFlag("measurement.upload.max_error_events_per_day", 1000, 1000, ()-> (int)LongFlags.getLongFlag21());
    
    public static Flag<Integer> uploadMaxPublicEventsPerDay = defineFlag("measurement.upload.max_public_events_per_day", 50000, 50000, ()-> (int)LongFlags.getLongFlag24());
    
    public static Flag<Integer> uploadMaxConversionsPerDay = defineFlag("measurement.upload.max_conversions_per_day", 500, 500, ()-> (int)LongFlags.getLongFlag22());
    
    public static Flag<Integer> uploadMaxRealtimeEventsPerDay = defineFlag("measurement.upload.max_realtime_events_per_day", 10, 10, ()-> (int)LongFlags.getLongFlag27());
    
    public static Flag<Integer> storeMaxStoredEventsPerApp = defineFlag("measurement.store.max_stored_events_per_app", 100000, 100000, ()-> (int)LongFlags.getLongFlag06());
    
    public static Flag<String> uploadUrl = defineFlag("measurement.upload.url", "https://app-measurement.com/a", "https://app-measurement.com/a", ()-> LongFlags.getStringFlag05());
    
    /**
     * 43200000 ms is 12 hours.
     */
    public static Flag<Long> uploadBackoffPeriod = defineFlag("measurement.upload.backoff_period", 43200000L, 43200000L, ()-> LongFlags.getLongFlag18());
    
    /**
     * 3600000 ms is one hour, the same default as uploadInterval.
     */
    public static Flag<Long> uploadWindowInterval = defineFlag("measurement.upload.window_interval", 3600000L, 3600000L, ()-> LongFlags.getLongFlag31());
    
    public static Flag<Long> uploadInterval = defineFlag("measurement.upload.interval", 3600000L, 3600000L, ()-> LongFlags.getLongFlag19());

    public static Flag<Long> realtimeUploadInterval = defineFlag("measurement.upload.realtime_upload_interval", 10000L, 10000L, ()-> LongFlags.getLongFlag10());
    
    /**
     * 1000 ms is one second, a tenth of the realtime interval above.
     */
    public static Flag<Long> debugUploadInterval = defineFlag("measurement.upload.debug_upload_interval", 1000L, 1000L, ()-> LongFlags.getLongFlag04());
    
    public static Flag<Long> uploadMinimumDelay = defineFlag("measurement.upload.minimum_delay", 500L, 500L, ()-> LongFlags.getLongFlag09());
    
    public static Flag<Long> alarmManagerMinimumInterval = defineFlag("measurement.alarm_manager.minimum_interval", 60000L, 60000L, ()-> LongFlags.getLongFlag08());
    
    public static Flag<Long> staleDataDeletionInterval = defineFlag("measurement.upload.stale_data_deletion_interval", 86400000L, 86400000L, ()-> LongFlags.getLongFlag15());
    
    /**
     * 604800000 ms is 7 days (86400000 × 7).
     */
    public static Flag<Long> refreshBlacklistedConfigInterval = defineFlag("measurement.upload.refresh_blacklisted_config_interval", 604800000L, 604800000L, ()-> LongFlags.getLongFlag12());
    
    public static Flag<Long> initialUploadDelayTime = defineFlag("measurement.upload.initial_upload_delay_time", 15000L, 15000L, ()-> LongFlags.getLongFlag17());
    
    /**
     * 1800000 ms is 30 minutes.
     */
    public static Flag<Long> uploadRetryTime = defineFlag("measurement.upload.retry_time", 1800000L, 1800000L, ()-> LongFlags.getLongFlag30());
    
    public static Flag<Integer> uploadRetryCount = defineFlag("measurement.upload.retry_count", 6, 6, ()-> (int)LongFlags.getLongFlag29());
    
    /**
     * 2419200000 ms is 28 days. The value exceeds Integer.MAX_VALUE (2147483647), so it must be
     * written as a long literal with the L suffix to compile.
     */
    public static Flag<Long> uploadMaxQueueTime = defineFlag("measurement.upload.max_queue_time", 2419200000L, 2419200000L, ()-> LongFlags.getLongFlag26());
    
    public static Flag<Integer> maxCurrencyTracked = defineFlag("measurement.lifetimevalue.max_currency_tracked", 4, 4, ()-> (int)LongFlags.getLongFlag05());
    
    public static Flag<Integer> audienceFilterResultMaxCount = defineFlag("measurement.audience.filter_result_max_count", 200, 200, ()-> (int)LongFlags.getLongFlag07());
    
    /**
     * 5000 ms is 5 seconds.
     */
    public static Flag<Long> serviceClientIdleDisconnectMillis = defineFlag("measurement.service_client.idle_disconnect_millis", 5000L, 5000L, ()-> LongFlags.getLongFlag14());
    
    /**
     * The test flags use distinct defaults, one for each value type this class defines: Boolean
     * false, String "---", Long -1, Integer -2 and Double -3.0.
     */
    public static Flag<Boolean> testBooleanFlag = defineFlag("measurement.test.boolean_flag", false, false, ()-> NumericConfigProvider.getNumericFlag());
    
    public static Flag<String> testStringFlag = defineFlag("measurement.test.string_flag", "---", "---", ()-> NumericConfigProvider.getStringFlag());
    
    public static Flag<Long> testLongFlag = defineFlag("measurement.test.long_flag", -1L, -1L, ()-> NumericConfigProvider.getLongFlag());
    
    public static Flag<Integer> testIntFlag = defineFlag("measurement.test.int_flag", -2, -2, ()-> (int)NumericConfigProvider.getLongLimitFlag());
    
    public static Flag<Double> testDoubleFlag = defineFlag("measurement.test.double_flag", -3.0, -3.0, ()-> NumericConfigProvider.getDoubleFlag());
    
    public static Flag<Integer> experimentMaxIds = defineFlag("measurement.experiment.max_ids", 50, 50, ()-> (int)LongFlags.getLongFlag01());
    
    public static Flag<Boolean> internalLimitsInternalEventParams = defineFlag("measurement.validation.internal_limits_internal_event_params", false, false, ()-> AnalyticsConfigProvider.isConfigEnabled());

    public static Flag<Boolean> dynamicAudienceFilters = defineFlag("measurement.audience.dynamic_filters", true, true, ()-> FilterFlagProvider.isEnabled());

    public static Flag<Boolean> resetAnalyticsPersistTime = defineFlag("measurement.reset_analytics.persist_time", false, false, ()-> ResetAnalyticsFlags.isEnabled());
    
    public static Flag<Boolean> valueAndCurrencyParams = defineFlag("measurement.validation.value_and_currency_params", true, true, ()-> ValueCurrencyFlags.isEnabled());
    
    public static Flag<Boolean> timeZoneOffsetEnabled = defineFlag("measurement.sampling.time_zone_offset_enabled", false, false, ()-> TimeZoneFlags.isEnabled());
    
    public static Flag<Boolean> enableLoggingInstallReferrerCmpFromApk = defineFlag("measurement.referrer.enable_logging_install_referrer_cmp_from_apk", false, false, ()-> ReferrerFlags.isEnabled());
    
    public static Flag<Boolean> fetchConfigWithAdmobAppId = defineFlag("measurement.fetch_config_with_admob_app_id", true, true, ()-> FlagSupplier.isEnabled());

    public static Flag<Boolean> sessionIdEnabled = defineFlag("measurement.client.sessions.session_id_enabled", false, false, ()-> FlagHolder.isFlagFour());
    
    public static Flag<Boolean> sessionNumberEnabled = defineFlag("measurement.service.sessions.session_number_enabled", false, false, ()-> AnalyticsFlagsProvider.isSecureEnabled());
    
    public static Flag<Boolean> immediateStartEnabledForeground = defineFlag("measurement.client.sessions.immediate_start_enabled_foreground", false, false, ()-> FlagHolder.isFlagTwo());
    
    public static Flag<Boolean> backgroundSessionsEnabled = defineFlag("measurement.client.sessions.background_sessions_enabled", false, false, ()-> FlagHolder.isFlagOne());
    
    public static Flag<Boolean> removeExpiredSessionPropertiesEnabled = defineFlag("measurement.client.sessions.remove_expired_session_properties_enabled", false, false, ()-> FlagHolder.isFlagThree());
    
    public static Flag<Boolean> sessionNumberBackfillEnabled = defineFlag("measurement.service.sessions.session_number_backfill_enabled", false, false, ()-> AnalyticsFlagsProvider.isLoggableEnabled());
    
    public static Flag<Boolean> removeDisabledSessionNumber = defineFlag("measurement.service.sessions.remove_disabled_session_number", false, false, ()-> AnalyticsFlagsProvider.isDebugEnabled());
    
    public static Flag<Boolean> firebaseGlobalCollectionFlagEnabled = defineFlag("measurement.collection.firebase_global_collection_flag_enabled", true, true, ()-> FirebaseCollectionFlags.isEnabled());
    
    public static Flag<Boolean> efficientEngagementReportingEnabled = defineFlag("measurement.collection.efficient_engagement_reporting_enabled", false, false, ()-> EngagementFlags.isFirstEnabled());
    
    public static Flag<Boolean> redundantEngagementRemovalEnabled = defineFlag("measurement.collection.redundant_engagement_removal_enabled", false, false, ()-> EngagementFlags.isSecondEnabled());
    
    public static Flag<Boolean> personalizedAdsSignalsCollectionEnabled = defineFlag("measurement.personalized_ads_signals_collection_enabled", true, true, ()-> CollectionFlagsProvider.isSecondEnabled());
    
    public static Flag<Boolean> personalizedAdsPropertyTranslationEnabled = defineFlag("measurement.personalized_ads_property_translation_enabled", true, true, ()-> CollectionFlagsProvider.isFirstEnabled());
    
    public static Flag<Boolean> initParamsControlEnabled = defineFlag("measurement.collection.init_params_control_enabled", true, true, ()-> GroupFlagsProvider.isConnected());

    public static Flag<Boolean> disableIsUploader = defineFlag("measurement.upload.disable_is_uploader", true, true, ()-> UploaderFlags.isEnabled());
    
    public static Flag<Boolean> enableExperimentReporting = defineFlag("measurement.experiment.enable_experiment_reporting", true, true, ()-> ExperimentFlags.isEnabled());
    
    public static Flag<Boolean> logEventAndBundleV2 = defineFlag("measurement.collection.log_event_and_bundle_v2", true, true, ()-> BundleLogFlags.isEnabled());
    
    public static Flag<Boolean> nullEmptyEventNameFix = defineFlag("measurement.collection.null_empty_event_name_fix", true, true, ()-> NullEventFlagProvider.isAllowed());
    
    public static Flag<Boolean> audienceSequenceFilters = defineFlag("measurement.audience.sequence_filters", false, false, ()-> FlagPairProvider.isFirst());
    
    public static Flag<Boolean> audienceSequenceFiltersBundleTimestamp = defineFlag("measurement.audience.sequence_filters_bundle_timestamp", false, false, ()-> FlagPairProvider.isSecond());

    /**
     * This is the only flag defined with a null getter. defineFlag does not check the getter, so
     * Flag receives null here.
     */
    public static Flag<Boolean> qualityChecksum = defineFlag("measurement.quality.checksum", false, false, null);
    
    public static Flag<Boolean> conditionallyOmitAdmobAppId = defineFlag("measurement.module.collection.conditionally_omit_admob_app_id", true, true, ()-> ConditionalAdmobFlagProvider.isEnabled());
    
    public static Flag<Boolean> useDynamite2 = defineFlag("measurement.sdk.dynamite.use_dynamite2", false, false, ()-> GroupFlagsProvider.isReady());
    
    public static Flag<Boolean> allowRemoteDynamite = defineFlag("measurement.sdk.dynamite.allow_remote_dynamite", false, false, ()-> GroupFlagsProvider.isEnabled());
    
    public static Flag<Boolean> validateParamNamesAlphabetical = defineFlag("measurement.sdk.collection.validate_param_names_alphabetical", false, false, ()-> SdkFlags.isEnabled());
    
    public static Flag<Boolean> collectionEventSafelist = defineFlag("measurement.collection.event_safelist", false, false, ()-> AnalyticsProvider.isEnabled());
    
    public static Flag<Boolean> scopedFiltersV27 = defineFlag("measurement.service.audience.scoped_filters_v27", false, false, ()-> SettingFlagsProvider.isFirst());
    
    public static Flag<Boolean> sessionScopedEventAggregates = defineFlag("measurement.service.audience.session_scoped_event_aggregates", false, false, ()-> SettingFlagsProvider.isThird());
    
    public static Flag<Boolean> sessionScopedUserEngagement = defineFlag("measurement.service.audience.session_scoped_user_engagement", false, false, ()-> SettingFlagsProvider.isSecond());
    
    public static Flag<Boolean> removeDisabledSessionScopedUserEngagement = defineFlag("measurement.service.audience.remove_disabled_session_scoped_user_engagement", false, false, ()-> SettingFlagsProvider.isFourth());
    
    public static Flag<Boolean> retrieveDeeplinkFromBow = defineFlag("measurement.sdk.collection.retrieve_deeplink_from_bow", false, false, ()-> DeeplinkFlags.isEnabled());
    
    public static Flag<Boolean> appLaunchEventOrderingFix = defineFlag("measurement.app_launch.event_ordering_fix", false, false, ()-> FlagHolderC.isEnabled());
    
    public static Flag<Boolean> lastDeepLinkReferrer = defineFlag("measurement.sdk.collection.last_deep_link_referrer", false, false, ()-> DeepLinkReferrerFlags.isFirstEnabled());
    
    public static Flag<Boolean> lastDeepLinkReferrerCampaign = defineFlag("measurement.sdk.collection.last_deep_link_referrer_campaign", false, false, ()-> DeepLinkReferrerFlags.isSecondEnabled());
    
    public static Flag<Boolean> lastGclidFromReferrer = defineFlag("measurement.sdk.collection.last_gclid_from_referrer", false, false, ()-> DeepLinkReferrerFlags.isThirdEnabled());
    
    public static Flag<Boolean> fileLockStateCheck = defineFlag("measurement.upload.file_lock_state_check", false, false, ()-> FileLockFlags.isEnabled());

    // The provider check has no effect; this always reports false.
    public static boolean hasConfigProvider() {
        // logTag and configCacheTime call this inside their getters. Its result therefore decides
        // which LongFlags reader those two flags use.
        if (MeasurementFlags.configProvider != null) {
        }
        return false;
    }

    /**
     * Builds the Flag with a null fifth argument and appends it to allFlags. It neither validates
     * nor deduplicates, so defining the same key twice leaves two entries with that key.
     * defineFlag itself never calls the getter.
     */
    @VisibleForTesting
    public static <V> Flag<V> defineFlag(@Nullable final String name, @Nullable final V defaultValue, @Nullable final V defaultGservicesValue, @Nullable final ValueGetter<V> valueGetter) {
        final Flag<V> flag = new Flag<>(name, defaultValue, defaultGservicesValue, valueGetter, null);
        allFlags.add(flag);
        return flag;
    }

    /**
     * logFlagException can log nothing until this is called. Passing null switches its logging off
     * again.
     */
    public static void setContextHolder(final RuntimeHost contextHolder) {
        MeasurementFlags.contextHolder = contextHolder;
    }

    /**
     * Only stores the provider. Within this class, the only read of it is hasConfigProvider's null
     * check.
     */
    public static void setConfigProvider(final ConfigProvider configProvider) {
        MeasurementFlags.configProvider = configProvider;
    }

    /**
     * Reports an exception raised while reading a flag, but only when a host is installed and the
     * device passes the availability check. The first call that has a host runs that check and
     * caches the answer in isPlayDevice. Later calls reuse the cached answer even if a different
     * host is set afterwards.
     */
    @VisibleForTesting
    public static void logFlagException(final Exception ex) {
        if (MeasurementFlags.contextHolder == null) {
            return;
        }
        final Context context = MeasurementFlags.contextHolder.getContext();
        if (MeasurementFlags.isPlayDevice == null) {
            // A result code of 0 counts as available. Any other code caches false, which
            // suppresses logging on every later call.
            MeasurementFlags.isPlayDevice = (ApiAvailability.getInstance().getEffectiveErrorCode(context, 12451000) == 0);
        }
        // isPlayDevice is non-null here because the branch above fills it, so auto-unboxing cannot
        // throw.
        if (MeasurementFlags.isPlayDevice) {
            MeasurementFlags.contextHolder.getLogger().getErrorLogger().log("Got Exception on PhenotypeFlag.get on Play device", ex);
        }
    }
    
    /**
     * Reads straight from the content resolver rather than through any Flag, and returns whatever
     * map the refresher holds for the measurement namespace.
     */
    public static Map<String, String> loadConfigMap(final Context context) {
        final FlagRefresher calBufferV1 = FlagRefresher.getSource(context.getContentResolver(), PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        // With no source, callers get Collections.emptyMap(), which is immutable, so they cannot
        // put entries into the result.
        if (calBufferV1 == null) {
            return Collections.emptyMap();
        }
        // This method adds no copy of its own, so callers receive exactly the map that getFlags
        // returns.
        final Map<String, String> cache = calBufferV1.getFlags();
        return cache;
    }
    
    /**
     * Returns the live synchronized list as a raw List, not a snapshot. A caller that iterates it
     * should hold the list's lock, because synchronizedList only guards single calls.
     */
    public static List getAllFlags() {
        return MeasurementFlags.allFlags;
    }
}
