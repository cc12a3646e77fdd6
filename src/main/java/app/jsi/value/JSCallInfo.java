/*
 * Describes one incoming native call, identified by a handle: its receiver, arguments, callee,
 * function name, context and whether it was a construct call. Each accessor calls checkAttached
 * first, then sends Bridge.cmd a command code with this handle and a null context. The argument
 * count, function name and context are cached in public fields after their first successful read.
 */
package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class JSCallInfo {

    public long handle;
    /**
     * Once true, every accessor throws through checkAttached.
     */
    public boolean detached;
    public JsContext context = null;
    // -1 means not fetched yet
    public int argCount = -1;
    public String functionName = null;

    public JSCallInfo(long handle) {
        this.handle = handle;
        this.detached = false;
    }

    private void checkAttached() {
        if (detached) {
            throw new RuntimeException("Arguments has been detached: " + this);
        }
    }

    public JsValue getThis() {
        checkAttached();
        Object object = Bridge.cmd(null, 703, this.handle);
        if (object != null && object instanceof JsValue) {
            return (JsValue) object;
        }
        return null;
    }

    public JsValue[] getArgs() {
        checkAttached();
        // Returns null unless the reply is a JsValue array.
        Object object = Bridge.cmd(null, 707, this.handle);
        if (object != null && object instanceof JsValue[]) {
            return (JsValue[])object;
        }
        return null;
    }

    public int getArgCount() {
        checkAttached();
        // A non-Long reply caches 0, so the count is not asked for again.
        if (argCount == -1) {
            Object object = Bridge.cmd(null, 700, this.handle);
            if (object != null && object instanceof Long) {
                argCount = ((Long) object).intValue();
            }
            else {
                argCount = 0;
            }
        }
        return argCount;
    }

    public JsValue getArg(int index) {
        checkAttached();
        // The index is passed on unchecked. A reply that is not a JsValue, such as for an index
        // out of range, gives null.
        Object object = Bridge.cmd(null, 701, this.handle, index);
        if (object != null && object instanceof JsValue) {
            return (JsValue) object;
        }
        return null;
    }

    public String getFunctionName() {
        checkAttached();
        // Only a String reply is cached. A null name is asked for again on each call.
        if (functionName == null) {
            Object object = Bridge.cmd(null, 704, this.handle);
            if (object != null && object instanceof String) {
                functionName = (String) object;
            }
        }
        return functionName;
    }

    public JsContext getContext() {
        checkAttached();
        if (context == null) {
            // The reply is a context id, resolved through JsContext.getById. The result is cached
            // only when it is non-null.
            Object object = Bridge.cmd(null, 702, this.handle);
            if (object != null && object instanceof Long) {
                context = JsContext.getById(((Long) object).longValue());
            }
        }
        return context;
    }

    public boolean isConstructCall() {
        checkAttached();
        Object object = Bridge.cmd(null, 705, this.handle);
        // Any non-null reply means the function was called as a constructor.
        return (object != null) ? true : false;
    }

    public JsValue getCallee() {
        checkAttached();
        Object object = Bridge.cmd(null, 706, this.handle);
        if (object != null && object instanceof JsValue) {
            return (JsValue) object;
        }
        return null;
    }

}
