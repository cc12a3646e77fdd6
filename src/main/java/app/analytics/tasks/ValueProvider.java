/*
 * Supplies string values by scope and name for MetadataFlags lookups.
 */
package app.analytics.tasks;

public interface ValueProvider {
    String lookup(String scope, String name);
}
