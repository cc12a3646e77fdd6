package ad.express.container;

import com.baidu.mobads.sdk.internal.ApkLoader;

/**
 * A false result or a missing loaded class clears SdkState.instance and reports failure to the
 * owner.
 */
public class DexLoadCallback implements ApkLoader.LoadCallback {

    public final AdLoadCallback2 owner;

    public DexLoadCallback(AdLoadCallback2 parent) {
        this.owner = parent;
    }

    @Override
    public void onLoadFinished(boolean result) {
        try {
            if (result && SdkState.instance != null) {
                AdLoadCallback2.setAdInvoker(owner, new ContainerLoader(SdkState.instance.getLoadedClass(), owner.appContext).getContainer());
                if (null != AdLoadCallback2.peekAdInvoker(owner)) {
                    AdLoadCallback2.dispatchLoadSuccess(owner);
                } else {
                    SdkState.instance = null;
                    AdLoadCallback2.dispatchLoadFailed(owner, "加载dex失败");
                }
            } else {
                SdkState.instance = null;
                AdLoadCallback2.dispatchLoadFailed(owner, "加载dex失败");
            }
        } catch (Exception e) {
            // This exception path reports failure but, unlike the other failure paths, leaves
            // SdkState.instance as it is.
            AdLoadCallback2.dispatchLoadFailed(owner, "加载dex异常");
        }
    }
}
