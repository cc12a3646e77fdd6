package phenotype.flags;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * IEventHandlerProxy: receives measurement events (code 1) and reports its id (code 2).
 */
public interface EventHandlerProxyInterface extends IInterface {
    void onEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException;

    int id() throws RemoteException;
}
