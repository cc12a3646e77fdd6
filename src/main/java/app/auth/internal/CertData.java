/*
 * Binder interface exposing a certificate as an ObjectWrapper and an int version; both calls can
 * throw RemoteException.
 */
package app.auth.internal;

import app.lifecycle.delegate.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

public interface CertData extends IInterface {
    ObjectWrapper getCertificate() throws RemoteException;

    int getVersion() throws RemoteException;
}
