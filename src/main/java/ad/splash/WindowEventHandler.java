/*
 * Passes window callbacks from an AdRootView on to the given SplashAd's core, and does nothing
 * while the core is null. A size change is what starts a show that was waiting: only while the
 * showing flag is set, it clears the core's showPending flag and that showing flag, then calls
 * startShow. Without a core it reports a failure instead.
 */
package ad.splash;

import android.view.KeyEvent;

import com.baidu.mobads.sdk.internal.AdRootView;

/**
 * 将窗口事件转发给开屏广告。
 */
public class WindowEventHandler implements AdRootView.WindowListener {
    public final SplashAd splashAd;

    public WindowEventHandler(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (!SplashAd.isShowing(this.splashAd)) {
            // 当前未在展示时忽略
        } else if (SplashAd.getAdCore(this.splashAd) != null) {
            SplashAd.getAdCore(this.splashAd).showPending = false;
            // Both flags are cleared before startShow, so a later size change does not start the
            // show again.
            SplashAd.setShowing(this.splashAd, false);
            SplashAd.getAdCore(this.splashAd).startShow();
        } else {
            SplashAd.notifyError(this.splashAd, "展现失败，请检查splashAd参数是否正确");
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (SplashAd.getAdCore(this.splashAd) != null) {
            SplashAd.getAdCore(this.splashAd).onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (SplashAd.getAdCore(this.splashAd) != null) {
            SplashAd.getAdCore(this.splashAd).onDetachedFromWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean isWindowFocusChanged) {
        if (SplashAd.getAdCore(this.splashAd) != null) {
            SplashAd.getAdCore(this.splashAd).onWindowFocusChanged(isWindowFocusChanged);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (SplashAd.getAdCore(this.splashAd) != null) {
            SplashAd.getAdCore(this.splashAd).onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is reported as unhandled.
        return false;
    }
}
