package phenotype.flags;

// A provider class to get to dynamic filter flag
public final class FilterFlagProvider implements ValueSupplier2 {

  public static FilterFlagProvider instance = new FilterFlagProvider();

  public final ValueSupplier2<FilterFlag> delegate;

  public FilterFlagProvider() {
    this(FlagSuppliers.ofInstance(new DynamicFiltersFlag()));
  }

  /**
   * Any supplier of FilterFlag works; it is wrapped by memoize before use.
   */
  public FilterFlagProvider(ValueSupplier2<FilterFlag> supplier) {
    delegate = FlagSuppliers.memoize(supplier);
  }

  public static boolean isEnabled() {
    // Reads through the shared instance, so reassigning instance redirects every static caller.
    return ((FilterFlag) instance.get()).isEnabled();
  }

  @Override
    public final Object get() {
        
        return (FilterFlag)delegate.get();
    }

}
