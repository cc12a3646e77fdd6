/*
 * One boolean check, read through SdkFlags.isEnabled and implemented by ValidatedFlags.
 */
package phenotype.flags;

public interface ParamNameValidationFlag {
	boolean isEnabled();
}
