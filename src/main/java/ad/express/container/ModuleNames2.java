package ad.express.container;

import android.content.Context;

import ad.splash.PermissionConfig;

/**
 * Hands the SDK-side modules (permissions, personalised-ads limit) to the loaded container.
 */
public class ModuleNames2 {
    public static volatile ModuleNames2 instance;
    public final Context context;

    public ModuleNames2(Context context) {
        this.context = context;
    }

    public static ModuleNames2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ModuleNames2.class) {
                if (instance == null) {
                    instance = new ModuleNames2(context);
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
