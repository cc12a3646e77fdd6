package phenotype.flags;

/**
 * Asks its delegate once, on the first get, and returns that value from then on.
 */
public final class MemoizingSupplier<T> implements ValueSupplier<T> {
    public volatile ValueSupplier<T> delegate;
    public volatile boolean initialized;
    public T value;

    public MemoizingSupplier(ValueSupplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final T get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    T computed = this.delegate.get();
                    this.value = computed;
                    this.initialized = true;
                    this.delegate = null;
                    return computed;
                }
            }
        }
        return this.value;
    }
}
