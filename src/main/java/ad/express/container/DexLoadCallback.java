/*
 * Handles the end of a dex load. On success it builds the ad container from the class
 * SdkState.instance loaded and reports success to the owning RemoteDexLoader. Otherwise it clears
 * SdkState.instance and reports failure.
 */
package ad.express.container;

import com.baidu.mobads.sdk.internal.ApkLoader;

public class DexLoadCallback implements ApkLoader.LoadCallback {

    public final RemoteDexLoader owner;

    public DexLoadCallback(RemoteDexLoader parent) {
        this.owner = parent;
    }

    @Override
    public void onLoadFinished(boolean result) {
        try {
            if (result && SdkState.instance != null) {
                // getContainer returns the statically cached container when one exists and throws
                // if setup fails; the catch below reports that as a load exception.
                RemoteDexLoader.setAdInvoker(owner, new ContainerLoader(SdkState.instance.getLoadedClass(), owner.appContext).getContainer());
                if (null != RemoteDexLoader.peekAdInvoker(owner)) {
                    RemoteDexLoader.dispatchLoadSuccess(owner);
                } else {
                    SdkState.instance = null;
                    RemoteDexLoader.dispatchLoadFailed(owner, "加载dex失败");
                }
            } else {
                SdkState.instance = null;
                RemoteDexLoader.dispatchLoadFailed(owner, "加载dex失败");
            }
        } catch (Exception e) {
            RemoteDexLoader.dispatchLoadFailed(owner, "加载dex异常");
        }
    }
}
