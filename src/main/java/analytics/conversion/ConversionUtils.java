/*
 * Empty final class with no members and no behaviour.
 */
package analytics.conversion;

public final class ConversionUtils {}
