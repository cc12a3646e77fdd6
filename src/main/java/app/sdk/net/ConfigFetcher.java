package app.sdk.net;

import android.content.Context;

import app.crypto.packet.Letter;
import belterel.biz.ExternalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the SDK's dynamic configuration from the gateway; the answer's body holds
 * "st_sdk_config".
 */
public class ConfigFetcher extends GatewayRequest {

    @Override
    protected String apiName() {
        return "com.alipay.mcpay";
    }

    @Override
    protected String apiVersion() {
        return "4.0.3";
    }

    @Override
    protected JSONObject body(ExternalInfo ei, Context context) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("action", new JSONObject().put("type", "cashier").put("method", "cfg"));
        return body;
    }

    public Letter fetch(ExternalInfo ei, Context context) throws Exception {
        return send(ei, context);
    }
}
