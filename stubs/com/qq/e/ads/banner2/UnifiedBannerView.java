// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): no ad service is reached, so init succeeds
// and every load answers no fill through the listener's onNoAD / onError (AdError 5004, "no ad").
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

/** A plain, empty view: no banner is ever received. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refresh;
    private LoadAdParams loadAdParams;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        this.refresh = seconds;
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

    public void destroy() {
        removeAllViews();
    }
}
