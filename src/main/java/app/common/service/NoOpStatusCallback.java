/*
 * Callback stub whose onResult ignores the status code; subclasses override it to act.
 */
package app.common.service;

import android.os.RemoteException;

public class NoOpStatusCallback extends StatusCallbackStub {
    @Override
    public void onResult(int statusCode) throws RemoteException {
    }
}
