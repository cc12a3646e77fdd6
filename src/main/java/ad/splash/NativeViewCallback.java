/*
 * Relays playback events from one XNativeView to the video and click listeners that the SDK's
 * static accessors return for that view, and skips any listener that is null. When a video starts,
 * it also asks NativeViewRegistry to pause and stop every other registered view. A stop event
 * renders the video again instead of notifying a listener.
 */
package ad.splash;

public class NativeViewCallback implements NativeViewEvents {
    public final com.baidu.mobads.sdk.api.XNativeView view;

    public NativeViewCallback(com.baidu.mobads.sdk.api.XNativeView view) {
        this.view = view;
    }

    @Override
    public void onVideoError() {
        if (com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view) != null) {
            com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view).onError();
        }
    }

    @Override
    public void onVideoPause() {
        if (com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view) != null) {
            com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view).onPause();
        }
    }

    @Override
    public void onVideoComplete() {
        if (com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view) != null) {
            com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view).onCompletion();
        }
    }

    /**
     * The order is fixed: the click listener is notified first, then the other registered views
     * are paused and stopped, and onRenderingStart fires last.
     */
    @Override
    public void onVideoStart() {
        if (com.baidu.mobads.sdk.api.XNativeView.getClickListener(view) != null) {
            com.baidu.mobads.sdk.api.XNativeView.getClickListener(view).onNativeViewClick(
                    com.baidu.mobads.sdk.api.XNativeView.getView(view));
        }
        NativeViewRegistry.getInstance().pauseOthers(view);
        if (com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view) != null) {
            com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view).onRenderingStart();
        }
    }

    @Override
    public void onVideoResume() {
        if (com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view) != null) {
            com.baidu.mobads.sdk.api.XNativeView.getVideoListener(view).onResume();
        }
    }

    /**
     * Stop is not forwarded to any listener; it calls renderVideo on the view instead.
     */
    @Override
    public void onVideoStop() {
        com.baidu.mobads.sdk.api.XNativeView.renderVideo(view);
    }
}
