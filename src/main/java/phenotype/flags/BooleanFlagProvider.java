package phenotype.flags;

// Exposes a BooleanFlag through a memoized supplier.
public final class BooleanFlagProvider implements ValueSupplier {

  public static BooleanFlagProvider instance = new BooleanFlagProvider();

  public final ValueSupplier<BooleanFlag> delegate;

  public BooleanFlagProvider() {
    this(Suppliers.ofInstance(new BooleanFlagImpl()));
  }

  public BooleanFlagProvider(ValueSupplier<BooleanFlag> supplier) {
    delegate = Suppliers.memoize(supplier);
  }

  /**
   * Every static call reads through the shared instance, so reassigning instance redirects all
   * callers.
   */
  public static boolean isEnabled() {
    return ((BooleanFlag) instance.get()).isEnabled();
  }

  @Override
    public final Object get() {
        
        // The cast checks nothing at compile time, because the class implements ValueSupplier
        // raw.
        return delegate.get();
    }

}
