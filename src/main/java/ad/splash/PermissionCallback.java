/*
 * Runs when RemoteDexLoader finishes. On success it hands the config's JSON params to the loaded
 * AdInvoker and reports the permission settings under "permission_module"; failure is ignored.
 */
package ad.splash;

import ad.express.container.RemoteDexLoader;

public class PermissionCallback implements RemoteDexLoader.AdLoadCallback {
    public final AdConfig config;
    public PermissionCallback(AdConfig config) {
        this.config = config;
    }

    @Override
    public void onSuccess() {
        AdInvoker invoker = RemoteDexLoader.getInstance().getAdInvoker();
        // Nothing is sent if the loader has no invoker.
        if (invoker != null) {
            invoker.setExtra(AdConfig.getParams(config));
            invoker.report("permission_module", PermissionConfig.toPermissionJson());
        }
    }

    @Override
    public void onFailure() {

    }
}
