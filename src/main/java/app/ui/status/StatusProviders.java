/*
 * Five built-in providers, each pairing a StatusKeys name with a layout inflated in createView.
 * StatusController.showStatus constructs one on demand when no provider is registered for LOADING,
 * EMPTY, NO_NETWORK, NOT_LOGIN or LOAD_ERROR.
 */
package app.ui.status;

import android.view.View;
import android.view.ViewGroup;

import com.valrabex.wrapper.R;

public class StatusProviders {

    /**
     * 自定义状态必须继承StatusProvider
     * 并将他们分别封装成类似如下的形式
     */
    public static class LoadingProvider extends StatusProvider {

        public LoadingProvider() {
            // Passing the key constant makes getStatusName equal the name showStatus looked up, so
            // its repeated lookup finds this provider.
            super(StatusKeys.LOADING);
        }

        @Override
        public View createView(ViewGroup parentView) {
            // Inflating with a null root returns an unattached view without the layout root's
            // layout parameters. StatusProvider.show then adds it with MATCH_PARENT parameters.
            return View.inflate(parentView.getContext(), R.layout.layout_status_loading, null);
        }
    }


    public static class NoNetworkProvider extends StatusProvider {

        public NoNetworkProvider() {
            super(StatusKeys.NO_NETWORK);
        }

        @Override
        public View createView(ViewGroup parentView) {
            return View.inflate(parentView.getContext(), R.layout.layout_status_no_network, null);
        }
    }

    public static class EmptyProvider extends StatusProvider {

        public EmptyProvider() {
            super(StatusKeys.EMPTY);
        }

        @Override
        public View createView(ViewGroup parentView) {
            return View.inflate(parentView.getContext(), R.layout.layout_status_empty, null);
        }
    }

    public static class NotLoginProvider extends StatusProvider {

        public NotLoginProvider() {
            super(StatusKeys.NOT_LOGIN);
        }

        @Override
        public View createView(ViewGroup parentView) {
            return View.inflate(parentView.getContext(), R.layout.layout_status_not_login, null);
        }
    }

    public static class LoadErrorProvider extends StatusProvider {

        public LoadErrorProvider() {
            super(StatusKeys.LOAD_ERROR);
        }

        @Override
        public View createView(ViewGroup parentView) {
            return View.inflate(parentView.getContext(), R.layout.layout_status_load_error, null);
        }
    }

}
