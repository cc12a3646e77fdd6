/*
 * Exposes the four SettingFlags queries as static methods that all read through the shared
 * instance. Each method casts the delegate's value to SettingFlags and calls the matching query. A
 * SettingFlagsImpl is the default.
 */
package phenotype.flags;

public final class SettingFlagsProvider implements ValueSupplier {

  public static SettingFlagsProvider instance = new SettingFlagsProvider();

  public final ValueSupplier<SettingFlags> delegate;

  public SettingFlagsProvider() {
    this(Suppliers.ofInstance(new SettingFlagsImpl()));
  }

  public SettingFlagsProvider(ValueSupplier<SettingFlags> supplier) {
    delegate = Suppliers.memoize(supplier);
  }

  public static boolean isSecond() {
    return ((SettingFlags) instance.get()).isSecond();
  }

  public static boolean isThird() {
    return ((SettingFlags) instance.get()).isThird();
  }

  public static boolean isFourth() {
    return ((SettingFlags) instance.get()).isFourth();
  }

  public static boolean isFirst() {
    return ((SettingFlags) instance.get()).isFirst();
  }

  /**
   * Returns Object because the class implements ValueSupplier without a type argument, so each
   * caller must cast.
   */
  @Override
    public final Object get() {
        
        return delegate.get();
    }

}
