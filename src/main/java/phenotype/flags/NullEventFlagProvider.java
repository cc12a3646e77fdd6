package phenotype.flags;

public final class NullEventFlagProvider implements ValueSupplier2 {

  public static NullEventFlagProvider instance = new NullEventFlagProvider();

  public final ValueSupplier2<Allowable> delegate;

  public NullEventFlagProvider() {
    this(FlagSuppliers.ofInstance(new NullEventNameFlag()));
  }

  /**
   * The supplier is wrapped by memoize before use.
   */
  public NullEventFlagProvider(ValueSupplier2<Allowable> supplier) {
    delegate = FlagSuppliers.memoize(supplier);
  }

  /**
   * By default this is the null_empty_event_name_fix flag, reached through the shared instance.
   */
  public static boolean isAllowed() {
    return ((Allowable) instance.get()).isAllowed();
  }

  @Override
    public final Object get() {
        
        return (Allowable)delegate.get();
    }

}
