package app.jsi.value;

import app.jsi.core.JsContext;
import app.jsi.core.JsiInstance;
import com.alibaba.jsi.standard.js.Bridge;

/**
 * Class JsObject
 *
 * A JavaScript Object class.
 *
 */
public class JsObject extends JsValue {

    /**
     * Create a JavaScript Object.
     *
     * @param jsc    [IN] context of JSI.
     */
    public JsObject(JsContext jsc) {
        // Creates a new native object. The handle is not checked for failure here.
        super(jsc, Bridge.createNative(jsc, 7));
    }

    /**
     * Declared final so subclasses cannot change how resolve maps onto getPrototype.
     */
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
     * Create a JavaScript Function based a Object pointer.
     *
     * @param jsc    [IN] context of JSI.
     * @return JavaScript Function Object.
     */
    public JSArray asFunction(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 110, handle);
        // Unlike the typed getters, there is no instanceof check here. A non-null result that is
        // not a JSArray throws ClassCastException.
        if (ret == null) {
            return null;
        }
        return (JSArray) ret;
    }


    /**
     * Get a property from object.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The primary key to get.
     * @return  object or null.
     */
    public JsValue getProperty(JsContext jsc, JsValue key) {
        checkNotDeleted();
        // Any non-null result is cast to JsValue unchecked. A null result returns null, so a
        // missing property and a failed call look the same.
        Object ret = Bridge.cmd(jsc, 102, handle, new Object[]{key});
        if (ret == null) {
            return null;
        }
        return (JsValue)ret;
    }
    /**
     * Check whether this value is empty.
     *
     * @param jsc     [IN] context of JSI.
     * @return true if success, false otherwise.
     */
    public boolean isObjectEmpty(JsContext jsc) {
        checkNotDeleted();
        // True means only that the bridge returned something non-null.
        Object ret = Bridge.cmd(jsc, 122, handle);
        return ret != null;
    }

    public JsValue getIndex(JsContext jsc, int index) {
        checkNotDeleted();
        // The int index is passed as a plain argument rather than inside the object array.
        Object ret = Bridge.cmd(jsc, 103, handle, index);
        if (ret == null) {
            return null;
        }
        return (JsValue)ret;
    }
    /**
     * Get a property from object.
     *
     * @param jsc     [IN] context of JSI.
     * @param name     [IN] The primary key to get.
     * @return  object or null.
     */
    public JsValue getPropertyByName(JsContext jsc, java.lang.String name) {
        // Wraps the name in a fresh JsString with no native handle. The other by-name helpers use
        // the same pattern.
        return this.getProperty(jsc, new JsString(name));
    }

    /**
     * Create a array object from this object.
     *
     * @param jsc    [IN] context of JSI.
     * @return  array object.
     */
    public JSValueOperations asArray(JsContext jsc) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 119, handle);
        // Returns null when the bridge gives nothing or gives a result that is not a
        // JSValueOperations.
        if (ret == null || !(ret instanceof JSValueOperations)) {
            return null;
        }
        return (JSValueOperations) ret;
    }


    /**
     * Return a JavaScript Function Object of the callable object.
     *
     * @param jsc    [IN] context of JSI.
     * @return JavaScript Function Object of the callable object, or null if failed.
     */
    public JSArray asCallable(JsContext jsc) {
        checkNotDeleted();
        // The cast is unchecked, as in asFunction, so a result of another type throws
        // ClassCastException.
        Object ret = Bridge.cmd(jsc, 111, handle);
        if (ret == null) {
            return null;
        }
        return (JSArray) ret;
    }

    /**
     * Get the JSI instance of this object.
     *
     * @return the JSI instance, or null if failed.
     */
    public JsiInstance getGlobalObject() {
        checkNotDeleted();
        // No context is passed. The bridge returns a Long handle, which is looked up in
        // JsiInstance.
        Object ret = Bridge.cmd(null, 118, handle);
        if (ret == null || !(ret instanceof Long)) {
            return null;
        }
        return JsiInstance.getByHandle((Long) ret);
    }

    /**
     * Get an own property from object.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The primary key to get.
     * @return an own property.
     */
    public JsValue getOwnProperty(JsContext jsc, java.lang.String key) {
        checkNotDeleted();
        // The key is passed as a Java String, unlike getProperty, which takes a JsValue key.
        Object ret = Bridge.cmd(jsc, 113, handle, new Object[]{key});
        if (ret == null) {
            return null;
        }
        return (JsValue)ret;
    }

    /**
     * Check the object against the given name.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The name to check.
     * @return true if success, false otherwise.
     */
    public boolean isInstanceOfName(JsContext jsc, java.lang.String key) {
        checkNotDeleted();
        // True means only that the bridge returned something non-null.
        Object ret = Bridge.cmd(jsc, 114, handle, new Object[]{key});
        return ret != null;
    }

    /**
     * Check whether this value has the key as its property.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] Key to check.
     * @return true if success, false otherwise.
     */
    public boolean hasOwnProperty(JsContext jsc, JsValue key) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 104, handle, new Object[]{key});
        return ret != null;
    }

    /**
     * Check whether this value has the key as its property.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] Key to check.
     * @return true if success, false otherwise.
     */
    public boolean hasOwnIndex(JsContext jsc, int key) {
        checkNotDeleted();
        // The int key is passed directly. The same false result covers both "no such index" and a
        // failed call.
        Object ret = Bridge.cmd(jsc, 105, handle, key);
        return ret != null;
    }

    /**
     * Delete an item from object.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The key to remove.
     * @return true if success, false otherwise.
     */
    public boolean removeIndex(JsContext jsc, int key) {
        checkNotDeleted();
        // The int key is a plain argument. False covers both nothing removed and a failed call.
        Object ret = Bridge.cmd(jsc, 109, handle, key);
        return ret != null;
    }

    public boolean setIndex(JsContext jsc, int key, JsValue value) {
        checkNotDeleted();
        // The index is a plain argument, while the value goes in the object array.
        Object ret = Bridge.cmd(jsc, 101, handle, key, new Object[]{value});
        return ret != null;
    }

    /**
     * Apply the given key to the object.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The key to apply.
     * @return true if success, false otherwise.
     */
    public boolean addItem(JsContext jsc, JsHandle key) {
        checkNotDeleted();
        // Success means only a non-null bridge result.
        Object ret = Bridge.cmd(jsc, 108, handle, new Object[]{key});
        return ret != null;
    }


    /**
     * Create a object based on a pointer value.
     *
     * @param jsc    [IN] context of JSI.
     * @param ptr    [IN] Native value.
     */
    public JsObject(JsContext jsc, long ptr) {
        // Wraps an existing native pointer without creating a new object.
        super(jsc, ptr);
    }

    public @Override boolean isArrayBuffer() {
        return true;
    }

    /**
     * Already an object, so this returns itself rather than a copy.
     */
    public @Override JsObject asObjectValue() {
        return this;
    }

    public JsValue getObjectPrototype(JsContext jsc) {
        checkNotDeleted();
        // Unchecked cast, so a result that is not a JsValue throws ClassCastException.
        Object ret = Bridge.cmd(jsc, 116, handle);
        if (ret == null) {
            return null;
        }
        return (JsValue)ret;
    }

    public boolean isPrototypeOf(JsContext jsc, JsValue v) {
        checkNotDeleted();
        // False covers both "not a prototype" and a failed call.
        Object ret = Bridge.cmd(jsc, 117, handle, new Object[]{v});
        return ret != null;
    }

    public boolean isSealed(JsContext jsc, int key) {
        checkNotDeleted();
        // The int argument is passed as a plain argument. True means only a non-null bridge
        // result.
        Object ret = Bridge.cmd(jsc, 121, handle, key);
        return ret != null;
    }

    public boolean hasIndex(JsContext jsc, int key) {
        checkNotDeleted();
        // False covers both a missing index and a failed call.
        Object ret = Bridge.cmd(jsc, 107, handle, key);
        return ret != null;
    }


    /**
     * Set the value with the specific key.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The key to be set.
     * @param value   [IN] Value to set.
     * @return true if success, false otherwise.
     */
    public boolean setPropertyByName(JsContext jsc, java.lang.String key, JsValue value) {
        return this.setProperty(jsc, new JsString(key), value);
    }

    /**
     * Check whether an object has a property of given name.
     *
     * @param jsc     [IN] context of JSI.
     * @param name     [IN] The name to test.
     * @return true if success, false otherwise.
     */
    public boolean hasPropertyByName(JsContext jsc, java.lang.String name) {
        return this.hasProperty(jsc, new JsString(name));
    }

    public boolean hasOwnPropertyByName(JsContext jsc, java.lang.String name) {
        return hasOwnProperty(jsc, new JsString(name));
    }

    /**
     * Delete an item from object.
     *
     * @param jsc     [IN] context of JSI.
     * @param name     [IN] The key to remove.
     * @return true if success, false otherwise.
     */
    public boolean removePropertyByName(JsContext jsc, java.lang.String name) {
        return this.addItem(jsc, new JsString(name));
    }


    /**
     * Set the value with the specific key.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The key to be set.
     * @param value   [IN] Value to set.
     * @return true if success, false otherwise.
     */
    public boolean setProperty(JsContext jsc, JsValue key, JsValue value) {
        checkNotDeleted();
        // The key and value travel together in one object array, in that order.
        Object ret = Bridge.cmd(jsc, 100, handle, new Object[]{key, value});
        return ret != null;
    }

    /**
     * Check whether this value has the key as its property.
     *
     * @param jsc     [IN] context of JSI.
     * @param name     [IN] Key to check.
     * @return true if success, false otherwise.
     */
    public boolean hasOwnPropertyName(JsContext jsc, java.lang.String name) {
        checkNotDeleted();
        // The name is passed as a Java String, whereas hasOwnProperty takes a JsValue key.
        Object ret = Bridge.cmd(jsc, 115, handle, new Object[]{name});
        return ret != null;
    }


    /**
     * Check whether an object has a property of given key.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The primary key to test.
     * @return true if the object has a property of given key, otherwise false.
     */
    public boolean hasProperty(JsContext jsc, JsValue key) {
        checkNotDeleted();
        // False covers both an absent property and a failed call.
        Object ret = Bridge.cmd(jsc, 106, handle, new Object[]{key});
        return ret != null;
    }

    /**
     * Get the index of the given key.
     *
     * @param jsc     [IN] context of JSI.
     * @param key     [IN] The key to look up.
     * @return the index, or 0 if failed.
     */
    public int indexOf(JsContext jsc, JsValue key) {
        checkNotDeleted();
        Object ret = Bridge.cmd(jsc, 120, handle, new Object[]{key});
        // A failure returns 0, which looks the same as a real index of 0.
        if (ret == null || !(ret instanceof Long)) {
            return 0;
        }
        // Casting from long keeps only the low 32 bits, so very large indexes wrap around.
        return (int)((long)ret);
    }


    /**
     * Define a property of the object.
     * 
     * @param jsc       [IN] context of JSI.
     * @param key       [IN] The property key to set.
     * @param value     [IN] The descriptor value to set the property to.
     * @return true if the property is define, or false if failed.
     */
    public boolean defineProperty(JsContext jsc, java.lang.String key, JsValue value) {
        checkNotDeleted();
        // The key travels as a Java String, and the descriptor value follows it in the object
        // array.
        Object ret = Bridge.cmd(jsc, 112, handle, new Object[]{key, value});
        return ret != null;
    }

}
