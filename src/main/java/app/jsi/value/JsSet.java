package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

/**
 * Class JsSet
 * 
 * A JavaScript Set class.
 *
 */
public class JsSet extends JsObject {

    /**
     * Create a new set object.
     *
     * @param jsc    [IN] context of JSI.
     */
    public JsSet(JsContext jsc) {
        // Creates a new native set. The handle is not checked for failure here.
        super(jsc, Bridge.createNative(jsc, 10));
    }

    /**
     * Append a value to the set.
     *
     * @param jsc       [IN] context of JSI.
     * @param value     [IN] value which will be added to the set.
     * @return          true if operation succeed; false otherwise.
     */
    public boolean add(JsContext jsc, JsValue value) {
        checkNotDeleted();
        // Any non-null result counts as success. A failed call and a rejected value both return
        // false.
        Object ret = Bridge.cmd(jsc, 262, handle, new Object[]{value});
        return ret != null;
    }


    /**
     * Get the iterator of the set.
     *
     * @param jsc    [IN] context of JSI.
     * @return       the iterator of the set.
     */
    public JSArray getIterator(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 265, handle);
        // Returns null when the bridge gives nothing or gives a result that is not a JSArray, so
        // callers must check for null.
        if (ret == null || !(ret instanceof JSArray)) {
            return null;
        }
        return (JSArray) ret;
    }

    /**
     * Check whether a value exist in the set or not.
     *
     * @param jsc     [IN] context of JSI.
     * @param value   [IN] value to be checked.
     * @return        true if the value exist; false otherwise.
     */
    public boolean has(JsContext jsc, JsValue value) {
        checkNotDeleted();
        // False covers both a missing value and a failed bridge call, so the two cannot be told
        // apart.
        Object ret = Bridge.cmd(jsc, 263, handle, new Object[]{value});
        return ret != null;
    }

    /**
     * Remove the specific value from the set.
     *
     * @param jsc     [IN] context of JSI.
     * @param value   [IN] value which will be removed.
     * @return        true if operation succeed; false otherwise.
     */
    public boolean delete(JsContext jsc, JsValue value) {
        checkNotDeleted();
        // Success means only a non-null bridge result. Removing an absent value and a failed call
        // both report false.
        Object ret = Bridge.cmd(jsc, 264, handle, new Object[]{value});
        return ret != null;
    }

    /**
     * Clear all elements from the set.
     *
     * @param jsc      [IN] context of JSI.
     */
    public void clear(JsContext jsc) {
        checkNotDeleted();
        // The bridge result is discarded, so a failed clear is never reported.
        Bridge.cmd(jsc, 261, handle);
    }

    /**
     * Get the size of the set.
     *
     * @param jsc      [IN] context of JSI.
     */
    public int size(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 260, handle);
        // A failure reads as 0, which looks the same as an empty set.
        if (ret == null || !(ret instanceof Long)) {
            return 0;
        }
        // intValue truncates sizes above Integer.MAX_VALUE.
        return ((Long) ret).intValue();
    }


    public JsSet(JsContext jsc, long handle) {
        super(jsc, handle);
    }

    public @Override
    boolean isDate() {
        return false;
    }

}
