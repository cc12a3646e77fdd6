/*
 * Declares one boolean query that flag implementations answer on request.
 */
package phenotype.flags;

public interface BooleanFlag {
  boolean isEnabled();
}
