// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import ad.splash.JsonAdCallback;

/** The SDK's banner view: a plain, empty RelativeLayout. Once attached it reports no fill to its listener. */
public class AdView extends RelativeLayout {
    public static final String NO_FILL = "no ad fill";

    /** The banner's controller; with no container loaded every call does nothing. */
    public static class Controller {
        public void onWindowVisibilityChanged(int visibility) {
        }

        public void onAttachedToWindow() {
        }

        public void onDetachedFromWindow() {
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        public void onWindowFocusChanged(boolean hasWindowFocus) {
        }
    }

    private final String adPlaceId;
    private final Controller controller = new Controller();
    private JsonAdCallback listener;
    private boolean requested;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(JsonAdCallback listener) {
        this.listener = listener;
    }

    /** The controller of the given view. */
    public static Controller getController(AdView view) {
        return view.controller;
    }

    /** Starts the banner request once: it answers no fill. */
    public static void startRequest(AdView view) {
        view.request();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        request();
    }

    private void request() {
        if (requested) {
            return;
        }
        requested = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(NO_FILL);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
