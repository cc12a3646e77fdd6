/*
 * Creates a Presenter for the slot with the given parameters, attaches the splash listener, then
 * starts loading, all inside the constructor. destroy and getView forward to that Presenter.
 */
package ad.splash;

import ad.express.container.Presenter;

import android.content.Context;
import android.view.View;

public class SplashAdWrapper {
    public Presenter adView;

    public SplashAdWrapper(Context ctx, String slotId, ContentParameters params,
                           SplashListener listener) {
        adView = new Presenter(ctx, slotId, params);
        adView.setListener(listener);
        adView.load();
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Unlike destroy, this does not check adView for null.
     */
    public View getView() {
        return adView.getView();
    }

    public interface SplashListener {
        void onAdShow();

        void onCountdown(long millis);

        void onAdDismissed();
    }
}
