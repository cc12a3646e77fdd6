package phenotype.flags;

// Flag values behind BooleanFlag; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class BooleanFlagImpl implements BooleanFlag {
    public static final PhenotypeFlag<Boolean> UPLOAD_DSID_ENABLED;

    @Override
    public final boolean isEnabled() {
        return UPLOAD_DSID_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        UPLOAD_DSID_ENABLED = config.booleanFlag("measurement.upload_dsid_enabled", false);
    }
}
