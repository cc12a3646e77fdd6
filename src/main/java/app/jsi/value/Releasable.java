/*
 * Contract for objects that free a resource on demand. JSException implements it.
 */
package app.jsi.value;

public interface Releasable {
    void release();
}
