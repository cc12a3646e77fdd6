/*
 * Plain data holder for a signed request: endpoint, app id, timestamp, nonce, signature, token and
 * extras.
 */
package openid.model;

import java.util.Map;

public class OpenIdInfo {
    public String url;
    public String method;
    public String appId;
    public String timestamp;
    public String version;
    public String sign;
    public String resultCode;
    public String nonce;
    public Map<String, String> extras;
    public String token;
}
