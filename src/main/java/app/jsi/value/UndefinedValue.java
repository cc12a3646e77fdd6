/*
 * Represents JS undefined or null without a native handle, chosen by one flag. Comparison, text
 * and owner are answered locally instead of through Bridge.
 */
package app.jsi.value;

import app.jsi.core.JsContext;

public class UndefinedValue extends ObjectValue {

    // true for undefined, false for null
    public boolean undefinedFlag;

    public UndefinedValue(){
        super();
        undefinedFlag = true;
    }

    public UndefinedValue(boolean flag){
        super();
        undefinedFlag = flag;
    }

    @Override
    public boolean isPrimitive(){
        return true;
    }

    @Override
    public boolean isObject(){
        return false;
    }

    public boolean isUndefined() {
        return undefinedFlag;
    }

    public boolean isNull() {
        return !undefinedFlag;
    }

    @Override
    public boolean sameAs(JsValue other) {
        // Only another UndefinedValue with the same flag matches, so undefined never matches null
        // here.
        if (!other.isPrimitive()) {
            return false;
        }
        return other instanceof UndefinedValue && undefinedFlag == ((UndefinedValue) other).undefinedFlag;
    }

    @Override
    public String getString(JsContext session){
        // Yields Void(undefined) or Void(null), without a bridge call.
        return String.format("Void(%s)", undefinedFlag? "undefined": "null");
    }

    @Override
    public JsValue getOwner(JsContext session){
        // Returns a fresh copy with the same flag on each call.
        return new UndefinedValue(undefinedFlag);
    }
}
