/*
 * Shows one named status screen at a time over a target view, drawing each status view inside the
 * target's parent ViewGroup. Providers are kept in statusMap by name. showStatus destroys the
 * current provider when a different name is requested. It then shows the registered provider, or
 * for five known keys it creates, registers and shows a built-in one. Hide and destroy calls act
 * on the current provider or a named one. Destroyed providers leave statusMap, and dismissing the
 * current one makes targetView visible.
 */
package app.ui.status;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 状态管理
 */
public class StatusController {

    /**
     * Container for every status view, taken from targetView's parent in the constructor and
     * passed to each StatusProvider.show.
     */
    public ViewGroup parentView;

    /**
     * Set by showStatus once a provider for the requested name is found, and null until then.
     */
    public StatusProvider currentStatus;

    /**
     * Keyed by getStatusName. Putting an existing name replaces the old provider without
     * destroying it.
     */
    public Map<String, StatusProvider> statusMap = new HashMap<>();

    /**
     * False by default, changed only through setRetainState and read only by dismissCurrent.
     */
    public boolean retainState;

    public View targetView;

    /**
     * Throws RuntimeException when targetView has no parent or its parent is not a ViewGroup, so
     * create the controller after the view is in a layout.
     */
    public StatusController(View targetView) {
        this.targetView = targetView;
        ViewParent parent = targetView.getParent();

        if (parent == null) {
            throw new RuntimeException(targetView.getClass().getName() + "必须要有ViewParent");
        }

        if (!(parent instanceof ViewGroup)) {
            throw new RuntimeException(targetView.getClass().getName() + "必须作为ViewGroup的子类");
        }

        this.parentView = (ViewGroup) parent;
    }

    /**
     * 注册状态
     */
    public void registerProvider(StatusProvider statusProvider) {
        statusMap.put(statusProvider.getStatusName(), statusProvider);
    }

    /**
     * 获取当前状态名称
     */
    public String getCurrentStatusName() {
        return currentStatus == null ? "" : currentStatus.getStatusName();
    }

    /**
     * 隐藏当前状态
     */
    public void hideCurrent() {
        dismissCurrent(false);
    }

    /**
     * 判断当前状态是否被隐藏
     */
    public boolean isCurrentHidden() {
        // True when there is no current provider, or when its view was never created or is GONE.
        return currentStatus == null || currentStatus.isHidden();
    }

    /**
     * 销毁当前状态
     */
    public void destroyCurrent() {
        dismissCurrent(true);
    }

    /**
     * 销毁所有状态
     */
    public void destroyAll() {
        if (statusMap.size() > 0) {
            // Iterates a copy of the keys because destroyStatus removes entries from statusMap,
            // and removing while iterating the key set itself would throw
            // ConcurrentModificationException.
            Iterator<String> keyIterator = new ArrayList<>(statusMap.keySet()).iterator();
            while (keyIterator.hasNext()) {
                destroyStatus(keyIterator.next());
                keyIterator.remove();
            }
        }
    }

    /**
     * 销毁指定状态
     */
    public void destroyStatus(String statusName) {
        StatusProvider statusProvider = statusMap.get(statusName);
        if (statusProvider != null) {
            // The current provider goes through destroyCurrent, so targetView is made visible and
            // currentStatus follows retainState.
            if (statusProvider == currentStatus) {
                destroyCurrent();
            } else {
                statusProvider.destroy();
            }
            // For the current provider, dismissCurrent has already removed this entry, so this
            // removal then has no effect.
            statusMap.remove(statusName);
        }
    }


    /**
     * 针对指定状态隐藏或销毁
     */
    public void dismissStatus(String statusName, boolean destroy) {
        StatusProvider statusProvider = statusMap.get(statusName);
        if (statusProvider != null) {
            if (statusProvider == currentStatus) {
                dismissCurrent(destroy);
            } else {
                if (destroy) {
                    statusProvider.destroy();
                    // A destroyed non-current provider leaves statusMap, while a hidden one stays
                    // registered so showStatus can show it again.
                    statusMap.remove(statusName);
                } else {
                    statusProvider.hide();
                }
            }
        }
    }

    /**
     * 隐藏或销毁当前状态
     */
    public void dismissCurrent(boolean destroy) {
        // currentStatus is cleared only when destroying with retainState false; otherwise it keeps
        // pointing at the destroyed or hidden provider. Both branches make targetView visible.
        if (currentStatus != null) {
            if (destroy) {
                currentStatus.destroy();
                statusMap.remove(currentStatus.getStatusName());
                if (!retainState) {
                    currentStatus = null;
                }
            } else {
                currentStatus.hide();
            }
            showView();
        }
    }

    /**
     * 是否保存状态
     */
    public void setRetainState(boolean retainState) {
        this.retainState = retainState;
    }

    /**
     * 展示指定状态
     */
    public void showProvider(StatusProvider statusProvider) {
        showProviderWithListener(statusProvider, null);
    }

    /**
     * 展示指定状态
     */
    public void showProviderWithListener(StatusProvider statusProvider, StatusListener statusListener) {
        // Registering first lets showStatus find this provider by name.
        statusMap.put(statusProvider.getStatusName(), statusProvider);
        showStatus(statusProvider.getStatusName(), statusListener);
    }

    /**
     * 显示指定状态
     */
    public void showStatus(String statusName, StatusListener statusListener) {
        // Switching names destroys the old provider's view but leaves the provider in statusMap,
        // so a later show recreates its view. Showing the same name again skips the destroy and
        // reuses the view.
        if (currentStatus != null && !currentStatus.getStatusName().equals(statusName)) {
            currentStatus.destroy();
        }
        StatusProvider nextStatus = statusMap.get(statusName);
        if (nextStatus != null) {
            // A null listener keeps whatever listener the provider already has.
            if (statusListener != null) {
                nextStatus.setListener(statusListener);
            }
            nextStatus.show(parentView);
            currentStatus = nextStatus;
        } else {
            // With no provider registered, showStatusByName(EMPTY) on an empty map creates an
            // EmptyProvider. showProviderWithListener puts it under "empty" and calls showStatus
            // again, which now finds and shows it. LOGIC_ERROR, UNDEFINED and other names have no
            // built-in provider.
            switch (statusName) {
                case StatusKeys.LOADING:
                    showProviderWithListener(new StatusProviders.LoadingProvider(), statusListener);
                    break;
                case StatusKeys.EMPTY:
                    showProviderWithListener(new StatusProviders.EmptyProvider(), statusListener);
                    break;
                case StatusKeys.NO_NETWORK:
                    showProviderWithListener(new StatusProviders.NoNetworkProvider(), statusListener);
                    break;
                case StatusKeys.NOT_LOGIN:
                    showProviderWithListener(new StatusProviders.NotLoginProvider(), statusListener);
                    break;
                case StatusKeys.LOAD_ERROR:
                    showProviderWithListener(new StatusProviders.LoadErrorProvider(), statusListener);
                    break;
                default:
                    // For an unknown name this only logs, and currentStatus is not reassigned.
                    Log.e("--> ", "--> 请先加入对应的StatusProvider");
                    break;
            }
        }
    }

    /**
     * 根据名称设置状态
     */
    public void showStatusByName(String statusName) {
        showStatus(statusName, null);
    }

    /**
     * 显示目标View
     */
    public void showView() {
        // Makes only targetView visible; status views are not hidden here.
        targetView.setVisibility(View.VISIBLE);
    }
}
