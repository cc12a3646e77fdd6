/*
 * Contract for an integer-keyed cache with put, get, remove and clear, implemented by ItemCache.
 */
package app.sticky.header.cache;

public interface Cache<T> {

    void clear();

    void put(int id, T value);

    T get(int id);

    void remove(int id);

}
