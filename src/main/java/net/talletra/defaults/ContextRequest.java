/*
 * Subclass of RequestTask that only forwards an Android Context to its parent's constructor.
 */
package net.talletra.defaults;

import net.talletra.task.RequestTask;

import android.content.Context;

public class ContextRequest extends RequestTask {
    public ContextRequest(Context context) {
        super(context);
    }
}
