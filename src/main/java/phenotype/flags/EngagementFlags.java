package phenotype.flags;

// Flag values behind EngagementFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class EngagementFlags {
    public static final PhenotypeFlag<Boolean> EFFICIENT_ENGAGEMENT_REPORTING;
    public static final PhenotypeFlag<Boolean> REDUNDANT_ENGAGEMENT_REMOVAL;

    public static boolean isFirstEnabled() {
        return EFFICIENT_ENGAGEMENT_REPORTING.get();
    }

    public static boolean isSecondEnabled() {
        return REDUNDANT_ENGAGEMENT_REMOVAL.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        EFFICIENT_ENGAGEMENT_REPORTING = config.booleanFlag("measurement.collection.efficient_engagement_reporting_enabled", false);
        REDUNDANT_ENGAGEMENT_REMOVAL = config.booleanFlag("measurement.collection.redundant_engagement_removal_enabled", false);
    }
}
