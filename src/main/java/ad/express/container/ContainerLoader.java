package ad.express.container;

import android.content.Context;

import com.baidu.mobads.sdk.internal.ApkLoader;

import org.json.JSONObject;

import ad.splash.AdInvoker;
import ad.splash.PermissionConfig;

/**
 * 加载广告容器插件
 */
public class ContainerLoader {
    public static final String TAG = "ContainerFactoryBuilder";
    public Class<?> containerClass = null;
    /**
     * This field is static, so every loader shares one container. reset() on any loader clears it
     * for all of them.
     */
    public static AdInvoker cachedContainer;
    public double threshold = 0.1d;
    public Logger logger = Logger.getInstance();
    public Context context;

    public ContainerLoader(Class<?> clazz, Context context) {
        this.containerClass = clazz;
        this.context = context;
    }

    /**
     * 获取容器实例
     */
    public AdInvoker getContainer() throws ApkLoader.LoadException {
        // The container is built once from containerClass through its (Context) constructor. Later
        // calls return the cached one, even from a loader holding another class or context.
        if (cachedContainer == null) {
            try {
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                // The container is cached before the setup steps. If a later step throws, the cache
                // is cleared so the next call retries.
                cachedContainer = (AdInvoker) containerClass
                        .getDeclaredConstructor(parameterTypes)
                        .newInstance(context);
                JSONObject json = new JSONObject();
                json.put("p_ver", "9.19");
                cachedContainer.setExtra(json);
                // Only the loader that builds the container replaces the 0.1 default. Loaders that
                // reuse the cache keep 0.1.
                threshold = cachedContainer.getPrice();
                // 设置权限模块
                cachedContainer.report("permission_module", PermissionConfig.toPermissionJson());
                //设置目标子类
                cachedContainer.setTarget(NotificationFactory.getInstance());
            } catch (Throwable e) {
                // Any failure, including a missing constructor or a class that is not an
                // AdInvoker, is rethrown as ApkLoader.LoadException.
                cachedContainer = null;
                logger.error(TAG, e.getMessage());
                throw new ApkLoader.LoadException("ContainerFactory() failed, possibly API incompatible: "
                        + e.getMessage());
            }
        }
        return cachedContainer;
    }

    public void reset() {
        cachedContainer = null;
    }

}
