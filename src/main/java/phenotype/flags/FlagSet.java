/*
 * Declares four independent boolean checks that FlagHolder reads through its supplier.
 */
package phenotype.flags;

public interface FlagSet {
    boolean isFlagOne();

    boolean isFlagTwo();

    boolean isFlagThree();

    boolean isFlagFour();
}
