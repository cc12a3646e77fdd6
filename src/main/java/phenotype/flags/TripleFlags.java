/*
 * Three boolean flags read by ConditionalFlags, each through its own static accessor.
 */
package phenotype.flags;

public interface TripleFlags {

	boolean isFirstEnabled();

	boolean isSecondEnabled();

	boolean isThirdEnabled();
}
