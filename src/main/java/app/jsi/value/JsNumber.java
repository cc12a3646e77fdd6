/*
 * Wraps a native number object: one constructor creates it from a double, the other adopts an
 * existing handle, and getValue reads the number back through the bridge.
 */
package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

/**
 * Class JsNumber
 * 
 * A JavaScript Number class.
 *
 */
public class JsNumber extends JsObject {

    public JsNumber(JsContext jsc, double value) {
        super(jsc, Bridge.createNative(jsc, 16, 0L, value));
    }

    public double getValue(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 300, handle);
        // A null or non-JsNumberValue reply yields 0.0, so it cannot be told apart from a stored
        // zero.
        if (ret == null || !(ret instanceof JsNumberValue)) {
            return 0.0;
        }
        JsNumberValue nv = (JsNumberValue)ret;
        return nv.getValue();
    }

    public JsNumber(JsContext jsc, long handle) {
        super(jsc, handle);
    }

    public @Override
    boolean isRegExp() {
        return true;
    }

}
