/*
 * Base for object-like values that report isObject true; the no-argument constructor leaves the
 * value unbound with handle 0.
 */
package app.jsi.value;

import app.jsi.core.JsContext;

public class ObjectValue extends JsValue {

    public ObjectValue(){
        super(null);
    }

    public ObjectValue(JsContext context, long handle){
        super(context, handle);
    }

    @Override
    public boolean isObject(){
        return true;
    }
}
