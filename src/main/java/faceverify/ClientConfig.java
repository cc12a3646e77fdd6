package faceverify;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.DeviceSetting;

import java.util.ArrayList;

/**
 * Client config of a verification, from the protocol content that zimInit returns.
 */
public class ClientConfig {
    public String verifyMode;
    public JSONObject algorithm = new JSONObject();
    public JSONObject upload = new JSONObject();
    public JSONObject simpleFlags;
    public Coll coll;
    public PhotinusCfg photinusCfg;
    public ArrayList<SdkAction> sdkActionList = new ArrayList<>();
    public DeviceSetting[] deviceSettings = new DeviceSetting[0];

    /**
     * Collection limits: how many retries the user gets, and the seconds of one scan.
     */
    public static class Coll {
        public int retryLimit = 4;
        public int scanSeconds = 20;
    }

    public static ClientConfig parse(JSONObject json) {
        ClientConfig config = new ClientConfig();
        config.verifyMode = json.getString("verifyMode");
        if (json.getJSONObject("algorithm") != null) {
            config.algorithm = json.getJSONObject("algorithm");
        }
        if (json.getJSONObject("upload") != null) {
            config.upload = json.getJSONObject("upload");
        }
        config.simpleFlags = json.getJSONObject("simpleFlags");
        JSONObject coll = json.getJSONObject("coll");
        if (coll != null) {
            config.coll = new Coll();
            config.coll.retryLimit = coll.getIntValue("retryTime");
            config.coll.scanSeconds = coll.getIntValue("time");
        }
        JSONObject photinus = json.getJSONObject("photinusCfg");
        if (photinus != null) {
            config.photinusCfg = new PhotinusCfg();
            config.photinusCfg.enabled = photinus.getBooleanValue("enable");
            config.photinusCfg.level = photinus.getIntValue("level");
            config.photinusCfg.qualityCheck = photinus.getBooleanValue("check");
        }
        JSONArray actions = json.getJSONArray("sdkActionList");
        if (actions != null) {
            for (int n = 0; n < actions.size(); n++) {
                JSONObject action = actions.getJSONObject(n);
                SdkAction item = new SdkAction();
                item.id = action.getString("id");
                item.name = action.getString("name");
                config.sdkActionList.add(item);
            }
        }
        DeviceSetting[] settings = json.getObject("deviceSettings", DeviceSetting[].class);
        if (settings != null) {
            config.deviceSettings = settings;
        }
        return config;
    }

    public PhotinusCfg getPhotinusCfg() {
        return photinusCfg;
    }

    public String getVerifyMode() {
        return verifyMode;
    }

    public JSONObject getAlgorithm() {
        return algorithm;
    }

    public JSONObject getUpload() {
        return upload;
    }

    public ArrayList<SdkAction> getSdkActionList() {
        return sdkActionList;
    }

    public JSONObject getSimpleFlags() {
        return simpleFlags;
    }

    public DeviceSetting[] getDeviceSettings() {
        return deviceSettings;
    }

    public Coll getColl() {
        return coll;
    }
}
