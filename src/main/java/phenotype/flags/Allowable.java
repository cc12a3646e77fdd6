/*
 * Declares a single yes/no query for whether something is allowed.
 */
package phenotype.flags;

public interface Allowable {
    boolean isAllowed();
}
