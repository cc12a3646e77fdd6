package phenotype.flags;

// Flag values behind ExperimentFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class ExperimentFlags {
    public static final PhenotypeFlag<Boolean> ENABLE_EXPERIMENT_REPORTING;

    public static boolean isEnabled() {
        return ENABLE_EXPERIMENT_REPORTING.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        ENABLE_EXPERIMENT_REPORTING = config.booleanFlag("measurement.experiment.enable_experiment_reporting", true);
    }
}
