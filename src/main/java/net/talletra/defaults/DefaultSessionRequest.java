/*
 * Subclass of ResponseWriter whose constructor forwards the context and always passes 1 as the
 * second argument.
 */
package net.talletra.defaults;

import net.talletra.aidl.writer.ResponseWriter;

import android.content.Context;

public class DefaultSessionRequest extends ResponseWriter {
    public DefaultSessionRequest(Context context) {
        super(context, 1);
    }
}
