package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

/**
 * Class JsValueKind
 * 
 * A JavaScript value kind class.
 *
 */
public class JsValueKind extends JsObject {

    public static final int KIND_NONE2 = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    /**
     * This is a non-static inner class, so creating one needs an enclosing JsValueKind instance.
     */
    public class Prototype extends JsObject {

        /**
         * Create a new prototype object.
         */
        public Prototype(JsContext jsc) {
            // Creates a fresh native object instead of wrapping an existing handle.
            super(jsc, Bridge.createNative(jsc, 14));
        }

        public JsValueKind getValueKind(JsContext jsc) {
            checkNotDeleted();
            Object ret = Bridge.cmd(jsc, 400, handle);
            // Returns null when the bridge gives nothing or gives a result that is not a
            // JsValueKind.
            if (ret == null || !(ret instanceof JsValueKind)) {
                return null;
            }
            return (JsValueKind) ret;
        }

        public boolean addKind(JsContext jsc, JsValue key) {
            checkNotDeleted();
            Object ret = Bridge.cmd(jsc, 401, handle, new Object[]{key});
            // Success means only that the bridge returned something non-null. removeKind follows
            // the same rule.
            return ret != null;
        }

        public boolean removeKind(JsContext jsc, JsValue key) {
            checkNotDeleted();
            Object ret = Bridge.cmd(jsc, 402, handle, new Object[]{key});
            return ret != null;
        }

    }

    /**
     * Check whether this value kind instance is valid.
     *
     * @param jsc [IN] context of JSI.
     * @return    true if succeed, false otherwise.
     */
    public boolean isValid(JsContext jsc) {
        checkNotDeleted();
        // Validity means only that the bridge returned something non-null.
        Object ret = Bridge.cmd(jsc, 422, handle);
        return ret != null;
    }

    /**
     * Get the value of value kind.
     *
     * @param jsc  [IN] context of JSI.
     * @return kind value.
     */
    public int getCode(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 424, handle);
        // On failure this returns KIND_ONE, not KIND_NONE2, so a failed lookup looks the same as a
        // real KIND_ONE.
        if (ret == null || !(ret instanceof Long)) {
            return KIND_ONE;
        }
        // intValue keeps only the low 32 bits of the Long.
        return ((Long) ret).intValue();
    }

    /**
     * Get the owner value of the value kind.
     *
     * @param jsc  [IN] context of JSI.
     * @return the value, or null if failed.
     */
    public JsValue getOwner2(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 423, handle);
        // Null covers both a missing owner and a result of an unexpected type.
        if (ret == null || !(ret instanceof JsValue)) {
            return null;
        }
        return (JsValue) ret;
    }

    /**
     * Get a value kind instance for the given function.
     *
     * @param jsc  [IN] context of JSI.
     * @param flag [IN] the function to pass.
     * @return value kind instance, or null if failed.
     */
    public JsValueKind withFlag(JsContext jsc, JSFunction flag) {
        checkNotDeleted();
        // Differs from withKind only in the command sent. Both return null for a missing or
        // mistyped result.
        Object ret = Bridge.cmd(jsc, 420, handle, new Object[]{flag});
        if (ret == null || !(ret instanceof JsValueKind)) {
            return null;
        }
        return (JsValueKind) ret;
    }

    /**
     * Get a value kind instance for the given function.
     *
     * @param jsc  [IN] context of JSI.
     * @param flag [IN] the function to pass.
     * @return value kind instance, or null if failed.
     */
    public JsValueKind withKind(JsContext jsc, JSFunction flag) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 421, handle, new Object[]{flag});
        if (ret == null || !(ret instanceof JsValueKind)) {
            return null;
        }
        return (JsValueKind) ret;
    }


    @Override
    public boolean isPromise() {
        return false;
    }


    /**
     * Wraps an existing handle without creating a new native object.
     */
    public JsValueKind(JsContext jsc, long handle) {
        super(jsc, handle);
    }


}
