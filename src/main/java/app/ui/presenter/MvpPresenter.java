package app.ui.presenter;

/**
 * V is unbounded here; BaseMvpPresenter narrows it to DataView.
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
