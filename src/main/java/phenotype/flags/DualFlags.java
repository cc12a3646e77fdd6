/*
 * Declares two independent boolean checks that implementations answer.
 */
package phenotype.flags;

public interface DualFlags {
    boolean isFlagOne();

    boolean isFlagTwo();
}
