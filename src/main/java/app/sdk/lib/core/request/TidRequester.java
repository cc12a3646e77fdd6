package app.sdk.lib.core.request;

import android.content.Context;

import app.crypto.packet.Letter;
import app.sdk.net.GatewayRequest;
import belterel.biz.ExternalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the gateway for a new tid; the answer's body holds "tid" and "client_key".
 */
public class TidRequester extends GatewayRequest {

    @Override
    protected String apiName() {
        return "com.alipay.mcpay";
    }

    @Override
    protected String apiVersion() {
        return "4.0.0";
    }

    @Override
    protected JSONObject body(ExternalInfo ei, Context context) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("type", "cashier");
        body.put("method", "main");
        return body;
    }

    public Letter request(ExternalInfo ei, Context context) throws Exception {
        return send(ei, context);
    }
}
