package phenotype.flags;

// Flag values behind FlagCheck; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class FlagImpl implements FlagCheck {
    public static final PhenotypeFlag<Boolean> EVENT_ORDERING_FIX;

    @Override
    public final boolean isEnabled() {
        return EVENT_ORDERING_FIX.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        EVENT_ORDERING_FIX = config.booleanFlag("measurement.app_launch.event_ordering_fix", false);
    }
}
