package phenotype.flags;

// Flag values behind TimeZoneFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class TimeZoneFlags {
    public static final PhenotypeFlag<Boolean> TIME_ZONE_OFFSET_ENABLED;

    public static boolean isEnabled() {
        return TIME_ZONE_OFFSET_ENABLED.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        TIME_ZONE_OFFSET_ENABLED = config.booleanFlag("measurement.sampling.time_zone_offset_enabled", false);
    }
}
