/*
 * Wraps one native JavaScript context created on an owning JsiInstance and registers it in a
 * static map keyed by its native id, so getById can find it. executeScript, reset and destroy hold
 * the per-context lock and first check the destroyed flag. After destroy the handle is zero and
 * most methods return null, false or do nothing. invokeFunction and evaluateExpression fetch the
 * binding object through Bridge.cmd, use it, then release it.
 */
package app.jsi.core;

import androidx.annotation.Nullable;

import app.jsi.value.JSException;
import app.jsi.value.JSFunction;
import app.jsi.value.JsObject;
import app.jsi.value.JsValue;

import com.alibaba.jsi.standard.JNIBridge;
import com.alibaba.jsi.standard.js.Bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Js context.
 */
public class JsContext {
    /**
     * Shared across all contexts; every read and write synchronizes on the map itself because
     * HashMap is not thread-safe.
     */
    public static final Map<Long, JsContext> contexts = new HashMap<>();
    /**
     * Serializes executeScript, reset and destroy on this context.
     */
    public final Object lock = new Object();
    public final long contextId;
    public final JsiInstance runtime;
    /**
     * Set to zero by destroy.
     */
    public long nativeHandle;
    public String name;
    public boolean destroyed = false;
    public ContextListener listener;

    public JsContext(String name, JsiInstance engine) {
        this.name = name;
        this.runtime = engine;
        this.nativeHandle = JNIBridge.nativeCreateContext(engine.getNativeHandle(), name, null);
        // The id is read from the new handle, so this must follow nativeCreateContext.
        this.contextId = JNIBridge.nativeCommand(2L, nativeHandle, null);
        synchronized (contexts) {
            contexts.put(contextId, this);
        }
    }


    /**
     * Only reports the destroyed flag, which callers use to return early.
     */
    private boolean checkDestroyed() {
        if (isDestroyed()) {
            String info = "Context has been destroyed! Id: " + contextId;
            return true;
        }
        return false;
    }

    /**
     * Get context by id.
     */
    public static JsContext getById(long contextId) {
        synchronized (contexts) {
            return contexts.get(contextId);
        }
    }

    /**
     * Get js engine.
     *
     * @return runtime.
     */
    public JsiInstance getRuntime() {
        return runtime;
    }

    /**
     * Dispose the native context and unregister it.
     */
    public void destroy() {
        synchronized (lock) {
            if (checkDestroyed()) {
                return;
            }
            // The native context is disposed before it is unregistered and the handle is cleared;
            // a second destroy call returns at the guard, so disposal runs at most once.
            JNIBridge.nativeDisposeContext(runtime.getNativeHandle(), nativeHandle);
            synchronized (contexts) {
                contexts.remove(contextId);
            }
            nativeHandle = 0;
            destroyed = true;
        }
    }

    /**
     * Execute script.
     */
    @Nullable
    public JsValue executeScript(String script, String sourceName) {
        JsValue result;
        synchronized (lock) {
            if (checkDestroyed()) {
                return null;
            }
            Object retValue = JNIBridge.nativeExecuteJS(runtime.getNativeHandle(), nativeHandle, script, sourceName);
            // A null native result stays null; any other result must be a JsValue or the cast
            // throws.
            result = retValue != null ? (JsValue) retValue : null;
        }
        // Runs after the lock is released, and is skipped when the context was already destroyed.
        runtime.scheduleLoop(0L);
        return result;
    }

    /**
     * Invoke function.
     */
    @Nullable
    public JsValue invokeFunction(JsValue function) {
        JsObject binding = getBinding();
        if (binding == null) {
            return null;
        }
        // The binding is the receiver and no arguments are passed; a value that is not a
        // JSFunction yields null.
        JsValue result = function instanceof JSFunction ? ((JSFunction) function).call(this, binding, new JsValue[0]) : null;
        // Released on both paths, so the binding never outlives this call.
        binding.release();
        return result;
    }

    /**
     * Get inspector.
     */
    @Nullable
    public JSException getInspector() {
        if (checkDestroyed()) {
            return null;
        }
        // Only a JSException result is returned; any other answer gives null.
        Object ret = Bridge.cmd(this, 12);
        if (ret != null && ret instanceof JSException) {
            JSException inspector = (JSException) ret;
            return inspector;
        }
        return null;
    }

    /**
     * Evaluate expression.
     */
    @Nullable
    public JsValue evaluateExpression(String expr) {
        JsObject binding = getBinding();
        if (binding == null) {
            return null;
        }
        // The result comes from looking up expr by name on the binding, and the binding is
        // released afterwards either way.
        JsValue result = binding.getPropertyByName(this, expr);
        binding.release();
        return result;
    }

    /**
     * Get context id.
     */
    public long getContextId() {
        return contextId;
    }

    /**
     * Get native handle.
     */
    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Get name.
     */
    public String getName() {
        return name;
    }

    /**
     * Get binding.
     */
    @Nullable
    public JsObject getBinding() {
        if (checkDestroyed()) {
            return null;
        }
        Object ret = Bridge.cmd(this, 10);
        if (ret != null && ret instanceof JsObject) {
            JsObject binding = (JsObject) ret;
            return binding;
        }
        return null;
    }

    /**
     * Is context destroyed.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Whether the context has bindings.
     */
    public boolean hasBindings() {
        if (checkDestroyed()) {
            return false;
        }
        // Any non-null answer from the bridge counts as having bindings.
        return Bridge.cmd(this, 11) != null;
    }

    /**
     * Reset js context.
     */
    public void reset() {
        synchronized (lock) {
            if (checkDestroyed()) {
                return;
            }
            // The handle, id and registration stay unchanged, so the context remains usable.
            JNIBridge.nativeResetContext(runtime.getNativeHandle(), nativeHandle);
        }
    }

    /**
     * Set listener.
     */
    public void setListener(ContextListener listener) {
        // Not guarded by the lock; the field stays null until this is called.
        this.listener = listener;
    }

    /**
     * Set inspector.
     */
    public void setInspector(JSException throwException) {
        if (checkDestroyed()) {
            return;
        }
        // The exception is passed as the single element of the argument array.
        Bridge.cmd(this, 13, new Object[]{throwException});
    }
}
