/*
 * Gives a value of type T through a no-argument get().
 */
package phenotype.flags;

public interface ValueSupplier<T> {
   T get();
}
