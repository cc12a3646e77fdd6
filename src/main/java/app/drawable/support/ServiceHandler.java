/*
 * Handler subclass that only forwards constructors to Handler and makes dispatchMessage final, so
 * subclasses cannot change message routing.
 */
package app.drawable.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class ServiceHandler extends Handler {
    public static volatile HandlerCallback defaultCallback;

    /**
     * Binds to the calling thread's looper.
     */
    public ServiceHandler() {
      super();
    }

    @Override
    public final void dispatchMessage(@NonNull Message msg) {
      super.dispatchMessage(msg);
    }

    public ServiceHandler(Looper looper) {
      super(looper);
    }

    public ServiceHandler(Looper looper, Callback callback) {
      super(looper, callback);
    }
}
