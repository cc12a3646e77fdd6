/*
 * Collects SDK start-up settings through the nested builder and copies them into a config object.
 * buildParams then turns them into a JSON map, pushes the HTTPS and multi-process flags into
 * ConfigManager and starts RemoteDexLoader. The builder must be filled before build(Context),
 * because the constructor copies each value only once and later builder changes do not reach the
 * config. getParams returns null until buildParams has run. The map is assigned before the loader
 * starts, so PermissionCallback finds it when loading succeeds.
 */
package ad.splash;

import ad.express.container.RemoteDexLoader;
import ad.express.container.ConfigManager;

import android.content.Context;

import org.json.JSONObject;

public class AdConfig {
    public Context context;
    public int videoCacheSize;
    public boolean useHttps;
    public String appName;
    public String appsid;
    public JSONObject params;
    public String channelId;
    public boolean lpMultiProcess;
    /**
     * The default true here is always overwritten by the constructor from the builder, whose own
     * default is also true.
     */
    public boolean useActivityDialog = true;
    public JSONObject dialogParams;
    public boolean mtjSwitch;

    /**
     * Reads every builder field through the builder's static accessors. The context is kept as
     * given and used later by buildParams to start the loader.
     */
    public AdConfig(Context context, AdConfigBuilder builder) {
        useHttps = AdConfigBuilder.isHttps(builder);
        this.context = context;
        videoCacheSize = AdConfigBuilder.getVideoCacheSize(builder);
        appName = AdConfigBuilder.getAppName(builder);
        appsid = AdConfigBuilder.getAppsid(builder);
        channelId = AdConfigBuilder.getChannelId(builder);
        lpMultiProcess = AdConfigBuilder.isLpMultiProcess(builder);
        useActivityDialog = AdConfigBuilder.isUseActivityDialog(builder);
        dialogParams = AdConfigBuilder.getDialogParams(builder);
        mtjSwitch = AdConfigBuilder.isMtjSwitch(builder);
    }

    public void buildParams() {
        // Each call replaces the map, so a field changed after an earlier call is picked up only
        // by calling again.
        params = new JSONObject();
        try {
            // The HTTPS flag, cache size, multi-process flag and dialog flag are stored as strings
            // such as "true" or "0", while mtj_switch is stored as a JSON boolean. A null appName,
            // appsid, channelId or dialogParams leaves that key out, since JSONObject.put with a
            // null value removes the mapping.
            params.put("https", useHttps + "");
            params.put("appName", appName);
            params.put("videoCacheSize", videoCacheSize + "");
            params.put("appsid", appsid);
            params.put("channelId", channelId);
            params.put("lpMultiProcess", lpMultiProcess + "");
            params.put("useActivityDialog", useActivityDialog + "");
            params.put("dialog_params", dialogParams);
            params.put("mtj_switch", mtjSwitch);

            ConfigManager.getInstance().setLpMultiProcess(lpMultiProcess);
            ConfigManager.getInstance().setHttps(useHttps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception above. PermissionCallback holds this config so it can pass
        // params to the invoker once loading succeeds.
        RemoteDexLoader.getInstance().init(context, new PermissionCallback(this));
    }

    /**
     * Returns null until buildParams has run on this config.
     */
    public static JSONObject getParams(AdConfig config) {
        return config.params;
    }

    /**
     * Mutable builder whose setters return this for chaining. Defaults are HTTPS on, activity
     * dialog on, mtj switch on, cache size 0 and every string null.
     */
    public static class AdConfigBuilder {
        public boolean useHttps = true;
        public int videoCacheSize;
        public String appName;
        public String appsid;
        public String channelId;
        public boolean lpMultiProcess;
        public boolean useActivityDialog = true;
        public JSONObject dialogParams;
        public boolean mtjSwitch = true;

        public AdConfigBuilder setMtjSwitch(boolean mtjSwitch) {
            this.mtjSwitch = mtjSwitch;
            return this;
        }

        public AdConfigBuilder() { }

        public AdConfigBuilder setHttps(boolean https) {

            this.useHttps = https;
            return this;
        }

        public AdConfigBuilder setVideoCacheSize(int videoCacheSize) {
            this.videoCacheSize = videoCacheSize;
            return this;
        }

        public AdConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public AdConfigBuilder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public AdConfigBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public AdConfigBuilder setLpMultiProcess(boolean lpMultiProcess) {
            this.lpMultiProcess = lpMultiProcess;
            return this;
        }

        /**
         * Converts the transition settings to JSON at call time, so later changes to that
         * transition builder are not seen; a null config throws NullPointerException.
         */
        public AdConfigBuilder setDialogParams(TransitionConfig config) {
            this.dialogParams = config.toJson();
            return this;
        }

        @Deprecated
        public AdConfigBuilder setUseActivityDialog(Boolean useActivityDialog) {
            this.useActivityDialog = useActivityDialog;
            return this;
        }

        public AdConfig build(Context context) {
            return new AdConfig(context, this);
        }

        public static boolean isHttps(AdConfigBuilder builder) {
            return builder.useHttps;
        }

        public static int getVideoCacheSize(AdConfigBuilder builder) {
            return builder.videoCacheSize;
        }

        public static String getAppName(AdConfigBuilder builder) {
            return builder.appName;
        }

        public static String getAppsid(AdConfigBuilder builder) {
            return builder.appsid;
        }

        public static String getChannelId(AdConfigBuilder builder) {
            return builder.channelId;
        }

        public static boolean isLpMultiProcess(AdConfigBuilder builder) {
            return builder.lpMultiProcess;
        }

        public static boolean isUseActivityDialog(AdConfigBuilder builder) {
            return builder.useActivityDialog;
        }

        public static JSONObject getDialogParams(AdConfigBuilder builder) {
            return builder.dialogParams;
        }

        public static boolean isMtjSwitch(AdConfigBuilder builder) {
            return builder.mtjSwitch;
        }
    }


}
