/*
 * Gives static access to four boolean flags by routing each lookup through a shared FlagSet
 * supplier. By default that supplier wraps a DefaultFlagSet, and it is always passed through
 * Suppliers.memoize. Because get() returns a raw Object, each static accessor casts the result to
 * FlagSet.
 */
package phenotype.flags;

public final class FlagHolder implements ValueSupplier {

    /**
     * Non-final, so assigning a new holder changes what every static accessor reads from then on.
     */
    public static FlagHolder INSTANCE = new FlagHolder();

    public final ValueSupplier<FlagSet> supplier;

    public FlagHolder() {
        // Wraps a new DefaultFlagSet with Suppliers.ofInstance and hands it to the memoizing
        // constructor.
        this(Suppliers.ofInstance(new DefaultFlagSet()));
    }

    public FlagHolder(ValueSupplier<FlagSet> memoize) {
        this.supplier = Suppliers.memoize(memoize);
    }

    public static boolean isFlagOne() {
        return ((FlagSet) INSTANCE.get()).isFlagOne();
    }

    public static boolean isFlagTwo() {
        return ((FlagSet) INSTANCE.get()).isFlagTwo();
    }

    public static boolean isFlagThree() {
        return ((FlagSet) INSTANCE.get()).isFlagThree();
    }

    public static boolean isFlagFour() {
        return ((FlagSet) INSTANCE.get()).isFlagFour();
    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}
