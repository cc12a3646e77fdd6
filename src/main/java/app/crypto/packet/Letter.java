/*
 * Immutable pair of strings exchanged with Codec: an envelope header and a body. getBodyJson
 * parses the body as a JSON object. It returns null when the body is null or empty, and also when
 * parsing fails, in which case the failure is logged.
 */
package app.crypto.packet;

import app.sdk.support.Logger;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 信件内容
 * envelope： 报文头
 * body： 报文体
 */
final public class Letter {
    public final String envelope;
    public final String body;

    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getEnvelope() {
        return envelope;
    }

    /**
     * 将 body 解析为 JSONObject, body 为空或非json时返回 null
     */
    public JSONObject getBodyJson() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
