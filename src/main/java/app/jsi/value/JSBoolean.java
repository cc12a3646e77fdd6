/*
 * Holds a plain boolean on the Java side, with no native handle. getOwner returns a fresh copy,
 * equals matches only other JSBoolean values with the same flag, and getString renders "true" or
 * "false".
 */
package app.jsi.value;

import app.jsi.core.JsContext;

public class JSBoolean extends ObjectValue {

    public boolean value;

    public JSBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public JsValue getOwner(JsContext ctx) { return new JSBoolean(this.value); }

    @Override
    public boolean equals(JsValue another) {
        if (!(another instanceof JSBoolean)) {
            return false;
        }
        return (this.value == ((JSBoolean)another).booleanValue()) ? true : false;
    }

    @Override
    public String getString(JsContext ctx) {
        return this.value ? "true" : "false";
    }

    public boolean booleanValue() { return this.value; }

    @Override
    public boolean isBoolean() { return true; }

}
