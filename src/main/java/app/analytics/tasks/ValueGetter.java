/*
 * Generic getter interface whose single method returns a value of type V.
 */
package app.analytics.tasks;

public interface ValueGetter<V> {
   V get();
}
