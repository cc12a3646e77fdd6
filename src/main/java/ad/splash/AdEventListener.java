/*
 * Marker interface with no methods to implement.
 */
package ad.splash;

public interface AdEventListener {
}
