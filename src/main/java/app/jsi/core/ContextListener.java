/*
 * Base callback with an empty onContextChanged hook that subclasses override to react to a
 * JsContext.
 */
package app.jsi.core;

public class ContextListener {
    public void onContextChanged(JsContext context) {
    }
}
