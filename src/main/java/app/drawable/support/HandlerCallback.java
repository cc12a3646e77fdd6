/*
 * Memberless interface. ServiceHandler.defaultCallback is typed with it.
 */
package app.drawable.support;

public interface HandlerCallback {
}
