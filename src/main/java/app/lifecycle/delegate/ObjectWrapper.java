/*
 * Declares an interface with no methods of its own, so an ObjectWrapper is only an opaque binder
 * handle passed through other interfaces such as IFragmentWrapper. Its stub and proxy add no
 * transactions and just tie a binder to the descriptor string.
 */
package app.lifecycle.delegate;

import android.os.IBinder;
import android.os.IInterface;
import app.drawable.binder.BinderProxyBase;
import app.drawable.binder.BinderStub;

public interface ObjectWrapper extends IInterface {
    public static class ObjectWrapperStub extends BinderStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Same lookup as the fragment stub: null gives null, a matching local object is returned
         * directly, and any other binder is wrapped in a proxy.
         */
        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }

        public static final class ObjectWrapperProxy extends BinderProxyBase implements ObjectWrapper {
            public ObjectWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
