/*
 * Declares two independent boolean queries that one flag object answers together.
 */
package phenotype.flags;

public interface CollectionFlags {
  boolean isFirstEnabled();
  
  boolean isSecondEnabled();
}
