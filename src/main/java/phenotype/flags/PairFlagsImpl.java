package phenotype.flags;

// Flag values behind PairFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class PairFlagsImpl implements PairFlags {
    public static final PhenotypeFlag<Boolean> SEQUENCE_FILTERS;
    public static final PhenotypeFlag<Boolean> SEQUENCE_FILTERS_BUNDLE_TIMESTAMP;

    @Override
    public final boolean isFirst() {
        return SEQUENCE_FILTERS.get();
    }

    @Override
    public final boolean isSecond() {
        return SEQUENCE_FILTERS_BUNDLE_TIMESTAMP.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        SEQUENCE_FILTERS = config.booleanFlag("measurement.audience.sequence_filters", false);
        SEQUENCE_FILTERS_BUNDLE_TIMESTAMP = config.booleanFlag("measurement.audience.sequence_filters_bundle_timestamp", false);
    }
}
