package belterel.util;

import belterel.biz.ExternalInfo;

import java.util.Map;

/**
 * Adds the call's app version, OS level and calling activity to the request parameters.
 */
public class ParamsHelper {

    public static void fillExtraParams(ExternalInfo info, Map<String, String> params) {
        if (info == null || params == null) {
            return;
        }
        params.put("app_ver", info.getAppVersionName() == null ? "" : info.getAppVersionName());
        params.put("sdk_level", String.valueOf(info.sdkLevel));
        if (info.activityInfo != null) {
            params.put("act_name", info.activityInfo.name);
            params.put("act_launch_mode", String.valueOf(info.activityInfo.launchMode));
        }
    }
}
