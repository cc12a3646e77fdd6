package phenotype.flags;

// Flag values behind TripleFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class CollectionFlagImpl implements TripleFlags {
    public static final PhenotypeFlag<Boolean> LOG_UPGRADES_ENABLED;
    public static final PhenotypeFlag<Boolean> LOG_INSTALLS_ENABLED;
    public static final PhenotypeFlag<Boolean> LOG_THIRD_PARTY_STORE_EVENTS_ENABLED;

    @Override
    public final boolean isFirstEnabled() {
        return LOG_UPGRADES_ENABLED.get();
    }

    @Override
    public final boolean isSecondEnabled() {
        return LOG_INSTALLS_ENABLED.get();
    }

    @Override
    public final boolean isThirdEnabled() {
        return LOG_THIRD_PARTY_STORE_EVENTS_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        LOG_UPGRADES_ENABLED = config.booleanFlag("measurement.log_upgrades_enabled", false);
        LOG_INSTALLS_ENABLED = config.booleanFlag("measurement.log_installs_enabled", false);
        LOG_THIRD_PARTY_STORE_EVENTS_ENABLED = config.booleanFlag("measurement.log_third_party_store_events_enabled", false);
    }
}
