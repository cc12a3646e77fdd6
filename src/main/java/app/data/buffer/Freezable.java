/*
 * Lets an item produce a frozen T and report whether its data is still valid.
 */
package app.data.buffer;

public interface Freezable<T> {
   T freeze();

   boolean isDataValid();
}
