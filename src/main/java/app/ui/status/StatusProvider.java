/*
 * Base for one named status screen whose subclasses supply createView. show creates that view only
 * on first use, adds it to the given parent at full size and brings it to the front. hide sets it
 * GONE but keeps it attached, while destroy detaches it and drops the reference so the next show
 * builds a fresh view. Each step reports to the optional listener.
 */
package app.ui.status;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 状态定义基类
 */
public abstract class StatusProvider {

    public String statusName;//状态名称

    public FrameLayout container;

    public StatusListener listener;//状态监听

    /**
     * Null until the first show and null again after destroy.
     */
    public View view;

    public StatusProvider(@NonNull String statusName) {
        this.statusName = statusName;
    }

    /**
     * 创建View交由子类实现
     */
    public abstract View createView(ViewGroup parentView);

    /**
     * 获取当前状态名称
     */
    public String getStatusName() {
        return statusName;
    }

    /**
     * 显示状态
     */
    public void show(ViewGroup parentView) {
        // onCreate fires before the new view is added to parentView.
        if (view == null) {//延时加载
            view = createView(parentView);
            if (listener != null) {
                listener.onCreate(statusName, view);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parentView.addView(view, layoutParams);
        }
        view.setVisibility(View.VISIBLE);
        // Draws the status view above its siblings, including targetView, in the same parent.
        view.bringToFront();

        if (listener != null) {
            listener.onShow(statusName, view);
        }
    }

    /**
     * 隐藏状态
     */
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (listener != null) {
            // Called even when no view exists yet, in which case the listener receives a null
            // view.
            listener.onHide(statusName, view);
        }
    }

    /**
     * 判断是否已经被隐藏
     */
    public boolean isHidden() {
        // A never-created or destroyed view counts as hidden.
        return view == null || view.getVisibility() == View.GONE;
    }

    public StatusProvider setListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 销毁当前状态
     */
    public void destroy() {
        View destroyedView = view;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            view = null;
        }
        // onDestroy receives the removed view, or null when none was created.
        if (listener != null) {
            listener.onDestroy(statusName, destroyedView);
        }
    }
}
