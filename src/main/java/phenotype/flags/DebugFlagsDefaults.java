package phenotype.flags;

// Flag values behind DebugFlags (AnalyticsFlagsProvider); names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class DebugFlagsDefaults implements DebugFlags {
    public static final PhenotypeFlag<Boolean> REMOVE_DISABLED_SESSION_NUMBER;
    public static final PhenotypeFlag<Boolean> SESSION_NUMBER_ENABLED;
    public static final PhenotypeFlag<Boolean> SESSION_NUMBER_BACKFILL_ENABLED;

    @Override
    public final boolean isDebug() {
        return REMOVE_DISABLED_SESSION_NUMBER.get();
    }

    @Override
    public final boolean isSecure() {
        return SESSION_NUMBER_ENABLED.get();
    }

    @Override
    public final boolean isLoggable() {
        return SESSION_NUMBER_BACKFILL_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        REMOVE_DISABLED_SESSION_NUMBER = config.booleanFlag("measurement.service.sessions.remove_disabled_session_number", false);
        SESSION_NUMBER_ENABLED = config.booleanFlag("measurement.service.sessions.session_number_enabled", false);
        SESSION_NUMBER_BACKFILL_ENABLED = config.booleanFlag("measurement.service.sessions.session_number_backfill_enabled", false);
    }
}
