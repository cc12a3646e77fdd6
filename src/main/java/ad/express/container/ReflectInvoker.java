package ad.express.container;

import android.content.Context;

import com.baidu.mobads.sdk.internal.ClassLoaderProvider;

import java.lang.reflect.Method;

/**
 * Calls a service class of the remote container by method name. The class is looked up through the
 * container's class loader and built with its (Context) constructor; when it is absent every call
 * returns null and does nothing.
 */
public class ReflectInvoker {
    public final Object instance;

    public ReflectInvoker(Object instance) {
        this.instance = instance;
    }

    public static ReflectInvoker create(Context context, String className) {
        Object instance = null;
        if (context != null) {
            instance = ReflectUtils.newInstanceWithLoader(className, ClassLoaderProvider.getClassLoader(context), new Class[]{Context.class}, context);
        }
        return new ReflectInvoker(instance);
    }

    /**
     * Calls the first public method of that name and argument count on target, or on the service
     * instance when target is null. Failures are logged and give null.
     */
    public Object callObject(Object target, String methodName, Object... args) {
        Object receiver = target != null ? target : instance;
        if (receiver == null) {
            return null;
        }
        int count = args == null ? 0 : args.length;
        try {
            for (Method method : receiver.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    return method.invoke(receiver, args);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().logThrowable(e);
        }
        return null;
    }

    public void callVoid(Object target, String methodName, Object... args) {
        callObject(target, methodName, args);
    }

    public String callString(Object target, String methodName, Object... args) {
        Object value = callObject(target, methodName, args);
        return value instanceof String ? (String) value : null;
    }
}
