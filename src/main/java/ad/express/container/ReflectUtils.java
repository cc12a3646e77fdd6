package ad.express.container;

import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.internal.ApkLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reflection helpers that log failures and swallow them. A null result can mean not found, thrown,
 * or a real null return.
 */
public class ReflectUtils {

    public static final String TAG = "OooOOo0.OooO0o0.OooO00o.OooO0O0.OooO0O0.OooOo00";
    public static Logger logger = Logger.getInstance();

    /**
     * The plugin loader gets this class's loader as parent, the directory from
     * ApkLoader.getApkDirectory and the app's files directory as storage.
     */
    public static ClassLoader getPluginClassLoader(Context context) {
        ClassLoader parent = ReflectUtils.class.getClassLoader();
        String appDir = ApkLoader.getApkDirectory(context);
        String storage = context.getFilesDir().getAbsolutePath();
        return AdSdkInternal.create(appDir, storage, null, parent);
    }

    /**
     * Returns null when the interface cannot be found. The proxy is defined in that interface's
     * own class loader.
     */
    public static Object newProxyByName(String className, InvocationHandler handler) {
        Class<?> cls = forName(className);
        if (cls != null) {
            return Proxy.newProxyInstance(cls.getClassLoader(), new Class[] {cls}, handler);
        }
        return null;
    }

    public static Object newProxy(String className, ClassLoader loader, InvocationHandler invocationHandler) {
        Class<?> clazz = loadClass(className, loader);
        if (clazz != null) {
            return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] {clazz}, invocationHandler);
        }

        return null;
    }

    /**
     * Class.forName(String) resolves through the caller's loader, so classes that only a plugin
     * loader can see need the loadClass variants.
     */
    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
            return null;
        }
    }

    /**
     * Parameter types are taken from the arguments' runtime classes. A method with a primitive
     * parameter never matches its boxed argument: int is not Integer.
     */
    public static Object invokeMethod(Object object, String methodName, Object... args) {
        try {
            Class<?>[] parameterTypes = getArgTypes(args);
            return invokeDeclared(object.getClass(), object, methodName, parameterTypes, args);
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
            return null;
        }
    }

    public static Object invokeMethodByName(String className, Object instance, String methodName, Class<?>[] argTypes, Object... args) {
        try {
            Class<?> cls = forName(className);
            if (cls != null) {
                Method method = cls.getDeclaredMethod(methodName, argTypes);
                if (method != null) {
                    method.setAccessible(true);
                    return method.invoke(instance, args);
                }
            }
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }

        return null;
    }

    public static Object invokeMethodWithLoader(String className, Object instance, ClassLoader loader, String methodName, Class<?>[] argTypes, Object... args) {
        try {
            Class<?> cls = loadClass(className, loader);
            if (cls != null) {
                Method method = cls.getDeclaredMethod(methodName, argTypes);
                if (method != null) {
                    method.setAccessible(true);
                    return method.invoke(instance, args);
                }
            }
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }

        return null;
    }

    public static Object newInstanceByName(String className, Class<?>[] argTypes, Object... args) {
        try {
            Class<?> cls = forName(className);
            if (cls != null) {
                Constructor<?> ctor = cls.getDeclaredConstructor(argTypes);
                return ctor.newInstance(args);
            }
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }

        return null;
    }

    public static Object newInstanceWithLoader(String className, ClassLoader loader, Class<?>[] argTypes, Object... args) {
        try {
            Class<?> clazz = loadClass(className, loader);
            if (clazz != null) {
                Constructor<?> ctor = clazz.getDeclaredConstructor(argTypes);
                return ctor.newInstance(args);
            }
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * Only methods declared directly on cls are found, not inherited ones. The method is looked up
     * twice, first by hasMethod.
     */
    public static Object invokeDeclared(Class<?> cls, Object object, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            if (hasMethod(cls, methodName, parameterTypes)) {
                Method method = getAccessibleMethod(cls, methodName, parameterTypes);
                return method.invoke(object, args);
            }
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * Static call. A null loader makes loadClass return null, so the result is null.
     */
    public static Object invokeStatic(String className, ClassLoader loader, String methodName, Class[] argTypes, Object[] args) {
        try {
            Class<?> cls = loadClass(className, loader);
            if (cls != null) {
                Method method = cls.getDeclaredMethod(methodName, argTypes);
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }

        return null;
    }

    public static Object invokeMethodWithTypes(Object object, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            return invokeDeclared(object.getClass(), object, methodName, parameterTypes, args);
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }
        return null;
    }

    public static Object getFieldValue(final Object object, String fieldName) {
        Field field = findFieldOf(object, fieldName);

        if (field != null) {
            field.setAccessible(true);

            try {
                return field.get(object);
            } catch (Exception ex) {
                logger.error(TAG, Log.getStackTraceString(ex));
            }
        }
        return null;
    }

    /**
     * Field.get ignores its argument for static fields, so passing the Class object works.
     */
    public static Object getStaticField(Class clazz, String fieldName) {
        Field field = findField(clazz, fieldName);

        if (field != null) {
            field.setAccessible(true);
            try {
                return field.get(clazz);
            } catch (Exception ex) {
                logger.error(TAG, Log.getStackTraceString(ex));
                return null;
            }
        }
        return null;
    }

    public static Object getStaticFieldByName(ClassLoader loader, String className, String fieldName) {
        try {
            // Passing true runs the class's static initializers before the field is read.
            Class<?> clazz = Class.forName(className, true, loader);
            return getStaticField(clazz, fieldName);
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
            return null;
        }
    }

    /**
     * Climbs superclasses up to Object, and fields on Object itself are never searched. Each miss
     * logs a stack trace at error level, so a field found two levels up logs twice.
     */
    public static Field findField(Class<?> cls, String fieldName) {
        while (cls != Object.class) {
            try {
                return cls.getDeclaredField(fieldName);
            } catch (Exception e) {
                logger.error(TAG, Log.getStackTraceString(e));
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * A null loader yields null instead of falling back to another loader. Failures are logged as
     * warnings, not errors.
     */
    public static Class<?> loadClass(String className, ClassLoader loader) {
        try {
            if (loader != null) {
                return loader.loadClass(className);
            }
        } catch (Exception ex) {
            logger.w(TAG, Log.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Needs the exact declared parameter types, and inherited methods do not count.
     */
    public static boolean hasMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            return method != null;
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }

        return false;
    }

    public static Method getAccessibleMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
                return method;
            }
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Same walk as findField, starting from the object's runtime class. The object must be
     * non-null, because getClass runs outside the try.
     */
    public static Field findFieldOf(final Object object, String fieldName) {
        Class<?> objectClass = object.getClass();
        while (objectClass != Object.class) {
            try {
                return objectClass.getDeclaredField(fieldName);
            } catch (Exception e) {
                logger.error(TAG, Log.getStackTraceString(e));
                objectClass = objectClass.getSuperclass();
            }
        }
        return null;
    }

    /**
     * 获取全部参数的类型
     */
    public static Class<?>[] getArgTypes(Object... args) {
        try {
            // A null args array or a null element throws here, and the failure is returned as
            // null. Empty args give an empty array.
            Class<?>[] parameterTypes = new Class[args.length];

            for (int i = 0; i < parameterTypes.length; i++) {
                parameterTypes[i] = args[i].getClass();
            }

            return parameterTypes;
        } catch (Exception ex) {
            logger.error(TAG, Log.getStackTraceString(ex));
            return null;
        }
    }
}
