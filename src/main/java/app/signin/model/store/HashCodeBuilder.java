/*
 * Folds a chain of values into one int hash: each append multiplies the running total by PRIME and
 * adds the value's hash, and getTotal reads the result.
 */
package app.signin.model.store;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

public class HashCodeBuilder {
    @VisibleForTesting
    public static int PRIME = 31;
    public int total = 1;

    @KeepForSdk
    public HashCodeBuilder append(Object object) {
        // A null counts as 0; for example, starting from 1, append("a") gives 31*1+97 = 128, and
        // the int arithmetic wraps on overflow.
        total = (PRIME * total) + (object == null ? 0 : object.hashCode());
        return this;
    }

    public final HashCodeBuilder appendBoolean(boolean value) {
        // True adds 1 and false adds 0; after the total of 128 above, appendBoolean(true) gives
        // 31*128+1 = 3969.
        total = (PRIME * total) + (value ? 1 : 0);
        return this;
    }

    @KeepForSdk
    public int getTotal() {
        return total;
    }
}
