/*
 * Remote service binder interface; a request carries only the callback that receives its status.
 */
package app.common.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICommonService extends IInterface {
    void sendRequest(IStatusCallback iStatusCallback) throws RemoteException;
}
