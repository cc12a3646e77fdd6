package ad.splash;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.internal.ca;

/**
 * Forwards window and key events to the AdView given at construction; it holds no other state.
 */
public class AdViewWindowListener implements ca.OooO00o {
    public final AdView mAdView;

    public AdViewWindowListener(AdView adView) {
        this.mAdView = adView;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        AdView.OooO00o(this.mAdView).OooOo0O(visibility);
    }

    @Override
    public void OooO00o(int windowFocus, int visible) {
        // Focus changes and attach both call AdView.OooO0O0; attach then also calls OoooOoO.
        AdView.OooO0O0(this.mAdView);
    }

    @Override
    public void onAttachedToWindow() {
        AdView.OooO0O0(this.mAdView);
        AdView.OooO00o(this.mAdView).OoooOoO();
    }

    /**
     * There is no superclass method to call, so the lint warning is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onDetachedFromWindow() {
        AdView.OooO00o(this.mAdView).OoooOoo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The result is returned unchanged, so whether the key is consumed is decided on the
        // AdView side.
        return AdView.OooO00o(this.mAdView).OooO0Oo(keyCode, keyEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdView.OooO00o(this.mAdView).OooOo00(hasWindowFocus);
    }
}
