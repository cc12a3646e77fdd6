/*
 * Declares the single question a flag value answers: whether it is enabled.
 */
package phenotype.flags;

// See FlagSupplier#isEnabled
public interface FlagValue {

    public boolean isEnabled();
}
