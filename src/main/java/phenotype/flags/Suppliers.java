/*
 * Supplier helpers: memoize wraps a delegate in MemoizingSupplier unless it already is one, so
 * wrappers never stack; ofInstance always returns the given instance, null included.
 */
package phenotype.flags;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Suppliers {
    public static <T> ValueSupplier<T> memoize(ValueSupplier<T> delegate) {
        if (delegate instanceof MemoizingSupplier) {
            return delegate;
        }
        return new MemoizingSupplier<>(delegate);
    }

    public static <T> ValueSupplier<T> ofInstance(@NullableDecl T instance) {
        return () -> instance;
    }
}
