package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

/**
 * Class JsSymbol
 * 
 * A JavaScript Symbol class.
 *
 */
public class JsSymbol extends JsHandle {

    /**
     * Create a new symbol object.
     *
     * @param jsc         [IN] context of JSI.
     * @param description [IN] description of the symbol.
     * @param global      [IN] whether the symbol is global.
     */
    public JsSymbol(JsContext jsc, java.lang.String description, boolean global) {
        // The global flag travels as 1L or 0L in the long argument, and the description travels in
        // the object array.
        super(jsc, Bridge.createNative(jsc, 5, global ? 1L:0L,0.0, new Object[]{description}));
    }

    @Override
    public final JsValue resolve(JsContext jsc) {
        return this.getPrototype(jsc);
    }

    @Override
    public final boolean isInstanceOf(JsContext jsc) {
        return this.isEmpty(jsc);
    }

    @Override
    public ValueWrapper wrap(JsContext jsc) {
        return wrapOwned(jsc);
    }

    /**
     * Get description of symbol.
     *
     * @param jsc         [IN] context of JSI.
     * @return description.
     */
    public java.lang.String getDescription(JsContext jsc) {
        checkNotDeleted();
        // Handle 0 means there is no native symbol, so this returns null without calling the
        // bridge. checkNotDeleted still runs first.
        if (handle == 0) {
            return null;
        }
        Object ret = Bridge.cmd(jsc, 80, handle);
        if (ret == null || !(ret instanceof java.lang.String)) {
            return null;
        }
        return (java.lang.String) ret;
    }


    /**
     * Wraps an existing handle without creating a new symbol.
     */
    public JsSymbol(JsContext jsc, long handle) {
        super(jsc, handle);
    }

    public @Override
    boolean isSymbol() {
        return true;
    }
}
