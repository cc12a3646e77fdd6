/*
 * Static facade for one FlagCheck, by default a new FlagImpl: isEnabled pulls it from the shared
 * instance and returns its answer.
 */
package phenotype.flags;

public final class FlagHolderC implements ValueSupplier {

	public static FlagHolderC instance = new FlagHolderC();
	public final ValueSupplier<FlagCheck> supplier;

	/**
	 * Throws ClassCastException if the supplied object is not a FlagCheck.
	 */
	public static boolean isEnabled() {
		return ((FlagCheck) instance.get()).isEnabled();
	}

	public FlagHolderC(ValueSupplier<FlagCheck> suppliers) {
		this.supplier = Suppliers.memoize(suppliers);
	}

	@Override
	public final Object get() {
		return this.supplier.get();
	}

	public FlagHolderC() {
		this(Suppliers.ofInstance(new FlagImpl()));
	}

}
