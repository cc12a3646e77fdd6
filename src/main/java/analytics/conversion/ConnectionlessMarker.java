/*
 * Empty type naming the second parameter of ConnectionlessCallback's two-argument constructor,
 * which connect() calls with null.
 */
package analytics.conversion;

public final class ConnectionlessMarker {
}
