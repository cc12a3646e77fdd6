package phenotype.flags;

// Flag values behind LongFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them
// (longFlag13 and stringFlag04 are the second defaults of config.cache_time and log_tag).
public final class HttpHost implements BaseHttpClient {
    public static final PhenotypeFlag<Long> LONG_FLAG_01;
    public static final PhenotypeFlag<Long> LONG_FLAG_02;
    public static final PhenotypeFlag<Long> LONG_FLAG_03;
    public static final PhenotypeFlag<String> STRING_FLAG_01;
    public static final PhenotypeFlag<String> STRING_FLAG_02;
    public static final PhenotypeFlag<Long> LONG_FLAG_04;
    public static final PhenotypeFlag<String> STRING_FLAG_03;
    public static final PhenotypeFlag<Long> LONG_FLAG_05;
    public static final PhenotypeFlag<Long> LONG_FLAG_06;
    public static final PhenotypeFlag<Long> LONG_FLAG_07;
    public static final PhenotypeFlag<Long> LONG_FLAG_08;
    public static final PhenotypeFlag<Long> LONG_FLAG_09;
    public static final PhenotypeFlag<Long> LONG_FLAG_10;
    public static final PhenotypeFlag<Long> LONG_FLAG_11;
    public static final PhenotypeFlag<Long> LONG_FLAG_12;
    public static final PhenotypeFlag<Long> LONG_FLAG_13;
    public static final PhenotypeFlag<String> STRING_FLAG_04;
    public static final PhenotypeFlag<Long> LONG_FLAG_14;
    public static final PhenotypeFlag<Long> LONG_FLAG_15;
    public static final PhenotypeFlag<Long> LONG_FLAG_16;
    public static final PhenotypeFlag<Long> LONG_FLAG_17;
    public static final PhenotypeFlag<Long> LONG_FLAG_18;
    public static final PhenotypeFlag<Long> LONG_FLAG_19;
    public static final PhenotypeFlag<Long> LONG_FLAG_20;
    public static final PhenotypeFlag<Long> LONG_FLAG_21;
    public static final PhenotypeFlag<Long> LONG_FLAG_22;
    public static final PhenotypeFlag<Long> LONG_FLAG_23;
    public static final PhenotypeFlag<Long> LONG_FLAG_24;
    public static final PhenotypeFlag<Long> LONG_FLAG_25;
    public static final PhenotypeFlag<Long> LONG_FLAG_26;
    public static final PhenotypeFlag<Long> LONG_FLAG_27;
    public static final PhenotypeFlag<String> STRING_FLAG_05;
    public static final PhenotypeFlag<Long> LONG_FLAG_28;
    public static final PhenotypeFlag<Long> LONG_FLAG_29;
    public static final PhenotypeFlag<Long> LONG_FLAG_30;
    public static final PhenotypeFlag<Long> LONG_FLAG_31;

    @Override
    public final long longFlag01() {
        return LONG_FLAG_01.get();
    }

    @Override
    public final long longFlag02() {
        return LONG_FLAG_02.get();
    }

    @Override
    public final long longFlag03() {
        return LONG_FLAG_03.get();
    }

    @Override
    public final String stringFlag01() {
        return STRING_FLAG_01.get();
    }

    @Override
    public final String stringFlag02() {
        return STRING_FLAG_02.get();
    }

    @Override
    public final long longFlag04() {
        return LONG_FLAG_04.get();
    }

    @Override
    public final String stringFlag03() {
        return STRING_FLAG_03.get();
    }

    @Override
    public final long longFlag05() {
        return LONG_FLAG_05.get();
    }

    @Override
    public final long longFlag06() {
        return LONG_FLAG_06.get();
    }

    @Override
    public final long longFlag07() {
        return LONG_FLAG_07.get();
    }

    @Override
    public final long longFlag08() {
        return LONG_FLAG_08.get();
    }

    @Override
    public final long longFlag09() {
        return LONG_FLAG_09.get();
    }

    @Override
    public final long longFlag10() {
        return LONG_FLAG_10.get();
    }

    @Override
    public final long longFlag11() {
        return LONG_FLAG_11.get();
    }

    @Override
    public final long longFlag12() {
        return LONG_FLAG_12.get();
    }

    @Override
    public final long longFlag13() {
        return LONG_FLAG_13.get();
    }

    @Override
    public final String stringFlag04() {
        return STRING_FLAG_04.get();
    }

    @Override
    public final long longFlag14() {
        return LONG_FLAG_14.get();
    }

    @Override
    public final long longFlag15() {
        return LONG_FLAG_15.get();
    }

    @Override
    public final long longFlag16() {
        return LONG_FLAG_16.get();
    }

    @Override
    public final long longFlag17() {
        return LONG_FLAG_17.get();
    }

    @Override
    public final long longFlag18() {
        return LONG_FLAG_18.get();
    }

    @Override
    public final long longFlag19() {
        return LONG_FLAG_19.get();
    }

    @Override
    public final long longFlag20() {
        return LONG_FLAG_20.get();
    }

    @Override
    public final long longFlag21() {
        return LONG_FLAG_21.get();
    }

    @Override
    public final long longFlag22() {
        return LONG_FLAG_22.get();
    }

    @Override
    public final long longFlag23() {
        return LONG_FLAG_23.get();
    }

    @Override
    public final long longFlag24() {
        return LONG_FLAG_24.get();
    }

    @Override
    public final long longFlag25() {
        return LONG_FLAG_25.get();
    }

    @Override
    public final long longFlag26() {
        return LONG_FLAG_26.get();
    }

    @Override
    public final long longFlag27() {
        return LONG_FLAG_27.get();
    }

    @Override
    public final String stringFlag05() {
        return STRING_FLAG_05.get();
    }

    @Override
    public final long longFlag28() {
        return LONG_FLAG_28.get();
    }

    @Override
    public final long longFlag29() {
        return LONG_FLAG_29.get();
    }

    @Override
    public final long longFlag30() {
        return LONG_FLAG_30.get();
    }

    @Override
    public final long longFlag31() {
        return LONG_FLAG_31.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        LONG_FLAG_01 = config.longFlag("measurement.experiment.max_ids", 50L);
        LONG_FLAG_02 = config.longFlag("measurement.ad_id_cache_time", 10000L);
        LONG_FLAG_03 = config.longFlag("measurement.config.cache_time", 86400000L);
        STRING_FLAG_01 = config.stringFlag("measurement.log_tag", "FA");
        STRING_FLAG_02 = config.stringFlag("measurement.config.url_authority", "app-measurement.com");
        LONG_FLAG_04 = config.longFlag("measurement.upload.debug_upload_interval", 1000L);
        STRING_FLAG_03 = config.stringFlag("measurement.config.url_scheme", "https");
        LONG_FLAG_05 = config.longFlag("measurement.lifetimevalue.max_currency_tracked", 4L);
        LONG_FLAG_06 = config.longFlag("measurement.store.max_stored_events_per_app", 100000L);
        LONG_FLAG_07 = config.longFlag("measurement.audience.filter_result_max_count", 200L);
        LONG_FLAG_08 = config.longFlag("measurement.alarm_manager.minimum_interval", 60000L);
        LONG_FLAG_09 = config.longFlag("measurement.upload.minimum_delay", 500L);
        LONG_FLAG_10 = config.longFlag("measurement.upload.realtime_upload_interval", 10000L);
        LONG_FLAG_11 = config.longFlag("measurement.monitoring.sample_period_millis", 86400000L);
        LONG_FLAG_12 = config.longFlag("measurement.upload.refresh_blacklisted_config_interval", 604800000L);
        LONG_FLAG_13 = config.longFlag("measurement.config.cache_time", 3600000L);
        STRING_FLAG_04 = config.stringFlag("measurement.log_tag", "FA-SVC");
        LONG_FLAG_14 = config.longFlag("measurement.service_client.idle_disconnect_millis", 5000L);
        LONG_FLAG_15 = config.longFlag("measurement.upload.stale_data_deletion_interval", 86400000L);
        LONG_FLAG_16 = config.longFlag("measurement.upload.max_bundles", 100L);
        LONG_FLAG_17 = config.longFlag("measurement.upload.initial_upload_delay_time", 15000L);
        LONG_FLAG_18 = config.longFlag("measurement.upload.backoff_period", 43200000L);
        LONG_FLAG_19 = config.longFlag("measurement.upload.interval", 3600000L);
        LONG_FLAG_20 = config.longFlag("measurement.upload.max_bundle_size", 65536L);
        LONG_FLAG_21 = config.longFlag("measurement.upload.max_error_events_per_day", 1000L);
        LONG_FLAG_22 = config.longFlag("measurement.upload.max_conversions_per_day", 500L);
        LONG_FLAG_23 = config.longFlag("measurement.upload.max_events_per_bundle", 1000L);
        LONG_FLAG_24 = config.longFlag("measurement.upload.max_public_events_per_day", 50000L);
        LONG_FLAG_25 = config.longFlag("measurement.upload.max_events_per_day", 100000L);
        LONG_FLAG_26 = config.longFlag("measurement.upload.max_queue_time", 2419200000L);
        LONG_FLAG_27 = config.longFlag("measurement.upload.max_realtime_events_per_day", 10L);
        STRING_FLAG_05 = config.stringFlag("measurement.upload.url", "https://app-measurement.com/a");
        LONG_FLAG_28 = config.longFlag("measurement.upload.max_batch_size", 65536L);
        LONG_FLAG_29 = config.longFlag("measurement.upload.retry_count", 6L);
        LONG_FLAG_30 = config.longFlag("measurement.upload.retry_time", 1800000L);
        LONG_FLAG_31 = config.longFlag("measurement.upload.window_interval", 3600000L);
    }
}
