/*
 * Static facade for one ConsentFlag, by default a new ConsentFlagImpl; isEnabled fetches it from
 * the shared instance and returns its answer.
 */
package phenotype.flags;

public final class ScopedFlags implements ValueSupplier {
	
	/**
	 * Assigning another object to this public field changes what isEnabled reads.
	 */
	public static ScopedFlags instance = new ScopedFlags();
	public final ValueSupplier<ConsentFlag> supplier;

	public static boolean isEnabled() {
		return ((ConsentFlag) instance.get()).isEnabled();
	}

	public ScopedFlags(ValueSupplier<ConsentFlag> suppliers) {
		this.supplier = Suppliers.memoize(suppliers);
	}

	@Override
	public final Object get() {
		return this.supplier.get();
	}

	public ScopedFlags() {
		this(Suppliers.ofInstance(new ConsentFlagImpl()));
	}
}
