package phenotype.flags;

// Flag values behind CollectionFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class CollectionFlagsImpl implements CollectionFlags {
    public static final PhenotypeFlag<Boolean> PROPERTY_TRANSLATION_ENABLED;
    public static final PhenotypeFlag<Boolean> SIGNALS_COLLECTION_ENABLED;

    @Override
    public final boolean isFirstEnabled() {
        return PROPERTY_TRANSLATION_ENABLED.get();
    }

    @Override
    public final boolean isSecondEnabled() {
        return SIGNALS_COLLECTION_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        PROPERTY_TRANSLATION_ENABLED = config.booleanFlag("measurement.personalized_ads_property_translation_enabled", true);
        SIGNALS_COLLECTION_ENABLED = config.booleanFlag("measurement.personalized_ads_signals_collection_enabled", true);
    }
}
