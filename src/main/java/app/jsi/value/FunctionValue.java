/*
 * Represents a JS function held by a native handle, built either from an existing handle or
 * through Bridge from a JsSymbol, and read back as a JsSymbol.
 */
package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class FunctionValue extends JsObject {

    public FunctionValue(JsContext context, long handle){
        super(context, handle);
    }

    public FunctionValue(JsContext context, JsSymbol symbol){
        super(context, Bridge.createNative(context, 18, new Object[]{ symbol }));
    }

    public JsSymbol getFunctionInfo(JsContext session){
        checkNotDeleted();
        Object ret = Bridge.cmd(session, 303, handle);
        // Any result that is not a JsSymbol, including null, yields null.
        return (ret != null && ret instanceof JsSymbol)?(JsSymbol)ret:null;
    }

    @Override
    public boolean isFunction(){
        return true;
    }

}
