package phenotype.flags;

// Flag values behind FirebaseCollectionFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class FirebaseCollectionFlags {
    public static final PhenotypeFlag<Boolean> GLOBAL_COLLECTION_FLAG_ENABLED;

    public static boolean isEnabled() {
        return GLOBAL_COLLECTION_FLAG_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        GLOBAL_COLLECTION_FLAG_ENABLED = config.booleanFlag("measurement.collection.firebase_global_collection_flag_enabled", true);
    }
}
