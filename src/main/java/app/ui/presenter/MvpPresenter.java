package app.ui.presenter;

/**
 * V is unbounded here; BasePresenter2 narrows it to DataView.
 */
public interface MvpPresenter<V> {

    /**
     * 关联view
     */
    void attachView(V view);

    /**
     * 取消view的关联
     */
    void detachView();
}
