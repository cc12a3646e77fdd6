package phenotype.flags;

public final class NumericConfigProvider implements ValueSupplier {

  public static NumericConfigProvider INSTANCE = new NumericConfigProvider();
  public final ValueSupplier<TestFlagSource> delegate;

  public NumericConfigProvider(ValueSupplier<TestFlagSource> delegate) {
    this.delegate = Suppliers.memoize(delegate);
  }

  /**
   * Each static reader casts INSTANCE.get() to TestFlagSource and calls one getter. By default the
   * values come from TestFlags.
   */
  public static boolean getNumericFlag() {
    return ((TestFlagSource) INSTANCE.get()).getBooleanValue();
  }

  public static double getDoubleFlag() {
    return ((TestFlagSource) INSTANCE.get()).getDoubleValue();
  }

  public static long getLongFlag() {
    return ((TestFlagSource) INSTANCE.get()).getLongValue();
  }

  public static long getLongLimitFlag() {
    // getIntValue's int is widened to long on return, so its value is unchanged.
    return ((TestFlagSource) INSTANCE.get()).getIntValue();
  }

  public static String getStringFlag() {
    return ((TestFlagSource) INSTANCE.get()).getStringValue();
  }

  @Override
  public final Object get() {
    return delegate.get();
  }

  public NumericConfigProvider() {
    this(Suppliers.ofInstance(new TestFlags()));
  }

}
