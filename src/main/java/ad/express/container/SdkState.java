package ad.express.container;

import com.baidu.mobads.sdk.internal.ApkLoader;

/**
 * Process-wide state of the SDK: the loader of the remote container apk, created on the first apk load
 * and cleared when that load fails.
 */
public class SdkState {
    public static ApkLoader instance;
}
