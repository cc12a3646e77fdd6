// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;

/** One native (feed) ad of the SDK. None is ever handed out here; the members are those its implementation overrides. */
public interface NativeResponse {
    enum MaterialType {
        NORMAL("normal"), VIDEO("video"), HTML("html");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** A reason the user can give for disliking an ad. */
    interface DislikeOption {
        int getDislikeType();

        String getDislikeText();
    }

    /** Dislike listener. */
    interface DislikeListener {
    }

    /** Ad action listener: click, exposure, failure, status change, download progress. */
    interface AdActionListener {
        void onADClicked();

        void onADExposed();

        void onADFailed();

        void onADStatusChanged();

        void onADDownloadProgress(int progress);
    }

    /** Ad state listener: displayed, download started / finished. */
    interface AdStateListener {
        void onADDisplayed();

        void OooO0OO();

        void OooO00o();
    }

    /** State listener that also hears the video play state. */
    interface VideoStateListener extends AdStateListener {
        void OooO0Oo();

        void OooO0O0();
    }

    String getAppVersion();

    String getDesc();

    int getDuration();

    String getImageUrl();

    int getDownloadStatus();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    int getStyleType();

    int getDisplayType();

    void handleClick(View view);

    void biddingFail(String reason);

    void handleClick(View view, int progress);

    boolean isDownloadApp();

    String getAppName();

    void recordImpression(View view);

    void biddingSuccess(String reason);

    String getPublisher();

    int getContainerWidth();

    int getContainerHeight();

    String getPermissionLink();

    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdActionListener listener);

    boolean isAutoPlayNonWifi();

    String getPrivacyLink();

    void dislikeClick(DislikeOption dislikeOption);

    List<DislikeOption> getDislikeList();

    void handleClick(View view, boolean useDialogFrame);

    void recordImpression(View view, AdActionListener listener);

    boolean isAdAvailable(Context context);

    String getHtmlSnippet();

    int getMainPicHeight();

    List<String> getMoreImageUrls();

    String getAppPackage();

    void destroy();

    void privacyClick();

    void handleClick(View view, int progress, boolean useDialogFrame);

    String getButtonText();

    void unionLogoClick();

    long getAppSize();

    int getSizeType();

    void permissionClick();

    int getMainPicWidth();

    void setAdStateListener(AdStateListener listener);

    String getMaterialTypeValue();

    String getGuideUrl();

    boolean isAutoPlay();

    void pauseAppDownload();

    void resumeAppDownload();

    String getECPMLevel();

    Map<String, String> getExtras();

    String getIconUrl();

    MaterialType getMaterialType();

    String getTitle();

    String getVideoUrl();

    WebView getWebView();
}
