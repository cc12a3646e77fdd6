package faceverify;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.DeviceSetting;

import java.util.ArrayList;

/**
 * Client config of a verification, from the protocol content that zimInit returns.
 */
public class m {
    public String verifyMode;
    public JSONObject algorithm = new JSONObject();
    public JSONObject upload = new JSONObject();
    public JSONObject simpleFlags;
    public Coll coll;
    public u photinusCfg;
    public ArrayList<s> sdkActionList = new ArrayList<>();
    public DeviceSetting[] deviceSettings = new DeviceSetting[0];

    /**
     * Collection limits: a is how many retries the user gets, g the seconds of one scan.
     */
    public static class Coll {
        public int a = 4;
        public int g = 20;
    }

    public static m a(JSONObject json) {
        m config = new m();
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
            config.coll.a = coll.getIntValue("retryTime");
            config.coll.g = coll.getIntValue("time");
        }
        JSONObject photinus = json.getJSONObject("photinusCfg");
        if (photinus != null) {
            config.photinusCfg = new u();
            config.photinusCfg.a = photinus.getBooleanValue("enable");
            config.photinusCfg.b = photinus.getIntValue("level");
            config.photinusCfg.c = photinus.getBooleanValue("check");
        }
        JSONArray actions = json.getJSONArray("sdkActionList");
        if (actions != null) {
            for (int n = 0; n < actions.size(); n++) {
                JSONObject action = actions.getJSONObject(n);
                s item = new s();
                item.a = action.getString("id");
                item.b = action.getString("name");
                config.sdkActionList.add(item);
            }
        }
        DeviceSetting[] settings = json.getObject("deviceSettings", DeviceSetting[].class);
        if (settings != null) {
            config.deviceSettings = settings;
        }
        return config;
    }

    public u getPhotinusCfg() {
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

    public ArrayList<s> getSdkActionList() {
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
