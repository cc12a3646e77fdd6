// Stand-in for the Aliyun ID-verification (face) SDK's network callback (manual AAR, not served).
package com.dtf.face.network;

public interface APICallback<T> {
    void onSuccess(T response);

    void onError(String errCode, String errMsg);
}
