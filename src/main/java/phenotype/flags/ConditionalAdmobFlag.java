/*
 * Reports one boolean measurement flag, read from the measurement package's Phenotype URI, through
 * isEnabled.
 */
package phenotype.flags;

public final class ConditionalAdmobFlag implements CollectionFlag {

	public static final PhenotypeFlag<Boolean> CONDITIONALLY_OMIT_ADMOB_APP_ID;

	@Override
	public final boolean isEnabled() {
		return CONDITIONALLY_OMIT_ADMOB_APP_ID.get().booleanValue();
	}

	static {
		// Built once when the class loads, before any isEnabled call can read it; the literal true
		// is passed along with the key.
		CONDITIONALLY_OMIT_ADMOB_APP_ID = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"))
				.booleanFlag("measurement.module.collection.conditionally_omit_admob_app_id", true);
	}
}
