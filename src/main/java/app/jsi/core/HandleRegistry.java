package app.jsi.core;

import android.util.Log;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the live handle-backed JSI objects (values, exceptions, buffers per context; templates
 * and value handles process-wide), so that a trace can list what is still held when an instance
 * goes away.
 */
public final class HandleRegistry {
    private static final Map<Object, Object> live = Collections.synchronizedMap(new IdentityHashMap<>());
    private static volatile boolean tracingEnabled;

    private HandleRegistry() {
    }

    public static void track(JsContext context, Object value) {
        live.put(value, context);
    }

    public static void untrack(JsContext context, Object value) {
        live.remove(value);
    }

    public static void add(JsContext context, Object value) {
        live.put(value, context);
    }

    public static void remove(JsContext context, Object value) {
        live.remove(value);
    }

    public static void registerTemplate(Object template) {
        live.put(template, null);
    }

    public static void unregisterTemplate(Object template) {
        live.remove(template);
    }

    public static void registerHandle(Object handle) {
        live.put(handle, null);
    }

    public static void unregisterHandle(Object handle) {
        live.remove(handle);
    }

    public static void setTracingEnabled(boolean enabled) {
        tracingEnabled = enabled;
    }

    /** Number of objects still held (for the trace). */
    public static int liveCount() {
        return live.size();
    }

    /**
     * With tracing on, logs how many objects are still held and by how many trace listeners.
     */
    public static void printObjects(JsContext anySession, Set<?> listeners, String instanceName) {
        if (tracingEnabled) {
            Log.i("jsi", instanceName + ": " + live.size() + " objects held, " + listeners.size() + " trace listeners"
                    + (anySession == null ? "" : ", session " + anySession.getName()));
        }
    }
}
