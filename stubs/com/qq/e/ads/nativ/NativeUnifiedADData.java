// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): no ad service is reached, so init succeeds
// and every load answers no fill through the listener's onNoAD / onError (AdError 5004, "no ad").
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/** Never handed out (every load answers no fill); kept for the callers' signatures. */
public interface NativeUnifiedADData {
    int getAdPatternType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getButtonText();

    String getCTAText();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                      List<View> clickViews, List<View> customClickViews);

    void bindCTAViews(List<View> views);

    void setNativeAdEventListener(NativeADEventListenerWithClickInfo listener);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    void startVideo();

    void setVideoMute(boolean mute);

    void resume();

    void destroy();
}
