/*
 * Forwards window callbacks from an ad root view to the controller of one AdView, and starts the
 * ad request through AdView.startRequest on size changes and on attach. Visibility, detach, key
 * and focus events go straight to the controller.
 */
package ad.splash;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.internal.AdRootView;

public class AdViewWindowListener implements AdRootView.WindowListener {
    public final AdView mAdView;

    public AdViewWindowListener(AdView adView) {
        this.mAdView = adView;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        AdView.getController(this.mAdView).onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Focus changes and attach both call AdView.startRequest; attach then also calls onAttachedToWindow.
        AdView.startRequest(this.mAdView);
    }

    @Override
    public void onAttachedToWindow() {
        // On attach, the request is started before the controller is told about the attach.
        AdView.startRequest(this.mAdView);
        AdView.getController(this.mAdView).onAttachedToWindow();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onDetachedFromWindow() {
        AdView.getController(this.mAdView).onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returns the controller's answer, so the controller decides whether the key is consumed.
        return AdView.getController(this.mAdView).onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdView.getController(this.mAdView).onWindowFocusChanged(hasWindowFocus);
    }
}
