package app.sdk.net;

import android.content.Context;

import app.crypto.packet.Codec;
import app.crypto.packet.Letter;
import app.crypto.packet.Packet;
import app.sdk.support.Logger;
import belterel.biz.ExternalInfo;
import jaldenia.ClientInfo;
import sdk.constants.AlipayConstants;
import tid.store.TidStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One call to the SDK's gateway (AlipayConstants.GATEWAY_URL): the envelope names the api, the body
 * carries the call's data; the packet is gzipped and encrypted with a session key that is sealed
 * with the server's public key. The answer is read back as a Letter with the same session key.
 */
public abstract class GatewayRequest {
    public static final String TAG = "GatewayRequest";
    public static final int TIMEOUT_MS = 15000;

    protected abstract String apiName();

    protected abstract String apiVersion();

    /** The request's own body fields. */
    protected abstract JSONObject body(ExternalInfo ei, Context context) throws JSONException;

    public JSONObject envelope(Context context) throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("namespace", "com.alipay.mobilecashier");
        envelope.put("api_name", apiName());
        envelope.put("api_version", apiVersion());
        return envelope;
    }

    public Letter send(ExternalInfo ei, Context context) throws Exception {
        TidStorage tidStorage = TidStorage.getInstance(context);
        JSONObject body = body(ei, context);
        body.put("tid", tidStorage.getTid());
        body.put("user_agent", ClientInfo.getInstance().buildUserAgent(ei, tidStorage, true));
        Codec codec = new Codec(true);
        Packet packet = codec.createPacket(new Letter(envelope(context).toString(), body.toString()), true, apiName());

        HttpURLConnection conn = (HttpURLConnection) new URL(AlipayConstants.GATEWAY_URL).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("msp-gzip", String.valueOf(packet.isCompressed()));
            OutputStream out = conn.getOutputStream();
            out.write(packet.getData());
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.error(TAG, apiName() + " http " + conn.getResponseCode());
                return null;
            }
            boolean gzip = "true".equalsIgnoreCase(conn.getHeaderField("msp-gzip"));
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                response.write(buffer, 0, len);
            }
            in.close();
            return codec.parseEnvelope(new Packet(gzip, response.toByteArray()), apiName());
        } finally {
            conn.disconnect();
        }
    }
}
