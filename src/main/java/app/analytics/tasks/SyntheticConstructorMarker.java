/*
 * Empty type; its only shown use is selecting Flag's unchecked constructor.
 */
package app.analytics.tasks;

public final class SyntheticConstructorMarker {
}
