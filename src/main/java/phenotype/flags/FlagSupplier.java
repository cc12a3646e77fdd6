/*
 * Supplies a flag value through a shared default instance: isEnabled reads DEFAULT's supplier,
 * casts the result to FlagValue and asks it whether the flag is on.
 */
package phenotype.flags;

public final class FlagSupplier implements ValueSupplier {
    public static boolean isEnabled() {
        Object value = DEFAULT.get();
        return ((FlagValue) value).isEnabled();
    }

    public static FlagSupplier DEFAULT = new FlagSupplier();
    public final ValueSupplier<FlagValue> supplier;

    public FlagSupplier() {
        this(Suppliers.ofInstance(new UploadIsUploaderFlag()));
    }

    public FlagSupplier(ValueSupplier<FlagValue> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    @Override
    public final Object get() { return supplier.get(); }
}
