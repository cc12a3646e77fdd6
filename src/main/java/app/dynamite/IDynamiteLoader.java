package app.dynamite;

import app.lifecycle.delegate.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface for a dynamite loader.
 */
public interface IDynamiteLoader extends IInterface {
    /**
     * Creates a module object for the given module id and minimum version.
     *
     * @throws RemoteException if the remote call fails.
     */
    ObjectWrapper createModule(ObjectWrapper iObjectWrapper, String moduleId, int minimumVersion) throws RemoteException;
    /**
     * Takes the same arguments as createModule but is sent under its own transaction code.
     */
    ObjectWrapper createModuleFallback(ObjectWrapper iObjectWrapper, String moduleId, int minimumVersion) throws RemoteException;
    int getLoaderVersion() throws RemoteException;
    /**
     * wantsNewer is sent as a boolean, and the int result is read straight from the reply.
     */
    int getLocalVersionFlag(ObjectWrapper iObjectWrapper, String moduleId, boolean wantsNewer) throws RemoteException;
    int getRemoteVersionFlag(ObjectWrapper iObjectWrapper, String moduleId, boolean wantsNewer) throws RemoteException;
}
