package app.valrabex.core.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to a given looper (the main looper for UI work); it only runs posted work.
 */
public class MainHandler extends Handler {

    public MainHandler(Looper looper) {
        super(looper);
    }
}
