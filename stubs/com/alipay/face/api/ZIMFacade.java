// Stand-in for the Aliyun ID-verification (face) SDK's facade (manual AAR, not served): install
// keeps the application context, getMetaInfos describes this device for the verification server.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

public class ZIMFacade {
    public static Context appContext;

    public static void install(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        meta.put("apdidToken", "");
        meta.put("appName", context.getPackageName());
        meta.put("appVersion", "1.0");
        meta.put("bioMetaInfo", "6.8.0:21478612992,0");
        meta.put("deviceModel", Build.MODEL);
        meta.put("deviceType", "android");
        meta.put("osVersion", Build.VERSION.RELEASE);
        meta.put("zimVer", "1.0.0");
        return meta.toJSONString();
    }
}
