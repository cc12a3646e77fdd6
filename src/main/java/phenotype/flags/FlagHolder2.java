package phenotype.flags;

public final class FlagHolder2 implements ValueSupplier {

	/**
	 * isEnabled reads this static field on every call, so replacing it changes later results.
	 */
	public static FlagHolder2 instance = new FlagHolder2();
	public final ValueSupplier<CollectionFlag> supplier;

	public static boolean isEnabled() {
		return ((CollectionFlag) instance.get()).isEnabled();
	}

	public FlagHolder2(ValueSupplier<CollectionFlag> suppliers) {
		// Memoized, so the wrapped supplier is asked once and every get returns that instance.
		this.supplier = Suppliers.memoize(suppliers);
	}

	@Override
	public final Object get() {
		return this.supplier.get();
	}

	public FlagHolder2() {
		this(Suppliers.ofInstance(new ConditionalAdmobFlag()));
	}
}
