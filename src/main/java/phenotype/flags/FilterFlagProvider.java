/*
 * Static isEnabled reads the filter flag through the shared instance, whose get() returns the
 * wrapped supplier's value. By default that value is a DynamicFiltersFlag passed through
 * Suppliers.memoize, and any other supplier is wrapped the same way.
 */
package phenotype.flags;

// A provider class to get to dynamic filter flag
public final class FilterFlagProvider implements ValueSupplier {

  public static FilterFlagProvider instance = new FilterFlagProvider();

  public final ValueSupplier<FilterFlag> delegate;

  public FilterFlagProvider() {
    this(Suppliers.ofInstance(new DynamicFiltersFlag()));
  }

  public FilterFlagProvider(ValueSupplier<FilterFlag> supplier) {
    delegate = Suppliers.memoize(supplier);
  }

  public static boolean isEnabled() {
    return ((FilterFlag) instance.get()).isEnabled();
  }

  @Override
    public final Object get() {
        
        return delegate.get();
    }

}
