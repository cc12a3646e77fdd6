/*
 * Drives a StatusController over a page view through named states such as loading, load_error,
 * no_network and empty, and maps ApiResult error codes onto them. Subclasses supply the item count
 * and the retry action, and the retry buttons on error screens return to loading before calling
 * onRetry. stateView stays null when the constructor gets no view, so methods that use it without
 * a null check need initStateView to have run first.
 */
package app.ui.base;

import app.net.request.ApiResult;
import app.ui.status.StatusController;
import app.ui.status.StatusListener;
import app.ui.status.StatusListenerAdapter;
import app.ui.status.StatusProvider;

import android.text.TextUtils;
import android.view.View;

import com.valrabex.wrapper.R;

/**
 * provide state management function
 */
public abstract class PageStateHelper {

    public StatusController stateView;

    public PageStateHelper(View view) {
        if (view != null) initStateView(view);
    }

    /**
     * Number of items
     */
    public abstract int getItemCount();

    public abstract void onRetry();

    public void showLoadError() {
        stateView.showStatus("load_error", new StatusListenerAdapter() {
            @Override
            public void onCreate(String name, View view) {
                view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching to loading first means an error from the retried request
                        // passes the loading checks in showErrorIfLoading and onNetworkError.
                        stateView.showStatusByName("loading");
                        onRetry();
                    }
                });
            }
        });
    }

    public StatusController getStateView() {
        return stateView;
    }

    public void initStateView(View view) {
        stateView = new StatusController(view);
    }

    /**
     * Prepare to start loading HTTP
     */
    public void showLoading() {
        setState("loading");
    }

    public void onError(ApiResult error) {
        handleError(error);
    }

    public void onOtherError(ApiResult error) {
    }

    /**
     * Example: code -2 while the state is loading shows the no-network screen, but in any other
     * state goes to the onOtherError hook; -1 shows the load error only while loading; every other
     * code goes to the empty check.
     */
    public void handleError(ApiResult error) {
        switch (error.getCode()) {
            case -1:
                showErrorIfLoading(error);
                break;
            case -2:
            case -3:
                onNetworkError(error);//network error
                break;
            default:
                updateEmptyView(error);
                break;
        }
    }

    /**
     * Same loading check as onNetworkError, but with no fallback hook when the state is something
     * else.
     */
    public void showErrorIfLoading(ApiResult error) {
        if (stateView != null && stateView.getCurrentStatusName().equals("loading"))
            showLoadError();
    }

    public void onNetworkError(ApiResult error) {
        if (stateView != null && stateView.getCurrentStatusName().equals("loading"))
            showNoNetworkView();
        else onOtherError(error);
    }

    public void showNoNetworkView() {
        stateView.showStatus("no_network", new StatusListenerAdapter() {
            @Override
            public void onCreate(String name, View view) {
                view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateView.showStatusByName("loading");
                        onRetry();
                    }
                });
            }
        });
    }

    public void updateEmptyView(ApiResult error) {
        // An error screen already shown is kept instead of being replaced by the empty check.
        if (stateView == null
                || stateView.getCurrentStatusName().equals("no_network")
                || stateView.getCurrentStatusName().equals("load_error"))
            return;
        checkEmptyState();
    }

    public void checkEmptyState() {
        if (getItemCount() <= 0) {
            showEmpty();
        }
    }

    public void showEmpty() {
        showEmptyView(null);
    }

    public void showEmptyView(String text) {
        // TextUtils.isEmpty treats null and "" alike, so showEmpty always takes the destroyCurrent
        // branch.
        if (stateView != null) {
            if (TextUtils.isEmpty(text)) stateView.destroyCurrent();
            else stateView.destroyStatus(text);
        }
    }

    public void showLoadingState() {
        stateView.showStatusByName("loading");
    }

    public void showEmptyState() {
        stateView.showStatusByName("empty");
    }

    public void showNoNetworkState() {
        stateView.showStatusByName("no_network");
    }

    public void setState(String name) {
        // Checks for null, unlike the showLoadingState, showEmptyState and showNoNetworkState
        // helpers above, so showLoading does nothing before a state view exists.
        if (stateView != null) stateView.showStatusByName(name);
    }

    public void setStateCallback(StatusProvider provider, StatusListener listener) {
        // Does nothing when no state view was created.
        if (stateView != null) stateView.showProviderWithListener(provider, listener);
    }
}
