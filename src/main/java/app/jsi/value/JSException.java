/*
 * Wraps a native exception object, created from a message or adopted from a handle. Both
 * constructors add it to HandleRegistry for its context, and release deletes the native handle and
 * removes it from the registry. Each getter throws once the object is released. The getters return
 * null when the native reply has the wrong type.
 */
package app.jsi.value;

import app.jsi.core.HandleRegistry;
import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class JSException implements Releasable {

    public long handle;
    public JsContext context;
    /**
     * Set by release even when the handle was already 0, so the getters fail afterwards in every
     * case.
     */
    public boolean released;

    public JSException(JsContext context, String msg) {
        this.context = context;
        this.handle = Bridge.createNative(this.context, 21, new Object[]{msg});
        this.released = false;
        HandleRegistry.add(this.context, this);
    }

    private void checkNotReleased() {
        if (released) {
            throw new RuntimeException("JSException has been deleted: " + this);
        }
    }

    @Override
    public void release() {
        // Release runs only once per handle. Zeroing the handle before the registry removal keeps
        // a second call from deleting it again.
        if (handle != 0 && !released) {
            Bridge.nativeDelete(handle, 4);
            handle = 0;
            HandleRegistry.remove(context, this);
        }
        released = true;
    }

    public JSException(JsContext context, long handle) {
        this.context = context;
        this.handle = handle;
        this.released = false;
        HandleRegistry.add(this.context, this);
    }

    public String getName(JsContext ctx) {
        checkNotReleased();
        // Getters take their own ctx argument instead of the stored context. Only a String reply
        // is returned.
        Object name = Bridge.cmd(ctx, 602, handle);
        if (name != null && name instanceof String) {
            return (String)name;
        }
        return null;
    }

    public String getFileName(JsContext ctx) {
        checkNotReleased();
        Object fileName = Bridge.cmd(ctx, 601, handle);
        if (fileName != null && fileName instanceof String) {
            return (String)fileName;
        }
        return null;
    }

    public String getStack(JsContext ctx) {
        checkNotReleased();
        Object stack = Bridge.cmd(ctx, 603, handle);
        if (stack != null && stack instanceof String) {
            return (String)stack;
        }
        return null;
    }

    public String getMessage(JsContext ctx) {
        checkNotReleased();
        Object msg = Bridge.cmd(ctx, 600, handle);
        if (msg != null && msg instanceof String) {
            return (String)msg;
        }
        return null;
    }

    public JsValue getValue(JsContext ctx) {
        checkNotReleased();
        // Returns the thrown script value when the reply is a JsValue, and null otherwise.
        Object value = Bridge.cmd(ctx, 604, handle);
        if (value != null && value instanceof JsValue) {
            return (JsValue)value;
        }
        return null;
    }

}
