/*
 * Declares one boolean check, answered through isEnabled.
 */
package phenotype.flags;

public interface FlagPredicate {
    boolean isEnabled();
}
