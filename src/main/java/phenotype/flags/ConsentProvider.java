package phenotype.flags;

public final class ConsentProvider implements FlagSupplier {

  /**
   * INSTANCE is public and mutable; isConsentEnabled reads whatever it holds at call time.
   */
  public static ConsentProvider INSTANCE = new ConsentProvider();
  public final FlagSupplier<ConsentFlag> delegate;

  public ConsentProvider(FlagSupplier<ConsentFlag> delegate) {
    // get() always goes through the memoize wrapper, never the raw delegate.
    this.delegate = Suppliers.memoize(delegate);
  }

  public static boolean isConsentEnabled() {
    return ((ConsentFlag) INSTANCE.get()).isEnabled();
  }

  @Override
  public final Object get() {
    return delegate.get();
  }

  public ConsentProvider() {
    this(Suppliers.ofInstance(new Defaults()));
  }
}
