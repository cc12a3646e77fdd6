/*
 * Reacts to whichever comes first, a remote binder dying or a pending result finishing. Both
 * callbacks run the same step, which reports the result's zal() value to the KeyedListener and
 * then unlinks this recipient from the binder. All three collaborators are held weakly, so this
 * object does not keep them alive, and any that have been collected are skipped.
 */
package analytics.conversion;

import android.os.IBinder;

import com.google.android.gms.common.api.internal.BasePendingResult;

import api.internal.base.KeyedListener;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

public final class BinderDeathRecipient implements IBinder.DeathRecipient, PendingResultCallback {
    public final WeakReference<KeyedListener> managerRef;
    public final WeakReference<BasePendingResult<?>> resultRef;
    public final WeakReference<IBinder> binderRef;

    public BinderDeathRecipient(BasePendingResult<?> result, KeyedListener manager, IBinder binder) {
        managerRef = new WeakReference<>(manager);
        resultRef = new WeakReference<>(result);
        binderRef = new WeakReference<>(binder);
    }

    /**
     * Notifies only when both manager and result are still reachable, but unlinking runs either
     * way. If both callbacks fire it runs twice, and unlinkToDeath then throws
     * NoSuchElementException because the recipient is no longer linked, so that exception is
     * swallowed.
     */
    private final void unlinkAndNotify() {
        BasePendingResult pendingResult = resultRef.get();
        KeyedListener manager = managerRef.get();
        if (manager != null && pendingResult != null) {
            manager.onEvent(pendingResult.zal());
        }
        IBinder binder = binderRef.get();
        if (binder != null) {
            try {
                binder.unlinkToDeath(this, 0);
            } catch (NoSuchElementException e) {
                // No-op
            }
        }
    }

    @Override
    public final void onResultFinished(BasePendingResult<?> result) {
        unlinkAndNotify();
    }

    @Override
    public final void binderDied() {
        unlinkAndNotify();
    }

    // Variant taking a marker argument; the listener is not kept
    public BinderDeathRecipient(BasePendingResult result, KeyedListener manager, IBinder binder,
            ConstructorMarker tag) {
        // With a null manager, unlinkAndNotify never calls onEvent, so an object built this way
        // only unlinks itself.
        this(result, null, binder);
    }
}
