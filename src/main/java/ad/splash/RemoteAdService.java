/*
 * Implements ClassLoaderHost under the route "remote_adserv" by delegating both calls to the
 * shared StatReporter. Sample values and their callback go to reportValue, and DexClassLoader
 * creation goes to createDexLoader with the arguments passed through unchanged.
 */
package ad.splash;

import ad.express.container.AdRouter;
import ad.express.container.ClassLoaderHost;
import ad.express.container.StatReporter;

import com.baidu.mobads.sdk.api.Route;

import dalvik.system.DexClassLoader;

@Route(path = "remote_adserv")
/**
 * 处理广告服务
 */
public class RemoteAdService implements ClassLoaderHost {

    @Override
    public void reportSample(double sample, AdRouter.AdCallback callback) {
        StatReporter.getInstance().reportValue(sample, callback);
    }

    /**
     * 加载类加载器
     */
    @Override
    public DexClassLoader loadClassLoader(String dexPath, String optimizedDirectory,
                                          String librarySearchPath, ClassLoader parent) {
        return StatReporter.getInstance().createDexLoader(
                dexPath, optimizedDirectory, librarySearchPath, parent);
    }
}
