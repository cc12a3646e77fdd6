/*
 * Static accessors read two flags through the shared instance: each call goes through get(), which
 * returns the delegate's value, then casts it to CollectionFlags and asks it.
 */
package phenotype.flags;

public final class CollectionFlagsProvider implements ValueSupplier {

  /**
   * Not final, so a provider built with the second constructor can be assigned here, and every
   * static accessor then reads through it.
   */
  public static CollectionFlagsProvider instance = new CollectionFlagsProvider();

  public final ValueSupplier<CollectionFlags> delegate;

  public CollectionFlagsProvider() {
    this(Suppliers.ofInstance(new CollectionFlagsImpl()));
  }

  public CollectionFlagsProvider(ValueSupplier<CollectionFlags> supplier) {
    delegate = Suppliers.memoize(supplier);
  }

  public static boolean isSecondEnabled() {
    return ((CollectionFlags) instance.get()).isSecondEnabled();
  }

  public static boolean isFirstEnabled() {
    return ((CollectionFlags) instance.get()).isFirstEnabled();
  }
  
  @Override
    public final Object get() {
        
        return delegate.get();
    }

}
