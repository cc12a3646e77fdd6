package phenotype.flags;

// Flag value behind ScopedFlags (ConsentFlag); names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class ConsentFlagImpl implements ConsentFlag {
    public static final PhenotypeFlag<Boolean> LOG_ANDROID_ID_ENABLED;

    @Override
    public final boolean isEnabled() {
        return LOG_ANDROID_ID_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        LOG_ANDROID_ID_ENABLED = config.booleanFlag("measurement.log_androidId_enabled", false);
    }
}
