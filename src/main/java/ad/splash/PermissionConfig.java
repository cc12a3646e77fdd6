/*
 * Holds process-wide privacy switches as static flags and pushes them to the AdInvoker from
 * RemoteDexLoader. Each permission setter stores its flag, then reports all eight permission flags
 * together under permission_module. The personalised-ads limit goes separately under
 * limitpersonalads_module. isLimitPersonalAds first tries to pull that flag from the invoker and
 * stops asking after one Boolean arrives. With no invoker, reports are not sent and not retried.
 */
package ad.splash;

import ad.express.container.RemoteDexLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionConfig {
    /**
     * Defaults hold until a setter runs or, for limitPersonalAds, until the invoker supplies a
     * value.
     */
    public static boolean appListAllowed = false;
    public static boolean appUpdateAllowed = true;
    public static boolean deviceInfoAllowed = true;
    public static boolean limitPersonalAds = false;
    public static boolean locationAllowed = false;
    public static boolean oaidAllowed = true;
    /**
     * Set only after the invoker returned a Boolean, which ends further pulls.
     */
    public static boolean personalAdsLoaded = false;
    public static boolean phoneStateAllowed = false;
    public static final String PERMISSION_APP_LIST = "permission_app_list";
    public static final String PERMISSION_APP_UPDATE = "permission_app_update";
    public static final String PERMISSION_DEVICE_INFO = "permission_device_info";
    public static final String PERMISSION_LIMIT_PERSONAL_ADS = "permission_limitpersonalads";
    public static final String PERMISSION_LOCATION = "permission_location";
    public static final String PERMISSION_OAID = "permission_oaid";
    public static final String PERMISSION_READ_PHONE_STATE = "permission_read_phone_state";
    public static final String PERMISSION_RUNNING_APP = "permission_running_app";
    public static final String PERMISSION_STORAGE = "permission_storage";
    public static boolean runningAppAllowed = true;
    public static boolean storageAllowed = false;

    public static void setLocationAllowed(boolean allowed) {
        locationAllowed = allowed;
        reportPermissions();
    }

    public static void setPhoneStateAllowed(boolean allowed) {
        phoneStateAllowed = allowed;
        reportPermissions();
    }

    public static void setStorageAllowed(boolean allowed) {
        storageAllowed = allowed;
        reportPermissions();
    }

    public static void setAppListAllowed(boolean allowed) {
        appListAllowed = allowed;
        reportPermissions();
    }

    public static void setAppUpdateAllowed(boolean allowed) {
        appUpdateAllowed = allowed;
        reportPermissions();
    }

    public static void setOaidAllowed(boolean allowed) {
        oaidAllowed = allowed;
        reportPermissions();
    }

    public static void setLimitPersonalAds(boolean limit) {
        // This does not set personalAdsLoaded, so before a successful pull the next
        // isLimitPersonalAds call can replace this value with the invoker's.
        limitPersonalAds = limit;
        reportLimitPersonalAds();
    }

    public static boolean isLimitPersonalAds() {
        loadLimitPersonalAds();
        return limitPersonalAds;
    }

    public static void setRunningAppAllowed(boolean allowed) {
        runningAppAllowed = allowed;
        reportPermissions();
    }

    public static void setDeviceInfoAllowed(boolean allowed) {
        deviceInfoAllowed = allowed;
        reportPermissions();
    }

    /**
     * Values are strings built by concatenation, so locationAllowed false is sent as "false"; the
     * personal-ads limit is not part of this object.
     */
    public static JSONObject toPermissionJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(PERMISSION_LOCATION, "" + locationAllowed);
            jSONObject.put(PERMISSION_STORAGE, "" + storageAllowed);
            jSONObject.put(PERMISSION_APP_LIST, "" + appListAllowed);
            jSONObject.put(PERMISSION_READ_PHONE_STATE, "" + phoneStateAllowed);
            jSONObject.put(PERMISSION_OAID, "" + oaidAllowed);
            jSONObject.put(PERMISSION_APP_UPDATE, "" + appUpdateAllowed);
            jSONObject.put(PERMISSION_RUNNING_APP, "" + runningAppAllowed);
            jSONObject.put(PERMISSION_DEVICE_INFO, "" + deviceInfoAllowed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public static JSONObject toLimitPersonalAdsJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Unlike the permission object, this value is a JSON boolean, not a string.
            jSONObject.put(PERMISSION_LIMIT_PERSONAL_ADS, limitPersonalAds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public static void reportPermissions() {
        // A null invoker means this change is never sent; only the next setter call reports again.
        AdInvoker configManager = RemoteDexLoader.getInstance().getAdInvoker();
        if (configManager != null) {
            configManager.report("permission_module", toPermissionJson());
        }
    }

    public static void reportLimitPersonalAds() {
        AdInvoker configManager = RemoteDexLoader.getInstance().getAdInvoker();
        if (configManager != null) {
            configManager.report("limitpersonalads_module", toLimitPersonalAdsJson());
        }
    }

    public static void loadLimitPersonalAds() {
        try {
            // Once loaded, later calls skip the invoker and return the cached flag.
            if (!personalAdsLoaded) {
                RemoteDexLoader instance = RemoteDexLoader.getInstance();
                if (instance != null) {
                    AdInvoker configManager = instance.getAdInvoker();
                    if (configManager != null) {
                        Object value = configManager.invoke("limitPersonalAds");
                        // A null or non-Boolean result changes nothing, so the next call asks
                        // again.
                        if (value instanceof Boolean) {
                            limitPersonalAds = ((Boolean) value).booleanValue();
                            personalAdsLoaded = true;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
