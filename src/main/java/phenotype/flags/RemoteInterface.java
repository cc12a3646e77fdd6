package phenotype.flags;

import android.os.IInterface;

/**
 * The interface a RemoteInterfaceStub stands for; defaultImpl may hold a local fallback.
 */
public interface RemoteInterface extends IInterface {
}
