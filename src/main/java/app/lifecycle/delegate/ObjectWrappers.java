package app.lifecycle.delegate;

import android.os.IBinder;

/**
 * Wraps a local object in an ObjectWrapper binder, and takes it out again in the same process.
 */
public final class ObjectWrappers {
    private ObjectWrappers() { }

    public static final class Holder<T> extends ObjectWrapper.ObjectWrapperStub {
        public final T wrapped;

        public Holder(T wrapped) {
            this.wrapped = wrapped;
        }
    }

    public static <T> ObjectWrapper wrap(T object) {
        return new Holder<>(object);
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(ObjectWrapper wrapper) {
        if (wrapper instanceof Holder) {
            return ((Holder<T>) wrapper).wrapped;
        }
        IBinder binder = wrapper.asBinder();
        if (binder instanceof Holder) {
            return ((Holder<T>) binder).wrapped;
        }
        throw new IllegalArgumentException("The passed in ObjectWrapper is not a local ObjectWrapper");
    }
}
