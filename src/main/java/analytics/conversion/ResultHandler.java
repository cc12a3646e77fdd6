/*
 * Looper-bound handler through which a ConnectionManager receives work as messages. The message
 * object carries either a CurrentClientTask, run against the owner through runIfCurrent, or a
 * RuntimeException thrown on the looper thread. Unknown ids have no effect beyond building a text.
 */
package analytics.conversion;

import android.os.Looper;
import android.os.Message;

import app.drawable.support.ServiceHandler;

public final class ResultHandler extends ServiceHandler {
    public final ConnectionManager owner;

    public ResultHandler(ConnectionManager browser, Looper looper) {
        super(looper);
        this.owner = browser;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        // 1 runs the posted task, 2 rethrows the posted exception on this thread.
        if (what == 1) {
            ((CurrentClientTask) msg.obj).runIfCurrent(this.owner);
        } else if (what != 2) {
            StringBuilder sb = new StringBuilder(31);
            sb.append("Unknown message id: ");
            sb.append(what);
            sb.toString();
        } else {
            // Throwing here escapes handleMessage, so the exception surfaces on the looper's
            // thread.
            throw ((RuntimeException) msg.obj);
        }
    }
}
