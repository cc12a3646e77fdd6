/*
 * Static isFirst and isSecond each fetch a PairFlags object through the shared instance's get(),
 * which returns the delegate's value, and ask it. The no-argument constructor wraps a
 * PairFlagsImpl with Suppliers.memoize.
 */
package phenotype.flags;

public final class FlagPairProvider implements ValueSupplier {

  public static FlagPairProvider instance = new FlagPairProvider();

  public final ValueSupplier<PairFlags> delegate;

  public FlagPairProvider() {
    this(Suppliers.ofInstance(new PairFlagsImpl()));
  }

  public FlagPairProvider(ValueSupplier<PairFlags> supplier) {
    delegate = Suppliers.memoize(supplier);
  }

  public static boolean isFirst() {
    return ((PairFlags) instance.get()).isFirst();
  }

  public static boolean isSecond() {
    return ((PairFlags) instance.get()).isSecond();
  }
  
  @Override
    public final Object get() {
        
        return delegate.get();
    }

}
