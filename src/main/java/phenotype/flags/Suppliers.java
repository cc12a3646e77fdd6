package phenotype.flags;

import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzde;

import java.io.Serializable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Suppliers {
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        // Suppliers that already memoize are returned as they are, so a second memoize call adds
        // no wrapper.
        if ((delegate instanceof MemoizingSupplier) ||
                (delegate instanceof zzdd)) {
            return delegate;
        }
        if (delegate instanceof Serializable) {
            return new zzdd<>(delegate);
        }
        return new MemoizingSupplier<>(delegate);
    }

    public static <T> Supplier<T> ofInstance(@NullableDecl T instance) {
        return new zzde<T>(instance);
    }
}
