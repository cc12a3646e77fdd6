/*
 * Four boolean queries that SettingFlagsProvider exposes as static methods.
 */
package phenotype.flags;

public interface SettingFlags {
  boolean isFirst();

  boolean isSecond();

  boolean isThird();

  boolean isFourth();
}
