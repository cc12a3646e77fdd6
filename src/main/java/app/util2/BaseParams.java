/*
 * Collects request parameters in one ArrayMap through chainable put methods and hands the map out
 * through getParams. User identity comes from WrapperApplication's member or Sy user info, with
 * the MMKV-stored "user_id" as the fallback in putUserId.
 */
package app.util2;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.cache.download.LogUtil;

import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.videoplayer.vo.SYUserInfoVo;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

public class BaseParams {

    public ArrayMap<String, Serializable> params = new ArrayMap<>();

    public ArrayMap<String, Serializable> getParams() {
        if (WrapperApplication.hasMemberInfo()) {
            // Each call re-adds "u" from member info when present, overwriting an earlier value,
            // then logs the whole map.
            params.put("u", WrapperApplication.getMemberInfo().user_id);
        }

        LogUtil.logInfo("--> " + params.toString());

        return params;
    }

    public Serializable get(String key) {
        return params.get(key);
    }

    public BaseParams put(String key, Serializable value) {
        params.put(key, value);
        return this;
    }

    public BaseParams putUserInfo() {
        // Assumes getSyUserInfo() is non-null. The timestamp is whole seconds, so 5500 ms becomes
        // 5.
        SYUserInfoVo syUserInfo = WrapperApplication.getSyUserInfo();
        params.put("from", "app");
        params.put("customer_id_lock", syUserInfo.customer_id_lock);
        params.put("app_id", syUserInfo.app_id);
        params.put("user_id", syUserInfo.user_id);
        params.put("user_token", syUserInfo.user_token);
        params.put("user_token_time", syUserInfo.user_token_time);
        params.put("timestamp", System.currentTimeMillis() / 1000);
        return this;
    }

    public BaseParams putIfPresent(String key, Serializable value) {
        // Skips null, blank strings such as "  ", and the Integer -1. Anything else is stored,
        // including a Long of -1.
        if (value != null) {
            if (value instanceof String && ((String) (value)).trim().length() == 0)
                return this;
            else if (value instanceof Integer && (((Integer) value) == -1))
                return this;
            params.put(key, value);
        }
        return this;
    }

    public BaseParams putUserId() {
        if (WrapperApplication.hasMemberInfo()) {
            params.put("user_id", WrapperApplication.getMemberInfo().user_id);
            String userId = WrapperApplication.getMemberInfo().user_id;
        } else {
            // Without member info, the id saved in the default MMKV store is used, and nothing is
            // put when it is missing or empty.
            MMKV mmkv = WrapperApplication.getDefaultMmkv();
            String userId = mmkv.decodeString("user_id");
            if (!TextUtils.isEmpty(userId)) {
                params.put("user_id", userId);
            }
        }

        return this;
    }

}
