// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's native video view: a plain, empty FrameLayout; no video is played in it. */
public class XNativeView extends FrameLayout {
    /** Hears the video's play state. */
    public interface VideoListener {
        void onError();

        void onPause();

        void onResume();

        /** Play completed. */
        void onCompletion();

        /** Rendering started. */
        void onRenderingStart();
    }

    /** Hears a click on the view. */
    public interface ViewClickListener {
        void onNativeViewClick(XNativeView view);
    }

    private VideoListener videoListener;
    private ViewClickListener clickListener;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setNativeViewClickListener(ViewClickListener listener) {
        this.clickListener = listener;
    }

    /** The video listener of the view. */
    public static VideoListener getVideoListener(XNativeView view) {
        return view.videoListener;
    }

    /** Renders the view's video: there is none. */
    public static void renderVideo(XNativeView view) {
    }

    /** The click listener of the view. */
    public static ViewClickListener getClickListener(XNativeView view) {
        return view.clickListener;
    }

    /** The view itself, as handed to its click listener. */
    public static XNativeView getView(XNativeView view) {
        return view;
    }

    /** Pauses the video. */
    public void pause() {
    }

    /** Stops the video. */
    public void stop() {
    }
}
