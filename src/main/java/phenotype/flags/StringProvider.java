/*
 * Binder-backed marker interface with no methods beyond IInterface.
 */
package phenotype.flags;

import android.os.IInterface;

public interface StringProvider extends IInterface {
}
