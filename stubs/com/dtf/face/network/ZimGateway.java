// Stand-in for the Aliyun ID-verification server (cloudauth zimInit / zimValidate), which can't be
// reached here. It answers from what it was sent: zimInit issues the protocol (client config) and
// the OSS upload settings for a non-empty zimId; zimValidate passes a capture of a zimId it issued
// that carries a face image and a face, and refuses any other.
package com.dtf.face.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class ZimGateway {
    /**
     * Where the capture is uploaded: a setting pointed at this machine.
     */
    public static String ossEndPoint = "http://127.0.0.1:8089";

    private static final Set<String> issued = new HashSet<>();

    public static synchronized String post(String api, String body) {
        JSONObject request = JSON.parseObject(body);
        JSONObject answer = new JSONObject();
        String zimId = request.getString("zimId");
        if ("zimInit".equals(api)) {
            if (zimId == null || zimId.isEmpty()) {
                answer.put("retCode", "Z1001");
                answer.put("retMessage", "zimId missing");
                return answer.toJSONString();
            }
            issued.add(zimId);
            answer.put("retCode", "OK");
            JSONObject protocol = new JSONObject();
            protocol.put("infoCache", zimId);
            JSONObject config = new JSONObject();
            config.put("verifyMode", "normal");
            config.put("algorithm", new JSONObject());
            config.put("upload", new JSONObject());
            JSONObject flags = new JSONObject();
            flags.put("enable", true);
            config.put("simpleFlags", flags);
            JSONObject coll = new JSONObject();
            coll.put("retryTime", 4);
            coll.put("time", 20);
            config.put("coll", coll);
            JSONObject photinus = new JSONObject();
            photinus.put("enable", true);
            photinus.put("level", 0);
            photinus.put("check", true);
            config.put("photinusCfg", photinus);
            JSONArray actions = new JSONArray();
            JSONObject face = new JSONObject();
            face.put("id", "1");
            face.put("name", "face");
            actions.add(face);
            config.put("sdkActionList", actions);
            JSONArray devices = new JSONArray();
            JSONObject device = new JSONObject();
            device.put("cameraAuto", true);
            device.put("cameraID", 1);
            device.put("algorithmAuto", true);
            device.put("algorithmAngle", 0);
            devices.add(device);
            config.put("deviceSettings", devices);
            protocol.put("clientConfig", config);
            answer.put("protocol", protocol);
            JSONObject oss = new JSONObject();
            oss.put("endpoint", ossEndPoint);
            oss.put("bucket", "face-verify");
            oss.put("prefix", zimId);
            oss.put("accessKeyId", "sts-" + zimId);
            oss.put("accessKeySecret", "sts-secret");
            oss.put("securityToken", "sts-token");
            answer.put("ossConfig", oss);
        } else if ("zimValidate".equals(api)) {
            if (zimId == null || !issued.contains(zimId)) {
                answer.put("retCode", "Z1001");
                answer.put("retMessage", "unknown zimId");
            } else if (request.getString("faceImage") == null || !request.getBooleanValue("hasFace")) {
                answer.put("retCode", "VALIDATE_FAIL");
                answer.put("retCodeSub", "Z5128");
                answer.put("retMessageSub", "no face in the capture");
            } else {
                issued.remove(zimId);
                answer.put("retCode", "OK");
            }
        } else {
            answer.put("retCode", "Z1001");
            answer.put("retMessage", "unknown api " + api);
        }
        return answer.toJSONString();
    }
}
