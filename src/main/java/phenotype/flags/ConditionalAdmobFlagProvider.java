/*
 * Static facade for one CollectionFlag: isEnabled fetches the shared instance's supplied object,
 * casts it and asks it. The no-argument constructor supplies a new ConditionalAdmobFlag.
 */
package phenotype.flags;

public final class ConditionalAdmobFlagProvider implements ValueSupplier {

	/**
	 * Public and non-final, so assigning another provider here changes what isEnabled reads.
	 */
	public static ConditionalAdmobFlagProvider instance = new ConditionalAdmobFlagProvider();
	public final ValueSupplier<CollectionFlag> supplier;

	public static boolean isEnabled() {
		return ((CollectionFlag) instance.get()).isEnabled();
	}

	public ConditionalAdmobFlagProvider(ValueSupplier<CollectionFlag> suppliers) {
		this.supplier = Suppliers.memoize(suppliers);
	}

	@Override
	public final Object get() {
		return this.supplier.get();
	}

	public ConditionalAdmobFlagProvider() {
		this(Suppliers.ofInstance(new ConditionalAdmobFlag()));
	}
}
