/*
 * Memberless interface that types the static ServiceStub.defaultImpl slot.
 */
package app.drawable.support;

public interface ServiceDelegate {
}
