// Stand-in for the Aliyun ID-verification (face) SDK's verify result (manual AAR, not served):
// code 1000 passed, 1001 system error, 1003 user left or timed out, 2002 network error,
// 2006 verification refused; reason holds the SDK's own code.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;

    public ZIMResponse(int code, String reason, String msg) {
        this.code = code;
        this.reason = reason;
        this.msg = msg;
    }
}
