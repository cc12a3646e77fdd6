/*
 * Holds a memoized DebugFlags supplier, by default DebugFlagsDefaults, behind a replaceable static
 * INSTANCE. Each of the three static checks calls INSTANCE.get() and casts the result, so they
 * follow whichever provider INSTANCE holds at call time.
 */
package phenotype.flags;

public final class AnalyticsFlagsProvider implements ValueSupplier {

  public static AnalyticsFlagsProvider INSTANCE = new AnalyticsFlagsProvider();
  public final ValueSupplier<DebugFlags> delegate;

  public AnalyticsFlagsProvider(ValueSupplier<DebugFlags> delegate) {
    this.delegate = Suppliers.memoize(delegate);
  }

  public static boolean isDebugEnabled() {
    return ((DebugFlags) INSTANCE.get()).isDebug();
  }

  public static boolean isSecureEnabled() {
    return ((DebugFlags) INSTANCE.get()).isSecure();
  }

  public static boolean isLoggableEnabled() {
    return ((DebugFlags) INSTANCE.get()).isLoggable();
  }

  @Override
  public final Object get() {
    return delegate.get();
  }

  public AnalyticsFlagsProvider() {
    this(Suppliers.ofInstance(new DebugFlagsDefaults()));
  }

}
