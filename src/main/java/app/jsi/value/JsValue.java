/*
 * Base wrapper for a JS value held as a native handle, with every query forwarded to Bridge.cmd.
 * The two-argument constructor registers a nonzero handle with HandleRegistry under its context.
 * release deletes the native handle, unregisters it and clears the context, after which the
 * guarded methods throw through checkNotDeleted. Every type test returns false here, and
 * subclasses override the ones that apply. Wrappers and ValueHandle objects obtained from a value
 * carry their own release duties.
 */
package app.jsi.value;

import app.jsi.core.HandleRegistry;
import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

/**
 * JS值的基类，封装底层的原生句柄，所有操作都通过Bridge完成。
 */
public class JsValue implements Releasable {

    /**
     * These form two separate groups: KIND_NONE/KIND_OWNED, and KIND_DEFAULT through KIND_TRACKED,
     * whose nonzero values 1, 2 and 4 occupy distinct bits.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_OWNED = 1;

    public static final int KIND_DEFAULT = 0;
    public static final int KIND_SHARED = 1;
    public static final int KIND_WEAK = 2;
    public static final int KIND_TRACKED = 4;
    
    /**
     * These fields are public and mutable; release sets handle to 0, context to null and deleted
     * to true.
     */
    public JsContext context;
    public long handle;
    public boolean deleted = false;

    /**
     * Leaves the value unbound, with context null and handle 0, so nothing is registered and the
     * handle-guarded methods fall through to their defaults.
     */
    public JsValue(JsContext aContext){
        context = null;
        handle = 0;
    }

    public JsValue(JsContext aContext, long aHandle){
        context = aContext;
        handle = aHandle;
        // A zero handle means there is no native value, so only nonzero handles are tracked;
        // release untracks under the same rule.
        if( handle != 0 ){
            HandleRegistry.track(context, this);
        }
    }

    @Override
    public void release() {
        // Guarding on deleted makes a second release a no-op, so the native handle is never
        // deleted twice; a value created with handle 0 is only marked deleted.
        if( handle != 0 && !deleted ){
            Bridge.nativeDelete(handle, 1);
            handle = 0;
            HandleRegistry.untrack(context, this);
            context = null;
        }
        deleted = true;
    }

    /**
     * Throws once release has run. Not every accessor calls it: getString and sameAs rely instead
     * on the handle being 0 after release.
     */
    public final void checkNotDeleted() {
        if (deleted) {
            throw new RuntimeException("JSValue has been deleted: " + this);
        }
    }

    /**
     * This wrapper is not tracked, because isOwnedValue is false, but releasing it still releases
     * this value.
     */
    public ValueWrapper wrap(JsContext context) {
        ValueWrapper wrapper = new ValueWrapper(context, this, false);
        return wrapper;
    }

    public JsValue resolve(JsContext context) {
        return this;
    }

    /**
     * Returns null for an unbound value, or when the bridge result is not a JsValue.
     */
    public JsValue getOwner(JsContext context) {
        if (handle != 0) {
            Object owner = Bridge.cmd(context, 51, handle);
            if (owner instanceof JsValue) {
                return (JsValue) owner;
            }
        }
        return null;
    }

    /**
     * Unlike wrap, this wraps a new JsValue returned by the bridge and tracks the wrapper in
     * HandleRegistry. Releasing the wrapper untracks it and releases that returned value.
     */
    public final ValueWrapper wrapOwned(JsContext context) {
        checkNotDeleted();
        if( handle!=0 ){
            Object ret = Bridge.cmd(context, 53, handle);
            if( ret!=null && ret instanceof JsValue ) {
                ValueWrapper wrapper = new ValueWrapper(context, (JsValue)ret, true);
                return wrapper;
            }
        }
        return null;
    }

    public final JsValue getPrototype(JsContext session){
        checkNotDeleted();
        if( handle!=0 ){
            Object proto = Bridge.cmd(session, 54, handle);
            return ( proto != null && proto instanceof JsValue )?(JsValue)proto:null;
        }
        return null;
    }

    /**
     * An unbound value counts as empty; otherwise any non-null bridge result means empty, whatever
     * its type.
     */
    public final boolean isEmpty(JsContext session){
        checkNotDeleted();
        if( handle!=0 ){
            Object isEmpty = Bridge.cmd(session, 55, handle);
            return isEmpty != null;
        }

        return true;
    }

    /**
     * Every type test defaults to false, and each subclass overrides the ones it models, for
     * example ObjectValue.isObject and FunctionValue.isFunction.
     */
    public boolean isObject(){
        return false;
    }
    public boolean isArray() {
        return false;
    }
    public boolean isMap() {
        return false;
    }
    public boolean isDate() {
        return false;
    }
    public boolean isArrayBuffer() {
        return false;
    }
    public boolean isRegExp() {
        return false;
    }
    public boolean isProxy() { return false; }
    public boolean isFunction() {
        return false;
    }
    public boolean isPromise() {
        return false;
    }
    public boolean isSymbol() {
        return false;
    }
    public boolean isError() {
        return false;
    }

    public boolean isPrimitive() {
        return false;
    }
    public boolean isBoolean() {
        return false;
    }
    public boolean isNumber() {
        return false;
    }
    public boolean isInt() { return false; }
    public boolean isDouble() { return false; }
    public boolean isBigInt() {
        return false;
    }
    public boolean isString() {
        return false;
    }

    public JsObject asObjectValue() {
        return null;
    }

    /**
     * A result is used only when it is a Long. The returned ValueHandle registers itself when that
     * Long is nonzero and needs its own release.
     */
    public ValueHandle getHandleRef(JsContext ctx) {
        checkNotDeleted();
        Object handle = Bridge.cmd(ctx, 750, this.handle);
        if (handle != null) {
            if (handle instanceof Long) {
                return new ValueHandle((Long) handle);
            }
        }
        return null;
    }

    /**
     * Uses the value's own context, which is null for values built by the one-argument constructor
     * or after release.
     */
    @Deprecated
    public ValueHandle getLegacyHandle() {
        return this.getHandleRef(this.context);
    }

    public boolean isInstanceOf(JsContext context) {
        return false;
    }

    /**
     * Needs both handles to be nonzero; the bridge compares them with a null context, and any
     * non-null answer counts as the same value. A null other throws NullPointerException.
     */
    public boolean sameAs(JsValue other) {
        if (handle != 0 && other.handle != 0) {
            Object same = Bridge.cmd(null, 52, handle, other.handle);
            if( same != null ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for an unbound or released value, since both have handle 0, and for any bridge
     * result that is not a String.
     */
    public String getString(JsContext context) {
        if (handle != 0) {
            Object result = Bridge.cmd(context, 50, handle);
            if (result instanceof String) {
                return (String) result;
            }
        }
        return null;
    }


    public boolean isArrayBufferView() {
        return false;
    }

    /**
     * Value equality; by default the same as sameAs.
     */
    public boolean equals(JsValue other) {
        // This overloads rather than overrides Object.equals, so equals(Object) and hash-based
        // collections still compare by identity.
        return sameAs(other);
    }
}
