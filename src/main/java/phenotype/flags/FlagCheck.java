/*
 * One boolean check, read through FlagHolderC.isEnabled.
 */
package phenotype.flags;

public interface FlagCheck {

	boolean isEnabled();
}
