/*
 * Declares a single yes/no query for whether something is connected.
 */
package phenotype.flags;

public interface Connectable {
    boolean isConnected();
}
