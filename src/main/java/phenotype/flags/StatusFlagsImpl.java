package phenotype.flags;

// Flag values behind StatusFlags (GroupFlagsProvider); names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class StatusFlagsImpl implements StatusFlags {
    public static final PhenotypeFlag<Boolean> ALLOW_REMOTE_DYNAMITE;
    public static final PhenotypeFlag<Boolean> USE_DYNAMITE2;
    public static final PhenotypeFlag<Boolean> INIT_PARAMS_CONTROL_ENABLED;

    @Override
    public final boolean isEnabled() {
        return ALLOW_REMOTE_DYNAMITE.get();
    }

    @Override
    public final boolean isReady() {
        return USE_DYNAMITE2.get();
    }

    @Override
    public final boolean isConnected() {
        return INIT_PARAMS_CONTROL_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        ALLOW_REMOTE_DYNAMITE = config.booleanFlag("measurement.sdk.dynamite.allow_remote_dynamite", false);
        USE_DYNAMITE2 = config.booleanFlag("measurement.sdk.dynamite.use_dynamite2", false);
        INIT_PARAMS_CONTROL_ENABLED = config.booleanFlag("measurement.collection.init_params_control_enabled", true);
    }
}
