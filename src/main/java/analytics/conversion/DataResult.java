/*
 * Pairs a DataHolder with a Status so callers can read the outcome and later free the holder's
 * resources through release.
 */
package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import api.internal.base.Releasable;
import api.internal.base.Result;

@KeepForSdk
public class DataResult implements Releasable, Result {

    @KeepForSdk
    public final Status status;

    @KeepForSdk
    public final DataHolder dataHolder;

    @KeepForSdk
    public DataResult(DataHolder dataHolder) {
        // Derives the status from the holder's own status code, so the holder must be non-null
        // here, unlike with the two-argument constructor.
        this(dataHolder, new Status(dataHolder.getStatusCode()));
    }

    @Override
    @KeepForSdk
    public Status getStatus() {
        return this.status;
    }

    @Override
    @KeepForSdk
    public void release() {
        if (this.dataHolder != null) {
            this.dataHolder.close();
        }

    }

    @KeepForSdk
    public DataResult(DataHolder dataHolder, Status status) {
        this.status = status;
        this.dataHolder = dataHolder;
    }
}
