// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): no ad service is reached, so init succeeds
// and every load answers no fill through the listener's onNoAD / onError (AdError 5004, "no ad").
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
