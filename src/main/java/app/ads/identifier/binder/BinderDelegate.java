/*
 * Declares no members. BinderStub.defaultImpl is typed with it.
 */
package app.ads.identifier.binder;

public interface BinderDelegate {
}
