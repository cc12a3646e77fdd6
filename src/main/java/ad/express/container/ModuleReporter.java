package ad.express.container;

import android.content.Context;

import ad.splash.PermissionConfig;

/**
 * Hands the SDK-side modules (permissions, personalised-ads limit) to the loaded container.
 */
public class ModuleReporter {
    public static volatile ModuleReporter instance;
    public final Context context;

    public ModuleReporter(Context context) {
        this.context = context;
    }

    public static ModuleReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (ModuleReporter.class) {
                if (instance == null) {
                    instance = new ModuleReporter(context);
                }
            }
        }
        return instance;
    }

    public void init() {
        PermissionConfig.loadLimitPersonalAds();
    }

    public void refresh() {
        PermissionConfig.reportPermissions();
        PermissionConfig.reportLimitPersonalAds();
    }
}
