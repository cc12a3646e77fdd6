/*
 * Reports whether dynamic filters are on by reading the boolean
 * measurement.audience.dynamic_filters flag, declared with true, on every isEnabled call.
 */
package phenotype.flags;

public final class DynamicFiltersFlag implements FilterFlag {
  public static final PhenotypeFlag<Boolean> dynamicFiltersFlag =
      new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"))
      .booleanFlag("measurement.audience.dynamic_filters", true);

  @Override
  public final boolean isEnabled() {
    return dynamicFiltersFlag.get().booleanValue();
  }
}
