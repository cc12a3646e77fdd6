package phenotype.flags;

// Flag values behind UploaderFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class UploaderFlags {
    public static final PhenotypeFlag<Boolean> DISABLE_IS_UPLOADER;

    public static boolean isEnabled() {
        return DISABLE_IS_UPLOADER.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        DISABLE_IS_UPLOADER = config.booleanFlag("measurement.upload.disable_is_uploader", true);
    }
}
