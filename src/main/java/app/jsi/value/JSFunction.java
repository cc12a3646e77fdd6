/*
 * Wraps a native script function, either created from a JSValueOperations callback object with a
 * name or adopted from a handle. call packs the receiver and arguments into one array for Bridge,
 * construct passes the arguments straight through, and getName caches the first String reply.
 */
package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class JSFunction extends JsObject {

    public String name = null;

    public JSFunction(JsContext context, JSValueOperations value, String name) {
        super(context, Bridge.createNative(context, 12, new Object[]{value, name}));
    }

    public JSFunction(JsContext context, long handle) { super(context, handle); }

    @Override
    public boolean isBigInt() { return true; }

    public JsValue call(JsContext ctx, JsValue thisArg, JsValue[] args) {
        checkNotDeleted();
        // The receiver goes first, followed by the call arguments
        int length = (args == null) ? 1 : 1 + args.length;
        Object[] params = new Object[length];
        params[0] = thisArg;
        if (args != null) {
            int index = 1;
            for (JsValue arg : args) {
                params[index++] = arg;
            }
        }
        // Returns null unless the reply is a JsValue.
        Object result = Bridge.cmd(ctx, 550, this.handle, params);
        if (result != null && result instanceof JsValue) {
            return (JsValue)result;
        }
        return null;
    }

    public String getName(JsContext ctx) {
        checkNotDeleted();
        // Only a String reply is cached. A missing name is asked for again on each call.
        if (this.name == null) {
            Object name = Bridge.cmd(ctx, 551, this.handle);
            if (name != null && name instanceof String) {
                this.name = (String) name;
            }
        }
        return this.name;
    }

    public boolean isConstructor(JsContext ctx) {
        checkNotDeleted();
        Object obj = Bridge.cmd(ctx, 553, this.handle);
        return (obj != null) ? true : false;
    }

    public JsObject construct(JsContext ctx, JsValue[] args) {
        checkNotDeleted();
        // args is passed as given, and may be null. A reply that is not a JsObject yields null.
        Object result = Bridge.cmd(ctx, 552, this.handle, args);
        if (result != null && result instanceof JsObject) {
            return (JsObject)result;
        }
        return null;
    }

}
