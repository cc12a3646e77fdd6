/*
 * Holds the attached view only through a WeakReference, so the presenter does not keep it
 * reachable, and records its simple class name on attach. getView yields null before attachView,
 * after detachView or once the view is collected; isViewAttached tests the same conditions.
 */
package app.ui.presenter;

import app.ui.base.DataView;

import java.lang.ref.WeakReference;

/**
 * Presenter 的基类
 * 提供 view 的关联管理方法
 */
public abstract class BaseMvpPresenter<V extends DataView> implements MvpPresenter<V> {
    public String viewClassName;
    public WeakReference<V> viewReference;

    @Override
    public void attachView(V v) {
        this.viewClassName = v.getClass().getSimpleName();
        this.viewReference = new WeakReference<>(v);
    }

    @Override
    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    public V getView() {
        return viewReference == null ? null : viewReference.get();
    }

    public boolean isViewAttached() {
        return viewReference != null && viewReference.get() != null;
    }
}
