// Stand-in for the Tencent LiteAV SDK (LiteAVSDK_Professional; native, libliteavsdk.so can't load here): the licence entry of the V2 API. No licence key is accepted here: the observer is told the
// licence failed to load.
package com.tencent.live2;

import android.content.Context;

public class V2TXLivePremier {
    /** The SDK's code for a licence that did not verify. */
    public static final int LICENCE_REFUSED = -1;

    private static V2TXLivePremierObserver observer;

    public abstract static class V2TXLivePremierObserver {
        public void onLicenceLoaded(int result, String reason) {
        }
    }

    public static void setObserver(V2TXLivePremierObserver premierObserver) {
        observer = premierObserver;
    }

    public static void setLicence(Context context, String url, String key) {
        V2TXLivePremierObserver current = observer;
        if (current != null) {
            current.onLicenceLoaded(LICENCE_REFUSED, "licence refused");
        }
    }
}
