/*
 * Wraps a native Boolean object built from 1L or 0L, or adopted from a handle. booleanValue reads
 * it back through Bridge.
 */
package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class JSBooleanWrapper extends JsObject {

    public JSBooleanWrapper(JsContext context, boolean value) {
        super(context, Bridge.createNative(context, 15, (value ? 1L : 0L)));
    }

    public JSBooleanWrapper(JsContext context, long handle) { super(context, handle); }

    @Override
    public boolean isDouble() { return false; }

    public boolean booleanValue(JsContext ctx) {
        checkNotDeleted();
        Object booleanObj = Bridge.cmd(ctx, 301, this.handle);
        // Only a JSBoolean reply is read. A null reply or any other type yields false, which
        // cannot be told apart from a real false.
        if (booleanObj != null && booleanObj instanceof JSBoolean) {
            return ((JSBoolean) booleanObj).booleanValue();
        }
        return false;
    }

}
