/*
 * Reports the measurement flag for alphabetical parameter-name validation, read from the
 * measurement package's Phenotype URI.
 */
package phenotype.flags;

public final class ValidatedFlags implements ParamNameValidationFlag {
	public static final PhenotypeFlag<Boolean> VALIDATE_PARAM_NAMES_ALPHABETICAL;

	@Override
	public final boolean isEnabled() {
		return VALIDATE_PARAM_NAMES_ALPHABETICAL.get().booleanValue();
	}

	static {
		// Built once when the class loads; false is passed along with the key.
		VALIDATE_PARAM_NAMES_ALPHABETICAL = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"))
				.booleanFlag("measurement.sdk.collection.validate_param_names_alphabetical", false);
	}
}
