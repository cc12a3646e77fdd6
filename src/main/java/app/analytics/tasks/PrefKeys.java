/*
 * Empty final class with no fields or methods.
 */
package app.analytics.tasks;

public final class PrefKeys {
}
