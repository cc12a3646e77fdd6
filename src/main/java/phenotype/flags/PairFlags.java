/*
 * Two boolean queries that FlagPairProvider exposes as static methods.
 */
package phenotype.flags;

public interface PairFlags {
  boolean isFirst();

  boolean isSecond();
}
