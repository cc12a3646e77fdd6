package analytics.conversion;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import app.drawable.support.ServiceHandler;

/**
 * Handler of a TransformedResultImpl: ApiCallRunnable posts what the transform gave (0: the next
 * pending result, 1: the RuntimeException it threw) and this hands it to the chained result.
 */
public final class TransformHandler extends ServiceHandler {
    public final TransformedResultImpl<?> owner;

    public TransformHandler(TransformedResultImpl<?> owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            PendingResult<?> next = (PendingResult<?>) msg.obj;
            synchronized (TransformedResultImpl.getLock(this.owner)) {
                TransformedResultImpl chained = TransformedResultImpl.getChainedResult(this.owner);
                if (next == null) {
                    TransformedResultImpl.sendFailure(chained, new Status(13, "Transform returned null"));
                } else if (next instanceof JsonMerger) {
                    TransformedResultImpl.sendFailure(chained, ((JsonMerger<?>) next).getStatus());
                } else {
                    chained.attachTo(next);
                }
            }
        } else if (msg.what == 1) {
            throw (RuntimeException) msg.obj;
        }
    }
}
