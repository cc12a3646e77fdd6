package phenotype.flags;

// Flag values behind ReferrerFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class ReferrerFlags {
    public static final PhenotypeFlag<Boolean> LOG_INSTALL_REFERRER_CMP_FROM_APK;

    public static boolean isEnabled() {
        return LOG_INSTALL_REFERRER_CMP_FROM_APK.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        LOG_INSTALL_REFERRER_CMP_FROM_APK = config.booleanFlag("measurement.referrer.enable_logging_install_referrer_cmp_from_apk", false);
    }
}
