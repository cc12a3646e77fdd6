/*
 * Static facade over one TripleFlags object, by default a new CollectionFlagImpl; each accessor
 * fetches it from the shared instance and reads one of its three flags.
 */
package phenotype.flags;

public final class ConditionalFlags implements ValueSupplier {

	public static ConditionalFlags instance = new ConditionalFlags();
	public final ValueSupplier<TripleFlags> supplier;

	/**
	 * Reads the third flag, while isSecondaryEnabled reads the first and isAdmobAppIdOmitted the
	 * second.
	 */
	public static boolean isCollectionEnabled() {
		return ((TripleFlags) instance.get()).isThirdEnabled();
	}

	public static boolean isSecondaryEnabled() {
		return ((TripleFlags) instance.get()).isFirstEnabled();
	}

	public static boolean isAdmobAppIdOmitted() {
		return ((TripleFlags) instance.get()).isSecondEnabled();
	}

	public ConditionalFlags(ValueSupplier<TripleFlags> suppliers) {
		this.supplier = Suppliers.memoize(suppliers);
	}

	@Override
	public final Object get() {
		return this.supplier.get();
	}

	public ConditionalFlags() {
		this(Suppliers.ofInstance(new CollectionFlagImpl()));
	}
}
