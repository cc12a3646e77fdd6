/*
 * Notifies a listener with a stored DataHolder: onNotify hands it to deliver, and onNotifyFailed
 * closes a non-null holder when notification fails.
 */
package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

@KeepForSdk
public abstract class DataHolderCallback<L> implements ListenerHolder.Notifier<L> {

    /**
     * 数据保持器
     */
    public final DataHolder holder;

    /**
     * 构造器
     */
    @KeepForSdk
    public DataHolderCallback(DataHolder dataHolder) {
        this.holder = dataHolder;
    }

    @KeepForSdk
    @Override
    public final void onNotify(L listener) {
        // Final, so subclasses change delivery only through deliver; this path does not close the
        // holder.
        this.deliver(listener, this.holder);
    }

    @KeepForSdk
    @Override
    public void onNotifyFailed() {
        if (this.holder != null) {
            this.holder.close();
        }
    }

    @KeepForSdk
    public abstract void deliver(L listener, DataHolder dataHolder);
}
