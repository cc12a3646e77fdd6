// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a manual AAR that is not served): no ad service is reached,
// so init reports success and every load answers no fill.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
