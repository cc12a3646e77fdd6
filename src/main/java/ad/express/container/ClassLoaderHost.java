package ad.express.container;

import dalvik.system.DexClassLoader;

/**
 * Service the remote container calls back into: sampling reports and the class loaders for its plugins.
 */
public interface ClassLoaderHost {
    void reportSample(double sample, AdRouter.AdCallback callback);

    DexClassLoader loadClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
                                   ClassLoader parent);
}
