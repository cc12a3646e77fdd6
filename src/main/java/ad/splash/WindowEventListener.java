/*
 * Window listener for an express interstitial's root view. When the view is detached from the
 * window, the interstitial's ad request is destroyed, if there is one. The back key is reported as
 * handled, and the other window events are ignored.
 */
package ad.splash;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.baidu.mobads.sdk.internal.AdRootView;

public class WindowEventListener implements AdRootView.WindowListener {
    public final ExpressInterstitial expressInterstitial;

    public WindowEventListener(ExpressInterstitial expressInterstitial) {
        this.expressInterstitial = expressInterstitial;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onDetachedFromWindow() {
        if (ExpressInterstitial.getAdRequest(expressInterstitial) != null) {
            ExpressInterstitial.getAdRequest(expressInterstitial).destroy();
        }
    }

    /**
     * Returns true only for the back key, marking it handled; every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onWindowFocusChanged(boolean windowFocus) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
    }
}
