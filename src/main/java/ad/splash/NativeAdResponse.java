package ad.splash;

import android.view.View;

/**
 * The material of one native ad as a patch (preroll) ad shows it: texts, images or video, and the
 * views it is bound to.
 */
public interface NativeAdResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getVideoUrl();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    /**
     * "video", "gif" or "normal".
     */
    String getMaterialType();

    void handleClick(View view);

    void recordImpression(View view);

    void handleClick(View view, int clickFrom);
}
