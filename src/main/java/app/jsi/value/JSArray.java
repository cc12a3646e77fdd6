/*
 * Wraps a script array held on the native side, either created through Bridge.createNative (empty
 * or with a given length) or adopted from an existing handle. getLength asks the native side on
 * every call and keeps no cache.
 */
package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class JSArray extends JsObject {

    public JSArray(JsContext context) {
        super(context, Bridge.createNative(context, 8));
    }

    public JSArray(JsContext context, int length) {
        super(context, Bridge.createNative(context, 8, length));
    }

    public JSArray(JsContext context, long handle) { super(context, handle); }

    @Override
    public boolean isArray() { return true; }

    public int getLength(JsContext ctx) {
        checkNotDeleted();
        // A null or non-Long reply gives 0, so a failed query reads the same as an empty array.
        Object length = Bridge.cmd(ctx, 200, this.handle);
        if (length != null && length instanceof Long) {
            return ((Long) length).intValue();
        }
        return 0;
    }

}
