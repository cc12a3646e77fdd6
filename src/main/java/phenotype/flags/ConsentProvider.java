/*
 * Supplies a memoized ConsentFlag, by default a ConsentFlagImpl. isConsentEnabled casts what
 * INSTANCE currently supplies and returns its isEnabled result.
 */
package phenotype.flags;

public final class ConsentProvider implements ValueSupplier {

  public static ConsentProvider INSTANCE = new ConsentProvider();
  public final ValueSupplier<ConsentFlag> delegate;

  public ConsentProvider(ValueSupplier<ConsentFlag> delegate) {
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
    this(Suppliers.ofInstance(new ConsentFlagImpl()));
  }
}
