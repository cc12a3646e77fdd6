package phenotype.flags;

import android.os.Handler;
import android.os.Looper;

/** A Handler on a given looper (usually the main one). */
public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    public MainThreadHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
