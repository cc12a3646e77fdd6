/*
 * Supplies default callbacks, which a JSFunction receives at creation. Every method taking a
 * target releases it, and also releases value when one is given. Each then returns a fixed answer:
 * true for the has checks, 0 for flags, and null for values, key arrays and the argument and
 * return accessors.
 */
package app.jsi.value;

import app.jsi.core.JsContext;

public class JSValueOperations {
    public JSValueOperations() {}
    public String getLastError() { return null; }

    public JsValue getArgument(JSCallInfo callInfo) { return null; }

    public JsValue getReturnValue(JSCallInfo callInfo) { return null; }

    /**
     * Each method here dereferences target, and value where given, so null arguments throw
     * NullPointerException.
     */
    public boolean hasElement(JsContext context, JsValue target, int index) {
        target.release();
        return true;
    }

    public boolean hasProperty(JsContext context, JsValue target, String name) {
        target.release();
        return true;
    }

    public int getElementFlags(JsContext context, JsValue target, int index) {
        target.release();
        return 0;
    }

    public int getPropertyFlags(JsContext context, JsValue target, String name) {
        target.release();
        return 0;
    }

    /**
     * Returns null instead of an empty array.
     */
    public JsValue[] getOwnKeys(JsContext context, JsValue target) {
        target.release();
        return null;
    }

    public JsValue[] getOwnValues(JsContext context, JsValue target) {
        target.release();
        return null;
    }

    /**
     * Nothing is stored; both values are only released.
     */
    public void putProperty(JsContext context, JsValue target, String name, JsValue value) {
        target.release();
        value.release();
    }

    public JsValue defineProperty(JsContext context, JsValue target, String name, JsValue value) {
        target.release();
        value.release();
        return null;
    }

    public JsValue setElement(JsContext context, JsValue target, int index, JsValue value) {
        target.release();
        value.release();
        return null;
    }

    public JsValue getElement(JsContext context, JsValue target, int index) {
        target.release();
        return null;
    }

    public JsValue getField(JsContext context, JsValue target, String name) {
        target.release();
        return null;
    }

    public JsValue getProperty(JsContext context, JsValue target, String name) {
        target.release();
        return null;
    }

}
