/*
 * Boolean query implemented by DynamicFiltersFlag and reached through FilterFlagProvider.
 */
package phenotype.flags;

public interface FilterFlag {
  boolean isEnabled();
}
