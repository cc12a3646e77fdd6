package ad.splash;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stands behind the container's status-listener interface for one content ad: each call is handed to
 * the method of the app's listener with the same name and argument count; other calls are dropped.
 */
public class StatusListenerHandler implements InvocationHandler {
    public final CpuAdWrapper wrapper;
    public final NativeAdInfo.NativeAdListener listener;

    public StatusListenerHandler(CpuAdWrapper wrapper, NativeAdInfo.NativeAdListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (listener == null) {
            return null;
        }
        int count = args == null ? 0 : args.length;
        for (Method target : NativeAdInfo.NativeAdListener.class.getMethods()) {
            if (target.getName().equals(method.getName()) && target.getParameterTypes().length == count) {
                return target.invoke(listener, args);
            }
        }
        return null;
    }
}
