package phenotype.flags;

// Flag values behind FileLockFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class FileLockFlags {
    public static final PhenotypeFlag<Boolean> FILE_LOCK_STATE_CHECK;

    public static boolean isEnabled() {
        return FILE_LOCK_STATE_CHECK.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        FILE_LOCK_STATE_CHECK = config.booleanFlag("measurement.upload.file_lock_state_check", false);
    }
}
