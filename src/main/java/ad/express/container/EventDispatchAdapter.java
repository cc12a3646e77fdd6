/*
 * Passes the data of each non-null response to Presenter.handleEventData along with the presenter
 * it was built with; null responses are dropped.
 */
package ad.express.container;

import ad.splash.AdResponse;
import ad.splash.ResponseCallback;

/**
 * 广告事件分发适配器，事件分发者
 */
public class EventDispatchAdapter implements ResponseCallback {

    public final Presenter presenter;

    public EventDispatchAdapter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 事件分发接口
     * @param event event
     */
    @Override
    public void onResponse(AdResponse event) {
        if (event != null) {
            Presenter.handleEventData(presenter, event.getData());
        }
    }
}
