package app.auth.internal;

import app.lifecycle.delegate.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzk;

/**
 * Binder interface with one certificate check against a zzk query.
 */
public interface GoogleCertificatesApi extends IInterface {
    boolean verifyCertificate(zzk query, ObjectWrapper objectHandle) throws RemoteException;
}
