package phenotype.flags;

// Flag values behind BundleLogFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class BundleLogFlags {
    public static final PhenotypeFlag<Boolean> LOG_EVENT_AND_BUNDLE_V2;

    public static boolean isEnabled() {
        return LOG_EVENT_AND_BUNDLE_V2.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        LOG_EVENT_AND_BUNDLE_V2 = config.booleanFlag("measurement.collection.log_event_and_bundle_v2", true);
    }
}
