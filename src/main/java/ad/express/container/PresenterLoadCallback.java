/*
 * On any non-null response, calls Presenter.handleAdLoaded for its presenter without looking at
 * the response content; null responses are dropped.
 */
package ad.express.container;

import ad.splash.AdResponse;
import ad.splash.ResponseCallback;

public class PresenterLoadCallback implements ResponseCallback {
    public final Presenter presenter;

    public PresenterLoadCallback(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(AdResponse adResponse) {
        if (adResponse != null) {
            Presenter.handleAdLoaded(this.presenter);
        }

    }
}
