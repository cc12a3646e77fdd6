// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): no ad service is reached, so init succeeds
// and every load answers no fill through the listener's onNoAD / onError (AdError 5004, "no ad").
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private LoadAdParams loadAdParams;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAD(AdError.noAd());
            }
        });
    }

    public boolean isValid() {
        return false;
    }

    /** Nothing was received, so there is nothing to show. */
    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
