/*
 * Static isAllowed fetches an Allowable through the shared instance's get() and asks it. By
 * default the Allowable is a NullEventNameFlag, which is wrapped with Suppliers.memoize like any
 * supplier passed in.
 */
package phenotype.flags;

public final class NullEventFlagProvider implements ValueSupplier {

  public static NullEventFlagProvider instance = new NullEventFlagProvider();

  public final ValueSupplier<Allowable> delegate;

  public NullEventFlagProvider() {
    this(Suppliers.ofInstance(new NullEventNameFlag()));
  }

  public NullEventFlagProvider(ValueSupplier<Allowable> supplier) {
    delegate = Suppliers.memoize(supplier);
  }

  public static boolean isAllowed() {
    return ((Allowable) instance.get()).isAllowed();
  }

  @Override
    public final Object get() {
        
        return delegate.get();
    }

}
