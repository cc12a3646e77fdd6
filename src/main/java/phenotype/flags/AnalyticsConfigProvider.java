/*
 * Exposes a memoized supplier of a Connectable, by default one holding an InternalLimitsFlag.
 * isConfigEnabled reads whatever INSTANCE supplies at call time and returns its isConnected
 * result.
 */
package phenotype.flags;

public final class AnalyticsConfigProvider implements ValueSupplier {

  public static AnalyticsConfigProvider INSTANCE = new AnalyticsConfigProvider();
  public final ValueSupplier<Connectable> delegate;

  public AnalyticsConfigProvider(ValueSupplier<Connectable> delegate) {
    this.delegate = Suppliers.memoize(delegate);
  }

  public static boolean isConfigEnabled() {
    return ((Connectable) INSTANCE.get()).isConnected();
  }

  @Override
  public final Object get() {
    return delegate.get();
  }

  public AnalyticsConfigProvider() {
    this(Suppliers.ofInstance(new InternalLimitsFlag()));
  }

}
