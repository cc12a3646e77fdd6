package app.jsi.value;

import app.jsi.core.JsContext;

/**
 * Class JsString
 *
 * A JavaScript String class.
 *
 */
public class JsString extends JsHandle {

    public java.lang.String value;

    public JsString(java.lang.String value) {
        // Holds a plain Java string with a null context and handle 0, so no native object is
        // created.
        super(null, 0L);
        this.value = value;
    }

    @Override
    public JsValue getOwner(JsContext jsc) {
        // The copy shares the same String, which is safe because Java strings are immutable.
        return new JsString(value);
    }

    @Override
    public boolean sameAs(JsValue v) {
        // Only another JsString can match; a StringValue is a string too but not a JsString.
        if (!(v instanceof JsString)) {
            return false;
        }
        // Throws NullPointerException if this value was built with a null string.
        return value.equals(((JsString) v).value);
    }

    public @Override boolean isString() { return true; }

    public @Override
    java.lang.String getString(JsContext jsc) { return value; }

    public java.lang.String getString() { return value; }

}
