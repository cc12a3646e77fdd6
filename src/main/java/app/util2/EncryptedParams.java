/*
 * Collects request parameters in an ArrayMap and turns them into one RSA-encrypted JSON string.
 * Values go in through chainable puts, and toEncryptedJson serializes the whole map with Gson and
 * encrypts it with the public key parsed from RsaUtils.publicKey.
 */
package app.util2;

import androidx.collection.ArrayMap;

import app.cache.download.LogUtil;

import com.example.chaoyun.WrapperApplication;
import com.google.gson.Gson;

import java.io.Serializable;
import java.security.PublicKey;
import java.util.Map;

public class EncryptedParams {
    public ArrayMap<String, Serializable> params = new ArrayMap<>();

    public ArrayMap<String, Serializable> getParams() {
        params.toString();
        for (Map.Entry<String, Serializable> entry : params.entrySet()) {
            StringBuilder builder = new StringBuilder();
            builder.append(entry.getKey()).append("  ").append(entry.getValue());
        }
        LogUtil.logInfo("--> " + params.toString());

        return params;
    }

    public String toEncryptedJson() {
        // The plain JSON of the full map is what gets encrypted, and only the output of
        // RsaUtils.encrypt is returned.
        String json = new Gson().toJson(params);
        String resultJson = "json=" + json;
        PublicKey key = RsaUtils.parsePublicKey(RsaUtils.publicKey);
        String jsonAfter = RsaUtils.encrypt(key, json);
        StringBuilder jsonEncBuilder = new StringBuilder();
        jsonEncBuilder.append("json加密后=").append(jsonAfter);
        return jsonAfter;
    }

    public EncryptedParams put(String key, Serializable value) {
        params.put(key, value);
        return this;
    }

    public EncryptedParams putUserId() {
        // Without member info "user_id" is still sent as an empty string, whereas
        // BaseParams.putUserId leaves the key out.
        if (WrapperApplication.hasMemberInfo()) {
            params.put("user_id", WrapperApplication.getUserInfo().user_id);
        } else {
            params.put("user_id", "");
        }
        return this;
    }

}
