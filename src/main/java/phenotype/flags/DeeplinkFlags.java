package phenotype.flags;

// Flag values behind DeeplinkFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class DeeplinkFlags {
    public static final PhenotypeFlag<Boolean> RETRIEVE_DEEPLINK_FROM_BOW;

    public static boolean isEnabled() {
        return RETRIEVE_DEEPLINK_FROM_BOW.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        RETRIEVE_DEEPLINK_FROM_BOW = config.booleanFlag("measurement.sdk.collection.retrieve_deeplink_from_bow", false);
    }
}
