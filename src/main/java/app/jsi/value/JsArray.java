package app.jsi.value;

import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

/**
 * Class JsArray
 * 
 * A JavaScript Array class.
 *
 */
public class JsArray extends JsObject {

    /**
     * Create a new JsArray object.
     *
     * @param jsc   [IN] context of JSI.
     */
    public JsArray(JsContext jsc) {
        // The bridge handle is passed to the superclass without a check, so a failed native
        // creation is not detected here.
        super(jsc, Bridge.createNative(jsc, 9));
    }

    /**
     * Get the iterator of this array.
     *
     * @param jsc   [IN] context of JSI.
     * @return      iterator of the array.
     */
    public JSArray getIterator(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 236, handle);
        if (ret == null || !(ret instanceof JSArray)) {
            return null;
        }
        return (JSArray) ret;
    }


    /**
     * Clear all elements from the array.
     *
     * @param jsc      [IN] context of JSI.
     */
    public void clear(JsContext jsc) {
        checkNotDeleted();
        // The bridge result is discarded, so a failed clear is never reported to the caller.
        Bridge.cmd(jsc, 231, handle);
    }


    /**
     * Add a value to the array.
     *
     * @param jsc     [IN] context of JSI.
     * @param value   [IN] the value which need to be add.
     * @return        true if operation succeed; false otherwise.
     */
    public boolean add(JsContext jsc, JsValue value) {
        checkNotDeleted();
        // Any non-null bridge result counts as success. Only a null result reports failure.
        Object ret = Bridge.cmd(jsc, 234, handle, new Object[]{value});
        return ret != null;
    }

    /**
     * Remove an element from the array.
     *
     * @param jsc     [IN] context of JSI.
     * @param value   [IN] the value which need to be removed.
     * @return        true if operation succeed; false otherwise.
     */
    public boolean remove(JsContext jsc, JsValue value) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 235, handle, new Object[]{value});
        return ret != null;
    }

    /**
     * Set an element to specific location of the array.
     *
     * @param jsc     [IN] context of JSI.
     * @param index   [IN] which index will the value set to.
     * @param value   [IN] the value which need to be add.
     * @return        true if operation succeed; false otherwise.
     */
    public boolean set(JsContext jsc, JsValue index, JsValue value) {
        checkNotDeleted();
        // The index travels as a JsValue, so a non-numeric key reaches the bridge unchanged.
        Object ret = Bridge.cmd(jsc, 233, handle, new Object[]{index, value});
        return ret != null;
    }

    /**
     * Get the number of elements in the array.
     *
     * @param jsc         [IN] context of JSI.
     * @return            the size of the array.
     */
    public int size(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 230, handle);
        // A failure reads as 0, which looks the same as an empty array.
        if (ret == null || !(ret instanceof Long)) {
            return 0;
        }
        // intValue truncates a count above Integer.MAX_VALUE; for example, 2^31 becomes -2^31.
        return ((Long) ret).intValue();
    }

    /**
     * Get an item from the array by a specific index.
     *
     * @param jsc         [IN] context of JSI.
     * @param index       [IN] index of the item.
     * @return            an item.
     */
    public JsValue getItem(JsContext jsc, JsValue index) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 232, handle, new Object[]{index});
        // Null covers both a missing item and a result of an unexpected type.
        if (ret == null || !(ret instanceof JsValue)) {
            return null;
        }
        return (JsValue) ret;
    }


    public JsArray(JsContext jsc, long handle) {
        super(jsc, handle);
    }

    public @Override
    boolean isArray() {
        return true;
    }

}
