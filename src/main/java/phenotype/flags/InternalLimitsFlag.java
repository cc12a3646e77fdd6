/*
 * Reports connection state from the measurement boolean flag
 * measurement.validation.internal_limits_internal_event_params, which defaults to false. The
 * answer is that flag's get() result, read on each call.
 */
package phenotype.flags;

public final class InternalLimitsFlag implements Connectable {
    public static final PhenotypeFlag<Boolean> INTERNAL_LIMITS =
            new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"))
                    .booleanFlag("measurement.validation.internal_limits_internal_event_params", false);

    @Override
    public final boolean isConnected() {
        return INTERNAL_LIMITS.get();
    }
}
