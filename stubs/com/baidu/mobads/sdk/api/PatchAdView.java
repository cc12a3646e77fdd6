// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import ad.splash.PatchAdListener;
import ad.splash.NativeAdResponse;

/** The SDK's patch (preroll) video view: a plain, empty RelativeLayout; no video is played. */
public class PatchAdView extends RelativeLayout {
    private PatchAdListener listener;
    private NativeAdResponse adData;
    private boolean videoVolume;

    public PatchAdView(Context context) {
        super(context);
    }

    public void setVideoVolume(boolean enabled) {
        this.videoVolume = enabled;
    }

    public void setPatchAdListener(PatchAdListener listener) {
        this.listener = listener;
    }

    public void setAdData(NativeAdResponse adData) {
        this.adData = adData;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }
}
