package phenotype.flags;

// Flag values behind DeepLinkReferrerFlags; names and defaults as app.analytics.tasks.MeasurementFlags defines them.
public final class DeepLinkReferrerFlags {
    public static final PhenotypeFlag<Boolean> LAST_DEEP_LINK_REFERRER;
    public static final PhenotypeFlag<Boolean> LAST_DEEP_LINK_REFERRER_CAMPAIGN;
    public static final PhenotypeFlag<Boolean> LAST_GCLID_FROM_REFERRER;

    public static boolean isFirstEnabled() {
        return LAST_DEEP_LINK_REFERRER.get();
    }

    public static boolean isSecondEnabled() {
        return LAST_DEEP_LINK_REFERRER_CAMPAIGN.get();
    }

    public static boolean isThirdEnabled() {
        return LAST_GCLID_FROM_REFERRER.get();
    }

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        LAST_DEEP_LINK_REFERRER = config.booleanFlag("measurement.sdk.collection.last_deep_link_referrer", false);
        LAST_DEEP_LINK_REFERRER_CAMPAIGN = config.booleanFlag("measurement.sdk.collection.last_deep_link_referrer_campaign", false);
        LAST_GCLID_FROM_REFERRER = config.booleanFlag("measurement.sdk.collection.last_gclid_from_referrer", false);
    }
}
