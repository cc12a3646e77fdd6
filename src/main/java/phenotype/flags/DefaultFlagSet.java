package phenotype.flags;

// Flag values behind FlagSet; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class DefaultFlagSet implements FlagSet {
    public static final PhenotypeFlag<Boolean> BACKGROUND_SESSIONS_ENABLED;
    public static final PhenotypeFlag<Boolean> IMMEDIATE_START_ENABLED_FOREGROUND;
    public static final PhenotypeFlag<Boolean> REMOVE_EXPIRED_SESSION_PROPERTIES_ENABLED;
    public static final PhenotypeFlag<Boolean> SESSION_ID_ENABLED;

    @Override
    public final boolean isFlagOne() {
        return BACKGROUND_SESSIONS_ENABLED.get();
    }

    @Override
    public final boolean isFlagTwo() {
        return IMMEDIATE_START_ENABLED_FOREGROUND.get();
    }

    @Override
    public final boolean isFlagThree() {
        return REMOVE_EXPIRED_SESSION_PROPERTIES_ENABLED.get();
    }

    @Override
    public final boolean isFlagFour() {
        return SESSION_ID_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        BACKGROUND_SESSIONS_ENABLED = config.booleanFlag("measurement.client.sessions.background_sessions_enabled", false);
        IMMEDIATE_START_ENABLED_FOREGROUND = config.booleanFlag("measurement.client.sessions.immediate_start_enabled_foreground", false);
        REMOVE_EXPIRED_SESSION_PROPERTIES_ENABLED = config.booleanFlag("measurement.client.sessions.remove_expired_session_properties_enabled", false);
        SESSION_ID_ENABLED = config.booleanFlag("measurement.client.sessions.session_id_enabled", false);
    }
}
