package app.auth.internal;

import app.lifecycle.delegate.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzj;

/**
 * Binder interface with one certificate check against a zzj query.
 */
public interface GoogleCertificatesApi extends IInterface {
    boolean verifyCertificate(zzj query, ObjectWrapper objectHandle) throws RemoteException;
}
