/*
 * Supplies a memoized Supportable value, by default an EventSafelistFlag. isEnabled reports its
 * isSupported result through the static INSTANCE, which is read fresh on each call.
 */
package phenotype.flags;

public final class AnalyticsProvider implements ValueSupplier {

  public static AnalyticsProvider INSTANCE = new AnalyticsProvider();
  public final ValueSupplier<Supportable> delegate;

  public AnalyticsProvider(ValueSupplier<Supportable> delegate) {
    this.delegate = Suppliers.memoize(delegate);
  }

  public static boolean isEnabled() {
    return ((Supportable) INSTANCE.get()).isSupported();
  }

  @Override
  public final Object get() {
    return delegate.get();
  }

  public AnalyticsProvider() {
    this(Suppliers.ofInstance(new EventSafelistFlag()));
  }

}
