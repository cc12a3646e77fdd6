/*
 * Pairs a JsValue with the context it was wrapped for. Owned wrappers from JsValue.wrapOwned are
 * tracked in HandleRegistry and plain ones from wrap are not, yet release always untracks the
 * wrapper and releases the inner value when present.
 */
package app.jsi.value;

import app.jsi.core.HandleRegistry;
import app.jsi.core.JsContext;

public class ValueWrapper implements Releasable {

    public JsContext context;
    public JsValue value;

    public ValueWrapper(JsContext context, JsValue value, boolean isOwnedValue) {
        this.context = context;
        this.value = value;
        if(isOwnedValue) {
            HandleRegistry.track(context, this);
        }
    }

    @Override
    public void release() {
        // Untracking also runs for wrappers that were never tracked; JsValue.release ignores
        // repeated calls on the inner value.
        HandleRegistry.untrack(context, this);
        if (value != null) {
            value.release();
        }
    }

    /**
     * A null value counts as unset; otherwise the answer comes from isInstanceOf, which JsValue
     * answers with false.
     */
    public boolean isUnsetIn(JsContext context) {
        if (this.value != null) {
            return this.value.isInstanceOf(context);
        } else {
            return true;
        }
    }

    public JsValue resolveValue(JsContext context) {
        if (value != null) {
            return value.resolve(context);
        } else {
            return null;
        }
    }
}
