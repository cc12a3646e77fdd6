package app.auth.internal;

import app.lifecycle.delegate.ObjectHandle;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. CertDataStub and CertDataProxy use codes 1 and 2.
 */
public interface CertData extends IInterface {
    ObjectHandle getCertificate() throws RemoteException;

    int getVersion() throws RemoteException;
}
