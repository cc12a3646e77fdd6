/*
 * Declares one boolean check that implementations answer through isEnabled.
 */
package phenotype.flags;

public interface FlagReader {
    boolean isEnabled();
}
