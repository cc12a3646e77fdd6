/*
 * Binder callback through which the remote service reports a single integer status code.
 */
package app.common.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IStatusCallback extends IInterface {
    void onResult(int statusCode) throws RemoteException;
}
