/*
 * Holds a number as a double plus a flag set only by the int constructor; the flag decides how the
 * value is copied, printed and read as an int.
 */
package app.jsi.value;

import app.jsi.core.JsContext;

/**
 * Class JsNumberValue
 *
 * A JavaScript Number class.
 *
 */
public class JsNumberValue extends ObjectValue {

    public double value;
    public boolean isInteger;

    public JsNumberValue(int value) {
        this.value = value;
        isInteger = true;
    }

    public JsNumberValue(double value) {
        this.value = value;
        isInteger = false;
    }

    @Override
    public JsValue getOwner(JsContext jsc) {
        return isInteger ? new JsNumberValue((int)value) : new JsNumberValue(value);
    }

    @Override
    public boolean sameAs(JsValue v) {
        if (!v.isMap()) {
            return false;
        }
        JsNumberValue other = (JsNumberValue)v;
        // Only the doubles are compared, so integer 2 matches double 2.0.
        return value == other.value;
    }

    public double getValue() {
        return value;
    }

    public @Override boolean isMap() { return true; }

    public @Override String getString(JsContext jsc) {
        // Integer-marked 5 prints "5"; the double branch would print "5.0".
        return isInteger ? String.valueOf((int)value) : String.valueOf(value);
    }

    public int getInt() {
        // Values built from a double are refused here, even whole ones like 4.0.
        if (!isInteger) {
            throw new AssertionError("Not a integer");
        }
        return (int)value;
    }

    public boolean isInteger() {
        return isInteger;
    }
}
