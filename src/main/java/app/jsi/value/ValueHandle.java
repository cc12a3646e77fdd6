/*
 * Owns a separate native reference to a JS value, obtained from JsValue.getHandleRef. resolve asks
 * Bridge for the value it points to, and release frees the reference and unregisters it.
 */
package app.jsi.value;

import app.jsi.core.HandleRegistry;
import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class ValueHandle implements Releasable {

    public long handle;

    /**
     * Unboxing a null Long throws NullPointerException; only a nonzero handle is registered.
     */
    public ValueHandle(Long aHandle){
        handle = aHandle;
        if( handle!=0 ){
            HandleRegistry.registerHandle(this);
        }
    }

    @Override
    public void release() {
        // Zeroing the handle makes any repeated release do nothing.
        if( handle!=0 ){
            Bridge.cmd(null, 752, this.handle);
            handle = 0;
            HandleRegistry.unregisterHandle(this);
        }
    }

    public JsValue resolve(JsContext context) {
        Object ret = Bridge.cmd(context, 751, this.handle);
        if( ret != null && ret instanceof JsValue ) {
            return (JsValue)ret;
        }
        return null;
    }
}
