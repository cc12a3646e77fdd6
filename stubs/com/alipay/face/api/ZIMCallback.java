// Stand-in for the Aliyun ID-verification (face) SDK's verify callback (manual AAR, not served).
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
