/*
 * Boxes a JS string as a JsObject, either from an existing handle or created natively from a
 * JsString, and reads the text back.
 */
package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class StringValue extends JsObject {

    public StringValue(JsContext context, long handle){
        super(context, handle);
    }

    public StringValue(JsContext context, JsString string){
        super(context, Bridge.createNative(context, 17, new Object[]{ string }));
    }

    public String getStringValue(JsContext session){
        checkNotDeleted();
        Object ret = Bridge.cmd(session, 302, handle);
        // Returns null whenever the bridge result is not a JsString.
        return (ret!=null && ret instanceof JsString)? ((JsString)ret).getString(): null;
    }

    @Override
    public boolean isString(){
        return true;
    }
}
