package phenotype.flags;

// Flag values behind ResetAnalyticsFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class ResetAnalyticsFlags {
    public static final PhenotypeFlag<Boolean> PERSIST_TIME;

    public static boolean isEnabled() {
        return PERSIST_TIME.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        PERSIST_TIME = config.booleanFlag("measurement.reset_analytics.persist_time", false);
    }
}
