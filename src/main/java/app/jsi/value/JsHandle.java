package app.jsi.value;

import app.jsi.core.JsContext;

/**
 * Class JsHandle
 *
 * A JavaScript Handle class.
 *
 */
public class JsHandle extends ObjectValue {

    /**
     * Wraps an existing handle. JsString passes a null context and a zero handle through here.
     */
    public JsHandle(JsContext jsc, long handle) {
        super(jsc, handle);
    }

}
