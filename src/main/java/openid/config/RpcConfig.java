/*
 * Constants for RPC reporting; TIMEOUT_MS bounds the upload poll in reportData.
 */
package openid.config;

public class RpcConfig {
    public static final String SUCCESS_CODE = "1";
    public static final int TIMEOUT_MS = 300000;
}
