/*
 * Remote interface with three calls, each able to throw RemoteException: fetch a string id, read a
 * boolean flag, and set that flag.
 */
package app.ads.identifier.binder;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {
    /** Retrieves the advertising identifier string. */
    String getId() throws RemoteException;

    boolean isTrackingLimited() throws RemoteException;

    boolean setTrackingLimited(boolean limited) throws RemoteException;
}
