/*
 * Marker interface with no methods, implemented by event handling types.
 */
package phenotype.flags;

public interface EventHandler {}
