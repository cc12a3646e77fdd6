/*
 * Holds a native template handle created through Bridge.createNative in object, array or function
 * form, and keeps it registered in HandleRegistry from construction until release. Property
 * methods pass the handle, the arguments and, for most of them, an attribute value to Bridge.cmd,
 * and they report success as a non-null result. The typed setters wrap the Java value as a JS
 * value object and then call setValue. Each property method first checks that the template has not
 * been released.
 */
package app.jsi.value;

import app.jsi.core.HandleRegistry;
import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

public class ObjectTemplate implements Releasable {

    public long handle;
    public boolean deleted;

    /**
     * Registers even a zero handle, whereas release unregisters only nonzero handles.
     */
    public ObjectTemplate(long aHandle){
        handle = aHandle;
        deleted = false;
        HandleRegistry.registerTemplate(this);
    }

    @Override
    public void release() {
        // A second release, or the release of a zero handle, only marks the template deleted.
        if( handle!=0 && !deleted ){
            Bridge.nativeDelete(handle, 2);
            handle = 0;
            HandleRegistry.unregisterTemplate(this);
        }
        deleted = true;
    }

    private void checkNotDeleted() {
        if (deleted) {
            throw new RuntimeException("Template has been deleted: " + this);
        }
    }

    /**
     * The three factories differ only in the long argument passed to createNative (0, 2 or 1), and
     * each passes a null context.
     */
    public static ObjectTemplate createObject(){
        long hdl = Bridge.createNative(null, 20, 0L);
        return new ObjectTemplate(hdl);
    }

    public static ObjectTemplate createArray(){
        long hdl = Bridge.createNative(null, 20, 2L);
        return new ObjectTemplate(hdl);
    }

    public static ObjectTemplate createFunction(){
        long hdl = Bridge.createNative(null, 20, 1L);
        return new ObjectTemplate(hdl);
    }

    public boolean hasProperty(String name, int attributes) {
        checkNotDeleted();
        // Any non-null bridge result counts as present; the name travels in an Object array beside
        // the attribute value.
        Object ret = Bridge.cmd(null, 651, handle, attributes,
                new Object[]{ name });
        if (ret != null) {
            return true;
        }
        return false;
    }
    
    public boolean deleteProperty(String name, int attributes) {
        checkNotDeleted();
        Object ret = Bridge.cmd(null, 650, handle, attributes,
                new Object[]{ name });
        if (ret != null) {
            return true;
        }
        return false;
    }

    public JsObject getProperty(JsContext session, JSValueOperations name){
        checkNotDeleted();
        // Returns null unless the bridge hands back a JsObject; no attribute value is passed here.
        Object ret = Bridge.cmd(session, 653, handle,
                new Object[]{ name });
        return (ret !=null && ret instanceof JsObject)? (JsObject) ret: null;
    }

    public JSFunction callMethod(JsContext session, String method, JSValueOperations value){
        checkNotDeleted();
        // The result is kept only when it is a JSFunction.
        Object ret = Bridge.cmd(session, 654, handle,
                new Object[]{ method, value });
        return (ret !=null && ret instanceof JSFunction)? (JSFunction) ret: null;
    }

    public boolean setValue(String name, ObjectValue value, int attributes){
        checkNotDeleted();
        // Runs with a null context; success means any non-null bridge result.
        Object ret = Bridge.cmd(null, 652, handle, attributes,
                new Object[]{ name, value });
        return ret!=null;
    }

    public boolean setString(String name, String value, int attributes){
        // Each typed setter builds a fresh JS value from the Java value and delegates to setValue
        // with the same name and attributes.
        return setValue(name, new JsString(value), attributes);
    }

    public boolean setInt(String name, int value, int attributes){
        return setValue(name, new JsNumberValue(value), attributes);
    }

    public boolean setDouble(String name, double value, int attributes){
        return setValue(name, new JsNumberValue(value), attributes);
    }

    public boolean setBoolean(String name, boolean value, int attributes){
        return setValue(name, new JSBoolean(value), attributes);
    }
}
