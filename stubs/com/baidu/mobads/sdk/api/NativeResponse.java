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
    interface OooO00o {
    }

    /** Ad action listener: click, exposure, failure, status change, download progress. */
    interface OooO0OO {
        void OooO0O0();

        void onADExposed();

        void OooO00o();

        void onADStatusChanged();

        void OooO0OO(int progress);
    }

    /** Ad state listener: displayed, download started / finished. */
    interface OooO0o {
        void OooO0o0();

        void OooO0OO();

        void OooO00o();
    }

    /** State listener that also hears the video play state. */
    interface OooO0O0 extends OooO0o {
        void OooO0Oo();

        void OooO0O0();
    }

    String getAppVersion();

    String getDesc();

    int getDuration();

    String getImageUrl();

    int OooO();

    String OooO00o();

    String OooO0O0();

    int OooO0OO();

    int OooO0Oo();

    void OooO0o(View view);

    void OooO0o0(String str);

    void OooO0oO(View view, int i);

    boolean OooO0oo();

    String OooOO0();

    void OooOO0O(View view);

    void OooOO0o(String str);

    String OooOOO();

    int OooOOO0();

    int OooOOOo();

    String OooOOo();

    void OooOo00(View view, List<View> list, List<View> list2, OooO0OO listener);

    boolean OooOo0o();

    String OooOoO();

    void Oooo(DislikeOption dislikeOption);

    List<DislikeOption> Oooo00o();

    void Oooo0OO(View view, boolean z);

    void Oooo0o0(View view, OooO0OO listener);

    boolean Oooo0oO(Context context);

    String Oooo0oo();

    int OoooO0O();

    List<String> OoooOoo();

    String Ooooo00();

    void Ooooo0o();

    void OooooO0();

    void OooooOO(View view, int i, boolean z);

    String OooooOo();

    void Oooooo();

    long OoooooO();

    int o00Oo0();

    void o00Ooo();

    int o00ooo();

    void o0Oo0oo(OooO0o listener);

    String o0OoOo0();

    String o0ooOO0();

    boolean o0ooOOo();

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
