package phenotype.flags;

// Flag values behind SettingFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class SettingFlagsImpl implements SettingFlags {
    public static final PhenotypeFlag<Boolean> SCOPED_FILTERS_V27;
    public static final PhenotypeFlag<Boolean> SESSION_SCOPED_USER_ENGAGEMENT;
    public static final PhenotypeFlag<Boolean> SESSION_SCOPED_EVENT_AGGREGATES;
    public static final PhenotypeFlag<Boolean> REMOVE_DISABLED_SESSION_SCOPED_USER_ENGAGEMENT;

    @Override
    public final boolean isFirst() {
        return SCOPED_FILTERS_V27.get();
    }

    @Override
    public final boolean isSecond() {
        return SESSION_SCOPED_USER_ENGAGEMENT.get();
    }

    @Override
    public final boolean isThird() {
        return SESSION_SCOPED_EVENT_AGGREGATES.get();
    }

    @Override
    public final boolean isFourth() {
        return REMOVE_DISABLED_SESSION_SCOPED_USER_ENGAGEMENT.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        SCOPED_FILTERS_V27 = config.booleanFlag("measurement.service.audience.scoped_filters_v27", false);
        SESSION_SCOPED_USER_ENGAGEMENT = config.booleanFlag("measurement.service.audience.session_scoped_user_engagement", false);
        SESSION_SCOPED_EVENT_AGGREGATES = config.booleanFlag("measurement.service.audience.session_scoped_event_aggregates", false);
        REMOVE_DISABLED_SESSION_SCOPED_USER_ENGAGEMENT = config.booleanFlag("measurement.service.audience.remove_disabled_session_scoped_user_engagement", false);
    }
}
