/*
 * Static facade for the parameter-name validation flag: isEnabled fetches the supplied object from
 * the shared instance, casts it and returns its value.
 */
package phenotype.flags;

public final class SdkFlags implements ValueSupplier {

	public static SdkFlags instance = new SdkFlags();
	public final ValueSupplier<ParamNameValidationFlag> supplier;

	public static boolean isEnabled() {
		return ((ParamNameValidationFlag) instance.get()).isEnabled();
	}

	public SdkFlags(ValueSupplier<ParamNameValidationFlag> suppliers) {
		this.supplier = Suppliers.memoize(suppliers);
	}

	@Override
	public final Object get() {
		return this.supplier.get();
	}

	/**
	 * Creating ValidatedFlags here runs its static initializer, which builds the Phenotype flag.
	 */
	public SdkFlags() {
		this(Suppliers.ofInstance(new ValidatedFlags()));
	}
}
