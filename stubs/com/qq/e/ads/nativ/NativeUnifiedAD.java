// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): no ad service is reached, so init succeeds
// and every load answers no fill through the listener's onNoAD / onError (AdError 5004, "no ad").
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAD(AdError.noAd());
            }
        });
    }
}
