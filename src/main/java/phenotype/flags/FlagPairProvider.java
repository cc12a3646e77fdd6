package phenotype.flags;

/**
 * Static access point for PairFlags, defaulting to PairFlagsImpl.
 */
public final class FlagPairProvider implements ValueSupplier2 {

  public static FlagPairProvider instance = new FlagPairProvider();

  public final ValueSupplier2<PairFlags> delegate;

  public FlagPairProvider() {
    this(FlagSuppliers.ofInstance(new PairFlagsImpl()));
  }

  public FlagPairProvider(ValueSupplier2<PairFlags> supplier) {
    delegate = FlagSuppliers.memoize(supplier);
  }

  /**
   * Both accessors read through the shared instance, so reassigning it redirects them.
   */
  public static boolean isFirst() {
    return ((PairFlags) instance.get()).isFirst();
  }

  public static boolean isSecond() {
    return ((PairFlags) instance.get()).isSecond();
  }
  
  @Override
    public final Object get() {
        
        return (PairFlags)delegate.get();
    }

}
