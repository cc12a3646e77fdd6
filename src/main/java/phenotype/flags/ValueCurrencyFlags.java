package phenotype.flags;

// Flag values behind ValueCurrencyFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class ValueCurrencyFlags {
    public static final PhenotypeFlag<Boolean> VALUE_AND_CURRENCY_PARAMS;

    public static boolean isEnabled() {
        return VALUE_AND_CURRENCY_PARAMS.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        VALUE_AND_CURRENCY_PARAMS = config.booleanFlag("measurement.validation.value_and_currency_params", true);
    }
}
