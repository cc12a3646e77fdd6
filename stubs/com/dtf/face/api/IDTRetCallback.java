// Stand-in for the Aliyun ID-verification (face) SDK's result callback (manual AAR, not served).
package com.dtf.face.api;

public interface IDTRetCallback {
    void onZimFinish(String code, String reason);
}
