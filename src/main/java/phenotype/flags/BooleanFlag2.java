/*
 * Declares a single boolean check that implementations answer through isEnabled.
 */
package phenotype.flags;

public interface BooleanFlag2 {
    boolean isEnabled();
}
