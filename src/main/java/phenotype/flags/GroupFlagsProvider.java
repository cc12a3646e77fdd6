/*
 * Gives static access to three StatusFlags queries. Each call goes through the shared instance's
 * get(), which forwards to the delegate, and casts the result to StatusFlags. The default
 * constructor supplies a StatusFlagsImpl, and every supplier passes through Suppliers.memoize.
 */
package phenotype.flags;

public final class GroupFlagsProvider implements ValueSupplier {

  public static GroupFlagsProvider instance = new GroupFlagsProvider();

  public final ValueSupplier<StatusFlags> delegate;

  public GroupFlagsProvider() {
    this(Suppliers.ofInstance(new StatusFlagsImpl()));
  }

  public GroupFlagsProvider(ValueSupplier<StatusFlags> supplier) {
    delegate = Suppliers.memoize(supplier);
  }

  public static boolean isEnabled() {
    return ((StatusFlags) instance.get()).isEnabled();
  }

  public static boolean isReady() {
    return ((StatusFlags) instance.get()).isReady();
  }

  public static boolean isConnected() {
    return ((StatusFlags) instance.get()).isConnected();
  }

  @Override
    public final Object get() {
        
        return delegate.get();
    }

}
