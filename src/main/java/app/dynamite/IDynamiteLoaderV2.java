package app.dynamite;

import app.lifecycle.delegate.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface for the v2 dynamite loader.
 */
public interface IDynamiteLoaderV2 extends IInterface {
    /**
     * Creates a module object for the given module id and minimum version, passing an additional
     * wrapped object to the loader.
     *
     * @throws RemoteException if the remote call fails.
     */

    ObjectWrapper createModuleWithFlagFallback(ObjectWrapper iObjectWrapper, String moduleId, int minimumVersion, ObjectWrapper extraWrapper) throws RemoteException;
    /**
     * Takes the same arguments as createModuleWithFlagFallback and differs only in the transaction
     * code its proxy sends.
     */
    ObjectWrapper createModuleWithFlag(ObjectWrapper iObjectWrapper, String moduleId, int minimumVersion, ObjectWrapper extraWrapper) throws RemoteException;
}
