package device.oaid.sdk.core.staticid;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The system id provider (com.android.id.impl.IdProviderImpl) that some ROMs ship: supported only
 * where that class exists; getOAID asks it for the OAID.
 */
public class StaticOaidHelper {
    public static final String PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl";

    public static boolean isSupported() {
        try {
            Class.forName(PROVIDER_CLASS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getOAID(Context context) {
        try {
            Class<?> cls = Class.forName(PROVIDER_CLASS);
            Object provider = cls.newInstance();
            Method method = cls.getMethod("getOAID", Context.class);
            return (String) method.invoke(provider, context);
        } catch (Throwable e) {
            return null;
        }
    }
}
